/*
 * Shows the detail page for one tourism ticket. It reads the ticket id, travel date and collected
 * flag from the launching intent, then posts a request. The response comes back to onResult, which
 * fills the header view, the operation bar, the price list and the rows of attribute text. setData
 * flattens each day's price list into one list. A collapsed view shows only the first day's
 * prices, and the expand_status text switches between that and the full list. A static instance
 * reference lets finishSelf close the page from elsewhere.
 */
package com.dallalix.cits.tourismticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseDetailRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.tourismticket.adapter.TourismTicketPriceListAdapter;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TicketAttributeInfo;
import com.dallalix.cits.tourismticket.domain.TicketPriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.tourismticket.handler.TourismTicketDetailResponseHandler;
import com.dallalix.cits.tourismticket.view.TicketInfoBaseInfor;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.widget.WidgetTourismTicketDetailOperBar;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityTourismTicketDetail extends BaseDetailRequestActivity
		implements BaseDetailOperBar.OnCollectRequestCallBack {
	/**
	 * Holds the most recently created page so that finishSelf can close it; onDestroy clears it.
	 */
	private static Activity instance;
	private WidgetTourismTicketDetailOperBar tourism_ticket_detail_operbar;

	private String ticketId; // 票务ID
	private String time; // 启程日期
	private TourismTicketDetailInfo ticketDetailInfo;
	private TicketInfoBaseInfor baseInfor;
	private ListView listview_pricelist;
	private TourismTicketPriceListAdapter priceListAdapter;
	/**
	 * These are the clickable rows that open a text page. All but product_introduction are shown
	 * or hidden by setToGone according to whether their attribute text is present.
	 */
	private RelativeLayout product_introduction, Due_to_that, scenic_introduction, tourist_notice, tourist_beihzu, tourist_luxian, tourist_youwan;
	private TextView expand_status; // 展开/收起
	/**
	 * Each string caches the description of the attribute whose name matches the row; they are
	 * filled by setToGone and read again in onClick.
	 */
	private String str_yuding, str_jingqu, str_youke, str_beizhu, str_youwan, str_luxian;
	private int iselectric;

	protected ShareHandler handler;

	/**
	 * Used both as the request id and as the index into requestUrlList, so it must match the
	 * position at which initRequestData adds the URL.
	 */
	private final int REQUEST_TOURISM_TICKET_DETAIL_ID = 0;
	private boolean mFromCollect = false;
	/**
	 * topPriceInfos is the collapsed list, holding the first day's prices only. allPriceInfos is
	 * every day's prices joined in order, and is shown when expanded.
	 */
	private ArrayList<PriceInfo> topPriceInfos = new ArrayList<PriceInfo>();
	private ArrayList<PriceInfo> allPriceInfos = new ArrayList<PriceInfo>();
	private boolean isExpaned = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequest();
		setContentView(R.layout.cits_tourism_ticket_detail);
		instance = this;
		Bundle bundle = getIntent().getExtras();
		ticketId = bundle.getString("ticketId");
		time = bundle.getString("time");
		mFromCollect = bundle.getBoolean("fromCollect");
		// A missing or empty date falls back to today's date, so the request always carries a
		// date.
		if (StringUtil.isNull(time)) {
			time = CommonUtil.getCurrentDate();
		}
		LogUtil.V("ticketId:" + ticketId + "time:" + time);
		handler = new ShareHandler(this);
		tourism_ticket_detail_operbar = (WidgetTourismTicketDetailOperBar) findViewById(R.id.tourism_ticket_detail_operbar);
		tourism_ticket_detail_operbar.setActivity(this);
		tourism_ticket_detail_operbar.setOnCollectRequestCallBack(this);
		tourism_ticket_detail_operbar.sethandler(handler);
		// The collected state starts from the launching flag and is later updated through
		// onCollectRequestOver.
		tourism_ticket_detail_operbar.setIsCollected(mFromCollect);
		route_detail_container = (ScrollView) findViewById(R.id.route_detail_container);

		product_introduction = (RelativeLayout) findViewById(R.id.product_introduction);
		Due_to_that = (RelativeLayout) findViewById(R.id.Due_to_that);
		scenic_introduction = (RelativeLayout) findViewById(R.id.scenic_introduction);
		tourist_notice = (RelativeLayout) findViewById(R.id.tourist_notice);
		tourist_beihzu = (RelativeLayout) findViewById(R.id.tourist_beizhu);
		tourist_luxian = (RelativeLayout) findViewById(R.id.tourist_luxian);
		tourist_youwan = (RelativeLayout) findViewById(R.id.tourist_youwan);
		product_introduction.setOnClickListener(this);
		Due_to_that.setOnClickListener(this);
		scenic_introduction.setOnClickListener(this);
		tourist_notice.setOnClickListener(this);
		tourist_beihzu.setOnClickListener(this);
		tourist_luxian.setOnClickListener(this);
		tourist_youwan.setOnClickListener(this);

		baseInfor = (TicketInfoBaseInfor) findViewById(R.id.ticket_info_base_infor);
		listview_pricelist = (ListView) findViewById(R.id.listview_tickets);
		priceListAdapter = new TourismTicketPriceListAdapter(this);
		listview_pricelist.setAdapter(priceListAdapter);
		expand_status = (TextView) findViewById(R.id.expand_status);
		expand_status.setOnClickListener(this);
		// The progress UI is created and shown before the request, so it covers the page until
		// onResult hides it on success.
		createProgress();
		showProgress(true);
		showProgressbar();
		requestTicketDetail(ticketId, time);
	}

	/**
	 * 判断哪些控件显示，哪些不显示
	 */
	private void setToGone() {
		// Nothing changes when the detail or its attribute list is absent or empty; the rows then
		// keep the visibility they were given by the layout.
		if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
			// If two attributes share a name, the last one in the list wins. Both
			// scenic-introduction names feed the same string.
			for (TicketAttributeInfo ticketAttributeInfo : ticketDetailInfo.getAttributeInfos()) {
				if ("预订说明".equals(ticketAttributeInfo.getAttr_name())) {
					str_yuding = ticketAttributeInfo.getDescription();
				}
				if ("景区介绍".equals(ticketAttributeInfo.getAttr_name()) ||
						"景点介绍".equals(ticketAttributeInfo.getAttr_name())) {
					str_jingqu = ticketAttributeInfo.getDescription();
				}
				if ("游客须知".equals(ticketAttributeInfo.getAttr_name())) {
					str_youke = ticketAttributeInfo.getDescription();
				}
				if ("备注".equals(ticketAttributeInfo.getAttr_name())) {
					str_beizhu = ticketAttributeInfo.getDescription();
				}
				if ("游玩须知".equals(ticketAttributeInfo.getAttr_name())) {
					str_youwan = ticketAttributeInfo.getDescription();
				}
				if ("乘车路线".equals(ticketAttributeInfo.getAttr_name())) {
					str_luxian = ticketAttributeInfo.getDescription();
				}
			}
			setVis(str_yuding, Due_to_that);
			setVis(str_jingqu, scenic_introduction)	;
			setVis(str_youke, tourist_notice)		;
			setVis(str_beizhu, tourist_beihzu)		;
			setVis(str_youwan, tourist_youwan)    ;
			setVis(str_luxian, tourist_luxian)	;
		}
	}

	/**
	 * 根据信息内容判断控件是否显示
	 * @param str
	 * @param v
	 */
	private void setVis(String str, RelativeLayout v) {
		// Any row whose description StringUtil.isNull reports as missing is removed from the
		// layout with GONE, not just hidden.
		if (StringUtil.isNull(str)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.expand_status:
				// Toggles between the collapsed and full price lists; showMore records the new
				// state in isExpaned.
				if (isExpaned) {
					// 收起
					showMore(false);
				} else {
					// 展开
					showMore(true);
				}
				break;
			// Clicking the no-data view sends the same request again with the id and date kept
			// from onCreate.
			case R.id.txt_no_data:
				requestTicketDetail(ticketId, time);
				break;
			case R.id.product_introduction: // 产品介绍
				// Product introduction uses the first attribute's description whatever its name,
				// instead of a cached string.
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this,
							ticketDetailInfo.getAttributeInfos().get(0).getDescription(), "产品介绍");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "产品介绍");
				}
				break;
			case R.id.Due_to_that: // 预订说明
				// The guard only checks that some attributes exist. If none matched this row, the
				// cached string passed on may still be null, but such a row was already set to
				// GONE by setToGone.
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, str_yuding, "预订说明");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "预订说明");
				}
				break;
			case R.id.scenic_introduction: // 景区介绍
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, str_jingqu, "景点介绍");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "景点介绍");
				}
				break;
			case R.id.tourist_notice: // 游客须知
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, str_youke, "游客须知");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "游客须知");
				}
				break;
			case R.id.tourist_youwan: // 游玩须知
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, str_youwan, "游玩须知");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "游玩须知");
				}
				break;
			case R.id.tourist_luxian: // 乘车路线
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, str_luxian, "乘车路线");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "乘车路线");
				}
				break;
			case R.id.tourist_beizhu: // 备注
				if (ticketDetailInfo != null && ticketDetailInfo.getAttributeInfos() != null && !ticketDetailInfo.getAttributeInfos().isEmpty()) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, str_beizhu, "备注");
				} else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityTourismTicketDetail.this, "暂无信息说明", "备注");
				}
				break;
		}
	}

	@Override
	public void onResult(long rId, Bundle params, HandledResult result) {
		// The adapter settings (price type 1, the electric flag) are applied before setData hands
		// it rows. setToGone runs after setData, so the attribute rows are hidden only once the
		// prices are in place.
		showProgress(true);
		showNodata();
		ticketDetailInfo = (TourismTicketDetailInfo) result.obj;
		if (ticketDetailInfo != null) {
			tourism_ticket_detail_operbar.setVisibility(View.VISIBLE);
			tourism_ticket_detail_operbar.setData(ticketDetailInfo);
			baseInfor.setData(ticketDetailInfo, ticketDetailInfo.getLowestPrice());
			baseInfor.startScroll();
			setPriceInfoType(1);
			setIsElectric(ticketDetailInfo.getTicketInfo().getIselectric());
			setData(ticketDetailInfo);
			setToGone();
			showProgress(false);
		} else {
			// When the result holds no detail object, only a toast is shown and the progress state
			// set above is left as it is.
			LogUtil.showShortToast(this, "票务信息不存在");
		}

	}

	@Override
	public void onCollectRequestOver(boolean isCollected) {
		tourism_ticket_detail_operbar.setIsCollected(isCollected);
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this page, so a newer instance
		// that replaced it stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Ends the current detail page if one exists and is not already finishing; it does nothing
	 * otherwise.
	 */
	public static void finishSelf() {
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("旅游票务详情");
		// The detail URL comes from a string resource and is appended at index 0, the index
		// requestTicketDetail reads.
		String tourism_ticket_detail = this.getResources().getString(R.string.tourism_ticket_detail);
		requestUrlList.add(tourism_ticket_detail);
	}

	/**
	 * 获得旅游票务详情相关数据
	 * 
	 * @param ticket_id
	 * @param time
	 */
	private void requestTicketDetail(String ticket_id, String time) {
		String json_cits_tourism_ticket_detail = JsonStringWriter.getTourismTicketDetailJson(ticket_id, time);
		// The token is the MD5 of the exact JSON body sent, so both must be built from the same
		// string.
		String token_tourism_ticket_detail = MD5.getInstance().encryption(json_cits_tourism_ticket_detail);
		request(REQUEST_TOURISM_TICKET_DETAIL_ID, requestUrlList.get(REQUEST_TOURISM_TICKET_DETAIL_ID), token_tourism_ticket_detail, json_cits_tourism_ticket_detail, TourismTicketDetailResponseHandler.class);
	}

	/**
	 * 展开/收起
	 * @param value
	 */
	private void showMore(boolean value) {
		// Each toggle also publishes the full list through the application object, so it holds the
		// latest allPriceInfos.
		CitsApplication.getInstance().setAllPriceInfos(allPriceInfos);
		if (value) {
			priceListAdapter.setList(allPriceInfos);
			// Both states use the same blue colour; only the text differs between "all loaded" and
			// "see more".
			expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.already_loaded_all);
		} else {
			priceListAdapter.setList(topPriceInfos);
			expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.click_tosee_more_price_infor);
		}
		isExpaned = value;
	}

	public void setIsElectric(int iselectric) {
		this.iselectric = iselectric;
		priceListAdapter.setIsElectric(this.iselectric);
	}

	public void setPriceInfoType(int priceInfoType) {
		priceListAdapter.setPriceInfoType(priceInfoType);
	}

	/**
	 * 为控件设置从服务器获得的数据
	 * 
	 * @param detailInfo
	 */
	public void setData(TourismTicketDetailInfo detailInfo) {
		// The detail is given to the adapter before the early return, so even a ticket with no
		// prices reaches the adapter.
		ArrayList<TicketPriceInfo> priceInfos = detailInfo.getTicketPriceInfos();
		priceListAdapter.setTourismTicketDetailInfo(detailInfo);
		if (null == priceInfos || priceInfos.size() <= 0) {
			return;
		}
		// The first day's first element is only changed when its price list holds an entry.
		TicketPriceInfo firstPriceInfo = priceInfos.get(0);
		// topPriceInfos refers to the first day's own list rather than a copy, so changes made
		// here also show in allPriceInfos.
		topPriceInfos = firstPriceInfo.getPriceInfos() != null ? firstPriceInfo.getPriceInfos() : new ArrayList<PriceInfo>();

		if (!topPriceInfos.isEmpty()) {
			topPriceInfos.get(0).setTicket_price(firstPriceInfo.getLowestPrice());
			topPriceInfos.get(0).setWhich_date(firstPriceInfo.getDate());
			topPriceInfos.get(0).setShowTitle(true);
		}

		Iterator<TicketPriceInfo> iterator = priceInfos.iterator();
		while (iterator.hasNext()) {
			TicketPriceInfo ticketPriceInfo = iterator.next();
			ArrayList<PriceInfo> currentPriceInfos = ticketPriceInfo.getPriceInfos();
			if (null != currentPriceInfos && currentPriceInfos.size() > 0) {
				// The first price of each day carries the day's title, lowest price and date. For
				// example, days of 3 and 2 prices mark entries 1 and 4 of the joined list.
				currentPriceInfos.get(0).setShowTitle(true);
				currentPriceInfos.get(0).setTicket_price(ticketPriceInfo.getLowestPrice());
				currentPriceInfos.get(0).setWhich_date(ticketPriceInfo.getDate());
			}
			// A day with a null list is skipped, and one with an empty list adds nothing.
			if (null == currentPriceInfos) {
				continue;
			}
			Iterator<PriceInfo> iterator2 = currentPriceInfos.iterator();
			while (iterator2.hasNext()) {
				PriceInfo priceInfo = iterator2.next();
				// Each price keeps a reference to its own day's list, so the adapter can reach the
				// other prices of the same day.
				priceInfo.setCurrentPriceInfos(currentPriceInfos);
				allPriceInfos.add(priceInfo);
			}
		}
		// With a single day, the full and collapsed lists are the same. The toggle is therefore
		// greyed and disabled instead of offering more.
		if (1 == priceInfos.size()) {
			expand_status.setTextColor(getResources().getColor(R.color.gray_cccccc));
			expand_status.setText(R.string.already_loaded_all_real);
			expand_status.setEnabled(false);
			// 只有一天
			priceListAdapter.setList(topPriceInfos);
		} else {
			// With several days, the page starts collapsed to the first day's prices, and the full
			// list is published to the application object.
			showMore(false);
		}
	}

}
