/*
 * A route-detail header view that inflates its layout, looks up its price, route, departure and
 * picture-gallery widgets, and fills them from a RouteInfoDetail. setData(RouteInfoDetail) keeps
 * the detail, which onClick and clear later read. Tapping the departure-time block first prunes
 * departures from that detail's list, then opens the travel-time screen with the first one left.
 * That navigation uses the values given through setActivity, setTourismType and setTeamDetail, so
 * they should be set before the block is tapped.
 */
package com.dallalix.cits.domestictourism.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.domestictourism.entity.TeamDetailInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailBaseInfor;
import com.dallalix.cits.widget.ScrollableViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("CutPasteId")
public class RouteInfoBaseInfor extends BaseDetailBaseInfor implements
		View.OnClickListener {

	// 旅游项目编号
	private TextView txt_route_info_teamid;
	private TextView txt_original_price;
	private TextView txt_route_info_teamname;
	private TextView txt_route_info_adultprice;

	private TextView txt_circuit_number;

	private TextView txt_route_info_childprice;
	private TextView txt_route_info_depaplace;
	private TextView txt_route_info_phone_bookingprice;
	private TextView txt_make_price;
	private TextView txt_route_info_jnydays;
	private TextView txt_features_description;
	private TextView txt_route_info_phone_bookingprice_tip_tip;
	private TextView tv_depart_year_month;// 顶部有团线路选团时间年月
	private TextView tv_depart_day;// 顶部有团线路选团时间天
	private TextView tv_gogo;// 顶部有团线路选团文字，启航
	private LinearLayout ll_time;

	/**
	 * Held only to be passed on when the departure-time screen is opened.
	 */
	private TeamDetail teamDetail;
	private Activity activity;
	/**
	 * 线路编号头布局
	 */
	private RelativeLayout route_detail_baseinfor_headercontainer;
	private ImageView img_srv_class;
	private RouteInfoDetail mRouteInfoDetail;
	private TableRow row_adult;
	/**
	 * Tourism type forwarded with the navigation in onClick.
	 */
	public int mTourismType;

	public RouteInfoBaseInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views are looked up only after this inflate attaches the layout to this view;
		// findViewById before it would return null.
		mInflater.inflate(R.layout.cits_tourism_route_info_baseinfor, this,
				true);
		initPicsParams();
		tv_depart_year_month = (TextView) findViewById(R.id.tv_depart_year_month);// 顶部有团线路选团时间年月
		row_adult = (TableRow) findViewById(R.id.row_adult);
		tv_depart_day = (TextView) findViewById(R.id.tv_depart_day);// 顶部有团线路选团时间天
		tv_gogo = (TextView) findViewById(R.id.tv_gogo);// 顶部有团线路选团文字，启航
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_time.setOnClickListener(this);
		route_detail_baseinfor_headercontainer = (RelativeLayout) findViewById(R.id.route_detail_baseinfor_headercontainer);
		img_srv_class = (ImageView) findViewById(R.id.img_srv_class);
		txt_route_info_teamname = (TextView) findViewById(R.id.txt_route_info_teamname);

		pics_container = (LinearLayout) findViewById(R.id.pics_container);
		RelativeLayout.LayoutParams params_pics_container = (RelativeLayout.LayoutParams) pics_container
				.getLayoutParams();
		// pics_height is read only after initPicsParams has been called.
		params_pics_container.height = pics_height;
		params_pics_container.width = LayoutParams.MATCH_PARENT;
		pics_container.setLayoutParams(params_pics_container);

		pics_scroll = (ScrollableViewGroup) findViewById(R.id.pics_scroll);
		pics_scroll.setOnCurrentViewChangedListener(this);
		pics_scroll.setIsImagesContainer(true);
		setCanScroll(false);

		pics_radio_group = (RadioGroup) findViewById(R.id.pics_radio_group);

		txt_route_info_adultprice = (TextView) findViewById(R.id.txt_route_info_adultprice);
		txt_route_info_teamid = (TextView) findViewById(R.id.txt_route_info_teamid);
		txt_circuit_number = (TextView) findViewById(R.id.circuit_number);

		txt_route_info_childprice = (TextView) findViewById(R.id.txt_route_info_childprice);
		txt_route_info_depaplace = (TextView) findViewById(R.id.txt_route_info_depaplace);
		txt_route_info_phone_bookingprice = (TextView) findViewById(R.id.txt_route_info_phone_bookingprice);
		txt_route_info_jnydays = (TextView) findViewById(R.id.txt_route_info_jnydays);
		txt_features_description = (TextView) findViewById(R.id.txt_features_description);
		txt_route_info_phone_bookingprice_tip_tip = (TextView) findViewById(R.id.txt_route_info_phone_bookingprice_tip_tip);
		txt_make_price = (TextView) findViewById(R.id.make_price);
		txt_original_price = (TextView) findViewById(R.id.original_price);
		// 添加一条删除线
		txt_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		txt_original_price.getPaint().setAntiAlias(true);
	}

	public void setTeamDetail(TeamDetail teamDetail) {
		this.teamDetail = teamDetail;
	}

	/**
	 * 团号头高度
	 * 
	 * @return
	 */
	public int getTeamnameHeight() {
		// Returns 0 until the header has been laid out.
		return route_detail_baseinfor_headercontainer.getHeight();
	}

	/**
	 * Splits the start date at its last hyphen: "Y-M-D" shows "Y-M" in the month block and "D" in
	 * the day block. A date with no hyphen makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException. A null info or date leaves the views unchanged.
	 */
	public void setData(TeamDetailInfo teamDetailInfo) {
		if (teamDetailInfo == null || teamDetailInfo.getStart_date() == null) {
			return;
		}
		String start_date = teamDetailInfo.getStart_date();
		tv_depart_year_month.setText(start_date.substring(0,
				start_date.lastIndexOf("-")));
		tv_depart_day.setText(start_date.substring(start_date
				.lastIndexOf("-") + 1));
		tv_gogo.setVisibility(View.VISIBLE);
	}

	public void setData(RouteInfoDetail routeInfoDetail) {
		mRouteInfoDetail = routeInfoDetail;
		// A null detail is still stored, so a later tap on the time block reports no departures.
		if (mRouteInfoDetail == null) {
			return;
		}
		if (routeInfoDetail != null
				&& routeInfoDetail.getTeamDetailInfos() != null
				&& routeInfoDetail.getTeamDetailInfos().size() > 0
				&& routeInfoDetail.getTeamDetailInfos().get(0)
						.getStart_date() != null) {

			String start_date = routeInfoDetail.getTeamDetailInfos().get(0)
					.getStart_date();
			// Only the first departure is shown; its "Y-M-D" becomes "Y年M" plus "月" in the month
			// block and "D" in the day block.
			String year_money = start_date.substring(0,
					start_date.lastIndexOf("-")).replace("-", "年");
			tv_depart_year_month.setText(year_money + "月");
			tv_depart_day.setText(start_date.substring(start_date
					.lastIndexOf("-") + 1));
			tv_gogo.setVisibility(View.VISIBLE);
		}

		// The name is reset here before the switch below adds its prefix, so repeated calls do not
		// stack prefixes.
		txt_route_info_teamname.setText(mRouteInfoDetail.getRoute_name());
		String pic_path = routeInfoDetail.getPic_path();
		setImagePath(pic_path, "@");

		// 成人价格
		txt_route_info_adultprice.setText(routeInfoDetail.getAdult_price()
				+ "元起");
		// The crossed-out original price repeats the adult price.
		txt_original_price.setText("￥" + routeInfoDetail.getAdult_price());
		// 儿童价格
		String childPrice = routeInfoDetail.getChild_Price() + "元起";
		// Styling covers indices 0 to length-2, which leaves the two-character suffix "元起"
		// unstyled. For "300元起" (length 5), only "300" is coloured and sized.
		StringUtil.setTextColorAndSize(mContext, txt_route_info_childprice,
				childPrice, 0, childPrice.length() - 2,
				mContext.getResources().getColor(R.color.red_ff2800), false,
				17);
		// 旅游项目编号
		txt_route_info_teamid.setText(routeInfoDetail.getRoute_id() + "  ");
		txt_circuit_number.setText("线路编号: " + routeInfoDetail.getRoute_id());
		// 重写标题
		switch (routeInfoDetail.getIs_affirm()) {
		// Case 0 hides the icon and trims the name. Case 1 shows the icon and adds one of two
		// string resources in front of the name, chosen by whether the name already contains "【".
		// Any other value keeps the raw name and leaves the icon's visibility as it was.
		case 0:
			img_srv_class.setVisibility(View.GONE);
			img_srv_class.setImageResource(R.drawable.feijishiqueren);
			txt_route_info_teamname.setText(txt_route_info_teamname.getText()
					.toString().trim());
			break;
		case 1:
			img_srv_class.setVisibility(View.VISIBLE);
			if (!txt_route_info_teamname.getText().toString().contains("【")) {
				txt_route_info_teamname
						.setText(mContext.getString(R.string.five_words)
								+ txt_route_info_teamname.getText().toString()
										.trim());
			} else {
				txt_route_info_teamname
						.setText(mContext.getString(R.string.four_words)
								+ txt_route_info_teamname.getText().toString()
										.trim());
			}

			break;
		case 2:
			break;
		case 3:
			break;
		default:
			break;
		}

		// 联机支付标价
		txt_make_price.setText("￥" + routeInfoDetail.getOnline_price());
		// 出发地点
		txt_route_info_depaplace.setText(routeInfoDetail.getStart_place());
		// 预定金额
		String phone_bookingprice = routeInfoDetail.getOnline_price() + "元起";

		// The adult row is hidden when the online and adult prices produce the same text. This
		// compares strings, so "300" and "300.0" count as different.
		String getAdult_price = routeInfoDetail.getAdult_price() + "元起";
		// 线上价与成人价相同时隐藏成人价行
		if (phone_bookingprice.equals(getAdult_price)) {
			row_adult.setVisibility(View.GONE);
		} else {
			row_adult.setVisibility(View.VISIBLE);
		}
		// Adult and online prices follow the same range rule as the child price, with the trailing
		// "元起" left unstyled.
		StringUtil.setTextColorAndSize(mContext, txt_route_info_adultprice,
				getAdult_price, 0, getAdult_price.length() - 2, mContext
						.getResources().getColor(R.color.red_ff2800), true,
				17);
		StringUtil.setTextColorAndSize(mContext,
				txt_route_info_phone_bookingprice, phone_bookingprice, 0,
				phone_bookingprice.length() - 2,
				mContext.getResources().getColor(R.color.red_ff2800), true,
				17);
		// 旅游天数
		String jnyDays = routeInfoDetail.getJny_days() + "天";
		txt_route_info_jnydays.setText(jnyDays);

		// 当view长度不够时加空格
		int bookingprice_length = txt_route_info_phone_bookingprice.getText()
				.length();
		// Adds two spaces to the tip for each character the booking price falls short of six:
		// "99元起" (length 4) gets two rounds, four spaces. The spaces are appended to the tip's
		// current text, so each further setData call lengthens it again.
		if (bookingprice_length < 6) {
			for (int i = 0; i < 6 - bookingprice_length; i++) {
				txt_route_info_phone_bookingprice_tip_tip
						.setText(txt_route_info_phone_bookingprice_tip_tip
								.getText() + "  ");
			}
		}
		LogUtil.V("visa_req:" + routeInfoDetail.getVisa_req());
		// fromHtml drops the markup, then each "$" in the resulting text becomes a line break.
		String features_description = Html.fromHtml(
				routeInfoDetail.getFeatures_description()).toString();
		features_description = features_description.replace("$", "\n");
		txt_features_description.setText(features_description);
	}

	public void setTourismType(int tourismType) {
		mTourismType = tourismType;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_time:
			// Pruning runs first, so the emptiness check and the departure passed on both see only
			// the remaining entries. If every entry is pruned, only the toast appears.
			clear();
			if (mRouteInfoDetail == null
					|| mRouteInfoDetail.getTeamDetailInfos() == null
					|| mRouteInfoDetail.getTeamDetailInfos().size() == 0) {
				LogUtil.showShortToast(mContext, "抱歉，该线路产品暂无出团计划 ");
				return;
			}
			CitsApplication.getInstance().setFromTage(100);
			// The first remaining departure, the whole detail and teamDetail are handed to the
			// travel-time screen, together with the activity from setActivity.
			ActivitySkipUtil
					.skipToTravelTime(activity, mTourismType,
							mRouteInfoDetail.getTeamDetailInfos().get(0),
							mRouteInfoDetail, 7001, teamDetail);
			break;

		default:
			break;
		}
	}

	/**
	 * Removes, in place from the detail's own departure list, every entry with no places left or
	 * for which compareDates(current date, deadline) returns 1. Matches are gathered first and
	 * removed in a second pass, because removing through the list while its iterator is walking it
	 * would throw ConcurrentModificationException.
	 */
	public void clear() {
		if (mRouteInfoDetail == null) {
			return;
		}
		ArrayList<TeamDetailInfo> teamDetailInfos = mRouteInfoDetail
				.getTeamDetailInfos();
		ArrayList<TeamDetailInfo> co = new ArrayList<TeamDetailInfo>();
		// A null or empty list leaves nothing to prune.
		if (teamDetailInfos == null || teamDetailInfos.size() == 0) {
			return;
		}
		Iterator<TeamDetailInfo> iterator = teamDetailInfos.iterator();
		while (iterator.hasNext()) {
			TeamDetailInfo teamDetailInfo = iterator.next();

			int compareResult = CommonUtil.compareDates(
					CommonUtil.getCurrentDate(),
					teamDetailInfo.getDeadline_date());

			if (teamDetailInfo.getLeftNum() == 0 || 1 == compareResult) {
				co.add(teamDetailInfo);
			}

		}
		iterator = co.iterator();
		while (iterator.hasNext()) {
			TeamDetailInfo teamDetailInfo = iterator.next();
			teamDetailInfos.remove(teamDetailInfo);

		}

	}
}
