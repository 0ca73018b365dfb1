/*
 * Collects the filters for a cruise route search: area, start date, destination, price range and
 * departure place. Area and destination are whole beans; the rest are strings.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/**查询邮轮路线请求实体bean*/
public class CruiseRouteFilterBean implements Serializable {
    
    private static final long serialVersionUID = 7710471917906428654L;

    /**航线*/
    public CruiseListBean routeLine;
    
    /**出发日期*/
    public String startDate;
    
    /**目的地*/
    public DestinationBean dest;
    
    /**价格区间*/
    public String price;
    
    /**出发地*/
    public String startPlace;

    /**
     * CruiseListBean and DestinationBean have no toString of their own, so routeLine and dest
     * print as class name and hash, or as null.
     */
    @Override
    public String toString() {
        return "CruiseRouteFilterBean [routeLine=" + routeLine + ", startDate=" + startDate + ", dest=" + dest
                + ", price=" + price + ", startPlace=" + startPlace + "]";
    }
    
}
