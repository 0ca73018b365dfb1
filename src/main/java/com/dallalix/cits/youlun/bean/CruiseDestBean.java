/*
 * Serializable holder for a cruise destination's name, its pinyin form and its id. The constructor
 * sets all three, and they stay public and mutable.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/**
 * 邮轮目的地
 */
public class CruiseDestBean implements Serializable {
	private static final long serialVersionUID = 2867893913643788708L;

	// 目的地名称
	public String name;
	// 拼音
	public String py_name;
	// 目的地id
	public String dest_id;

	public CruiseDestBean(String name, String py_name, String dest_id) {
		this.name = name;
		this.py_name = py_name;
		this.dest_id = dest_id;
	}
}
