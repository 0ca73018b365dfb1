/*
 * Parses the ticket list JSON reply into a list of TourismTicketInfo after logging the raw text,
 * and returns it as the second HandledResult constructor argument, unlike the city and detail
 * handlers, which use the third.
 */
package com.dallalix.cits.tourismticket.handler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismticket.domain.TourismTicketInfo;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 *
 * Description: 旅游票务列表返还值处理
 *
 */
public class TourismTicketListResponseHandler implements Handleable {

    @Override
    public int getContentType() {
        return TYPE_STRING;
    }

    @Override
    public HandledResult handle(String text, Bundle inputArgs, AbstractOperation operation) {
        LogUtil.V("旅游票务列表返回Json:" + text);
        ArrayList<TourismTicketInfo> ticketInfos = JsonParser.getJsonParser().getAttractionsTicketInfos(text);
        HandledResult handledResult = new HandledResult(null, ticketInfos, null);
        return handledResult;
    }

    @Override
    public HandledResult handle(InputStream is, Bundle inputArgs, AbstractOperation operation) {
        return null;
    }

}
