/*
 * Drives the hotel order-fill screen: it reads the hotel detail, room list and chosen room index
 * from the launching Intent, shows them, fills a HotelOrderInfo and keeps the order total current.
 * onCreate runs inintview before setview, so the views and Intent data exist before the order
 * fields and the price are worked out. Picker results for room type, breakfast, guests, contact
 * and invoice return through onActivityResult and update orderInfo and the child views. The
 * check-in view reports count changes through onNumChanged, which recomputes the total. The pay
 * button checks the child views, copies guest and contact data into orderInfo and opens the
 * confirm screen.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.entity.HotelInfo;
import com.dallalix.cits.hotel.entity.HotelOrderInfo;
import com.dallalix.cits.hotel.entity.HotelOtherPriceInfo;
import com.dallalix.cits.hotel.entity.HotelRoomInfo;
import com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo;
import com.dallalix.cits.hotel.view.CheckInPersonInfor;
import com.dallalix.cits.hotel.view.HotelDateDetailsInfo;
import com.dallalix.cits.hotel.view.ViewHotelContentInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.ViewFaPiaoInfor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店订单填写
 */
public class ActivityHotelOrder extends Activity implements View.OnClickListener,
		HotelPriceChangeCallBack {

	private CheckInPersonInfor checkInPersonInfor;
	private HotelDateDetailsInfo hotel_deate_details_info;
	private HotelDetailInfo mHotelDetailInfo;
	private ArrayList<HotelInfo> hotelVoArr;
	private HotelOtherPriceInfo otherPriceVo;
	private RelativeLayout rl_hotel_type;
	private TextView txt_hotel_type;
	private TextView txt_pay;
	private TextView tv_hotel_name, tv_stay_in_time, tv_stay_out_time;
	private TextView txt_totalprice;
	private ViewHotelContentInfo view_hotel_content_info;
	private HotelOrderInfo orderInfo;
	private ArrayList<HotelRoomInfo> hotelRoomInfos;
	private ArrayList<HotelRoomPerDayInfo> roomLs;
	private HotelRoomInfo roominfo;
	String start_date;
	String end_date;
	private RelativeLayout rl_show;
	/**
	 * Static handle set in inintview so finishSelf can close this screen from elsewhere; onDestroy
	 * clears it only while it still points at this activity, so an older instance being destroyed
	 * does not wipe a newer one.
	 */
	private static Activity instance;
	private ArrayList<HotelRoomInfo> roomList;
	/**
	 * Request code for the room-type picker; onActivityResult matches its result on the same
	 * value.
	 */
	private final int HOME_TYPE = 0;
	private int position;
	private ViewFaPiaoInfor viewfapiao;
	/**
	 * Working copies of counts and unit prices; calculateTotalPrice reloads them from orderInfo on
	 * every run, and the pay handler writes rom_num back as the room count.
	 */
	private long add_bed_num = 0, breakfast_price = 0, breakfast_num = 0,
			rom_num = 1, add_bed_price = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_hotel_order);

		// Order matters: setview reads the fields and views assigned in inintview.
		inintview();
		setview();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void inintview() {
		instance = this;
		orderInfo = new HotelOrderInfo();
		rl_show = (RelativeLayout) findViewById(R.id.rl_show);

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.order_write));

		mHotelDetailInfo = (HotelDetailInfo) getIntent().getSerializableExtra(
				"hotelDetailInfo");
		hotelRoomInfos = (ArrayList<HotelRoomInfo>) getIntent()
				.getSerializableExtra("hotelRoomInfos");
		// Unboxed straight from the extra, so the launching Intent must carry "position".
		position = (Integer) getIntent().getSerializableExtra("position");

		viewfapiao = (ViewFaPiaoInfor) findViewById(R.id.view_hotel_fapiao_info);
		tv_hotel_name = (TextView) findViewById(R.id.tv_hotel_name);
		rl_hotel_type = (RelativeLayout) findViewById(R.id.rl_hotel_type);
		txt_hotel_type = (TextView) findViewById(R.id.txt_hotel_type);
		tv_stay_in_time = (TextView) findViewById(R.id.tv_stay_in_time);
		tv_stay_out_time = (TextView) findViewById(R.id.tv_stay_out_time);
		hotel_deate_details_info = (HotelDateDetailsInfo) findViewById(R.id.hotel_deate_details_info);
		checkInPersonInfor = (CheckInPersonInfor) findViewById(R.id.view_check_in_person_infor);
		view_hotel_content_info = (ViewHotelContentInfo) findViewById(R.id.view_hotel_content_info);
		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_pay = (TextView) findViewById(R.id.txt_pay);
	}

	private void setview() {
		if (mHotelDetailInfo != null) {
			if (mHotelDetailInfo.getHotelVoArr() != null) {
				hotelVoArr = mHotelDetailInfo.getHotelVoArr();
				// Header text and room fields are filled only when the hotel list has at least one
				// entry; the first hotel is the one used throughout.
				if (hotelVoArr.size() > 0) {
					roomList = hotelRoomInfos;
					// Stay dates come from shared static fields in CitsConstants, not from the
					// Intent.
					start_date = CitsConstants.hoteldepadate;
					end_date = CitsConstants.hotelbackdate;

					tv_hotel_name.setText(hotelVoArr.get(0).getHotel_cname());
					tv_stay_in_time.setText(getResources().getString(
							R.string.stay_in_time_tip)
							+ "  " + start_date);
					tv_stay_out_time.setText(getResources().getString(
							R.string.stay_out_time_tip)
							+ "  " + end_date);
					txt_hotel_type.setText(roomList.get(position).getRoom_name());

					roomLs = roomList.get(position).getRoomLs();
					hotel_deate_details_info.setData(roomLs);

					orderInfo.setHotel_id(hotelVoArr.get(0).getHotel_id());
					orderInfo.setStart_date(start_date);
					orderInfo.setEnd_date(end_date);
					orderInfo.setAddress(hotelVoArr.get(0).getAddress());
					orderInfo.setTran_breakfast_type(roomList.get(position)
							.getTran_breakfast_type());
					orderInfo.setRom_type(roomList.get(position).getRoom_name());
					orderInfo.setRoom_type_id(roomList.get(position)
							.getRoom_type_id());
					// The stored unit price is the first day's sale price of the chosen room.
					orderInfo.setRom_unit_price(roomLs.get(0).getSale_price());
					orderInfo.setSale_avg_price(roomList.get(position)
							.getSale_avg_price());
					orderInfo.setSupply_id(hotelVoArr.get(0).getSupply_id());
				}
			}

			// Runs whenever the detail is present; the first breakfast option becomes the default
			// breakfast price and id.
			otherPriceVo = mHotelDetailInfo.getOtherPriceVo();
			orderInfo.setAdd_bed_unit_price(otherPriceVo.getAdd_price());
			orderInfo
					.setBreakfas_unit_price(otherPriceVo.getBreakfasePriceVos()
							.get(0).getFood_price());
			orderInfo.setBreakfas_id(otherPriceVo.getBreakfasePriceVos().get(0)
					.getFood_id());
			LogUtil.V("otherPriceVo  = " + otherPriceVo);

			// Passes this activity, which implements HotelPriceChangeCallBack, with the same
			// orderInfo object, so values the check-in view writes into orderInfo are the ones
			// calculateTotalPrice reads.
			checkInPersonInfor.setData(otherPriceVo, this, orderInfo);
			checkInPersonInfor.setShowView(rl_show);
		}

		rl_hotel_type.setOnClickListener(this);
		txt_pay.setOnClickListener(this);

		// Sets the initial total once all order fields above are in place.
		calculateTotalPrice();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			// Defaults to -1; the guest branch below treats -2 as a single picked contact.
			int position = extras.getInt("position", -1);
			switch (requestCode) {
			case HOME_TYPE:
				// 酒店房型
				roominfo = (HotelRoomInfo) extras.getSerializable("roomInfo");

				// Swapping the per-day list changes the prices calculateTotalPrice sums, so the
				// total is recomputed at the end of this case.
				roomLs = roominfo.getRoomLs();
				hotel_deate_details_info.setData(roomLs);
				hotel_deate_details_info.notifyadapter();// 日程通知刷新
				txt_hotel_type.setText(roominfo.getRoom_name());
				orderInfo.setSale_avg_price(roominfo.getSale_avg_price());
				// Room id and name come from the "itemid"/"itemname" extras rather than from
				// roominfo.
				orderInfo.setRoom_type_id(extras.getString("itemid"));
				orderInfo.setRom_type(extras.getString("itemname"));
				calculateTotalPrice();
				break;

			case CitsConstants.REQUEST_CODE_BREAKFAS_TYPE:
				// 早餐类型
				String id = extras.getString("itemid");
				String name = extras.getString("itemname");
				String price = extras.getString("itemprice");
				orderInfo.setBreakfas_id(id);
				// Only the breakfast id and the displayed choice change here; the total is not
				// recomputed in this case.
				checkInPersonInfor.setBreakfasType(id, name, price);
				break;

			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:
				int stayInPersonNum = checkInPersonInfor.getstayInPersonNum();
				// -2 returns one contact; any other position returns a list to spread over the
				// guest slots.
				if (-2 == position) {
					// 常用联系人列表获取
					CommonContactInfo contactinfo = (CommonContactInfo) extras
							.getSerializable("contactinfo");
					checkInPersonInfor.setStayInPerson(contactinfo.traveler_name);
				} else {
					ArrayList<CommonContactInfo> commonContactInfos = (ArrayList<CommonContactInfo>) extras
							.getSerializable("commonContactInfos");
					List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
					// With 3 slots, 5 picked contacts fill only the first 3 slots; with 2 picked,
					// both are used by the last branch.
					if (commonContactInfos.size() > stayInPersonNum) {
						for (int i = 0; i < stayInPersonNum; i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", commonContactInfos.get(i).traveler_name);
							listItem.add(map);
						}
						checkInPersonInfor.setStayInPerson(listItem, position);

					} else if (stayInPersonNum == 1) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", commonContactInfos.get(0).traveler_name);
						listItem.add(map);
						checkInPersonInfor.setStayInPerson(listItem, position);
					}
					// 不多于入住人数
					else if (!(commonContactInfos.size() >= stayInPersonNum
							&& commonContactInfos.size() != stayInPersonNum)) {
						for (int i = 0; i < commonContactInfos.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", commonContactInfos.get(i).traveler_name);
							listItem.add(map);
						}
						checkInPersonInfor.setStayInPerson(listItem, position);
					}
				}

				break;

			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT:
				// 常用联系人列表获取
				CommonContactInfo commonContactInfo = (CommonContactInfo) extras
						.getSerializable("contactinfo");
				view_hotel_content_info.setData(commonContactInfo);
				break;

			// Request code 2 returns an invoice choice whose attrname is shown in the invoice
			// view.
			case 2:
				// 发票
				AttributeEntity attrentity = (AttributeEntity) extras
						.getSerializable("attrentity");
				viewfapiao.setFaPiao(attrentity.attrname);
				break;

			default:
				break;
			}

		}

	}

	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {

		case R.id.txt_pay:

			HotelOrderInfo checkInPerson = checkInPersonInfor.collectData();
			ContactInfo contactInfo = view_hotel_content_info.collectData();
			// Continues only when checkInPerson.isError() returns true and the contact view
			// reports NO_ERROR; otherwise the click does nothing more.
			if (checkInPerson.isError() && contactInfo.error == ViewHotelContentInfo.NO_ERROR) {
				// /进行数据校验
				if (!view_hotel_content_info.isClauseRead()) {
					// 没有阅读条约
					LogUtil.showShortToast(this, "请阅读须知");
					return;
				}
				orderInfo.setAdult_num(checkInPerson.getAdult_num());
				orderInfo.setGuest_list(checkInPerson.getGuest_list());
				orderInfo.setHotel_name(hotelVoArr.get(0).getHotel_cname());
				orderInfo.setRoom_num(String.valueOf(rom_num));
				orderInfo.setPerson_req(checkInPerson.getPerson_req());
				orderInfo.setLink_name(contactInfo.contactName);
				orderInfo.setLink_phone(contactInfo.phoneNum);

				// When the invoice box is ticked but its data is incomplete, the break stops
				// before the confirm screen opens.
				if (viewfapiao.ch_fapiao.isChecked() && !viewfapiao.isDataRight()) {//如果选中，需要判断是否填写数据
					break;
				}
				// An invoice is attached only when the invoice view returns non-empty text.
				if (!StringUtil.isNull(viewfapiao.getFaPiaoInfo())) {
					orderInfo.setInvoice(viewfapiao.getFaPiaoInfo());
				}
				// The filled orderInfo, including the totals set by calculateTotalPrice, goes to
				// the confirm screen.
				ActivitySkipUtil.skipToHotelOrderConfirm(this, orderInfo);
			}
			break;

		case R.id.rl_hotel_type:
			// 酒店房型
			ActivitySkipUtil.skipToHotelHomeType(this, roomList, HOME_TYPE);
			break;

		default:
			break;
		}

	}

	@Override
	public void onNumChanged() {
		calculateTotalPrice();
	}

	/**
	 * 计算订单总价
	 */
	private void calculateTotalPrice() {
		// 房间总价
		long room_price = 0;// 每天房间的总价
		// Sums the sale price of every day in the stay and skips days whose price is null; prices
		// are parsed with Long.valueOf, so they must be whole-number strings.
		for (int i = 0; i < roomLs.size(); i++) {
			if (roomLs.get(i).getSale_price() != null) {
				room_price += Long.valueOf(roomLs.get(i).getSale_price());
			}
		}
		LogUtil.V("room_price = " + room_price);
		// Argument order is end date, then start date; the result scales the breakfast and
		// extra-bed costs.
		long days = CommonUtil.daysBetween(orderInfo.getEnd_date(),
				orderInfo.getStart_date());

		if (!StringUtil.isNull(orderInfo.getRoom_num())) {
			rom_num = Long.valueOf(orderInfo.getRoom_num());
		} else {
			rom_num = 1;
		}
		if (!StringUtil.isNull(orderInfo.getAdd_bed_unit_price())) {
			add_bed_price = Long.valueOf(orderInfo.getAdd_bed_unit_price());
		} else {
			add_bed_price = 0;
		}
		if (!StringUtil.isNull(orderInfo.getAdd_bed_num())) {
			add_bed_num = Long.valueOf(orderInfo.getAdd_bed_num());
		} else {
			add_bed_num = 0;
		}
		if (!StringUtil.isNull(orderInfo.getBreakfas_unit_price())) {
			breakfast_price = Long.valueOf(orderInfo.getBreakfas_unit_price());
		} else {
			breakfast_price = 0;
		}
		if (!StringUtil.isNull(orderInfo.getBreakfast_num())) {
			breakfast_num = Long.valueOf(orderInfo.getBreakfast_num());
		} else {
			breakfast_num = 0;
		}
		// Example: days priced 300 and 320 give room_price 620; with 2 rooms that is 1240; 1 extra
		// bed at 50 for 2 days adds 100; breakfast 30 × 2 × 2 days adds 120; the total is 1460, of
		// which 120 is meals.
		long breakfast_total_price = breakfast_price * breakfast_num * days;//早餐总价
		long add_bed_totalprice = add_bed_num * add_bed_price * days;//加床总价
		LogUtil.V("早餐总价： " + breakfast_total_price + "  加床总价："
				+ add_bed_totalprice + "  房间总价：" + rom_num * room_price);
		long total_price = rom_num * room_price + add_bed_totalprice
				+ breakfast_total_price;
		// Room_total stores the whole order total, not only the rooms; the confirm screen shows
		// and charges this value.
		orderInfo.setRoom_total(String.valueOf(total_price));
		orderInfo.setMeals_total(String.valueOf(breakfast_total_price));
		txt_totalprice.setText("订单总价: ￥" + total_price);
	}

	/**
	 * Called by the confirm screen after an order is created, so this screen closes too; it does
	 * nothing when no instance is live or it is already finishing.
	 */
	public static void finishSelf() {
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

}
