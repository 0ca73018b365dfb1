/*
 * Fills the base class's city chooser for tourism tickets from a city data string passed to
 * initTourismTicketCities. If a saved setting marks the data as downloaded, the string is read
 * from a cached file. Otherwise, or when that file cannot be read, a signed network request
 * fetches it, and onResult passes the reply through the same setData path.
 */
package com.dallalix.cits.tourismticket.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismticket.handler.TourismTicketCitiesResponseHandler;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ActivityTourismTicketsCityChoose extends BaseCityChooseActivity {

	/**
	 * Holds the last city data string received; a null reply from the server leaves it null and
	 * skips reinitialising the list.
	 */
	private String mPinyinXml;

	private final int REUQEST_TOURISM_TICKET_CITIES_ID = 0;

	/**
	 * Read from the extras, which must be present, and passed to initTourismTicketCities on every
	 * load; it is false when the key is absent.
	 */
	private boolean isNoLimitAvailable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any request, because requestCitiesAndTicketTypes reads the URL at index
		// 0.
		initRequestData();
		isNoLimitAvailable = getIntent().getExtras().getBoolean("isNoLimitAvailable");
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.ticket_tourism_city));
		common_top_bar.showHeaderRight(false);
		createEmptyView();
		showNodata();
		boolean isTourismTicketCitiesDownloaded = SettingUtil.getInstance(this).getBoolean(
				"is_tourism_ticket_cities_downloaded");
		// A set flag only points to the cache; if the file is missing or unreadable, a network
		// request is made instead.
		if (isTourismTicketCitiesDownloaded) {
			try {
				setData(JsonParser.getJsonParser().getTourismTicketCities(
						FileUtil.readFile(DownloadHelper.getTourismTicketCitiesStoragepath(this))));
			} catch (FileNotFoundException e) {
				requestCitiesAndTicketTypes();
				e.printStackTrace();
			} catch (IOException e) {
				requestCitiesAndTicketTypes();
				e.printStackTrace();
			}
		} else {
			requestCitiesAndTicketTypes();
		}

	}

	@Override
	public void onResult(long id, Bundle bundle, HandledResult result) {
		// A null obj leaves the list unfilled with the no-data view showing, where tapping
		// txt_no_data retries the request.
		showNodata();
		mPinyinXml = (String) result.obj;
		if (mPinyinXml != null) {
			setData(mPinyinXml);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_no_data:
			requestCitiesAndTicketTypes();
			break;

		default:
			break;
		}

	}

	private void setData(String pinyinXml) {
		this.mPinyinXml = pinyinXml;
		initTourismTicketCities(this.mPinyinXml, isNoLimitAvailable);
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("旅游票务城市列表");
		String tourism_ticket_cities_tickettypes = getString(R.string.tourism_ticket_cities_tickettypes);
		requestUrlList.add(tourism_ticket_cities_tickettypes);

	}

	private void requestCitiesAndTicketTypes() {
		// Sends the default JSON body with its MD5 digest as the token; the reply reaches
		// onResult.
		String json_cits_tourism_ticket_cities = JsonStringWriter.getDefaultJson();
		String token_tourism_ticket_cities = MD5.getInstance().encryption(json_cits_tourism_ticket_cities);
		request(REUQEST_TOURISM_TICKET_CITIES_ID, requestUrlList.get(REUQEST_TOURISM_TICKET_CITIES_ID), token_tourism_ticket_cities,
				json_cits_tourism_ticket_cities, TourismTicketCitiesResponseHandler.class);
	}
}
