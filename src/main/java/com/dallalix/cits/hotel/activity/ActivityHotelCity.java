/*
 * Fills the city chooser inherited from BaseCityChooseActivity with hotel cities and prefers a
 * copy saved on the device. onCreate registers the request title and URL, then reads the saved
 * file when the downloaded flag is set. It falls back to a network request when the flag is unset
 * or the file cannot be read. onResult parses the response text, saves it and sets the flag, so
 * later launches skip the request. Tapping the no-data view sends the request again.
 */
package com.dallalix.cits.hotel.activity;

import android.os.Bundle;
import android.view.View;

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
 * 酒店入住城市选择：读取已下载的酒店城市(hotel_cits_places)，没有时请求hotel_city_for_servcie；
 * 选中后带cityName、codeName返回
 */
public class ActivityHotelCity extends BaseCityChooseActivity {
	/**
	 * Index into requestTitleList and requestUrlList; it must match the position where
	 * initRequestData adds the hotel city entry.
	 */
	private final int REUQEST_DEPA_PLACES_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any request, because requestDepaplaces looks up the URL by index in
		// the list it fills.
		initRequestData();
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("入住城市");
		common_top_bar.showHeaderRight(false);

		createEmptyView();
		showNodata();
		boolean isHotelCityDownloaded = SettingUtil.getInstance(this).getBoolean(
				"is_hotel_cities_downloaded");
		// The flag is set only after a successful save in onResult, so a true flag normally means
		// the file exists; the catches still request again if the file is missing or unreadable.
		if (isHotelCityDownloaded) {
			try {
				// 文件存在则读取文件
				initHotelCities(FileUtil.readFile(DownloadHelper.getHotelCityStoragepath(this)));
			} catch (FileNotFoundException e) {
				requestDepaplaces();
				e.printStackTrace();
			} catch (IOException e) {
				requestDepaplaces();
				e.printStackTrace();
			}
		} else {
			requestDepaplaces();
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		showNodata();
		// The handler's result object is taken as the raw city text; a null result leaves both the
		// list and the flag untouched.
		String pinyinXml = (String) result.obj;
		if (pinyinXml != null) {
			initHotelCities(pinyinXml);
			try {
				LogUtil.V("保存酒店城市集合");
				FileUtil.saveFile(pinyinXml, DownloadHelper.getHotelCityStoragepath(this));
				// Set only after saveFile succeeds, so a failed save leaves the flag false and the
				// next launch requests again.
				SettingUtil.getInstance(this).putBoolean("is_hotel_cities_downloaded", true);
			} catch (FileNotFoundException e) {
				LogUtil.V("保存酒店城市出错");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.V("保存酒店城市出错");
				e.printStackTrace();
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

	private void requestDepaplaces() {
		// The same default JSON body is sent on every request, with its MD5 as the token.
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();
		String token_depa_places = MD5.getInstance().encryption(json_cits_depa_places);
		request(REUQEST_DEPA_PLACES_ID, requestUrlList.get(REUQEST_DEPA_PLACES_ID),
				token_depa_places, json_cits_depa_places,
				FlightTicketCityResponseHandler.class);
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("酒店所用地区");
		requestUrlList.add(getString(R.string.hotel_city_for_servcie));
	}
}
