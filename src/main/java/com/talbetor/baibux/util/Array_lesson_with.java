/*
 * Holds one lesson entry as nine strings (id, title, picture, duration, play count, free_type,
 * money, is_pay and is_collect), with a getter and setter for each.
 */
package com.talbetor.baibux.util;

public class Array_lesson_with {

	/**
	 * Values that look numeric, such as duration, play_nums and money, are kept as strings, so
	 * callers must parse them before doing arithmetic.
	 */
	private String lesson_id, title, picture, duration, play_nums, free_type,
			money, is_pay, is_collect;

	/**
	 * No no-argument constructor is declared, so Java generates none and every instance comes from
	 * this one, which sets all nine fields in parameter order. Passing the arguments out of order
	 * swaps values without error, since all of them are Strings.
	 */
	public Array_lesson_with(String lesson_id, String title, String picture,
			String duration, String play_nums, String free_type, String money,
			String is_pay, String is_collect) {
		super();
		this.lesson_id = lesson_id;
		this.title = title;
		this.picture = picture;
		this.duration = duration;
		this.play_nums = play_nums;
		this.free_type = free_type;
		this.money = money;
		this.is_pay = is_pay;
		this.is_collect = is_collect;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getLesson_id() {
		return lesson_id;
	}

	public void setLesson_id(String lesson_id) {
		this.lesson_id = lesson_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPlay_nums() {
		return play_nums;
	}

	public void setPlay_nums(String play_nums) {
		this.play_nums = play_nums;
	}

	public String getFree_type() {
		return free_type;
	}

	public void setFree_type(String free_type) {
		this.free_type = free_type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

}
