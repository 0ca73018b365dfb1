/*
 * Parses the sign-up city response with JsonParser.getVisaCityInfos and, when that yields a
 * result, caches the raw response text to the file given by
 * DownloadHelper.getVisaCitiesStoragepath and records is_visa_cities_downloaded as true through
 * SettingUtil. The parsed string is returned as the object part of a HandledResult whether or not
 * caching succeeds.
 */
package com.dallalix.cits.domestictourism.operationhandler;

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

public class TourismVisaCityiesResponseHandler implements Handleable {
    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public HandledResult handle(String resultVal, Bundle bundle,
                                AbstractOperation operation) {
        LogUtil.V("报名城市受理地集合请求结果:" + resultVal);
        String result = JsonParser.getJsonParser().getVisaCityInfos(resultVal);
        HandledResult handledResult = new HandledResult(null, null, result);

        //缓存数据
        if (handledResult.obj != null) {
            try {
                FileUtil.saveFile(resultVal, DownloadHelper.getVisaCitiesStoragepath(CitsApplication.getInstance()));
                // The flag is set only after saveFile returns, so a failed write leaves the flag
                // at its previous value.
                SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean("is_visa_cities_downloaded", true);
            } catch (FileNotFoundException e) {
                LogUtil.V("保存报名城市受理地集合出错");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.V("保存报名城市受理地集合出错");
                e.printStackTrace();
            }
        }
        return handledResult;
    }

    @Override
    public HandledResult handle(InputStream is, Bundle bundle,
                                AbstractOperation operation) {
        return null;
    }

}
