/*
 * Default-city picker screen. It titles the top bar and hides its right-hand part, then reads the
 * bundled default_cities.xml asset in full and hands the text to the base class's initData. The
 * result, request and click hooks are left empty, so this screen adds nothing of its own there.
 */
package com.dallalix.cits.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 默认城市选择：城市列表来自assets/default_cities.xml，选中后带cityName、codeName返回
 */
public class ActivityTrainChoseCity extends BaseCityChooseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("默认城市");
		common_top_bar.showHeaderRight(false);
		try {
			InputStream is = getAssets().open("default_cities.xml");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop. Each positive count is copied
			// as it arrives, so files larger than the 4096-byte buffer are read in pieces.
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			is.close();
			// The bytes are decoded as UTF-8 only after the whole file is in memory, so a
			// multi-byte character split across two reads is still decoded correctly.
			initData(out.toString("UTF-8"));
		} catch (IOException e) {
			// After a read failure initData is never called; the list stays unfilled and the
			// failure is only logged.
			LogUtil.E("读取默认城市出错", e);
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
	}

	@Override
	public void initRequestData() {
	}

	@Override
	public void onClick(View v) {
	}
}
