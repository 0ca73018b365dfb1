/*
 * Gathers the app's shared values in one class. These are keys for stored flags and passed extras,
 * service operation names, order and product type codes, numeric status and request codes, and
 * several server addresses. Most members are static final literals, which Java inlines into every
 * class that reads them, so a changed value reaches those classes only after they are recompiled.
 * The non-final static fields (location, server and version strings, hotel room limits, product
 * type and the navigation flags) form process-wide shared state with no locking. They start at
 * null, 0 or the default written here, and any class may overwrite them at any time.
 */
package com.dallalix.cits.constant;

public class CitsConstants {
	
	/**
	 * An absolute address over plain HTTP. Being a compile-time constant, its text is copied into
	 * each class that uses it.
	 */
	public static final String APP_CHECK_UPDATE = "http://app.travelsvc.example/download/android/version.txt";
	/**用户名*/
	public static final String USER_NAME = "user_name";
	/** 真实姓名 */
	public static final String TRUE_NAME = "true_name";
	/**用户密码*/
	public static final String USER_PSW = "user_psw";
	/**登录方式*/
	public static final String LOGIN_TYPE = "login_type";

	/**
	 * The three login type values are plain strings compared by content. LOGIN_TYPE_MOBILE has the
	 * same text as REGISTER_TYPE_MOBILE and MOBILE, so these three are interchangeable under
	 * equals().
	 */
	public final static String LOGIN_TYPE_MOBILE = "mobile";
	public final static String LOGIN_TYPE_EMAIL = "email";
	public final static String LOGIN_TYPE_NAME = "name";
	//登录方式 电话比价方式
	public static final String LOGIN_TYPE_PHONE_LOCAL = "";
	//登录方式 常规方式
	public static final String LOGIN_TYPE_COMMON_LOCAL = "";
	//登录方式 快捷支付
	public static final String LOGIN_TYPE_FAST_PAYMENT_LOCAL = "QuickPay";
	/**登录ID*/
	public static final String LOGIN_ID = "login_id";
	
	/**
	 * The key constants here and below only name a slot; the string must match exactly between the
	 * code that stores a value and the code that reads it back.
	 */
	public static final String SIZE = "size";
	public static final String Ad_Url = "ad_url";
	public static final String URL = "url";
	
	/**
	 * Unlike most keys in this class, this value is upper case and equals the field name; lookups
	 * are case-sensitive, so the casing must be kept.
	 */
	public static final String SWITCH_CALENDAR = "SWITCH_CALENDAR";
	public static final String TAG_LOAD_URL = "load_url";
	public static final String TAG_BOTTOM_ISSHOW = "bottom_isshow";
	public static final String TAG_MY_REFEREES = "my_referees";
	public static final String ALIPAY_CALLBACKURL = "http://api.travelsvc.example/onlineWeb/collect/alipayRSASDKNotifyReceiver.do";
	/**
	 * CITS_WEBSITE_YOULUN currently holds the same text. The two stay separate fields, so one can
	 * change without affecting the other.
	 */
	public static final String CITS_WEBSITE = "http://www.travelnet.example";
	//邮轮 关于我们之 网站
	public static final String CITS_WEBSITE_YOULUN = "http://www.travelnet.example";
	public static final String SITE = "www.travelnet.example";
	public static final String APPID = "YOUR_WECHAT_APP_ID";
	public static final int SCREEN_TYPE_304_211 = 5;
	public static final String AD = "advertising";
	public static final String ADTITLE = "adTitle";
	/**
	 * AD_NAME is a bare file name, while the cache directory values are relative paths under a
	 * common "CITS" folder. A caller must join them onto a base directory before opening anything.
	 */
	public static final String AD_NAME = "ad_home.png";
	public static final String AD_CACHE_DIR = "CITS/ad";
	public static final String IMAGE_CACHE_DIR = "CITS/image";
	public static final String WX_RESP_CODE = "wx_resp_code";
	public static final String FILE_CACHE_DIR = "CITS/file";
	/**
	 * Key for the date stored alongside the cached advertisement picture named by AD_NAME.
	 */
	public static final String AD_DATE = "ad_date";

