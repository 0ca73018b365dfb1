/*
 * Holds a user's profile and login data, including the login id and token, as public strings.
 */
package com.dallalix.cits.entity;

/**
 * 用户信息实体类
 */
public class UserInfo {
    public String mobile;
    public String user_name;
    public String loginId;
    public String true_name;
    public String loginToken;
    public String crm_ID;
    public String email;
    public String big_client_flag;
    public String header_pic;
}
