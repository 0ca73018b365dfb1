/*
 * A must-read entry for tourists with an icon id, title and text. @Id marks id as the key for the
 * xUtils database layer.
 */
package com.dallalix.cits.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

//游客必读 
public class Tourist implements Serializable {
	private static final long serialVersionUID = -3400297936740686893L;
	@Id
	public int id;
	public int icon_id;
	public String toptitle;
	public String descript;
}
