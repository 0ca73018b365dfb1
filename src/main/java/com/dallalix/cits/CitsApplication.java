/*
 * Sets up process-wide services at launch and holds app-wide state that screens reach through
 * getInstance(). onCreate starts push, loads the app config, starts the Baidu map engine and the
 * image loader, restores the saved login and starts FlightService. Login fields are kept both in
 * memory and in SettingUtil, so each setter writes through and initLogin reads the same keys back
 * on the next launch. Flight, route and tour data are only held in memory between screens, and
 * requestNetWork sends each request on its own async task.
 */
package com.dallalix.cits;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.entity.TuiJian;
import com.dallalix.cits.flight.entity.AirlinePriceVo;
import com.dallalix.cits.flight.entity.Airport;
import com.dallalix.cits.flight.entity.FlightSearchVo;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.flight.entity.FlightTicketPricesInfo;
import com.dallalix.cits.flight.entity.QueryUUID;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.net.bean.AuthVO;
import com.dallalix.cits.net.config.AppConfig;
import com.dallalix.cits.net.config.AppInfo;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.service.FlightService;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Runs once per process before any activity; mInstance is set in onCreate and stays null until
 * then, so getInstance() must not be used earlier.
 */
public class CitsApplication extends Application {
	/**
	 * Starts true and is set false only by MyGeneralListener when the map SDK reports permission
	 * error 300.
	 */
	public boolean m_bKeyRight = true;
	public BMapManager mBMapManager = null;
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	private boolean isLogin = false;
	private String loginID = "";
	private String email;
	private String userName;
	private String userPsw;
	private String mobile;
	private String trueName;
	private String login_type;
	private int fromTage = 0;
	private static String downloadPath;
	private static boolean isDownLoad;
	private FlightSearchVo flightSearchVo;
	/**
	 * Public static ticket and price holders let one screen pass the chosen outbound and return
	 * flights to the next; they are never cleared here.
	 */
	public static FlightTicketInfo ticket_info_go = null;
	public static FlightTicketInfo ticket_info_return = null;
	public static FlightTicketPricesInfo mPricesInfoGo;
	public static FlightTicketPricesInfo mPricesInfoReturn;
	public static ArrayList<TuiJian> tourismRouteInfos;
	/** 当前打开的我的游记列表界面(YjLocActivity) */
	public static android.app.Activity tempAct;
	private ArrayList<FlightTicketInfo> temp_list;
	private ArrayList<PriceInfo> allPriceInfos;
	private QueryUUID uuid;
	private AppInfo appInfo;

	/**
	 * Read once from Build when the class loads, so they keep the device model and OS release for
	 * the whole process.
	 */
	public static String PHONE_SYSTEM_MODEL = Build.MODEL;
	public static String PHONE_SYSTEM_VERSON = Build.VERSION.RELEASE;
	public static String SYSTEMVERSION;
	
	Set<String> list_turn_code;
	private RouteInfoDetail infoDetail;
	List<Airport> airport_start;
	List<Airport> airport_end;
	List<AirlinePriceVo> airline_list;
	private String[] flight_world_select;
	
	// 消息推送结构体 可以消息推送传递数据
	public ComMsg comMsg;
	
	private int type;
	private TeamDetail teamDetail;//国内旅游跟团获取对象
	/**
	 * 主界面要切换到的标签页："0"~"3"，处理后清空
	 */
	public static String jumpTag = "";
	public static boolean ischeck = false;
	/**
	 * Made when the class loads, so it stays the same for the life of the process and changes on
	 * each new launch, unlike getUUID, which keeps its value in settings.
	 */
	public static String uiUUID = getMyUUID();
	private static CitsApplication mInstance = null;
	@Override
	public void onCreate() {
		super.onCreate();
		 JPushInterface.setDebugMode(true); //设置开启日志,发布时请关闭日志
    	 JPushInterface.init(this);     		// 初始化 JPush
		 // appInfo is loaded here, before any screen runs, so getAppInfo() returns it from then
		 // on.
		 appInfo = initAppInfo();
		
		// Must be set before initEngineManager, because its failure toast and MyGeneralListener
		// call getInstance(); moving it later would make those calls hit null.
		mInstance = this;
		initEngineManager(this);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
		// Restores the saved login before FlightService starts, so code run by the service already
		// sees the logged-in state.
		initLogin();
		startSeriveForBaseInfo();
		
	}
	
