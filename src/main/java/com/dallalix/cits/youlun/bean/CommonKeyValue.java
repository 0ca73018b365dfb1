/*
 * Holds one serializable pair of strings that the constructor sets and that stays readable and
 * writable through the public fields.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

public class CommonKeyValue implements Serializable{
	
	
	private static final long serialVersionUID = 466007606255822751L;
	public String key;
	public String value;
	
	public CommonKeyValue(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

}
