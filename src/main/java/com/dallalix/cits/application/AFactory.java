/*
 * Static holder exposing one MainActivity instance app-wide; nothing here sets or clears it.
 */
package com.dallalix.cits.application;

import com.dallalix.cits.activity.MainActivity;

/**
 * 全局对象：当前的H5主页
 */
public class AFactory {
	public static MainActivity mainActivity;
}
