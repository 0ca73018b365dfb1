/*
 * Provides the route-detail bar with back, collect and share buttons, branching on mTourismType,
 * where 0 means outbound and 1 means domestic. Any other tourism type makes both collect and share
 * do nothing. Before the user taps, call setTourismType and setData, setActivity for the back
 * button, and sethandler for the share popup; onClick reads mRouteInfoDetail without a null check.
 * Collecting picks a relative page path and a type code ("CJ" or "DM") and calls requestCollect;
 * sharing opens ShareSharing's popup with the route name followed by the absolute page URL.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.weibo.ShareSharing;

/** 分享 和 收藏的按钮 和 返回 */
public class WidgetRouteDetailOperBar extends BaseDetailOperBar {

	/**
	 * Public, and also set through setTourismType; 0 selects the outbound paths and 1 the domestic
	 * paths.
	 */
	public int mTourismType;
	private Activity activity;
	private RouteInfoDetail mRouteInfoDetail;
	private Handler handler;

	public WidgetRouteDetailOperBar(Context context, AttributeSet attrs) {
		super(context, attrs, mHandler);
		mInflater.inflate(R.layout.cits_route_detail_oper_bar, this, true);
		initData();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_return:
			// Back does nothing until setActivity has supplied an activity.
			if (activity != null) {
				activity.finish();
			}
			break;

		case R.id.btn_collections:
			if (!isCollected) {

				String link_outbound = "";
				String link_domestic = "";

				switch (mTourismType) {
				// 出境
				case 0:

					// For both tourism types, product type 0 uses the cityTour detail path; only
					// other product types get the outbound or domestic path.
					if (mRouteInfoDetail.getProduct_type() == 0) {
						link_outbound += "/cits/teamtravel/cityTour/detail/"
								+ mRouteInfoDetail.getRoute_id() + ".html";

					} else {
						link_outbound += "/cits/teamtravel/outbound/detail/"
								+ mRouteInfoDetail.getRoute_id() + ".html";
					}

					requestCollect(
							"CJ",
							CitsApplication.getInstance().getLoginID(),
							mRouteInfoDetail.getRoute_id(),
							mRouteInfoDetail.getRoute_name(), link_outbound);

					break;

				// 国内
				case 1:

					if (mRouteInfoDetail.getProduct_type() == 0) {
						link_domestic += "/cits/teamtravel/cityTour/detail/"
								+ mRouteInfoDetail.getRoute_id() + ".html";
					} else {
						link_domestic += "/cits/teamtravel/domestic/detail/"
								+ mRouteInfoDetail.getRoute_id() + ".html";
					}

					requestCollect(
							"DM",
							CitsApplication.getInstance().getLoginID(),
							mRouteInfoDetail.getRoute_id(),
							mRouteInfoDetail.getRoute_name(), link_domestic);
					break;

				default:
					break;
				}

			} else {
				LogUtil.showShortToast(mContext, "已经收藏，不可重复收藏");
			}
			break;

		case R.id.btn_share:
			String message = "";
			// Unlike collecting, the shared link ignores product type and always uses the outbound
			// or domestic path.
			switch (mTourismType) {
			case 0:
				if (mRouteInfoDetail.getRoute_name() == null) {
					// The route id is trimmed, so a null id would throw here; a null name only
					// drops the name prefix.
					message = "http://www.tour-portal.example" + "/cits/teamtravel/outbound/detail/" + mRouteInfoDetail.getRoute_id().trim() + ".html";
				} else {
					message = mRouteInfoDetail.getRoute_name() + "http://www.tour-portal.example" + "/cits/teamtravel/outbound/detail/" + mRouteInfoDetail.getRoute_id().trim() + ".html";
				}

				ShareSharing.getPopupWindow(mContext, mContext.getWindow()
						.getDecorView(), handler, message, imagePath);
				break;

			case 1:
				if (mRouteInfoDetail.getRoute_name() == null) {
					message = "http://www.tour-portal.example" + "/cits/teamtravel/domestic/detail/" + mRouteInfoDetail.getRoute_id().trim() + ".html";
				} else {
					message = mRouteInfoDetail.getRoute_name() + "http://www.tour-portal.example" + "/cits/teamtravel/domestic/detail/" + mRouteInfoDetail.getRoute_id().trim() + ".html";
				}

				ShareSharing.getPopupWindow(mContext, mContext.getWindow()
						.getDecorView(), handler, message, imagePath);
				break;
			default:
				break;
			}

			break;

		default:
			break;
		}
	}

	public void setTourismType(int tourismType) {
		this.mTourismType = tourismType;
	}

	public void setData(RouteInfoDetail routeInfoDetail) {
		this.mRouteInfoDetail = routeInfoDetail;

		// 分享时使用的图片
		String pic_path = this.mRouteInfoDetail.getPic_path();
		// Only the part before the first "@" is used; an empty path keeps the previous imagePath.
		if (!StringUtil.isNull(pic_path)) {
			String pic_urls[] = pic_path.split("@");
			imagePath = StringUtil.getImgUrl(pic_urls[0]);
		}

	}

	public void sethandler(Handler handler) {
		this.handler = handler;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
