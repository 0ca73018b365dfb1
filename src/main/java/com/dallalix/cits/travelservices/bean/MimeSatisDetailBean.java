/*
 * Holds one survey as loaded for a guest: its question tree in questions, the guest's saved
 * answers in myAnswers, and the name, deployment, channel and version labels that go with them.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MimeSatisDetailBean implements Serializable {

	private static final long serialVersionUID = -3042477592213749268L;
	
	// 满意度调查ID,
	public String id;

	// 调查内容,
	public ArrayList<QuestionGroupBean> questions;

	// 客人填写的答案,
	public ArrayList<QuestionCommitBean> myAnswers;

	// 调查名称,
	public String quesname;

	public String quesremark;

	// 发布时间,
	public String deploydate;

	// 是否发布
	public String quesisdeploy;

	// 客人是否参与过本次调查1:参加过,0没参加过
	public String partTake;
	
    public String version;

    public String channelid;

    public String channelname;

    /**
     * Unlike the commit bean, del is an int here.
     */
    public int del;

    // 满意度分类
    public String questypeid;
    
    

}
