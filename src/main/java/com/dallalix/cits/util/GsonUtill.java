/*
 * Parses a JSON string into an instance of the given class, using a new Gson each call.
 */
package com.dallalix.cits.util;

import com.google.gson.Gson;

/**
 * Gson解析
 */
public class GsonUtill {

	// json串转对象
	public static <T> T getObejctFromJSON(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
