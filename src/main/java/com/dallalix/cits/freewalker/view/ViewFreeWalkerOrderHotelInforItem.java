/*
 * Shows one chosen hotel on a free-walker order as an inflated row and lets the user change its
 * room and extra-bed counts. setData must run first: it stores the hotel, dates and adult/child
 * counts, derives room limits, and normalizes the room and extra-bed numbers into both the text
 * views and the hotel object. Tapping a count opens a WheeNewlUtil popup bounded by MyUtil limits,
 * with this view as its HotelPriceChangeCallBack. onNumChanged then reads the counts back from the
 * text views, clamps extra beds, copies the counts into the hotel and the lowest-price hotel, and
 * forwards to the registered callback. calculatePrice and calculateLowestPrice total the stay cost
 * from the stored prices and counts.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

public class ViewFreeWalkerOrderHotelInforItem extends LinearLayout  implements	View.OnClickListener,HotelPriceChangeCallBack{

	private Activity mContext;
    private FreeWalkerRecoHotelInfo mHotelInfo; 
    /**
     * Reference hotel read by calculateLowestPrice; onNumChanged writes the room count into it, so
     * setLowestHotelInfo must be called before the user changes a count.
     */
    private FreeWalkerRecoHotelInfo mLowestHotelInfo; 
    /**
     * Outer listener, notified last in onNumChanged after the hotel object is updated; it must be
     * set before any count change.
     */
    private HotelPriceChangeCallBack mHotelHotelPriceChangeCallBack;
    private int mAdult_num;
    private int mChild_num;
    private LayoutInflater mInflater;
	private TextView txt_hotel_name;
	private TextView txt_star_level ;
	private TextView txt_city ;
    private TextView txt_check_in_date;
    private TextView txt_check_out_date;
    private TextView txt_room_type;
    private TextView txt_room_num ;
    private TextView txt_addbed_num;
    private TextView txt_addbed;
    
    /**
     * Dates received in setData, forwarded to the hotel-detail screen when the name is tapped.
     */
    String check_in_date;
    String check_out_date;
    
	public ViewFreeWalkerOrderHotelInforItem(Context context) {
		super(context);
		// The cast requires an Activity, which supplies the layout inflater and the window decor
		// view used to anchor popups.
		mContext = (Activity) context;
		
		mInflater = mContext.getLayoutInflater();
		// attachToRoot true makes this LinearLayout the parent of the inflated row, so the
		// findViewById calls below search inside it.
		mInflater.inflate(R.layout.cits_freewalker_order_hotel_choose_listitem, this, true);
		
		txt_hotel_name = (TextView) this.findViewById(R.id.txt_hotel_name);
		txt_hotel_name.setOnClickListener(this);
		txt_star_level = (TextView) this.findViewById(R.id.txt_star_level);
		txt_city =(TextView) this.findViewById(R.id.txt_city);
		txt_check_in_date = (TextView) findViewById(R.id.txt_check_in_date);
		txt_check_out_date = (TextView) findViewById(R.id.txt_check_out_date);
		txt_room_type= (TextView) findViewById(R.id.txt_room_type);
		txt_room_num = (TextView) findViewById(R.id.txt_room_num);
	    txt_room_num.setOnClickListener(this);
    	txt_addbed_num= (TextView) findViewById(R.id.txt_addbed_num);
    	txt_addbed_num.setOnClickListener(this); 
    	txt_addbed =(TextView) findViewById(R.id.txt_addbed);
    	
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_hotel_name:
			ActivitySkipUtil.skipToHotelDetailJustIntroduce(mContext, mHotelInfo.getHotel_code(), "", check_in_date, check_out_date);
			break;
		case R.id.txt_room_num:
			 // The picker range starts at the hotel-specific minimum; if the party-based maximum
			 // is lower, the range collapses to that minimum, e.g. min 3 and max 2 gives a single
			 // choice of 3.
			 int MinRoom = MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo);
			 int MaxRoom = MyUtil.getMaxRoomNum(mAdult_num, mChild_num);
			 if(MaxRoom < MinRoom){
				 MaxRoom = MinRoom;
			 }
		     // The popup is given the text view to fill and this view as callback; onNumChanged
		     // reads the new value back from that text view.
		     WheeNewlUtil.getPopupWindow(mContext,mContext.getWindow().getDecorView(),MinRoom,MaxRoom,txt_room_num,this);
			break;
		case R.id.txt_addbed_num:
				// Extra-bed limits depend on the room count currently shown in txt_room_num; when
				// the minimum exceeds the maximum, the minimum is used for both ends so it is the
				// only choice.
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
		// Both counts are parsed from the displayed text, so these views hold the current values
		// and must contain integers, as setData writes them.
		int addbed_num = Integer.parseInt(txt_addbed_num.getText().toString().trim());
		// A room change can leave the old extra-bed count outside the new range; any out-of-range
		// value resets to the minimum rather than the nearest bound, e.g. range 2..4 with 6 shown
		// becomes 2.
		if (addbed_num < MyUtil.getMinAddbedNum(mAdult_num, txt_room_num  ,mHotelInfo) 
				|| addbed_num > MyUtil.getMaxAddbedNum(txt_room_num )){
					addbed_num = MyUtil.getMinAddbedNum(mAdult_num, txt_room_num  ,mHotelInfo); 
					txt_addbed_num.setText(addbed_num + "");
		}
		
		// Stored only after clamping, so the hotel object matches the visible text.
		mHotelInfo.setRoomNum(room_num);
		mHotelInfo.setAddBedNum(addbed_num);
		
		// Only the room count is mirrored to the lowest-price hotel, because calculateLowestPrice
		// does not use extra beds.
		mLowestHotelInfo.setRoomNum(room_num);
		
		LogUtil.V("自由行订单更改酒店信息" +
				"roomNum:" + txt_room_num.getText().toString() + "addBedNum:" + txt_addbed_num.getText().toString());
		// 酒店信息更改，通知回调，可以实时更新价格等
		
		mHotelHotelPriceChangeCallBack.onNumChanged();
	}
	
	
    public void setLowestHotelInfo(FreeWalkerRecoHotelInfo lowestHotelInfo) {
        this.mLowestHotelInfo = lowestHotelInfo;
    }
	public void setHotelHotelPriceChangeCallBack(HotelPriceChangeCallBack _HotelHotelPriceChangeCallBack) {
        this.mHotelHotelPriceChangeCallBack = _HotelHotelPriceChangeCallBack;
    }

	/**
	 * Must run before any click or price calculation; with a null hotel the counts and dates are
	 * still stored but no view is filled.
	 */
	public void setData(FreeWalkerRecoHotelInfo HotelInfo, String check_in_date, String check_out_date, int adult_num, int child_num) {
		this.check_in_date = check_in_date;
		this.check_out_date = check_out_date;
		this.mHotelInfo = HotelInfo;
		this.mAdult_num = adult_num;
		this.mChild_num = child_num;
		if (mHotelInfo != null) {

			// Room limits are stored on the hotel as strings, derived from the adult and child
			// counts set just above.
			mHotelInfo.setMaxRoomNum(MyUtil.getMaxRoomNum(mAdult_num, mChild_num)+"");
			mHotelInfo.setMinRoomNum(MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo)+"");
			// 酒店名称
			txt_hotel_name.setTag(mHotelInfo);
			String hotel_name = mHotelInfo.getHotel_name();
			txt_hotel_name.setText(hotel_name);

			// 星级
			int img_star_id = CommonUtil.getStarImgIdByStar_WithLeft(HotelInfo.getStar_level());
			// Zero means no star image for this level: the level name, or a fallback string, is
			// shown as text with no drawable; otherwise the image sits on the right with empty
			// text.
			if (img_star_id == 0) {
				String star_level_name = HotelInfo.getStar_level_name();
				if (!StringUtil.isNull(star_level_name)) {
					txt_star_level.setText(star_level_name);
				} else {
					txt_star_level.setText(mContext
							.getString(R.string.star_level_unsetted));
				}
				txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
			} else {
				txt_star_level.setText("");
				txt_star_level.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						img_star_id, 0);
			}

			// 城市
			String city = mHotelInfo.getFrom_city_name() + "-" +  mHotelInfo.getTo_city_name();
			txt_city.setText(city);

			// 入住日
			txt_check_in_date.setText(check_in_date);

			// 离店日
			txt_check_out_date.setText(check_out_date);

			txt_room_type.setText(mHotelInfo.getHouse_type());

			txt_room_num.setTag(mHotelInfo);
			txt_addbed_num.setTag(mHotelInfo);
			
			int roomNum = mHotelInfo.getRoomNum();
			// A room count of 0 means none chosen yet and is replaced by the minimum, then written
			// back so later price calculations see it.
			if (roomNum == 0){
				roomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo);
			} 
			txt_room_num.setText(roomNum + "");
			mHotelInfo.setRoomNum(roomNum);
			
			int addbed_num = mHotelInfo.getAddBedNum();
			// Computed after txt_room_num is filled because the extra-bed minimum reads the
			// displayed room count; the count is only raised to it here, never lowered to a
			// maximum.
			int min_addbed_num = MyUtil.getMinAddbedNum(mAdult_num, txt_room_num,mHotelInfo);
			if (addbed_num < min_addbed_num){
				addbed_num = min_addbed_num;
			}
			mHotelInfo.setAddBedNum(addbed_num);
			txt_addbed_num.setText(addbed_num + "");			
			
			//是否有加床
			if (!StringUtil.isNull(mHotelInfo.getIs_add_bed())) {
				if (mHotelInfo.getIs_add_bed().equals("0")) {
					txt_addbed_num.setVisibility(View.GONE);
					txt_addbed.setVisibility(View.GONE);
				} else if (mHotelInfo.getIs_add_bed().equals("1")) {
					txt_addbed_num.setVisibility(View.VISIBLE);
					txt_addbed.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public FreeWalkerRecoHotelInfo getData() {
		return mHotelInfo;
	}
	/*
	 * 计算价格
	 */
	public double calculatePrice(){
		//成人价格
		Double personPrice = Double.parseDouble(mHotelInfo.getAdult_price());
		//入住人
		int bedNum = MyUtil.String2int(mHotelInfo.getMax_num());
		//房间数量
		int roomNum = mHotelInfo.getRoomNum() ;
		// Falls back to the minimum room count without storing it on the hotel.
		if (roomNum == 0){
			roomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo);
		} 
		//儿童数量
		int child = mChild_num;
		//儿童价格
		Double childPrice = Double.parseDouble(mHotelInfo.getChild_price());
		//加床价格
		Double addBedPrice = Double.parseDouble(mHotelInfo.getExtra_bed_price());
		//加床数量
		int addBedNum = mHotelInfo.getAddBedNum();
		
		// Adults are priced per bed per room, children per child, extra beds per bed, e.g. adult
		// 200, max_num 2, 3 rooms, 1 child at 50 and 1 extra bed at 80 gives 200*2*3 + 50 + 80 =
		// 1330.
		double totalPrice = (personPrice * bedNum * roomNum ) + (childPrice * child) + (addBedNum*addBedPrice );
		LogUtil.V("计算价格-酒店入住费:" + totalPrice);
		return totalPrice;
	}
	

	
	/**
	 * Same formula as calculatePrice without extra beds, taking prices and max_num from the
	 * lowest-price hotel but the room count from the chosen hotel, e.g. adult 150, max_num 2, 3
	 * rooms, 1 child at 40 gives 940.
	 */
	public double calculateLowestPrice(){
		//成人价格
		Double personPrice = Double.parseDouble(mLowestHotelInfo.getAdult_price());
		//入住人
		int bedNum = MyUtil.String2int(mLowestHotelInfo.getMax_num());
		//房间数量
		int roomNum = mHotelInfo.getRoomNum() ;
		if (roomNum == 0){
			roomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num, mHotelInfo);
		} 
		//儿童数量
		int child = mChild_num;
		//儿童价格
		Double childPrice = Double.parseDouble(mLowestHotelInfo.getChild_price());
		
		double totalPrice = (personPrice * bedNum * roomNum ) + (childPrice * child) ;
		return totalPrice;
	}


}
