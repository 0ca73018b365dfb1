/*
 * Serializable pair of a code id and a display name. The empty constructor suits setter-based
 * filling, and the two-argument one sets both fields at once.
 */
package com.dallalix.cits.tourismproducts.entity;

import java.io.Serializable;

/**
 * 旅游商品类型（也用于价格区间）：code_id + code_name
 */
public class TourismProductTypeInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String code_id;
	private String code_name;

	public TourismProductTypeInfo() {
	}

	public TourismProductTypeInfo(String code_id, String code_name) {
		this.code_id = code_id;
		this.code_name = code_name;
	}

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
