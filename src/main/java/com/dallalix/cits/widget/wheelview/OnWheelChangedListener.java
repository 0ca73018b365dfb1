package com.dallalix.cits.widget.wheelview;

/**
 * Receives the wheel plus its old and new values after a change.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
