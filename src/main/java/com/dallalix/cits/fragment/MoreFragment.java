/*
 * Builds the "discover" tab, a list of rows that each open another screen. onCreateView inflates
 * the layout, and initView finds the ten rows and makes this fragment their click listener.
 * onClick then picks the action by view id: most rows start an activity, the retail row hands off
 * to ActivitySkipUtil, the referees row first checks the login state, and the new-features row
 * sets a shared static flag before opening the guide.
 */
package com.dallalix.cits.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.AboutUsActivity;
import com.dallalix.cits.activity.ExchangeRateAccount;
import com.dallalix.cits.capture.CaptureActivity;
import com.dallalix.cits.activity.GuideActivity;
import com.dallalix.cits.activity.MyRefereesActivity;
import com.dallalix.cits.activity.SettingsActivity;
import com.dallalix.cits.activity.ShakeActivity;
import com.dallalix.cits.application.AFactory;
import com.dallalix.cits.base.BaseFragment;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.more.ActivityMoreCommonProblems;
import com.dallalix.cits.travemark.activity.YjLocActivity;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.ToH5JsonUtil;

/*
 * 发现
 */
public class MoreFragment extends BaseFragment {

	/**
	 * The clickable rows, assigned in initView; their view ids are the cases that onClick switches
	 * on.
	 */
	private RelativeLayout outLineLayout, commonProblemsLayout, zXingLayout,
			refereesLayout, newFeatures, settingsLayout, aboutUsLayout,
			exchange_rate_account, packet_collect, rl_shake;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_more, container, false);
		initView(view);
		return view;
	}

	@Override
	public void initView(View v) {
		super.initView(v);
		((TextView) v.findViewById(R.id.title_mian_text)).setText("发现");
		outLineLayout = (RelativeLayout) v.findViewById(R.id.frag_more_line_web);
		commonProblemsLayout = (RelativeLayout) v.findViewById(R.id.frag_more_common_problems);
		zXingLayout = (RelativeLayout) v.findViewById(R.id.frag_more_zXing);
		refereesLayout = (RelativeLayout) v.findViewById(R.id.frag_more_referees);
		newFeatures = (RelativeLayout) v.findViewById(R.id.frag_more_new_features);
		settingsLayout = (RelativeLayout) v.findViewById(R.id.frag_more_settings);
		aboutUsLayout = (RelativeLayout) v.findViewById(R.id.frag_more_about_us);
		exchange_rate_account = (RelativeLayout) v.findViewById(R.id.exchange_rate_account);
		packet_collect = (RelativeLayout) v.findViewById(R.id.packet_collect);
		rl_shake = (RelativeLayout) v.findViewById(R.id.rl_shake);

		// Each row routes to this fragment's onClick, so any new row also needs a matching case
		// there.
		outLineLayout.setOnClickListener(this);
		commonProblemsLayout.setOnClickListener(this);
		zXingLayout.setOnClickListener(this);
		refereesLayout.setOnClickListener(this);
		newFeatures.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		exchange_rate_account.setOnClickListener(this);
		packet_collect.setOnClickListener(this);
	    rl_shake.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One Intent is made per click, but only the cases that call setClass use it; the retail
		// and guide cases ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.frag_more_line_web:
				// This launch is left to ActivitySkipUtil, with only the host activity passed in.
				ActivitySkipUtil.skipToRetailSales(getActivity());
				break;
			case R.id.frag_more_common_problems:
				intent.setClass(getActivity(), ActivityMoreCommonProblems.class);
				startActivity(intent);

				break;
			case R.id.frag_more_zXing:
				intent.setClass(getActivity(), CaptureActivity.class);
				startActivity(intent);
				break;
			case R.id.frag_more_referees:
				// The referees screen opens only when SettingUtil reports a logged-in state.
				if (SettingUtil.getInstance(getActivity()).getLoginState()) {
					intent.setClass(getActivity(), MyRefereesActivity.class);
					startActivity(intent);
				} else {
					// When logged out, the main activity gets a "member_login" result JSON with no
					// payload and false as the second argument, and no activity is started here.
					AFactory.mainActivity
							.doResult(ToH5JsonUtil.toResultJson("member_login", null), false);
				}
				break;
			case R.id.frag_more_about_us:
			  intent.setClass(getActivity(), AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.frag_more_new_features:
                // Constant.IS_MORE is a shared static flag set to true before the launch, so
                // anything that reads it while the guide starts already sees true.
                Constant.IS_MORE = true;
				skipToGuide(getActivity());
				break;
			case R.id.frag_more_settings:
				intent.setClass(getActivity(), SettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.exchange_rate_account:
				intent.setClass(getActivity(), ExchangeRateAccount.class);
				startActivity(intent);
				break;
			case R.id.packet_collect:
                intent.setClass(getActivity(), YjLocActivity.class);
                startActivity(intent);
				break;

            // An id that matches no case falls through the switch and does nothing.
            case R.id.rl_shake:
                intent.setClass(getActivity(), ShakeActivity.class);
                startActivity(intent);
                break;

		}

	}

	/**
	 * 跳转引导页
	 */
	private void skipToGuide(Context context) {
		// Starts GuideActivity from the given context instead of the fragment's own startActivity.
		Intent intent_guide = new Intent(context, GuideActivity.class);
		context.startActivity(intent_guide);
	}


}
