/*
 * Fills the top block of a hotel detail screen (name, star image, address, a swipeable picture
 * strip and a list of nearby places) from the first hotel entry of a HotelDetailInfo. The
 * constructor inflates the layout, sizes the picture container from fields held by the parent
 * class, and registers this view as the click and page-change listener. setData must run before
 * any click, because onClick reads the stored info and the places text that setData builds.
 * showPlaces then decides whether the places text or the detail button is shown.
 */
package com.dallalix.cits.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.entity.HotelSurroundingInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailBaseInfor;
import com.dallalix.cits.widget.ScrollableViewGroup;

import java.util.ArrayList;

/**
 * 
 * 名称：HotelBaseInfor.java 
 * 描述：详情信息中的基本信息模块（即酒店名称、图片、地址、类型等）的类
 */
public class HotelBaseInfor extends BaseDetailBaseInfor implements
		View.OnClickListener {

	private TextView txt_hotel_name;// 酒店名称text
	private ImageView img_hotel_starlevel;// 酒店星级Image
	private TextView txt_hotel_addr;// 酒店地址
	private TextView txt_hotel_map;// 查看地图

	private Button btn_hotel_detail;// 详情点击按钮
	private HotelDetailInfo mHotelDetailInfo;// 酒店详情信息对象
	private TextView txt_places;// 详情周边text

	private RelativeLayout hotel_detail_baseinfor_headercontainer;// 头部的整个布局
	private String places;// 设置周边规模的总字符串

	/**
	 * 初始化参数传递
	 * 
	 * @param context
	 * @param attrs
	 */
	public HotelBaseInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_hotel_detail_baseinfor, this, true);

		hotel_detail_baseinfor_headercontainer = (RelativeLayout) findViewById(R.id.hotel_detail_baseinfor_headercontainer);
		// Runs before pics_width, pics_height and the padding fields are applied to the picture
		// container below.
		initPicsParams();
		txt_hotel_name = (TextView) findViewById(R.id.txt_hotel_name);
		img_hotel_starlevel = (ImageView) findViewById(R.id.img_hotel_starlevel);
		txt_hotel_addr = (TextView) findViewById(R.id.txt_hotel_addr);
		txt_hotel_map = (TextView) findViewById(R.id.txt_hotel_map);
		txt_hotel_map.setOnClickListener(HotelBaseInfor.this);
		// The map link is hidden only when the product type is exactly "CJ"; a null or empty type
		// leaves it visible.
		if (!StringUtil.isNull(CitsConstants.PRODUCT_TYPE)
				&& CitsConstants.PRODUCT_TYPE.equals("CJ")) {
			txt_hotel_map.setVisibility(View.GONE);
		}

		btn_hotel_detail = (Button) findViewById(R.id.btn_hotel_detail);
		btn_hotel_detail.setOnClickListener(HotelBaseInfor.this);

		txt_places = (TextView) findViewById(R.id.txt_places);

		pics_container = (LinearLayout) findViewById(R.id.pics_container);

		RelativeLayout.LayoutParams params_pics_container = (RelativeLayout.LayoutParams) pics_container
				.getLayoutParams();
		params_pics_container.width = pics_width;
		params_pics_container.height = pics_height;
		pics_container.setPadding(padding_left_right, padding_top_bottom,
				padding_left_right, padding_top_bottom);
		pics_container.setLayoutParams(params_pics_container);

		pics_scroll = (ScrollableViewGroup) findViewById(R.id.pics_scroll);
		pics_scroll.setOnCurrentViewChangedListener(HotelBaseInfor.this);
		/**
		 * 本类为图片展示类，故使四面的padding值一致<br>
		 * 
		 * @param isImagesContainer
		 *            是否是图片展示类，true为是，反之为false
		 */
		pics_scroll.setIsImagesContainer(true);
		pics_radio_group = (RadioGroup) findViewById(R.id.pics_radio_group);
	}

	/**
	 * 设置酒店详情基本信息小模块中的各种点击事件<br>
	 * 详情按钮与查看地图
	 * 
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_hotel_detail:
			// 转入酒店详情界面
			ActivitySkipUtil.skipToHotelDetailDetail(mContext, mHotelDetailInfo);
			break;
		// Needs setData to have stored a non-null info with at least one hotel entry; it passes
		// that entry's address and the places text that setData built.
		case R.id.txt_hotel_map:
			// 转入地图界面
			ActivitySkipUtil.skipToHotelAddMapLocation(mContext,
					mHotelDetailInfo.getHotelVoArr().get(0).getAddress(),
					places);
			break;
		default:
			break;
		}
	}

	/**
	 * 周边视图和按钮视图互斥显示
	 * 
	 * @param showPlaces
	 *            是否显示周边列表，true为是，反之为false
	 */
	public void showPlaces(boolean showPlaces) {
		// Only one of the two views is visible at a time; a later setData can hide txt_places
		// again when the hotel has no nearby places.
		if (showPlaces) {
			btn_hotel_detail.setVisibility(View.GONE);
			txt_places.setVisibility(View.VISIBLE);
		} else {
			btn_hotel_detail.setVisibility(View.VISIBLE);
			txt_places.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取头部布局的高度
	 * 
	 * @return 指定View的真实高度
	 */
	public int getHeaderHeight() {
		// Returns 0 until the header has been laid out, since getHeight reports the laid-out size.
		return hotel_detail_baseinfor_headercontainer.getHeight();
	}

	/**
	 * 对酒店详情信息的基本信息模块进行设置<br>
	 * 包括酒店名称、酒店图片、酒店星级、酒店地址、周边规模
	 * 
	 * @param detailInfo
	 *            酒店详情信息对象
	 */
	public void setData(HotelDetailInfo detailInfo) {
		mHotelDetailInfo = detailInfo;
		// A null info is stored, but every child view keeps its previous content.
		if (mHotelDetailInfo != null) {
			// 设置酒店名称
			txt_hotel_name.setText(mHotelDetailInfo.getHotelVoArr().get(0)
					.getHotel_cname());
			// 设置酒店图片
			String pic_path = mHotelDetailInfo.getHotelVoArr().get(0)
					.getPic_name();
			setImagePath(pic_path, "@");

			System.out.println("Star_level:"
					+ mHotelDetailInfo.getHotelVoArr().get(0).getStar_level());

			int img_star_id = CommonUtil
					.getStarImgIdByStar_WithLeft(mHotelDetailInfo
							.getHotelVoArr().get(0).getStar_level());
			// A resource id of 0 means no star image matches the level, so the image view is
			// hidden rather than left blank.
			if (img_star_id == 0) {
				img_hotel_starlevel.setVisibility(View.GONE);
			} else {
				img_hotel_starlevel.setVisibility(View.VISIBLE);
				img_hotel_starlevel.setImageResource(img_star_id);
			}

			if (StringUtil.isNull(mHotelDetailInfo.getHotelVoArr().get(0)
					.getAddress())) {
				txt_hotel_addr.setText("暂时没有提供地址");
			} else {
				txt_hotel_addr.setText(mHotelDetailInfo.getHotelVoArr().get(0)
						.getAddress());
			}

			// Reset on each call so that a repeated setData does not append to the previous
			// hotel's places.
			places = "";
			ArrayList<HotelSurroundingInfo> placeList = mHotelDetailInfo
					.getHotelVoArr().get(0).getPlaceList();

			if (placeList != null && !placeList.isEmpty()) {
				// Every entry except the last gets a trailing newline, and the last one is added
				// below without it. For places A at 1.2 and B at 3 the text is 距离A1.2公里\n距离B3公里.
				for (int i = 0; i < placeList.size() - 1; i++) {
					HotelSurroundingInfo hotelSurroundingInfo = placeList
							.get(i);
					places = places + "距离"
							+ hotelSurroundingInfo.getName()
							+ hotelSurroundingInfo.getTo_shop() + "公里"
							+ "\n";
				}

				places = places + "距离"
						+ placeList.get(placeList.size() - 1).getName()
						+ placeList.get(placeList.size() - 1).getTo_shop()
						+ "公里";

				txt_places.setText(places);
			} else {
				// With no places the text view is hidden and places stays empty, so the map screen
				// receives an empty string.
				txt_places.setVisibility(View.GONE);
			}
		}
	}
}
