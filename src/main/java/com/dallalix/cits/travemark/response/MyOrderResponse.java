/*
 * Serializable response body for the user's orders: a public list of MyOrderBean items, read and
 * written directly.
 */
package com.dallalix.cits.travemark.response;

import com.dallalix.cits.travemark.bean.MyOrderBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单 相应体
 *
 */
public class MyOrderResponse implements Serializable{
	//序列化ID
	private static final long serialVersionUID = -1145954026668356591L;
	
	public ArrayList<MyOrderBean> responseBody;

}
