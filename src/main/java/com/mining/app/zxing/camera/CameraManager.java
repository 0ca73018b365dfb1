/*
 * Shared camera controller, created once by init and fetched by get. A scan session runs
 * openDriver and startPreview, then repeated requestPreviewFrame and requestAutoFocus calls, each
 * arming a one-shot callback with a handler and message. It ends with stopPreview and closeDriver.
 * The class also computes a square scanning box centred on the screen and maps it into preview
 * coordinates, which buildLuminanceSource uses to crop each frame for decoding.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机管理：打开/关闭相机、预览、取一帧预览数据、自动对焦，以及屏幕中间的扫描框
 */
public final class CameraManager {

	/**
	 * The scanning box side, in pixels, is clamped to 240..680.
	 */
	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 680;
	private static final int MAX_FRAME_HEIGHT = 680;

	/**
	 * Process-wide instance; get returns null until init has run.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final CameraConfigurationManager configManager;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	/**
	 * Set after the first open, so screen and preview sizes are read only once, even across close
	 * and reopen.
	 */
	private boolean initialized;
	private boolean previewing;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;

	/**
	 * 用程序的 Context 初始化，只需调用一次
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigurationManager(context);
		previewCallback = new PreviewCallback(configManager);
		autoFocusCallback = new AutoFocusCallback();
	}

	/**
	 * 打开相机并把预览输出到 holder
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when the device
			// has none, which is reported here as IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("camera not available");
			}
			// Preview output is attached before parameters are set; all of this happens only when
			// no camera is open, so a repeat call does nothing.
			camera.setPreviewDisplay(holder);
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
		}
	}

	/**
	 * 关闭相机
	 */
	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Cached rectangles are cleared so they are computed again after the next open.
			framingRect = null;
			framingRectInPreview = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The per-frame callback is removed before stopping, and both handlers are dropped so
			// late callbacks send nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 取一帧预览数据，送给 handler 的 message
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// One-shot: a single frame is delivered per call, so the decode loop has to ask again
			// after each result.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 自动对焦，完成后发 message 给 handler
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			try {
				// A throw here leaves the handler set but no callback runs, so no AUTO_FOCUS
				// message comes back and the focus loop stops while decoding goes on.
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 不支持对焦的相机
			}
		}
	}

	/**
	 * 屏幕上的扫描框(屏幕坐标)
	 */
	public Rect getFramingRect() {
		Point screenResolution = configManager.getScreenResolution();
		if (framingRect == null) {
			if (screenResolution == null) {
				return null;
			}
			// Example: a 1080 px wide screen gives 810, clamped to 680; on a 1920 px tall screen
			// the offsets are (1080 - 680) / 2 = 200 left and (1920 - 680) / 2 = 620 top.
			int width = screenResolution.x * 3 / 4;
			if (width < MIN_FRAME_WIDTH) {
				width = MIN_FRAME_WIDTH;
			} else if (width > MAX_FRAME_WIDTH) {
				width = MAX_FRAME_WIDTH;
			}
			int height = width;
			if (height < MIN_FRAME_HEIGHT) {
				height = MIN_FRAME_HEIGHT;
			} else if (height > MAX_FRAME_HEIGHT) {
				height = MAX_FRAME_HEIGHT;
			}
			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
		}
		return framingRect;
	}

	/**
	 * 扫描框在预览图像里的位置(预览坐标；竖屏时预览已转正)
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect frame = getFramingRect();
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			if (frame == null || cameraResolution == null || screenResolution == null) {
				return null;
			}
			// The copy keeps the cached screen rectangle from being scaled in place.
			Rect rect = new Rect(frame);
			int previewW = cameraResolution.x;
			int previewH = cameraResolution.y;
			if (configManager.isPortrait()) {
				// 竖屏：数据转90度后宽高互换
				previewW = cameraResolution.y;
				previewH = cameraResolution.x;
			}
			// Example: a portrait 1080×1920 screen with a 1280×720 preview uses 720×1280 after the
			// swap, so a left edge of 200 becomes 200 × 720 / 1080 = 133 after integer division.
			rect.left = rect.left * previewW / screenResolution.x;
			rect.right = rect.right * previewW / screenResolution.x;
			rect.top = rect.top * previewH / screenResolution.y;
			rect.bottom = rect.bottom * previewH / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * 竖屏时预览数据要先转90度
	 */
	public boolean isPortrait() {
		return configManager.isPortrait();
	}

	/**
	 * 用扫描框内的预览数据建一个亮度源
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		// Clamped so the crop passed to the luminance source stays inside width × height, which
		// are the sizes after any rotation done by the decoder.
		int left = Math.max(0, rect.left);
		int top = Math.max(0, rect.top);
		int w = Math.min(rect.width(), width - left);
		int h = Math.min(rect.height(), height - top);
		// The final false means the crop is not mirrored horizontally.
		return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
	}

	public Context getContext() {
		return context;
	}
}
