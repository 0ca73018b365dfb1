/*
 * Verifies a payment result string. It cuts out the text inside result={...} and splits that into
 * the signed content and the quoted signature. It then checks the signature with SHA1withRSA
 * against a Base64 X.509 public key. The content is fixed in the constructor, and checkSign can be
 * called any number of times.
 */
package com.dallalix.cits.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * 对支付宝返回结果验签
 * 返回串格式: resultStatus={..};memo={..};result={内容&sign_type="RSA"&sign="签名"}
 */
public class ResultChecker {
	// 支付宝公钥(占位)
	private static final String RSA_ALIPAY_PUBLIC = "YOUR_ALIPAY_PUBLIC_KEY";

	private String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * 验签
	 * 
	 * @return 0 没有可验的result内容；1 验签失败；2 验签通过
	 */
	public int checkSign() {
		// A null content throws inside this block and ends as 1.
		try {
			int start = mContent.indexOf("result={");
			if (start < 0) {
				return 0;
			}
			start += "result={".length();
			// The last closing brace is used, so braces inside the result are kept. For example,
			// result={a=1&sign_type="RSA"&sign="xyz"} slices to a=1&sign_type="RSA"&sign="xyz".
			int end = mContent.lastIndexOf("}");
			if (end <= start) {
				return 0;
			}
			String result = mContent.substring(start, end);
			int signTypeIndex = result.indexOf("&sign_type=");
			int signIndex = result.indexOf("&sign=\"");
			if (signTypeIndex < 0 || signIndex < 0) {
				// A result without its sign parameters counts as a failed check, not as missing
				// content.
				return 1;
			}
			// The signed text is everything before &sign_type=, so the sign_type and sign
			// parameters are not part of it.
			String signContent = result.substring(0, signTypeIndex);
			String sign = result.substring(signIndex + "&sign=\"".length());
			if (sign.endsWith("\"")) {
				sign = sign.substring(0, sign.length() - 1);
			}
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(RSA_ALIPAY_PUBLIC, Base64.DEFAULT)));
			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(signContent.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? 2 : 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so any parse or key failure reads as a failed check.
		return 1;
	}
}
