/*
 * Holds one image URL; the no-argument constructor leaves imgUrl null.
 */
package com.dallalix.cits.travemark.bean;

public class ImageBean {

	public String imgUrl;

	public ImageBean(String url) {
		imgUrl = url;
	}

	public ImageBean() {

	}

}
