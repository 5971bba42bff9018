/*
 * Holds one calculator input: a prompt, a name, an item, the current value as a string and the
 * EditText bound to it. Calc_IO_model clears the value to "" and the EditText to null through
 * these setters.
 */
package com.talbetor.baibux.util;

import android.widget.EditText;

public class InModel {

	private String prompt;
	private String inValue;
	private String inItem;
	/**
	 * Keeps a reference to the widget, so the view stays reachable until this is set to null.
	 */
	private EditText inEditText;
	private String inName;

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public EditText getInEditText() {
		return inEditText;
	}

	public void setInEditText(EditText inEditText) {
		this.inEditText = inEditText;
	}

	public String getInName() {
		return inName;
	}

	public void setInName(String inName) {
		this.inName = inName;
	}

	public String getInItem() {
		return inItem;
	}

	public void setInItem(String inItem) {
		this.inItem = inItem;
	}

	public String getInValue() {
		return inValue;
	}

	public void setInValue(String inValue) {
		this.inValue = inValue;
	}

}
