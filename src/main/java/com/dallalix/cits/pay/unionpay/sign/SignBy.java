/*
 * Loads a PKCS#12 keystore from the stream, takes the private key under the alias and signs the
 * UTF-8 text with SHA1withRSA. It returns single-line Base64, or null on any failure.
 */
package com.dallalix.cits.pay.unionpay.sign;

import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * 用PKCS12证书中的私钥签名
 */
public class SignBy {

	/**
	 * @param original 待签名原串
	 * @param alias 私钥别名
	 * @param password 证书密码
	 * @param p12 证书流
	 * @return Base64(SHA1withRSA)签名，失败时为null
	 */
	public static String createSign(String original, String alias, String password, InputStream p12) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// The stream is not closed here, so the caller still owns it.
			ks.load(p12, password.toCharArray());
			// One password opens both the store and the key. An unknown alias gives a null key,
			// which initSign rejects, leading to null.
			PrivateKey key = (PrivateKey) ks.getKey(alias, password.toCharArray());
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(original.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.d("upomp", "Exception is " + e);
		}
		return null;
	}
}
