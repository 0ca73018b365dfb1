/*
 * One picture with its text, width and height, all held as Strings.
 */
package com.dallalix.cits.travemark.bean;

public class YjPicTextBean {

	public String pic;

	public String text;

	public String imagewidth;

	public String imageheight;

}
