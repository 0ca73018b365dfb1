/*
 * Wraps one MesgInfo whose commonStatus string is its only data. toString nests the inner
 * toString, so an unset MesgInfo prints as null.
 */
package com.dallalix.cits.bean;

public class DeleteMessageBean {

	private MesgInfo MesgInfo;

	@Override
	public String toString() {
		return "DeleteMessageBean [MesgInfo=" + MesgInfo + "]";
	}

	public MesgInfo getMesgInfo() {
		return MesgInfo;
	}

	public void setMesgInfo(MesgInfo mesgInfo) {
		MesgInfo = mesgInfo;
	}

	/**
	 * Non-static inner class, so code outside needs an enclosing instance to create one, as in
	 * bean.new MesgInfo().
	 */
	public class MesgInfo {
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
