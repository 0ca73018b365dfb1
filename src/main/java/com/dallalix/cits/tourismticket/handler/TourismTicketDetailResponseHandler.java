/*
 * Converts the ticket detail JSON reply into a HandledResult holding one TourismTicketDetailInfo
 * as its third constructor argument, after writing the raw reply to a log file.
 */
package com.dallalix.cits.tourismticket.handler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonParser;

import java.io.InputStream;

/**
 *
 * Description: 旅游票务详情返还值处理
 *
 */
public class TourismTicketDetailResponseHandler implements Handleable {

    public TourismTicketDetailResponseHandler() {
    }

    @Override
    public int getContentType() {
        return TYPE_STRING;
    }

    @Override
    public HandledResult handle(String text, Bundle inputArgs, AbstractOperation operation) {
        // The raw reply is written to the log file before parsing, so it is kept whatever the
        // parser returns.
        CommonUtil.writeLogToFile(text, "票务详情");
        TourismTicketDetailInfo detailInfo = JsonParser.getJsonParser().getTourismTicketDetailInfo(text);
        HandledResult handledResult = new HandledResult(null, null, detailInfo);
        return handledResult;
    }

    @Override
    public HandledResult handle(InputStream is, Bundle inputArgs, AbstractOperation operation) {
        return null;
    }

}
