/*
 * Guide screen with a single start button. Opened from the More page, the button only clears both
 * IS_MORE flags and closes. Otherwise it stores the current version name and goes to the main
 * screen.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.R;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;

/**
 * 引导页：首次启动或版本更新后显示，记下当前版本后进入首页；从"更多"打开时只关闭
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either flag counts as an opening from More. Both are reset together, so the next
				// opening takes the normal path.
				if (Constant.IS_MORE || CitsConstants.IS_MORE) {
					Constant.IS_MORE = false;
					CitsConstants.IS_MORE = false;
				} else {
					// The version name is saved under IS_FIRST_START_NEW before the main screen
					// opens.
					SettingUtil.getInstance(GuideActivity.this).putString(Constant.IS_FIRST_START_NEW,
							CommonUtil.getSystemVersionName(GuideActivity.this));
					ActivitySkipUtil.skipToMain(GuideActivity.this);
				}
				// finish() runs on both paths, so the guide never stays in the back stack.
				finish();
			}
		});
	}
}
