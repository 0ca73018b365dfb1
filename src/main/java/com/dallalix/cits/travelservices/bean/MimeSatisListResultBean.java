/*
 * Bundles the parsed survey list, team headers and guest tours, as returned by
 * JsonParser.getMimeSatisList to the list handler.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MimeSatisListResultBean implements Serializable {

	private static final long serialVersionUID = -2438370145253785741L;

	// 团队列表
	public ArrayList<MimeSatisHeader> headers;

	// 客人列表
	public ArrayList<MimeSatisTour> tours;
	
	/**
	 * Each list is printed through its elements' own toString.
	 */
	@Override
	public String toString() {
		return "MimeSatisListResultBean [headers=" + headers + ", tours=" + tours + "]";
	}
}
