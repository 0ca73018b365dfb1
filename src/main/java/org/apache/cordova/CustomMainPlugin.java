/*
 * Bridges calls from the Cordova web page to native Android features: saving or clearing the
 * signed-in user, opening native screens, quitting the app, and sharing through ShareSDK
 * platforms. execute picks a branch by the action string, and each branch hands the JSON arguments
 * to a private helper. Logging in also registers the device with the backend and sets a JPush
 * alias through a Handler that can retry itself. Editing a travel note fetches the essay detail
 * over the network and converts the response into the bean that the matching editor screen
 * expects. The activity, application and callback fields are refreshed on every execute call and
 * read by every helper and async callback.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.activity.AboutUsActivity;
import com.dallalix.cits.capture.CaptureActivity;
import com.dallalix.cits.activity.ExchangeRateAccount;
import com.dallalix.cits.activity.GuideActivity;
import com.dallalix.cits.activity.MessageActivity;
import com.dallalix.cits.activity.MyRefereesActivity;
import com.dallalix.cits.activity.PacketCollect;
import com.dallalix.cits.activity.SettingsActivity;
import com.dallalix.cits.activity.ShakeActivity;
import com.dallalix.cits.application.AFactory;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.more.ActivityMoreCommonProblems;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.response.LoginResponse;
import com.dallalix.cits.response.UpdateDeviceIdRespose;
import com.dallalix.cits.travemark.activity.ChoosePublishActivity;
import com.dallalix.cits.travemark.activity.ReleaseSituationActivity;
import com.dallalix.cits.travemark.activity.YjLocActivity;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.LXQreturnBean;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.bean.PlaceBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.travemark.bean.YjOnlineDayBean;
import com.dallalix.cits.travemark.bean.YjOnlineResponse;
import com.dallalix.cits.travemark.bean.YjPicTextBean;
import com.dallalix.cits.travemark.utils.NumberText;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.ExampleUtil;
import com.dallalix.cits.util.GsonUtill;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.ToH5JsonUtil;
import com.dallalix.cits.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class CustomMainPlugin extends CordovaPlugin {

	/**
	 * Host activity of the Cordova page, reassigned at the start of every execute; it stays null
	 * until the first call, and the network callbacks use whatever value it holds when they fire.
	 */
	private Activity activity;
	/**
	 * Static and overwritten on each execute, so the most recent call owns it; conveyUserInfo
	 * answers through this field rather than the parameter.
	 */
	public static CallbackContext callbackContext;
	private CitsApplication application;
	/**
	 * Instance-wide bean reused by every circle-type essay load; its tempBean list is cleared
	 * before refilling, and its other fields are overwritten each time.
	 */
	LXQListBean lxqListBean = new LXQListBean();

	/**
	 * Returns true for each handled action even when nothing is sent back; only an unknown action
	 * gets an error callback and false.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		activity = this.cordova.getActivity();
		CustomMainPlugin.callbackContext = callbackContext;
		application = (CitsApplication) activity.getApplication();
		if ("getUserRegisterInfo".equals(action)) {
			// 获取登录的信息
			conveyUserInfo(args);
			return true;

		} else if ("pageTableSelectIndex".equals(action)) {
			// 获取跳转的信息
			turnToOther(args);
			return true;
		} else if ("quitApp".equals(action)) {
			// 退出应用
			AFactory.mainActivity.finish();
			// Finishes the main activity held by AFactory; no callback is sent for this action.
			return true;
		} else if ("sharePlatformsPassPlug".equals(action)) {
			// Only exactly five arguments trigger a share; any other count falls through to return
			// true without calling back, so the page waits with no answer.
			if (args.length() == 5) {
				// The SDK is initialised here, before any getPlatform call in the share helpers.
				ShareSDK.initSDK(activity);
				// Arguments are positional: content, thumbnail URL, link, title, platform key;
				// optString gives "" for a missing or null entry.
				String shareContent = args.optString(0);
				String thumbUrl = args.optString(1);
				String shareUrl = args.optString(2);
				String shareTilte = args.optString(3);
				String sharePlatform = args.optString(4);

				// 设置分享的内容
				Platform.ShareParams sp = new Platform.ShareParams();
				// The same title also fills the site name, and the single link fills the URL,
				// title URL and site URL fields.
				sp.setText(shareContent);
				sp.setImageUrl(thumbUrl);
				sp.setUrl(shareUrl);
				sp.setTitle(shareTilte);
				sp.setTitleUrl(shareUrl);
				sp.setSite(shareTilte);
				sp.setSiteUrl(shareUrl);
				// 分享
				if ("SSDKPlatformSubTypeWechatSession"
						.equals(sharePlatform)) {
					// Exact platform key strings select the helper; an unmatched key shares
					// nothing and leaves the callback unanswered.
					shareByWechat(sp, callbackContext);
				} else if ("SSDKPlatformSubTypeWechatTimeline"
						.equals(sharePlatform)) {
					shareByWechatMoments(sp, callbackContext);
				} else if ("SSDKPlatformTypeSinaWeibo"
						.equals(sharePlatform)) {
					shareBySina(sp, callbackContext);
				} else if ("SSDKPlatformSubTypeQQFriend".equals(sharePlatform)) {
					shareByQQ(sp, callbackContext);
				} else if ("SSDKPlatformSubTypeQZone".equals(sharePlatform)) {
					shareByQZone(sp, callbackContext);
				}
			}

			return true;
		} else if ("pageDiscoverOptions".equals(action)) {
			// 获取跳转的信息
			turn2DiscoverChild(args);
			return true;
		} else {
			// Any other action string is rejected with a Chinese failure message.
			callbackContext.error("插件调用失败");
			return false;
		}
	}

	// 分享到微信
	private void shareByWechat(Platform.ShareParams sp,
			final CallbackContext callContext) {
		// Only the two WeChat targets force the web-page share type; Weibo, QQ and QZone send the
		// params with whatever type the SDK applies by default.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform wechat = ShareSDK.getPlatform(activity, Wechat.NAME);
		// Every outcome, error and cancel included, goes to callContext.success, so the page must
		// tell failure, success and cancel apart by the returned Chinese text.
		wechat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int errorCode,
					Throwable throwable) {
				callContext.success("分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				callContext.success("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				callContext.success("分享取消");
			}
		});
		// 执行图文分享
		wechat.share(sp);
	}
	/**
	 * Same flow as shareByWechat but targets WeChat Moments, looking the platform up by name
	 * without passing the activity.
	 */
	private void shareByWechatMoments(Platform.ShareParams sp,
			final CallbackContext callContext) {
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform wechatMoments = ShareSDK.getPlatform(
				WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int errorCode,
					Throwable throwable) {
				callContext.success("分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				callContext.success("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				callContext.success("分享取消");
			}
		});
		// 执行图文分享
		wechatMoments.share(sp);
	}
	/**
	 * Sina Weibo share; the params are sent as built in execute, with the same three success-text
	 * outcomes.
	 */
	private void shareBySina(Platform.ShareParams sp,
			final CallbackContext callContext) {
		Platform weibo = ShareSDK
				.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int errorCode,
					Throwable throwable) {
				callContext.success("分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				callContext.success("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				callContext.success("分享取消");
			}
		});
		// 执行图文分享
		weibo.share(sp);
	}
	/**
	 * QQ friend share; outcomes are reported exactly as in the other share helpers.
	 */
	private void shareByQQ(Platform.ShareParams sp,
			final CallbackContext callContext) {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int errorCode,
					Throwable throwable) {
				callContext.success("分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				callContext.success("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				callContext.success("分享取消");
			}
		});
		qq.share(sp);
	}
	/**
	 * QZone share; outcomes are reported exactly as in the other share helpers.
	 */
	private void shareByQZone(Platform.ShareParams sp,
			final CallbackContext callContext) {
		Platform qZone = ShareSDK.getPlatform(QZone.NAME);
		qZone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int errorCode,
					Throwable throwable) {
				callContext.success("分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> data) {
				callContext.success("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				callContext.success("分享取消");
			}
		});
		qZone.share(sp);
	}
	
	
	
	

	/**
	 * 根据状态进行界面分发
	 * 
	 * @param args
	 */
	private void turn2DiscoverChild(JSONArray args) {
		// First argument is a plain string key; an unknown or missing key matches no branch and
		// nothing happens.
		String trunArgs = args.optString(0);
		// One Intent is created up front and given a target class only by the branch that launches
		// a screen.
		Intent intent = new Intent();
		// 本地服务网店
		if ("LocalServeNetwork".equals(trunArgs)) {
			// The retail-sales screen is opened by ActivitySkipUtil, so this branch does not use
			// the prepared Intent.
			ActivitySkipUtil.skipToRetailSales(activity);
		} else if ("CommonProblem".equals(trunArgs)) {
			// 常见问题
			intent.setClass(activity, ActivityMoreCommonProblems.class);
			activity.startActivity(intent);
			
		} else if ("Sweep".equals(trunArgs)) {
			// 扫一扫
			intent.setClass(activity, CaptureActivity.class);
			activity.startActivity(intent);
		} else if ("RecommendedPerson".equals(trunArgs)) {
			// 推荐人
			if (SettingUtil.getInstance(activity).getLoginState()) {
				// The referee screen needs a stored login state; without it the main activity is
				// asked to handle a member_login result instead.
				intent.setClass(activity, MyRefereesActivity.class);
				activity.startActivity(intent);
			} else {
				// 未登录，跳转到登录界面
				AFactory.mainActivity.doResult(
						ToH5JsonUtil.toResultJson("member_login", null), false);
			}
		} else if ("AboutOurselves".equals(trunArgs)) {
			// 关于我们
			intent.setClass(activity, AboutUsActivity.class);
			activity.startActivity(intent);
		} else if ("NewFunctionIntroduce".equals(trunArgs)) {
			// 更多、新功能介绍
			Constant.IS_MORE = true;
			// The static IS_MORE flag is set just before launching the guide, and nothing in this
			// class resets it.
			intent.setClass(activity, GuideActivity.class);
			activity.startActivity(intent);
		} else if ("UserSettingUp".equals(trunArgs)) {
			// 用户端服务端设置
			intent.setClass(activity, SettingsActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 将用户的注册登录信息，保存在本地
	 * 
	 * @param args
	 */
	private void conveyUserInfo(JSONArray args) {
		// Expects a JSON object as the first argument; its misspelled key uesrRegisterName carries
		// the nested user record.
		JSONObject obj = args.optJSONObject(0);
		String uesrRegisterName = obj.optString("uesrRegisterName");
		// 给页面返回的参数
		HashMap<String, String> params = new HashMap<String, String>();
		// 如果有用户登录信息，进行本地保存
		if (!StringUtill.isEmpty(uesrRegisterName)
				&& !"null".equals(uesrRegisterName)) {
			// The whole argument object is parsed with Gson into LoginResponse, so the nested
			// object's fields (loginId, loginToken and others) must match that class.
			String jsonStr = obj.toString();
			LoginResponse response = GsonUtill.getObejctFromJSON(jsonStr,
					LoginResponse.class);
			// Order on login: report the device to the backend, queue the JPush alias for the
			// loginId, then persist the login locally.
			updateUserDeviceId(response.uesrRegisterName.loginId);
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
					response.uesrRegisterName.loginId));
			// 保存用户的登录信息
			saveLogin(response);
		} else {
			// An empty or literal "null" user name counts as logged out: the JPush alias is
			// cleared with an empty string and the stored login is wiped.
			JPushInterface.setAliasAndTags(activity, "", null);
			cleanLogin();
		}

		// Runs in both branches: when the gprs_wifi_picture setting is true, images are hidden and
		// showImage is NO; otherwise they are shown and it is YES.
		if (SettingUtil.getInstance(activity).getBoolean(
				"gprs_wifi_picture")) {
			AFactory.mainActivity.hideH5Image();
			params.put("showImage", "NO");
		} else {
			AFactory.mainActivity.showH5Image();
			params.put("showImage", "YES");
		}
		params.put("resultStatus", "succeed");

		// The reply is the map as JSON, for example showImage NO and resultStatus succeed, sent
		// through the static callback field.
		callbackContext.success(new Gson().toJson(params));

	}

	/**
	 * 进行用户登录信息保存
	 * 
	 * @param response
	 */
	private void saveLogin(LoginResponse response) {
		// 保存用户的登录信息
		SettingUtil.getInstance(activity).putLoginState(true);
		// Writes the login flag and nine string keys to settings; cleanLogin blanks the same nine
		// keys, so a key added here needs a matching blank there.
		SettingUtil.getInstance(activity).putString("user_name",
				response.uesrRegisterName.user_name);
		SettingUtil.getInstance(activity).putString("loginId",
				response.uesrRegisterName.loginId);
		SettingUtil.getInstance(activity).putString("loginToken",
				response.uesrRegisterName.loginToken);
		SettingUtil.getInstance(activity).putString("email",
				response.uesrRegisterName.email);
		SettingUtil.getInstance(activity).putString("true_name",
				response.uesrRegisterName.true_name);
		SettingUtil.getInstance(activity).putString("crm_ID",
				response.uesrRegisterName.crm_ID);
		SettingUtil.getInstance(activity).putString("big_client_flag",
				response.uesrRegisterName.big_client_flag);
		SettingUtil.getInstance(activity).putString("header_pic",
				response.uesrRegisterName.header_pic);
		SettingUtil.getInstance(activity).putString("mobile",
				response.uesrRegisterName.mobile);
		// initLogin is called only after every key has been written.
		application.initLogin();

	}

	/**
	 * 清空用户的本地登录信息
	 */
	private void cleanLogin() {
		// 清空用户的登录信息
		SettingUtil.getInstance(activity).putLoginState(false);
		// Sets each user key to an empty string instead of removing it, then refreshes the
		// application login via initLogin.
		SettingUtil.getInstance(activity).putString("user_name", "");
		SettingUtil.getInstance(activity).putString("loginId", "");
		SettingUtil.getInstance(activity).putString("loginToken", "");
		SettingUtil.getInstance(activity).putString("email", "");
		SettingUtil.getInstance(activity).putString("true_name", "");
		SettingUtil.getInstance(activity).putString("crm_ID", "");
		SettingUtil.getInstance(activity).putString("big_client_flag", "");
		SettingUtil.getInstance(activity).putString("header_pic", "");
		SettingUtil.getInstance(activity).putString("mobile", "");
		application.initLogin();

	}

	/**
	 * 将接收参数进行默认页面跳转
	 * 
	 * @param args
	 */
	private void turnToOther(JSONArray args) {
		// Reads skipPathType from the object in the first argument; an empty value, userMorePath
		// or an unknown type opens nothing.
		JSONObject obj = args.optJSONObject(0);
		String skipPathType = obj.optString("skipPathType");
		// 如果不是空
		if (!StringUtill.isEmpty(skipPathType)) {
			// Only the user-message screen is gated on login; the other screens open regardless of
			// login state.
			if ("userMessagePath".equals(skipPathType)) {
				// 用户消息界面
				if (SettingUtil.getInstance(activity).getLoginState()) {
					Intent intent = new Intent(activity, MessageActivity.class);
					activity.startActivity(intent);
				} else {
					// 未登录，登录界面
					AFactory.mainActivity.doResult(
							ToH5JsonUtil.toResultJson("member_login", null),
							false);
				}

			} else if ("exchangeRate".equals(skipPathType)) {
				// 汇率计算器
				Intent intent = new Intent(activity, ExchangeRateAccount.class);
				activity.startActivity(intent);
			} else if ("luggagePack".equals(skipPathType)) {
				// 行李打包
				Intent intent = new Intent(activity, PacketCollect.class);
				activity.startActivity(intent);
			} else if ("shakePath".equals(skipPathType)) {
				// 活动摇一摇
				turnToShake(args.toString());
			} else if ("userMorePath".equals(skipPathType)) {
				// 更多
			} else if ("addTravelNotes".equals(skipPathType)) {
				// 我要发布游记
				Intent intent = new Intent(activity, ChoosePublishActivity.class);
				activity.startActivity(intent);
			} else if ("travelNotesList".equals(skipPathType)) {
				// 我的游记 travelNotesListType travelAround
				Intent intent = new Intent(activity, YjLocActivity.class);
				// The list type extra is added only for travelNotes or travelAround; any other
				// value launches YjLocActivity without it.
				String type = obj.optString("travelNotesListType");
				if (!StringUtill.isEmpty(type)&&"travelNotes".equals(type)) {
					intent.putExtra("travelNotesListType", "travelNotes");//游记
				}else if (!StringUtill.isEmpty(type)&&"travelAround".equals(type)) {
					intent.putExtra("travelNotesListType", "travelAround");//旅行圈
				}
				activity.startActivity(intent);
			} else if ("travelNotesEdit".equals(skipPathType)) {
				// 游记编辑
				String essayId =obj.optString("essayId");
				// Essay id and type go straight to the detail request; the type picks both the
				// response class and the editor screen.
				String essayType = obj.optString("essayType");
				getYjDetailsData(essayId,essayType);
			}
		}

	}

	/**
	 * 跳转到摇一摇界面
	 */
	private void turnToShake(String args) {
		// Opens the shake screen; the argument string is not passed to the Intent.
		Intent intent = new Intent(activity, ShakeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 安卓传送通知消息
	 */
	public void updateUserDeviceId(String loginId) {
		// Sends loginId, the app device id, the fixed type android and the JPush registration id
		// to the updateUserDeviceId API.
		Gson gson = new Gson();
		NetWorkUtill netWorkUtill = new NetWorkUtill();
		String registrationId = JPushInterface.getRegistrationID(activity);
		HashMap<String, String> bodyHashMap = new HashMap<String, String>();
		bodyHashMap.put("loginId", loginId);
		bodyHashMap.put("deviceId", application.getAppDeviceId());
		bodyHashMap.put("deviceType", "android");
		bodyHashMap.put("registrationId", registrationId);
		String json = gson.toJson(bodyHashMap);
		// The JSON body is encrypted with AppDESUtil, and the token is derived from the encrypted
		// text, so the token must be computed after encryption.
		String requestBody = AppDESUtil.encrypt(json);
		Log.i("通知消息body", requestBody);
		String token = application.getToken(requestBody, "updateUserDeviceId");
		HashMap<String, String> headerMap = new HashMap<String, String>();
		// The header JSON repeats the API id, device id and token; header and body travel as two
		// form parameters.
		headerMap.put("user", "app-native");
		headerMap.put("site", "www.travel-portal.example");
		headerMap.put("apiId", "updateUserDeviceId");
		headerMap.put("deviceId", application.getAppDeviceId());
		headerMap.put("token", token);
		String requestHeader = gson.toJson(headerMap);
		RequestParams params = new RequestParams();
		params.add("requestBody", requestBody);
		params.add("requestHeader", requestHeader);

		// The listener checks for the same action code 104 that is passed as the last-but-one
		// argument, together with msgId "1".
		netWorkUtill.getNetWorkData(params, "updateUserDeviceId", token,
				new MyReceiveDataListener() {

					@Override
					public void onSuccess(int action, String msgId,
							String msgBody, Object data) {
						if (action == 104 && "1".equals(msgId)) {
							UpdateDeviceIdRespose respose = (UpdateDeviceIdRespose) data;
						}
					}

					@Override
					public void onFail(int code) {

					}
				}, Constant.URL, 104, UpdateDeviceIdRespose.class);

	}

	/**
	 * What value that marks alias-setting messages in mHandler.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * Alias setting goes through this Handler so that a failed attempt can be re-queued with a
	 * delay; msg.obj carries the alias string.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Sets only the alias (tags null), and the result arrives in mAliasCallback.
				JPushInterface.setAliasAndTags(activity, (String) msg.obj, null,
						mAliasCallback);
				break;
			default:
			}
		}
	};

	/**
	 * Only result code 6002 leads to a retry; every other code is ignored.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 6002:
				// 设置别名失败时，有网络则一分钟后重试
				if (ExampleUtil.isConnected(activity)) {
					// The retry is posted only when ExampleUtil reports a connection, after 1000 *
					// 60 = 60000 ms, which is one minute; each later 6002 result queues another
					// retry.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				}
				break;
			default:
			}
		}
	};

	/**
	 * 请求网络获取游记详情数据
	 */
	private void getYjDetailsData(final String essayId,String essaytype) {
		// Needs network first: without it a toast is shown and no request is made. Otherwise the
		// body carries essayId, essaytype and platForm APP.
		final Gson gson = new Gson();
		CitsApplication application = (CitsApplication) activity
				.getApplication();
		boolean isNetworkAvailable = CommonUtil.isNetworkAvailable(activity);
		if (!isNetworkAvailable) {
			CustomToast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		final NetWorkUtill netWorkUtill = new NetWorkUtill();
		HashMap<String, String> bodyHashMap = new HashMap<String, String>();
		bodyHashMap.put("essayId", essayId);
		bodyHashMap.put("essaytype", essaytype);
		bodyHashMap.put("platForm", "APP");
		String body = gson.toJson(bodyHashMap);
		LogUtil.log("通知消息body" + body);
		String requestBody = AppDESUtil.encrypt(body);
		// As in updateUserDeviceId, the token is computed from the already encrypted body and also
		// placed in the header.
		String token = application.getToken(requestBody, "getEssayDetailById");
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("user", "app-native");
		headerMap.put("site", "www.travel-portal.example");
		headerMap.put("apiId", "getEssayDetailById");
		headerMap.put("deviceId", application.getAppDeviceId());
		headerMap.put("token", token);
		String requestHeader = gson.toJson(headerMap);
		RequestParams params = new RequestParams();
		params.add("requestBody", requestBody);
		params.add("requestHeader", requestHeader);
		// Type YJ is parsed as YjOnlineResponse and opens YjPublishActivity; every other type,
		// empty included, is parsed as LXQreturnBean and opens ReleaseSituationActivity.
		if ("YJ".equals(essaytype)) {
			netWorkUtill.getArrayNetWorkData(params, "getEssayDetailById", token,

			new MyReceiveDataListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(int action, String msgId, String msgBody,
						Object data) {
					if ("1".equals(msgId)) {
						// A missing essay info, a null paragraph list or an empty paragraph list
						// counts as a missing essay: a toast is shown and nothing opens.
						YjOnlineResponse yjOnlineResponse = (YjOnlineResponse) data;
						// 判断是否有这篇游记
						if(yjOnlineResponse.responseBody.essayInfoVo==null||
								yjOnlineResponse.responseBody.paragraphInfo==null||
								yjOnlineResponse.responseBody.paragraphInfo.size()==0){
							CustomToast.makeText(activity, "此篇游记不存在", Toast.LENGTH_SHORT).show();
							return;
						}
						// Copies the essay header fields into a YjNoteBean; the full essayInfoVo
						// is also attached for the editor.
						YjNoteBean yjNoteBean = new YjNoteBean();
						yjNoteBean.date = yjOnlineResponse.responseBody.essayInfoVo.add_date;
						yjNoteBean.bg_pic = yjOnlineResponse.responseBody.essayInfoVo.include_img;
						yjNoteBean.bgPicHeight = yjOnlineResponse.responseBody.essayInfoVo.imageheigth;
						yjNoteBean.bgPicWidth = yjOnlineResponse.responseBody.essayInfoVo.imagewidth;
						yjNoteBean.routeName = yjOnlineResponse.responseBody.essayInfoVo.title;
						yjNoteBean.routeId = yjOnlineResponse.responseBody.essayInfoVo.connect_routeid;
						yjNoteBean.id = yjOnlineResponse.responseBody.essayInfoVo.essay_id;
						yjNoteBean.connectRoutename = yjOnlineResponse.responseBody.essayInfoVo.connectRoutename;
						yjNoteBean.order = yjOnlineResponse.responseBody.essayInfoVo.connectRoutename;
						yjNoteBean.essayInfoVo = yjOnlineResponse.responseBody.essayInfoVo;
						// 行程
						yjNoteBean.routeTripList = new ArrayList<DayBean>();
						// Builds one DayBean for each paragraph entry, in response order.
						for (int i = 0; i < yjOnlineResponse.responseBody.paragraphInfo
								.size(); i++) {
							DayBean dayBean = new DayBean();
							// 第N天
							YjOnlineDayBean yjOnlineDayBean = yjOnlineResponse.responseBody.paragraphInfo
									.get(i);
							if (i == 0) {
								// Only the first day gets the trip date.
								dayBean.date = yjOnlineDayBean.tripdate;
							}
							dayBean.travel_city = yjOnlineDayBean.travelinfo;

							// Splits travelinfo into places and transport codes. Example
							// BeijingFJShanghaiHCHangzhou: the codes become "-", giving places
							// Beijing, Shanghai and Hangzhou.
							String travelPlace[] = null;
							String travelType[] = null;
							String travelInfo = yjOnlineDayBean.travelinfo;
							// 交通方式
							if (!StringUtill.isEmpty(travelInfo)) {
								String replacePlace = travelInfo.replace("FJ", "-");
								replacePlace = replacePlace.replace("QC", "-");
								replacePlace = replacePlace.replace("LC", "-");
								replacePlace = replacePlace.replace("HC", "-");
								replacePlace = replacePlace.replace("DC", "-");
								travelPlace = replacePlace.split("-");
								// Replacing each place with "-" in the original leaves -FJ-HC-,
								// which splits to "", FJ, HC (trailing empties dropped), so index
								// j holds the transport used to reach place j.
								String format = travelInfo;
								for (int j = 0; j < travelPlace.length; j++) {
									if (travelInfo.contains(travelPlace[j])) {
										format = format.replace(travelPlace[j],
												"-");
									}
								}
								travelType = format.split("-");
							}
							// 行程地点
							dayBean.cityList = new ArrayList<PlaceBean>();
							// Each keyword becomes a PlaceBean with its name and id as the arrival
							// city.
							for (int j = 0; j < yjOnlineDayBean.keywordls.size(); j++) {
								PlaceBean place = new PlaceBean();
								place.arriveCityName = yjOnlineDayBean.keywordls
										.get(j).keyword;

								place.arrive_city = yjOnlineDayBean.keywordls
										.get(j).keywordid;
								// From-city and traffic type are filled only from the second place
								// on, and only when the parsed place count equals the keyword
								// count, which keeps travelType[j] in range.
								if (j > 0 && travelPlace != null
										&& travelPlace.length == yjOnlineDayBean.keywordls
												.size()) {
									place.fromCityName = yjOnlineDayBean.keywordls
											.get(j - 1).keyword;
									place.from_city = yjOnlineDayBean.keywordls
											.get(j - 1).keywordid;
									place.traffic_type = travelType[j];
								}
								// 行程内容
								place.tempBeans = new ArrayList<TempBean>();

								for (int k = 0; k < yjOnlineDayBean.keywordls
										.get(j).infols.size(); k++) {
									YjPicTextBean yjPicTextBean = yjOnlineDayBean.keywordls
											.get(j).infols.get(k);
									TempBean temp = new TempBean();
									// Strips the day prefix and suffix characters from dayno,
									// passes the rest to NumberText.chineseNumber2Int and stores
									// the result as a string on every TempBean.
									String dayinfo = yjOnlineDayBean.dayno;
									dayinfo = dayinfo.replace("第", "");
									dayinfo = dayinfo.replace("天", "");
									temp.dayInfo = NumberText.chineseNumber2Int(dayinfo)
											+ "";
									// Picture size is copied only when a picture exists; text is
									// always copied.
									if (yjPicTextBean.pic != null) {
										temp.pic = yjPicTextBean.pic;
										temp.height = yjPicTextBean.imageheight;
										temp.width = yjPicTextBean.imagewidth;
									}
									temp.context = yjPicTextBean.text;
									place.tempBeans.add(temp);
								}

								dayBean.cityList.add(place);
							}
							yjNoteBean.routeTripList.add(dayBean);
						}
						Intent intent = new Intent(activity,
								YjPublishActivity.class);
						// The whole YjNoteBean is sent as an extra, and isUpdateYj true marks the
						// launch as an edit of an existing note.
						intent.putExtra("YJVIEW", yjNoteBean);
						intent.putExtra(
								"isUpdateYj",
								true);
						activity.startActivity(intent);
					}
				}

				@Override
				public void onFail(int code) {
					CustomToast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
				}

			}, Constant.URL, 108, YjOnlineResponse.class);
		}else {
			netWorkUtill.getArrayNetWorkData(params, "getEssayDetailById", token,

			new MyReceiveDataListener() {

				@Override
				public void onSuccess(int action, String msgId, String msgBody,
						Object data) {
					if ("1".equals(msgId)) {
						// Unlike the YJ branch, the paragraph list and essay info are used without
						// null checks.
						LXQreturnBean lxqBean = (LXQreturnBean) data;

						List<LXQreturnBean.ResponseBodyEntity.ParagraphInfoEntity> paragraphInfo = lxqBean.getResponseBody().getParagraphInfo();
						// Clears the shared list first so paragraphs from an earlier load are not
						// kept.
						lxqListBean.tempBean.clear();
						for (int i = 0; i < paragraphInfo.size(); i++) {
							TempBean tempBean = new TempBean();
							tempBean.context = paragraphInfo.get(i).getText();
							tempBean.pic = paragraphInfo.get(i).getImagepath();
							tempBean.height = paragraphInfo.get(i).getImageheigth();
							tempBean.width = paragraphInfo.get(i).getImagewidth();

							lxqListBean.tempBean.add(tempBean);
						}
						LocName locName = new LocName();
						// LocName takes the URL keyword id and keyword text; the essay id fills
						// both Essay_Id and id.
						locName.a = lxqBean.getResponseBody().getEssayInfoVo().getUrlkeywords_id();
						locName.b = lxqBean.getResponseBody().getEssayInfoVo().getUrlkeywords();

						lxqListBean.locName = locName;
						lxqListBean.Essay_Id = lxqBean.getResponseBody().getEssayInfoVo().getEssay_id();
						lxqListBean.id = lxqBean.getResponseBody().getEssayInfoVo().getEssay_id();
						/**
						 * 界面跳转
						 */
						Intent intent = new Intent(activity,
								ReleaseSituationActivity.class);
						intent.putExtra("VIEW_LXQ", lxqListBean);
						// Launched with FROM_TYPE 1002 plus the essay id and its public flag as
						// separate extras.
						intent.putExtra("FROM_TYPE",
								1002);
						intent.putExtra("ESSAY_ID",
								lxqBean.getResponseBody().getEssayInfoVo().getEssay_id());
						intent.putExtra("ISPULIC",
								lxqBean.getResponseBody().getEssayInfoVo().getIspublic());
						activity.startActivity(intent);
					}
				}

				@Override
				public void onFail(int code) {
					CustomToast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
				}

			}, Constant.URL, 0, LXQreturnBean.class);
		}
	}

	@Subscriber(tag = "yj_refresh")
	private void updateUserWithTag(String value) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
