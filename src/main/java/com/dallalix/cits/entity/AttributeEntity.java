/*
 * Holds one attribute as an int id, a string id and a display name, and toString prints all three.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

public class AttributeEntity implements Serializable{
    public int attrid;
    public String attrname_id;
    public String attrname;

	@Override
	public String toString() {
		return "AttributeEntity [attrid=" + attrid + ", attrname_id="
				+ attrname_id + ", attrname=" + attrname + "]";
	}
}
