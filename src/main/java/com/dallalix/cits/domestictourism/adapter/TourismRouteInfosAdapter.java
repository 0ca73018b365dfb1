/*
 * Binds TourismRouteInfo items into route list rows: a picture, an optional section title, a
 * product tag, the name with its start place, the online price and an instant-confirm icon.
 * getView reuses rows through a ViewHolder and sets the picture first for every item. It then
 * either shows only the no-data text or fills the normal row.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.domestictourism.entity.TourismRouteInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

/**
 * ******************
 * 1,App线路列表 的 adapter
 * *****************
 */
public class TourismRouteInfosAdapter extends ArrayListAdapter<TourismRouteInfo> {

	private LayoutInflater mInflater;

	public TourismRouteInfosAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	private static class ViewHolder {
		TextView txt_title;		//头部信息
		TextView img_srv_class;	//产品类型：  图标背景
		TextView route_name;	//线路名称
		TextView route_price;	//线路价格
		TextView start_place;
		RelativeLayout cits_tourism_top;
		ImageView img_jishiqueren;	//即时确认
		TextView txt_no_data;
		NetWorkImageView iv_list_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TourismRouteInfo info = getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cist_tourism_routeinfos_listitem, null);
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.img_srv_class = (TextView) convertView.findViewById(R.id.img_srv_class);
			holder.img_jishiqueren = (ImageView) convertView.findViewById(R.id.img_jishiqueren);
			holder.route_name = (TextView) convertView.findViewById(R.id.txt_route_name);
			holder.route_price = (TextView) convertView.findViewById(R.id.txt_route_price);
			holder.cits_tourism_top = (RelativeLayout) convertView.findViewById(R.id.cits_tourism_top);
			holder.txt_no_data = (TextView) convertView.findViewById(R.id.txt_no_data);
			holder.start_place = (TextView) convertView.findViewById(R.id.start_place);
			holder.iv_list_item = (NetWorkImageView) convertView.findViewById(R.id.iv_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		//设置目的地图片
		if (info.getPic_path() != null
				&& (CommonUtil.isWifi(mContext) || !SettingUtil.getInstance(mContext)
				.getBoolean("gprs_wifi_picture"))) {
			// The picture is fetched only when pic_path is set and either Wi-Fi is active or the
			// gprs_wifi_picture setting is off. Otherwise the local fallback bitmap is shown. The
			// URL joins the cits_url_file2 string with the path returned by StringUtil.getImgUrl.
			String img_url = mContext.getString(R.string.cits_url_file2)
					+ StringUtil.getImgUrl(info.getPic_path());
			holder.iv_list_item.loadBitmap(img_url, BitmapUtil.getDetailPicRandom(),true);
		} else {
			Bitmap mBitmap = BitmapUtil.getLiuImg();
			holder.iv_list_item.setImageBitmap(mBitmap);
		}

		// A no-data item hides the title and the top block and shows only the placeholder text.
		// The picture set above still applies.
		if (info.isNoData()) {
			holder.txt_title.setVisibility(View.GONE);
			holder.cits_tourism_top.setVisibility(View.GONE);
			holder.txt_no_data.setVisibility(View.VISIBLE);
		} else {
			holder.txt_title.setVisibility(View.VISIBLE);
			holder.cits_tourism_top.setVisibility(View.VISIBLE);
			holder.txt_no_data.setVisibility(View.GONE);

			//标题显示--搜索线路 & 推荐线路
			if (info.isShowTitle()) {
				// Only list types 1 and 2 set the title text. Any other type still makes the title
				// visible, keeping whatever text the recycled row had.
				switch (info.getRouteListType()) {
					case 1:
						holder.txt_title.setText("搜索线路");
						break;
					case 2:
						holder.txt_title.setText("推荐线路");
						break;
				}
				holder.txt_title.setVisibility(View.VISIBLE);
			} else {
				holder.txt_title.setVisibility(View.GONE);
			}

			int route_type = info.getRoute_type();
			String route_name = info.getRoute_name();


			// The start place is cleared first, so a recycled row never shows the previous route's
			// start place when this name has none.
			holder.start_place.setText("");
			if (!TextUtils.isEmpty(route_name)) {
				// The start place is the text inside the last pair of parentheses. For "三亚五日游(北京)"
				// start is 6 and end is 8, giving "北京". Without "(" start is 0 and the start place stays empty,
				// and "()" yields an empty string.
				int start = route_name.lastIndexOf("(") + 1;
				int end = route_name.lastIndexOf(")");
				// 线路名称末尾括号内为出发地
				if (start > 0 && end >= start) {
					String start_place = route_name.substring(start, end);
					holder.start_place.setText(start_place);
				}
			}
			// Types 0, 1 and 3 are tagged 跟团游, and types 2 and 5 are tagged 自由行. Any other type
			// hides the tag and still sets the name.
			switch (route_type) {
				case 0:
					holder.img_srv_class.setVisibility(View.VISIBLE);
					holder.img_srv_class.setText("跟团游");
					// In every case, a name that StringUtil.isNull rejects is shown as 暂无名称.
					if (StringUtil.isNull(route_name)) {
						holder.route_name.setText("暂无名称");
					} else {
						holder.route_name.setText(route_name);
					}
					break;
				case 1:
					holder.img_srv_class.setVisibility(View.VISIBLE);
					holder.img_srv_class.setText("跟团游");
					if (StringUtil.isNull(route_name)) {
						holder.route_name.setText("暂无名称");
					} else {
						holder.route_name.setText(route_name);
					}

					break;
				case 2:
					holder.img_srv_class.setVisibility(View.VISIBLE);
					holder.img_srv_class.setText("自由行");
					if (StringUtil.isNull(route_name)) {
						holder.route_name.setText("暂无名称");
					} else {
						holder.route_name.setText(route_name);
					}
					break;
				case 3:
					holder.img_srv_class.setVisibility(View.VISIBLE);

					holder.img_srv_class.setText("跟团游");
					if (StringUtil.isNull(route_name)) {
						holder.route_name.setText("暂无名称");
					} else {
						holder.route_name.setText(route_name);
					}

					break;
				case 5:
					holder.img_srv_class.setVisibility(View.VISIBLE);
					holder.img_srv_class.setText("自由行");
					if (StringUtil.isNull(route_name)) {
						holder.route_name.setText("暂无名称");
					} else {
						holder.route_name.setText(route_name);
					}
					break;
				default:
					holder.img_srv_class.setVisibility(View.GONE);
					if (StringUtil.isNull(route_name)) {
						holder.route_name.setText("暂无名称");
					} else {
						holder.route_name.setText(route_name);
					}
					break;
			}

			// The shown price is the online price after a ￥ sign, so 1999 gives "￥1999".
			String route_price = "￥"
					+ info.getOnline_price();
			holder.route_price.setText(route_price);


			//即时确认
			if (1 == info.getIs_affirm()) {
				holder.img_jishiqueren.setVisibility(View.VISIBLE);
				holder.img_jishiqueren
						.setBackgroundResource(R.drawable.jishiqueren);
			} else if (info.getIs_affirm() == 0) {
				holder.img_jishiqueren.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
