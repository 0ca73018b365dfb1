/*
 * Serializable detail of a group travel notice: team name and id, meeting place and time, sign and
 * card details, itinerary text, contacts, quote content, notes and tourists. The simple name
 * TouristInfo is not imported here, so it resolves to the class in this package, not
 * com.dallalix.cits.entity.TouristInfo used elsewhere. Every value is a string except the two
 * lists, which are null until set.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GroupNotifyDetailInfo
 */
public class GroupNotifyDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String teamName;
	private String teamId;
	private String collectPlace;
	private String collectTime;
	private String acceptSign;
	private String takedCard;
	private String jnyInfo;
	/**
	 * TourismContactInfo is not imported, so this is the type in the same package.
	 */
	private ArrayList<TourismContactInfo> contactInfos;
	private String quoteContent;
	private String quoteNoContent;
	private String note;
	private String noticeMemo;
	/**
	 * Resolves to membercenter.entity.TouristInfo by Java's same-package rule, a different class
	 * from com.dallalix.cits.entity.TouristInfo.
	 */
	private ArrayList<TouristInfo> touristInfos;
	private String warmPrompt;

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getCollectPlace() {
		return collectPlace;
	}

	public void setCollectPlace(String collectPlace) {
		this.collectPlace = collectPlace;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public String getAcceptSign() {
		return acceptSign;
	}

	public void setAcceptSign(String acceptSign) {
		this.acceptSign = acceptSign;
	}

	public String getTakedCard() {
		return takedCard;
	}

	public void setTakedCard(String takedCard) {
		this.takedCard = takedCard;
	}

	public String getJnyInfo() {
		return jnyInfo;
	}

	public void setJnyInfo(String jnyInfo) {
		this.jnyInfo = jnyInfo;
	}

	public ArrayList<TourismContactInfo> getContactInfos() {
		return contactInfos;
	}

	public void setContactInfos(ArrayList<TourismContactInfo> contactInfos) {
		this.contactInfos = contactInfos;
	}

	public String getQuoteContent() {
		return quoteContent;
	}

	public void setQuoteContent(String quoteContent) {
		this.quoteContent = quoteContent;
	}

	public String getQuoteNoContent() {
		return quoteNoContent;
	}

	public void setQuoteNoContent(String quoteNoContent) {
		this.quoteNoContent = quoteNoContent;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNoticeMemo() {
		return noticeMemo;
	}

	public void setNoticeMemo(String noticeMemo) {
		this.noticeMemo = noticeMemo;
	}

	public ArrayList<TouristInfo> getTouristInfos() {
		return touristInfos;
	}

	public void setTouristInfos(ArrayList<TouristInfo> touristInfos) {
		this.touristInfos = touristInfos;
	}

	public String getWarmPrompt() {
		return warmPrompt;
	}

	public void setWarmPrompt(String warmPrompt) {
		this.warmPrompt = warmPrompt;
	}
}