	/**待付款订单*/
	public static final int PAMENT_STATUS_WAIT_TO_PAY = 1;
	/**已付款订单*/
	public static final int PAMENT_STATUS_ALREADY_PAIED = 2;
	/**已取消订单*/
	public static final int PAMENT_STATUS_CANCEL = 3;
	/**所有订单*/
	public static final int PAMENT_STATUS_ALL = 0;
	
	/**登录失败原因--》用户不存在*/
	public static final int LOGIN_FAIL_REASON_USER_UNEXSITS = 1;
	/**登录失败原因--》密码有误*/
	public static final int LOGIN_FAIL_REASON_WRONG_PASSWORD  = 2;
	
	/**修改密码失败原因--》原密码有误*/
	public static final int UPDATE_FAIL_REASON_WRONG_PASSWORD = 1;
	/**修改密码失败原因--》修改密码失败*/
	public static final int UPDATE_FAIL_REASON_UPDATE_FAIL = 2;
	
	/**登录来源（1：Android手机；2：Android平板；3：iPhone；4：iPad）*/
	public static final int LOGIN_SOURCE_ANDROID_MOBILE = 1;
	/**
	 * The login source codes 1 to 4 must stay distinct, because a single int is all that tells the
	 * four device kinds apart.
	 */
	public static final int LOGIN_SOURCE_ANDROID_PAD = 2;
	public static final int LOGIN_SOURCE_IPHONE = 3;
	public static final int LOGIN_SOURCE_IPAD = 4;
	
	//出游时间 ：三个月内
	public static final String DATE_SECTION_IN_THREE_MONTHS = "new";
	//出游时间 ：三个月以上
	public static final String DATE_SECTION_BEFORE_THREE_MONTHS = "old";
	
	/**
	 * The operation names are sent or compared as written, spelling included; editing a literal
	 * changes the identifier every caller uses.
	 */
	public static final String APPID_GET_ESSAYDETAIL = "getEssayDetailById";
	public static final String APPID_GET_MYROUTE = "getRouteDetialById";
	/**
	 * 获取我的订单
	 * 
	 */
	public static final String APPID_GET_MYORDER = "getMyOrderByLoginid";
	
	/**
	 * Each message type is a distinct literal, so a received type matches at most one of these
	 * four constants.
	 */
	public final static String MESSAGE_TYPE_GETPSW = "getPwd";
	public final static String MESSAGE_TYPE_BIND = "bind";
	public final static String MESSAGE_TYPE_LOGIN = "login";
	public final static String MESSAGE_TYPE_REGISTER = "register";
	
	
	/**
	 * Same text as LOGIN_TYPE_MOBILE, so a comparison cannot tell which of the two constants a
	 * value came from.
	 */
	public final static String REGISTER_TYPE_MOBILE = "mobile";
	
	/**当前位置*/
	public static String CURRENT_LOCATE_ADDR;
	/**当前位置维度*/
	public static double CURRENT_LOCATE_LATITUDE = 0;
	/**当前位置经度*/
	public static double CURRENT_LOCATE_LONGTITUDE = 0;
	/**地球半径*/
	public static final double EARTH_RADIUS = 6378137.0;
	/**美元汇率地址*/
	public static final String EXCHANGE_RATE_URL = "http://query.yahooapis.com/v1/public/yql";

	/**默认地点列表开启定位标签*/
	public static final String TO_FRAGMENT = "to_fragment";
	/**默认地点列表 直接跳转到更多 标签*/
	public static final String TO_MORE_FRAGMENT = "to_more_fragment";

