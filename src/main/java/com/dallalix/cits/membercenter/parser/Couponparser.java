/*
 * Turns a JSON array of three coupon groups into a Couponresponse, filling its available, used and
 * expired lists in that order. The outer array must hold the groups at indexes 0, 1 and 2, each an
 * array of coupon objects. Every coupon gets the same fields plus a useflg of "1", "2" or "3" for
 * its group, and only available coupons read use_money_min. Any parse or cast failure is caught
 * and logged, and the response built so far is returned.
 */
package com.dallalix.cits.membercenter.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.membercenter.entity.CouponVo;
import com.dallalix.cits.membercenter.response.Couponresponse;
import com.dallalix.cits.net.parser.BaseParser;

public class Couponparser extends BaseParser<Couponresponse>
{

    @Override
    public Couponresponse parse(String json)
    {
        Couponresponse couponresponse=null;
        try
        {
            // The response is created before any parsing, so even after a failure the caller gets
            // a non-null object, possibly with partly filled lists.
            couponresponse=new Couponresponse();
            JSONArray objarray=JSON.parseArray(json);
            // Group 0 holds coupons that can still be used; a cast failure here ends parsing with
            // all lists empty.
            JSONArray temp=(JSONArray)objarray.get(0);
            JSONObject tempobj;
            for(int i=0;i<temp.size();i++){
            	  tempobj=(JSONObject)temp.get(i);
            	  CouponVo mCouponVo=new CouponVo();
            	  mCouponVo.code_no=tempobj.getString("code_no");
            	  mCouponVo.face_value=tempobj.getString("face_value");//金额
            	  // substring(0,11) keeps the first 11 characters. For "yyyy-MM-dd HH:mm:ss" that
            	  // is the date plus the following space. A missing or shorter value is kept
            	  // as it is.
            	  mCouponVo.use_start_date=datePart(tempobj.getString("use_start_date"));//使用时间
            	  mCouponVo.use_end_date=datePart(tempobj.getString("use_end_date"));//使用时间
            	  // Only this group reads the minimum spend; moneymin stays unset on used and
            	  // expired coupons.
            	  mCouponVo.moneymin=tempobj.getBigDecimal("use_money_min");//特定金额
            	  mCouponVo.detail_name=tempobj.getString("detail_name");//使用产品
            	  mCouponVo.useflg="1";//能否使用
            	  couponresponse.enabletouse.add(mCouponVo);
            }
            // Group 1 holds used coupons.
            temp=(JSONArray)objarray.get(1);
            for(int i=0;i<temp.size();i++){
          	  tempobj=(JSONObject)temp.get(i);
          	  CouponVo mCouponVo=new CouponVo();
          	  mCouponVo.code_no=tempobj.getString("code_no");//优惠码
          	  mCouponVo.face_value=tempobj.getString("face_value");//金额
          	  mCouponVo.use_start_date=datePart(tempobj.getString("use_start_date"));//使用时间
        	  mCouponVo.use_end_date=datePart(tempobj.getString("use_end_date"));//使用时间
          	  mCouponVo.detail_name=tempobj.getString("detail_name");//使用产品
          	  mCouponVo.useflg="2";//能否使用
          	  couponresponse.usered.add(mCouponVo);
            }
            // Group 2 holds expired coupons; a missing index throws and leaves the first two lists
            // filled.
            temp=objarray.getJSONArray(2);
            for(int i=0;i<temp.size();i++){
            	tempobj=(JSONObject)temp.get(i);
            	  CouponVo mCouponVo=new CouponVo();
            	  mCouponVo.code_no=tempobj.getString("code_no");
            	  mCouponVo.face_value=tempobj.getString("face_value");//金额
            	  mCouponVo.use_start_date=datePart(tempobj.getString("use_start_date"));//使用时间
        		  mCouponVo.use_end_date=datePart(tempobj.getString("use_end_date"));//使用时间
            	  mCouponVo.detail_name=tempobj.getString("detail_name");//使用产品
            	  mCouponVo.useflg="3";//能否使用
            	  couponresponse.outofdate.add(mCouponVo);
            	}
            return couponresponse;
        }catch(Exception e){
            e.printStackTrace();
		}
		return couponresponse;
    }

    /**
     * Shared by all three groups for both start and end dates; a value of exactly 10 characters
     * such as "yyyy-MM-dd" is returned unchanged.
     */
    private static String datePart(String value)
    {
        return value == null || value.length() < 11 ? value : value.substring(0, 11);
    }

}
