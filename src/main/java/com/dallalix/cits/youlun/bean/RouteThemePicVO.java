/*
 * Serializable record of one picture attached to a route theme, with who added it, when it was
 * added and its path.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/** 描述 邮轮详情的图片列表 */
public class RouteThemePicVO implements Serializable {
	private static final long serialVersionUID = -4342612653117953577L;

	// 添加日期
	public String add_date;
	// 添加者
	public String add_user;
	// 路线ID
	public String route_id;
	// 图片地址
	public String pic_path;
	// 主题ID
	public String route_theme_id;

}
