/*
 * Serializable row for one cruise area, with its name, its picture path and the number of routes
 * in it.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/**邮轮区域列表*/
public class CruiseListBean implements Serializable {
	
	private static final long serialVersionUID = -1824986463717269452L;
	
	//邮轮区域ID
	public String areaId;
	//区域名称
	public String areaName;
	//路线数量
	public int routeNum;
	//图片路径
	public String picPath;

}
