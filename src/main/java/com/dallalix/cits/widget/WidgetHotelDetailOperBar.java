/*
 * Provides the hotel-detail bar with back, collect and share buttons; the constructor inflates the
 * layout and runs the base initData. setData must run before collect or share is tapped, because
 * both read the first entry of getHotelVoArr. setData also sets imagePath to the image URL of the
 * first picture name. Collecting sends type "FD" through requestCollect with a relative page path;
 * when isCollected is already set, a toast is shown instead. Sharing opens ShareSharing's popup
 * with the hotel's page text and the handler from sethandler.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.weibo.ShareSharing;

public class WidgetHotelDetailOperBar extends BaseDetailOperBar {
	private Activity mContext;

	private HotelDetailInfo mHotelDetailInfo;
	private Handler handler;

	public WidgetHotelDetailOperBar(Context context, AttributeSet attrs) {
		super(context, attrs, mHandler);
		// The cast requires an Activity context, which the back button later finishes.
		mContext = (Activity) context;

		mInflater.inflate(R.layout.cits_route_detail_oper_bar, this, true);
		initData();
	}

	public void setShareGone() {
		findViewById(R.id.btn_share).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_return:
			mContext.finish();
			break;

		case R.id.btn_collections:
			if (!isCollected) {
				// The path has the form
				// /cits/hotel/hoteldetail/{hotel_id}/{city_id}/{cityName}/{start_date}/{end_date}.html,
				// built from the first hotel entry.
				String link_hotel = "/cits/hotel/hoteldetail/"
						+ mHotelDetailInfo.getHotelVoArr().get(0).getHotel_id()
						+ "/"
						+ mHotelDetailInfo.getHotelVoArr().get(0).getCity_id()
						+ "/"
						+ mHotelDetailInfo.getHotelVoArr().get(0).getCityName()
						+ "/"
						+ mHotelDetailInfo.getHotelVoArr().get(0)
								.getStart_date() + "/"
						+ mHotelDetailInfo.getHotelVoArr().get(0).getEnd_date()
						+ ".html";

				requestCollect("FD", CitsApplication.getInstance()
						.getLoginID(), mHotelDetailInfo.getHotelVoArr().get(0)
						.getHotel_id(), mHotelDetailInfo.getHotelVoArr().get(0)
						.getHotel_cname(), link_hotel);
			} else {
				LogUtil.showShortToast(mContext, "已经收藏，不可重复收藏");
			}
			break;

		case R.id.btn_share:
			String message = "";
			// With no hotel name the message is only the page URL; otherwise the name is placed
			// directly before the URL with no separator.
			if (mHotelDetailInfo.getHotelVoArr().get(0).getHotel_cname() == null) {
				message = "http://www.tour-portal.example"
						+ "/cits/hotel/hoteldetail/"
						+ mHotelDetailInfo.getHotelVoArr().get(0).getHotel_id()
								.trim() + ".html";

			} else {
				message = mHotelDetailInfo.getHotelVoArr().get(0)
						.getHotel_cname()
						+ "http://www.tour-portal.example"
						+ "/cits/hotel/hoteldetail/"
						+ mHotelDetailInfo.getHotelVoArr().get(0).getHotel_id()
								.trim() + ".html";

			}

			// The handler is whatever sethandler stored, or null if it was never called.
			ShareSharing.getPopupWindow(mContext, mContext.getWindow()
					.getDecorView(), handler, message, imagePath);
			break;

		default:
			break;
		}
	}

	public void setData(HotelDetailInfo mHotelDetailInfo) {
		this.mHotelDetailInfo = mHotelDetailInfo;

		// 分享时使用的图片
		String pic_path = this.mHotelDetailInfo.getHotelVoArr().get(0)
				.getPic_name();
		if (!StringUtil.isNull(pic_path)) {
			String pic_urls[] = pic_path.split("@");
			imagePath = StringUtil.getImgUrl(pic_urls[0]);
		}

	}

	public void sethandler(Handler handler) {
		this.handler = handler;
	}

}
