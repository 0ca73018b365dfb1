/*
 * Response bean that carries the shake feature's data, a ShakeInfoVo, on top of the shared
 * BaseResponse fields.
 */
package com.dallalix.cits.operationhandler;

import com.dallalix.cits.entity.ShakeInfoVo;
import com.dallalix.cits.net.bean.BaseResponse;

/**
 * 摇一摇数据的响应
 */
public class ShakedataResponse extends BaseResponse {

    private static final long serialVersionUID = 4668340634150996556L;
    public ShakeInfoVo shakeInfoVo;

}
