/*
 * Describes one calculator by its name and id, plus arrays of InModel inputs and OutModel outputs,
 * each paired with a count. The clear methods walk the first inLength or outLength entries. They
 * either detach the bound widgets or reset the stored values to empty strings, so the counts must
 * match the arrays before any clear call.
 */
package com.talbetor.baibux.util;

public class Calc_IO_model {

	private InModel[] inmodel;
	private OutModel[] outmodel;
	private String name;
	private int calc_id;
	int id2item;
	private int inLength;
	private int outLength;

	public void setNewEditTexts(int count) {

	}

	/**
	 * Loops run to inLength, not to the array length. With inLength 3 and a two-element array the
	 * call throws ArrayIndexOutOfBoundsException at i = 2, while inLength 0 does nothing even if
	 * inmodel is null.
	 */
	public void clearInEdittexts() {
		for (int i = 0; i < inLength; i++) {
			inmodel[i].setInEditText(null);
		}
	}

	public void clearOutTextViews() {
		for (int i = 0; i < outLength; i++) {
			outmodel[i].setOutTv(null);
		}
	}

	/**
	 * Resets to "" rather than null, so later getInValue calls get an empty string.
	 */
	public void clearInModelValue() {
		for (int i = 0; i < inLength; i++) {
			inmodel[i].setInValue("");
		}
	}

	public void clearOutModelValue() {
		for (int i = 0; i < outLength; i++) {
			outmodel[i].setOutValue("");
		}
	}

	public int getInLength() {
		return inLength;
	}

	public void setInLength(int inLength) {
		this.inLength = inLength;
	}

	public int getOutLength() {
		return outLength;
	}

	public void setOutLength(int outLength) {
		this.outLength = outLength;
	}

	public InModel[] getInmodel() {
		return inmodel;
	}

	public OutModel[] getOutmodel() {
		return outmodel;
	}

	public void setInmodel(InModel[] inmodel) {
		this.inmodel = inmodel;

	}

	public void setOutmodel(OutModel[] outmodel) {
		this.outmodel = outmodel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCalc_id() {
		return calc_id;
	}

	public void setCalc_id(int calc_id) {
		this.calc_id = calc_id;
	}

}
