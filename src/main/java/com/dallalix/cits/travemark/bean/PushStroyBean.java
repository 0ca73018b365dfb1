package com.dallalix.cits.travemark.bean;

/**
 * 提交bean
 */
public class PushStroyBean {

}
