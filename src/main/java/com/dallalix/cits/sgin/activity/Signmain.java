/*
 * Collects a handwritten signature through the signature SDK, uploads it with the SDK's data
 * package, then asks the server for the order's signing state. dealLogicBeforeInitView reads the
 * intent extras, and dealLogicAfterInitView runs init to set up the API before opening the input
 * dialog. onSignatureResult stores and shows the bitmap. The submit button sends the datagram and
 * the PNG through uploadData, whose "ok" reply triggers getCheckState. A second "ok" from that
 * check closes this screen and opens Signsuccess. The number 22 passed to showInputDialog and
 * getSignatureBitmap must match the one given to the SignatureObj in init.
 */
package com.dallalix.cits.sgin.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R2.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R2.api.SignRule;
import cn.org.bjca.anysign.android.R2.api.SignatureAPI;
import cn.org.bjca.anysign.android.R2.api.SignatureObj;
import cn.org.bjca.anysign.android.R2.api.Signer;
import cn.org.bjca.anysign.android.R2.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R2.api.exceptions.ConfigNotFoundException;
import cn.org.bjca.anysign.android.R2.api.exceptions.SignatureNotGeneratedException;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.net.bean.SubBaseResponse;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.net.uploadimage.FormFile;
import com.dallalix.cits.net.uploadimage.UpLoadImageHelper;
import com.dallalix.cits.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class Signmain extends BaseActivity implements OnSignatureResultListener {

	/**
	 * Latest signature image; null means nothing is signed or the screen was cleared, and submit
	 * then asks the user to sign first.
	 */
	public Bitmap bitmap;
	public String urlString;
	public RelativeLayout dosign;
	public String data;

	/**
	 * Stays null when external storage is not mounted; uploadData then falls back to the same file
	 * name.
	 */
	private File sginImage;
	/**
	 * Only used to build the File whose name labels the uploaded form part.
	 */
	public static final File SGIN_DIR = new File(
			Environment.getExternalStorageDirectory() + "/cits/pic/sgin");

	private SignatureAPI api;

	/**
	 * Intent extras, null when absent; serial keys the upload and state check, while name and
	 * contractid become the Signer.
	 */
	public String serial, type, contractid, name;

	/**
	 * Created on submit and dismissed in the upload callback.
	 */
	public ProgressDialog progressDialog;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.signmain);
	}

	@Override
	public void dealLogicBeforeInitView() {
		dosign = (RelativeLayout) this.findViewById(R.id.dosign);

		dosign.setOnClickListener(this);
		this.findViewById(R.id.submit_sign).setOnClickListener(this);
		this.findViewById(R.id.clearscreeen).setOnClickListener(this);
		// Read before init runs, because init uses serial, name and contractid.
		serial = this.getIntent().getStringExtra("serial");
		type = this.getIntent().getStringExtra("type");
		contractid = this.getIntent().getStringExtra("contractid");
		name = getIntent().getStringExtra("name");

		makeDir();

	}

	@Override
	public void initView() {
		TextView textView = (TextView) findViewById(R.id.title_show);
		// name and the orderId extra are inserted into the HTML exactly as received.
		textView.setText(Html.fromHtml("您正在签署游客" + "<br/>" + "姓名" + "<font color='#7777EF'>"
				+ name + "</font>" + "(订单号" + " <font color='#FD891C'>"
				+ getIntent().getStringExtra("orderId")
				+ "</font>" + ")的旅游合同" + "<br/>" + "请点击下方区域签名"));
	}

	@Override
	public void dealLogicAfterInitView() {
		init();
		try {
			// Opens the signing dialog at once; if init already failed, the exception is only
			// printed.
			api.showInputDialog(22);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		// 开始签名
		case R.id.dosign:

			try {
				ImageView imageView = (ImageView) this
						.findViewById(R.id.showimage);
				// A visible preview means a signature is already shown, so it must be cleared
				// before signing again.
				if (imageView.getVisibility() == View.GONE) {

					// 重点-设置横屏
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					// Landscape is requested first; onSignatureResult switches back to portrait.
					api.showInputDialog(22);
				} else {
					showToast("请先清除屏幕!");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// 提交签名
		case R.id.submit_sign:
			try {
				// When the SDK is not ready, the tap does nothing and shows no message.
				if (api.isReadyToUpload()) {

					if (bitmap != null) {

						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage("正在提取加密数据包...");
						progressDialog.show();
						// The upload datagram is cast to String and becomes a request field
						// alongside the PNG.
						data = (String) api.getUploadDataGram();
						uploadData(data);

					} else {
						Toast.makeText(this, "请先签名", Toast.LENGTH_LONG).show();
					}

				}
			} catch (SignatureNotGeneratedException e) {
				e.printStackTrace();
			} catch (ConfigNotFoundException e) {
				e.printStackTrace();
			} catch (BadFormatException e) {
				e.printStackTrace();
			}
			break;

		// 清屏
		case R.id.clearscreeen:
			ImageView imageView = (ImageView) this
					.findViewById(R.id.showimage);
			imageView.setVisibility(View.GONE);
			this.findViewById(R.id.text).setVisibility(View.VISIBLE);
			// Dropping the bitmap makes submit refuse until a new signature arrives.
			bitmap = null;

			break;
		}

	}

	@Override
	public void finish() {

		// 返回前释放
		if (null != api) {
			api.finalizeAPI();
		}

		super.finish();
	}

	@Override
	public void onBufferSaved(boolean arg0) {
	}

	@Override
	public void onDataDeleted(int arg0, boolean arg1) {

	}

	@Override
	public void onDialogCancel(int arg0) {
	}

	@Override
	public void onDialogDismiss(int arg0) {

	}

	@Override
	public void onSignatureResult(int arg0, Bitmap arg1) {

		try {
			bitmap = arg1;
			// A recycled bitmap cannot be drawn, so the image is fetched again from the API under
			// the same number.
			if (arg1.isRecycled()) {
				bitmap = api.getSignatureBitmap(22);
			}

			ImageView imageView = (ImageView) this.findViewById(R.id.showimage);
			imageView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.text).setVisibility(View.GONE);
			imageView.setImageBitmap(bitmap);

			// 重点-设置竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void makeDir() {

		// Only a mounted card sets sginImage; otherwise the user sees a toast and the field stays
		// null.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			sginImage = new File(SGIN_DIR, "sginImage.png");

		} else {
			showToast("没有SD卡");
		}

	}

	private void uploadData(String data) {
		// Disabled to stop a second upload while one is running; the callback enables it again.
		this.findViewById(R.id.submit_sign).setEnabled(false);
		Request request = RequestMaker.getInstance().getUploadImgRequest(
				serial, name, data);
		InputStream in = null;
		try {

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

			in = new ByteArrayInputStream(outputStream.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// in is null if compression threw, and the list still holds that one entry.
		ArrayList<InputStream> inputStreams = new ArrayList<InputStream>();
		inputStreams.add(in);
		progressDialog.setMessage("开始上传.." );
		FormFile file = new FormFile("pic", inputStreams,
				sginImage != null ? sginImage.getName() : "sginImage.png");

		UpLoadImageHelper.getInstance().upLoadingImageArray(request, file, new UpLoadImageHelper.OnCompleteListener<SubBaseResponse>() {
			/**
			 * 上传完成后回调
			 * */
			@Override
			public void onComplete(SubBaseResponse response) {
				
				Log.e("msg", "------------------");
				findViewById(R.id.submit_sign).setEnabled(true);
				progressDialog.dismiss();
				// Only "ok", "fail" and "err" are handled; any other state only dismisses the
				// dialog.
				if (null != response) {
					
					
					String state = response.bundle.getString("state");
					
					if("ok".equals(state)){
						
						// An accepted upload does not yet mean the contract is signed, so the
						// state is queried separately.
						getCheckState(serial);
						
					}else if("fail".equals(state)){
						
						Log.e("msg", "fail------------");
						showToast("提交数据不正确导致提交失败");
						
					}else if("err".equals(state)){
						
						Log.e("msg", "err--------------");
						showToast("服务器处理是发生异常");
						
					}

				} else {
					Log.e("msg", "no data------------");
					LogUtil.V("无数据返回");
				}

			}
		});
	}

	private void getCheckState(String serial) {
		Request request = RequestMaker.getInstance().getCheckStateRequest(
				serial);

		CitsApplication.getInstance().requestNetWork(request,
				new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

					@Override
					public void onComplete(SubBaseResponse response,
							String resultString) {
						if (null != response) {
							String state = response.bundle.getString("state");
							if("ok".equals(state)){
								showToast("该工单已经完成签署");
								// finish runs before the next activity starts, so the SDK is
								// released first.
								finish();
								
								Intent intent = new Intent(Signmain.this,
										Signsuccess.class);
								// The "" + prefix turns a missing contractid into the text "null".
								intent.putExtra("contractid", "" + contractid);
								intent.putExtra("serial", Signmain.this.serial);
								intent.putExtra("loginId", CitsApplication
										.getInstance().getLoginID());
								intent.putExtra("contracturl", getIntent()
										.getStringExtra("contracturl"));
								startActivity(intent);
							}else if("ing".equals(state)){
								showToast("表示提交正在进行");
							}else if("err".equals(state)){
								showToast("提交至ca失败!");
							}else if("fail".equals(state)){
								showToast("表示提交失败");
							}

						} else {
							LogUtil.V("无数据返回");
						}

					}

				});
	}

	/**
	 * 只放一个模板，一个签名。
	 */
	public void init() {
		/**
		 * 初始化SignatureAPI
		 */
		try {
			// The API is built with the channel extra; it stays null only if this constructor
			// throws.
			api = new SignatureAPI(this, null, getIntent().getStringExtra(
					"channel"));

			InputStream is = getResources().openRawResource(R.raw.test);
			byte[] bTemplate;
			try {
				// The template is read in one call, using available() as the full length of the
				// raw resource.
				bTemplate = new byte[is.available()];
				is.read(bTemplate);
			} finally {
				is.close();
			}
			api.setTemplate(11, bTemplate, serial, "1130");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null api means construction failed, so nothing below can run.
		if (api == null) {
			showToast("签名初始化失败");
			finish();
			return;
		}

		/**
		 * 设置签名规则，这里配置为关键字为定位签名规则，在关键字右侧，宽300，高240
		 */
		try {
			SignRule rule2Signature = SignRule
					.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
			// The signature is placed to the right of the keyword extra.
			rule2Signature.setKWRule(new SignRule.KWRule(getIntent().getStringExtra(
					"keyword"), SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 10, 1));

			// 22 is the number later used by showInputDialog and getSignatureBitmap; 240 by 300
			// sets its size.
			SignatureObj sigObj1 = new SignatureObj(22, rule2Signature,
					getIntent().getStringExtra("keyword"), -1, -1);
			sigObj1.single_height = 240f;
			sigObj1.single_width = 300f;
			sigObj1.nessesary = false; // 非必要签名
			sigObj1.IsTSS = false;
			sigObj1.Signer = new Signer(name, contractid);
			// Any failure in this block ends the activity, so commit and listener setup below do
			// not run.
			api.addSignatureObj(sigObj1);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("签名初始化失败");
			finish();
			return;
		}
		/**
		 * 提交配置，初始化动作执行完毕
		 */
		api.commit();

		/**
		 * 设置签名回调监听
		 */
		api.setOnSignatureResultListener(this);
	}

}
