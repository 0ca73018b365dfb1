/*
 * Shows a publish chooser with three tappable areas: close, post a dynamic
 * (ReleaseSituationActivity) and post a travel note (YjPublishActivity). setContentLayout inflates
 * the layout and injects the annotated fields, and initView then registers this activity as their
 * click listener. Every choice finishes this screen, so it does not stay on the back stack.
 */
package com.dallalix.cits.travemark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.base.BasessActivity;

import org.apache.cordova.CustomMainPlugin;

public class ChoosePublishActivity extends BasessActivity {

	@ViewInject(R.id.rl_close_publish) // 关闭
	private RelativeLayout rlClose;

	@ViewInject(R.id.ll_lxq_publish)   //发送动态
	private LinearLayout llChooseLxq;

	@ViewInject(R.id.ll_yj_publish)    //发送游记
	private LinearLayout llChooseYj;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_choose_publish);
		// Injection has to run after setContentView so the views exist; initView relies on these
		// fields being filled.
		ViewUtils.inject(this);
	}

	@Override
	public void initView() {
		rlClose.setOnClickListener(this);
		llChooseLxq.setOnClickListener(this);
		llChooseYj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle its own views before the cases below are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_close_publish:

			// Closing reports success to the Cordova plugin's static callback when one is pending;
			// the null check skips this when the screen was opened without one.
			if (CustomMainPlugin.callbackContext != null) {
				CustomMainPlugin.callbackContext.success();
			}
			finish();

			break;
		case R.id.ll_lxq_publish:
			Intent intent = new Intent(ChoosePublishActivity.this, ReleaseSituationActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_yj_publish:
			startActivity(new Intent(ChoosePublishActivity.this, YjPublishActivity.class));
			finish();
			break;
		}
	}
}
