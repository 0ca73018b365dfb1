package com.dallalix.cits.net.bean;

import java.io.Serializable;

/**
 * 
 * 服务器端响应对象
 * 
 * 
 */
public abstract class BaseResponse implements Serializable
{
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;
}
