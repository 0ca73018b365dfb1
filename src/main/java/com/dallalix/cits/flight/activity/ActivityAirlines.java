/*
 * Shows the airline picker. On create it reads the cached airline data from a local file when a
 * settings flag says the data was downloaded; otherwise it requests the data from the URL that
 * initRequestData registers. onResult passes the returned string to setData, which feeds
 * initFlightAirlines, then saves the string to a file and sets the flag so later opens read the
 * file. Tapping the no-data view sends the request again.
 */
package com.dallalix.cits.flight.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 航空公司选择
 * 
 */
public class ActivityAirlines extends BaseCityChooseActivity {
	/**
	 * Serves as both the request id and the index into requestUrlList, so it must match the
	 * position where initRequestData puts the airline URL.
	 */
	private final int REUQEST_DEPA_PLACES_ID=0;
	private String mPinyinXml;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initRequestData();
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.airline_company));
		common_top_bar.showHeaderRight(false);
		
		createEmptyView();
		// 初始化无数据
		showNodata();

		// onResult sets this flag only after the file save succeeds, so false means no complete
		// copy was written.
		boolean isDomesticTourismDepaplacesDownloaded = SettingUtil.getInstance(this)
				.getBoolean("is_flight_tixket_airlines_downloaded");
		if (isDomesticTourismDepaplacesDownloaded) {
			// If the flag is set but the file is missing or unreadable, this falls back to a fresh
			// download.
			try {
				// 文件存在则读取文件
				String depaPlaces = FileUtil.readFile(DownloadHelper.getFlightAirlinesStoragepath(this));
				setData(depaPlaces);
			} catch (FileNotFoundException e) {
				// 文件不存在则选择下载并保存
				requestDepaplaces();
				e.printStackTrace();
			} catch (IOException e) {
				requestDepaplaces();
				e.printStackTrace();
			}
		} else {
			// 更新航空公司
			requestDepaplaces();
		}

	}
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		showNodata();
		// The id is not checked, so any result is taken as airline data; a null obj leaves the
		// no-data view shown and saves nothing.
		mPinyinXml=(String) result.obj;
		if (mPinyinXml != null) {
			setData(mPinyinXml);
			try {
				LogUtil.V("保存机票城市集合");
				FileUtil.saveFile(mPinyinXml, DownloadHelper.getFlightAirlinesStoragepath(CitsApplication.getInstance()));
				// The flag is set after saveFile inside the same try, so a failed save leaves it
				// false and the next open requests the data again.
				SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
						"is_flight_tixket_airlines_downloaded", true);

			} catch (FileNotFoundException e1) {
				LogUtil.V("保存机票城市出错");
				e1.printStackTrace();
			} catch (IOException e1) {
				LogUtil.V("保存机票城市出错");
				e1.printStackTrace();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_no_data:
			requestDepaplaces();
			break;
		}
	}

	private void setData(String pinyinXml) {
		mPinyinXml = pinyinXml;
		initFlightAirlines(pinyinXml);
	}
	private void requestDepaplaces() {
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();
		// The token is MD5.getInstance().encryption of the exact body string sent with it.
		String token_depa_places = MD5.getInstance().encryption(json_cits_depa_places);
		request(REUQEST_DEPA_PLACES_ID, requestUrlList
				.get(REUQEST_DEPA_PLACES_ID), token_depa_places, json_cits_depa_places,
				FlightTicketCityResponseHandler.class);
	}
	@Override
	public void initRequestData() {
		// Appending at size() puts the URL at index 0 only if the list starts empty, which is what
		// REUQEST_DEPA_PLACES_ID relies on.
		requestTitleList.add(requestTitleList.size(), "机票所用地区");
		String flight_city_for_servcie = getString(R.string.get_Airlines_url);
		requestUrlList.add(requestUrlList.size(), flight_city_for_servcie);
	}

}
