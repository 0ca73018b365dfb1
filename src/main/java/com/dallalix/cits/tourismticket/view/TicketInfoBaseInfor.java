/*
 * Compound view that shows the basic facts of one tourism ticket detail: picture area, name with
 * one of two icons chosen by the iselectric flag, sale price, ticket type text, city, place and
 * the bookable ticket items. The constructor inflates the layout into this view, sizes the picture
 * container and looks up each child once; setData then fills them from a TourismTicketDetailInfo.
 * The first bookable item goes into a fixed text view, and each further distinct item is appended
 * as a new row of a table.
 */
package com.dallalix.cits.tourismticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TicketPriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailBaseInfor;
import com.dallalix.cits.widget.ScrollableViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TicketInfoBaseInfor extends BaseDetailBaseInfor{
	/**票务名称*/
	private TextView txt_ticket_name;
	/**价格*/
	private TextView txt_sale_price;
	/**门票类型*/
	private TextView txt_tourism_ticket_type;
	/**城市*/
	private TextView txt_tourism_ticket_city;
	/**观光地*/
	private TextView txt_tourism_ticket_viewsopt_addr;
	/**可订票数*/
	private TextView txt_tourism_ticket_available_tickets;
	/**除第一项以外的可订票项列表*/
	private TableLayout tourism_ticket_detailinfor_container;
	/**TourismTicket详情*/
	private TourismTicketDetailInfo mTicketDetailInfo;
	/**TourismTicket 基本信息*/
	public TicketInfoBaseInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaches the inflated layout to this view, which the findViewById calls below need in
		// order to find its children.
		mInflater.inflate(R.layout.cits_tourism_ticket_info_baseinfor, this, true);
		// Called before pics_width, pics_height and the padding values are read below to size the
		// picture container.
		initPicsParams();
		pics_container = (LinearLayout)findViewById(R.id.pics_container);
		pics_radio_group = (RadioGroup)findViewById(R.id.pics_radio_group);
		RelativeLayout.LayoutParams params_pics_container = (RelativeLayout.LayoutParams)pics_container.getLayoutParams();
		params_pics_container.width = pics_width;
		params_pics_container.height = pics_height;
		pics_container.setPadding(padding_left_right, padding_top_bottom, padding_left_right, padding_top_bottom);
		pics_container.setLayoutParams(params_pics_container);
		pics_scroll = (ScrollableViewGroup)findViewById(R.id.pics_scroll);
		pics_scroll.setScrollable(false);
		txt_ticket_name = (TextView)findViewById(R.id.txt_ticket_name);
		txt_sale_price = (TextView)findViewById(R.id.txt_sale_price);
		txt_tourism_ticket_type = (TextView)findViewById(R.id.txt_tourism_ticket_type);
		txt_tourism_ticket_city = (TextView)findViewById(R.id.txt_tourism_ticket_city);
		txt_tourism_ticket_viewsopt_addr = (TextView)findViewById(R.id.txt_tourism_ticket_viewsopt_addr);
		txt_tourism_ticket_available_tickets = (TextView)findViewById(R.id.txt_tourism_ticket_available_tickets);
		tourism_ticket_detailinfor_container = (TableLayout)findViewById(R.id.tourism_ticket_detailinfor_container);
	}
	/**
	 * Does nothing when the detail is null; otherwise getTicketInfo() and its name must be
	 * non-null, since the name is trimmed, and the price list must be non-null, since it is
	 * iterated.
	 */
	public void setData(TourismTicketDetailInfo ticketDetailInfo, String salesPrice){
		mTicketDetailInfo = ticketDetailInfo;
		if (null != mTicketDetailInfo) {
			String pic_path = mTicketDetailInfo.getTicketInfo().getLink_pic1();
			// imagePath gets the screen-adjusted path, while setImagePath below receives the raw
			// link with "@" as its second argument.
			imagePath = "./domestic" + StringUtil.getImgUrl(pic_path);
			imagePath = CommonUtil.getPicUrlByScreen(imagePath, 5);
			setImagePath(pic_path, "@");
			txt_ticket_name.setText(mTicketDetailInfo.getTicketInfo().getName().trim());
			txt_sale_price.setText(salesPrice);
			String code_ticket_type = mTicketDetailInfo.getTicketInfo().getCode_ticket_type();
			// Only three codes are mapped; for any other code the type text is left as it was.
			if ("0008".equals(code_ticket_type)) {
				txt_tourism_ticket_type.setText("景点门票");
			}else if ("0012".equals(code_ticket_type)) {
				txt_tourism_ticket_type.setText("自助餐劵");
			}else if ("0019".equals(code_ticket_type)) {
				txt_tourism_ticket_type.setText("旅游电子票");
			}
			// A value of exactly 1 selects the dianzipiao drawable; any other value, including the
			// default 0, selects xianpiao.
			if (1 == mTicketDetailInfo.getTicketInfo().getIselectric()) {
				txt_ticket_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dianzipiao, 0, 0, 0);
			}else {
				txt_ticket_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xianpiao, 0, 0, 0);
			}
			txt_tourism_ticket_city.setText(mTicketDetailInfo.getTicketInfo().getCity_name());
			String place_name = mTicketDetailInfo.getTicketInfo().getPlace_name();
			if (StringUtil.isNull(place_name)) {
				txt_tourism_ticket_viewsopt_addr.setText("暂无地址");
			}else {
				txt_tourism_ticket_viewsopt_addr.setText(mTicketDetailInfo.getTicketInfo().getPlace_name());
			}
			
			// Collects each distinct num_product value across all price groups. remove returns
			// true when the value was present, and both branches append it, so every value appears
			// once, placed after its last occurrence: inputs "2", "5", "2" give [2], then [2, 5],
			// then [5, 2].
			ArrayList<String> available_tickets = new ArrayList<String>();
			ArrayList<TicketPriceInfo> ticketPriceInfos = mTicketDetailInfo.getTicketPriceInfos();
			for (TicketPriceInfo ticketPriceInfo : ticketPriceInfos) {
				ArrayList<PriceInfo> priceInfos = ticketPriceInfo.getPriceInfos();
				for(PriceInfo priceInfo: priceInfos){
					//已存在的项先移除再追加到末尾，保证不重复
					if (available_tickets.remove(priceInfo.getNum_product())) {
						available_tickets.add(priceInfo.getNum_product());
					}else {
						available_tickets.add(priceInfo.getNum_product());
					}
				}
			}
			// A plain copy of the deduplicated list in the same order.
			ArrayList<String> availableTickets = new ArrayList<String>();
			for (String available_ticket : available_tickets) {
				availableTickets.add(available_ticket);
			}
			// With no items the text view keeps its previous text; with one item no table rows are
			// added.
			if (availableTickets.size() >0) {
				txt_tourism_ticket_available_tickets.setText(availableTickets.get(0));
			}
			if (availableTickets.size() > 1) {
				for (int i = 1; i < availableTickets.size(); i++) {
					addAvailableTicketType(availableTickets.get(i));
				}
			}
		}
	}
	/**
	 * Builds one two-cell table row: an empty 13sp left cell takes the first column, so the ticket
	 * item lands in the second column in 16sp gray.
	 */
	private void addAvailableTicketType(String ticketType){
		TableRow tableRow = new TableRow(mContext);
		TextView txt_left = new TextView(mContext);
		txt_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		txt_left.setTextColor(mContext.getResources().getColor(R.color.black));
		txt_left.setText("");
		tableRow.addView(txt_left);
		TextView txt_right = new TextView(mContext);
		txt_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txt_right.setTextColor(mContext.getResources().getColor(R.color.gray_9a9a9a));
		txt_right.setText(ticketType);
		tableRow.addView(txt_right);
		tourism_ticket_detailinfor_container.addView(tableRow);
	}
}
