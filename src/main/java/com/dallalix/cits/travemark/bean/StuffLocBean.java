/*
 * Serializable wrapper for a list of LocName entries; the list starts null.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;
import java.util.List;

public class StuffLocBean implements Serializable {

	public List<LocName> LocNameList;

}
