/*
 * Runs a settings screen with two on/off image switches and a cache-clearing action. Each switch
 * state is stored in SettingUtil under a string key ("gprs_wifi_picture" and "SWITCH_CALENDAR").
 * init draws the images from the stored values, and onClick flips the stored value and the image
 * together so the two stay in step. The clear-cache row first asks for confirmation through
 * showAlert, whose positive button runs clean. clean resets the default city, deletes each
 * downloaded list file and sets its downloaded flag to false, drops two destination caches and
 * blanks the stored advertising string.
 */
package com.dallalix.cits.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.File;

public class ActivitySetting extends Activity implements View.OnClickListener
{
	public static final int REQUEST_CODE_LOGIN = 1;
	/**
	 * Switch images that mirror the stored booleans; both are assigned in onCreate before init
	 * uses them.
	 */
	private ImageView iv_mode;
	private ImageView iv_date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_set);
		CommonTitleBar common_top_bar = (CommonTitleBar)findViewById(R.id.common_top_bar);
		common_top_bar.setTitle( "设置");
		findViewById(R.id.tv_clear_cache).setOnClickListener(this);
		iv_mode = (ImageView)findViewById(R.id.iv_mode);
		iv_mode.setOnClickListener(this);
		iv_date = (ImageView)findViewById(R.id.iv_date);
		iv_date.setOnClickListener(this);
		// init has to come after the findViewById calls above, because it sets images on iv_mode
		// and iv_date and would otherwise meet null fields.
		init();
		
	}

	/**
	 * Shows switch_on when the stored value is true and switch_off otherwise. Whatever getBoolean
	 * returns for a key that was never written therefore decides how the switches look on first
	 * launch.
	 */
	private void init()
	{
		if (SettingUtil.getInstance(this).getBoolean("gprs_wifi_picture"))
		{
			iv_mode.setImageResource(R.drawable.switch_on);
		}
		else
		{
			iv_mode.setImageResource(R.drawable.switch_off);
		}
		if (SettingUtil.getInstance(this).getBoolean("SWITCH_CALENDAR"))
		{
			iv_date.setImageResource(R.drawable.switch_on);
		}
		else
		{
			iv_date.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	public void onClick(View v)
	{
		int vId=v.getId();
		switch (vId)
		{
			case R.id.iv_mode:
				// Reads the current value, writes its opposite, and then shows the image for the
				// new value; for example, a stored true becomes false and the image becomes
				// switch_off.
				if (SettingUtil.getInstance(this).getBoolean("gprs_wifi_picture"))
				{
					SettingUtil.getInstance(this).putBoolean("gprs_wifi_picture", false);
					iv_mode.setImageResource(R.drawable.switch_off);
				}
				else
				{
					SettingUtil.getInstance(this).putBoolean("gprs_wifi_picture", true);
					iv_mode.setImageResource(R.drawable.switch_on);
				}
				break;
			case R.id.iv_date:
				if (SettingUtil.getInstance(this).getBoolean("SWITCH_CALENDAR"))
				{
					SettingUtil.getInstance(this).putBoolean("SWITCH_CALENDAR", false);
					iv_date.setImageResource(R.drawable.switch_off);
				}
				else
				{
					SettingUtil.getInstance(this).putBoolean("SWITCH_CALENDAR", true);
					iv_date.setImageResource(R.drawable.switch_on);
				}
				break;
			case R.id.tv_clear_cache:
				// clean runs only when the positive button is pressed; the negative button just
				// cancels the dialog.
				showAlert(this, R.string.prompt_title, R.string.clean_message, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						clean();
					}
				});
				break;

		}
		
	}
	
	/**
	 * Each downloaded list is cleared in two steps: its file at the DownloadHelper path is
	 * deleted, and its download flag is set to false so the flag no longer claims a file that is
	 * gone. File.delete returns false when nothing is there, and that result is ignored, so a
	 * missing file does not stop the remaining steps. Ends with a confirmation toast.
	 */
	public void clean()
	{
		// Resets the stored default city to the same fixed name that MoreFragment shows when no
		// city is stored.
		SettingUtil.getInstance(this).putDefaultCity("北京");
		
		File proCityFile = new File(DownloadHelper.getProCityCountryStoragepath(this));
		proCityFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_pro_city_country_downloaded", false);
		
		File domesticTourismDepaPlacesFile = new File(DownloadHelper.getDomesticTourismDepaPlacesStoragepath(this));
		domesticTourismDepaPlacesFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_domestic_tourism_depa_palces_downloaded", false);
		
		File outboundTourismDepaPlacesFile = new File(DownloadHelper.getOutboundTourismDepaPlacesStoragepath(this));
		outboundTourismDepaPlacesFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_outbound_tourism_depa_palces_downloaded", false);
		
		// 清除城市列表缓存//国内城市
		CommonUtil.removeDomesticDestPlacesCache(this);
		// 出境游目的地
		CommonUtil.removeOutboundDestPlacesCache(this);
		File visaCitiesFile = new File(DownloadHelper.getVisaCitiesStoragepath(this));
		visaCitiesFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_visa_cities_downloaded", false);

		
		File tourismTicketCitiesFile = new File(DownloadHelper.getTourismTicketCitiesStoragepath(this));
		tourismTicketCitiesFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_tourism_ticket_cities_downloaded", false);
		
		File flightTicketAirlinesFile = new File(DownloadHelper.getFlightAirlinesStoragepath(this));
		flightTicketAirlinesFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_flight_tixket_airlines_downloaded", false);
		
		File flightCityFile = new File(DownloadHelper.getFlightCityStoragepath(this));
		flightCityFile.delete();
		SettingUtil.getInstance(CitsApplication.getInstance()).putBoolean("is_flight_tixket_cits_downloaded", false);
		
		File etailSaleCityStorageFile = new File(DownloadHelper.getRetailSaleCityStoragepath(this));
		etailSaleCityStorageFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_retail_sale_city_downloaded", false);
		
		File hotelCityStorageFile = new File(DownloadHelper.getHotelCityStoragepath(this));
		hotelCityStorageFile.delete();
		SettingUtil.getInstance(this).putBoolean("is_hotel_cities_downloaded", false);
		
		SettingUtil.getInstance(this).putString("advertising", "");
		
		LogUtil.showShortToast(this, "缓存清除成功");
	}
	
	/**
	 * Returns null without showing anything when the context is an Activity that is finishing.
	 * Otherwise it builds, shows and returns a dialog whose positive button runs positiveListener
	 * and whose negative button cancels. setCancelable(false) keeps the back key and outside
	 * touches from closing it, so the user has to pick one of the two buttons.
	 */
	AlertDialog showAlert(Context context, int titleId, int msgId,
			DialogInterface.OnClickListener positiveListener) {
		AlertDialog alert = null;
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return null;
			}
		}
			
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleId);
		builder.setMessage(msgId);
		builder.setPositiveButton(R.string.Ensure, positiveListener);
		builder.setNegativeButton(R.string.Cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setCancelable(false);
		alert = builder.create();
		alert.show();
		return alert;

	}
}
