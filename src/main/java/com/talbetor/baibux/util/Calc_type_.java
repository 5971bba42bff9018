/*
 * Describes a calculator type by its id, its name and arrays of Calc_type_IOput for inputs and
 * outputs, with a getter and setter for each.
 */
package com.talbetor.baibux.util;

public class Calc_type_ {

	int calc_id;
	String name;
	Calc_type_IOput[] inputitem;
	Calc_type_IOput[] outputitem;

	/**
	 * Leaves calc_id at 0 and the name and both arrays null until the setters run.
	 */
	public Calc_type_() {

	}

	/**
	 * Stores the given arrays by reference, so later changes to their elements show through this
	 * object.
	 */
	public Calc_type_(int calc_id, String name, Calc_type_IOput[] inputitem,
			Calc_type_IOput[] outputitem) {
		super();
		this.calc_id = calc_id;
		this.name = name;
		this.inputitem = inputitem;
		this.outputitem = outputitem;
	}

	public int getCalc_id() {
		return calc_id;
	}

	public void setCalc_id(int calc_id) {
		this.calc_id = calc_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Calc_type_IOput[] getInputitem() {
		return inputitem;
	}

	public void setInputitem(Calc_type_IOput[] inputitem) {
		this.inputitem = inputitem;
	}

	public Calc_type_IOput[] getOutputitem() {
		return outputitem;
	}

	public void setOutputitem(Calc_type_IOput[] outputitem) {
		this.outputitem = outputitem;
	}

}
