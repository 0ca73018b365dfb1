/*
 * A Serializable record for one bookable quote: several identifier strings, a Priceinfo and the
 * ordered list of Segmentinfo legs, plus a boolean display flag. Java serialization walks into
 * priceinfo and into every element of segmentinfo, so those classes must stay Serializable. The
 * list instance assigned through setSegmentinfo must also be a serializable implementation, or
 * writing this object fails.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;
import java.util.List;

public class QuotationUnit implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String qunitno;//报价单元号(一个价格，由1-n段舱位组成)
	private String id;
	private String flightTime;
	private String optionid;//报价唯一标示, 用于检测请求及下单请求使用
	private String directionno;// 航段顺序号 (1..n), 在同一个报价单元内，用来区分多个航段的顺序
	private String totalSpentTimeTxt;
	private Priceinfo priceinfo;// 价格
	private List<Segmentinfo> segmentinfo;// 航段
	//------附加属性
	private boolean isShow;//是否展示
	

	public String getTotalSpentTimeTxt() {
		return totalSpentTimeTxt;
	}
	public void setTotalSpentTimeTxt(String totalSpentTimeTxt) {
		this.totalSpentTimeTxt = totalSpentTimeTxt;
	}
	public String getFlightTime() {
		return flightTime;
	}
	public void setFlightTime(String flightTime) {
		this.flightTime = flightTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQunitno() {
		return qunitno;
	}
	public void setQunitno(String qunitno) {
		this.qunitno = qunitno;
	}
	public String getOptionid() {
		return optionid;
	}
	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}
	public String getDirectionno() {
		return directionno;
	}
	public void setDirectionno(String directionno) {
		this.directionno = directionno;
	}
	public Priceinfo getPriceinfo() {
		return priceinfo;
	}
	public void setPriceinfo(Priceinfo priceinfo) {
		this.priceinfo = priceinfo;
	}
	public List<Segmentinfo> getSegmentinfo() {
		return segmentinfo;
	}
	public void setSegmentinfo(List<Segmentinfo> segmentinfo) {
		this.segmentinfo = segmentinfo;
	}
	
	/**
	 * By JavaBeans naming this accessor pair forms a property called show, not isShow; a new
	 * instance reports false until setShow is called.
	 */
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
}
