/*
 * Returns the text of a named element in an XML string by walking it with Android's pull parser,
 * or null when no such element is found.
 */
package com.dallalix.cits.util;

import android.util.Xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserUtil {

	public static String xmlParse(String xmlStr, String nodeName){
		if(xmlStr == null || nodeName == null)
			throw new IllegalArgumentException("参数为null");

		String resultStr = null;
		XmlPullParser parser = Xml.newPullParser();
		Reader reader = new StringReader(xmlStr);
		try {
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch(eventType){
				case XmlPullParser.START_TAG:
					try {
						// Each matching start tag overwrites the result, so the last match wins;
						// nextText throws XmlPullParserException if the element has child tags,
						// which ends the walk.
						if(nodeName.equals(parser.getName())) {
						  resultStr = parser.nextText();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
				try {
					eventType = parser.next();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return resultStr;
	}
}
