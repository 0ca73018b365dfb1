/*
 * Lists visa cities to choose from. When the is_visa_cities_downloaded setting is true it reads
 * them from the downloaded local file; otherwise it requests them from the network. A local file
 * that can't be found or read also falls back to the network request. Both paths pass a string
 * through setData to initVisaCities, and tapping txt_no_data retries the request.
 */
package com.dallalix.cits.domestictourism.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.domestictourism.operationhandler.TourismVisaCityiesResponseHandler;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ActivityTourismVisaCities extends BaseCityChooseActivity {

	/**
	 * 获取签证地集合
	 */
	private final int REUQEST_VISA_CITIES_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any request, because requestVisaCities looks up its URL at index 0 of
		// requestUrlList.
		this.initRequestData();
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.visa_city_collection));
		common_top_bar.showHeaderRight(false);
		createEmptyView();
		showNodata();

		boolean isVisaCitiesDownloaded = SettingUtil.getInstance(this).getBoolean("is_visa_cities_downloaded");
		if (isVisaCitiesDownloaded) {
			try {
				// 解析本地的文件
				this.setData(JsonParser.getJsonParser().getVisaCityInfos(FileUtil.readFile(DownloadHelper.getVisaCitiesStoragepath(this))));
			} catch (FileNotFoundException e) {
				requestVisaCities();
				e.printStackTrace();
			} catch (IOException e) {
				requestVisaCities();
				e.printStackTrace();
			}
		} else {
			requestVisaCities();
		}

	}

	@Override
	public void onResult(long id, Bundle bundle, HandledResult result) {
		this.showNodata();
		// When obj is null nothing is loaded; otherwise obj is cast to String and passed to
		// setData.
		if (result.obj != null) {
			this.setData((String) result.obj);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_no_data:
			requestVisaCities();
			break;
		default:
			break;
		}

	}

	private void setData(String pinyinXml) {
		initVisaCities(pinyinXml);
	}

	public void initRequestData() {
		String title_visa_cities = "报名城市受理地集合";
		requestTitleList.add(title_visa_cities);
		String visa_cities_url = this.getResources().getString(R.string.visa_cities_url);
		requestUrlList.add(visa_cities_url);
	}

	/**
	 * 请求全国各地签证的城市集合
	 */
	private void requestVisaCities() {
		String json_cits_visa_cities = JsonStringWriter.getDefaultJson();
		String token_visa_cities = MD5.getInstance().encryption(json_cits_visa_cities);
		// Sends the default JSON with a token from MD5.encryption over that same string, as
		// request id 0, so the reply arrives in onResult.
		request(REUQEST_VISA_CITIES_ID, requestUrlList.get(REUQEST_VISA_CITIES_ID), token_visa_cities, json_cits_visa_cities, TourismVisaCityiesResponseHandler.class);
	}

}
