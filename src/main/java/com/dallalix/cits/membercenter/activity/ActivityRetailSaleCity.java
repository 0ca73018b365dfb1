/*
 * Shows the list of cities that have retail outlets, relying on BaseCityChooseActivity for the
 * request plumbing, the city list and the no-data view. On create it reads a saved copy when a
 * settings flag says one was downloaded. If the flag is false or the read fails, it requests the
 * list from the server. A successful response is shown and saved to file, and the flag is set, so
 * later launches load from the file.
 */
package com.dallalix.cits.membercenter.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.membercenter.operationhandler.RetailSalesCityResponseHandler;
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
 * 门市网点——城市列表
 * 
 *
 */
public class ActivityRetailSaleCity extends BaseCityChooseActivity {
	/** 门市网点城市请求id */
	private final int REUQEST_DEPA_PLACES_ID = 0;
	/**
	 * The last city data string, set both from the file and from the server response.
	 */
	private String mPinyinXml;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before requestDepaplaces, which looks up its URL at index 0.
		initRequestData();
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.ticket_tourism_city));
		common_top_bar.showHeaderRight(false);
		createEmptyView();
		showNodata();

		boolean isDomesticTourismDepaplacesDownloaded = SettingUtil.getInstance(this).getBoolean(
				"is_retail_sale_city_downloaded");
		if (isDomesticTourismDepaplacesDownloaded) {
			try {
				setData(FileUtil.readFile(DownloadHelper
						.getRetailSaleCityStoragepath(this)));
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
		// A null result leaves the current list unchanged and skips saving.
		mPinyinXml = (String) result.obj;
		if (mPinyinXml != null) {
			setData(mPinyinXml);
			try {
				LogUtil.V("保存机票城市集合");
				FileUtil.saveFile(mPinyinXml, DownloadHelper.getRetailSaleCityStoragepath(CitsApplication.getInstance()));
				// Set only after saveFile succeeds, so a failed write leaves the flag false and
				// the next launch requests again.
				SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean(
						"is_retail_sale_city_downloaded", true);
			} catch (FileNotFoundException e) {
				LogUtil.V("保存机票城市出错");
				e.printStackTrace();
			} catch (IOException e) {
				LogUtil.V("保存机票城市出错");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_no_data:
			requestDepaplaces();
			break;
		}
	}

	private void setData(String pinyinXml) {
		mPinyinXml = pinyinXml;
		initRetailSalesCities(pinyinXml);
	}

	private void requestDepaplaces() {
		String json_cits_depa_places = JsonStringWriter.getDefaultJson();
		// The token is the MD5 of the same default JSON that is posted unchanged as the payload.
		String token_depa_places = MD5.getInstance().encryption(
				json_cits_depa_places);
		request(REUQEST_DEPA_PLACES_ID,
				requestUrlList.get(REUQEST_DEPA_PLACES_ID), token_depa_places,
				json_cits_depa_places, RetailSalesCityResponseHandler.class);
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("门市网络城市");
		String flight_city_for_servcie = getString(R.string.retail_sales_city_list_url);
		requestUrlList.add(flight_city_for_servcie);
	}
}
