/*
 * Holds a parsed message-list reply: a status block in mesgInfo and one page of messages in
 * comMsgs, either possibly null.
 */
package com.dallalix.cits.messagecenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取消息列表JSON 实体
 */
public class ComMsgResponse implements Serializable {

	private static final long serialVersionUID = 2594008946727724772L;
	public MesgInfo mesgInfo;
	public List<ComMsg> comMsgs;

	@Override
	public String toString() {
		return "ComMsgResponse [mesgInfo=" + mesgInfo + ", comMsgs=" + comMsgs
				+ "]";
	}

}
