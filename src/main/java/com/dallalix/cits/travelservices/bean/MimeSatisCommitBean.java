/*
 * Carries the identifiers and labels of one satisfaction survey submission, tying a user and order
 * to a channel, platform, group and line, all as public string fields. Being Serializable, an
 * instance can be stored or passed whole between components.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;

public class MimeSatisCommitBean implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -8530598132696900185L;

    public String ptqid;

    // 客人ID
    public String userid;

    // 满意度调查ID,
    public String id;

    public String del;

    public String orderno;

    public String startdate;

    public String enddate;

    // 客人姓名,
    public String username;

    public String channelname;

    public String partake;

    public String linename;

    public String platformid;

    public String groupname;

    public String questypeid;

    public String version;

    public String channelid;

    public String platformname;

    public String groupid;

    public String lineid;
}
