/*
 * Keeps the input EditText and output TextView arrays in static fields shared by every instance,
 * so a setter call on any instance replaces the arrays all of them see, and the getters return
 * those arrays typed as View[].
 */
package com.talbetor.baibux.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class Calc_comUtil {
	public static EditText[] input;
	public static TextView[] output;

	public View[] getInput() {
		return input;
	}

	public void setInput(EditText[] input) {
		this.input = input;
	}

	public View[] getOutput() {
		return output;
	}

	public void setOutput(TextView[] output) {
		this.output = output;
	}

}
