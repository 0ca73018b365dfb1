/*
 * Holds the reply to a route search: areas, matching routes, destinations and departure places.
 * Every list element type is serializable, so the whole result can be serialized.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**查询邮轮路线,请求成功后返回来的实体bean*/
public class CruiseRouteResultBean implements Serializable {
	
	private static final long serialVersionUID = -3079895909048441010L;

	//邮轮线路对应的区域
	public ArrayList<CruiseListBean> cruiseAreaList; 
	//邮轮线路下的路线列表
	public ArrayList<CruiseRouteBean> resultInfoVOList;
	//目的地列表
	public ArrayList<DestinationBean> destinationList;
	//起航点列表
	public ArrayList<String> startPlaceList;
	
}
