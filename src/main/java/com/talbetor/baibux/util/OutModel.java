package com.talbetor.baibux.util;

import android.widget.TextView;

/**
 * One output row of a calculator. It holds the result value and the TextView showing it, which
 * may be null once cleared.
 */
public class OutModel {

	private String outValue;
	private String outItem;
	private TextView outTv;
	private String outName;

	public TextView getOutTv() {
		return outTv;
	}

	public void setOutTv(TextView outTv) {
		this.outTv = outTv;
	}

	public String getOutName() {
		return outName;
	}

	public void setOutName(String outName) {
		this.outName = outName;
	}

	public String getOutItem() {
		return outItem;
	}

	public void setOutItem(String outItem) {
		this.outItem = outItem;
	}

	public String getOutValue() {
		return outValue;
	}

	public void setOutValue(String outValue) {
		this.outValue = outValue;
	}

}
