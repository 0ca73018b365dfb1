/*
 * Runs the hotel booking form for rooms and guests: room count, guest count, guest names, extra
 * beds, breakfast choice, and big-bed, twin-bed and no-smoking preferences. The constructor only
 * inflates the layout and binds views. setData must be called next to store the price callback and
 * live order, fill prices through setview, and attach text watchers. Two nested static popup
 * helpers pick the room and guest counts. They share the static roomnum, maxNum, ll_list, listItem
 * and listItemAdapter with the outer class, so every instance of this view shares that state.
 * collectData reads the views back into its own HotelOrderInfo and returns it.
 */
package com.dallalix.cits.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.hotel.adapter.CheckInPersonAdapter;
import com.dallalix.cits.hotel.adapter.SpeedAdapter;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo;
import com.dallalix.cits.hotel.entity.HotelOrderInfo;
import com.dallalix.cits.hotel.entity.HotelOtherPriceInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ListViewShowAll;
import com.dallalix.cits.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clicks from the two count rows, the add-contact text, the breakfast-type row and the three
 * preference rows all come to this class's onClick.
 */
public class CheckInPersonInfor extends LinearLayout implements View.OnClickListener {
	
	private TextView txt_stay_in_person_num;        // 入住人数
	private TextView txt_between_res_num;        // 房间数
	private TextView txt_stay_in_person_one;        // 入住人1
	private TextView txt_stay_in_person_one_add;  // 入住人添加
	private TextView txt_extra_bed_price;         //加床价格

	private RelativeLayout rl_stay_in_person_num; // 入住人数
	private RelativeLayout rl_extra_bed_num;         //加床数	
	private RelativeLayout rl_between_res_num;  // 房间数
	private RelativeLayout rl_breakfast_type;  // 早餐类型
	
	/**
	 * Static so the nested popup helpers can show or hide the extra-guest list when a count is
	 * confirmed.
	 */
	private static LinearLayout ll_list;
	
	private EditText edit_extra_bed_num;     

	private TextView txt_breakfast_type;        // 早餐类型
	
	private TextView txt_reakfast_price;    // 早餐费用
	
	private LinearLayout ll_basekfaset;  // 早餐信息

	private EditText edt_breakfast_num;         
	
	private RelativeLayout rl_no_moking_room; // 是否只能预定无烟房
	
	private RelativeLayout rl_big_bed_room;  //大床房
	
	private RelativeLayout rl_double_bed_room; //双床房
	
	private CheckBox chkbox_double_bed_room;
	private CheckBox chkbox_big_bed_room;	
	private CheckBox chkbox_no_moking_room;
	
	/**
	 * The click handler first sets the checkbox to the flag's current value and then flips the
	 * flag, so starting at true means the first tap checks the box and the second unchecks it.
	 */
	private boolean isNoMokingRoom = true; //是否无烟房		
	private boolean isBigBedRoom = true; //是否大床房
	private boolean isDoubleBedRoom = true; //是否双床房

	RelativeLayout rl_show;
	
	private HotelPriceChangeCallBack mNumChangeCallBack;
	
	private HotelOrderInfo mOrderInfo;
	
	/**
	 * Last confirmed room and guest counts; setview resets both to 1 and the popup confirm buttons
	 * update them.
	 */
	private static int roomnum; //房间数
	private static int maxNum; // 入住人数
    
	private String add_bed_unit_price; //加床单价
	private String bareakfast_unit_price;// 早餐单价

	private String big_bed_room = " "; //是否大床房
	private String double_bed_room = " "; //是否双床房
	private String no_moking_room = " ";//是否无烟房
	
	/**
	 * Breakfast options from the price info; entry 0 gives the default price and name, and the
	 * whole list goes to the breakfast-type screen.
	 */
	private ArrayList<HotelBreakFastPriceInfo> breakfasePriceVos;
	private ListViewShowAll lv_stay_in_person_list; //限制listview高度
	
    /**
     * Recomputed on each tap of the guest-count row as rooms times two.
     */
    private int max; //最大可选入住人数	  
	/**
	 * Filled and returned by collectData; separate from mOrderInfo, which comes in through setData
	 * and is updated live by the watchers and the room popup.
	 */
	private HotelOrderInfo orderInfo;
	private Map<String, String> map;
    /**
     * One map per extra-guest row, since the first guest has its own field; static so
     * setAdapterItem and both popups can resize it.
     */
    private static List<Map<String, String>> listItem;	     
    private static CheckInPersonAdapter listItemAdapter;

