/*
 * Describes one product offer: adult, child and reference prices as strings, picture path, product
 * type code, route id and name, start date and departure place. It extends HandledResult and is
 * Serializable.
 */
package com.dallalix.cits.entity;

import com.dallalix.cits.operation.HandledResult;

import java.io.Serializable;

public class ShakeGoodsInfo extends HandledResult implements Serializable {
	/**
	 * A fixed serialVersionUID lets stored instances be read back while the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = -4652891411752757192L;
	public String adultPrice;//成人价
	public String childPrice;//儿童价
	public String onlinePrice;//参考价
	public String picPath;//图片
	public int productType;//产品类型
	public String routeId;//路线ID
	public String routeName;//路线名称
	public String startDate;//出游日期
	public String startPlace;//出发地
	@Override
	public String toString() {
		return "ShakeGoodsInfo [adultPrice=" + adultPrice + ", childPrice="
				+ childPrice + ", onlinePrice=" + onlinePrice + ", picPath="
				+ picPath + ", productType=" + productType + ", routeId="
				+ routeId + ", routeName=" + routeName + ", startDate="
				+ startDate + ", startPlace=" + startPlace + "]";
	}

	

}
