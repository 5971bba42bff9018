/*
 * Calculator screen. A spinner lists every model in zwqDataBean.calc_calc_arry by name. Choosing
 * one in select() records its index as the current item, clears its stored values, builds fresh
 * input and output lists, and wires the count, clear and video buttons to a new
 * zwqcalculateListener for that calculator's id. The fragment itself is handed to that listener,
 * and showToast and clearJiemian are public for outside callers.
 */
package com.talbetor.baibux.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.Calc_listview_adapter;
import com.talbetor.baibux.adapter.Calc_listview_adapter2;
import com.talbetor.baibux.bean.zwqDataBean;
import com.talbetor.baibux.listener.zwqcalculateListener;
import com.talbetor.baibux.util.Calc_IO_model;
import com.talbetor.baibux.util.zwqHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算 界面
 */
public class CalculateFragment extends Fragment {

	private Spinner sp;
	private ListView lv1;
	private ListView lv2;
	private Button btn_count;
	private Button btn_clear;
	private Button btn_showVideo;

	public CalculateFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_calculate, container, false);

		sp = (Spinner) rootView.findViewById(R.id.spinner);
		lv1 = (ListView) rootView.findViewById(R.id.lv1);
		lv2 = (ListView) rootView.findViewById(R.id.lv2);
		btn_count = (Button) rootView.findViewById(R.id.btn_count);
		btn_clear = (Button) rootView.findViewById(R.id.btn_clear);
		btn_showVideo = (Button) rootView.findViewById(R.id.btn_showVideo);

		// 下拉框列出全部计算器的名称
		List<String> names = new ArrayList<String>();
		// Names are added in list order, so a spinner position equals an index in calc_calc_arry;
		// select() relies on this.
		for (Calc_IO_model cim : zwqDataBean.calc_calc_arry) {
			names.add(cim.getName());
		}
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, names);
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(spAdapter);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return rootView;
	}

	/**
	 * 选中一个计算器：清空它以前的输入和结果，重新生成输入行和输出行
	 */
	private void select(int position) {
		// Set first; clearJiemian later finds the calculator through this index.
		zwqDataBean.item = position;
		Calc_IO_model cim = zwqDataBean.calc_calc_arry.get(position);
		cim.clearInModelValue();
		cim.clearOutModelValue();
		// Marks the state as cleared, matching the values just reset.
		zwqDataBean.Calc_finish_flag = 2;
		// 新的适配器，列表不会复用上一个计算器的行
		lv1.setAdapter(new Calc_listview_adapter(getActivity()));
		lv2.setAdapter(new Calc_listview_adapter2(getActivity()));
		// 两个列表在 ScrollView 里，按全部行的高度显示
		zwqHttpUtil.setListViewHeightBasedOnChildren(lv1);
		zwqHttpUtil.setListViewHeightBasedOnChildren(lv2);

		// A new listener per selection carries the chosen calculator's id; replacing the button
		// listeners stops taps from going to the previous one.
		zwqcalculateListener listener = new zwqcalculateListener(sp, btn_count, btn_clear,
				btn_showVideo, cim.getCalc_id(), this);
		btn_count.setOnClickListener(listener);
		btn_clear.setOnClickListener(listener);
		btn_showVideo.setOnClickListener(listener);
	}

	public void showToast(String text, int duration) {
		Toast.makeText(getActivity(), text, duration).show();
	}

	/**
	 * 清零：清空输入框和结果，以及模型里的值
	 */
	public void clearJiemian() {
		// Acts on the calculator last chosen in select().
		Calc_IO_model cim = zwqDataBean.calc_calc_arry.get(zwqDataBean.item);
		for (int i = 0; i < cim.getInLength(); i++) {
			// Inputs without a bound EditText are skipped here; their model values are still
			// cleared below.
			if (cim.getInmodel()[i].getInEditText() != null) {
				cim.getInmodel()[i].getInEditText().setText("");
			}
		}
		for (int i = 0; i < cim.getOutLength(); i++) {
			if (cim.getOutmodel()[i].getOutTv() != null) {
				cim.getOutmodel()[i].getOutTv().setText("");
			}
		}
		// Clearing the model after the views keeps model and screen in step, even for rows that
		// have no view.
		cim.clearInModelValue();
		cim.clearOutModelValue();
	}

}
