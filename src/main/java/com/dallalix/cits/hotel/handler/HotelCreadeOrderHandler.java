/*
 * Turns the text response of an order-creation request into a HotelBackOrderInfo. The body is
 * logged, parsed by the shared JsonParser, and wrapped as the third argument of a HandledResult.
 * Only the String form of handle does work, and the stream form returns null.
 */
package com.dallalix.cits.hotel.handler;

import android.os.Bundle;

import com.dallalix.cits.hotel.entity.HotelBackOrderInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/***
 * 创建订单，
 * 
 * 
 */
public class HotelCreadeOrderHandler implements Handleable {

    @Override
    public int getContentType() {
        // Reports string content, the form handled by the working handle method below.
        return TYPE_STRING;
    }

    @Override
    public HandledResult handle(String responseContent, Bundle header, AbstractOperation operation) {
        LogUtil.V("酒店详情请求结果:" + responseContent);
        HotelBackOrderInfo hotelBackOrderInfo = JsonParser.getJsonParser().getBackOrder(responseContent);
        HandledResult handledResult = new HandledResult(null, null, hotelBackOrderInfo);
        return handledResult;
    }

    @Override
    public HandledResult handle(InputStream responseContent, Bundle header, AbstractOperation operation) {
        return null;
    }
}
