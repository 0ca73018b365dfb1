/*
 * Forwards one camera frame per setHandler call: the raw bytes go in the message object, with the
 * preview width and height in arg1 and arg2. The handler is then cleared, so later frames are
 * dropped until CameraManager arms it again.
 */
package com.mining.app.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 一帧预览数据到来后发给解码线程
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final CameraConfigurationManager configManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraResolution();
		// Frames arriving before the preview size is known, or after stopPreview cleared the
		// handler, are ignored.
		if (previewHandler != null && cameraResolution != null) {
			Message message = previewHandler.obtainMessage(previewMessage,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			previewHandler = null;
		}
	}
}
