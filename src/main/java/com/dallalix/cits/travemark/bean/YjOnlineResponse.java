/*
 * Top-level response wrapper whose responseBody holds a YjOnlinBean.
 */
package com.dallalix.cits.travemark.bean;

public class YjOnlineResponse {

	public YjOnlinBean responseBody;
     
}
