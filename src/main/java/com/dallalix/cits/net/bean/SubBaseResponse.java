/*
 * Generic response whose only data is a Bundle; SubBaseParser stores the "v" value in it under
 * "state".
 */
package com.dallalix.cits.net.bean;

import android.os.Bundle;

public class SubBaseResponse extends BaseResponse {

	private static final long serialVersionUID = 8212220861311671780L;

	public Bundle bundle = new Bundle();

	@Override
	public String toString() {
		return "SubBaseResponse []";
	}

}
