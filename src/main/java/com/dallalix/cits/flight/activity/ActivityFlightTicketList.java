/*
 * Shows the flights found for one route and date, and lets the user move the date, sort by
 * departure time or price, screen by plane type, cabin and airline, and pick a flight to continue
 * booking. onCreate reads the route, dates and ticket kind from the intent, registers the list URL
 * and sends the first request. onResult keeps the full response in flightTicketInfos, builds the
 * screen options, and copies the response into screenTicketInfos, which sorting and screening
 * reorder and cut. createLowInfos then reduces screenTicketInfos to the cheapest cabin rows of
 * each flight in low_flightTicketInfos, the list handed to the adapter and indexed by item clicks.
 * Each date change sets depadate, the date button and a new request in that order. On a return
 * trip, calendar picks and next-day steps are first checked against backdate.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.flight.adapter.FlightTicketListAdapter;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.flight.operationhandler.FlightTicketListResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTopBar2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 机票列表页面
 */
public class ActivityFlightTicketList extends BaseListRequestActivity implements AdapterView.OnItemClickListener{
	
	private CommonTopBar2 common_top_bar;
	
	/**
	 * Stays false until the first onResult. onClick ignores every click while it is false, so
	 * sorting, screening and date steps cannot run before a list exists.
	 */
	private boolean isrequesback = false;

	/**
	 * 请求码，当前时间，筛选
	 */
	public static final int REQUEST_CODE_CURRENTDATE = 1,REQUEST_CODE_SCREEN = 2;
	
	private Button btn_preday,btn_date,btn_nextday;
	private TextView txt_condition_time,txt_condition_screen,txt_condition_price;

	/**
	 * flightTicketInfos holds the last response untouched. screenTicketInfos is the copy that
	 * sorting and screening rearrange and shrink, and it is rebuilt from flightTicketInfos on each
	 * screen result. emptyTicketInfos is only handed to the adapter to blank the list when a
	 * request is sent.
	 */
	private ArrayList<FlightTicketInfo> flightTicketInfos,screenTicketInfos,emptyTicketInfos;
	private LinearLayout.LayoutParams params_checked,params_unchecked;

	private FlightTicketListAdapter flightTicketListAdapter;
	
	//数据接口请求
	private final String PLANE_TYPE = "型机";
	/**
	 * Index 0 matches the single URL that initRequestData appends to requestUrlList, so the list
	 * request reads it back at this position.
	 */
	private final int REUQEST_FLIGHT_TICKET_LIST_ID = 0;
	/**
	 * depadate is the date being searched and shown on btn_date; every date step, calendar pick
	 * and retry sends this field. backdate is only read, as the bound for the return-trip checks.
	 */
	private String depadate,backdate;
	private String codename_depacity,codename_descity,airline_codename;
	private String cityname_depacity,cityname_descity;
	
	/**
	 * Option lists for the screen page, rebuilt from each response. plane_types entries carry the
	 * PLANE_TYPE suffix, which the screen result strips before comparing with getPlaneType().
	 */
	private ArrayList<String> coach_types,plane_types,airline_companies;
	
	private int ticketToChoose;
	/**
	 * Read from the intent with a default of -1, which matches neither ticket type case, so a
	 * missing value takes the one-way default branches of the date handlers.
	 */
	private int tickettype;
	/**
	 * Each flag records the order last applied by its tab. isTimeUp true means ascending departure
	 * times are showing. isPriceUp true means descending prices are showing, because
	 * setConditionPrice sorts ascending when it finds the flag true and then clears it.
	 */
	private boolean isTimeUp = false, isPriceUp = false;
	
