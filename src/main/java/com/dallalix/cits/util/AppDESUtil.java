/*
 * Symmetric string encryption with triple DES. encrypt turns UTF-8 text into cipher bytes and then
 * a Base64 string, and decrypt reverses both steps. Both derive the key afresh on each call from
 * the fixed key string via KeyGenerator. The two therefore stay paired only while that string, the
 * charset and the transformation name stay unchanged. Failures of any kind are printed and
 * reported as null.
 */
package com.dallalix.cits.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 *
 * @ClassName AppDESUtil
 * @Description：(3DES加密和解密)
 */
public class AppDESUtil {
	private static final String ENCRYPT_TYPE_3DES = "DESede";
	private static final String strKey = "YOUR_3DES_KEY_PLACEHOLDER"; // key值

	/**
	 * Used to turn the plaintext and the key string into bytes and to turn decrypted bytes back
	 * into text, so changing it can change both the key and every ciphertext.
	 */
	private static String CHARSET = "UTF-8";

	public AppDESUtil() {
	}

	public static String encrypt(String strIn) {
		try {
			Key key = KeyGenerator(strKey);
			// The transformation names only the algorithm, so the provider's default mode and
			// padding apply; decrypt uses the same name and thus the same defaults.
			Cipher encryptCipher = Cipher.getInstance(ENCRYPT_TYPE_3DES);
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] byteEncrypt = encryptCipher
					.doFinal(strIn.getBytes(CHARSET));
			String strEncrypt = Base64.encode(byteEncrypt);
			return strEncrypt;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String strIn) {
		try {
			Key key = KeyGenerator(strKey);
			Cipher decryptCipher = Cipher.getInstance(ENCRYPT_TYPE_3DES);
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
			// The input must be the Base64 text encrypt produced. A wrong key, corrupt text or bad
			// padding ends in the catch below and yields null.
			byte[] byteDecrypt = decryptCipher.doFinal(Base64.decode(strIn));
			String strDecrypt = new String(byteDecrypt, CHARSET);
			return strDecrypt;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Key KeyGenerator(String keyStr) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			UnsupportedEncodingException {
		int KEY_LENGTH = 24;

		// The key bytes come from the key string in the same charset as the data.
		byte[] input = keyStr.getBytes(CHARSET);

		// 截取或补零到24字节
		byte[] newKey = new byte[KEY_LENGTH];

		// Worked cases: a 10-byte string fills bytes 0 to 9 and leaves 14 zero bytes, while a
		// 30-byte string keeps only its first 24. DESedeKeySpec needs at least 24 bytes, which
		// this array always has.
		System.arraycopy(input, 0, newKey, 0, Math.min(input.length, KEY_LENGTH));

		DESedeKeySpec KeySpec = new DESedeKeySpec(newKey);
		SecretKeyFactory KeyFactory = SecretKeyFactory
				.getInstance(ENCRYPT_TYPE_3DES);
		return KeyFactory.generateSecret(KeySpec);
	}

}
