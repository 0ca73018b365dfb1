/*
 * Groups one page of messages: a MesgInfo carrying a status string, a PageInfo with paging
 * figures, and a list of ComMsg entries. Private fields hold all three, and each is set and read
 * through plain accessors. Each nested type is a non-static inner class, so building one needs an
 * enclosing MessageBranchBean. The outer class and all three inner classes implement Serializable,
 * so the whole object graph can be serialized together.
 */
package com.dallalix.cits.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBranchBean implements Serializable{
	private MesgInfo MesgInfo;
	private PageInfo PageInfo;
	/**
	 * Stays null until set. getComMsg hands back the stored list reference itself, so changes to
	 * it show through this bean.
	 */
	private List<ComMsg> ComMsg;
	
	public MesgInfo getMesgInfo() {
		return MesgInfo;
	}
	public void setMesgInfo(MesgInfo mesgInfo) {
		MesgInfo = mesgInfo;
	}
	public PageInfo getPageInfo() {
		return PageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		PageInfo = pageInfo;
	}
	public List<ComMsg> getComMsg() {
		return ComMsg;
	}
	public void setComMsg(List<ComMsg> comMsg) {
		ComMsg = comMsg;
	}

	/**
	 * All three paging values are kept as strings. Callers must parse them and handle null or
	 * non-numeric text before doing any arithmetic on page counts.
	 */
	public class PageInfo implements Serializable {
		private String totalCount;
		private String countPerPage;
		private String pageNow;
		
		@Override
		public String toString() {
			return "PageInfo [totalCount=" + totalCount + ", countPerPage="
					+ countPerPage + ", pageNow=" + pageNow + "]";
		}

		public String getTotalCount() {
			return totalCount;
		}
		public void setTotalCount(String totalCount) {
			this.totalCount = totalCount;
		}
		public String getCountPerPage() {
			return countPerPage;
		}
		public void setCountPerPage(String countPerPage) {
			this.countPerPage = countPerPage;
		}
		public String getPageNow() {
			return pageNow;
		}
		public void setPageNow(String pageNow) {
			this.pageNow = pageNow;
		}
		
	}
	/**
	 * One message entry. Its id, push time, title, body text, durl and msgtype are all stored as
	 * plain strings with no parsing or checks.
	 */
	public class ComMsg implements Serializable {
		private String msgId;
		private String pushTime;
		private String detailedTitle;
		private String detailedText;
		private String durl;
		private String msgtype;
		
		@Override
		public String toString() {
			return "ComMsg [msgId=" + msgId + ", pushTime=" + pushTime
					+ ", detailedTitle=" + detailedTitle + ", detailedText="
					+ detailedText + ", durl=" + durl + ", msgtype=" + msgtype
					+ "]";
		}
		public String getMsgId() {
			return msgId;
		}
		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}
		public String getPushTime() {
			return pushTime;
		}
		public void setPushTime(String pushTime) {
			this.pushTime = pushTime;
		}
		public String getDetailedTitle() {
			return detailedTitle;
		}
		public void setDetailedTitle(String detailedTitle) {
			this.detailedTitle = detailedTitle;
		}
		public String getDetailedText() {
			return detailedText;
		}
		public void setDetailedText(String detailedText) {
			this.detailedText = detailedText;
		}
		public String getDurl() {
			return durl;
		}
		public void setDurl(String durl) {
			this.durl = durl;
		}
		public String getMsgtype() {
			return msgtype;
		}
		public void setMsgtype(String msgtype) {
			this.msgtype = msgtype;
		}
		
	}
	/**
	 * Same shape as DeleteMessageBean.MesgInfo, but a separate type that also implements
	 * Serializable. The two types cannot be used in place of each other.
	 */
	public class MesgInfo implements Serializable {
		private String commonStatus;

		@Override
		public String toString() {
			return "MesgInfo [commonStatus=" + commonStatus + "]";
		}

		public String getCommonStatus() {
			return commonStatus;
		}

		public void setCommonStatus(String commonStatus) {
			this.commonStatus = commonStatus;
		}
		
	}
	
}
