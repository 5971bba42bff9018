/*
 * Message entry for the my-messages list, also used for its replies. The five-argument constructor
 * fills a top-level message; the empty constructor plus setMessage and setReg_time build a reply,
 * and setMessage_reply attaches replies. MessageAdapter reads title, message, reg_time and the
 * reply list.
 */
package com.talbetor.baibux.bean;

import java.util.ArrayList;

/**
 * 我的留言中的一条留言；回复也用 Msg 表示（只有 message 和 reg_time）。
 */
public class Msg {

	private String lesson_id;
	private String block_type;
	private String title;
	private String message;
	private String reg_time;
	/**
	 * null until setMessage_reply is called; MessageAdapter treats null as having no replies.
	 */
	private ArrayList<Msg> message_reply;

	public Msg() {

	}

	public Msg(String lesson_id, String block_type, String title,
			String message, String reg_time) {
		this.lesson_id = lesson_id;
		this.block_type = block_type;
		this.title = title;
		this.message = message;
		this.reg_time = reg_time;
	}

	public String getTitle() {
		return title;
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

	public ArrayList<Msg> getMessage_reply() {
		return message_reply;
	}

	public void setMessage_reply(ArrayList<Msg> message_reply) {
		this.message_reply = message_reply;
	}

}
