/*
 * Pull-parses a UTF-8 XML stream. It copies the text of the merchantId, merchantOrderId and
 * merchantOrderTime elements into the static fields of GetValue and skips all other elements.
 */
package com.dallalix.cits.pay.unionpay.help;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import java.io.InputStream;

/**
 * 解析前置返回的报文，结果由GetValue读取
 * 报文格式: <upomp ...><merchantId/><merchantOrderId/><merchantOrderTime/>...</upomp>
 */
public class Xmlpar {

	public void XMLparser(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("merchantId".equals(name)) {
					// nextText reads the element text and leaves the parser on the end tag. If an
					// element repeats, its last value wins.
					GetValue.merchantId = parser.nextText();
				} else if ("merchantOrderId".equals(name)) {
					GetValue.merchantOrderId = parser.nextText();
				} else if ("merchantOrderTime".equals(name)) {
					GetValue.merchantOrderTime = parser.nextText();
				}
			}
			event = parser.next();
		}
	}
}