	/**保存旅游区域下载成功的标识*/
	public static final String IS_DOMESTIC_TOURISM_AREA_DOWNLOADED = "is_domestic_tourism_area_downloaded";
	/**
	 * The domestic and outbound flags use separate key strings, so storing one never overwrites
	 * the other.
	 */
	public static final String IS_OUTBOUND_TOURISM_AREA_DOWNLOADED = "is_outbound_tourism_area_downloaded";
	/**保存旅游行程的出发地下载成功的标识*/
	public static final String IS_OUTBOUND_TOURISM_DEPA_PALCES_DOWNLOADED = "is_outbound_tourism_depa_palces_downloaded";
	/**
	 * This domestic key pairs with the outbound key above; both halves of each pair must keep
	 * different strings.
	 */
	public static final String IS_DOMESTIC_TOURISM_DEPA_PALCES_DOWNLOADED = "is_domestic_tourism_depa_palces_downloaded";
	/**保存旅游行程的目的地下载成功的标识*/
	public static final String IS_OUTBOUND_TOURISM_DEST_PALCES_DOWNLOADED = "is_outbound_tourism_dest_palces_downloaded";
	/**
	 * This key pairs with the outbound destination flag above in the same way.
	 */
	public static final String IS_DOMESTIC_TOURISM_DEST_PALCES_DOWNLOADED = "is_domestic_tourism_dest_palces_downloaded";
	/**保存旅游行程的目的地超时缓存时间标识*/
	public static final String TOURISM_DESTPLACES_OUTBOUND_CACHE_TIME = "tourism_destplaces_outbound_cache_time";
	/**
	 * This key holds a cache time rather than a downloaded flag, and pairs with the outbound key
	 * above it.
	 */
	public static final String TOURISM_DESTPLACES_DOMESTIC_CACHE_TIME = "tourism_destplaces_domestic_cache_time";
	
	/**保存是否检索酒店城市下载成功的标识*/
	public static final String IS_HOTEL_CITIES_DOWNLOADED = "is_hotel_cities_downloaded";
	/**保存是否签证城市下载成功的标识*/
	public static final String IS_VISA_CITIES_DOWNLOADED = "is_visa_cities_downloaded";
	/**保存是否国内机票城市下载成功的标识*/
	public static final String IS_FLIGHT_TIXKET_CITS_DOWNLOADED = "is_flight_tixket_cits_downloaded";
	/**保存是否国内机票航空公司下载成功的标识*/
	public static final String IS_FLIGHT_TIXKET_AIRLINES_DOWNLOADED = "is_flight_tixket_airlines_downloaded";
	/**保存是否国际机票城市下载成功的标识*/
	public static final String IS_WORLD_FLIGHT_TIXKET_CITS_DOWNLOADED = "is_world_flight_tixket_cits_downloaded";
	/**保存省市国家数据下载成功的标识*/
	public static final String IS_PRO_CITY_COUNTRY_DOWNLOADED = "is_pro_city_country_downloaded";
	/**保存是否零售通城市下载成功的标识*/
	public static final String IS_RETAIL_SALE_CITY_DOWNLOADED = "is_retail_sale_city_downloaded";
	/**保存是否统一的一个默认城市数据库下载成功的标识*/
	public static final String IS_DEFAULT_CITIES_DOWNLOADED = "is_default_cities_downloaded";
	/**保存是否门票城市下载成功的标识*/
	public static final String IS_TOURISM_TICKET_CITIES_DOWNLOADED = "is_tourism_ticket_cities_downloaded";
	
	/**默认城市xml文件的标示*/
	public static final String DEFAULT_CITY_XML_FILENAME = "default_cities.xml";
	/**消息列表标签*/
	public static final String TO_MSG_FRAGMENT = "to_msg_fragment";
	/**游记JSON缓存文件名*/
	public static final String FILE_CACHE_NAME = "YJ_JSON.txt";
	/**存放国际搜索城市名的标识*/
	public static final String CITY_NAME_EXPRESS = "cityName";
	/**存放国际搜索城市码的标识*/
	public static final String CITY_CODENAME_EXPRESS = "codeName";
	/**保存默认城市名的标识*/
	public static final String DEFAULT_CITY_NAME = "default_city_name";
	/**保存零售通实时查询默认城市的标识*/
	public static final String DEFAULT_RETAIL_SALES_CITY_NAME = "default_retail_sales_city_name";
	/**保存默认城市码的标识*/
	public static final String DEFAULT_CITY_CODE = "default_city_code";
	
