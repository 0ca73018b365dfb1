/*
 * Serializable record for one destination. It serves both as a search filter in
 * CruiseRouteFilterBean and as an entry in CruiseRouteResultBean's destination list.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/** 目的地实体Bean */
public class DestinationBean implements Serializable {
	private static final long serialVersionUID = -3945965492638189573L;

	public String area_type;// 区域类型
	public String dest_id;// 目的地Id
	public String dest_name;// 目的地名称
	public String dest_pid;// 目的地父节点于当前id不一样 说明此目的地下有小的目的地可以选择
	public String order_num;// 排列序号
	public String show_flg;// 是否显示
	public String pinyin;
	public String system_flag;
	public String e_name;

}
