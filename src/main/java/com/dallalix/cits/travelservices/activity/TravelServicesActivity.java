/*
 * Builds the travel services menu as a grid of tiles sized from the screen. Each tile tap goes to
 * its feature screen, or first to login when no user is signed in. Tile width splits the screen
 * into two columns and tile height into three rows. Tiles in the second column get a left margin
 * that spaces the two columns apart.
 */
package com.dallalix.cits.travelservices.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 出行服务界面
 */
public class TravelServicesActivity extends Activity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_travelservices);
		CommonTitleBar common_top_bar = (CommonTitleBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("出行服务");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;//屏幕宽度
		int screeHeigh=dm.heightPixels;//屏幕高度
		// Two columns share the width left after 30dp of gaps. For example, a 1080px wide screen
		// at density 3 gives (1080 - 90) / 2 = 495px per tile.
		int width=(screenWidth-Dp2Px(30))/2;
		// Three rows share the height left after 90dp of fixed space and the status bar.
		int heigh=(screeHeigh-Dp2Px(90)-getStatusHeight())/3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heigh);
		LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(width, heigh);
		// The 10dp left margin separates the second column from the first. tempview takes the same
		// size and margin as a second-column tile.
		paddingParams.setMargins(Dp2Px(10), 0, 0, 0);
		RelativeLayout l_query=(RelativeLayout) findViewById(R.id.l_query);
		l_query.setLayoutParams(params);
		l_query.setOnClickListener(this);
		RelativeLayout l_notice=(RelativeLayout) findViewById(R.id.l_notice);
		l_notice.setLayoutParams(paddingParams);
		l_notice.setOnClickListener(this);
		RelativeLayout l_satis=(RelativeLayout) findViewById(R.id.l_satis);
		l_satis.setLayoutParams(params);
		l_satis.setOnClickListener(this);
		RelativeLayout l_hljs=(RelativeLayout) findViewById(R.id.l_hljs);
		l_hljs.setLayoutParams(params);
		l_hljs.setOnClickListener(this);
		RelativeLayout l_xldb=(RelativeLayout) findViewById(R.id.l_xldb);
		l_xldb.setLayoutParams(paddingParams);
		l_xldb.setOnClickListener(this);
		View tempView=this.findViewById(R.id.tempview);
		tempView.setLayoutParams(paddingParams);
	}
	
	/** 各入口点击,未登录时先跳转登录 */
	@Override
	public void onClick(View view) {
		// Each entry checks login first. When signed out, the login screen opens for a result with
		// request code 0 for the query and satisfaction entries, and 1 for the others.
		switch (view.getId()) {
		case R.id.l_query://出行查询
			if(CitsApplication.getInstance().isLogin()){
				ActivitySkipUtil.skipToTravelBefore(this);
			}else{
				// 跳转到登录界面并携带数据
				ActivitySkipUtil.skipToLoginForResult(this, 0);
			}
			
			break;
		case R.id.l_notice://旅行通知单
			if(CitsApplication.getInstance().isLogin()){
				ActivitySkipUtil.skipToGroupNotify(this);
			}else{
				// 跳转到登录界面并携带数据
				ActivitySkipUtil.skipToLoginForResult(this, 1);
			}
			break;
		case R.id.l_hljs://海外旅游换汇金
			if(CitsApplication.getInstance().isLogin()){
				ActivitySkipUtil.skipToExchangeRateAccount(this);
			}else{
				// 跳转到登录界面并携带数据
				ActivitySkipUtil.skipToLoginForResult(this, 1);
			}
			break;
		case R.id.l_xldb://旅行打包
			if(CitsApplication.getInstance().isLogin()){
				ActivitySkipUtil.skipToPacketCollect(this);
			}else{
				// 跳转到登录界面并携带数据
				ActivitySkipUtil.skipToLoginForResult(this, 1);
			}
			break;
		case R.id.l_satis://入境满意度调查
			if(CitsApplication.getInstance().isLogin()){
				ActivitySkipUtil.skipToMimeSatis(this);
			}else{
				// 跳转到登录界面并携带数据
				ActivitySkipUtil.skipToLoginForResult(this, 0);
			}
			break;
		default:
			break;
		}
	}
	
	/** dp与px之间的换算*/
	private int Dp2Px(float dp){
		float scale=getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is
		// 27.5, which becomes 28px.
		return (int)(dp*scale+0.5f);
	}
	
	/** 获取手机状态栏的高度*/
	private int getStatusHeight(){
		Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top edge gives the status bar height, but it can read 0 before the
		// window is laid out, as when called from onCreate.
		int statusBarHeight = frame.top;
		if(statusBarHeight==0){
		    Class<?> c = null;
		    Object obj = null;
		    java.lang.reflect.Field field = null;
		    int x = 0;
			try {
				// The fallback reads, by reflection, the resource id stored in the platform's
				// internal status_bar_height dimen field, then resolves it to pixels. Any
				// exception leaves the height at 0, so the row height is then computed without it.
				c = Class.forName("com.android.internal.R$dimen");
			    obj = c.newInstance();
			    field = c.getField("status_bar_height");
			    x = Integer.parseInt(field.get(obj).toString());
			    statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}  	
		}
		return statusBarHeight;
	}
}