	/**返回首页标识*/
	public static final String BACK_TO_MAIN = "back_to_main";
	/**
	 * These two channel flags have the same text as TOURISM_OUTBOUND and TOURISM_DOMESTIC further
	 * down, so values from either pair compare equal.
	 */
	public static final String CHANELFLAG_OUTBOUND = "outbound";
	public static final String CHANELFLAG_DOMESTIC = "domestic";
	/**
	 * The YJ_ keys and the flags that follow are separate slot names; YJ_ORDER_ID is "order_id", a
	 * plain name that another part of the app could also use.
	 */
	public static final String PLACE_FROM_YJ = "place_from";
	public static final String YJ_ROUTE_ID = "route_id";
	public static final String YJ_LOC_NAME ="yj_cits";
	public static final String YJ_PLACE_POS = "yj_place_pos";
	public static final String YJ_ORDER = "yj_order";
	public static final String YJ_Refresh_H5 = "yj_refresh";
	public static final String YJ_ORDER_ID = "order_id";
	public static final String IS_ASSOCIATE_ORDER = "is_associate_order";
	public static final String LXQ_LOC_DATA = "lxq_loc_data"; 
	public static final String IS_MAINACT_START = "is_mainact_start"; 
	public static final String IS_WIFI_YJ = "is_wifi_yj"; 
	public static final String IS_PUBLIC_YJ = "is_public_yj"; 
	public static final String IS_JPUSH_MSG = "is_jpush_msg"; 
	/**保存第一次进入软件的标示位*/
	public static final String IS_FIRST_START_NEW = "is_first_start_new";
	/**
	 * Held as a compile-time literal, so the text is embedded in every class that reads it.
	 */
	public final static String API_KEY = "YOUR_API_KEY";
	/**分享地址前缀*/
	public final static String SHARE_BASE_URL = "http://m.travelnet.example/index.htm#";
	/**行程活动图片*/
	public final static String PIC_BASE_URL = "http://file.travelnet.example/";
	/**行程活动图片路径分隔符２*/
	public final static String PIC_PACH_SPLITER_2 = ",";
	/**行程活动图片路径分隔符1*/
	public final static String PIC_PACH_SPLITER_1 = "@";
	
	/**旅游产品类型*/
	public final static String TOURISM_TYPE_TOURISM = "LY";
	
	/**自由行类型*/
	public final static String TOURISM_TYPE_FREEWALKER = "ST";

	/**首页推荐类型 **/
	public final static String RECOMMEND_TYPE_DOMESTIC = "DT";//国内
	/**
	 * TEAM_RECOMMEND_TYPE_DOMESTIC and TEAM_RECOMMEND_TYPE_OUTBOUND below reuse "DT" and "OT". A
	 * received code therefore cannot show which family it belongs to; only "SY" is unique.
	 */
	public final static String RECOMMEND_TYPE_OUTBOUND = "OT";//国外
	public final static String TEAM_RECOMMEND_TYPE_DOMESTIC = "DT";//国内
	public final static String TEAM_RECOMMEND_TYPE_OUTBOUND = "OT";//国外
	/**
	 * The only recommend code not shared with another constant in this group.
	 */
	public final static String TEAM_RECOMMEND_TYPE_NETPAGE = "SY";//首页
	/**国内 款待首页 友情推荐 **/
	public final static String RECSTR_DOMESTIC = "DN";
	/**国外 款待首页 友情推荐 **/
	public final static String RECSTR_OUTBOUND = "ON";
	
	/**是否从首页 进入列表 **/
	public static final String RECOMMEND_ROUTE_ISINDEXQUERY = "yes";
	/**首页推荐展示最大推荐路线数据*/
	public static final int RECOMMEND_ROUTE_MAXNUM = 4;
	//服务版本
	public static String SERVERVERSION;
	//系统版本号
	public static String SYSTEMVERSION;
	
	//服务地址
	public static String SERVERURL;

	//app模式
	public static int OCCUPY_MODE;