	/**
	 * Cheapest-cabin rows of screenTicketInfos. This one list object is cleared and refilled by
	 * createLowInfos; it is what the adapter is given and what item positions index.
	 */
	private ArrayList<FlightTicketInfo> low_flightTicketInfos =  new ArrayList<FlightTicketInfo>();
	/**
	 * 1 when the time tab was clicked last, 2 for the price tab. The screen result uses it to
	 * reapply the matching order before filtering.
	 */
	private int click_index = 1;
	/**
	 * Reused buffer holding every screened cabin row of the tapped flight, cleared on each item
	 * click before being handed to CitsApplication.
	 */
	private ArrayList<FlightTicketInfo> temp_list = new ArrayList<FlightTicketInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_flight_ticket_list);
		instance = this;
		Bundle extras_query = getIntent().getExtras();
		// tickettype and ticketToChoose decide which date checks apply later; the switch below
		// only logs them.
		tickettype = extras_query.getInt("tickettype",-1);
		ticketToChoose = extras_query.getInt("tickettochoose");
		switch(tickettype){
		case ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY:
			LogUtil.V("机票: 单程票，无所谓是去程还是返程");
			break;
		case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:
			switch(ticketToChoose){
			case ActivityFlightTicketList.TICKET_TO_CHOOSE_GO:
				LogUtil.V("机票: 当前是在选择去程票");
				break;
			case ActivityFlightTicketList.TICKET_TO_CHOOSE_RETURN:
				LogUtil.V("机票: 当前是在选择返程票");
				break;
			}
			break;
		}
		
		
		// City names feed the title and the adapter. Codes and dates feed the request and are
		// forwarded unchanged to the next screen.
		cityname_depacity = extras_query.getString("cityname_depacity");
		cityname_descity = extras_query.getString("cityname_descity");

		codename_depacity = extras_query.getString("codename_depacity");
		codename_descity = extras_query.getString("codename_descity");
		depadate = extras_query.getString("depadate");
		backdate = extras_query.getString("backdate");
		airline_codename = extras_query.getString("airline_codename");
		LogUtil.V(
				"tickettype:" + tickettype +
				"ticketToChoose:" + ticketToChoose+
				"cityname_depacity:" + cityname_depacity +
				"cityname_descity:" + cityname_descity +
				"codename_depacity:" + codename_depacity + 
				"codename_descity:" + codename_descity + 
				"depadate:" + depadate +
				"backdate:" + backdate +
				"airline_codename:" + airline_codename);
		
		// Must run before requestFlightTicketList at the end of onCreate, which reads the URL back
		// from requestUrlList.
		initRequestData();
		common_top_bar = (CommonTopBar2)findViewById(R.id.common_top_bar);
		common_top_bar.setRightToGone(View.GONE, View.VISIBLE);
		common_top_bar.setRightImageRes(R.drawable.jipiaodianhua22);
		// The right image dials the hot line through its own listener, so it works before the
		// first response, unlike the views routed to onClick.
		common_top_bar.setOnClickRightImageListener(new CommonTopBar2.OnClickRightImageListener() {
			@Override
			public void onClickRightImage() {
				CommonUtil.callThePhone(ActivityFlightTicketList.this,getString(R.string.hot_line));
			}
		});
		common_top_bar.setTitle(cityname_depacity +"-"+ cityname_descity);

		txt_condition_time = (TextView)findViewById(R.id.txt_condition_time);
		txt_condition_time.setOnClickListener(this);
		txt_condition_screen = (TextView)findViewById(R.id.txt_condition_screen);
		txt_condition_screen.setOnClickListener(this);
		txt_condition_price = (TextView)findViewById(R.id.txt_condition_price);
		txt_condition_price.setOnClickListener(this);

		params_checked = new LinearLayout.LayoutParams(0,getResources().getDimensionPixelSize(R.dimen.tickettype_line_height_checked));
		params_checked.weight = 1;
		params_unchecked = new LinearLayout.LayoutParams(0,getResources().getDimensionPixelSize(R.dimen.tickettype_line_height_unchecked));
		params_unchecked.weight = 1;

		emptyTicketInfos = new ArrayList<FlightTicketInfo>();
		listview = (ListView)findViewById(R.id.listview_ticket_list);
		listview.setOnItemClickListener(this);
		// The adapter gets the two city names at creation; its rows arrive later through setList.
		flightTicketListAdapter = new FlightTicketListAdapter(this,cityname_depacity,cityname_descity);
		listview.setAdapter(flightTicketListAdapter);
		createEmptyView();
		showProgressbar();

		btn_preday = (Button)findViewById(R.id.btn_preday);
		btn_preday.setOnClickListener(this);
		btn_date = (Button)findViewById(R.id.btn_date);
		btn_date.setOnClickListener(this);
		btn_nextday = (Button)findViewById(R.id.btn_nextday);
		btn_nextday.setOnClickListener(this);

		// The button shows the intent's date, and the first request is then sent with that same
		// date.
		setCurrentDate(depadate);
		requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		setResult(RESULT_OK,intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a default city changed on another screen appears here.
		String defaultCity = SettingUtil.getInstance(this).getDefaultCity();
		common_top_bar.setDefaultCity(defaultCity);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled here, but every request code still reaches the base
		// class afterwards.
		if(resultCode == RESULT_OK){
			Bundle b = data.getExtras();
			switch(requestCode){
			case CitsConstants.REQUEST_CODE_DEFAULT_CITY:
				common_top_bar.setDefaultCity(b.getString("cityName"));
				break;
			case REQUEST_CODE_CURRENTDATE:
				String year_depa = data.getStringExtra("YEAR");
				String month_depa = data.getStringExtra("MONTH");
				String day_depa = data.getStringExtra("DAY");
				// Single-digit month and day are zero-padded, so MONTH "3" and DAY "7" end as
				// "-03-07" in depadate.
				if(Integer.parseInt(month_depa) < 10)
					month_depa = "0"+month_depa;
				if(Integer.parseInt(day_depa) < 10)
					day_depa = "0"+day_depa;
				// depadate is replaced before the checks below run, and put back when a check
				// fails, so it always matches the button text.
				String lastDepadate = depadate;
				depadate = year_depa +"-"+month_depa +"-"+day_depa;
				
					// On a return trip the new date must pass compare_date1 against backdate
					// unless the return leg is being chosen, in which case it must pass
					// compare_date_back. A one-way ticket accepts any picked date.
					switch(tickettype){
					case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:
						LogUtil.V("进入返程票");
						switch(ticketToChoose){
						default:
							if(CommonUtil.compare_date1(depadate, backdate)){
								setCurrentDate(depadate);
								requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
							}else{
								LogUtil.showShortToast(this,"返回日期不能早于出发日期");
								depadate = lastDepadate;
							}
							break;
						case TICKET_TO_CHOOSE_RETURN:
							LogUtil.V("选择放回票");
							if(CommonUtil.compare_date_back(depadate, backdate)){
								setCurrentDate(depadate);
								requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
							}else{
								LogUtil.showShortToast(this,"返回日期不能早于出发日期");
								depadate = lastDepadate;
							}
						}
						break;
					default:
						LogUtil.V("进入单程票");
						setCurrentDate(depadate);
						requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
						break;
					}
				break;
			case REQUEST_CODE_SCREEN:
				// The suffix that onResult added to each plane type option is removed so the
				// choice can equal a row's getPlaneType().
				String condition_planetype = b.getString("condition_planetype").replace(PLANE_TYPE, "");
				String condition_coachtype = b.getString("condition_coachtype");
				String condition_airline = b.getString("condition_airline");
				LogUtil.V("condition_planetype" + condition_planetype);
				LogUtil.V("condition_coachtype" + condition_planetype);
				LogUtil.V("condition_coachtype" + condition_planetype);
				
				// Screening always restarts from the full response, so a new choice replaces the
				// previous screen instead of narrowing it further.
				if(screenTicketInfos != null && flightTicketInfos != null){
	           screenTicketInfos.clear();
	           screenTicketInfos.addAll(flightTicketInfos);
	           LogUtil.V("flightTicketInfos:" + flightTicketInfos);
	           ArrayList<FlightTicketInfo> tempTicketInfos = new ArrayList<FlightTicketInfo>();
				// The current order is reapplied before filtering; removals keep relative order,
				// so the screened list stays sorted. The flags are read as the tabs left them: a
				// true isPriceUp means a descending price order was last applied.
				if(click_index == 1){
					if(isTimeUp){
						Collections.sort(screenTicketInfos, new TimeUpComparator());
					}else{
						Collections.sort(screenTicketInfos, new TimeDownComparator());
					}
				}else{
					if(isPriceUp){
						Collections.sort(screenTicketInfos, new PriceDownComparator());
					}else{
						Collections.sort(screenTicketInfos, new PriceUpComparator());
					}
				}
             
           // Each of the three passes collects rows that fail its condition, and either "all"
           // label skips the pass. A row failing two conditions is collected twice.
           if(!"全部".equals(condition_planetype) && !"不限".equals(condition_planetype)){
        	   for(FlightTicketInfo info:screenTicketInfos){
        		   LogUtil.V("info.getPlaneType()" + info.getPlaneType());
        		   if(!condition_planetype.equals(info.getPlaneType())){
        			   tempTicketInfos.add(info);
        		   }
        	   }
           }
           
           if(!"全部".equals(condition_coachtype) && !"不限".equals(condition_coachtype)){
        	   for(FlightTicketInfo info:screenTicketInfos){
        		   LogUtil.V("info.getPlaneType()" + info.getBunk_name());
        		   if(!condition_coachtype.equals(info.getBunk_name())){
        			   tempTicketInfos.add(info);
        		   }
        	   }
           }
                 
           if(!"全部".equals(condition_airline) && !"不限".equals(condition_airline)){
        	   for(FlightTicketInfo info:screenTicketInfos){
        		   LogUtil.V("info.getPlaneType()" + info.getBunk_name());
        		   if(!condition_airline.equals(info.getAirname())){
        			   tempTicketInfos.add(info);
        		   }
        	   }
           }
         
          // ArrayList.remove(Object) drops one equal element per call, and the screened list keeps
          // its sorted order.
          for(FlightTicketInfo flightTicketInfo:tempTicketInfos){
        	  screenTicketInfos.remove(flightTicketInfo);
          }
           LogUtil.V("screenTicketInfos:" + screenTicketInfos.toString());
           // The adapter gets the cheapest rows of the screened list, not the screened list
           // itself.
           createLowInfos(screenTicketInfos);
           flightTicketListAdapter.setList(low_flightTicketInfos);
				}
			
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The whole handler is skipped until the first response has set isrequesback.
		if(isrequesback){
		int vId = v.getId();
		switch(vId){
		// Retries the request for the current route and date.
		case R.id.txt_no_data:
			requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
			break;
		case R.id.txt_condition_time:
			// click_index is set before sorting, so a later screen result reapplies the order of
			// the tab clicked last.
			click_index = 1;
			setConditionTime();
			break;
		case R.id.txt_condition_screen:
			setConditionScreen();
			break;
		case R.id.txt_condition_price:
			click_index = 2;
			setConditionPrice();
			break;
		case R.id.btn_preday:
			// Stepping back is refused when depadate equals CommonUtil.getCurrentDate(). This is a
			// String.equals comparison, so both strings must share one format.
			if(depadate.equals(CommonUtil.getCurrentDate())){
				LogUtil.showShortToast(this,"当前日期为今天，不能选择前一天");
				return;
			}
			switch(tickettype){
			case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:
				LogUtil.V("进入返程票");
				switch(ticketToChoose){
				// Every ticketToChoose other than TICKET_TO_CHOOSE_RETURN lands here, so the
				// outbound leg steps back with only the today check above.
				default:
					LogUtil.V("去程票");
					depadate = CommonUtil.getPreDate(depadate);
					setCurrentDate(depadate);
					requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
					break;
				case TICKET_TO_CHOOSE_RETURN:
					LogUtil.V("选择返回票");
					// When the return leg is being chosen, a compare_date result of 1 for depadate
					// against backdate blocks the step and leaves depadate unchanged.
					int compareDates = CommonUtil.compare_date(depadate,backdate);
					if(1 == compareDates){
						LogUtil.V("往返大于出发");
						LogUtil.showShortToast(this,"返回日期不能早于出发日期");
						return;
					}else{
						LogUtil.V("出发大于往返");
						depadate = CommonUtil.getPreDate(depadate);
						setCurrentDate(depadate);
						requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
					}
					break;
				}
				break;
			default:
				LogUtil.V("进入单程票");
				depadate = CommonUtil.getPreDate(depadate);
				setCurrentDate(depadate);
				requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
				break;
			}
			break;
		case R.id.btn_date:
			// The picked date comes back through onActivityResult under REQUEST_CODE_CURRENTDATE.
			ActivitySkipUtil.skipToCalendarForResult(this,0,depadate.toString().trim(),REQUEST_CODE_CURRENTDATE);
			break;
		case R.id.btn_nextday:
			switch(tickettype){
			case ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET:
				LogUtil.V("进入返程票");
				switch(ticketToChoose){
				default:
					// The next date is checked first and assigned only if it passes, so a refused
					// step leaves depadate and the button as they were.
					if(CommonUtil.compare_date1(CommonUtil.getNextDate(depadate), backdate)){
						depadate = CommonUtil.getNextDate(depadate);
						setCurrentDate(depadate);
						requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
					}else{
						LogUtil.showShortToast(this,"返回日期不能早于出发日期");
					}
					break;
				case TICKET_TO_CHOOSE_RETURN:
					if(CommonUtil.compare_date_back(CommonUtil.getNextDate(depadate), backdate)){
						depadate = CommonUtil.getNextDate(depadate);
						setCurrentDate(depadate);
						requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
					}else{
						LogUtil.showShortToast(this,"返回日期不能早于出发日期");
					}
					break;
				}
				break;
			default:
				LogUtil.V("进入单程票");
				// A one-way search steps forward with no bound.
				depadate = CommonUtil.getNextDate(depadate);
				setCurrentDate(depadate);
				requestFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
				break;
			}
			break;
		}
	}
	}

	/**
	 * 设置筛选时间
	 */
	public void setConditionTime(){
		// isRequesting belongs to the base class. onResult clears it before calling this method,
		// otherwise the sort after each response would only show this toast.
		if(isRequesting){
			LogUtil.showShortToast(this,"提交中，请稍后");
		}else{
			// Emptiness is judged on the full response, so sorting still runs after a screen has
			// filtered every row out.
			if(flightTicketInfos != null && flightTicketInfos.size()!= 0){
			txt_condition_time.setTextColor(getResources().getColor(R.color.cits_blue));
			txt_condition_screen.setTextColor(getResources().getColor(R.color.saixuan_default_color));
			txt_condition_price.setTextColor(getResources().getColor(R.color.saixuan_default_color));
			// Each call flips the time order: a true flag sorts descending and clears the flag,
			// and a false flag sorts ascending and sets it. onResult calls this method after every
			// response, so each reload shows the opposite time order from the one before.
			if(isTimeUp){
				txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_select, 0);
				Collections.sort(screenTicketInfos,new TimeDownComparator());
				createLowInfos(screenTicketInfos);
				isTimeUp = false;
				flightTicketListAdapter.notifyDataSetChanged();
			}else {
				txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_select, 0);
				Collections.sort(screenTicketInfos,new TimeUpComparator());
				createLowInfos(screenTicketInfos);
				flightTicketListAdapter.notifyDataSetChanged();
				isTimeUp = true;
			}
			// The other tabs show unselected arrows that still point the way their last order
			// went.
			txt_condition_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shaixuan_unselect, 0);
			if(isPriceUp)
				txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_unselect, 0);
			else
				txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_unselect, 0);
			}else{
				LogUtil.showShortToast(this,"列表为空，无法筛选");
			}
		}
	}
	
	public void setConditionScreen(){
		if(isRequesting){
			LogUtil.showShortToast(this,"提交中，请稍后");
		}else{
			if(flightTicketInfos != null && flightTicketInfos.size()!= 0){
				txt_condition_time.setTextColor(getResources().getColor(R.color.saixuan_default_color));
				txt_condition_screen.setTextColor(getResources().getColor(R.color.cits_blue));
				txt_condition_price.setTextColor(getResources().getColor(R.color.saixuan_default_color));
				if(isTimeUp){
					txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_unselect, 0);
				}else{
					txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_unselect, 0);
				}
				txt_condition_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shaixuan_select, 0);
				if(isPriceUp)
					txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_unselect, 0);
				else
					txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_unselect, 0);
				// Opens the screen page with the option lists built in onResult; the choice comes
				// back under REQUEST_CODE_SCREEN.
				ActivitySkipUtil.skipToFlightTicketListScreenForResult(this,coach_types,plane_types,airline_companies, REQUEST_CODE_SCREEN);
			}else{
				LogUtil.showShortToast(this,"列表为空，无法筛选");
			}
		}
	}

	/**
	 * 设置价格
	 */
	public void setConditionPrice(){
		if(isRequesting){
			LogUtil.showShortToast(this,"提交中，请稍后");
		}else{
			if(flightTicketInfos!= null && flightTicketInfos.size() != 0){
			txt_condition_time.setTextColor(getResources().getColor(R.color.saixuan_default_color));
			txt_condition_screen.setTextColor(getResources().getColor(R.color.saixuan_default_color));
			txt_condition_price.setTextColor(getResources().getColor(R.color.cits_blue));
			if(isTimeUp){
				txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_unselect, 0);
			}else{
				txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_unselect, 0);
			}
			txt_condition_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shaixuan_unselect, 0);
			// A true flag means descending prices were last applied, so this branch switches to
			// ascending with the up icon and clears the flag. The first price click, with the flag
			// still false, sorts descending.
			if(isPriceUp){
				txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_select, 0);
				Collections.sort(screenTicketInfos,new PriceUpComparator());
				createLowInfos(screenTicketInfos);
				flightTicketListAdapter.notifyDataSetChanged();
				isPriceUp = false;
			}else{
				txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_select, 0);
				Collections.sort(screenTicketInfos,new PriceDownComparator());
				createLowInfos(screenTicketInfos);
				flightTicketListAdapter.notifyDataSetChanged();
				isPriceUp = true;
			}
			}else{
				LogUtil.showShortToast(this,"列表为空，无法筛选");
			}
		}
	}
	
	private void setCurrentDate(String date){
		// The button keeps its old text when StringUtil.isNull reports the date missing; depadate
		// itself is never changed here.
		if(!StringUtil.isNull(date)){
			btn_date.setText(date);
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Both flags change first: setConditionTime at the end checks isRequesting, and onClick
		// needs isrequesback.
		isRequesting = false;
		isrequesback = true;
		showNodata();
		// Without a network the response is not read and the earlier lists stay, though request()
		// has already blanked the adapter.
		if(!CommonUtil.isNetworkAvailable(this)){
			LogUtil.showShortToast(this,"当前无网络连接");
		}else{
		String no_data_prompt = getString(R.string.list_no_data_prompt);
		// A null result list skips the option building and falls through to the error branch at
		// the end.
		flightTicketInfos = (ArrayList<FlightTicketInfo>)result.results;
		screenTicketInfos = new ArrayList<FlightTicketInfo>();
		// The top bar count is the full response size, taken before any screening or
		// cheapest-cabin reduction.
		if(flightTicketInfos != null && !flightTicketInfos.isEmpty()){
			common_top_bar.setCount(flightTicketInfos.size());
		}
		coach_types = new ArrayList<String>();
		plane_types = new ArrayList<String>();
		airline_companies = new ArrayList<String>();
		if(flightTicketInfos != null){
			if(flightTicketInfos.size() == 0){
				showNodata(no_data_prompt);
				LogUtil.showShortToast(this,no_data_prompt);
			}
			LogUtil.V("--00--" + flightTicketInfos.toString());
		    // Remove-then-add keeps each value once, at its last occurrence: plane types A, B, A
		    // end as [B, A], each with PLANE_TYPE appended.
		    for(FlightTicketInfo info:flightTicketInfos){
		    	if(plane_types.remove(info.getPlaneType()+PLANE_TYPE)){
		    		plane_types.add(info.getPlaneType() + PLANE_TYPE);
		    	}else{
		    		plane_types.add(info.getPlaneType() + PLANE_TYPE);
		    	}
		    	
		    	if(coach_types.remove(info.getBunk_name())){
			    	coach_types.add(info.getBunk_name());
		    	}else{
		    		coach_types.add(info.getBunk_name());
		    	}
		    	
		    	if(airline_companies.remove(info.getAirname())){
			    	airline_companies.add(info.getAirname());
		    	}else{
		    		airline_companies.add(info.getAirname());
		    	}
		    }
		    LogUtil.V(coach_types.toString());
		    LogUtil.V(plane_types.toString());
		    LogUtil.V(airline_companies.toString());
		    // The screened copy starts as the whole response and is reduced for the adapter;
		    // setConditionTime then sorts it and refills low_flightTicketInfos.
		    screenTicketInfos.addAll(flightTicketInfos);
		    createLowInfos(screenTicketInfos);
		    flightTicketListAdapter.setList(low_flightTicketInfos);
		    setConditionTime();
		}else{
			LogUtil.V("服务器请求出错");
			showNodata(no_data_prompt);
			LogUtil.showShortToast(this, no_data_prompt);
		}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a logged-in user continues; any other user is sent to the login screen for a
		// result.
		if(CitsApplication.getInstance().isLogin()){
			if(low_flightTicketInfos != null && !low_flightTicketInfos.isEmpty()){
				// position indexes low_flightTicketInfos. The cabins of the same flight are then
				// gathered from screenTicketInfos by equal getAirLine().
				FlightTicketInfo current = low_flightTicketInfos.get(position);
				temp_list.clear();
				for(FlightTicketInfo info:screenTicketInfos){
					if(info.getAirLine().equals(current.getAirLine())){
						temp_list.add(info);
					}
				}
				// The gathered cabins go on the application object rather than into the intent,
				// and the same temp_list object is passed on every click.
				CitsApplication.getInstance().setTemp_list(temp_list);
				
				// The tapped row itself travels in the intent as a Serializable extra.
				skipToDomesticFlightTicketOrder2(
						this, ticketToChoose, tickettype, cityname_depacity, 
						codename_depacity,cityname_descity, codename_descity, 
						depadate,backdate, airline_codename,(FlightTicketInfo)listview.getItemAtPosition(position));
			}
			// For a one-way trip, the application's stored outbound ticket is cleared after the
			// next screen has been started.
			if(tickettype == ActivityDomesticFlightTicket.TICKETTYPE_ONE_WAY){
				CitsApplication.ticket_info_go = null;
			}
		}else{
			ActivitySkipUtil.skipToLoginForResult(this,0);
		}
	}
	
	/**
	 * Values of ticketToChoose. The date handlers test only for TICKET_TO_CHOOSE_RETURN and treat
	 * any other value as the outbound leg.
	 */
	public static final int TICKET_TO_CHOOSE_GO = 3,TICKET_TO_CHOOSE_RETURN = 6;
	/**
	 * The most recently created instance, kept so finishSelf can close this screen from elsewhere.
	 */
	private static Activity instance;
	@Override
	protected void onDestroy() {
		// Cleared only if no newer instance has replaced it, so destroying an older copy does not
		// drop the reference to a live one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public static void finishSelf(){
		// Does nothing when no instance is held or the held one is already finishing.
		if(instance != null && !instance.isFinishing()){
			instance.finish();
		}
	}

	@Override
	public void initRequestData() {
		// The title and the URL are appended together, so both sit at index
		// REUQEST_FLIGHT_TICKET_LIST_ID in their lists.
		requestTitleList.add("机票列表");
		String flight_ticket_list_url = getString(R.string.flight_ticket_list_url);
		requestUrlList.add(flight_ticket_list_url);
	}
	/**
	 * Builds the JSON body from the route codes, date and airline code, uses the MD5 of that exact
	 * body as the token, and sends both with the list handler class. The parameters shadow the
	 * fields of the same names.
	 */
	private void requestFlightTicketList(String codename_depacity, String codename_descity, String depadate, String airline_codename){
		String flight_ticket_list_url = requestUrlList.get(REUQEST_FLIGHT_TICKET_LIST_ID);
		String json_cits_ticketlist = JsonStringWriter.getFlightTicketList(codename_depacity,codename_descity,depadate,airline_codename);
		String token_ticketlist = MD5.getInstance().encryption(json_cits_ticketlist);
		request(REUQEST_FLIGHT_TICKET_LIST_ID, flight_ticket_list_url, token_ticketlist, json_cits_ticketlist, FlightTicketListResponseHandler.class);
	}
	
	/**
	 * Runs the base request and then blanks the adapter with emptyTicketInfos, so rows of the
	 * previous date disappear as soon as a new request is sent.
	 */
	@Override
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		super.request(id, url, token, json_cits, handlerClass);
		flightTicketListAdapter.setList(emptyTicketInfos);
	}
	
	/**
	 * 创建价格最低的航班列表
	 * @param mScreenTicketInfos
	 */
	private void createLowInfos(ArrayList<FlightTicketInfo> mScreenTicketInfos){
		// The old rows are dropped first, so a null or empty input leaves the shown list empty.
		low_flightTicketInfos.clear();
		if(mScreenTicketInfos != null && !mScreenTicketInfos.isEmpty()){
			for(FlightTicketInfo flightTicketInfo:mScreenTicketInfos){
				// Only the rows whose cabin price is the lowest among the screened cabins of the
				// same flight are listed, so screening by a dearer cabin still lists its flights.
				float lowPrice = Float.parseFloat(flightTicketInfo.getBunk_price());
				// Each row is compared with every row, a quadratic scan. With flight X at 800 and
				// 500 and flight Y at 600, the kept rows are X 500 and Y 600 in input order, and
				// two cabins tied at a flight's lowest price are both kept. A price that is not a
				// number makes Float.parseFloat throw NumberFormatException.
				for(FlightTicketInfo other:mScreenTicketInfos){
					if(other.getAirLine().equals(flightTicketInfo.getAirLine())){
						lowPrice = Math.min(lowPrice, Float.parseFloat(other.getBunk_price()));
					}
				}
				if(lowPrice == Float.parseFloat(flightTicketInfo.getBunk_price())){
					low_flightTicketInfos.add(flightTicketInfo);
				}
			}
		}
	}
	
	/**
	 * The ascending time order is left to CommonUtil.compareTimesUp, and the descending order
	 * below to compareTimesDown.
	 */
	class TimeUpComparator implements Comparator<FlightTicketInfo> {
		@Override
		public int compare(FlightTicketInfo lhs, FlightTicketInfo rhs) {
			return CommonUtil.compareTimesUp(lhs.getDepTime(), rhs.getDepTime());
		}
	}
	
	class TimeDownComparator implements Comparator<FlightTicketInfo> {
		@Override
		public int compare(FlightTicketInfo lhs, FlightTicketInfo rhs) {
			return CommonUtil.compareTimesDown(lhs.getDepTime(), rhs.getDepTime());
		}
	}
	
	 class PriceUpComparator implements Comparator<FlightTicketInfo>{

		@Override
		public int compare(FlightTicketInfo lhs, FlightTicketInfo rhs) {
			// Prices are truncated to whole units before comparing, so 499.9 and 499.1 count as
			// equal. Collections.sort is stable, so such rows keep their earlier order.
			int price1 = (int)Float.parseFloat(lhs.getBunk_price());
			int price2 = (int)Float.parseFloat(rhs.getBunk_price());
			return price1>price2?1:(price1==price2?0:-1);
		}
		
	}
	 
	 /**
	  * Same truncation as above with the operands swapped, which gives descending prices.
	  */
	 class PriceDownComparator implements Comparator<FlightTicketInfo>{

			@Override
			public int compare(FlightTicketInfo lhs, FlightTicketInfo rhs) {
				int price1 = (int)Float.parseFloat(lhs.getBunk_price());
				int price2 = (int)Float.parseFloat(rhs.getBunk_price());
				return price2>price1?1:(price2==price1?0:-1);
			}
			
		}
	 
	 /**
	  * 国内机票预订确认页面
	  * @param context
	  * @param tickettochoose  去程还是反程
	  * @param tickettype	    往返还是单程
	  * @param cityname_depacity	出发城市名
	  * @param codename_depacity	出发城市编码
	  * @param cityname_descity		到达城市名
	  * @param codename_descity		到达城市编码
	  * @param depadate				出发日期
	  * @param backdate				返回日期
	  * @param airline_codename		航空公司编码
	  * @param flightticketinfo		航班信息
	  */
	 public void skipToDomesticFlightTicketOrder2(
				Activity context, int tickettochoose, int tickettype, String cityname_depacity,
				String codename_depacity, String cityname_descity, String codename_descity,
				String depadate, String backdate, String airline_codename,FlightTicketInfo flightticketinfo){
			// The keys match those that onCreate reads, plus flightticketinfo, which goes in as a
			// Serializable. The activity is started normally, not for a result.
			Intent intent = new Intent(context,ActivityFlightTicketInforMiddle.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tickettochoose", tickettochoose);
			bundle.putInt("tickettype", tickettype);
			bundle.putString("cityname_depacity",cityname_depacity);
			bundle.putString("codename_depacity",codename_depacity);
			bundle.putString("cityname_descity",cityname_descity);
			bundle.putString("codename_descity",codename_descity);
			bundle.putString("depadate",depadate);
			bundle.putString("backdate",backdate);
			bundle.putString("airline_codename",airline_codename);
			bundle.putSerializable("flightticketinfo", flightticketinfo);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
}
