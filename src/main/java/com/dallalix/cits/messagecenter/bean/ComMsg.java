/*
 * Serializable message record saved through xUtils. @Id makes msgId the table key, which is the
 * column ComMsgDao looks messages up by before saving.
 */
package com.dallalix.cits.messagecenter.bean;

import com.dallalix.cits.widget.SlideView;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 消息中心的一条消息
 */
public class ComMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	public String msgId;// 消息id
	public String pushTime;// 推送时间
	public String detailedTitle;// 标题
	public String detailedText;// 内容
	/**
	 * 消息详情的跳转地址，为空时不跳转
	 */
	public String durl;
	/**
	 * 显示该消息的列表项，由适配器设置；不参与序列化
	 */
	public transient SlideView slideView;

}