	//客人类型
	public static final int CUSTOMER_TYPE_CHILDREN = 1;
	/**
	 * Adult is 0 and child is 1, the same as PASSENGER_TYPE_ADULT and PASSENGER_TYPE_CHILDREN.
	 * TYPE_ADULT and TYPE_CHILD use 7 and 8 instead, so values from the two schemes must not be
	 * mixed.
	 */
	public static final int CUSTOMER_TYPE_ADAULT = 0;
	//订单显示状态
	public static final int IS_SHOW_UNPAY = 1;
	/**
	 * Display states run 1 to 3; none of them is 0, so an unset int field matches no state.
	 */
	public static final int IS_SHOW_CANPAY = 2;
	public static final int IS_SHOW_COMPLETED = 3;
	//是否可预传真
	public static final String IS_PAGER_YES = "Y";
	/**
	 * Single-letter flags compared as strings; "Y" and "N" are upper case, so a lower-case "y"
	 * matches neither.
	 */
	public static final String IS_PAGER_NO = "N";
	
	/**
	 * 取消时间
	 */
	public static final long TriggeringTime = 7* 24 * 60 * 60;
	/**
	 * 取消日期
	 */
	public static final long BeginTime = 0;
	/**
	 * 15 * 60 * 1000 = 900000, the number of milliseconds in 15 minutes, and it fits easily in an
	 * int. TriggeringTime above is 7 * 24 * 60 * 60 = 604800, a week counted in seconds. The two
	 * use different units and must be converted before being compared or added.
	 */
	public static final int order_last_time = 15* 60 * 1000;
	//默认分页大小--机票
	public static final int PAGE_SIZE = 10;
	//页数--机票
		public static final int ISPAGE_YES = 1;
		/**
		 * With ISPAGE_YES = 1, this gives the usual 0/1 flag pair used with PAGE_SIZE.
		 */
		public static final int ISPAGE_NO = 0;

	
	//图片上传
	public static final String TRANSMITIMAGE="transmitImage";
	//订单类型定义
	//国内机票
	public final static String ORDER_TYPE_DOMESTIC_FLIGHT_TICKET = "GN";
	//国际机票
	public final static String ORDER_TYPE_INTERNATIONAL_FLIGHT_TICKET = "GJ";
	//邮轮
	public final static String ORDER_TYPE_TRAVELLING_SHIP = "OC";	
	//旅游产品
	public final static String ORDER_TYPE_TOURISM_PRODUCT = "SP";	
	//国际旅游产品
	public final static String ORDER_TYPE_OUTBOUND_TOURISM = "CJ";	
	//国内旅游产品
	public final static String ORDER_TYPE_DOMESTIC_TOURISM = "DM";	
	//门票
	public final static String ORDER_TYPE_TOURISM_TICKET = "PW";	
	//酒店
	public final static String ORDER_TYPE_HOTEL = "FD";	
	//保险
	public final static String ORDER_TYPE_INSURANCE = "BX";	
	//签证
	public final static String ORDER_TYPE_VISA = "QZ";	
	/**
	 * Three letters long, unlike the two-letter order codes around it, so code that assumes a
	 * fixed code length must allow for it. ORDER_TYPE_FREEDOME_GO just below reuses "ST", the same
	 * text as TOURISM_TYPE_FREEWALKER.
	 */
	public final static String ORDER_TYPE_ALX = "ALX";	
	//自由行
	public final static String ORDER_TYPE_FREEDOME_GO = "ST";	
	
	
	
	//电话号码
	public final static String MOBILE = "mobile";	
	//默认密码
	public final static String DEFAULT_PASSWORD = "123456";	
	
	//旅游产品进入国际视图判断标识
	public static int JUMP_LOGO = 1;
	//首页返回键标识
	public static boolean isFirst = true;

	//首页更多标识
	public static boolean IS_MORE = false;
	//版本更新标识
	public static boolean IS_UPDATE_VERSION = false;

	/**
	 * The two values differ, so a single int can choose between the ticket and product price
	 * layouts.
	 */
	public static final int TOURISM_TICKET_PRICEINFO_ADATER = 1;
	public static final int TOURISM_PRODUCT_PRICEINFO_ADATER = 2;

