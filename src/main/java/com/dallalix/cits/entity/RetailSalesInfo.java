/*
 * Data object for one store: province, city and area codes and names, contact and opening details,
 * an image, a description, a coordinate string and a distance. Several fields have only setters
 * here, so outside code can fill them but read back only the names, address, tel, coordinate,
 * message and distance. distance_dots defaults to 0 until set, so a store whose distance was never
 * computed reads as zero metres away.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

/**
 * 门市(销售网点)信息
 * 
 * 字段名与接口返回的键相同，Gson按字段名直接填充
 */
public class RetailSalesInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String area_code;// 区域代码
	private String area_name;// 区域名称
	private String business_hours;// 营业时间
	private String city_code;// 城市代码
	private String city_name;// 城市名称
	private String fax;// 传真
	private String id;
	private String marketing_img;// 门市图片
	/**
	 * 门市坐标(百度坐标)，"经度,纬度"，由CommonUtil.getLong_latitute解析
	 */
	private String marketing_locate;
	private String marketing_message;// 门市介绍
	private String province_code;// 省份代码
	private String province_name;// 省份名称
	private String storeAdd;// 门市地址
	private String storeName;// 门市名称
	private String tel;// 电话
	/**
	 * 距当前位置的距离(米)
	 */
	private double distance_dots;

	/**
	 * Setters with no matching getter, like this one, let callers fill the field, but nothing in
	 * this class reads it back.
	 */
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setBusiness_hours(String business_hours) {
		this.business_hours = business_hours;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMarketing_img(String marketing_img) {
		this.marketing_img = marketing_img;
	}

	public String getMarketing_locate() {
		return marketing_locate;
	}

	public void setMarketing_locate(String marketing_locate) {
		this.marketing_locate = marketing_locate;
	}

	public void setMarketing_message(String marketing_message) {
		this.marketing_message = marketing_message;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getStoreAdd() {
		return storeAdd;
	}

	public void setStoreAdd(String storeAdd) {
		this.storeAdd = storeAdd;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setDistance_dots(double distance_dots) {
		this.distance_dots = distance_dots;
	}

	public double getDistance_dots() {
		return distance_dots;
	}

	public String getMarketing_message() {
		return marketing_message;
	}

}
