/*
 * A selectable hotel row for a free-walker order showing a check mark, name, star level, room type
 * and editable room and extra-bed counts. The price-change callback is fixed in the constructor.
 * setNum and setStartDate should be called before setData, since setData derives the default room
 * count and the minimum extra-bed count from the adult and child numbers. Taps on the count fields
 * open WheeNewlUtil pickers with this view as callback; onNumChanged then clamps extra beds,
 * stores both counts on the hotel and notifies the outer callback.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.WheeNewlUtil;

public class ViewFreeWalkerOrderHotelToChoose extends LinearLayout  implements	View.OnClickListener,HotelPriceChangeCallBack{

	private Activity mContext;
    private FreeWalkerRecoHotelInfo mHotelInfo; 
    private HotelPriceChangeCallBack mCallback;
    private int mAdult_num;
    private int mChild_num;
    private String mStart_date;
    private String mEnd_date;
    private LayoutInflater mInflater;
	private ImageView img_checked;
	private TextView txt_hotel_name;
	private TextView txt_star_level ;
    private TextView txt_room_type;
    private TextView txt_room_num ;
    private TextView txt_addbed_num;
    private TextView text_addbed;

	/**
	 * The callback passed here receives onNumChanged after every count change made in this row.
	 */
	public ViewFreeWalkerOrderHotelToChoose(Context context,HotelPriceChangeCallBack HotelPriceChangeCallBack) {
		super(context);
		mContext = (Activity) context;
		
		mInflater = mContext.getLayoutInflater();
		mCallback=HotelPriceChangeCallBack;
		mInflater.inflate(R.layout.cits_freewalker_order_hotel_to_choose, this, true);
		
		img_checked = (ImageView) this.findViewById(R.id.img_checked);

		txt_hotel_name = (TextView) this.findViewById(R.id.txt_hotel_name);
		txt_star_level = (TextView) this.findViewById(R.id.txt_star_level);
		txt_room_type= (TextView) findViewById(R.id.txt_room_type);
		txt_room_num = (TextView) findViewById(R.id.txt_room_num);
	    txt_room_num.setOnClickListener(this);
    	txt_addbed_num= (TextView) findViewById(R.id.txt_addbed_num);
    	txt_addbed_num.setOnClickListener(this ); 
    	text_addbed =(TextView) findViewById(R.id.text_addbed);

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// A tag is set only on txt_hotel_name (in setData), and only the name case reads info; the
		// count cases use mHotelInfo.
		FreeWalkerRecoHotelInfo info = (FreeWalkerRecoHotelInfo)v.getTag();
		switch (vId) {
		case R.id.txt_hotel_name:
			ActivitySkipUtil.skipToHotelDetailJustIntroduce(mContext, info.getHotel_code(),"",mStart_date,mEnd_date);
			break;
		case R.id.txt_room_num:
			 int MinRoom = MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo);
			 int MaxRoom = MyUtil.getMaxRoomNum(mAdult_num, mChild_num);
			 // If the party-based maximum is below the hotel minimum, the picker offers only the
			 // minimum, e.g. min 2 and max 1 gives a single choice of 2.
			 if(MaxRoom < MinRoom){
				 MaxRoom = MinRoom;
			 }
		     WheeNewlUtil.getPopupWindow(mContext,mContext.getWindow().getDecorView(),MinRoom,MaxRoom,txt_room_num,this);
			break;
		case R.id.txt_addbed_num:
				// Extra-bed bounds read the room count shown in txt_room_num; a minimum above the
				// maximum fixes both ends at the minimum.
				if (MyUtil.getMinAddbedNum(mAdult_num, txt_room_num  ,mHotelInfo) > MyUtil.getMaxAddbedNum(txt_room_num )){
					WheeNewlUtil.getPopupWindow(mContext,mContext.getWindow().getDecorView(),MyUtil.getMinAddbedNum(mAdult_num, txt_room_num,mHotelInfo),MyUtil.getMinAddbedNum(mAdult_num, txt_room_num,mHotelInfo),txt_addbed_num,this);
				}else{
					WheeNewlUtil.getPopupWindow(mContext,mContext.getWindow().getDecorView(),MyUtil.getMinAddbedNum(mAdult_num, txt_room_num,mHotelInfo),MyUtil.getMaxAddbedNum(txt_room_num ),txt_addbed_num,this);
				}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onNumChanged() {
		//更新后判断addBedNum
		int room_num = Integer.parseInt(txt_room_num.getText().toString().trim());
		// Counts are parsed from the displayed text; an extra-bed value outside the current range
		// resets to the minimum.
		int addbed_num = Integer.parseInt(txt_addbed_num.getText().toString().trim());
		if (addbed_num < MyUtil.getMinAddbedNum(mAdult_num, txt_room_num  ,mHotelInfo) 
				|| addbed_num > MyUtil.getMaxAddbedNum(txt_room_num )){
					addbed_num = MyUtil.getMinAddbedNum(mAdult_num, txt_room_num  ,mHotelInfo); 
					txt_addbed_num.setText(addbed_num + "");
		}		
		
		// The hotel is updated before the outer callback so a listener recalculating prices sees
		// the new counts.
		mHotelInfo.setRoomNum(room_num);
		mHotelInfo.setAddBedNum(addbed_num);
		mCallback.onNumChanged();
		LogUtil.V("自由行订单更改酒店信息" +
				"roomNum:" + txt_room_num.getText().toString() + "addBedNum:" + txt_addbed_num.getText().toString());
		
	}
	
	/**
	 * Adult and child counts used by every room and extra-bed limit; call before setData and
	 * before any count tap.
	 */
	public void setNum(int Adult_num, int Child_num) {
		this.mAdult_num = Adult_num ;
		this.mChild_num = Child_num; 		
	}

	/**
	 * Dates forwarded to the hotel-detail screen when the name is tapped.
	 */
	public void setStartDate(String start_date, String end_date) {
		mStart_date = start_date;
		mEnd_date = end_date;
	}

	public void setData(FreeWalkerRecoHotelInfo HotelInfo) {
		this.mHotelInfo = HotelInfo;

		//选中项
		if (HotelInfo.isChecked()){
			img_checked.setImageResource(R.drawable.btn_checkmark_pressed);
		}else{
			img_checked.setImageResource(R.drawable.btn_checkmark_normal);
		}
		
		// 酒店名称
		txt_hotel_name.setText(HotelInfo.getHotel_name());
		txt_hotel_name.setTag(HotelInfo);
		// The listener is attached here, alongside the tag that onClick reads for the name case.
		txt_hotel_name.setOnClickListener(this);

		// 星级
		int img_star_id = CommonUtil.getStarImgIdByStar_WithLeft(HotelInfo.getStar_level());
		if (img_star_id == 0){
			String star_level_name = HotelInfo.getStar_level_name();
			if (!StringUtil.isNull(star_level_name)){
				txt_star_level.setText(star_level_name);
			} else{
				txt_star_level.setText(mContext.getString(R.string.star_level_unsetted));
			}
			txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			txt_star_level.setText("");
			txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, img_star_id, 0);
		} 

		txt_room_type.setText(HotelInfo.getHouse_type());
		
		//房间数量
		int roomNum = HotelInfo.getRoomNum();
		// The default room count is shown but not written back, so the hotel's getRoomNum stays 0
		// until onNumChanged runs.
		if (roomNum == 0){
			roomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo);
		} 
		txt_room_num.setText(roomNum + "");
					
		//加床数量
		txt_addbed_num.setText(HotelInfo.getAddBedNum()+ "");
		
		// The extra-bed text just set is replaced after raising the count to the minimum, which
		// reads the room count placed in txt_room_num above.
		int addbed_num = mHotelInfo.getAddBedNum();
		int min_addbed_num = MyUtil.getMinAddbedNum(mAdult_num, txt_room_num,mHotelInfo);
		if (addbed_num < min_addbed_num){
			addbed_num = min_addbed_num;
		}
		mHotelInfo.setAddBedNum(addbed_num);
		txt_addbed_num.setText(addbed_num + "");			
		
		//是否有加床
		if (!StringUtil.isNull(HotelInfo.getIs_add_bed())) {
			// Only "0" hides and "1" shows the extra-bed views; other or absent values keep the
			// current visibility.
			if (HotelInfo.getIs_add_bed().equals("0")) {
				txt_addbed_num.setVisibility(View.GONE);
				text_addbed.setVisibility(View.GONE);
			} else if (HotelInfo.getIs_add_bed().equals("1")) {
				txt_addbed_num.setVisibility(View.VISIBLE);
				text_addbed.setVisibility(View.VISIBLE);
			}
		}
	}

}
