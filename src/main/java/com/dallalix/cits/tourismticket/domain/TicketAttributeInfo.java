/*
 * Plain serializable bean with two string fields and their getters and setters. Both fields are
 * null until set.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;

/**
 * 票务/商品的属性说明（名称 + 描述HTML）
 */
public class TicketAttributeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attr_name;
	private String description;

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
