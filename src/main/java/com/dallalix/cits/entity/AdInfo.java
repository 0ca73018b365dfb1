/*
 * Holds one advertisement as plain string fields, each read and written through a getter and
 * setter with no checks or conversion. The fields cover the title, picture, link, image size, host
 * and site, channel, ad slot and an end date. The fields and accessors keep their snake_case
 * names. Any field stays null until it is set, and values are returned exactly as they were
 * stored.
 */
package com.dallalix.cits.entity;

/**
 * 广告实体类
 */
public class AdInfo {
    private String id;
    private String host_name;
    private String site_name;
    private String ad_title;//广告标题
    private String ad_pic;//广告图片
    private String ad_link;//广告链接
    private String pos_type;
    private String img_size;//图片尺寸
    private String channel;
    /**
     * Channel and channel_name are set on their own, so nothing here keeps the name matching the
     * channel code.
     */
    private String channel_name;
    private String position;//广告位
    /**
     * Stored as text and never parsed or compared here, so any date format or expiry check is the
     * caller's job.
     */
    private String valid_end_date;
    /**
     * Paired with position only by convention; each has its own setter.
     */
    private String position_name;

    public String getValid_end_date() {
        return valid_end_date;
    }

    public void setValid_end_date(String valid_end_date) {
        this.valid_end_date = valid_end_date;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImg_size() {
        return img_size;
    }

    public void setImg_size(String img_size) {
        this.img_size = img_size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_pic() {
        return ad_pic;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public String getPos_type() {
        return pos_type;
    }

    public void setPos_type(String pos_type) {
        this.pos_type = pos_type;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
