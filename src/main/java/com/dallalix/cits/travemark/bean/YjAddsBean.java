/*
 * Serializable holder for a single adds String, which is null until set.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;

public class YjAddsBean implements Serializable {
	/**
	 * 城市
	 */

	public String adds;

}