	public AppInfo getAppInfo() {
		return appInfo;
	}
	
	/**
	 * 生成随机的UUID
	 * 
	 * @return
	 */
	public static String getMyUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	/**
	 * 默认设置app公共基础的信息
	 * 
	 * @return
	 */
	private AppInfo initAppInfo() {
		AppInfo appInfo = AppConfig.getAppConfigInfo(this);
		return appInfo;
	}
	/**
	 * Returns "imei" plus the phone IMEI when there is one, otherwise "id" plus the UUID kept in
	 * settings. If any step throws, for example when the IMEI is null or the phone permission is
	 * missing, the catch builds "id" plus the UUID instead. The builder is only appended to right
	 * before a return, so the catch never sees a half-built value.
	 */
	public static String getDeviceId(Context ctx) {
	    StringBuilder deviceId = new StringBuilder();
	    try {
	            TelephonyManager tm = (TelephonyManager) ctx.
	                    getSystemService(Context.TELEPHONY_SERVICE);
	            String imei = tm.getDeviceId();
	            if (!imei.isEmpty()) {
	                deviceId.append("imei");
	                deviceId.append(imei);
	                Log.d("getDeviceId : ", deviceId.toString());
	                return deviceId.toString();
	            }
	            String uuid = getUUID(ctx); 
	            if(!uuid.isEmpty()){
	                deviceId.append("id");
	                deviceId.append(uuid);
	                Log.d("getDeviceId : ", deviceId.toString());
	                return deviceId.toString();
	            }
	    } catch (Exception e) {
	        e.printStackTrace();
	        deviceId.append("id").append(getUUID(ctx));
	    }
	    Log.d("getDeviceId : ", deviceId.toString());
	    return deviceId.toString();
	}
	/**
	 * Makes a random UUID on first use and saves it under "cits_uuid", so later calls and later
	 * launches return the same value until app data is cleared.
	 */
	public static String getUUID(Context context){ 
	    String uuid = SettingUtil.getInstance(context).getString("cits_uuid");
	    if(uuid.isEmpty()){
	        UUID mUuid = UUID.randomUUID();
	        uuid = mUuid.toString();
	        SettingUtil.getInstance(context).putString("cits_uuid",uuid);
	    }
	    return uuid;
	}
	public static boolean isDownLoad() {
		return isDownLoad;
	}

	public static void setDownLoad(boolean value) {
		isDownLoad = value;
	}

	public static String getDownloadPath() {
		return downloadPath;
	}

