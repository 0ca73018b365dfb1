/*
 * Serializable reply to posting an essay, carrying a status, an essay id, a transmit token and a
 * message, all as Strings.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;

public class PushTalkResponse implements Serializable {
	private static final long serialVersionUID = 1967323991250997063L;

	public String status;

	public String essayid;

	public String transmitToken;

	public String msg;

	@Override
	public String toString() {
		// String concatenation prints null for any unset field instead of throwing.
		return "PushTalkResponse [status=" + status + ", essayid=" + essayid
				+ ", transmitToken=" + transmitToken + ", msg=" + msg + "]";
	}

}
