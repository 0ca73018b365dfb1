/*
 * A serializable continent with its name and id; toString prints both fields.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;

public class ContinetInfo implements Serializable{
	
	private static final long serialVersionUID = 7333615463927639603L;
	public String cname;
	public String continent_id;
	
	@Override
	public String toString() {
		return "ContinetInfo [cname=" + cname + ", continent_id="
				+ continent_id + "]";
	}
	
}