	public static void setDownloadPath(String downloadPath) {
		CitsApplication.downloadPath = downloadPath;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 开启服务扫描基础数据;
	 */
	private void startSeriveForBaseInfo() {
		Intent intent = new Intent(this, FlightService.class);
		startService(intent);
	}
	/**
	 * 初始化登录信息
	 */
	public void initLogin() {
		// Each key here must match the key used by the matching setter below; renaming one on only
		// one side would lose that value on the next launch.
		loginID = SettingUtil.getInstance(this).getString("loginId");
		userName = SettingUtil.getInstance(this).getString("user_name");
		userPsw = SettingUtil.getInstance(this).getString("user_psw");
		login_type = SettingUtil.getInstance(this).getString("login_type");
		mobile = SettingUtil.getInstance(this).getString("mobile");
		trueName = SettingUtil.getInstance(this).getString("true_name");

		// Login state depends only on whether a login ID was saved. setLogin also writes the state
		// back to settings.
		if (!StringUtil.isNull(loginID)) {
			setLogin(true);
		} else {
			setLogin(false);
		}
	}

	/**
	 * H5接口的设备号
	 */
	public String getAppDeviceId() {
		return getDeviceId(this);
	}

	/**
	 * H5接口的token：MD5(api_key + 加密后的请求体 + apiId + 设备号)
	 */
	public String getToken(String requestBody, String apiId) {
		return MD5.getInstance().encryption(com.dallalix.cits.constant.CitsConstants.API_KEY + requestBody + apiId
				+ getAppDeviceId());
	}

	/**
	 * 获取验证属性
	 * 
	 * @return
	 */
	public String getAuthJsonObject(String api_key, String user_name,
			String resid, String group_id, String api_id) {
		String authVO = null;
		AuthVO auth = new AuthVO();
		auth.user = resid;
		auth.apiId = api_id;
		auth.site = group_id;
		String deviceId = CommonUtil.getIMEI(this);
		auth.deviceId = deviceId;
		String md5Code = MD5.getInstance().encryption(new StringBuffer().append(api_key)
				.append(user_name).append(resid).append(group_id)
				.append(api_id).append(deviceId).toString());
		auth.token = md5Code;

		try {
			authVO = JSON.toJSONString(auth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return authVO;
	}

	/**
	 * 注销退出登录操作
	 */
	public void logout() {
		setLogin(false);
		setLoginID(null);
		setUserName(null);
		setUserPsw(null);
		setLogin_type(null);
		setEmail(null);
		setTrueName(null);
		setMobile(null);
	}
	
	public String getLogin_type() {
		return login_type;
	}
	
	public void setLogin_type(String login_type) {
		this.login_type = login_type;
		SettingUtil.getInstance(this).putString("login_type", login_type);
	}

	public boolean isLogin() {
		return isLogin;
	}

	public String getLoginID() {
		return loginID;
	}

	/**
	 * Saves the state with putLoginState rather than under a string key.
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
		SettingUtil.getInstance(this).putLoginState(isLogin);
	}

	public void setLoginID(String loginID) {
		this.loginID = loginID;
		SettingUtil.getInstance(this).putString("loginId", loginID);
	}

	public String getUserPsw() {
		return userPsw;
	}

	public void setUserPsw(String userPsw) {
		this.userPsw = userPsw;
		SettingUtil.getInstance(this).putString("user_psw", userPsw);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		SettingUtil.getInstance(this).putString("user_name", userName);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
		SettingUtil.getInstance(this).putString("mobile", mobile);

	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
		SettingUtil.getInstance(this).putString("true_name", trueName);
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误, 3: 网络数据错误
			if (iError == 2) {
			} else if (iError == 3) {
				Toast.makeText(CitsApplication.getInstance()
								.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// 300: 授权Key错误
			if (iError == 300) {
				Toast.makeText(CitsApplication.getInstance()
								.getApplicationContext(),
						"请在 DemoApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
				// Marks the map key as rejected so other code can check m_bKeyRight; nothing here
				// resets it to true.
				CitsApplication.getInstance().m_bKeyRight = false;
			}
		}
	}

	/**
	 * Keeps an existing BMapManager but still calls init with the key every time. A failed init
	 * only shows a toast, and startup goes on.
	 */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(CitsApplication.getInstance()
					.getApplicationContext(), "BMapManager  初始化错误!",
					Toast.LENGTH_LONG).show();
		}
	}

	public static CitsApplication getInstance() {
		return mInstance;
	}

	/**
	 * 单项请求网络请求方式
	 * 
	 * @param mRequest
	 *            http请求信息
	 * @param mOnCompleteListener
	 *            异步请求返回接口
	 */
	public void requestNetWork(Request mRequest,
			final HttpRequestAsyncTask.OnCompleteListener mOnCompleteListener) {
		// A fresh task is made for each call because an AsyncTask instance can only be executed
		// once. The listener gets the result when the task finishes.
		HttpRequestAsyncTask mHttpRequestAsyncTask = new HttpRequestAsyncTask();
		mHttpRequestAsyncTask.setOnCompleteListener(mOnCompleteListener);
		mHttpRequestAsyncTask.execute(mRequest);
	}

	/**
	 * 单项请求网络请求方式
	 * 
	 * @param mRequest
	 *            http请求信息
	 * @param urlString
	 *            请求地址
	 * @param mOnCompleteListener
	 *            异步请求返回接口
	 */
	public void requestNetWork(Request mRequest, String urlString , final HttpRequestAsyncTask.OnCompleteListener mOnCompleteListener) {
		HttpRequestAsyncTask mHttpRequestAsyncTask = new HttpRequestAsyncTask();
		// The URL must be set before execute, because the task may start work on it right away.
		mHttpRequestAsyncTask.setUrlString(urlString);
		mHttpRequestAsyncTask.setOnCompleteListener(mOnCompleteListener);
		mHttpRequestAsyncTask.execute(mRequest);
	}

	/**
	 * These getters and setters only hold values in memory, with no copy and no persistence, so
	 * every screen shares the same list or object. The values are lost when the process ends.
	 */
	public ArrayList<FlightTicketInfo> getTemp_list() {
		return temp_list;
	}

	public void setTemp_list(ArrayList<FlightTicketInfo> temp_list) {
		this.temp_list = temp_list;
	}
	
	public FlightSearchVo getFlightSearchVo() {
		return flightSearchVo;
	}

	public void setFlightSearchVo(FlightSearchVo flightSearchVo) {
		this.flightSearchVo = flightSearchVo;
	}

	public QueryUUID getUuid() {
		return uuid;
	}

	public void setUuid(QueryUUID uuid) {
		this.uuid = uuid;
	}

	/**
	 * Returns the live set, so changes made by a caller are seen by every other user of the
	 * application object.
	 */
	public Set<String> getList_turn_code() {
		return list_turn_code;
	}

	
	public void setList_turn_code(Set<String> list_turn_code) {
		this.list_turn_code = list_turn_code;
	}
	public List<Airport> getAirport_start() {

		return airport_start;
	}

	public void setAirport_start(List<Airport> airport_start) {
		this.airport_start = airport_start;
	}

	public List<Airport> getAirport_end() {
		return airport_end;
	}

	public void setAirport_end(List<Airport> airport_end) {
		this.airport_end = airport_end;
	}

	public List<AirlinePriceVo> getAirline_list() {
		return airline_list;
	}

	public void setAirline_list(List<AirlinePriceVo> airline_list) {
		this.airline_list = airline_list;
	}

	public String[] getFlight_world_select() {
		return flight_world_select;
	}

	public void setFlight_world_select(String[] flight_world_select) {
		this.flight_world_select = flight_world_select;
	}

	public ComMsg getComMsg() {
		return comMsg;
	}

	public void setComMsg(ComMsg comMsg) {
		this.comMsg = comMsg;
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public TeamDetail getTeamDetail() {
		return teamDetail;
	}

	public void setTeamDetail(TeamDetail teamDetail) {
		this.teamDetail = teamDetail;
	}

	public RouteInfoDetail getInfoDetail() {
		return infoDetail;
	}

	public void setInfoDetail(RouteInfoDetail infoDetail) {
		this.infoDetail = infoDetail;
	}

	/**
	 * Starts at 0 and is changed only by setFromTage; nothing here resets it on logout.
	 */
	public int getFromTage() {
		return fromTage;
	}

	public void setFromTage(int fromTage) {
		this.fromTage = fromTage;
	}

	public ArrayList<PriceInfo> getAllPriceInfos() {
		return allPriceInfos;
	}

	public void setAllPriceInfos(ArrayList<PriceInfo> allPriceInfos) {
		this.allPriceInfos = allPriceInfos;
	}
	
}
