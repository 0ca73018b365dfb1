package com.dallalix.cits.entity;

import java.io.Serializable;

/**
 * 广告条目
 */
public class AD implements Serializable {
	public String imgurl;// 图片地址
	public String imgname;// 点击跳转地址
	public String adTitle;// 广告标题
	public String addition4;// 分享地址

}
