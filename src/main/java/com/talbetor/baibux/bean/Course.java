/*
 * Record of one course or case entry in the user's study, collection, share or purchase lists,
 * with no setters. The five-argument constructor leaves money null; the six-argument one chains to
 * it and then sets money.
 */
package com.talbetor.baibux.bean;

/**
 * 我的学习/收藏/分享/购买 中的一条课程或案例。block_type "1" 课程，"2" 案例。
 */
public class Course {

	private String block_type;
	private String block_name;
	private String lesson_id;
	private String title;
	private String reg_time;
	private String money;

	public Course(String block_type, String block_name, String lesson_id,
			String title, String reg_time) {
		this.block_type = block_type;
		this.block_name = block_name;
		this.lesson_id = lesson_id;
		this.title = title;
		this.reg_time = reg_time;
	}

	public Course(String block_type, String block_name, String lesson_id,
			String title, String reg_time, String money) {
		// Chaining keeps the shared fields filled the same way by both constructors.
		this(block_type, block_name, lesson_id, title, reg_time);
		this.money = money;
	}

	public String getBlock_type() {
		return block_type;
	}

	public String getBlock_name() {
		return block_name;
	}

	public String getLesson_id() {
		return lesson_id;
	}

	public String getTitle() {
		return title;
	}

	public String getReg_time() {
		return reg_time;
	}

	/**
	 * null for entries built with the five-argument constructor.
	 */
	public String getMoney() {
		return money;
	}

}
