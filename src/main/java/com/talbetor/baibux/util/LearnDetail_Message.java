/*
 * Holds one message with its poster id, name, head image and time, plus an array of
 * LearnDetail_ReplyArray replies to it, with a getter and setter for each field.
 */
package com.talbetor.baibux.util;

public class LearnDetail_Message {
	private String message_id, reg_id, message, reg_time;
	private String head_image, reg_name;

	private LearnDetail_ReplyArray[] message_reply;

	/**
	 * Leaves every field null until the setters run.
	 */
	public LearnDetail_Message() {

	}

	/**
	 * Sets only the id, text, poster name, time and replies, so reg_id and head_image stay null
	 * until their setters run. The reply array is stored by reference, and a null one is kept as
	 * null.
	 */
	public LearnDetail_Message(String message_id, String message,
			String reg_name, String reg_time,
			LearnDetail_ReplyArray[] message_reply) {
		super();
		this.message_id = message_id;
		this.message = message;
		this.reg_name = reg_name;
		this.reg_time = reg_time;

		this.message_reply = message_reply;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getReg_id() {
		return reg_id;
	}

	public void setReg_id(String reg_id) {
		this.reg_id = reg_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReg_time() {
		return reg_time;
	}

	public void setReg_time(String reg_time) {
		this.reg_time = reg_time;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getReg_name() {
		return reg_name;
	}

	public void setReg_name(String reg_name) {
		this.reg_name = reg_name;
	}

	public LearnDetail_ReplyArray[] getMessage_reply() {
		return message_reply;
	}

	public void setMessage_reply(LearnDetail_ReplyArray[] message_reply) {
		this.message_reply = message_reply;
	}
}
