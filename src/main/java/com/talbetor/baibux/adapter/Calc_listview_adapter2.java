/*
 * Lists the outputs of the calculation picked by zwqDataBean.item as read-only name and value
 * rows, reading the shared static zwqDataBean.calc_calc_arry. Each bound row hands its value
 * TextView to the model entry through setOutTv. update clears those registrations with
 * clearOutTextViews and then redraws, so the visible rows register again.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.zwqDataBean;

public class Calc_listview_adapter2 extends BaseAdapter {
	LayoutInflater inflater;
	public Calc_listview_adapter2(Context mCon){
		this.inflater = LayoutInflater.from(mCon);
	}
	
	public void update(){
		//在重新进行计算的时候需要清空以前的数据
		zwqDataBean.calc_calc_arry.get(zwqDataBean.item).clearOutTextViews();
		notifyDataSetChanged();
	}
	
	int cont =0;
	
	@Override
	public int getCount() {
		// getView indexes getOutmodel() up to this count minus one, so getOutLength must not
		// exceed that array's length.
		return zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getOutLength();
	}

	@Override
	public Object getItem(int position) {
		return zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getOutmodel()[position].getOutName();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView=null;
		// A recycled view is kept and, like a new one, bound to this position's name, result and
		// setOutTv binding.
		if(convertView!=null){
			contentView = convertView;
		}else{

			contentView = inflater.inflate(R.layout.itam_calc_list_item_2, parent,false);
		}
		String name = zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getOutmodel()[position].getOutName();
		System.out.println("输出 每一个 name"+name);
		
		TextView tv1 =(TextView) contentView.findViewById(R.id.lv2textView1);
		TextView tv2 =(TextView) contentView.findViewById(R.id.lv2textView2);
		
		tv1.setText(name);
		
		//首先是空的
		tv2.setText(zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getOutmodel()[position].getOutValue());
		// The TextView stored here is the one just filled with getOutValue for this position,
		// whether the row was inflated or recycled.
		zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getOutmodel()[position].setOutTv(tv2);
		
		System.out.println("适配器2开始刷控件 adapter"+(cont++));
		cont= 0;
		return contentView;
	}
}
