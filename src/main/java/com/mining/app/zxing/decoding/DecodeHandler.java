/*
 * Lives on the decode thread and answers DECODE messages carrying one preview frame. It rotates
 * the luminance bytes when the screen is portrait, crops to the scanning box through
 * CameraManager, and runs the multi-format reader. It then replies with DECODE_SUCCEEDED and the
 * Result, or with DECODE_FAILED. QUIT ends the thread's looper.
 */
package com.mining.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;
import com.dallalix.cits.capture.CaptureActivity;

import java.util.Hashtable;

/**
 * 在解码线程里解一帧预览数据，结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			// arg1 and arg2 are the preview width and height set by PreviewCallback.
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * 解码扫描框内的数据；竖屏时先把数据转90度
	 */
	private void decode(byte[] data, int width, int height) {
		if (CameraManager.get().isPortrait()) {
			// Only the first width × height bytes, the luminance plane, are copied over; the rest
			// of the new array stays zero.
			byte[] rotatedData = new byte[data.length];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Rotates 90° clockwise: source (x, y) lands at row x, column height - 1 - y
					// of a frame that is height wide. Example: in a 4×2 frame, pixel (0,0) goes to
					// index 0 × 2 + 2 - 0 - 1 = 1.
					rotatedData[x * height + height - y - 1] = data[x + y * width];
				}
			}
			// The rotated frame is height wide and width tall, matching the swapped size used by
			// getFramingRectInPreview.
			int tmp = width;
			width = height;
			height = tmp;
			data = rotatedData;
		}

		Result rawResult = null;
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data,
				width, height);
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// 没找到
			} finally {
				// reset clears the reader's state for the next frame whether or not decoding
				// worked.
				multiFormatReader.reset();
			}
		}

		// If the activity has no handler any more, the result is dropped.
		Handler handler = activity.getHandler();
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED,
					rawResult);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED);
			message.sendToTarget();
		}
	}
}
