/*
 * Serializable record of one question and its answer, with paired getters and setters and no other
 * behaviour. faq_type is the only numeric field and defaults to 0; the dates and faq_isAnswer are
 * raw strings, so no date parsing or boolean conversion happens here.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * QuestionInfo
 */
public class QuestionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int faq_type;
	private String faq_qdate;
	private String faq_topic;
	/**
	 * This is a String rather than a boolean, so an unset value reads as null, not false.
	 */
	private String faq_isAnswer;
	private String faq_adate;
	private String faq_answer;

	public int getFaq_type() {
		return faq_type;
	}

	public void setFaq_type(int faq_type) {
		this.faq_type = faq_type;
	}

	public String getFaq_qdate() {
		return faq_qdate;
	}

	public void setFaq_qdate(String faq_qdate) {
		this.faq_qdate = faq_qdate;
	}

	public String getFaq_topic() {
		return faq_topic;
	}

	public void setFaq_topic(String faq_topic) {
		this.faq_topic = faq_topic;
	}

	public String getFaq_isAnswer() {
		return faq_isAnswer;
	}

	public void setFaq_isAnswer(String faq_isAnswer) {
		this.faq_isAnswer = faq_isAnswer;
	}

	public String getFaq_adate() {
		return faq_adate;
	}

	public void setFaq_adate(String faq_adate) {
		this.faq_adate = faq_adate;
	}

	public String getFaq_answer() {
		return faq_answer;
	}

	public void setFaq_answer(String faq_answer) {
		this.faq_answer = faq_answer;
	}
}
