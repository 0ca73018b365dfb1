/*
 * Barcode scanning screen that turns a scanned or linked contract code into a signing screen. It
 * has two entry paths. When launched by an ACTION_VIEW link, flagshow turns false, the camera is
 * never started, and the link's vid is sent straight to getValueByVid.html. Otherwise onResume and
 * the SurfaceHolder callbacks open the camera and create a CaptureActivityHandler. handleDecode
 * then takes each decoded Result, beeps and vibrates, extracts a vid and makes the same request.
 * Either path opens Signmain with the contract fields when the server's login data matches the
 * current user, and shows a toast when it doesn't.
 */
package com.dallalix.cits.capture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.net.bean.Getinfobyvidresponse;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.sgin.activity.Signmain;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {
	/**
	 * Created by initCamera only after the camera opens, and nulled in onPause so the next
	 * initCamera builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Public; false only on the link path, which makes onResume skip camera, beep and vibrate
	 * setup.
	 */
	public boolean flagshow = true;
	/**
	 * Tracks whether the preview surface exists; surfaceCreated sets it and surfaceDestroyed
	 * clears it, so onResume knows whether to open the camera now or wait.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	@SuppressWarnings("unused")
	private String resultString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		// CameraManager.init has to run before any CameraManager.get() call in initCamera or
		// onPause.
		dealLogicBeforeInitView();
		initView();
	}

	public void dealLogicBeforeInitView() {
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	public void initView() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("扫一扫");

		
		// 从外面浏览器接收数据
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();

		// A link such as one ending in ?vid=A1&loginId=7 arrives here; a plain launch has no VIEW
		// action and goes straight to scanning.
		if (Intent.ACTION_VIEW.equals(action)) {
			flagshow = false;
			Uri uri = i_getvalue.getData();
			if (uri != null) {
				final String vid = uri.getQueryParameter("vid");
				final String loginid = uri.getQueryParameter("loginId");
				Request request = RequestMaker.getInstance().getInfoByVid(vid);
				final ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在打开请稍后...");
				progressDialog.show();
				// Hides the title bar while the request runs.
				common_top_bar.setVisibility(View.GONE);
				CitsApplication
						.getInstance()
						.requestNetWork(
								request,
								CitsApplication.getInstance().getAppInfo().serverAddress+"/contract/getValueByVid.html",
								new HttpRequestAsyncTask.OnCompleteListener<Getinfobyvidresponse>() {

									@Override
									public void onComplete(
											Getinfobyvidresponse result,
											String resultString) {
										progressDialog.dismiss();
										// A null response or v equal to "fail" shows the long
										// toast naming the endpoint.
										if (result != null
												&& !result.v.equals("fail")) {
											// Appending "" turns a null loginid into the text
											// "null", so equals never throws; the link's id must
											// equal the server's loginid.
											if ((loginid + "")
													.equals(result.loginid)) {

												Intent intent = new Intent();
												// The link's loginId is stored as the app login id
												// before Signmain starts.
												CitsApplication.getInstance()
														.setLoginID(loginid);
												intent.setClass(
														CaptureActivity.this,
														Signmain.class);
												intent.putExtra("serial",
														result.serial);
												intent.putExtra("type",
														result.type);
												intent.putExtra("contractid",
														result.contractid);
												intent.putExtra("name",
														result.loginname);
												// Null fields travel as the text "null" because of
												// the appended "".
												intent.putExtra("keyword",
														result.keyWord + "");
												intent.putExtra("contracturl",
														result.contractUrl + "");
												intent.putExtra("channel",
														result.channel + "");
												intent.putExtra("orderId",
														result.orderId + "");
												startActivity(intent);
												// Finishing removes the scanner from the back stack.
												finish();
											} else {
												LogUtil.showShortToast(
														CaptureActivity.this,
														"用户id不一致");
											}
										}else{
	            							Toast.makeText(CaptureActivity.this, CitsApplication.getInstance().getAppInfo().serverAddress+"/contract/getValueByVid.html获取二维码对应数据为空，该二维码可能已经失效", Toast.LENGTH_LONG).show();

										}
									}

								});

			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Skipped on the link path, so no camera, beep or vibration is set up there.
		if (flagshow) {
			if (hasSurface) {
				// Activity重新加载的时候会调用resume方法，这是已经surface处于被创建的事件，所以会放到这里重新加载相机
				initCamera(surfaceHolder);
			} else {
				// 第一次加载的时候会进到这里
				surfaceHolder.addCallback(this);
				// Push buffers are the surface type camera preview needs on older Android
				// releases.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			// Reset on every resume before the handler is built.
			decodeFormats = null;
			characterSet = null;

			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			// Silent or vibrate ringer mode turns the beep off, and initBeepSound then creates no
			// player.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeepSound();
			vibrate = true;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before the camera driver closes, so no frame reaches a closed
		// camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The inactivity timer and beep player live until destroy, not just until pause.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Marks activity so the inactivity timer restarts its count.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		resultString = result.getText();

		AllSkipUtil mAllSkipUtil= AllSkipUtil.getInstance(this);
    	// Returns the vid carried by the scanned text, or null, in which case the scanner closes.
    	String vid = mAllSkipUtil.skipToLocalActivity(resultString);
   	 if(vid!=null)
   	 {

    	Request request = RequestMaker.getInstance().getInfoByVid(vid);
    		CitsApplication
			.getInstance()
			.requestNetWork(
					request,
					CitsApplication.getInstance().getAppInfo().serverAddress+"/contract/getValueByVid.html",
					new HttpRequestAsyncTask.OnCompleteListener<Getinfobyvidresponse>() {

						@Override
						public void onComplete(Getinfobyvidresponse result,
								String resultString) {
							// Any exception inside the callback ends in the "获取二维码对应数据失败" toast
							// instead of a crash.
							try {
								
							if (result != null && !result.v.equals("fail")) {

								
								// Any one match is enough: login id, mobile or email, each made
								// null-tolerant by appending "". For example, a different login id
								// but an equal mobile still opens Signmain.
								if ((CitsApplication.getInstance().getLoginID()
										+ "").equals(result.loginid)
										|| (CitsApplication.getInstance()
												.getMobile() + "").equals(result.loginMobile)
										|| (CitsApplication.getInstance()
												.getEmail() + "").equals(result.loginEmail)) {

									Intent intent = new Intent(CaptureActivity.this,
											Signmain.class);
									intent.putExtra("serial", result.serial);
									intent.putExtra("type", result.type);
									intent.putExtra("contractid",
											result.contractid);
									intent.putExtra("name", result.loginname);
									intent.putExtra("keyword", result.keyWord
											+ "");
									intent.putExtra("contracturl",
											result.contractUrl + "");
									intent.putExtra("channel", result.channel
											+ "");
									intent.putExtra("orderId", result.orderId
											+ "");
									startActivity(intent);
									finish();
								} else {
									LogUtil.showShortToast(
											CaptureActivity.this,
											"用户id不一致");
								}
							}else{
            					Toast.makeText(CaptureActivity.this, CitsApplication.getInstance().getAppInfo().serverAddress+"/contract/getValueByVid.html获取二维码对应数据为空，该二维码可能已经失效", Toast.LENGTH_LONG).show();
            				
							}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(CaptureActivity.this, "获取二维码对应数据失败", Toast.LENGTH_LONG).show();
							}
						}

					});
   	 }
	else
	{
			// A scan without a vid closes the scanner without making a request.
			finish();
	}
	}

	/**
	 * An IOException or RuntimeException from openDriver, such as a camera already in use, shows a
	 * toast and returns before any handler exists, so no decoding happens.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "相机打开失败", Toast.LENGTH_LONG).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "相机打开失败", Toast.LENGTH_LONG).show();
			return;
		}
		// Only one handler is created until onPause nulls it.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second surfaceCreated from opening the camera twice.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * 0.10f is a tenth of full volume on both channels; the vibration lasts 200 ms.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private void initBeepSound() {
		// The player is built once and reused across resumes, since only onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The asset descriptor is closed once the data source has been set.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, so playBeepSoundAndVibrate silently skips the
				// beep.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// Both flags are set in onResume, so the link path, which skips onResume's setup, neither
		// beeps nor vibrates.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

}
