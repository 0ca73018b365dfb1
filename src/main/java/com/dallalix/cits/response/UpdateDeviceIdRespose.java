package com.dallalix.cits.response;

/**
 * 描述:更新用户设备号(updateUserDeviceId)的Response，返回内容未使用
 */
public class UpdateDeviceIdRespose {

}
