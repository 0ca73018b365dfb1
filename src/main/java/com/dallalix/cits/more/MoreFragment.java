/*
 * Builds the "more" tab hosted by HomeActivity. initView wires each row to this fragment's
 * onClick, which starts the matching screen by view id, and shows the stored default city.
 * Choosing a default city is a round trip: the city row starts ActivityTrainChoseCity for a
 * result, and onActivityResult saves the returned name and code to SettingUtil and updates the
 * label. The scan row needs a login: logged-in users go to CaptureActivity, and others go to
 * ActivityLogin for a result. The fragment also writes the static fields CitsConstants.JUMP_LOGO
 * and IS_MORE.
 */
package com.dallalix.cits.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityTrainChoseCity;
import com.dallalix.cits.activity.GuideActivity;
import com.dallalix.cits.activity.MyRefereesActivity;
import com.dallalix.cits.activity.WebActivity;
import com.dallalix.cits.capture.CaptureActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;

public class MoreFragment extends Fragment implements View.OnClickListener 
{
	public static final int REQUEST_CODE_LOGIN = 1;
	/**
	 * Set from getActivity in onCreateView; the cast throws ClassCastException unless the host is
	 * a HomeActivity. Used as the context for the intents and for the first city read.
	 */
	private HomeActivity parentActivity;
	private TextView txt_default_city_show;
	private RelativeLayout default_city_container;
	private RelativeLayout tv_about_cits;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		parentActivity = (HomeActivity) getActivity();
		// Inflated with a null parent, so the layout params of the root XML element are not
		// resolved against container.
		View contentView = inflater.inflate(R.layout.cits_more, null);
		if (contentView != null)
		{
			initView(contentView);
		}
		return contentView;
	}
	
	protected void initView(View container)
	{
		container.findViewById(R.id.ll_retail_sales_list).setOnClickListener(this);
		container.findViewById(R.id.ll_common_problems).setOnClickListener(this);
		container.findViewById(R.id.ll_feature_introduce).setOnClickListener(this);
		container.findViewById(R.id.ll_setting).setOnClickListener(this);
		container.findViewById(R.id.ll_broad).setOnClickListener(this);
		container.findViewById(R.id.ll_recommond).setOnClickListener(this);
		container.findViewById(R.id.ll_bank).setOnClickListener(this);
		default_city_container = (RelativeLayout) container.findViewById(R.id.default_city_container);
		default_city_container.setOnClickListener(this);
		txt_default_city_show = (TextView) container.findViewById(R.id.txt_default_city_show);
		tv_about_cits = (RelativeLayout) container.findViewById(R.id.tv_about_cits);
		tv_about_cits.setOnClickListener(this);
		
		
		CitsConstants.JUMP_LOGO=3;
		String defaultCity = SettingUtil.getInstance(parentActivity).getDefaultCity();
		// When StringUtil.isNull reports no stored city, the label falls back to the same fixed
		// name that ActivitySetting.clean stores.
		if (StringUtil.isNull(defaultCity))
		{
			txt_default_city_show.setText("北京");
		}
		else
		{
			txt_default_city_show.setText(defaultCity);
			
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the common-problems and about rows use this shared intent; every other case builds
		// its own.
		Intent intent = new Intent();
		int vId = v.getId();
		switch (vId)
		{
			case R.id.ll_retail_sales_list:
				ActivitySkipUtil.skipToRetailSales(parentActivity);
				break;
			case R.id.ll_common_problems:
				intent.setClass(parentActivity, ActivityMoreCommonProblems.class);
				startActivity(intent);
				break;
			case R.id.default_city_container:
				Intent intent_default_cites = new Intent(parentActivity,ActivityTrainChoseCity.class);
				// REQUEST_CODE_DEFAULT_CITY must match the case in onActivityResult, which reads the
				// "cityName" and "codeName" extras.
				startActivityForResult(intent_default_cites, CitsConstants.REQUEST_CODE_DEFAULT_CITY);
				break;
			case R.id.ll_broad:
				// onActivityResult handles only the default-city request code, so coming back from
				// login does not open CaptureActivity by itself; the row has to be tapped again.
				if (CitsApplication.getInstance().isLogin())
				{
					Intent captureIntent = new Intent(parentActivity, CaptureActivity.class);
					startActivity(captureIntent);
				}
				else
				{
					Intent intent_login = new Intent(parentActivity, ActivityLogin.class);
					startActivityForResult(intent_login, REQUEST_CODE_LOGIN);
				}
				break;
			case R.id.ll_recommond:
				Intent moreWebIntent = new Intent(parentActivity, MyRefereesActivity.class);
				startActivity(moreWebIntent);
				break;
			
			case R.id.ll_bank:
				Intent intent_bank = new Intent(parentActivity,WebActivity.class);
				// The page address is sent under the "imgname" key and the title under "adTitle".
				intent_bank.putExtra("imgname", "http://www.tour-service.example/marketing/APP/20141119ylskapp/index.html");
				intent_bank.putExtra("adTitle", "银行专区");
				startActivity(intent_bank);
				break;
			case R.id.tv_about_cits:
				intent.setClass(parentActivity, ActivityMoreAboutCITS.class);
				startActivity(intent);
				break;
			
			case R.id.ll_feature_introduce:
				// IS_MORE is set to true before the guide starts, so the value is already in place
				// when GuideActivity runs.
				CitsConstants.IS_MORE=true;
				skipToGuide(parentActivity);
				break;
			case R.id.ll_setting:
				Intent settingIntent = new Intent(parentActivity,ActivitySetting.class);
				startActivity(settingIntent);
				break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results keep the stored city. On success, data and its extras are assumed to be
		// non-null.
		if (Activity.RESULT_OK == resultCode)
		{
			Bundle extras = data.getExtras();
			switch (requestCode)
			{
				case CitsConstants.REQUEST_CODE_DEFAULT_CITY:
					String city = extras.getString("cityName");
					String cityCode = extras.getString("codeName");
					SettingUtil.getInstance(getActivity()).putDefaultCity(city);
					SettingUtil.getInstance(getActivity()).putDefaultCityCode(cityCode);
					txt_default_city_show.setText(city);
					break;
			}
		}
		// super is called after the local handling for every result, including cancelled ones and
		// request codes that have no case.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Uses Context.startActivity instead of the fragment's own method, so it needs an Activity
	 * context (parentActivity here) to start without FLAG_ACTIVITY_NEW_TASK.
	 */
	private void skipToGuide(Context context)
	{
		Intent intent_guide = new Intent(context,GuideActivity.class);
		context.startActivity(intent_guide);
	}
	
}
