/*
 * Holds a parsed coupon reply: an error code, a message and three coupon lists that Couponparser
 * fills by group.
 */
package com.dallalix.cits.membercenter.response;

import com.dallalix.cits.membercenter.entity.CouponVo;
import com.dallalix.cits.net.bean.BaseResponse;

import java.util.ArrayList;

public class Couponresponse extends BaseResponse
{

    public String errCode;
    public String message;
	/**
	 * The lists start empty rather than null, so callers can iterate them after a failed parse.
	 */
	public ArrayList<CouponVo> enabletouse=new ArrayList<CouponVo>();//可使用
	public ArrayList<CouponVo> usered=new ArrayList<CouponVo>();//已使用
	public ArrayList<CouponVo> outofdate=new ArrayList<CouponVo>();//已过期
}
