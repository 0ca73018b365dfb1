/*
 * One selectable list entry: its text and a public flag that marks whether it is selected.
 */
package com.dallalix.cits.entity;

public class Choseitem {

	/*
	 * ischecked:标志当前条目是否被选中
	 * 
	 * */
	public String item;
	public boolean ischecked;
	
	
}
