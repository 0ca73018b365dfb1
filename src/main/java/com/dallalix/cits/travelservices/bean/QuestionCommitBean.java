/*
 * One answer the guest submits: the survey and sub-question it belongs to, plus the chosen
 * key_value and key_content.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;

public class QuestionCommitBean implements Serializable {

	private static final long serialVersionUID = -1035641741600608566L;

	// 问题ID,
	public String id;

	// 调查ID,
	public String ptqid;

	// 子问题ID,
	public String quesid;

	// 答案,
	public String key_value;

	public String key_content;

}
