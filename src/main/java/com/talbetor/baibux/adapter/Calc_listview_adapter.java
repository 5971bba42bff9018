/*
 * Shows the inputs of the calculation picked by zwqDataBean.item as editable rows, one per entry
 * of that calculation's in-model array. getCount, getItem and getView all read the shared static
 * list zwqDataBean.calc_calc_arry. Each row's EditText is filled from its model entry, writes
 * edits back to that entry, and is stored on the entry with setInEditText. update clears those
 * stored widgets before the list redraws, so zwqDataBean.item must index a valid entry before any
 * method here runs.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.zwqDataBean;

public class Calc_listview_adapter extends BaseAdapter{
	LayoutInflater inflater;
	public Calc_listview_adapter(Context mCon){
		this.inflater = LayoutInflater.from(mCon);
	}
	
	int cont =0;
	@Override
	public int getCount() {

		// The row count is getInLength of the current calculation. getView indexes getInmodel()
		// with positions below this count, so it must not exceed that array's length.
		return zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInLength();
	}

	@Override
	public Object getItem(int position) {
		return zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[position].getInName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field that each getView call overwrites, so after binding it holds only the EditText
	 * of the last row bound.
	 */
	EditText  et ;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are only built and wired when no recycled view is passed in. Every row, new or
		// recycled, is then bound to the name, hint, value and model of this position.
		View contentView=null;
		if(convertView!=null){
			contentView = convertView;
		}else{
			contentView = inflater.inflate(R.layout.item_calc_list_item_1, parent,false);
		}

		String name = zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[position].getInName();
		System.out.println("输出 每一个 name"+name);

		TextView tv =(TextView) contentView.findViewById(R.id.lv1Textview1);
		et =(EditText) contentView.findViewById(R.id.lv1calc_edit);
		// The row's watcher writes to the position held in this tag.
		et.setTag(position);
		//首先是空的
		et.setHint(zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[position].getPrompt());
		// On a recycled row, setText fires the watcher added earlier. Because the tag was changed
		// to this position just above, the watcher writes the value back to the same entry. With
		// the steps in the other order, position 0's recycled row shown at 5 would store entry 5's
		// value into entry 0.
		et.setText(zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[position].getInValue());
		// The model keeps the live EditText; update drops these references through
		// clearInEdittexts.
		zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[position].setInEditText(et);
		
		System.out.println("第" + position + "个 Inmodel里面的对象时->"+zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[position].getInEditText());
		
		System.out.println("适配器1开始刷控件 adapter" + (cont++));
		cont = 0;
		if(convertView==null){
			// The watcher reads the tag of this captured view, not of the et field, which later
			// getView calls point at other rows.
			final EditText row = et;
			et.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, so the EditText still handles
					// focus and the cursor as usual.
					return false;
				}
			});
			
			//给EditText 添加监听器
			class MyTextWatcher implements TextWatcher {
			    public MyTextWatcher() {
			    }
			
			    @Override
			    public void afterTextChanged(Editable s) {
			    	
			    	if(s != null){
			    		//将改变的数据存进人这个类
			    		String inValue = s.toString();
			    		// The slot is the row's current position, so a reused row writes to the
			    		// input it now shows.
			    		zwqDataBean.calc_calc_arry.get(zwqDataBean.item).getInmodel()[(Integer) row.getTag()].setInValue(inValue);
			    		System.out.println("已经更改了 inValue 的值");
			    	}
				}
			
			    @Override
			    public void beforeTextChanged(CharSequence s, int start,
			            int count, int after) {
			
			    }
			
			    @Override
			    public void onTextChanged(CharSequence s, int start,
			            int before, int count) {
			
			    }
			}
			
			
			et.addTextChangedListener(new MyTextWatcher());
		}
		
		
		tv.setText(name);
		return contentView;
	}
	
	public void update(){
		//在重新进行计算的时候需要清空以前的数据
		zwqDataBean.calc_calc_arry.get(zwqDataBean.item).clearInEdittexts();
		// The redraw calls getView again for each visible row, which registers its EditText with
		// setInEditText afresh.
		notifyDataSetChanged();
	}
}
