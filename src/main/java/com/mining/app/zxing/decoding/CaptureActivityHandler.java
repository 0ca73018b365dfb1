/*
 * Runs on the scanning screen's thread and drives a loop with DecodeThread. It asks the camera for
 * one frame addressed to the decode thread's handler, and the decoder answers with
 * DECODE_SUCCEEDED or DECODE_FAILED. A failure requests the next frame; a success hands the result
 * to the activity and stops the loop until RESTART_PREVIEW. The state field gates this: autofocus
 * repeats only in PREVIEW, restarts happen only from SUCCESS, and quitSynchronously sets DONE.
 */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.view.ViewfinderResultPointCallback;
import com.dallalix.cits.capture.CaptureActivity;

import java.util.Vector;

/**
 * 扫描界面的消息处理：启动预览和解码线程，解码成功交给 CaptureActivity，失败就再取一帧
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * Message codes shared with DecodeHandler; DECODE and QUIT go to the decode thread, and the
	 * others are handled here.
	 */
	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int RESTART_PREVIEW = 5;
	static final int QUIT = 6;

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and start
		// the loop.
		state = State.SUCCESS;
		// 开始预览和解码
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// 预览时一直对焦
			if (state == State.PREVIEW) {
				// Focus is armed again only while scanning; the callback posts the next AUTO_FOCUS
				// after its delay.
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null
					: (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
			// The bitmap is optional; null is passed when the message carries none.
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			// 没解出来，再取一帧
			state = State.PREVIEW;
			// getHandler blocks until the decode thread has built its handler.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		}
	}

	/**
	 * 停止预览并结束解码线程
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		// QUIT makes the decode thread's looper exit.
		Message quit = Message.obtain(decodeThread.getHandler(), QUIT);
		quit.sendToTarget();
		try {
			// Waits at most 500 ms for the thread to end; an interruption is ignored.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续
		}
		// 丢掉排队中的消息
		removeMessages(DECODE_SUCCEEDED);
		// Results queued after the stop are removed so the activity does not act on them.
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		// Does nothing in PREVIEW or DONE, so a repeated RESTART_PREVIEW cannot arm a second frame
		// request.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
