/*
 * Turns the raw JSON city list reply into a HandledResult and, when the result's obj is non-null,
 * caches the full raw reply in a file and records a downloaded flag in settings. Only string
 * content is handled; the stream variant returns null.
 */
package com.dallalix.cits.tourismticket.handler;

import android.os.Bundle;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * Description: 旅游票务城市列表返还值处理
 *
 */
public class TourismTicketCitiesResponseHandler implements Handleable {

    @Override
    public int getContentType() {
        return TYPE_STRING;
    }

    @Override
    public HandledResult handle(String text, Bundle inputArgs, AbstractOperation operation) {
        LogUtil.V("旅游票务城市列表返回Json:" + text);
        // The parsed city data is a single string, passed as the third constructor argument of
        // HandledResult.
        String citiesDatas = JsonParser.getJsonParser().getTourismTicketCities(text);
        HandledResult handledResult = new HandledResult(null, null, citiesDatas);
        if (handledResult.obj != null) {
            //将返回的数据写到文件中
            try {
                // The raw text, not the parsed string, is what gets written; the flag is set only
                // after saveFile returns without throwing, so a failed write leaves the flag
                // unchanged.
                FileUtil.saveFile(text, DownloadHelper.getTourismTicketCitiesStoragepath(CitsApplication.getInstance()));
                SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean("is_tourism_ticket_cities_downloaded", true);
            } catch (FileNotFoundException e) {
                LogUtil.V("保存旅游票务城市列表出错");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.V("保存旅游票务城市列表出错");
                e.printStackTrace();
            }
        }
        return handledResult;
    }

    @Override
    public HandledResult handle(InputStream is, Bundle inputArgs, AbstractOperation operation) {
        return null;
    }

}
