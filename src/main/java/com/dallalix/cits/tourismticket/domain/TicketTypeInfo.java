/*
 * Serializable bean with a code id and a code name, both null until set; only the default
 * constructor exists.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;

/**
 * 票务类型
 */
public class TicketTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code_id;
	private String code_name;

	public String getCode_id() {
		return code_id;
	}

	public void setCode_id(String code_id) {
		this.code_id = code_id;
	}

	public String getCode_name() {
		return code_name;
	}

	public void setCode_name(String code_name) {
		this.code_name = code_name;
	}
}
