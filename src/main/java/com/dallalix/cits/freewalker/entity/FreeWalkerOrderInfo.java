/*
 * Groups the parts of one free-walker booking: product detail, a start-date entry, adult and child
 * counts, a price breakdown, one traffic entry, a hotel list and three attachment lists. There is
 * no logic. Each setter stores the caller's reference and each getter returns it. Object fields
 * therefore start null and the two counts start at 0.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @Description: 整个自由行预订的全部信息，用于订单模块的展示
 * @File: FreeWalkerOrderInfo.java
 * @Package com.dallalix.cits.freewalker.entity
 */
public class FreeWalkerOrderInfo implements Serializable {

	// 详细信息
	private FreeWalkerDetailInfo freeWalkerDetailInfo;

	private FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo;

	// 成人数
	private int adultNum;

	// 儿童数
	private int childNum;

	/**
	 * The price breakdown is stored as given, and nothing here recomputes it when setAdultNum or
	 * setChildNum change the counts.
	 */
	private FreeWalkerPriceDetailInfo priceDetailInfo;

	// 交通信息
	private FreeWalkerRecoTrafficInfo recoTrafficInfo;

	// 酒店信息
	private ArrayList<FreeWalkerRecoHotelInfo> hotelInfos;

	// 增值服务-详细信息
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach;

	// 增值服务-住宿+交通
	private ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices;

	/**
	 * The element type here is the hotel-attach type, while detailForAttach and detailForTour
	 * share FreeWalkerOrderRequestDetailAttachInfo. None of the three lists is derived from
	 * another.
	 */
	public ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> getIncrementServices() {
		return incrementServices;
	}

	public void setIncrementServices(
			ArrayList<FreeWalkerOrderRequestDetailHotelAttachInfo> incrementServices) {
		this.incrementServices = incrementServices;
	}

	// 线路-详细信息
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour;

	public FreeWalkerPriceDetailInfo getPriceDetailInfo() {
		return priceDetailInfo;
	}

	public void setPriceDetailInfo(FreeWalkerPriceDetailInfo priceDetailInfo) {
		this.priceDetailInfo = priceDetailInfo;
	}

	public FreeWalkerDetailInfo getFreeWalkerDetailInfo() {
		return freeWalkerDetailInfo;
	}

	public void setFreeWalkerDetailInfo(
			FreeWalkerDetailInfo freeWalkerDetailInfo) {
		this.freeWalkerDetailInfo = freeWalkerDetailInfo;
	}

	public FreeWalkerDetailStartDateInfo getFreeWalkerDetailStartDateInfo() {
		return freeWalkerDetailStartDateInfo;
	}

	public void setFreeWalkerDetailStartDateInfo(
			FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo) {
		this.freeWalkerDetailStartDateInfo = freeWalkerDetailStartDateInfo;
	}

	/**
	 * These counts are ints, whereas the confirm-form holder keeps counts as strings. Moving its
	 * empty-string default through Integer.parseInt would throw NumberFormatException.
	 */
	public int getAdultNum() {
		return adultNum;
	}

	public void setAdultNum(int adultNum) {
		this.adultNum = adultNum;
	}

	public int getChildNum() {
		return childNum;
	}

	public void setChildNum(int childNum) {
		this.childNum = childNum;
	}

	/**
	 * Only a single traffic entry is held here, while hotels are a list.
	 */
	public FreeWalkerRecoTrafficInfo getRecoTrafficInfo() {
		return recoTrafficInfo;
	}

	public void setRecoTrafficInfo(FreeWalkerRecoTrafficInfo recoTrafficInfo) {
		this.recoTrafficInfo = recoTrafficInfo;
	}

	public ArrayList<FreeWalkerRecoHotelInfo> getHotelInfos() {
		return hotelInfos;
	}

	public void setHotelInfos(ArrayList<FreeWalkerRecoHotelInfo> hotelInfos) {
		this.hotelInfos = hotelInfos;
	}

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getDetailForAttach() {
		return detailForAttach;
	}

	public void setDetailForAttach(
			ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForAttach) {
		this.detailForAttach = detailForAttach;
	}

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getDetailForTour() {
		return detailForTour;
	}

	public void setDetailForTour(
			ArrayList<FreeWalkerOrderRequestDetailAttachInfo> detailForTour) {
		this.detailForTour = detailForTour;
	}

}
