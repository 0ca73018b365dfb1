package com.dallalix.cits.widget.wheelview;

/**
 * Receives start and finish notifications for a wheel's scrolling.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
