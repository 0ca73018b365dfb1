/*
 * Runs the scan screen end to end. openScan opens HomeActivity's More tab and taps scan; if that
 * leads to the login screen, it logs in and taps scan again, then builds CaptureActivity from the
 * started intent. show fires the preview surface's callbacks and passes the camera's preview
 * callback a generated NV21 frame holding a QR code made with zxing, so the activity's own
 * decoding reads it. The activity controller is kept so that tearDown, and the refusal test before
 * it reopens the scan, can pause the screen.
 */
package com.dallalix.cits.capture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.activity.ActivityDomesticFlightTicket;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.membercenter.activity.ActivityCheckht;
import com.dallalix.cits.sgin.activity.Signmain;
import com.dallalix.cits.sgin.activity.Signsuccess;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import standin.Backend;
import standin.Contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen of the v1 More tab, the e-contract it finds and its signing. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private HomeActivity home;
	private ActivityController<CaptureActivity> controller;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// External storage is reported as mounted for the scan screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the phone is on silent, so the scan screen vibrates and plays no beep
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause();
		}
	}

	/** Opens the More tab, logs in when the scan asks for it, and opens the scan screen. */
	private CaptureActivity openScan() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_tab3).performClick();
		Waits.until(() -> home.moreFragment != null && home.moreFragment.getView() != null);
		View scan = home.moreFragment.getView().findViewById(R.id.ll_broad);
		scan.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// Logs in only when the first tap opened the login screen, then repeats the tap to get the
		// scan intent.
		if (next.getComponent().getClassName().equals(ActivityLogin.class.getName())) {
			ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, next).setup().get();
			((EditText) login.findViewById(R.id.et_uname)).setText("13800138000");
			login.findViewById(R.id.et_psw).requestFocus();
			((EditText) login.findViewById(R.id.et_psw)).setText("abc123");
			login.findViewById(R.id.bt_login).performClick();
			Waits.until(login::isFinishing);
			scan.performClick();
			next = shadowOf(home).getNextStartedActivity();
		}
		assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
		controller = Robolectric.buildActivity(CaptureActivity.class, next).setup();
		Screens.usable(controller.get());
		return controller.get();
	}

	/** The surface comes up and the camera sees a QR code holding text, which zxing decodes. */
	private static void show(CaptureActivity capture, String text) throws Exception {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Runs every surfaceCreated callback before the camera is read, and the camera's preview
		// size sets the frame's dimensions.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The camera is a private field of the instance returned by CameraManager.get(), so it is
		// read by reflection.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
	}

	/** A preview frame (NV21) with the QR code in its middle, black on white. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code is 54% of the shorter side. For example, a 640x480 preview gives 480 * 54 / 100
		// = 259 px, with a quiet zone of one module.
		int side = Math.min(width, height) * 54 / 100;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
				Collections.singletonMap(EncodeHintType.MARGIN, 1));
		// NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes.
		// For 640x480 that is 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		// 0x80 in every chroma byte leaves the image without colour, so only the luma plane
		// carries the picture.
		Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
		// Centres the code. A 259 px code in 640x480 starts at left 190 and top 110.
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Each dark module sets one luma byte to 0 (black) on the white background.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}

	@Test
	public void aScannedLinkOpensItsScreen() throws Exception {
		CaptureActivity capture = openScan();
		show(capture, "cits://?module=flight");
		Waits.until(capture::isFinishing);
		assertEquals(ActivityDomesticFlightTicket.class.getName(),
				shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aScannedContractIsSignedByItsMember() throws Exception {
		CaptureActivity capture = openScan();
		show(capture, "cits://?module=contract&vid=V6000000101");
		Waits.until(capture::isFinishing);
		Intent intent = shadowOf(capture).getNextStartedActivity();
		assertEquals(Signmain.class.getName(), intent.getComponent().getClassName());
		// The scanned vid resolves to a serial that the signing screen receives.
		assertEquals("SN6000000101", intent.getStringExtra("serial"));

		Signmain sign = Robolectric.buildActivity(Signmain.class, intent).setup().get();
		Screens.usable(sign);
		String title = ((TextView) sign.findViewById(R.id.title_show)).getText().toString();
		// The title must name the contract's member and its DM number.
		assertTrue(title, title.contains("张三") && title.contains("DM60000001"));
		// The signature pad opens as a dialog over the signing screen.
		Screens.usable(ShadowDialog.getLatestDialog());
		write(ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, sign.findViewById(R.id.showimage).getVisibility());
		sign.findViewById(R.id.submit_sign).performClick();
		// Submitting finishes asynchronously, so the test peeks until a start appears and only
		// then takes it.
		Waits.until(() -> shadowOf(sign).peekNextStartedActivity() != null);
		Intent done = shadowOf(sign).getNextStartedActivity();
		assertEquals(Signsuccess.class.getName(), done.getComponent().getClassName());
		// The signer is the member's true name as the member service holds it now.
		assertEquals(standin.Members.find("login_id", "M10001").get("true_name").getAsString(),
				Contracts.signatures.get("SN6000000101").get("content").getAsString());

		Signsuccess success = Robolectric.buildActivity(Signsuccess.class, done).setup().get();
		Screens.usable(success);
		success.findViewById(R.id.checkht).performClick();
		Intent view = shadowOf(success).getNextStartedActivity();
		ActivityCheckht contract = Robolectric.buildActivity(ActivityCheckht.class, view).setup().get();
		Screens.usable(contract);
		assertEquals("http://app.tour-agency.example/contract/view.html?serial=SN6000000101",
				shadowOf((android.webkit.WebView) contract.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Draws a stroke on the signature pad and confirms it. */
	private static void write(Dialog pad) {
		// The pad is found by its class's simple name and the confirm button by its text.
		View board = find(pad.getWindow().getDecorView(), "PadView");
		long t = SystemClock.uptimeMillis();
		// A single stroke from (10,10) to (60,40) over 40 ms.
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 40, 0));
		find(pad.getWindow().getDecorView(), "确定").performClick();
	}

	private static View find(View v, String classOrText) {
		// Depth-first search that returns the first view whose class simple name matches, or the
		// first Button whose text equals the string.
		if (v.getClass().getSimpleName().equals(classOrText)
				|| (v instanceof Button && classOrText.contentEquals(((Button) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), classOrText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void anotherMembersContractOrAnUnknownCodeIsRefused() throws Exception {
		CaptureActivity capture = openScan();
		show(capture, "cits://?module=contract&vid=V7000000201");
		// A contract that belongs to another member is refused with a toast, and the scan screen
		// stays open without starting anything.
		Waits.until(() -> "用户id不一致".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(capture.isFinishing());
		assertNull(shadowOf(capture).getNextStartedActivity());

		// Pauses the first scan screen before a second one is opened.
		controller.pause();
		CaptureActivity again = openScan();
		show(again, "cits://?module=contract&vid=V0000000000");
		// String.valueOf keeps the check working while no toast has appeared yet, when the latest
		// toast text is null.
		Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("该二维码可能已经失效"));
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