	//游客类型
	public static final int TYPE_CHILD = 8;
	/**
	 * Child is 8 and adult is 7, unlike the 0 and 1 used by CUSTOMER_TYPE_ and PASSENGER_TYPE_.
	 */
	public static final int TYPE_ADULT = 7;
	//性别
	public static final int SEX_MAN = 1;
	/**
	 * With SEX_MAN = 1, neither value is 0, so 0 matches no sex.
	 */
	public static final int SEX_WOMAN = 2;
	//酒店入住人数
	public static int MAXROOMNUM;
	/**
	 * These room and extra-bed limits are mutable statics that stay 0 until some code assigns
	 * them. Any reader must allow for that.
	 */
	public static int MINROOMNUM;
	public static int MAXADDBEDNUM;
	public static int MINADDBEDNUM;
	/**
	 * The two date strings are null until assigned, so reading them before they are set gives
	 * null.
	 */
	public static String hoteldepadate;
	public static String hotelbackdate;
	public static final int MODULE = 4;
	/**
	 * Key name only; the value stored under it is decided by the code that writes it.
	 */
	public static final String LIST_RATE="list_rate";
	/**
	 * This number is distinct from every other request code in this class (10, 180, 199 to 202,
	 * 300 to 302 and 2011), so it cannot be confused with them.
	 */
	public static final int GOFOR_SEL_ADDS_YJ=11001;
	//客人类别
		public static final int PASSENGER_TYPE_ADULT = 0;
		/**
		 * Passenger kinds run 0 to 2, with the baby type added after adult and child.
		 */
		public static final int PASSENGER_TYPE_CHILDREN = 1;
		public static final int PASSENGER_TYPE_BABY = 2;
		/**
		 * A mutable String that is null until assigned, unlike the int PRODUCT_TYPE_ constants
		 * that follow. The int constants are not stored in this field.
		 */
		public static String PRODUCT_TYPE;
		//产品类型
		public static final int PRODUCT_TYPE_OUTBOUND_TOURISM = 0;
		/**
		 * Outbound is 0, domestic 1, and the shake-sourced outbound product 2.
		 */
		public static final int PRODUCT_TYPE_DOMESTIC_TOURISM = 1;
		public static final int PRODUCT_TYPE_OUTBOUND_TOURISM_BY_SHAKE = 2;
		//证件类型:
		public static final int CERTIFICATE_TYPE_IDENTIFIY_CARD = 1;
		/**
		 * Certificate codes are 1, 2, 4 and 5; no constant here uses 3.
		 */
		public static final int CERTIFICATE_TYPE_OFFICER_CARD = 2;
		public static final int CERTIFICATE_TYPE_PASSPORT_CARD = 4;
		public static final int CERTIFICATE_TYPE_HONGKONG_PASS_CARD = 5;
		
		
		//是否需要确认
		public static final int  IS_AFFIRM_YES = 1;
		/**
		 * 1 means yes in this pair, while IS_ADAULT_YES below uses 0 for yes.
		 */
		public static final int  IS_AFFIRM_NO = 0;
		/**是否 指示 1：是*/
		public static final int  IS_ELECTRI_YES = 1;
		/**
		 * Display text, meaning "all" and "no limit", compared as literal Chinese strings.
		 */
		public static final String  ALL = "全部";
		public static final String  BUXIAN = "不限";
		
		//是否成人产品 0：是 1：不是
		public static final int  IS_ADAULT_YES = 0;
		/**
		 * The reverse of most flags in this class: 0 means an adult product and 1 means not.
		 */
		public static final int  IS_ADAULT_NO = 1;
		
		/**投递方式 0：邀约 1:无需配送 2:挂号邮寄*/
		public static final int  DELIVERY_TYPE_INVITE = 0;
		/**
		 * Delivery codes 0 to 2, in the order given in the comment above.
		 */
		public static final int  DELIVERY_TYPE_NO_DISPATCH = 1;
		public static final int  DELIVERY_TYPE_REGISTER_POST = 2;
	
