/*
 * Serializable saved-item record with product type, id, link, name and picture path as strings.
 * slideView is a public widget reference with no getter or setter, unlike the other fields, which
 * are private with accessors. Serializing an instance also covers that field unless it is null.
 */
package com.dallalix.cits.membercenter.entity;

import com.dallalix.cits.widget.SlideView;
import java.io.Serializable;

/**
 * MyCollectionInfo
 */
public class MyCollectionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product_type;
	private String product_id;
	private String link;
	private String product_name;
	/**
	 * Public and reached directly, without accessors.
	 */
	public SlideView slideView;
	private String pic_path;

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}
}
