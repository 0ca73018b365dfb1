/*
 * Runs an international flight search form for one-way, return and two-leg trips. initView injects
 * the views, makes this fragment the listener for every control, selects one-way and seeds the
 * departure date. Taps go to onclickEvent, which switches trip type, swaps cities, changes
 * passenger counts or opens a picker activity with a request code. The public setters store each
 * picked city, date or airline in the shared fields and labels. query checks those fields for the
 * current mTickettype, then createQueryInfo builds a FlightSearchVo and QueryUUID, which are
 * placed on CitsApplication before the result list activity starts.
 */
package com.dallalix.cits.flight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.flight.activity.ActivityWorldFlightTicketList;
import com.dallalix.cits.flight.entity.FlightSearchVo;
import com.dallalix.cits.flight.entity.QueryUUID;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * Taps on every control registered in initView arrive in onclickEvent. The direct-flight checkbox
 * reports through onCheckedChanged into isDirect, which createQueryInfo later reads.
 */
public class WorldCityFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.btn_query_rightnow)
	private Button btn_query_rightnow;
	@ViewInject(R.id.depacity_container)
	private RelativeLayout depacity_container;
	@ViewInject(R.id.desity_container)
	private RelativeLayout desity_container;
	@ViewInject(R.id.txt_descity)
	private TextView txt_descity;// 目的地
	@ViewInject(R.id.txt_depacity)
	private TextView txt_depacity;// 起飞地
	@ViewInject(R.id.desity_container2)
	private RelativeLayout desity_container2;
	@ViewInject(R.id.txt_descity2)
	private TextView txt_descity2;// 目的地
	@ViewInject(R.id.txt_depacity2)
	private TextView txt_depacity2;// 起飞地
	@ViewInject(R.id.depacity_container2)
	private RelativeLayout depacity_container2;

	/**
	 * 起飞日期容器
	 */
	@ViewInject(R.id.depadate_container)
	private RelativeLayout depadate_container;
	@ViewInject(R.id.txt_depadate)
	private TextView txt_depadate;// 出发日期

	/**
	 * 回程日期容器
	 */
	@ViewInject(R.id.fbackdate_container)
	private RelativeLayout backdate_container;
	@ViewInject(R.id.txt_backdate_tip)
	private TextView txt_backdate_tip;// 回程日期tip
	@ViewInject(R.id.txt_backdate)
	private TextView txt_backdate;

	/**
	 * 航空公司容器
	 */
	@ViewInject(R.id.airline_company_container)
	private RelativeLayout airline_company_container;
	@ViewInject(R.id.txt_airline_company)
	private TextView txt_airline_company;// 航空公司
	
	@ViewInject(R.id.linear_liancheng_ticket)
	private LinearLayout linear_liancheng_ticket;// 联程票.
	@ViewInject(R.id.txt_liancheng_ticket)
	private TextView txt_liancheng_ticket;
	@ViewInject(R.id.txt_xingqi_go)
	private TextView txt_xingqi_go;// 去程周几
	@ViewInject(R.id.txt_xingqi_back)
	private TextView txt_xingqi_back;// 返程周几

	/**
	 * Each city slot keeps a code and a name. The codes go into the search request and the names
	 * into the labels. change() and change2() swap a leg's pair together so a code never ends up
	 * beside the wrong name.
	 */
	private String mCodename_depacity;
	private String mCityname_depacity;
	private String mCodename_depacity2;// 第二程
	private String mCityname_depacity2;
	private String mCodename_descity;
	private String mCityname_descity;
	private String mCodename_descity2;
	private String mCityname_descity2;
	public String defaultCity;
	private String depadate;
	private String backdate;
	private String airline_name;
	private String airline_code;
	/**
	 * A separate request code for each of the four city slots, so every picker launch from
	 * onclickEvent can be told apart.
	 */
	public static final int REQUEST_CODE_DEPACITY2 = 1011;
	public static final int REQUEST_CODE_DESCITY2 = 1012;
	public static final int REQUEST_CODE_DEPACITY = 1001;
	public static final int REQUEST_CODE_DESCITY = 1002;

	@ViewInject(R.id.linear_one_way)
	private LinearLayout linear_one_way;// 单程票.
	@ViewInject(R.id.txt_one_way)
	private TextView txt_one_way;
	@ViewInject(R.id.linear_return_ticket)
	private LinearLayout linear_return_ticket;// 往返票
	@ViewInject(R.id.txt_return_ticket)
	private TextView txt_return_ticket;
	@ViewInject(R.id.iv_change)
	private ImageView iv_change;
	@ViewInject(R.id.iv_change2)
	private ImageView iv_change2;
	private LinearLayout.LayoutParams params_checked;
	private LinearLayout.LayoutParams params_unchecked;
	@ViewInject(R.id.chkbox_isDirect)
	private CheckBox chkbox_isDirect;
	private boolean isChange = true;
	private boolean isChange2 = true;
	private FlightSearchVo flightSearchVo;
	private QueryUUID uuid;
	// 单程 8 往返 9 联程 10
	private int mTickettype = TICKETTYPE_ONE_WAY;
	/**
	 * Only selectOneWay, selectReturnWay and selectLianWay assign mTickettype. query picks its
	 * validation branch from it, and createQueryInfo picks the trip type and array layout.
	 */
	private static final int TICKETTYPE_RETURN_TICKET = 9;
	private static final int TICKETTYPE_ONE_WAY = 8;
	private static final int TICKETTYPE_liancheng_TICKET = 10;

	public static final int REQUEST_CODE_AIRLINE = 1006;
	public static final int REQUEST_CODE_DEPADATE = 1003;
	public static final int REQUEST_CODE_BACKDATE = 1005;
	/**
	 * Starts at 1 to match the "1" that initView writes into tv_adult. child_count starts at 0.
	 * The +/- handlers keep adults in 1..9 and children in 0..4.
	 */
	private int adult_count = 1;
	private int child_count;
	@ViewInject(R.id.tv_adult)
	private TextView tv_adult;// 成人数
	@ViewInject(R.id.tv_child)
	private TextView tv_child;// 儿童数
	@ViewInject(R.id.tv_sub_adult)
	private TextView tv_sub_adult;// 减少成人
	@ViewInject(R.id.tv_sub_child)
	private TextView tv_sub_child;// 减少儿童
	@ViewInject(R.id.tv_add_adult)
	private TextView tv_add_adult;// 添加成人
	@ViewInject(R.id.tv_add_child)
	private TextView tv_add_child;// 添加儿童
	@ViewInject(R.id.depa_des_city_container2)
	private LinearLayout depa_des_city_container2;

	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_ attributes are not resolved against
		// container.
		return View.inflate(getActivity(), R.layout.cits_flight_world_ticket,
				null);
	}

	@Override
	protected void initView(View container) {
		// Must run first: the @ViewInject fields stay null until injection, and every listener
		// call below uses them.
		ViewUtils.inject(this, container);

		linear_one_way.setOnClickListener(this);
		linear_liancheng_ticket.setOnClickListener(this);

		iv_change.setOnClickListener(this);
		iv_change2.setOnClickListener(this);

		linear_return_ticket.setOnClickListener(this);
		params_checked = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(
						R.dimen.tickettype_line_height_checked));
		params_checked.weight = 1;
		params_unchecked = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(
						R.dimen.tickettype_line_height_unchecked));
		params_unchecked.weight = 1;

		depacity_container.setOnClickListener(this);
		desity_container.setOnClickListener(this);

		depadate_container.setOnClickListener(this);
		backdate_container.setOnClickListener(this);

		airline_company_container.setOnClickListener(this);
		btn_query_rightnow.setOnClickListener(this);

		// 乘客人数 点击
		tv_sub_adult.setOnClickListener(this);
		tv_sub_child.setOnClickListener(this);
		tv_add_adult.setOnClickListener(this);
		tv_add_child.setOnClickListener(this);

		// 联程项目
		desity_container2.setOnClickListener(this);
		depacity_container2.setOnClickListener(this);
		chkbox_isDirect.setOnCheckedChangeListener(this);
		// Weekday labels stay hidden until a date exists. The setDepadate call below fills both
		// and makes them visible.
		txt_xingqi_go.setVisibility(View.INVISIBLE);
		txt_xingqi_back.setVisibility(View.INVISIBLE);
		tv_adult.setText("1");
		// 设置日期
		setDepadate(CommonUtil.getCurrentDate());
		// Sets the one-way styling, hides the back-date and second-leg rows, and sets mTickettype.
		// It needs the injected views, so it comes after ViewUtils.inject.
		selectOneWay();// 单程票

	}

	@Override
	protected void onclickEvent(View v) {
		switch (v.getId()) {
		case R.id.linear_one_way:// 单程
			selectOneWay();
			break;

		case R.id.linear_return_ticket:// 往返
			selectReturnWay();
			break;
		case R.id.depacity_container:// 出发城市
			// Only the first-leg departure slot passes false here. The other three city slots pass
			// true along with their own request codes.
			ActivitySkipUtil.skipToWorldFlightTicketCity(getActivity(),
					REQUEST_CODE_DEPACITY, false, 1);
			break;
		case R.id.iv_change:// 交换出发地、目的地
			// Only the destination label is checked. If no origin was picked, the swap moves the
			// null origin values into the destination slot and the destination label is set from
			// that null name.
			if (StringUtil.isNull(txt_descity.getText().toString())) {
				LogUtil.showShortToast(getActivity(), "请选择到达城市");
				return;
			}
			// Flips isChange on every accepted swap before the swap itself runs.
			if (isChange) {
				isChange = false;
			} else {
				isChange = true;
			}
			change();
			break;
		case R.id.desity_container:// 到达城市
			ActivitySkipUtil.skipToWorldFlightTicketCity(getActivity(),
					REQUEST_CODE_DESCITY, true, 2);
			break;
		case R.id.depadate_container:// 出发日期
			// The calendar gets the current departure label text. The back-date picker below gets
			// an empty string instead.
			ActivitySkipUtil.skipToCalendarForResultFromFilght(getActivity(), 0,
					txt_depadate.getText().toString().trim(),
					REQUEST_CODE_DEPADATE);
			break;
		case R.id.airline_company_container:// 航空公司
			ActivitySkipUtil.skipToActivityAirlines(getActivity(),
					REQUEST_CODE_AIRLINE);
			break;
		case R.id.btn_query_rightnow:// 立即查询
			query();
			break;
		case R.id.linear_liancheng_ticket:// 联程票
			selectLianWay();
			break;
		case R.id.depacity_container2:
			ActivitySkipUtil.skipToWorldFlightTicketCity(getActivity(),
					REQUEST_CODE_DEPACITY2, true, 3);
			break;
		case R.id.iv_change2:
			// The second-leg swap needs both of its labels filled, unlike the first-leg swap.
			if (StringUtil.isNull(txt_depacity2.getText().toString())) {
				LogUtil.showShortToast(getActivity(), "请选择第二程出发城市");
				return;
			}
			if (StringUtil.isNull(txt_descity2.getText().toString())) {
				LogUtil.showShortToast(getActivity(), "请选择第二程到达城市");
				return;
			}
			if (isChange2) {
				isChange2 = false;
			} else {
				isChange2 = true;
			}
			change2();
			break;
		case R.id.desity_container2:
			ActivitySkipUtil.skipToWorldFlightTicketCity(getActivity(),
					REQUEST_CODE_DESCITY2, true, 4);
			break;
		case R.id.fbackdate_container:// 返回日期
			ActivitySkipUtil.skipToCalendarForResultFromFilght(getActivity(), 0,
					"", REQUEST_CODE_BACKDATE);
			break;
		case R.id.tv_sub_adult:// 减少成人数量
			// With 1 adult the tap only shows a toast, so the count never drops below 1.
			if (adult_count == 1) {
				LogUtil.showShortToast(getActivity(), "成人数量不能小于1");
				return;
			}
			adult_count--;

			tv_adult.setText(adult_count + "");
			break;
		case R.id.tv_add_adult:// 增加成人数量
			// The test is > 8, so at 8 a tap still raises the count to 9, and at 9 it stops with a
			// toast.
			if (adult_count > 8) {
				LogUtil.showShortToast(getActivity(), "成人数量不能大于9");
				return;
			}
			adult_count++;

			tv_adult.setText(adult_count + "");
			break;
		case R.id.tv_sub_child:// 减少儿童数量
			if (child_count == 0) {
				LogUtil.showShortToast(getActivity(), "儿童数量不能小于0");
				return;
			}
			child_count--;

			tv_child.setText(child_count + "");
			break;
		case R.id.tv_add_child:// 增加儿童数量
			// Same pattern as adults: > 3 lets the count reach 4 and no further.
			if (child_count > 3) {
				LogUtil.showShortToast(getActivity(), "儿童数量不能大于4");
				return;
			}
			child_count++;

			tv_child.setText(child_count + "");
			break;
		}
	}

	/**
	 * 交换出发地目的地
	 */
	private void change() {
		// Codes and names are swapped as pairs, and both labels are then refreshed from the
		// fields. A "BJS" code set by setDepaplace therefore moves into the destination slot.
		String temp = mCodename_depacity;
		mCodename_depacity = mCodename_descity;
		mCodename_descity = temp;

		String tempcity = mCityname_depacity;
		mCityname_depacity = mCityname_descity;
		mCityname_descity = tempcity;
		txt_descity.setText(mCityname_descity);
		txt_depacity.setText(mCityname_depacity);
	}

	private void change2() {
		String temp = mCodename_depacity2;
		mCodename_depacity2 = mCodename_descity2;
		mCodename_descity2 = temp;

		String tempcity2 = mCityname_depacity2;
		mCityname_depacity2 = mCityname_descity2;
		mCityname_descity2 = tempcity2;
		txt_descity2.setText(mCityname_descity2);
		txt_depacity2.setText(mCityname_depacity2);
	}

	/**
	 * 进行查询
	 */
	private void query() {
		// In each branch the checks run in on-screen order. The first missing value shows its own
		// toast and ends the query.
		if (mTickettype == TICKETTYPE_ONE_WAY) {
			if (StringUtil.isNull(mCityname_depacity)) {
				LogUtil.showShortToast(getActivity(), "请选择出发城市");
				return;
			}
			if (StringUtil.isNull(mCityname_descity)) {
				LogUtil.showShortToast(getActivity(), "请选择到达城市");
				return;
			}
			if (StringUtil.isNull(depadate)) {
				LogUtil.showShortToast(getActivity(), "请选择出发日期");
				return;
			}

			// The query is refused unless isDepaCityWorld or isDesCityWorld is true. These public flags are never
			// assigned in this class, so whoever opens this form must set them before a search can
			// go through.
			if (!(isDepaCityWorld || isDesCityWorld)) {
				LogUtil.showShortToast(getActivity(), "出发城市或到达城市至少有一个为国际城市");
				return;
			}
		} else if (mTickettype == TICKETTYPE_RETURN_TICKET) {
			if (StringUtil.isNull(mCityname_depacity)) {
				LogUtil.showShortToast(getActivity(), "请选择出发城市");
				return;
			}
			if (StringUtil.isNull(mCityname_descity)) {
				LogUtil.showShortToast(getActivity(), "请选择到达城市");
				return;
			}
			if (StringUtil.isNull(depadate)) {
				LogUtil.showShortToast(getActivity(), "请选择出发日期");
				return;
			}
			if (StringUtil.isNull(backdate)) {
				LogUtil.showShortToast(getActivity(), "请选择返回日期");
				return;
			}

			// Only a result of 1 is refused, the case the toast describes as a return earlier than
			// the departure. Any other result, such as the same day for both, passes.
			int result = CommonUtil.compareDates(depadate, backdate);
			if (1 == result) {
				LogUtil.showShortToast(getActivity(), "返回日期不能早于出发日期");
				return;
			}

			// This is the same isDepaCityWorld/isDesCityWorld requirement as for one-way trips.
			if (!(isDepaCityWorld || isDesCityWorld)) {
				LogUtil.showShortToast(getActivity(), "出发城市或到达城市至少有一个为国际城市");
				return;
			}
		} else if (mTickettype == TICKETTYPE_liancheng_TICKET) {// 联程票
			// For two-leg trips, backdate is the second leg's departure date; selectLianWay
			// relabels that row "出发日期".
			if (StringUtil.isNull(mCityname_depacity)) {
				LogUtil.showShortToast(getActivity(), "请选择第一程出发城市");
				return;
			}
			if (StringUtil.isNull(mCityname_descity)) {
				LogUtil.showShortToast(getActivity(), "请选择第一程到达城市");
				return;
			}
			if (StringUtil.isNull(depadate)) {
				LogUtil.showShortToast(getActivity(), "请选择第一程出发日期");
				return;
			}
			if (StringUtil.isNull(mCityname_depacity2)) {
				LogUtil.showShortToast(getActivity(), "请选择第二程出发城市");
				return;
			}
			if (StringUtil.isNull(mCityname_descity2)) {
				LogUtil.showShortToast(getActivity(), "请选择第二程到达城市");
				return;
			}
			if (StringUtil.isNull(backdate)) {
				LogUtil.showShortToast(getActivity(), "请选择第二程出发日期");
				return;
			}
			// Same ordering rule as for return trips: only a result of 1 stops the search.
			int result = CommonUtil.compareDates(depadate, backdate);
			if (1 == result) {
				LogUtil.showShortToast(getActivity(), "第二程日期不能早于第一程出发日期");
				return;
			}
			// Multi-leg trips also need isDepaCity2World or isDesCity2World to be true for the second leg. That
			// check only runs after the first-leg check has passed.
			if (!(isDepaCityWorld || isDesCityWorld)) {
				LogUtil.showShortToast(getActivity(), "第一程出发城市或到达城市至少有一个为国际城市");
				return;
			}
			if (!(isDepaCity2World || isDesCity2World)) {
				LogUtil.showShortToast(getActivity(), "第二程出发城市或到达城市至少有一个为国际城市");
				return;
			}

		}
		// onclickEvent is the only writer of adult_count and child_count, and it already caps them
		// at 9 and 4. These checks repeat those limits just before the search is built.
		if (adult_count > 9) {
			LogUtil.showShortToast(getActivity(), "成人人数不能超过9人");
		} else if (child_count > 4) {
			LogUtil.showShortToast(getActivity(), "儿童人数不能超过4人");
		} else {
			// createQueryInfo must run before the two setters, because it replaces flightSearchVo
			// and uuid with fresh objects. The Intent carries no extras; the list screen gets the
			// search through CitsApplication.
			createQueryInfo();
			CitsApplication.getInstance().setFlightSearchVo(flightSearchVo);
			CitsApplication.getInstance().setUuid(uuid);
			Intent it = new Intent(getActivity(),
					ActivityWorldFlightTicketList.class);
			startActivity(it);
		}

	}

	private void createQueryInfo() {
		// Each query gets a new QueryUUID with info type "1", so repeated searches never share an
		// id.
		uuid = new QueryUUID();
		uuid.setUuid(CommonUtil.getUUID());
		uuid.setInfoType("1");

		flightSearchVo = new FlightSearchVo();
		// The airline code chosen in the picker is sent, or an empty value when none was chosen.
		flightSearchVo.setAirline(airline_code == null ? "" : airline_code);

		// A checked direct box sends "0" stops; otherwise "2" is sent.
		flightSearchVo.setStopQuantity(isDirect ? "0" : "2");
		flightSearchVo.setCabinType("");// 舱位类型
		flightSearchVo.setAdultNum(adult_count + "");
		flightSearchVo.setChildNum(child_count + "");
		// The array length follows the trip type. One-way sends one element per field. Return
		// sends two, the second being the first leg reversed: origin A and destination B give
		// origins [A, B], destinations [B, A] and dates [depadate, backdate]. Two-leg sends the
		// two independent legs.
		switch (mTickettype) {
		case TICKETTYPE_ONE_WAY:
			// The trip types 8, 9 and 10 become "0", "1" and "2" in the request.
			flightSearchVo.setFlightTripType("0");
			flightSearchVo.setDepatureDate(new String[] { depadate });
			flightSearchVo
					.setOriginLocation(new String[] { mCodename_depacity });
			flightSearchVo
					.setOriginLocationName(new String[] { mCityname_depacity });
			flightSearchVo
					.setDestinationLocation(new String[] { mCodename_descity });
			flightSearchVo
					.setDestinationLocationName(new String[] { mCityname_descity });
			break;

		case TICKETTYPE_RETURN_TICKET:
			flightSearchVo.setFlightTripType("1");
			flightSearchVo.setDepatureDate(new String[] { depadate, backdate });
			flightSearchVo.setOriginLocation(new String[] { mCodename_depacity,
					mCodename_descity });
			flightSearchVo.setOriginLocationName(new String[] {
					mCityname_depacity, mCityname_descity });
			flightSearchVo.setDestinationLocation(new String[] {
					mCodename_descity, mCodename_depacity });
			flightSearchVo.setDestinationLocationName(new String[] {
					mCityname_descity, mCityname_depacity });
			break;
		case TICKETTYPE_liancheng_TICKET:
			flightSearchVo.setFlightTripType("2");
			flightSearchVo.setDepatureDate(new String[] { depadate, backdate });
			flightSearchVo.setOriginLocation(new String[] { mCodename_depacity,
					mCodename_depacity2 });
			flightSearchVo.setOriginLocationName(new String[] {
					mCityname_depacity, mCityname_depacity2 });
			flightSearchVo.setDestinationLocation(new String[] {
					mCodename_descity, mCodename_descity2 });
			flightSearchVo.setDestinationLocationName(new String[] {
					mCityname_descity, mCityname_descity2 });
			break;
		}

		// Flight number is always "0", for every trip type.
		flightSearchVo.setFlightNum("0");
	}

	/**
	 * 单程
	 */
	private void selectOneWay() {
		// The chosen tab gets white text on tourism_focus_bg; the other two get tourism_not_focus
		// text on cits_blue. The other select methods repeat this with a different tab
		// highlighted.
		txt_one_way.setTextColor(getResources().getColor(R.color.white));
		txt_return_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_liancheng_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		linear_one_way.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		linear_return_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_liancheng_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		// Hiding the back-date row keeps the backdate value; one-way validation and
		// createQueryInfo just ignore it.
		backdate_container.setVisibility(View.GONE);
		depa_des_city_container2.setVisibility(View.GONE);
		mTickettype = TICKETTYPE_ONE_WAY;
	}

	/**
	 * 往返
	 */
	private void selectReturnWay() {
		txt_one_way.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_return_ticket.setTextColor(getResources().getColor(R.color.white));
		txt_liancheng_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		linear_one_way.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_return_ticket.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		linear_liancheng_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		// Return trips show the back-date row labelled as the return date and hide the second-leg
		// city row.
		backdate_container.setVisibility(View.VISIBLE);
		depa_des_city_container2.setVisibility(View.GONE);
		txt_backdate_tip.setText("返回日期");
		txt_backdate.setHint("请选择返回日期");
		mTickettype = TICKETTYPE_RETURN_TICKET;
	}

	/**
	 * 联程
	 */
	private void selectLianWay() {
		txt_one_way.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_return_ticket.setTextColor(getResources().getColor(
				R.color.tourism_not_focus));
		txt_liancheng_ticket.setTextColor(getResources().getColor(R.color.white));
		linear_one_way.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_return_ticket.setBackgroundColor(getResources().getColor(
				R.color.cits_blue));
		linear_liancheng_ticket.setBackgroundColor(getResources().getColor(
				R.color.tourism_focus_bg));
		// Two-leg trips show the second-leg city row and reuse the back-date row, relabelled, as
		// the second leg's departure date.
		backdate_container.setVisibility(View.VISIBLE);
		depa_des_city_container2.setVisibility(View.VISIBLE);
		txt_backdate_tip.setText("出发日期");
		txt_backdate.setHint("请选择出发日期");
		mTickettype = TICKETTYPE_liancheng_TICKET;
	}

	/**
	 * The abbreviation is kept for display and airline_codename is kept for the search.
	 */
	public void setAirlineCompany(String airline_codename, String abbr) {
		// The abbreviation is shown in the label; the code is what createQueryInfo sends, and null
		// there becomes "".
		this.airline_name = abbr;
		this.airline_code = airline_codename;
		txt_airline_company.setText(airline_name);
	}

	public void setDepadate(String year_depa, String month_depa,
			String day_depa) {

		// Month and day under 10 get a leading zero, so "3" and "7" become "03" and "07", joined
		// as year-03-07. A value that parses below 10 but is already padded, like "05", becomes
		// "005". Non-numeric input throws NumberFormatException from parseInt.
		if (Integer.parseInt(month_depa) < 10) {
			month_depa = "0" + month_depa;
		}
		if (Integer.parseInt(day_depa) < 10) {
			day_depa = "0" + day_depa;
		}
		depadate = year_depa + "-" + month_depa + "-" + day_depa;
		// Goes through the String overload, which sets depadate again, updates the labels and also
		// overwrites backdate.
		setDepadate(depadate);
	}

	public void setBackDate(String year_des, String month_des, String day_des) {

		// Same padding as setDepadate. It ends in the String overload, which only touches the
		// back-date row.
		if (Integer.parseInt(month_des) < 10) {
			month_des = "0" + month_des;
		}
		if (Integer.parseInt(day_des) < 10) {
			day_des = "0" + day_des;
		}
		backdate = year_des + "-" + month_des + "-" + day_des;
		setBackDate(backdate);
	}

	public void setDepaplace(String cityname_depacity,
			String codename_depacity) {
		LogUtil.V("cityname_depacity:" + cityname_depacity
				+ "codename_depacity:" + codename_depacity);
		mCityname_depacity = cityname_depacity;
		// Only the two departure setters swap a Beijing pick to the code "BJS"; the destination
		// setters store whatever code they are given.
		if ("北京".equals(cityname_depacity)) {
			mCodename_depacity = "BJS";
		} else {
			mCodename_depacity = codename_depacity;
		}

		txt_depacity.setText(cityname_depacity);
	}

	public void setDepaplace2(String cityname_depacity,
			String codename_depacity) {
		LogUtil.V("cityname_depacity:" + cityname_depacity
				+ "codename_depacity:" + codename_depacity);
		mCityname_depacity2 = cityname_depacity;
		if ("北京".equals(cityname_depacity)) {
			mCodename_depacity2 = "BJS";
		} else {
			mCodename_depacity2 = codename_depacity;
		}

		txt_depacity2.setText(cityname_depacity);
	}

	public void setDesplace(String cityname_descity, String codename_descity) {
		LogUtil.V("cityname_descity:" + cityname_descity + "codename_descity:"
				+ codename_descity);
		mCityname_descity = cityname_descity;
		mCodename_descity = codename_descity;

		txt_descity.setText(cityname_descity);
	}

	public void setDesplace2(String cityname_descity, String codename_descity) {
		LogUtil.V("cityname_descity:" + cityname_descity + "codename_descity:"
				+ codename_descity);
		mCityname_descity2 = cityname_descity;
		mCodename_descity2 = codename_descity;

		txt_descity2.setText(cityname_descity);
	}

	/**
	 * Also writes the date and weekday into the back-date row and stores it as backdate.
	 */
	public void setDepadate(String date) {
		// Because backdate is overwritten here, a new departure date resets any return or
		// second-leg date to the same day. setBackDate must be called after this to keep a
		// different one.
		LogUtil.V("depadate:" + date);
		depadate = date;
		txt_depadate.setText(date);
		txt_xingqi_go.setText(CommonUtil.getWeekdayXingqi(date));
		txt_xingqi_go.setVisibility(View.VISIBLE);// 出发日期
		backdate = date;
		txt_backdate.setText(date); 
		txt_xingqi_back.setText(CommonUtil.getWeekdayXingqi(date));
		txt_xingqi_back.setVisibility(View.VISIBLE);// 返回日期
	}

	public void setBackDate(String date) {
		LogUtil.V("backdate:" + date);
		// Changes only the back-date field, its label and its weekday. The departure values are
		// left alone.
		backdate = date;
		txt_backdate.setText(date);
		txt_xingqi_back.setText(CommonUtil.getWeekdayXingqi(date));
		txt_xingqi_back.setVisibility(View.VISIBLE);// 返回日期
	}

	/**
	 * Written only by onCheckedChanged and read by createQueryInfo to choose the stop count.
	 */
	public boolean isDirect;
	public boolean isDepaCityWorld;
	public boolean isDesCityWorld;
	public boolean isDepaCity2World;// 第二程
	public boolean isDesCity2World;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mirrors the checkbox on every change, so isDirect always holds the box's latest state
		// when a query is built.
		isDirect = isChecked;

	}

}