		//是否推荐  0：不是  1：推荐
		public static final int  IS_RECOMMEND_NO = 0;
		/**
		 * Yes is 1 and no is 0.
		 */
		public static final int  IS_RECOMMEND_YES = 1;
		
		//出发地与目的地的标账标识
		
		public static final int MARK_TOURSIM_SEARCH = 2;
		/**
		 * Marks start at 2, so 0 and 1 match neither mark.
		 */
		public static final int MARK_TOURISM_INDEX = 3;
		
		/**
		 * The extra-info types, traffic directions and traffic tools each use 1 and 2. They are
		 * separate scales that happen to share numbers.
		 */
		public static final int FREE_WALKER_EXTRAINFOR_TYPE_GLANCE = 1;
		public static final int FREE_WALKER_EXTRAINFOR_TYPE_OTHER = 2;
		
		public static final int FREE_WALKER_TRAFFIC_TYPE_GO = 1;
		public static final int FREE_WALKER_TRAFFIC_TYPE_RETURN = 2;
		
		/**
		 * Traffic type codes compared as two-letter strings; they are separate from the int tool
		 * types below.
		 */
		public static final String TRAFFIC_TYPE_HC = "HC";
		public static final String TRAFFIC_TYPE_FJ = "FJ";
		public static final String TRAFFIC_TYPE_LC = "LC";
		public static final String TRAFFIC_TYPE_QC = "QC";
		
		public static final int FREE_WALKER_TRAFFIC_TOOL_TYPE_PLANE = 1;
		public static final int FREE_WALKER_TRAFFIC_TOOL_TYPE_TRAIN = 2;
		
		//行程类型    0：短途跟团游 1:长途跟团游 2:自由参加的自由行 3：自驾游
		public static final int ROUTE_TYPE_DUANTU = 0;
		/**
		 * Route types are 0 to 3 and then 5; 4 is not defined.
		 */
		public static final int ROUTE_TYPE_CANTUAN = 1;
		public static final int ROUTE_TYPE_ZIYOUXING = 2;
		public static final int ROUTE_TYPE_ZIJIAYOU = 3;
		public static final int ROUTE_TYPE_ZIJIAYOU_NEW = 5;

		/**
		 * These reuse 0 to 2 with the same order as the first three route types, but they are
		 * separate constants.
		 */
		public static final int SRV_CLASS_DUANTU = 0;
		public static final int SRV_CLASS_CANTUAN = 1;
		public static final int SRV_CLASS_ZIYOU = 2;
		
		/**
		 * Question types run 0 to 4, skip 5, then continue from 6 to 9.
		 */
		public static final int QUESTION_TYPE_OUTBOUND_TOURISM = 0;
		public static final int QUESTION_TYPE_DOMESTIC_TOURISM = 1;
		public static final int QUESTION_TYPE_FLIGHT_TICKET = 2;
		public static final int QUESTION_TYPE_HOTEL = 3;
		public static final int QUESTION_TYPE_VISA = 4;
		public static final int QUESTION_TYPE_YOULUN = 6;
		public static final int QUESTION_TYPE_OUTBOUND_FREEWORKER = 7;
		public static final int QUESTION_TYPE_DOMESTIC_FREEWORKER = 8;
		public static final int QUESTION_TYPE_OTHER = 9;
		/** 消息标签*/
		public static final String MSG_TAG = "msg_tag";
		/** 扫描标识*/
		public static final String TAG_SCAN = "TAG_SCAN";
		
		/**
		 * Same text as CHANELFLAG_DOMESTIC.
		 */
		public static final String TOURISM_DOMESTIC = "domestic";
		
		/**
		 * Same text as CHANELFLAG_OUTBOUND.
		 */
		public static final String TOURISM_OUTBOUND = "outbound";
		
		//下载图片网络(显示与否) 
		public static final String GPRS_WIFI_PICTURE = "gprs_wifi_picture";
		
		/**
		 * A fixed identifier string, compared or sent exactly as written.
		 */
		public static final String INTERFACE_USER="app-native";
		
