package com.dallalix.cits.itravel.bean;

import java.io.Serializable;

/**
 * 爱旅行详细页面评论对象
 * */
public class ITravelComments  implements Serializable {

	/**
	 * Fixed so that serialized comments stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -6594633962790631235L;
	
	public String userId;//用户ID
	public String userName;//用户昵称 
	public String photo;//用户头像地址
	public String review;//评论内容
	public String recommend;//是否推荐该文章 true代表推荐
	public String addDateTime;//评论时间
}
