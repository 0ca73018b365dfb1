/*
 * Holds the price breakdown for one travel day as plain mutable fields, each with a get/set pair
 * and no other logic. The lowest prices, the purchase-cost (YX) and committed-cost (CZ) prices per
 * category, the add-on totals and the two grand totals are all stored independently. Nothing in
 * the class derives one value from another, so whoever fills it must keep them consistent. Every
 * field is a primitive or a String, so the whole object serializes without extra work.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

public class FreeWalkerPriceDetailInfo implements Serializable {

	/**
	 * Both dates are kept as raw strings and nothing here parses them. A null, badly formatted or
	 * reversed pair passes through unchanged until some caller reads it.
	 */
	private String start_date;				// 行程开始日期yyyy-MM-dd
	private String back_date;				// 行程结束日期yyyy-MM-dd
	/**
	 * Each double field defaults to 0.0 until its setter runs. An unset price therefore reads the
	 * same as a real zero price, and callers cannot tell the two apart.
	 */
	private double lowestPrice;				// 自由行 某天行程最低费用
	private double lowestTrafficPrice;		// 车费最低费用（含儿童）
	private double lowestHotelPrice;		// 该天行程 住宿最低费用（含加床、儿童）
	private double lowestAddbedPrice;		// 加床最低费用
	private double lowestChildPrice;		// 该天行程儿童最低费用
	
	// 交通价格信息
	private double trafficYXPrice;			// 最低采购成本费用
	private double trafficCZPrice;			// 最低承诺成本费用
	
	// 住宿信息
	private double hotelYXPrice;			// 最低采购成本费用
	/**
	 * The plain, add-bed and child hotel costs are separate fields. Nothing here adds them
	 * together, so a combined hotel figure has to be computed by the caller.
	 */
	private double hotelCZPrice;	// 最低承诺成本费用
	private double hotelAddbedYXPrice;	// 加床最低采购成本费用
	private double hotelAddbedCZPrice;	// 加床最低承诺成本费用
	private double hotelChildYXPrice;	// 儿童最低采购成本费用
	private double hotelChildCZPrice;	// 儿童最低承诺成本费用
	
	/**
	 * The three add-on totals are set directly and are not folded into totalYXPrice or
	 * totalCZPrice here.
	 */
	private double incrementServicePrice; // 增值服务的总价格
	private double attachTourPrice; // 增值产品的总价格
	private double otherServicePrice; // 其它服务的总价格
	
	/**
	 * This int starts at 0, which is neither of the two codes listed in its comment. The setter
	 * accepts any value, so a range check, if needed, belongs to the caller.
	 */
	private int currentPriceType;	  // 当前价格类型 1采购成本，2承诺成本
	/**
	 * No method here multiplies by touristNum. It defaults to 0 and is only stored, so any
	 * per-head total must be worked out before calling a total setter.
	 */
	private int touristNum;			  // 游客数量（用来计算总价）
	
	/**
	 * Both totals are stored, not computed. Changing a component price through its setter leaves
	 * them stale until the caller sets them again.
	 */
	private double totalYXPrice;      // 总的采购成本价格
	private double totalCZPrice;      // 总的承诺 成本价格
	
	/**
	 * Each getter and setter below only reads or writes its one matching field, with no
	 * validation, rounding or side effects.
	 */
	public double getLowestTrafficPrice() {
		return lowestTrafficPrice;
	}
	public void setLowestTrafficPrice(double lowestTrafficPrice) {
		this.lowestTrafficPrice = lowestTrafficPrice;
	}
	public double getLowestHotelPrice() {
		return lowestHotelPrice;
	}
	public void setLowestHotelPrice(double lowestHotelPrice) {
		this.lowestHotelPrice = lowestHotelPrice;
	}
	public double getLowestAddbedPrice() {
		return lowestAddbedPrice;
	}
	public void setLowestAddbedPrice(double lowestAddbedPrice) {
		this.lowestAddbedPrice = lowestAddbedPrice;
	}
	public double getLowestChildPrice() {
		return lowestChildPrice;
	}
	public void setLowestChildPrice(double lowestChildPrice) {
		this.lowestChildPrice = lowestChildPrice;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getBack_date() {
		return back_date;
	}
	public void setBack_date(String back_date) {
		this.back_date = back_date;
	}
	public double getLowestPrice() {
		return lowestPrice;
	}
	public void setLowestPrice(double lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
	public double getTrafficYXPrice() {
		return trafficYXPrice;
	}
	public void setTrafficYXPrice(double trafficYXPrice) {
		this.trafficYXPrice = trafficYXPrice;
	}
	public double getTrafficCZPrice() {
		return trafficCZPrice;
	}
	public void setTrafficCZPrice(double trafficCZPrice) {
		this.trafficCZPrice = trafficCZPrice;
	}
	public double getHotelYXPrice() {
		return hotelYXPrice;
	}
	public void setHotelYXPrice(double hotelYXPrice) {
		this.hotelYXPrice = hotelYXPrice;
	}
	public double getHotelCZPrice() {
		return hotelCZPrice;
	}
	public void setHotelCZPrice(double hotelCZPrice) {
		this.hotelCZPrice = hotelCZPrice;
	}
	public double getHotelAddbedYXPrice() {
		return hotelAddbedYXPrice;
	}
	public void setHotelAddbedYXPrice(double hotelAddbedYXPrice) {
		this.hotelAddbedYXPrice = hotelAddbedYXPrice;
	}
	public double getHotelAddbedCZPrice() {
		return hotelAddbedCZPrice;
	}
	public void setHotelAddbedCZPrice(double hotelAddbedCZPrice) {
		this.hotelAddbedCZPrice = hotelAddbedCZPrice;
	}
	public double getHotelChildYXPrice() {
		return hotelChildYXPrice;
	}
	public void setHotelChildYXPrice(double hotelChildYXPrice) {
		this.hotelChildYXPrice = hotelChildYXPrice;
	}
	public double getHotelChildCZPrice() {
		return hotelChildCZPrice;
	}
	public void setHotelChildCZPrice(double hotelChildCZPrice) {
		this.hotelChildCZPrice = hotelChildCZPrice;
	}
	public double getIncrementServicePrice() {
		return incrementServicePrice;
	}
	public void setIncrementServicePrice(double incrementServicePrice) {
		this.incrementServicePrice = incrementServicePrice;
	}
	public double getAttachTourPrice() {
		return attachTourPrice;
	}
	public void setAttachTourPrice(double attachTourPrice) {
		this.attachTourPrice = attachTourPrice;
	}
	public double getOtherServicePrice() {
		return otherServicePrice;
	}
	public void setOtherServicePrice(double otherServicePrice) {
		this.otherServicePrice = otherServicePrice;
	}
	public int getCurrentPriceType() {
		return currentPriceType;
	}
	public void setCurrentPriceType(int currentPriceType) {
		this.currentPriceType = currentPriceType;
	}
	public int getTouristNum() {
		return touristNum;
	}
	public void setTouristNum(int touristNum) {
		this.touristNum = touristNum;
	}
	public double getTotalYXPrice() {
		return totalYXPrice;
	}
	public void setTotalYXPrice(double totalYXPrice) {
		this.totalYXPrice = totalYXPrice;
	}
	public double getTotalCZPrice() {
		return totalCZPrice;
	}
	public void setTotalCZPrice(double totalCZPrice) {
		this.totalCZPrice = totalCZPrice;
	}
}
