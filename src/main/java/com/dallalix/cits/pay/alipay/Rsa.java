/*
 * Signs the UTF-8 bytes of a string with SHA1withRSA using a Base64 PKCS#8 private key. It returns
 * the signature as single-line Base64, or null on any failure.
 */
package com.dallalix.cits.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 */
public class Rsa {

	/**
	 * 用PKCS8格式(Base64)的私钥对内容做SHA1WithRSA签名
	 * 
	 * @param content 待签名内容(UTF-8)
	 * @param privateKey Base64私钥
	 * @return Base64签名，失败时为null
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			byte[] signed = signature.sign();
			// NO_WRAP keeps the Base64 on one line, so it can sit inside a request string.
			return Base64.encodeToString(signed, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cause is only printed, so callers must check for null.
		return null;
	}
}
