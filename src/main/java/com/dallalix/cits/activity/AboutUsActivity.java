/*
 * Shows an About screen: it fills in the title, the site address and the installed version, then
 * routes every tappable row through one onClick switch keyed on view id. Rows open the website or
 * a microblog page in the browser, dial the hotline, offer an update, or ask before launching
 * WeChat through the IWXAPI created in onCreate. The static update flag in CitsConstants is read
 * twice: once to show the new-version badge, and again on tap to choose between the update dialog
 * and an up-to-date toast. A statistics event is sent once per creation, not on every resume.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.widget.CustomDialog;
import com.dallalix.cits.widget.CustomToast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AboutUsActivity extends Activity implements OnClickListener {

	private IWXAPI wxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Content is set only after the no-title feature was requested, because requesting a
		// window feature after setContentView throws AndroidRuntimeException.
		setContentView(R.layout.act_about_us);
		// The WeChat dialog's confirm button later uses this same instance to launch the app.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 设置标题
		((TextView) findViewById(R.id.title_mian_text)).setText("关于我们");
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_main_back);
		// The back area is made visible here, and a tap on it finishes the activity through the
		// title_main_back case.
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		// 设置升级
		ImageView upVersionImageView = (ImageView) findViewById(R.id.act_about_us_upversion);
		upVersionImageView.setOnClickListener(this);
		// 设置网址
		TextView txt_website = (TextView) findViewById(R.id.txt_website);
		txt_website.setText("http://www.travel-agency.example");
		// 设置当前版本号
		TextView txt_system_version = (TextView) findViewById(R.id.txt_system_version);
		// Prefixes V to the installed version name, so a version name of 2.1 is shown as V2.1.
		txt_system_version.setText("V"
				+ CommonUtil.getSystemVersionName(AboutUsActivity.this));
		// 微信
		LinearLayout ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_weixin.setOnClickListener(this);
		// 微博
		LinearLayout ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
		ll_sina.setOnClickListener(this);
		// 网站
		LinearLayout ll_cits = (LinearLayout) findViewById(R.id.ll_cits);
		ll_cits.setOnClickListener(this);

		ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
		iv_icon.setOnClickListener(this);

		// 设置是否需要升级
		TextView view = (TextView) findViewById(R.id.tv_update_tip);
		ImageView imge_new_version = (ImageView) findViewById(R.id.imge_new_versions);
		// The badge follows the same static flag that onClick checks for the upgrade icon, so the
		// badge and the tap behaviour stay consistent.
		if (CitsConstants.IS_UPDATE_VERSION) {
			imge_new_version.setVisibility(View.VISIBLE);
		} else {
			imge_new_version.setVisibility(View.GONE);
		}

		findViewById(R.id.rl_call_phone).setOnClickListener(this);
		findViewById(R.id.ll_website).setOnClickListener(this);
		findViewById(R.id.ll_updated_version).setOnClickListener(this);

		// 统计
		StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),
				"GYWM", "关于我们", "GYWM", "GYWM");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// ll_website and ll_cits open the same address with ACTION_VIEW, and the system chooses
		// which app handles the link.
		case R.id.ll_website: // 网站链接
			Intent intentWeb = new Intent();
			intentWeb.setAction(Intent.ACTION_VIEW);
			Uri content_urls = Uri.parse("http://www.travel-agency.example");
			intentWeb.setData(content_urls);
			startActivity(intentWeb);
			break;
		// Dialing is delegated to CommonUtil, using the hotline number from string resources.
		case R.id.rl_call_phone:
			// 拨打电话
			CommonUtil.callThePhone(this, getString(R.string.hot_line));
			break;
		case R.id.act_about_us_upversion: // 升级
			// When the flag is true, the shared update dialog opens with a null second argument;
			// otherwise a long toast reports that the version is current.
			if (CitsConstants.IS_UPDATE_VERSION) {
				CommonUtil.showUpdateDialog(this, null);
			} else {
				CustomToast.makeText(this, "您当前已是最新版本",
						Toast.LENGTH_LONG).show();
			}
			break;
		// WeChat is not opened directly; the user confirms in a dialog first.
		case R.id.ll_weixin: // 微信
			showOpenWeChatDialog();
			break;
		case R.id.ll_sina: // 微博
			Intent intent0 = new Intent();
			intent0.setAction(Intent.ACTION_VIEW);
			Uri content_url0 = Uri
					.parse("http://weibo.com/example-travel");
			intent0.setData(content_url0);
			startActivity(intent0);
			break;
		case R.id.ll_cits: // 网站
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://www.travel-agency.example");
			intent.setData(content_url);
			startActivity(intent);
			break;
		case R.id.title_main_back:
			finish();
			break;
	  default:
		break;
		}
	}

	/**
	 * 打开微信的对话框
	 */
	private void showOpenWeChatDialog() {
		// Reuses the upgrade dialog layout and its two buttons for the WeChat prompt; confirm
		// opens WeChat through wxapi and then dismisses, and cancel only dismisses.
		final CustomDialog upgradeDialog = new CustomDialog(this,
				R.layout.app_upgrade_dialog, R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_cancel);
		btn_upgrade_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				wxapi.openWXApp();
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
			}
		});
		upgradeDialog.show();
	}
}
