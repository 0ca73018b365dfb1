/*
 * Parses the province, city and county delivery data into a list of AreaProvinceInfo. When parsing
 * yields a list, it also saves the raw JSON to the path DownloadHelper gives and sets the
 * is_pro_city_country_downloaded setting to true. The list is returned as the second HandledResult
 * argument whether or not saving succeeds.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.entity.AreaProvinceInfo;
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
import java.util.ArrayList;

public class CurrentAreaResponseHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("取得配送省市区县返回Json:" + content);
		ArrayList<AreaProvinceInfo> list = JsonParser.getJsonParser()
				.getAreaProvinceInfos(content);

		HandledResult result = new HandledResult(null, list, null);
		// Caches only when parsing produced a list, so content that did not parse is neither
		// written to disk nor marked downloaded.
		if (result.results != null) {
			try {
				FileUtil.saveFile(content,
						DownloadHelper
								.getProCityCountryStoragepath(CitsApplication
										.getInstance()));

				// The flag is set only after saveFile returns; if saving throws, the flag is left
				// unchanged and the error is only logged.
				SettingUtil.getInstance(CitsApplication.getInstance())
						.putBoolean(
								"is_pro_city_country_downloaded",
								true);

			} catch (FileNotFoundException e) {
				LogUtil.V("保存省市县信息出错");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.V("保存省市县信息出错");
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null; the area data is handled only as a string.
		return null;
	}

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

}
