/*
 * Shows a bottom-sheet style share menu with SMS, WeChat friend and WeChat moments entries, and
 * sends the chosen one to the ShareWeiboType helpers. A single static PopupWindow is shared by all
 * calls. getPopupWindow toggles it. Each fresh showing rebuilds the window through
 * initPopuptWindow, so the newest text and image are used.
 */
package com.dallalix.cits.weibo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ImageAdapter;

import java.util.ArrayList;

public class ShareSharing {
	private static PopupWindow popupWindow;
	
	
	public static void getPopupWindow(Context context, View parent, Handler handler,String info,String imageUrl) {
		// A call while the window is showing only dismisses it. Otherwise the window is rebuilt
		// with the new info and image before it is shown, so earlier content is never reused.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				initPopuptWindow(context, handler,info,imageUrl);
				popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			}
		} else {
			// 初始化PopupWindow
			initPopuptWindow(context, handler,info,imageUrl);
			// 显示PopupWindow
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}

	}

	public static void initPopuptWindow(final Context context, final Handler handler,final String info,final String imagePath) {
		
		// 获取自定义布局文件的视图
		View popupWindow_view = ((Activity) context).getLayoutInflater().inflate(R.layout.share_weibo,
				null, false);
		final Button btn_cancel = (Button) popupWindow_view.findViewById(R.id.btn_cancel);
		final GridView gv_financeAssistant = (GridView) popupWindow_view.findViewById(R.id.gv_btn);
		// Icons and labels come from two parallel three-item lists, so grid positions 0, 1 and 2
		// map to SMS, WeChat friend and WeChat moments in that order, matching the switch below.
		ImageAdapter ia = new ImageAdapter(context, getLstImg(), getBussinessNameList());
		gv_financeAssistant.setAdapter(ia);
		gv_financeAssistant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Any position outside 0 to 2 does nothing and leaves the window open.
				switch (position) {
				case 0://短信
					ShareWeiboType.showShareSMS(context,info);
					// The listener reads the static field at click time, and by then it holds the
					// window created further down in this same method.
					popupWindow.dismiss();
					break;
				case 1://微信好友
					ShareWeiboType.shareToWechat(context,handler,0,info,imagePath);
					popupWindow.dismiss();
					break;
				case 2://微信朋友圈	
					ShareWeiboType.shareToWechat(context,handler, 1,info,imagePath);
					popupWindow.dismiss();
					break;
				default:
					break;
				}
				
			}
		});

		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that touches outside the focusable window, or the back
		// key, can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// 为按钮绑定事件
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 销毁弹出框
				popupWindow.dismiss();
			}
		});
	}

	private static ArrayList<Integer> getLstImg() {
		int[] id = { R.drawable.logo_shortmessage, R.drawable.logo_wechat , R.drawable.logo_wechatmoments };
		ArrayList<Integer> arrImag = new ArrayList<Integer>();
		for (int i = 0; i < id.length; i++) {
			arrImag.add(id[i]);
		}
		return arrImag;
	}
	private static ArrayList<String> getBussinessNameList() {
		ArrayList<String> queryServiceList = new ArrayList<String>();
		String [] texts = {"短信","微信好友","微信朋友圈"};
		for (String string : texts) {
			queryServiceList.add(string);
		}
		return queryServiceList;
	}
}
