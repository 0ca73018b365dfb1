/*
 * Holds one route entry as strings: route text, channel, host, ids and number, product and route
 * type, name, start place, picture path, terminal and price, plus an area id and name. toString
 * prints every field.
 */
package com.dallalix.cits.entity;

public class TuiJian {
    public String  routeMain;
    public String  routeSub;
    public String  channel;
    public String  host_name;
    public String  route_id;
    public String  route_no;
    public String  product_type;
    public String  route_name;
    public String  start_place;
    public String  pic_path;
    public String  terminal;
    public String  price;
    public String  route_type;      //路线类型
   
    
    //自由行增加区域id
    public String  area_id;
    /**
     * Paired with area_id above, and both stay null unless set.
     */
    public String  area_name;
    
	@Override
	public String toString() {
		return "TuiJian [routeMain=" + routeMain + ", routeSub=" + routeSub
				+ ", channel=" + channel + ", host_name=" + host_name
				+ ", route_id=" + route_id + ", route_no=" + route_no
				+ ", product_type=" + product_type + ", route_name="
				+ route_name + ", start_place=" + start_place + ", pic_path="
				+ pic_path + ", terminal=" + terminal + ", price=" + price
				+ ", route_type=" + route_type + ", area_id=" + area_id
				+ ", area_name=" + area_name + "]";
	}
    
}
