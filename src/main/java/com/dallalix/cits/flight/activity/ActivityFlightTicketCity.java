/*
 * Shows the flight city picker for either domestic or international cities, chosen by the
 * "isWorld" intent extra. Each variant has its own settings flag, cache file path, request id,
 * request body and response handler. onCreate reads the cached file when the flag is set and
 * otherwise requests the list; onResult saves a fresh list and sets the matching flag.
 * initRequestData must run before any request, because both request methods look up their URL by
 * id in requestUrlList. Tapping the no-data view retries the variant in use.
 */
package com.dallalix.cits.flight.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityResponseHandler;
import com.dallalix.cits.flight.operationhandler.FlightTicketCityWorldResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ActivityFlightTicketCity extends BaseCityChooseActivity {
	/**
	 * This is index 0 in requestUrlList, where initRequestData adds the domestic URL first.
	 */
	private final int REUQEST_DEPA_PLACES_ID = 0;
	/**
	 * This is index 1, where the international URL is added second, so the order of the two adds
	 * in initRequestData must not change.
	 */
	private final int REUQEST_DEPA_PLACES_WORLD = 1;
	private String mPinyinXml;
	/**
	 * Read once in onCreate; it decides which cache, flag and request both onCreate and onClick
	 * use.
	 */
	private boolean isWorld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default is false, so an intent without the extra gets the domestic list.
		isWorld = getIntent().getBooleanExtra("isWorld", false);
		LogUtil.V("是否为国际机票：" + isWorld);
		initRequestData();
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.ticket_tourism_city));
		common_top_bar.showHeaderRight(false);

		createEmptyView();
		// 初始化无数据
		showNodata();
		if (isWorld) {
			// This flag becomes true only after the world file is saved, in the else branch of
			// onResult.
			boolean isWorldFlightTicketCityDownloaded = SettingUtil.getInstance(this).getBoolean(
					"is_world_flight_tixket_cits_downloaded");
			LogUtil.V("isWorldFlightTicketCityDownloaded:" + isWorldFlightTicketCityDownloaded);
			if (isWorldFlightTicketCityDownloaded) {
				// If the flag is set but the file is missing or unreadable, FileNotFoundException
				// is caught before its superclass IOException, and both fall back to downloading
				// again.
				try {
					// 文件存在则读取文件
					String depaPlaces = FileUtil.readFile(DownloadHelper.getWorldFlightCityStoragepath(this));
					setData(depaPlaces);
				} catch (FileNotFoundException e) {
					// 文件不存在则选择下载并保存
					requestDepaplacesWorld();
					e.printStackTrace();
				} catch (IOException e) {
					requestDepaplacesWorld();
					e.printStackTrace();
				}
			} else {
				// 更新国际城市
				requestDepaplacesWorld();
			}
		} else {
			// This is the domestic counterpart, with its own flag and path, so the two caches
			// never overwrite each other.
			boolean isFlightTicketCityDownloaded = SettingUtil.getInstance(this).getBoolean(
					"is_flight_tixket_cits_downloaded");
			LogUtil.V("isFlightTicketCityDownloaded:" + isFlightTicketCityDownloaded);
			if (isFlightTicketCityDownloaded) {
				try {
					// 文件存在则读取文件
					String depaPlaces = FileUtil.readFile(DownloadHelper.getFlightCityStoragepath(this));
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
				// 跟新出发城市
				requestDepaplaces();
			}
		}

	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		showNodata();
		// The id, not isWorld, decides where a result is stored; any id other than
		// REUQEST_DEPA_PLACES_ID is treated as the world list.
		if (id == REUQEST_DEPA_PLACES_ID) {
			mPinyinXml = (String) result.obj;
			// A null obj leaves the no-data view from the line above in place and saves nothing.
			if (mPinyinXml != null) {
				setData(mPinyinXml);
				try {
					LogUtil.V("保存国内机票城市集合");
					FileUtil.saveFile(mPinyinXml, DownloadHelper.getFlightCityStoragepath(CitsApplication.getInstance()));
					// The flag is set after saveFile, so a failed write leaves it false and the
					// next open downloads again.
					SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
							"is_flight_tixket_cits_downloaded", true);

				} catch (FileNotFoundException e1) {
					LogUtil.V("保存国内机票城市出错");
					e1.printStackTrace();
				} catch (IOException e1) {
					LogUtil.V("保存国内机票城市出错");
					e1.printStackTrace();
				}
				try {
					LogUtil.V("保存机票城市集合");
					FileUtil.saveFile(mPinyinXml, DownloadHelper.getFlightCityStoragepath(CitsApplication.getInstance()));
					SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
							"is_flight_tixket_cits_downloaded", true);

				} catch (FileNotFoundException e1) {
					LogUtil.V("保存机票城市出错");
					e1.printStackTrace();
				} catch (IOException e1) {
					LogUtil.V("保存机票城市出错");
					e1.printStackTrace();
				}
			}
		} else {
			// An international result is cached to the world path under its own flag.
			mPinyinXml = (String) result.obj;
			if (mPinyinXml != null) {
				setData(mPinyinXml);
				try {
					LogUtil.V("保存国际机票城市集合");
					FileUtil.saveFile(mPinyinXml, DownloadHelper.getWorldFlightCityStoragepath(CitsApplication
							.getInstance()));
					SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
							"is_world_flight_tixket_cits_downloaded", true);

				} catch (FileNotFoundException e1) {
					LogUtil.V("保存国际机票城市出错");
					e1.printStackTrace();
				} catch (IOException e1) {
					LogUtil.V("保存国际机票城市出错");
					e1.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_no_data:
			// The retry follows isWorld, so it asks for the same list that onCreate tried.
			if (isWorld) {
				requestDepaplacesWorld();
			} else {
				requestDepaplaces();
			}
			break;
		}
	}

	private void setData(String pinyinXml) {
		mPinyinXml = pinyinXml;
		initFlightCities(pinyinXml);
	}

	private void requestDepaplaces() {
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();
		String token_depa_places = MD5.getInstance().encryption(json_cits_depa_places);
		// The token is the encryption of the same body string that is sent, so both must come from
		// one value.
		request(REUQEST_DEPA_PLACES_ID, requestUrlList.get(REUQEST_DEPA_PLACES_ID), token_depa_places, json_cits_depa_places,
				FlightTicketCityResponseHandler.class);
		LogUtil.V("----" + requestUrlList.get(0));
	}

	private void requestDepaplacesWorld() {
		// The world request differs in body, request id and handler class,
		// FlightTicketCityWorldResponseHandler.
		String json_cits_depa_places_world = JsonStringWriter.getDefaultWorldJson();
		String token_depa_places = MD5.getInstance().encryption(json_cits_depa_places_world);
		request(REUQEST_DEPA_PLACES_WORLD, requestUrlList.get(REUQEST_DEPA_PLACES_WORLD), token_depa_places, json_cits_depa_places_world,
				FlightTicketCityWorldResponseHandler.class);
	}

	@Override
	public void initRequestData() {
		// Adding at size() appends, so ids 0 and 1 line up with these entries only if the lists
		// start empty.
		requestTitleList.add(requestTitleList.size(), "机票所用地区");
		String flight_city_for_servcie = getString(R.string.flight_city_for_servcie);
		requestUrlList.add(requestUrlList.size(), flight_city_for_servcie);

		requestTitleList.add(requestTitleList.size(), "国际机票所用地区");
		String flight_city_for_servcie_world = getString(R.string.flight_city_for_servcie_world);
		requestUrlList.add(requestUrlList.size(), flight_city_for_servcie_world);
	}

}
