/*
 * Serializable detail of a free-walker order. It groups product lists (tour products, extra
 * products and hotel add-ons), tourists, destinations, recommended hotels and a single traffic
 * record, plus name, id, total price and start date as strings. Most item types come from the
 * freewalker entity package, and TouristInfo from com.dallalix.cits.entity. Every list is an
 * ArrayList that is null until set, so readers have to check for null before iterating. All values
 * travel together when the object is serialized.
 */
package com.dallalix.cits.membercenter.entity;

import com.dallalix.cits.entity.TouristInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * FreewalkerorderDetailInfoVo
 */
public class FreewalkerorderDetailInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shares its element type with attachProductInfoVo, so the two lists differ only in which
	 * field holds them.
	 */
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> tourProductInfoVo;
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachVo;
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> attachProductInfoVo;
	private ArrayList<TouristInfo> touristInfoVo;
	/**
	 * A single object, unlike the other parts, which are lists.
	 */
	private STTrafficInfoVo trafficInfoVo;
	private ArrayList<FreeWalkerDestInfo> destList;
	private String productName;
	private String productId;
	/**
	 * Kept as a string, so sums or comparisons need parsing first.
	 */
	private String totalPrice;
	private String startDate;
	private ArrayList<FreeWalkerRecoHotelInfo> hotelInfoVo;

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getTourProductInfoVo() {
		return tourProductInfoVo;
	}

	public void setTourProductInfoVo(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> tourProductInfoVo) {
		this.tourProductInfoVo = tourProductInfoVo;
	}

	public ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> getHotelAttachVo() {
		return hotelAttachVo;
	}

	public void setHotelAttachVo(ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> hotelAttachVo) {
		this.hotelAttachVo = hotelAttachVo;
	}

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getAttachProductInfoVo() {
		return attachProductInfoVo;
	}

	public void setAttachProductInfoVo(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> attachProductInfoVo) {
		this.attachProductInfoVo = attachProductInfoVo;
	}

	public ArrayList<TouristInfo> getTouristInfoVo() {
		return touristInfoVo;
	}

	public void setTouristInfoVo(ArrayList<TouristInfo> touristInfoVo) {
		this.touristInfoVo = touristInfoVo;
	}

	public STTrafficInfoVo getTrafficInfoVo() {
		return trafficInfoVo;
	}

	public void setTrafficInfoVo(STTrafficInfoVo trafficInfoVo) {
		this.trafficInfoVo = trafficInfoVo;
	}

	public ArrayList<FreeWalkerDestInfo> getDestList() {
		return destList;
	}

	public void setDestList(ArrayList<FreeWalkerDestInfo> destList) {
		this.destList = destList;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public ArrayList<FreeWalkerRecoHotelInfo> getHotelInfoVo() {
		return hotelInfoVo;
	}

	public void setHotelInfoVo(ArrayList<FreeWalkerRecoHotelInfo> hotelInfoVo) {
		this.hotelInfoVo = hotelInfoVo;
	}
}
