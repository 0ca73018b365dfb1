/*
 * Starts payments through two providers from one singleton tied to an Activity. The Alipay path
 * builds a quoted key=value order string, RSA-signs it and hands it to MobileSecurePayer. The
 * result comes back to mHandler as message 1, which closes the progress dialog, checks the
 * signature and reports the status code. The UnionPay path signs an order message and posts it
 * over HTTP, then parses the reply. It signs a second message from the returned order data and
 * launches Star_Upomp_Pay with it. mTotalprice, mProgress and PrivateSign are shared state between
 * these methods.
 */
package com.dallalix.cits.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.dallalix.cits.R;
import com.dallalix.cits.pay.alipay.BaseHelper;
import com.dallalix.cits.pay.alipay.MobileSecurePayer;
import com.dallalix.cits.pay.alipay.PartnerConfig;
import com.dallalix.cits.pay.alipay.ResultChecker;
import com.dallalix.cits.pay.alipay.Rsa;
import com.dallalix.cits.pay.unionpay.activity.Star_Upomp_Pay;
import com.dallalix.cits.pay.unionpay.help.CreateOriginal;
import com.dallalix.cits.pay.unionpay.help.Create_MerchantX;
import com.dallalix.cits.pay.unionpay.help.GetValue;
import com.dallalix.cits.pay.unionpay.help.Xmlpar;
import com.dallalix.cits.pay.unionpay.httpservice.XmlHttpConnection;
import com.dallalix.cits.pay.unionpay.info.Upomp_Pay_Info;
import com.dallalix.cits.pay.unionpay.info.XmlDefinition;
import com.dallalix.cits.pay.unionpay.sign.SignBy;
import com.dallalix.cits.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 支付工具
 * 包含支付宝和银联支付
 *
 */
@SuppressLint("SimpleDateFormat")
public class PayUtil {
	private static PayUtil instance = null;
	private Activity mContext;
	
	//银联
	InputStream PrivateSign;
	Star_Upomp_Pay star;
	XmlHttpConnection httpConnection;
	GetValue values;
	Xmlpar xmlpar;
	InputStream recMes;
	
	/**
	 * Progress dialog shown while Alipay runs; closeProgress dismisses it and sets the field back
	 * to null.
	 */
	private ProgressDialog mProgress = null;
	/**
	 * Amount read by getOrderInfo for total_fee, so payWithAlipay stores it before building the
	 * order.
	 */
	private float mTotalprice;
	
	
	private PayUtil(Activity context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * Creates the shared instance only once, but replaces the stored Activity on every call, so
	 * dialogs and toasts attach to the latest caller rather than the first.
	 */
	public static synchronized PayUtil getInstance(Activity context) {
		if (instance == null) {
			instance = new PayUtil(context);
		}
		instance.mContext = context;
		return instance;
	}
	/**
	 * 支付宝支付
	 * @param totalprice 支付金额
	 * @param order_id
	 */
	public void payWithAlipay(float totalprice, String order_id, String orderType) {
		mTotalprice = totalprice;
		if (!checkInfo()) {
			BaseHelper.showDialog(mContext, "提示", "缺少partner或者seller，请在src."
					+ "com.dallalix.cits.pay.alipay.PartnerConfig.java中增加。",
					R.drawable.infoicon);
		} else {
			try {
				String orderInfo = getOrderInfo();
				String signType = getSignType();
				String strsign = sign(signType, orderInfo);
				LogUtil.V(strsign);
				strsign = URLEncoder.encode(strsign);
				// Final request: the order pairs, then the URL-encoded signature in quotes, then
				// the sign_type pair, joined with &.
				String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + getSignType();
				LogUtil.V(info);
				MobileSecurePayer msp = new MobileSecurePayer();
				// Code 1 is the message code that mHandler's switch handles; when pay returns
				// false no progress dialog is shown.
				boolean bRet = msp.pay(info, mHandler, 1, mContext);
				if (bRet) {
					// show the progress bar to indicate that we have started
					// paying.
					closeProgress();
					// The closeProgress call just above dismisses any earlier dialog, so mProgress
					// refers only to this one.
					mProgress = BaseHelper.showProgress(mContext, null, "正在支付", false, true);
				}
			} catch (Exception ex) {
				// Any exception while building, signing or starting the payment ends in a toast
				// instead of propagating.
				LogUtil.showLongToast(mContext, mContext.getResources().getString(R.string.remote_call_failed));
			}
		}
	}
	
	
	/**
	 * Month-day-hour-minute-second stamp (10 digits) followed by a random int, cut to 15
	 * characters. For example "0315142530" plus "987654321" gives "031514253098765".
	 */
	String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String strKey = format.format(date);
		
		Random r = new Random();
		strKey = strKey + r.nextInt();
		strKey = strKey.substring(0, 15);
		return strKey;
	}
	
