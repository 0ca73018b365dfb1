/*
 * Shows the bookable rooms of one hotel. Each row has a randomly picked placeholder picture, the
 * room type, breakfast, average sale price and a book button. getView binds a HotelRoomInfo to the
 * row, stores the row position in the button tag and registers the adapter itself as the click
 * listener. onClick reads that position back and sends a logged-out user to login. For a logged-in
 * user it passes the hotel detail from setHotelDetailInfo and the whole room list to the booking
 * screen.
 */
package com.dallalix.cits.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.entity.HotelRoomInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 酒店房间价格详情
 */
public class HotelRoomPerDayInfoListAdapter extends ArrayListAdapter<HotelRoomInfo> implements View.OnClickListener {

	private LayoutInflater mInflater = null;
	/**
	 * Supplied through setHotelDetailInfo; onClick dereferences it without a null check for
	 * logged-in users, so it must be set before a bookable row can be pressed.
	 */
	private HotelDetailInfo mHotelDetailInfo;

	public HotelRoomPerDayInfoListAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public ArrayList<HotelRoomInfo> getList() {
		return super.getList();
	}

	public void setHotelDetailInfo(HotelDetailInfo hotelDetailInfo) {
		this.mHotelDetailInfo = hotelDetailInfo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HotelRoomInfo entity = getItem(position);
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_hotel_room_perday_listitem, null);

			holder.txt_room_type = (TextView) view.findViewById(R.id.txt_room_type);
			holder.txt_room_breakfast = (TextView) view.findViewById(R.id.txt_room_breakfast);
			holder.txt_room_sale = (TextView) view.findViewById(R.id.txt_room_sale);
			holder.btn_book_rightnow = (Button) view.findViewById(R.id.btn_book_rightnow);
			holder.iv_hotel  = (ImageView) view.findViewById(R.id.iv_hotel);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Random random = new Random();
		// nextInt(6) yields 0 to 5, so each bind picks one of the six default logos, and the
		// picture can change whenever the row is rebound.
		int randomnumber = random.nextInt(6);
		
		switch (randomnumber) {
		case 0:
			holder.iv_hotel.setImageResource(R.drawable.default_logo1);
			break;
		case 1:
			holder.iv_hotel.setImageResource(R.drawable.default_logo2);
			break;
		case 2:
			holder.iv_hotel.setImageResource(R.drawable.default_logo3);
			break;
		case 3:
			holder.iv_hotel.setImageResource(R.drawable.default_logo4);
			break;
		case 4:
			holder.iv_hotel.setImageResource(R.drawable.default_logo5);
			break;
		case 5:
			holder.iv_hotel.setImageResource(R.drawable.default_logo6);
			break;
		default:
			break;
		}
		

		String roomtype ="房间类型:  "+entity.getRoom_name();
		
		
		String room_breakfast ;
		
		// A room with no breakfast value is shown as 无早餐.
		if(StringUtil.isNull(entity.getTranbreakfast())){
			room_breakfast = "无早餐";
		}else{
			room_breakfast = entity.getTranbreakfast();
		}
		// The label 房间类型: and two spaces is seven characters, so the styling span from index 6 to
		// the end covers the last space and the room name and leaves the label in its default
		// style.
		StringUtil.setTextColorAndSize(mContext, holder.txt_room_type, roomtype, 6, roomtype.length(), mContext.getResources().getColor(R.color.black), false, 15);
		holder.txt_room_breakfast.setText(room_breakfast);
		//房间价格
		String price_sale = "￥"+entity.getSale_avg_price();
		// Starting the size-20 span at index 1 skips the ￥ sign, so only the amount is enlarged.
		StringUtil.getSizeSpanSpToPx(mContext, holder.txt_room_sale,price_sale, 1, price_sale.length(), 20);

		holder.btn_book_rightnow.setTag(entity);
		// The second setTag replaces the entity, so the tag ends up holding the Integer position
		// that onClick casts back.
		holder.btn_book_rightnow.setTag(position);
		// The same listener, this adapter, serves every row, and the position tag tells the rows
		// apart.
		holder.btn_book_rightnow.setOnClickListener(this);
		
		/** 	通过判断flow_flag的值是否大于0,来修改按钮的名称和状态
			1.如果大于0，按钮名称为预订，可点击
			2.如果小于等于0，按钮名称为已满，此按钮为不可点击状态*/
		String str_flow_flag = entity.getFlow_flag();
		int flow_flag = 0;
		// A missing flow_flag counts as 0; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if(StringUtil.isNull(str_flow_flag)){
			flow_flag = 0;
		}else{
			flow_flag = Integer.parseInt(str_flow_flag);
		}		
		// A positive availability value enables the button as 预订, while zero or less disables it
		// as 已满, so disabled rows deliver no clicks.
		if(flow_flag > 0){
			holder.btn_book_rightnow.setText("预订");
			holder.btn_book_rightnow.setEnabled(true);
		}else{
			holder.btn_book_rightnow.setText("已满");
			holder.btn_book_rightnow.setEnabled(false);
		}	
		
		return view;
	}

	static class ViewHolder {
		TextView txt_room_type;
		TextView txt_room_breakfast;
		TextView txt_room_sale;
		TextView txt_rate_price;
		ImageView iv_hotel;//随机图片
		Button btn_book_rightnow;

	}

	@Override
	public void onClick(View v) {
		// The full list is passed on together with the index so the booking screen can find the
		// chosen room.
		ArrayList<HotelRoomInfo> hotelRoomInfos = getList();
		int vId = v.getId();
		switch (vId) {
		/**
		 * 点击预定按钮
		 */
		case R.id.btn_book_rightnow:
			// This cast depends on getView having stored the row position as an Integer tag.
			int roomIndex = (Integer) v.getTag();//获得点击按钮的位置

			// Logged-out users are sent to the login screen with request code 0, and nothing is
			// booked.
			if (!(CitsApplication.getInstance().isLogin())) {
				//转到登录界面
				ActivitySkipUtil.skipToLoginForResult(mContext, 0);
								
			}else{
				//房间已满则提示，否则跳转至酒店预订界面

				if(mHotelDetailInfo.getHotelVoArr().get(0).getRoomList() == null ||mHotelDetailInfo.getHotelVoArr().get(0).getRoomList().size() == 0){
					// Shown when the first hotel entry in the detail info has a null or empty room
					// list; otherwise the booking screen opens with the clicked index.
					LogUtil.showShortToast(mContext, "房间已满");
				}else{
					//直接跳转至预订界面
					ActivitySkipUtil.skipToHotelOrder(mContext, mHotelDetailInfo, null, hotelRoomInfos,roomIndex);				
				}

			}
			break;
		default:
			break;
		}

	}
}
