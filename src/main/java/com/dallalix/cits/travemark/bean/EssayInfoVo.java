/*
 * Serializable flat summary of one travel essay, covering author, visibility, dates, counts,
 * linked route and keyword data; every value here, counts and image sizes included, is a public
 * String.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;

public class EssayInfoVo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -4054832208775830722L;
	public String user_name;
	public String ispublic;
	public String add_user;
	public String review_num;
	public String add_date;
	public String essay_id;
	
	//连线
	public String connectRoutename;
	//连线的ID
	public String connect_routeid;
	
	public String site;
	public String platform;
	
	public String title;
	
	public String sumday;
	
	public String imagenum;
	
	public String likes_num;
	
	public String photo;
	//关键字
	public String urlkeywords;
	//关键字id
	public String urlkeywords_id;
	
	public String imagewidth;//图片宽度
	public String imageheigth;//图片高度
	public String include_img;//是否包括图片

}
