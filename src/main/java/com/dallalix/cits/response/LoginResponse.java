/*
 * Holds the user object returned by a login request, in the field uesrRegisterName.
 */
package com.dallalix.cits.response;

import com.dallalix.cits.entity.UserInfo;

/**
 * 描述:登陆请求Response
 */

public class LoginResponse {
    public UserInfo uesrRegisterName;
}
