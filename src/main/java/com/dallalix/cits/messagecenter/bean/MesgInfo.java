/*
 * Carries the commonStatus string of a server reply; the list adapter treats "0" as a successful
 * delete.
 */
package com.dallalix.cits.messagecenter.bean;

import java.io.Serializable;

public class MesgInfo implements Serializable{

	private static final long serialVersionUID = 1964200461412160254L;
	
	public String commonStatus;

	@Override
	public String toString() {
		return "MesgInfo [commonStatus=" + commonStatus + "]";
	}
	
}
