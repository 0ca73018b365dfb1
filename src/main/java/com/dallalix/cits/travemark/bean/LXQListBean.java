/*
 * Serializable grouping of TempBean entries with a location, essay id, id and date; tempBean
 * starts as an empty list rather than null.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LXQListBean implements Serializable{
	
	
	public ArrayList<TempBean> tempBean=new ArrayList<TempBean>();
	public LocName locName;
	public String Essay_Id;
	
	public String id;
    public String date;
    

}
