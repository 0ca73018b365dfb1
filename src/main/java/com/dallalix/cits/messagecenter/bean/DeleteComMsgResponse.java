/*
 * Holds a parsed delete reply; the list adapter checks its mesgInfo status for "0".
 */
package com.dallalix.cits.messagecenter.bean;

import java.io.Serializable;

public class DeleteComMsgResponse implements Serializable{
	
	private static final long serialVersionUID = -9151024375904439867L;
	
	public MesgInfo mesgInfo;

	@Override
	public String toString() {
		return "DeleteComMsgResponse [mesgInfo=" + mesgInfo + "]";
	}
	
}