		/**
		 * Upper-case two-letter code; compared by content, so case matters.
		 */
		public static final String NATIONALITY_CN = "CN";
		//常用联系人请求码
		public static final int REQUEST_CODE_COMMON_CONTACTS_NEW = 199;
		/**
		 * Request codes 199 to 201 are consecutive, so each contact screen result can be told
		 * apart by its code.
		 */
		public static final int REQUEST_CODE_COMMON_CONTACTS = 200;
		public static final int REQUEST_CODE_COMMON_CONTACTS_CONTACT = 201;
		
		/**
		 * Sits apart from the contact codes so it cannot collide with them.
		 */
		public static final int USE_COUPON_BACK = 180;
		
		//门票城市请求码
		public static final int REQUEST_TOURISM_TICKET_CITY = 202;
	
		/**
		 * Codes 300 to 302 form a separate block from the 199 to 202 range above.
		 */
		public static final int REQUEST_CODE_DEFAULT_CITY = 300;
		public static final int REQUEST_CODE_TOURISM_DEPA_PLACE = 301;
		public static final int REQUEST_CODE_TOURISM_GROUP_INFOR = 302;
	//早餐类型请求码
		
		public static final int REQUEST_CODE_BREAKFAS_TYPE = 2011;
		
		/**
		 * An absolute address to a JSON file, fetched over plain HTTP.
		 */
		public static final String STORY_HAPPEND_URL = "http://file.travelnet.example/js/json/appkey.json";
		/**
		 * The smallest request code here, and separate from every other code in this class.
		 */
		public static final int REQUEST_CODE_GIVE_QUESTION = 10;
		
		/**
		 * Service operation names, used as written; each must stay distinct from the others.
		 */
		public static final String HOT_DESNATION_LIST = "getHotDesnationList";
		public static final String TRAVE_CIRCLE_LIST = "getGroupEssayList";
		
		public static final String HOT_DESNATION_INFO_LIST = "getDesnationInfo";
		
		/**
		 * Suffix text only. It holds no number, so whatever count is shown must be put before it.
		 */
		public static final String TITLE_SUFFIX_TOURISM_TICKET = "组票";
		
		public static final String TITLE_SUFFIX_TOURISM_PRODUCT = "件商品";
		
		
		/**获取主线路信息*/
		public static final String APPID_GET_MAINROUTEINFO = "getMainRouteInfo";
		/**删除我的随笔*/
		public static final String APPID_DEL_ESSAY = "deleteEssayById";
		/**获取游记列表*/
		public static final String APPID_GET_YJLIST = "getTripEassyList";
		/**更新游记*/
		public static final String APPID_UPDATE_ESSAY = "updateTripEssay";
		
		/**
		 * Key name under which a total price value is passed or stored.
		 */
		public static final String TOURISM_TOTALPRICE="totalpriceall";
		
		/**
		 * A fixed source marker; IMGURL and IMGNAME below are plain key names.
		 */
		public static final String FROM_FLAG = 	"app";
		public static final String IMGURL = "imgurl";
		public static final String IMGNAME = "imgname";
		
		//获取摇一摇信息
		public static final String APIID_GETSHAKEINFO = "getShakeInfo";
		
		//日志上传
		public static final String APIID_ADD_BEHAVIOR_TRACK = "addBehaviorTrack";
		
		//通用消息推送
		public static final String APIID_COMMONMSGPUSH = "commonMsgPush";
		
		//获取国内城市和场景接口
	    public static final String APIID_GETALLSTORECITY = "getAllStoreCity";
		
		//获取国内城市下面商圈接口
	    public static final String APIID_GETSTORESBYCITY = "getStoresByCity";
  
	   //通知中心历史信息删除
	    public static final String APIID_MSGDEL= "msgDel";
	    
	   //获取广告图片接口
	    public static final String APIID_GETAD= "getAD";
	    
	    //更新设备ID
	    public static final String APIID_UPDATE_DEVICEID = "updateUserDeviceId";
	    
	    //当前定位城市
	    public static final String CURRENT_LOCATED_CITY = "current_located_city";
	    
	    
	    //当前下载列表
	    public static final String CURRENT_DOWNLOAD_LIST = "current_download_list";
	    
}
