/*
 * Draws the scan overlay over the camera preview: a mask outside CameraManager's framing
 * rectangle, green corner marks, a laser line that steps down the frame, and the candidate points
 * found while decoding. Decoder threads add points through addPossibleResultPoint while onDraw
 * runs on the UI thread, so both lock the list they share. Each onDraw hands the decoder a fresh
 * list, so a point is drawn once large and once small and faded, then disappears. onDraw schedules
 * its own next redraw of the frame area 30 ms later, which keeps the animation running with no
 * other calls.
 */
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.mining.app.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框：框外半透明遮罩，四角绿边，上下移动的扫描线，以及解码时找到的可能点
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 30L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int CORNER_COLOR = 0xFF00FF00;
	private static final int LASER_COLOR = 0xFF00FF00;
	private static final int POINT_COLOR = 0xC0FFFF00;
	private static final int CORNER_LENGTH = 40;
	private static final int CORNER_WIDTH = 8;
	private static final int LASER_SPEED = 6;

	private final Paint paint;
	/**
	 * Starting at -1 means that, for any frame whose top is 0 or more, the first onDraw puts the
	 * laser at frame.top.
	 */
	private int laserTop = -1;
	private List<ResultPoint> possibleResultPoints;
	private List<ResultPoint> lastPossibleResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		possibleResultPoints = new ArrayList<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		Rect frame = manager == null ? null : manager.getFramingRect();
		// Until the camera has a framing rectangle, nothing is drawn and no redraw is scheduled,
		// so the animation loop has not started yet.
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 框外遮罩
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side strips end and the bottom strip starts one pixel past frame.bottom, and the
		// right strip starts past frame.right. This leaves the row at bottom and the column at
		// right unmasked along with the inside of the frame.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// 四个角
		paint.setColor(CORNER_COLOR);
		// Each corner is two rectangles, 40 px long and 8 px thick: one along the horizontal edge
		// and one along the vertical edge.
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_LENGTH, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + CORNER_LENGTH, paint);
		canvas.drawRect(frame.right - CORNER_LENGTH, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + CORNER_LENGTH, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + CORNER_LENGTH, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_LENGTH, frame.left + CORNER_WIDTH, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_LENGTH, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - CORNER_LENGTH, frame.right, frame.bottom, paint);

		// 扫描线
		if (laserTop < frame.top || laserTop >= frame.bottom - 2) {
			laserTop = frame.top;
		} else {
			laserTop += LASER_SPEED;
		}
		paint.setColor(LASER_COLOR);
		// The line is inset by CORNER_WIDTH on both sides so that it runs between the vertical
		// corner bars.
		canvas.drawRect(frame.left + CORNER_WIDTH, laserTop, frame.right - CORNER_WIDTH, laserTop + 2, paint);

		// 可能点(预览坐标，按比例画到框内)
		Rect previewFrame = manager.getFramingRectInPreview();
		List<ResultPoint> currentPossible = possibleResultPoints;
		List<ResultPoint> currentLast = lastPossibleResultPoints;
		// Points gathered since the last frame become the faded set, and the decoder starts on a
		// new list. When none arrived, the faded set is dropped, so each point is drawn in at most
		// two frames.
		if (currentPossible.isEmpty()) {
			lastPossibleResultPoints = null;
		} else {
			possibleResultPoints = new ArrayList<ResultPoint>(5);
			lastPossibleResultPoints = currentPossible;
		}
		// Points are in preview coordinates and are scaled by the ratio of the on-screen frame to
		// the preview frame. For example, a 600 px frame over a 300 px preview gives scaleX 2, so
		// x=50 draws at frame.left+100. Without a non-empty preview rectangle the lists still swap
		// but no points are drawn.
		if (previewFrame != null && previewFrame.width() > 0 && previewFrame.height() > 0) {
			float scaleX = frame.width() / (float) previewFrame.width();
			float scaleY = frame.height() / (float) previewFrame.height();
			paint.setColor(POINT_COLOR);
			paint.setAlpha(0xC0);
			// This is the same lock that addPossibleResultPoint takes, so a decoder thread cannot
			// change the list while it is being iterated.
			synchronized (currentPossible) {
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX() * scaleX,
							frame.top + point.getY() * scaleY, 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(0x60);
				synchronized (currentLast) {
					for (ResultPoint point : currentLast) {
						canvas.drawCircle(frame.left + point.getX() * scaleX,
								frame.top + point.getY() * scaleY, 3.0f, paint);
					}
				}
			}
		}

		// 只重画扫描框区域
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * 重画扫描框
	 */
	public void drawViewfinder() {
		// Invalidates the whole view, whereas onDraw only schedules redraws of the frame area.
		invalidate();
	}

	/**
	 * 记下解码时找到的一个可能点
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		// The field is read once, so the add and the trim act on one list even if onDraw swaps in
		// a new one meanwhile.
		List<ResultPoint> points = possibleResultPoints;
		synchronized (points) {
			points.add(point);
			// Past 20 points, all but the newest 10 are dropped. For example, the 21st add clears
			// indices 0 to 10, leaving 10.
			if (points.size() > 20) {
				points.subList(0, points.size() - 10).clear();
			}
		}
	}
}