    private Activity mContext;

	/**
	 * The context is cast to Activity, so this view must be inflated from an Activity; the layout
	 * is attached directly under this LinearLayout.
	 */
	public CheckInPersonInfor(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.mContext = (Activity) context;
		this.mContext.getLayoutInflater().inflate(R.layout.cits_check_in_persion_infor, this ,true);
		inintview();
	}

	/**
	 * Only binds views and creates orderInfo; listeners and data are attached later by setview.
	 */
	private void inintview() {
		orderInfo = new HotelOrderInfo();
		rl_between_res_num = (RelativeLayout) findViewById(R.id.rl_between_res_num);
		txt_between_res_num = (TextView) findViewById(R.id.txt_between_res_num);
		rl_stay_in_person_num = (RelativeLayout) findViewById(R.id.rl_stay_in_person_num);
		txt_stay_in_person_num = (TextView) findViewById(R.id.txt_stay_in_person_num);
		txt_stay_in_person_one = (TextView) findViewById(R.id.txt_stay_in_person_one);
		txt_stay_in_person_one_add = (TextView) findViewById(R.id.txt_stay_in_person_one_add);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		lv_stay_in_person_list = (ListViewShowAll) findViewById(R.id.lv_stay_in_person_list);
		rl_extra_bed_num = (RelativeLayout) findViewById(R.id.rl_extra_bed_num);
		edit_extra_bed_num = (EditText) findViewById(R.id.txt_extra_bed_num);
		txt_extra_bed_price = (TextView) findViewById(R.id.txt_extra_bed_price);
		ll_basekfaset = (LinearLayout) findViewById(R.id.ll_basekfaset);
		rl_breakfast_type = (RelativeLayout) findViewById(R.id.rl_breakfast_type);
		txt_breakfast_type = (TextView) findViewById(R.id.txt_breakfast_type);
		edt_breakfast_num = (EditText) findViewById(R.id.txt_breakfast_num);
		txt_reakfast_price = (TextView) findViewById(R.id.txt_reakfast_price);
		rl_no_moking_room = (RelativeLayout) findViewById(R.id.rl_no_moking_room);
		chkbox_no_moking_room = (CheckBox) findViewById(R.id.chkbox_no_moking_room);
		rl_big_bed_room = (RelativeLayout) findViewById(R.id.rl_big_bed_room);
		chkbox_big_bed_room = (CheckBox) findViewById(R.id.chkbox_big_bed_room);
		rl_double_bed_room = (RelativeLayout) findViewById(R.id.rl_double_bed_room);
		chkbox_double_bed_room = (CheckBox) findViewById(R.id.chkbox_double_bed_room);
	}
	
	

