/*
 * Reports whether a click came within 500 ms of the last accepted click, recording only accepted
 * clicks, so a run of rapid taps does not extend the window.
 */
package com.dallalix.cits.util;

public class PreventFastClickUtils {

	private static long mLastClickTime = 0;

	public static boolean isFastClick(){

        long currTime = System.currentTimeMillis();
        long lapse = currTime - mLastClickTime;
        boolean isFastClick = 0 < lapse && lapse < 500;
        if(!isFastClick) {
        	mLastClickTime = currTime;
        }
        return isFastClick;
    }
}
