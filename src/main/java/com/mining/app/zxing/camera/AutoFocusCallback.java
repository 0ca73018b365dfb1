/*
 * Turns a finished autofocus into a delayed message: after a focus result it posts the stored
 * message to the stored handler 1.5 s later, with the success flag as the message object.
 */
package com.mining.app.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 对焦完成后隔一会儿再发消息，让 handler 继续对焦
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
			autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
			// Clearing means one focus request yields one message; another goes out only after
			// setHandler is called again, as CameraManager.requestAutoFocus does.
			autoFocusHandler = null;
		}
	}
}