	/**
	 * @return 订单数据
	 */
	String getOrderInfo() {

		// Each pair is written as key="value" and pairs are joined with &; the signature and
		// sign_type are appended later in payWithAlipay.
		String strOrderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + getOutTradeNo() + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + "国旅" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + "国内机票预订" + "\"";
		strOrderInfo += "&";
		// Uses the float's default string form, so 128.5 stays "128.5" and 300 becomes "300.0".
		strOrderInfo += "total_fee=" + "\"" + mTotalprice + "\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + "http://notify.java.jpxx.org/index.jsp" + "\"";
		return strOrderInfo;
	}

	/**
	 * Returns false when partner or seller is null or empty, which makes payWithAlipay show the
	 * configuration dialog instead of paying.
	 */
	private boolean checkInfo() {
		String partner = "YOUR_PARTNER_ID";
		String seller = PartnerConfig.SELLER;
		if (partner == null || partner.length() <= 0
				|| seller == null || seller.length() <= 0)
			return false;
		return true;
	}

	String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	String sign(String signType, String content) {
		return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}
	
	/**
	 * 支付宝支付处理结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				LogUtil.E(strRet);
				switch (msg.what) {
				case 1:
						closeProgress();

						String tradeStatus;
						BaseHelper.log(LogUtil.sLogTag, strRet);
						try {
							// 判断resultStatus 为“9000”则代表支付成功
							tradeStatus = "resultStatus={";
							// Extracts the text between "resultStatus={" and "};memo=". For
							// "resultStatus={9000};memo=..." the start lands just after the brace,
							// and the substring is "9000".
							int imemoStart = strRet.indexOf("resultStatus=");
							imemoStart += tradeStatus.length();
							int imemoEnd = strRet.indexOf("};memo=");
							// Signature验签
							
							tradeStatus = strRet.substring(imemoStart,
									imemoEnd);

							ResultChecker resultChecker = new ResultChecker(
									strRet);
							// A return of 1 is treated as a failed signature check; any other
							// value moves on to the status code test.
							int retVal = resultChecker.checkSign();

							if (retVal == 1) {
								BaseHelper
										.showDialog(
												mContext,
												"提示",
												mContext.getResources().getString(
														R.string.check_sign_failed),
												android.R.drawable.ic_dialog_alert);
							} else { // 走到这里表示验签通过
								if (tradeStatus.equals("9000")) {// 判断交易状态码，只有9000表示交易成功
									BaseHelper.showDialog(mContext, "提示",
											"支付成功。交易状态码：" + tradeStatus,
											R.drawable.infoicon);
								} else {
									BaseHelper.showDialog(mContext, "提示",
											"支付失败。交易状态码:" + tradeStatus,
											R.drawable.infoicon);

								}
							}
						} catch (Exception e) {
							// 走到这里 表示支付时 直接没有走完
							e.printStackTrace();
							// Reached when verification throws or "};memo=" is absent (indexOf
							// gives -1 and substring throws); the raw result string is shown as
							// is.
							BaseHelper.showDialog(mContext, "提示", strRet,
									R.drawable.infoicon);
						}
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * 关闭进度条
	 */
	void closeProgress() {
		// Exceptions from dismiss are printed and swallowed so the handler and payWithAlipay carry
		// on.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/*
	 * --------------------------------------------------银联支付代码部分开始
	 * ---------------------------------------------------------
	 */
	/**
	 * 银联支付
	 * @param price 价格
	 * @param order_id 订单ID
	 * @param orderType 订单类型
	 */
	public void payWithUnionPay(float price, String order_id, String orderType) {
		
		// 这是银联的
		Upomp_Pay_Info.merchantOrderId = Create_MerchantX
				.createMerchantOrderId();
		// First round: the order id and time are generated locally, and CreateOriginal_Sign(7)
		// builds the string that is signed with the key loaded from assets.
		Upomp_Pay_Info.merchantOrderTime = Create_MerchantX
				.createMerchantOrderTime();
		Upomp_Pay_Info.originalsign = CreateOriginal
				.CreateOriginal_Sign(7);

		Log.d(Upomp_Pay_Info.tag, "这是订单提交的7位原串===\n"
				+ Upomp_Pay_Info.originalsign);

		try {
			// getFromAssets also writes PrivateSign; on failure it returns whatever PrivateSign
			// already held, which may be null.
			PrivateSign = getFromAssets("898000000000002.p12");
		} catch (FileNotFoundException e1) {
			Log.d(Upomp_Pay_Info.tag, "Exception is " + e1);
		}
		Upomp_Pay_Info.xmlSign = SignBy.createSign(Upomp_Pay_Info.originalsign,
				Upomp_Pay_Info.alias, "898000000000002", PrivateSign);

		Log.d(Upomp_Pay_Info.tag, "这是订单提交的7位签名===\n" + Upomp_Pay_Info.xmlSign);

		String Submit = XmlDefinition.ReturnXml(Upomp_Pay_Info.xmlSign,
				7);

		Log.d(Upomp_Pay_Info.tag, "这是订单提交报文===\n" + Submit);

		// The host can be overridden with the system property cits.unionpay.host; otherwise the
		// built-in default is used.
		httpConnection = new XmlHttpConnection("http://" + System.getProperty("cits.unionpay.host", "211.154.166.219") + "/qzjy/MerOrderAction/deal.action",
				6000);
		httpConnection.sendMsg(Submit);
		Log.d(Upomp_Pay_Info.tag, "这是前置返回的报文===\n"
				+ httpConnection.getReMeg());

		recMes = httpConnection.getRecvMsg();

		values = new GetValue();
		xmlpar = new Xmlpar();
		try {
			xmlpar.XMLparser(recMes);

			// Read after XMLparser has processed the reply; these values replace the locally
			// generated id and time, so the second round signs the server's order data.
			Upomp_Pay_Info.merchantId = values.getMerchantId();
			Upomp_Pay_Info.merchantOrderId = values.getMerchantOrderId();
			Upomp_Pay_Info.merchantOrderTime = values.getMerchantOrderTime();
			Upomp_Pay_Info.originalsign = CreateOriginal
					.CreateOriginal_Sign(3);

			Log.d(Upomp_Pay_Info.tag, "这是订单提交的7位原串===\n"
					+ Upomp_Pay_Info.originalsign);

			try {
				PrivateSign = getFromAssets("898000000000002.p12");
			} catch (FileNotFoundException e1) {
				Log.d(Upomp_Pay_Info.tag, "Exception is " + e1);
			}
			Upomp_Pay_Info.xmlSign = SignBy.createSign(
					Upomp_Pay_Info.originalsign, Upomp_Pay_Info.alias,
					"898000000000002", PrivateSign);

			Log.d(Upomp_Pay_Info.tag, "这是订单提交的3位签名===\n"
					+ Upomp_Pay_Info.xmlSign);

			// The code 3 message is the one passed to Star_Upomp_Pay; the code 7 message is only
			// sent to the server.
			String LanchPay = XmlDefinition.ReturnXml(Upomp_Pay_Info.xmlSign,
					3);

			Log.d(Upomp_Pay_Info.tag, "这是订单提交报文===\n" + LanchPay);

			star = new Star_Upomp_Pay();
			star.start_upomp_pay(mContext, LanchPay);

		} catch (Exception e) {
			Log.d(Upomp_Pay_Info.tag, "Exception is " + e);
			// Parse, signing or launch failures are logged and reported with the same toast as the
			// Alipay path.
			LogUtil.showLongToast(mContext, mContext.getResources().getString(R.string.remote_call_failed));
		}
	}

	/**
	 * Opens an asset from the current Activity and stores it in PrivateSign before returning it;
	 * open failures are logged rather than thrown.
	 */
	public InputStream getFromAssets(String fileName)
			throws FileNotFoundException {

		try {
			PrivateSign = mContext.getResources().getAssets()
					.open(fileName);
		} catch (Exception e) {
			Log.d(Upomp_Pay_Info.tag, "Exception is " + e);
		}

		return PrivateSign;
	}

	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			super();
			mcontext = context;
		}

		/**
		 * Treats cancelling the dialog as a Back key press with a null KeyEvent, so the Activity's
		 * onKeyDown must tolerate a null event.
		 */
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	
}
