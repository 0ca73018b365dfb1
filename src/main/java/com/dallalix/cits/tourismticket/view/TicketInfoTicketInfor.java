/*
 * Shows a ticket's prices grouped by day, plus the ticket's image. setData flattens each day's
 * PriceInfo entries into one list and flags each day's first entry with that day's lowest price
 * and date. The adapter gets either the first day's entries or all of them, and the expand label
 * toggles between the two through showMore. showProductPrice switches to a second mode that hides
 * the list and shows one price with its stock and a quantity picker, read back through
 * getProductNum and getPriceInfo.
 */
package com.dallalix.cits.tourismticket.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.widget.NumSetDevice;
import com.dallalix.cits.tourismticket.adapter.TourismTicketPriceListAdapter;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TicketPriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.widget.ViewGroupHook;

import java.util.ArrayList;
import java.util.Iterator;

public class TicketInfoTicketInfor extends ViewGroupHook implements
		View.OnClickListener {

	private TourismTicketPriceListAdapter priceListAdapter;
	private ListView listview_pricelist;
	/**
	 * Entries of the first day only, shown while the list is collapsed.
	 */
	private ArrayList<PriceInfo> topPriceInfos = new ArrayList<PriceInfo>();
	/**
	 * Every day's entries in day order, shown when expanded; indexOfPriceInfo points into this
	 * list.
	 */
	private ArrayList<PriceInfo> allPriceInfos = new ArrayList<PriceInfo>();
	private boolean isExpaned = false;
	private RelativeLayout ll_title;
	private TextView expand_status;
	private TextView tv_price_show;
	private LinearLayout ll_price;
	private Button rb_01;
	private NumSetDevice nsd;
	private TextView tv_total_num;
	private int iselectric;
	/**
	 * Chosen entry in allPriceInfos; the code here only ever sets it to 0.
	 */
	private int indexOfPriceInfo = 0;
	private NetWorkImageView iv_pro;

	public TicketInfoTicketInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_tourism_ticket_info_ticketinfor, this,
				true);

		listview_pricelist = (ListView) findViewById(R.id.listview_tickets);
		priceListAdapter = new TourismTicketPriceListAdapter(mContext);
		listview_pricelist.setAdapter(priceListAdapter);
		ll_title = (RelativeLayout) findViewById(R.id.ll_title);
		expand_status = (TextView) findViewById(R.id.expand_status);
		expand_status.setOnClickListener(this);
		tv_price_show = (TextView) findViewById(R.id.tv_price_show);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		rb_01 = (Button) findViewById(R.id.rb_01);
		rb_01.setOnClickListener(this);
		nsd = (NumSetDevice) findViewById(R.id.num_device);
		// Sets the picker's least quantity to 1, paired with the message shown for that floor.
		nsd.setLeastNum(1);
		nsd.setShowStr("数量不能少于1");
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		iv_pro = (NetWorkImageView) findViewById(R.id.pro_iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expand_status:
			if (isExpaned)
				showMore(false);
			else
				showMore(true);
			break;

		case R.id.rb_01:
			indexOfPriceInfo = 0;
			changeShow(v);
			break;

		}
	}

	/**
	 * Swaps the adapter between allPriceInfos (true) and topPriceInfos (false) and sets the label
	 * to match. It also records the state that onClick reads for the next toggle.
	 */
	private void showMore(boolean show) {
		if (show) {
			priceListAdapter.setList(allPriceInfos);
			expand_status.setTextColor(getResources()
					.getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.already_loaded_all);

		} else {
			priceListAdapter.setList(topPriceInfos);
			expand_status.setTextColor(getResources()
					.getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.click_tosee_more_price_infor);
		}
		isExpaned = show;
	}

	public void setIsElectric(int iselectric) {

		this.iselectric = iselectric;
		priceListAdapter.setIsElectric(iselectric);
	}

	public void setPriceInfoType(int priceInfoType) {
		priceListAdapter.setPriceInfoType(priceInfoType);
	}

	/**
	 * ticketDetailInfo and its getTicketInfo() must be non-null, because the image URL is built
	 * from them even when there are no price days.
	 */
	public void setData(TourismTicketDetailInfo ticketDetailInfo) {
		ArrayList<TicketPriceInfo> ticketPriceInfos = ticketDetailInfo
				.getTicketPriceInfos();
		priceListAdapter.setTourismTicketDetailInfo(ticketDetailInfo);

		if (ticketPriceInfos != null && ticketPriceInfos.size() > 0) {
			TicketPriceInfo firstTicketPriceInfo = ticketPriceInfos.get(0);

			// A day with a null list yields an empty list, so the size check below and the
			// collapsed adapter still work.
			topPriceInfos = firstTicketPriceInfo.getPriceInfos() != null ? firstTicketPriceInfo
					.getPriceInfos() : new ArrayList<PriceInfo>();
			if (topPriceInfos.size() > 0) {
				topPriceInfos.get(0).setTicket_price(
						firstTicketPriceInfo.getLowestPrice());
				topPriceInfos.get(0).setWhich_date(firstTicketPriceInfo.getDate());
				topPriceInfos.get(0).setShowTitle(true);
			}

			// Walks every day, including the first. Each day's first entry gets the title flag,
			// lowest price and date so the adapter can head that day's group, and every entry
			// keeps a reference to its own day's list.
			Iterator<TicketPriceInfo> iterator = ticketPriceInfos.iterator();
			while (iterator.hasNext()) {
				TicketPriceInfo tempTicketPriceInfo = iterator.next();
				ArrayList<PriceInfo> tempPriceInfos = tempTicketPriceInfo
						.getPriceInfos();
				if (tempPriceInfos != null && tempPriceInfos.size() > 0) {
					tempPriceInfos.get(0).setShowTitle(true);
					tempPriceInfos.get(0).setTicket_price(
							tempTicketPriceInfo.getLowestPrice());
					tempPriceInfos.get(0).setWhich_date(
							tempTicketPriceInfo.getDate());
				}
				// A null day list gives an empty iterator, so that day adds nothing. Example: days
				// with 2, null and 3 entries give allPriceInfos 5 entries and topPriceInfos 2.
				Iterator<PriceInfo> iterator2 = tempPriceInfos != null ? tempPriceInfos
						.iterator() : new ArrayList<PriceInfo>().iterator();
				while (iterator2.hasNext()) {
					PriceInfo tempPriceInfo = iterator2.next();
					tempPriceInfo.setCurrentPriceInfos(tempPriceInfos);
					allPriceInfos.add(tempPriceInfo);
				}
				// Runs after each day but always shows allPriceInfos.get(0), so the result is the
				// same as one call after the loop.
				if (allPriceInfos.size() > 0)
					setCurrPriceShow(allPriceInfos);
			}
			// A single day leaves nothing to expand to, so the label is greyed and disabled and
			// the list stays on that day. With more days the list starts collapsed.
			if (1 == ticketPriceInfos.size()) {
				expand_status.setTextColor(getResources().getColor(
						R.color.gray_cccccc));
				expand_status.setText(R.string.already_loaded_all_real);
				expand_status.setEnabled(false);
				priceListAdapter.setList(topPriceInfos);
			} else
				showMore(false);
		}
		String link_pic1 = ticketDetailInfo.getTicketInfo().getLink_pic1();
		String imgpath = mContext.getResources().getString(R.string.cits_url)
				+ link_pic1;
		iv_pro.loadBitmap(imgpath, BitmapUtil.getDetailPicRandom(), true);
	}

	/**
	 * Puts the list's first entry on rb_01 and fills the price and stock lines. This is where
	 * rb_01 is made visible and marked selected.
	 */
	private void setCurrPriceShow(ArrayList<PriceInfo> tempPriceInfos) {
		PriceInfo priceInfo = tempPriceInfos.get(0);
		rb_01.setText(priceInfo.getNum_product());
		rb_01.setVisibility(View.VISIBLE);
		rb_01.setBackgroundResource(R.drawable.rect_red);
		tv_price_show.setText(Html.fromHtml("价格：" + "<font color='red'> ￥"
				+ priceInfo.getSell_price() + "</font>"));
		tv_total_num.setText("库存" + priceInfo.getTotal_count() + "件");
	}

	/**
	 * Product mode: hides the per-day list and its controls and shows the single-price block that
	 * setCurrPriceShow fills.
	 */
	public void showProductPrice() {
		ll_title.setVisibility(View.GONE);
		expand_status.setVisibility(View.GONE);
		listview_pricelist.setVisibility(View.GONE);
		ll_price.setVisibility(View.VISIBLE);

	}

	/**
	 * Resets rb_01 to the unselected look, then marks the clicked view selected; onClick only
	 * passes rb_01, so it ends up selected. Reads allPriceInfos at indexOfPriceInfo, so that list
	 * must hold an entry there.
	 */
	public void changeShow(View view) {
		rb_01.setBackgroundResource(R.drawable.rect_gray);
		rb_01.setTextColor(getResources().getColor(R.color.product_text_color));
		view.setBackgroundResource(R.drawable.rect_red);
		((Button) view).setTextColor(getResources().getColor(
				R.color.product_price));
		tv_price_show.setText(Html.fromHtml("价格：" + "<font color='red'> ￥"
				+ allPriceInfos.get(indexOfPriceInfo).getSell_price()
				+ "</font>"));
		tv_total_num.setText("库存"
				+ allPriceInfos.get(indexOfPriceInfo).getTotal_count() + "件");
	}

	public int getProductNum() {
		return nsd.getCurrentShowNum();
	}

	public PriceInfo getPriceInfo() {
		// No price for the first day leaves nothing to order.
		return allPriceInfos.isEmpty() ? null : allPriceInfos.get(indexOfPriceInfo);
	}

}
