/*
 * Logs the raw ticket type list reply, parses it into a list of TicketTypeInfo and returns that
 * list as the second HandledResult constructor argument; the stream variant returns null.
 */
package com.dallalix.cits.tourismticket.handler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismticket.domain.TicketTypeInfo;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 *
 * Description: 旅游票务类型列表返还值处理
 *
 */
public class TourismTicketTypesResponseHandler implements Handleable {

    @Override
    public int getContentType() {
        return TYPE_STRING;
    }

    @Override
    public HandledResult handle(String text, Bundle inputArgs, AbstractOperation operation) {
        LogUtil.V("旅游票务类型列表返回Json:" + text);
        // Parsing is left entirely to the shared JsonParser instance; nothing here checks for an
        // empty or null list before wrapping it.
        ArrayList<TicketTypeInfo> typeInfos = JsonParser.getJsonParser().getTourismTicketTypes(text);
        HandledResult handledResult = new HandledResult(null, typeInfos, null);
        return handledResult;
    }

    @Override
    public HandledResult handle(InputStream is, Bundle inputArgs, AbstractOperation operation) {
        return null;
    }

}