	/**
	 * Called from setData after mOrderInfo is set, because the breakfast branch writes into it;
	 * resets both counts to 1, shows each price section only when its price is non-blank, and
	 * rebuilds the guest list.
	 */
	private void setview(HotelOtherPriceInfo otherPriceVo) {
		txt_between_res_num.setText("1");
		txt_stay_in_person_num.setText("1");
		if (otherPriceVo != null) {
			add_bed_unit_price = otherPriceVo.getAdd_price(); // 得到加床单价
			if (StringUtil.isNull(add_bed_unit_price)) {
				rl_extra_bed_num.setVisibility(View.GONE);
			}else {
				rl_extra_bed_num.setVisibility(View.VISIBLE);
				// Blank flag shows only the price, 0 adds "(不含早餐)", 1 adds "(含早餐)", and other
				// numbers show only the price; a non-blank flag must be numeric text because
				// Integer.parseInt throws on anything else.
				if(StringUtil.isNull(otherPriceVo.getAdd_room_flag())){
					txt_extra_bed_price
					.setText("￥" + add_bed_unit_price );
				}else {
			    int add_room_flag=Integer.parseInt(otherPriceVo.getAdd_room_flag());
			    switch (add_room_flag) {
				case 0:
					txt_extra_bed_price
					.setText("￥" + add_bed_unit_price + "(不含早餐)");
					break;
				case 1:
					txt_extra_bed_price
					.setText("￥" + add_bed_unit_price + "(含早餐)");
					break;
				default:
					txt_extra_bed_price
					.setText("￥" + add_bed_unit_price );
					break;
				}
			  }
			}
			// The breakfast list must hold at least one entry, because get(0) supplies the
			// default; a blank default price hides the whole breakfast block and stores an empty
			// unit price in the order.
			breakfasePriceVos = otherPriceVo.getBreakfasePriceVos(); // 得到早餐列表
			bareakfast_unit_price = breakfasePriceVos.get(0).getFood_price(); // 得到早餐单价
			if (StringUtil.isNull(bareakfast_unit_price)) {
				ll_basekfaset.setVisibility(View.GONE);
				mOrderInfo.setBreakfas_unit_price(""); // 早餐单价
			} else {
				ll_basekfaset.setVisibility(View.VISIBLE);
				mOrderInfo.setBreakfas_unit_price(bareakfast_unit_price); // 早餐单价
				txt_reakfast_price.setText("￥" + bareakfast_unit_price); // 早餐单价
				txt_breakfast_type.setText(breakfasePriceVos.get(0).getFood_name());

			}
		}
		
	    //  设置加床数
		edit_extra_bed_num.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9',
						'0', };
			}
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_PHONE;
			}
		});
		
		//  设置早餐数
			edt_breakfast_num.setKeyListener(new NumberKeyListener() {
				@Override
				protected char[] getAcceptedChars() {
					return new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9',
							'0', };
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_PHONE;
				}
			});

			rl_between_res_num.setOnClickListener(this);
			rl_stay_in_person_num.setOnClickListener(this);
			txt_stay_in_person_one_add.setOnClickListener(this);
			rl_breakfast_type.setOnClickListener(this);
			rl_no_moking_room.setOnClickListener(this);
			rl_big_bed_room.setOnClickListener(this);
			rl_double_bed_room.setOnClickListener(this);
			
			// Both texts were set to "1" just above, so both counts become 1 here and the guest
			// list is emptied and hidden.
			maxNum=Integer.valueOf(txt_stay_in_person_num.getText().toString());
			roomnum=Integer.valueOf(txt_between_res_num.getText().toString());
			// A new list and adapter replace the static ones on every call, so the popups act on
			// the latest list.
			listItem = new ArrayList<Map<String, String>>();
			if(maxNum == 1){
				listItem.clear();
				ll_list.setVisibility(View.GONE);
			}else{
				ll_list.setVisibility(View.VISIBLE);
				for (int i = 0; i < maxNum; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					listItem.add(map);
				}
			}
			listItemAdapter = new CheckInPersonAdapter(mContext);
			listItemAdapter.setData(listItem);
            lv_stay_in_person_list.setAdapter(listItemAdapter);
	}


	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		
		// Opens the contacts screen; the result comes back to the hosting Activity under
		// REQUEST_CODE_COMMON_CONTACTS.
		case R.id.txt_stay_in_person_one_add:// 跳到添加常用联系人
			ActivitySkipUtil.skipToCommonContactsForResultEditable(mContext,
					-2, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);

			break;
			
		case R.id.rl_between_res_num: // 跳到房间数目
			// Builds the room picker with a maximum of 8. The guest-count view is passed too, so
			// confirming fewer rooms can lower the guest count.
			WheelRoomPersonUtil.getPopupWindow(mContext, txt_between_res_num, 8,
			          txt_between_res_num, mNumChangeCallBack, mOrderInfo, txt_stay_in_person_num);
			
			break;
		
		case R.id.rl_stay_in_person_num:// 跳到入住人数目
			// Guests are capped at two per room: 3 rooms gives a picker with a maximum of 6. The
			// room view is only the popup's anchor.
			max = Integer.valueOf(txt_between_res_num.getText().toString()).intValue();
			max=max*2;
			WheelUtil.getPopupWindow(mContext, txt_between_res_num, max, txt_stay_in_person_num);

			break;
			
		case R.id.rl_breakfast_type:// 跳到早餐类型
			     ActivitySkipUtil.skipToBreakfasType(mContext, breakfasePriceVos, CitsConstants.REQUEST_CODE_BREAKFAS_TYPE);
		      break;
		      
		case R.id.rl_no_moking_room: //无烟房
			// Taps on the row, not on the box, drive this state.
			if(isNoMokingRoom == true){
				chkbox_no_moking_room.setChecked(isNoMokingRoom);
				isNoMokingRoom = false;
			}else{
				chkbox_no_moking_room.setChecked(isNoMokingRoom);
				isNoMokingRoom = true;
			}
		      break;

		case R.id.rl_big_bed_room:  // 大床房
			if(isBigBedRoom == true){
				chkbox_big_bed_room.setChecked(isBigBedRoom);
				isBigBedRoom = false;
			}else{
				chkbox_big_bed_room.setChecked(isBigBedRoom);
				isBigBedRoom = true;
			}	
			
			break;
			
		case R.id.rl_double_bed_room:  //双床房
			if(isDoubleBedRoom == true){
				chkbox_double_bed_room.setChecked(isDoubleBedRoom);
				isDoubleBedRoom = false;
			}else{
				chkbox_double_bed_room.setChecked(isDoubleBedRoom);
				isDoubleBedRoom = true;
			}
		      break;
		      
		default:
			break;
		}
	}
	
	/**
	 * Writes the counts, guest names, preference text, extra-bed and breakfast data into
	 * orderInfo, then sets the error flag to true. If the first guest name is blank, it shows a
	 * toast and returns with only the two counts filled in, skipping setError.
	 */
	public HotelOrderInfo collectData(){
		orderInfo.setRoom_num(txt_between_res_num.getText().toString());
		orderInfo.setAdult_num(txt_stay_in_person_num.getText().toString());
		String allName=txt_stay_in_person_one.getText().toString();
		if (StringUtil.isNull(allName)) {
			LogUtil.showShortToast(mContext, "请输入第一位入住人的名字");
			return orderInfo;
		}
		if(listItem!=null){
			LogUtil.V("集合的大小： "+listItem.size());
			// Names are read from each row's EditText as shown, not from listItem; non-blank names
			// are appended with commas, so "A" plus rows "B" and "" gives "A,B".
			for (int i = 0; i < lv_stay_in_person_list.getCount(); i++) {
				View view = lv_stay_in_person_list.getChildAt(i);
				EditText txt_stay_in_person_one_name = (EditText) view.findViewById(R.id.edt_stay_in_person);
				String name=txt_stay_in_person_one_name.getText().toString();
				if (!StringUtil.isNull(name)) {
		            allName+= ","+name;
				}
				LogUtil.V("获取的名字＝"+"　"+allName);
			}
		}
		String person_req = "";

		
		// Builds person_req in the order big bed, twin, no-smoking. Each entry gets a leading
		// comma only when an earlier box is checked, so big bed plus no-smoking gives the two tip
		// strings joined by one comma.
		if(chkbox_big_bed_room.isChecked() == true){
		   big_bed_room = mContext.getResources().getString(
				R.string.big_bed_room_tip);
		   person_req = person_req +big_bed_room ;
		}
		if(chkbox_double_bed_room.isChecked() == true){
			 double_bed_room = mContext.getResources().getString(
				R.string.double_bed_room_tip);
				if(chkbox_big_bed_room.isChecked() == true){
				person_req = person_req +","+double_bed_room ;
				}else{
				person_req = person_req +double_bed_room ;	
				}
			}
		if(chkbox_no_moking_room.isChecked() == true){
			   no_moking_room = mContext.getResources().getString(
					R.string.no_moking_room_tip);
			   if(chkbox_double_bed_room.isChecked() == true || chkbox_big_bed_room.isChecked() == true ){
				   
			    person_req = person_req +","+no_moking_room ;
			   }else{
			    person_req = person_req +no_moking_room ;
			   }
			}
		orderInfo.setPerson_req(person_req);
		// Replaces the adult count read from the text view with the static maxNum, the last
		// confirmed guest count.
		orderInfo.setAdult_num(String.valueOf(maxNum));
		orderInfo.setGuest_list(allName);
		orderInfo.setAdd_bed_num(edit_extra_bed_num.getText().toString());   // 加床
		orderInfo.setAdd_bed_unit_price(add_bed_unit_price); // 加床单价
		orderInfo.setBreakfas_unit_price(bareakfast_unit_price); // 早餐单价
		orderInfo.setBreakfast_name(txt_breakfast_type.getText().toString());
		orderInfo.setError(true);
		
		return  orderInfo;
	}

	/**
	 * Stores the callback and live order before setview, which needs mOrderInfo. Each call adds
	 * another pair of text watchers, since addTextChangedListener adds and does not replace.
	 */
	public void setData(HotelOtherPriceInfo otherPriceVo,final HotelPriceChangeCallBack numChangeCallBack,
			final HotelOrderInfo orderInfo) {
		this.mNumChangeCallBack=numChangeCallBack;
		this.mOrderInfo=orderInfo;
        setview(otherPriceVo);
      //监听加床
        edit_extra_bed_num.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {
    				LogUtil.V("edittext_ticket_num onTextChanged");
    				 // On every keystroke the text, or "" when blank, is copied into the live
    				 // order and the callback is asked to recompute the price.
    				 String bed_count = edit_extra_bed_num.getText().toString();
    				 if(StringUtil.isNull(bed_count)){
    					 orderInfo.setAdd_bed_num("");
    					 numChangeCallBack.onNumChanged();
    				 }else{
    				 orderInfo.setAdd_bed_num(bed_count);
    				 numChangeCallBack.onNumChanged();
    				 }
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}

    			@Override
    			public void afterTextChanged(Editable s) {

    			
    			}
    		});
      //监听早餐数 
        edt_breakfast_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtil.V("edittext_ticket_num onTextChanged");
				 // Same flow as the extra-bed watcher, but for the breakfast count.
				 String breakfast_count = edt_breakfast_num.getText().toString();
				 if(StringUtil.isNull(breakfast_count)){
					 orderInfo.setBreakfast_num("");
					 numChangeCallBack.onNumChanged();
				 }else{
				 orderInfo.setBreakfast_num(breakfast_count);
				 numChangeCallBack.onNumChanged();
				 }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			
			}
		});
	}
		
	/**
	 * The id goes to the collected orderInfo, and the price goes to the live mOrderInfo and to
	 * bareakfast_unit_price, which collectData later copies.
	 */
	public void setBreakfasType(String id, String name, String price){
		    orderInfo.setBreakfas_id(id);
		    mOrderInfo.setBreakfas_unit_price(price);
			txt_breakfast_type.setText(name);
			bareakfast_unit_price=price;
			txt_reakfast_price.setText("￥"+bareakfast_unit_price);
	}
	public void setShowView(RelativeLayout rl_show) {
		this.rl_show = rl_show;
	}

	/**
	 * The count text is only ever set to a number by setview and the pickers, so it parses.
	 */
	public int getstayInPersonNum(){
		
		return Integer.valueOf(txt_stay_in_person_num.getText().toString());
	}

	/**
	 * A null or blank name clears the first-guest field.
	 */
	public void setStayInPerson(String name) {
		LogUtil.V("返回的名字: = "+name);
        if (StringUtil.isNull(name)) {
			txt_stay_in_person_one.setText("");
		}else{
			txt_stay_in_person_one.setText("");
			txt_stay_in_person_one.setText(name);
		}
	}
	
	/**
	 * Fills rows from postion onward with maps from list in order, stopping when list runs out.
	 * With 4 rows, postion 1 and 2 maps, rows 1 and 2 are replaced and row 3 is kept. Each set
	 * already notifies, so the early return still refreshes.
	 */
	public void setStayInPerson(List<Map<String, String>> list, int postion) {
		int num=0;
		if (listItem.size() > 0) {
			for (int i = 0; i < listItem.size(); i++) {
				if(postion==i || postion<i){
					if (num == list.size()) {
						return;
					}
					map = list.get(num);
					num++;
					listItem.set(i, map);
					listItemAdapter.notifyDataSetChanged();
				}
			}
			listItemAdapter.notifyDataSetChanged();
		}	
	}
	
	/**
	 * 设置Adapter选项中的东西
	 */
	public static void setAdapterItem(int num){
		// Trims or pads listItem to num entries without notifying the adapter, so callers must
		// notify. Trimming walks down from the end to index 1 removing indices at or above num:
		// size 5 with num 2 removes 4, 3 and 2. Padding appends empty maps until the size reaches
		// num.
		int size = listItem.size();

	    if(num <size){
		    for(int i = size- 1; i > 0; i--){
		    	if(i >= num){
		    		listItem.remove(i);
				    }
			    }
		 }else if(num > size){		    	
		    for (int i = 0; i<num; i++){
			    if(i >= listItem.size()){
				    HashMap<String, String> map = new HashMap<String, String>();
				    listItem.add(map);
				    }
			    }
		    }

	}
	
	/**
	 * 房间数选择弹窗
	 */
	    public static class WheelRoomPersonUtil{		
    	    /**
    	     * The popup and wheel are static and outlive each call, so tapping again while the
    	     * popup is open just closes it.
    	     */
    	    private static SpeedAdapter speedAdapter1;
	        private static WheelView speed;
	        private static Button btn_ok;
	        private static PopupWindow popupWindow;
	    	
	        public static void getPopupWindow(Context context, View parent,int maxVal,  
					final TextView view, final HotelPriceChangeCallBack numChangeCallBack,
					final HotelOrderInfo mOrderInfo, final TextView textView2){ 
				// A popup that is not showing is rebuilt on each call. The wheel preselects
				// roomnum when the shown count matches it, because wheel index equals count minus
				// one.
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						initPopuptWindow(context, maxVal, view, numChangeCallBack, mOrderInfo, textView2);
						popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
						
						if( roomnum == Integer.valueOf(view.getText().toString()).intValue()){
						    speed.setCurrentItem(roomnum-1);
						}
					}
				} else {
					initPopuptWindow(context, maxVal, view, numChangeCallBack, mOrderInfo, textView2);
					popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
						
					if( roomnum == Integer.valueOf(view.getText().toString()).intValue()){
					   speed.setCurrentItem(roomnum-1);
					}
				}
			}
	        
	        
	        public static void initPopuptWindow(Context context, int maxVal, 
					final TextView view ,final HotelPriceChangeCallBack numChangeCallBack,
					final HotelOrderInfo mOrderInfo, final TextView textView2){
				// Inflates the wheel layout into a full-width, focusable popup that closes on
				// outside touches.
				View popupWindow_view = ((Activity) context).getLayoutInflater().inflate(R.layout.speed1_layout, null, false);
				speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
				btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
				
				speedAdapter1 = new SpeedAdapter(context, maxVal, 1);// WheelView设置的数目
				// 设置滚轮适配器
				speed.setViewAdapter(speedAdapter1);
				popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);

				btn_ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int personnum;
					
						// Wheel index 0 means 1 room. If guests exceed two per room, the guest
						// count and maxNum drop to the cap and the list shrinks to cap minus one
						// rows: 5 guests then 2 rooms gives 4 guests and 3 rows. The price
						// callback then runs.
						roomnum = speed.getCurrentItem()+1;
						view.setText(String.valueOf(roomnum));
						mOrderInfo.setRoom_num(String.valueOf(roomnum));
						personnum = Integer.valueOf(textView2.getText().toString());
						if (personnum > roomnum * 2) {
							personnum = roomnum * 2;
							maxNum = personnum;
							if(personnum == 1){
								ll_list.setVisibility(View.GONE);
							}else{
								ll_list.setVisibility(View.VISIBLE);
								setAdapterItem(personnum-1);
							}
							listItemAdapter.notifyDataSetChanged();
						}
						textView2.setText(String.valueOf(personnum));
						// 回调
						numChangeCallBack.onNumChanged();					
						popupWindow.dismiss();
					}
				});
			}  		    	
	 }
	
	/**
	 * 入住人数选择弹窗
	 */
	 public static class WheelUtil{
	    	
		private static SpeedAdapter speedAdapter;
		private static WheelView speed;
		private static Button btn_ok;
		private static PopupWindow popupWindow;
	    	
		public static void getPopupWindow(Context context, View parent,
				int maxVal, final TextView view){ 

			// Same open-or-close toggle as the room picker, but here the wheel is preselected
			// before the popup is shown.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					initPopuptWindow(context, maxVal, view);
					if( maxNum == Integer.valueOf(view.getText().toString()).intValue()){
						speed.setCurrentItem(maxNum-1);
					}
					popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				}
			} else {
				initPopuptWindow(context, maxVal, view);
				if( maxNum == Integer.valueOf(view.getText().toString()).intValue()){
					speed.setCurrentItem(maxNum-1);
				}
				popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}	
		}    
	    
		  public static void initPopuptWindow(Context context, int maxVal,
				  final TextView view){
						View popupWindow_view = ((Activity) context).getLayoutInflater().inflate(R.layout.speed1_layout, null, false);
						speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
						btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
						
						speedAdapter = new SpeedAdapter(context, maxVal, 1);// WheelView设置的数目
						// 设置滚轮适配器
						speed.setViewAdapter(speedAdapter);
						popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT, true);
						popupWindow.setOutsideTouchable(true);
						popupWindow.setFocusable(true);
	  
						btn_ok.setOnClickListener(new OnClickListener() {
									
							@Override
							public void onClick(View v) {

								// One guest clears and hides the list; more guests resize it to
								// maxNum minus one rows, so 3 guests gives 2 rows. Unlike the room
								// picker, this confirm runs no price callback.
								maxNum = speed.getCurrentItem()+1;
								view.setText(String.valueOf(maxNum));
								if(maxNum == 1){
									listItem.clear();
									ll_list.setVisibility(View.GONE);
								}else{
									ll_list.setVisibility(View.VISIBLE);
									setAdapterItem(maxNum-1);
								}
								listItemAdapter.notifyDataSetChanged();
								     
								popupWindow.dismiss();
							}
			     	 });
	    	   }  		    	
	}


}
