/*
 * One tourist row; the xUtils @Id annotation marks id as the database table's primary key.
 */
package com.dallalix.cits.travelservices.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class Tourist implements Serializable{
	
	private static final long serialVersionUID = -3400297936740686893L;
	@Id
	public int id;
	public String toptitle;
	public String descript;
	public int icon_id;

}
