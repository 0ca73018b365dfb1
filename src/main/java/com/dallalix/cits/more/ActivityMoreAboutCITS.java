/*
 * Shows the about screen: the title, a fixed website label, the installed version name prefixed
 * with "V", and an update badge and tip that are visible only when CitsConstants.IS_UPDATE_VERSION
 * is set. onCreate makes this activity the click listener for the tappable rows. onClick then
 * dispatches by view id: it dials the hot line, shows the update dialog or a toast, opens a
 * confirmation dialog that launches the WX app, or sends ACTION_VIEW intents for two web pages.
 * The IWXAPI handle created in onCreate is used only by that dialog's confirm button.
 */
package com.dallalix.cits.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.CustomDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ActivityMoreAboutCITS extends Activity implements View.OnClickListener
{
	/**
	 * Assigned in onCreate and read later by the confirm listener in showOpenWeChatDialog, so the
	 * dialog depends on onCreate having run first.
	 */
	private IWXAPI wxapi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_more_about);
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		CommonTitleBar common_top_bar = (CommonTitleBar)findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.about_cits));
		TextView txt_website = (TextView)findViewById(R.id.txt_website);
		txt_website.setText("http://www.tour-service.example");
		TextView txt_system_version = (TextView)findViewById(R.id.txt_system_version);
		// For example, a version name of 2.1 is shown as V2.1.
		txt_system_version.setText("V" + CommonUtil.getSystemVersionName(this));
		LinearLayout ll_weixin = (LinearLayout)findViewById(R.id.ll_weixin);
		ll_weixin.setOnClickListener(this);
		LinearLayout ll_sina = (LinearLayout)findViewById(R.id.ll_sina);
		ll_sina.setOnClickListener(this);
		LinearLayout ll_cits = (LinearLayout)findViewById(R.id.ll_cits);
		ll_cits.setOnClickListener(this);
		ImageView iv_icon = (ImageView)findViewById(R.id.iv_icon);
		iv_icon.setOnClickListener(this);
		TextView tv_update_tip = (TextView)findViewById(R.id.tv_update_tip);
		ImageView imge_new_version = (ImageView)findViewById(R.id.imge_new_versions);
		// The flag is read only once here, so a later change to IS_UPDATE_VERSION does not show up
		// until the activity is created again; onClick reads the same flag again when it is
		// tapped.
		if (CitsConstants.IS_UPDATE_VERSION)
		{
			imge_new_version.setVisibility(View.VISIBLE);
			tv_update_tip.setVisibility(View.VISIBLE);
		}
		else
		{
			imge_new_version.setVisibility(View.GONE);
			tv_update_tip.setVisibility(View.GONE);
		}
		
		findViewById(R.id.rl_call_phone).setOnClickListener(this);
		findViewById(R.id.ll_website).setOnClickListener(this);
		findViewById(R.id.ll_updated_version).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_call_phone:
				CommonUtil.callThePhone(this, getString(R.string.hot_line));
				break;
			case R.id.ll_updated_version:
				// The same flag chooses between the update dialog and a "latest version" toast.
				if (CitsConstants.IS_UPDATE_VERSION)
				{
					CommonUtil.showUpdateDialog(this, null);
				}
				else
				{
					Toast.makeText(this, "您当前已是最新版本", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.ll_weixin:
				showOpenWeChatDialog();
				break;
			case R.id.ll_sina:
				// ACTION_VIEW with an http Uri lets the system choose a browser or another app
				// that handles the link; startActivity throws ActivityNotFoundException if no app
				// matches.
				Intent sinaIntent = new Intent();
				sinaIntent.setAction(Intent.ACTION_VIEW);
				Uri sinaUrl = Uri.parse("http://weibo.com/tourservice?c=spr_qdhz_bd_baidusmt_weibo_s");
				sinaIntent.setData(sinaUrl);
				startActivity(sinaIntent);
				break;
			case R.id.ll_cits:
				Intent citsIntent = new Intent();
				citsIntent.setAction(Intent.ACTION_VIEW);
				Uri citsUrl = Uri.parse("http://www.tour-service.example");
				citsIntent.setData(citsUrl);
				startActivity(citsIntent);
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Builds a CustomDialog from the upgrade-dialog layout and reuses its two buttons. Confirm
	 * calls openWXApp on wxapi and then dismisses the dialog; cancel only dismisses it.
	 * upgradeDialog is final so that both anonymous listeners can capture it.
	 */
	private void showOpenWeChatDialog()
	{
		final CustomDialog upgradeDialog = new CustomDialog(this, R.layout.app_upgrade_dialog, R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button)upgradeDialog.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button)upgradeDialog.findViewById(R.id.btn_upgrade_cancel);
		btn_upgrade_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				wxapi.openWXApp();
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				upgradeDialog.dismiss();
			}
		});
		upgradeDialog.show();
	}
}
