/*
 * Serializable picture-and-text entry of a travel note. bitmap is transient, so it is dropped on
 * serialization and comes back null after deserialization.
 */
package com.dallalix.cits.travemark.bean;

import android.graphics.Bitmap;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class TempBean implements Serializable {
	private static final long serialVersionUID = -7734149693650202581L;

	@Id
	public int id;
	public transient Bitmap bitmap;

	public String isBgPic;
	/**
	 * 图片
	 */
	public String pic;
	/**
	 * 文字
	 */
	public String context;
	/**
	 * 图片名称
	 */
	public String picName;
	/**
	 * 连线地点
	 */
	public LocName locName;

	public String dayInfo;

	public String travel_city;
	
	public String width;
	public String height;
	
	public String keywordid;
	public String keywords;
	public String date;

	public TempBean(String txt, String pic, String picName) {
		this.context = txt;
		this.pic = pic;
		this.picName = picName;
	}

	public TempBean() {
	}

	@Override
	public int hashCode() {
			// Hashes on id alone, which keeps it consistent with equals; entries never given an id
			// all hash to 0.
			return id;
	}

	@Override
	public boolean equals(Object o) {
		// Two TempBeans with the same id are equal whatever their text or picture, so a HashSet
		// keeps only one of them.
		if(o instanceof TempBean){
			TempBean temp = (TempBean)o;
			if(this.id == temp.id){
				return true;
			}
		}
		return false;
	}
	
	
}
