/*
 * Hashes a string's UTF-8 bytes with MessageDigest and hex-encodes the 16-byte result, through one
 * shared instance.
 */
package com.dallalix.cits.encrypt;

import java.security.MessageDigest;

/**
 * MD5摘要，32位小写十六进制
 */
public class MD5 {
	private static final MD5 instance = new MD5();

	public static MD5 getInstance() {
		return instance;
	}

	public String encryption(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns negative bytes into 0-255, so each byte prints as
				// exactly two digits, e.g. -1 becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
