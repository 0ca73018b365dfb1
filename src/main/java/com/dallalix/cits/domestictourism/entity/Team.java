package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 国内旅游线路的一个团期
 */
public class Team implements Serializable {

	private static final long serialVersionUID = 1L;

	public String team_id;// 团期id
	public String start_date;// 出发日期
	public String return_date;// 返回日期
	public String deadline_date;// 报名截止日期
	public int leftNum;// 可报名人数
	/**
	 * 是否即时确认：1即时确认，0非即时确认
	 */
	public int is_affirm;
	public String adult_price;// 成人价格
	public String child_price;// 儿童价格
	public String online_price;// 手机预订价格
	/**
	 * 多维比价类型："1"为多维价格
	 */
	public String multi_price_type;
	public List<PriceType> priceTypeList;// 多维价格分类

	/** 以下为客户端选择多维价格后记录的信息 */
	public boolean isDuoWei;// 是否按多维价格预订
	public int countDuoWei;// 多维价格选择的总人数
	public String allPrice;// 多维价格选择的总价
	public List<MultiPrice> multiPriceList;// 选择的多维价格

}
