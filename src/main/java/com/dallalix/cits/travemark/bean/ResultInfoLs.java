/*
 * Plain JavaBean for one essay entry in a result list, pairing private String fields with get/set
 * pairs. Likes, reviews, views and the day count are all Strings, so sorting or summing them needs
 * parsing first. Unlike most beans here, it is not Serializable.
 */
package com.dallalix.cits.travemark.bean;

public class ResultInfoLs {
	private String essay_id;
	private String pub_date;
	private String platform;
	private String likes_num;
	private String site;
	private String text;
	private String keywords;
	private String imagepath;
	private String routeurl;
	private String sumday;
	private String connectRoutename;

	/**
	 * Named connectRouteId in camel case, while EssayInfoVo uses connect_routeid, so code that
	 * copies between the two has to map the names by hand.
	 */
	private String connectRouteId;

	private String review_num;//评论
	private String eassyview_num;//浏览数量
	
	
	/**
	 * Each getter returns null until its setter runs, because no field has an initial value.
	 */
	public String getEssay_id() {
		return essay_id;
	}

	public void setEssay_id(String essay_id) {
		this.essay_id = essay_id;
	}

	public String getPub_date() {
		return pub_date;
	}

	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getLikes_num() {
		return likes_num;
	}

	public void setLikes_num(String likes_num) {
		this.likes_num = likes_num;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getRouteurl() {
		return routeurl;
	}

	public void setRouteurl(String routeurl) {
		this.routeurl = routeurl;
	}

	public String getSumday() {
		return sumday;
	}

	public void setSumday(String sumday) {
		this.sumday = sumday;
	}

	public String getConnectRoutename() {
		return connectRoutename;
	}

	public void setConnectRoutename(String connectRoutename) {
		this.connectRoutename = connectRoutename;
	}

	public String getConnectRouteId() {
		return connectRouteId;
	}

	public void setConnectRouteId(String connectRouteId) {
		this.connectRouteId = connectRouteId;
	}

	public String getReview_num() {
		return review_num;
	}

	public void setReview_num(String review_num) {
		this.review_num = review_num;
	}

	public String getEassyview_num() {
		return eassyview_num;
	}

	public void setEassyview_num(String eassyview_num) {
		this.eassyview_num = eassyview_num;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, the full text included, so the output can be
		// long; a null field appears as the text null.
		return "ResultInfoLs [essay_id=" + essay_id + ", pub_date=" + pub_date
				+ ", platform=" + platform + ", likes_num=" + likes_num
				+ ", site=" + site + ", text=" + text + ", keywords="
				+ keywords + ", imagepath=" + imagepath + ", routeurl="
				+ routeurl + ", sumday=" + sumday + ", connectRoutename="
				+ connectRoutename + ", connectRouteId=" + connectRouteId
				+ ", review_num=" + review_num + ", eassyview_num="
				+ eassyview_num + "]";
	}

}
