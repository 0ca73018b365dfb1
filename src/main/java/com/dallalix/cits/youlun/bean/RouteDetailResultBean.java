/*
 * Bundles what a route detail view uses: descriptive info, room prices grouped under string keys,
 * theme pictures, the itinerary as a list of lists of CruiseDetailTravelInfo, the route type and
 * the start dates.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** 邮轮线路的详情 两者合一---RouteDetailBean */
public class RouteDetailResultBean implements Serializable {
	private static final long serialVersionUID = -2241075461077159085L;

	public RouteDetailBean cruiseDetialRouteInfoVO;// 邮轮线路详情描述信息
	public HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> priceinfoList;// 邮轮线路详情价格列表(包含房间的信息)
	public ArrayList<RouteThemePicVO> routeThemePicVOList;// 邮轮路线详情的图片数据集合
	public ArrayList<ArrayList<CruiseDetailTravelInfo>> travelInfoLst;// 邮轮路线详情的行程列表
	/**
	 * The type is a string, so the codes listed are compared as text such as "8".
	 */
	public String routeType;// 路线类型----1:为包船，2:为包机，3:为火车，4:为汽车，5表示为其他，6表示为休闲，7表示为美食,8表示为邮轮,9表示定向包
	/**
	 * 出发日期 {
"day":"20140110",
"week":"周五"
}
	 */
	public ArrayList<String> start_dates;// 邮轮路线的出发日期集合

}
