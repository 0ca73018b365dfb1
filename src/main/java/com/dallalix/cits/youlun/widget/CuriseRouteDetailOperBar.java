/*
 * Drives a cruise route detail page's action bar with return, collect and share buttons. The host
 * calls setData, setActivity and sethandler. Collect and share do nothing while the route detail
 * is null. Collecting checks login and then posts an encrypted request, and sharing opens a popup
 * with a message built from the route's name, type and id.
 */
package com.dallalix.cits.youlun.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.operationhandler.TourismCollectResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.weibo.ShareSharing;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;

/**
 * 
* 邮轮路线的operbar 
* 
 */
public class CuriseRouteDetailOperBar extends BaseDetailOperBar {
	private RouteDetailResultBean mRouteDetailResultBean;
	private CruiseRouteBean mCruiseRouteBean;

	private Activity activity;
	private Handler handler;

	public CuriseRouteDetailOperBar(Context context, AttributeSet attrs) {
		super(context, attrs, mHandler);

		// The layout is inflated before initData so the buttons it looks up exist.
		mInflater.inflate(R.layout.cits_route_detail_oper_bar, this, true);

		initData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:
			if (null != activity) {
				activity.finish();
			}
			break;

		case R.id.btn_collections:
			if (null != mRouteDetailResultBean) {
				// Once isCollected is set, further taps only show a toast. Example: route type
				// "abc" and id "12" give the link "/youlun/abc/12.html", sent with product type
				// "OC".
				if (!isCollected) {
					String link_cruise = "/youlun/" + mCruiseRouteBean.routeType + "/"
							+ mCruiseRouteBean.routeId + ".html";
					requestCollect("OC", CitsApplication.getInstance().getLoginID(),
							mCruiseRouteBean.routeId, mCruiseRouteBean.routeName, link_cruise);
				} else {
					LogUtil.showShortToast(mContext, "已经收藏，不可重复收藏");
				}
			}

			break;

		case R.id.btn_share:
			if (null != mRouteDetailResultBean) {
				// The route name and page address are joined with no separator, and the popup gets
				// the handler from sethandler, not the one passed to the superclass.
				String message = mCruiseRouteBean.routeName + "http://www.tour-portal.example"
						+ "/youlun/" + mCruiseRouteBean.routeType + "/"
						+ mCruiseRouteBean.routeId + ".html";
				ShareSharing
						.getPopupWindow(mContext,
								mContext.getWindow().getDecorView(), handler,
								message, getURl(mCruiseRouteBean.picPath));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		initRequestData();

		findViewById(R.id.btn_collections).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void sethandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void requestCollect(String product_type, String tourist_id,
			String product_id, String product_name, String link) {
		// Without login, the login screen opens for a result tagged REQUEST_COLLECT. Otherwise the
		// plain JSON is logged, turned into an encrypted body and token, and posted to the URL
		// stored under REQUEST_COLLECT.
		if (!CitsApplication.getInstance().isLogin()) {
			// 如果没有登录，则到登录界面
			ActivitySkipUtil.skipToLoginForResult(mContext, REQUEST_COLLECT);
		} else {
			// 收藏请求
			// 加密前原始Json
			String json_collect = JsonStringWriter.getCollectionsJson(
					product_type, tourist_id, product_id, product_name,
					link);
			LogUtil.V("收藏请求加密前的Json:" + json_collect);

			// 加密后Json
			String json_cits_collect = CommonUtil.getDesJson(json_collect);
			String token_collect = CommonUtil.getDesToken(json_collect);

			// 请求
			request(REQUEST_COLLECT, requestUrlList.get(REQUEST_COLLECT), token_collect,
					json_cits_collect, TourismCollectResponseHandler.class);
		}
	}

	public void setData(RouteDetailResultBean mRouteDetailResultBean,
			CruiseRouteBean mCruiseRouteBean) {
		// Only stores the beans; nothing on screen is refreshed.
		this.mRouteDetailResultBean = mRouteDetailResultBean;
		this.mCruiseRouteBean = mCruiseRouteBean;
	}

	private String getURl(String subPath) {
		// Needs setActivity first. Every "/citsonlineWeb" in the path is removed and the rest
		// appended to cits_url, so "/citsonlineWeb/img/a.jpg" becomes cits_url + "/img/a.jpg".
		LogUtil.Log(activity.getResources().getString(R.string.cits_url)
				+ subPath.replace("/citsonlineWeb", ""));
		return activity.getResources().getString(R.string.cits_url)
				+ subPath.replace("/citsonlineWeb", "");
	}
}
