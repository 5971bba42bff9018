/*
 * Handles the buttons of a calculation screen. Count checks every input of the current calculation
 * model and posts the calculation only when all of them are filled. Clear resets the screen, and
 * the video button shows the result drawing only after a count. The static
 * zwqDataBean.Calc_finish_flag links them: a posted count sets it to 1, and clear or the back key
 * set it to 2. The model is read from zwqDataBean.calc_calc_arry at index zwqDataBean.item.
 */
package com.talbetor.baibux.listener;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.zwqDataBean;
import com.talbetor.baibux.fragment.CalculateFragment;
import com.talbetor.baibux.util.Calc_IO_model;
import com.talbetor.baibux.util.zwqHttpUtil;

public class zwqcalculateListener implements View.OnClickListener {
	
	 Calc_IO_model cim ;
	 private Spinner sp;
	 private Button btn_showVideo;
	 private Button btn_clear;
	 private Button btn_count;
	 private CalculateFragment calculateFragment;
	 private int cont=0;//cont是计数的值 
	 /**
	  * Stored from the constructor.
	  */
	 private int calc_id;//calc_id储存首页实验的ID
	
	
	
	public zwqcalculateListener(Spinner sp, Button btn_count, Button btn_clear,
			Button btn_showVideo,int calc_id,CalculateFragment calculateFragment) {
		this.sp = sp;
		this.btn_count = btn_count;
		this.btn_clear = btn_clear;
		this.btn_showVideo = btn_showVideo;
		this.calc_id = calc_id;
		this.calculateFragment = calculateFragment;
	}

	@Override
	public void onClick(View v) {
		// Reread on every click, so a change to zwqDataBean.item takes effect on the next press.
		cim = zwqDataBean.calc_calc_arry.get(zwqDataBean.item);//根据item取出当前的计算模型
		int id = v.getId();
		cont++;
			switch (id) {
				case R.id.btn_count:
					System.out.println("点击了 计算");
					int length = cim.getInLength();
					System.out.println("将每个输入的edit对象打印出来 inModel ' size ->" + cim.getInmodel().length);
					// Stops at the first empty input, clearing that field and showing a toast. The
					// post happens only when the loop reaches the last index, which means every
					// earlier input passed. For inputs "2", "", "5" it stops at the second one
					// with nothing posted. With zero inputs nothing is posted.
					for(int i = 0;i<length;i++){
						System.out.println("判断是否是空-> 第"+i+"個 "+cim.getInmodel()[i].getInValue());
						// The "".equals check runs first and returns false for null without
						// throwing, so the null check that follows also catches missing values.
						if("".equals(cim.getInmodel()[i].getInValue())||cim.getInmodel()[i].getInValue() ==null){
							System.out.println("发现有一个是空的值");
							cim.getInmodel()[i].getInEditText().setText("");//清空该输入框
							calculateFragment.showToast("所有输入项不能为空", 1000);
							break;
						}else{
							if(cim.getInmodel()[i].getInValue() !=null && i == length-1 && !"".equals(cim.getInmodel()[length-1].getInValue()) ){
								System.out.println("两个都不为空");
								zwqHttpUtil.postCalcCount(calculateFragment.getActivity());
								// Marks the count as done, which unlocks the video button.
								zwqDataBean.Calc_finish_flag=1;
							}else{
								System.out.println("进入到了都没有的条件");
							}
						}
					}
					break;
				case R.id.btn_clear:
					System.out.println("你单击了清零");
					calculateFragment.clearJiemian();
					// Value 2 locks the video button until the next successful count.
					zwqDataBean.Calc_finish_flag = 2;
					break;
				case R.id.btn_showVideo:
					System.out.println("你单击了放视频");
					// Only flag value 1 shows the drawing; any other value shows a prompt to
					// calculate first.
					if(1==zwqDataBean.Calc_finish_flag){
						zwqHttpUtil.showCalcDraw(calculateFragment.getActivity());
					}else{
						calculateFragment.showToast("请您先进行计算", 1000);
					}
					break;
			}
	}

	/**
	 * Not part of View.OnClickListener, so it runs only when other code calls it. It returns
	 * false, so the key event is not reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println();
			calculateFragment.clearJiemian();
			zwqDataBean.Calc_finish_flag = 2;
		}
		return false;
	}

	
	
}
