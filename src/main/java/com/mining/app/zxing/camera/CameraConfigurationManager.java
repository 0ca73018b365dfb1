/*
 * Holds the screen size and the chosen camera preview size. initFromCameraParameters must run with
 * an open camera before getCameraResolution, getPreviewFormat or the preview-size step of
 * setDesiredCameraParameters give results. It picks the supported preview size closest to the
 * screen measured in landscape. setDesiredCameraParameters then applies that size and turns the
 * display 90 degrees on a portrait screen.
 */
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机参数：屏幕大小、选最接近屏幕比例的预览尺寸、竖屏时转90度
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;
	private int previewFormat;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/**
	 * 读一次相机支持的参数
	 */
	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		previewFormat = parameters.getPreviewFormat();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		// 相机的预览总是横向的，竖屏时按横向比较
		Point screenForCamera = new Point(screenResolution.x, screenResolution.y);
		// Example: a 1080×1920 portrait screen is compared as 1920×1080.
		if (screenResolution.x < screenResolution.y) {
			screenForCamera.x = screenResolution.y;
			screenForCamera.y = screenResolution.x;
		}
		cameraResolution = findBestPreviewSize(parameters, screenForCamera);
	}

	/**
	 * 设置预览尺寸和方向
	 */
	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// If no size was found, the camera keeps its own preview size.
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		}
		camera.setParameters(parameters);
		if (isPortrait()) {
			camera.setDisplayOrientation(90);
		}
	}

	boolean isPortrait() {
		// False while screenResolution is unset.
		return screenResolution != null && screenResolution.x < screenResolution.y;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		// Filled lazily so the scanning box can be computed even before the camera is opened.
		if (screenResolution == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		}
		return screenResolution;
	}

	int getPreviewFormat() {
		return previewFormat;
	}

	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		// With no supported list, the current preview size is used, or null if there is none.
		if (sizes == null || sizes.isEmpty()) {
			Camera.Size size = parameters.getPreviewSize();
			return size == null ? null : new Point(size.width, size.height);
		}
		Camera.Size best = null;
		long bestDiff = Long.MAX_VALUE;
		for (Camera.Size size : sizes) {
			// Score is the summed width and height difference: for a 1920×1080 target, 1920×1080
			// scores 0 and 1280×720 scores 640 + 360 = 1000. Ties keep the earlier size because
			// the test is strict.
			long diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
			if (diff < bestDiff) {
				bestDiff = diff;
				best = size;
			}
		}
		return new Point(best.width, best.height);
	}
}
