/*
 * Thin wrappers over android.util.Base64: encoding writes a single line with no breaks, and
 * decoding uses the DEFAULT flags.
 */
package com.dallalix.cits.util;

/**
 * Base64编码(无换行)
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
