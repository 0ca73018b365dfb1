/*
 * Provides the action bar below an itinerary detail screen. The constructor inflates the bar into
 * itself, then initData sends clicks on the collect, share and return buttons to onClick. Collect
 * and share act only after setData has supplied an item. Collect either sends the user to login or
 * posts an encrypted request through the inherited request method. Share builds a message from the
 * title and the article's detail-page address and opens the share popup, passing it the handler
 * given to sethandler.
 */
package com.dallalix.cits.itravel.widgit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.operationhandler.TourismCollectResponseHandler;
import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.weibo.ShareSharing;
import com.dallalix.cits.widget.BaseDetailOperBar;

/**
 * 自由行行程详情 下方数据 操作栏
 */
public class ItravelDetailOperBar extends BaseDetailOperBar {

	/**
	 * Null until setData is called; both the collect and share branches do nothing while it is
	 * null.
	 */
	private ITravelItemBean mITravelItemBean;
	/** 分享后的回调*/
	private Handler handler;
	
	public ItravelDetailOperBar(Context context, AttributeSet attrs) {
		super(context, attrs, mHandler);
		// The layout is attached to this view, so the findViewById calls in initData can only find
		// the buttons after this inflate.
		mInflater.inflate(R.layout.cits_route_detail_oper_bar, this, true);
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_collections:
			//收藏
			if (mITravelItemBean != null) {
				// Once isCollected is true, a repeat tap only shows a toast and sends no request.
				if (isCollected){
					LogUtil.showShortToast(mContext, "已经收藏，不可重复收藏");
				}else {
					// For example, essayId 88 gives the site-relative link
					// "/ailvxing/detail/88.html", which is sent as the collected item's link.
					String link_alx = "/ailvxing/detail/"
							+ mITravelItemBean.essayId + ".html";
					requestCollect("ALX", CitsApplication.getInstance()
							.getLoginID(), mITravelItemBean.essayId,
							mITravelItemBean.title, link_alx);
				}
				
			}
			break;
		case R.id.btn_share:
			//分享
			if (mITravelItemBean != null) {
				// String.valueOf turns a null title into "null" instead of throwing. The full
				// address is joined straight onto the title with no separator.
				String message = new StringBuilder(String.valueOf(mITravelItemBean.title))
						.append("http://www.travel-site.example").append("/ailvxing/detail/")
						.append(mITravelItemBean.essayId).append(".html")
						.toString();
				// The popup is anchored on the hosting window's decor view and receives whatever
				// handler sethandler stored, which is null if it was never called.
				ShareSharing.getPopupWindow(mContext, mContext.getWindow()
						.getDecorView(), handler, message, imagePath);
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
	
	
	/**
	 * Call this before the user can share, so the share popup has a handler for its result
	 * callback.
	 */
	public void sethandler(Handler handler){
		this.handler = handler;
		
	}
	
	
	/**
	 * 请求收藏
	 */
	@Override
	public void requestCollect(String product_type, String tourist_id,
			String product_id, String product_name, String link) {
		// 收藏
		if (!CitsApplication.getInstance().isLogin()) {
			// A user who is not logged in is sent to login with request code 0, and no collect
			// request is sent.
			ActivitySkipUtil.skipToLoginForResult(mContext, 0);
		} else {
			String json_collect = JsonStringWriter.getCollectionsJson(product_type,
					tourist_id, product_id, product_name, link);
			LogUtil.V("收藏请求加密前的Json:" + json_collect);
			// The same plaintext JSON is used to build both the encrypted body and the token, so
			// the two always describe the same payload.
			String json_cits_collect = CommonUtil.getDesJson(json_collect);
			String token_collect = CommonUtil.getDesToken(json_collect);
			// Request id 0 and the first entry of requestUrlList are used for the collect call.
			request(0, requestUrlList.get(0), token_collect, json_cits_collect,
					TourismCollectResponseHandler.class);
		}

	}
	
	/**
	 * Only the reference is stored; nothing is redrawn here.
	 */
	public void setData(ITravelItemBean mITravelItemBean) {
		this.mITravelItemBean = mITravelItemBean;

	}
}
