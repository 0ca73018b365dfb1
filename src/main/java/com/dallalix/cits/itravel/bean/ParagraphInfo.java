/*
 * One article paragraph, holding optional text, an optional image path and image dimensions.
 */
package com.dallalix.cits.itravel.bean;

import java.io.Serializable;

/**
 * 段落信息实体
 */

public class ParagraphInfo implements Serializable {

	private static final long serialVersionUID = 3777340087695007428L;

	public String text; // 段落文字
	public int width, height;
	public String imagePath; // 图片url
}
