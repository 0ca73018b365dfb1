/*
 * Parses an XML stream of key, array and string elements in the constructor and stores the results
 * in public fields. root collects each key's text in document order. map files the CityInfo list
 * of each array under the most recent key. Each string element is split on colons into four
 * CityInfo fields, and an entry whose trimmed name is "全部" is skipped. On an I/O, number or parser
 * error, the stack trace is printed and parsing stops, keeping whatever was built so far.
 */
package com.dallalix.cits.widget;

import com.dallalix.cits.entity.CityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullParseXml {

	/**
	 * root and map stay null until the START_DOCUMENT event, so a stream rejected by setInput
	 * leaves them null.
	 */
	public ArrayList<String> root=null;
	public ArrayList<CityInfo> element=null;
	public HashMap<String, ArrayList<CityInfo>>map=null;

	public PullParseXml(InputStream is){
		// mTemp keeps the latest key text so that the closing array tag can file its list under
		// that key. If a key repeats, map keeps the later list while root lists the key twice.
		CityInfo cityInfo=null;
		String mTemp=null;
		String[] temp = null;
		try {
			XmlPullParserFactory pullParserFactory =XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");

			int eventType=xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				try {
					String nodeName=xmlPullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						root=new ArrayList<String>();
						map=new HashMap<String, ArrayList<CityInfo>>();
						break;
					case XmlPullParser.START_TAG:
						if("key".equals(nodeName)){
							mTemp= xmlPullParser.nextText();
							root.add(mTemp);
						}else if("array".equals(nodeName)){
							// A new list is started for each array, so every key gets its own
							// list.
							element=new ArrayList<CityInfo>();
						}else if("string".equals(nodeName)){
							cityInfo=new CityInfo();
							// Each string must hold at least four colon-separated parts. For
							// example, "A:B:C:D" gives name A, codeName B, pName C and shortName
							// D.
							temp = xmlPullParser.nextText().split(":");
							cityInfo.name=temp[0];
							cityInfo.codeName=temp[1];
							cityInfo.pName=temp[2];
							cityInfo.shortName=temp[3];
							if(!cityInfo.name.trim().equals("全部")){
								element.add(cityInfo);
							}
						}

						break;
					// This case falls through into default, which only breaks.
					case XmlPullParser.END_TAG:
						if("array".equals(nodeName)){
							map.put(mTemp,element);
						}
					default:
						break;
					}
					// After nextText the parser sits on the element's end tag, so this call moves
					// past it and the switch never sees the end tags of key or string.
					eventType=xmlPullParser.next();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// Breaking here ends the loop early, leaving root and map partly filled.
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

	}
}
