/*
 * Parses several small XML formats with Android's pull parser. The city lookups scan <string>
 * elements whose text has the form "name:code" and match on the part before the first colon. Other
 * methods build lists of pinyin groups, departure places, currencies and generic id/code/text
 * attributes, or fill bean fields from payment signature responses. The lookup and list parsers
 * catch IOException and XmlPullParserException, print the trace and return what they had so far,
 * which may be null, a default or a partial list. The payment and attribute parsers pass those
 * exceptions on to the caller.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.util.Xml;

import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.entity.FirstPinyinCityInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil
{
	/**
	 * Reads the bundled asset default_cities.xml and scans it to the end without stopping at a
	 * match, so if a name appears more than once the last code wins. Returns null when the name is
	 * absent or the asset cannot be read. The stream is closed in finally on every path.
	 */
	public static String getCityCodeFromLocalCities(Context ctx, String cityName)
	{
		String cityCode = null;
		InputStream is = null;
		try
		{
			is = ctx.getAssets().open("default_cities.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next())
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("string".equals(parser.getName()))
					{
						// Splitting "Beijing:BJS" gives ["Beijing", "BJS"]. A matching entry with
						// no colon makes cityinfor[1] throw ArrayIndexOutOfBoundsException, which
						// escapes because only IO and parser exceptions are caught.
						String[] cityinfor = parser.nextText().split(":");
						if (cityName.equals(cityinfor[0]))
						{
                            LogUtil.V("cityName:" + cityinfor[0]);
                            LogUtil.V("cityCode:" + cityinfor[1]);
							cityCode = cityinfor[1];
						}
					}
					break;
				default:
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return cityCode;
	}
	
	/**
	 * Runs the same full scan over an XML string supplied by the caller and returns null when
	 * nothing matches. A null xml throws NullPointerException from getBytes before parsing starts.
	 */
	public static String getCityCodeFromCitiesXml(Context ctx, String cityName, String xml)
	{
		String cityCode = null;
		try
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next())
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("string".equals(parser.getName()))
					{
						String[] cityinfor = parser.nextText().split(":");
						if (cityName.equals(cityinfor[0]))
						{
                            LogUtil.V("cityName:" + cityinfor[0]);
                            LogUtil.V("cityCode:" + cityinfor[1]);
							cityCode = cityinfor[1];
						}
					}
					break;
				default:
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return cityCode;
	}
	
	/*
	 * 如果没有，就设置同一个默认的
	 * 
	 */
	public static String getCityCodeFromCitiesXml(Context ctx, String cityName, String xml,String defaultId)
	{
		// Starting from defaultId means the default is returned unless a matching entry is read
		// before the document ends or an error stops the scan. A later match overrides an earlier
		// one.
		String cityCode = defaultId;
		try
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next())
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("string".equals(parser.getName()))
					{
						String[] cityinfor = parser.nextText().split(":");
						if (cityName.equals(cityinfor[0]))
						{
                            LogUtil.V("cityName:" + cityinfor[0]);
                            LogUtil.V("cityCode:" + cityinfor[1]);
							cityCode = cityinfor[1];
						}
					}
					break;
				default:
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return cityCode;
	}
	
	/**
	 * Unlike the code lookups, this returns true at the first match and stops parsing. If
	 * StringUtil.isNull reports the xml as null, the method returns false without parsing.
	 */
	public static boolean isCityInXml(String cityName,String xml)
	{
		try
		{
			if(!com.dallalix.cits.util.StringUtil.isNull(xml))
			{
				InputStream is = new ByteArrayInputStream(xml.getBytes());
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.next())
				{
					switch (eventType)
					{
					case XmlPullParser.START_TAG:
						if ("string".equals(parser.getName()))
						{
							String[] cityinfor = parser.nextText().split(":");
							
							if (cityName.equals(cityinfor[0]))
							{
	                            LogUtil.V("cityName:" + cityinfor[0]);
	                            LogUtil.V("cityCode:" + cityinfor[1]);
	                            return true;
							}
						}
						break;
					default:
						break;
					}
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Stream variant of the membership check. A null stream gives false. The stream is never
	 * closed here, so the caller keeps ownership of it.
	 */
	public static boolean isCityInXml(String cityName,InputStream xml)
	{
		if(xml  == null)
			return false ;
		try
		{
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(xml, "UTF-8");
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.next())
				{
					switch (eventType)
					{
					case XmlPullParser.START_TAG:
						if ("string".equals(parser.getName()))
						{
							String[] cityinfor = parser.nextText().split(":");
							// Entries whose name part StringUtil.isNull reports as null are
							// skipped before comparing. Because the log line reads cityinfor[1], a
							// matching entry still needs a colon.
							if (!com.dallalix.cits.util.StringUtil.isNull(cityinfor[0])
									&& cityName.equals(cityinfor[0]))
							{
	                            LogUtil.V("cityName:" + cityinfor[0]);
	                            LogUtil.V("cityCode:" + cityinfor[1]);
	                            return true;
							}
						}
						break;
					default:
						break;
					}
				}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 
	 * 
	 * @param pinyinXml
	 * @return ArrayList<FirstPinyinCityInfo>
	 */
	public static ArrayList<FirstPinyinCityInfo> getFirstPinyinCityInfos(String pinyinXml)
	{
		ArrayList<FirstPinyinCityInfo> firsPinyinCityInfos = null;
		try
		{
			InputStream is = new ByteArrayInputStream(pinyinXml.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			FirstPinyinCityInfo firstPinyinCityInfo = null;
			ArrayList<String> cityList = null;
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next())
			{
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					// The first event is START_DOCUMENT, so the list exists as soon as parsing
					// starts. Null comes back only if setInput itself fails.
					firsPinyinCityInfos = new ArrayList<FirstPinyinCityInfo>();
					break;
				case XmlPullParser.START_TAG:
					if ("key".equals(parser.getName()))
					{
						firstPinyinCityInfo = new FirstPinyinCityInfo();
						cityList = new ArrayList<String>();
						String firstPinyin = parser.nextText();
						firstPinyinCityInfo.firstPinyin = firstPinyin;
						firstPinyinCityInfo.cityList = cityList;
						
					}
					else if ("string".equals(parser.getName()))
					{
						String cityDetail = parser.nextText();
						// A <string> that appears before any <key> finds cityList still null and
						// throws NullPointerException.
						cityList.add(cityDetail);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("array".equals(parser.getName()))
					{
						// A group is added only when an </array> closes. A key that is never
						// followed by one is dropped.
						firsPinyinCityInfos.add(firstPinyinCityInfo);
					}
					break;
				default:
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return firsPinyinCityInfos;
	}
	
	
	/**
	 * 
	 * 
	 * @param xml
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> getDepaPlaces(String xml)
	{
		ArrayList<String> depaPlaces = null;
		try
		{
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next())
			{
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					depaPlaces = new ArrayList<String>();
					break;
				case XmlPullParser.START_TAG:
					if ("string".equals(parser.getName()))
					{
						String[] depaplace = parser.nextText().split(":");
						depaPlaces.add(depaplace[0]);
					}
					break;
				
				default:
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		return depaPlaces;
	}
	
	/**
	 * 解析货币Xml
	 */
	public static ArrayList<Currencybean> parserCurrency(InputStream inputStream, Context ctx) {
		ArrayList<Currencybean> currencys = null;
		String letter = "";
		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(inputStream, "UTF-8");
			for (int eventType = xmlpull.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlpull
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					currencys = new ArrayList<Currencybean>();
					break;
				case XmlPullParser.START_TAG:
					if ("optgroup".equals(xmlpull.getName())) {
						 // Reads the second attribute by position, not by name, so attribute order
						 // in the file matters.
						 letter = xmlpull.getAttributeValue(1);
					}
					if ("option".equals(xmlpull.getName())) {
						Currencybean currencybean = new Currencybean();
						String currencyflag = xmlpull.getAttributeValue(0);
						// The code "USD" looks up the drawable named zz_usd. getIdentifier returns
						// 0 when no drawable has that name, so picid can be 0.
						int picid = ctx.getResources().getIdentifier("zz_" + currencyflag.toLowerCase(), "drawable", ctx.getPackageName());
						String descript = xmlpull.nextText();
						
						currencybean.picid = picid;
						currencybean.letter = letter;
						currencybean.currencyflag = currencyflag;
						currencybean.descript = descript;
						currencys.add(currencybean);
					}
					break;
				default:
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return currencys;
	}

	/**
	 * 银联签名结果：<upomp><merchantId>..</merchantId><merchantOrderId>..</merchantOrderId>
	 * <merchantOrderTime>..</merchantOrderTime><sign>..</sign></upomp>
	 */
	public static com.dallalix.cits.entity.UnionPaySignInfo parseUninonPay(InputStream in) throws XmlPullParserException, IOException
	{
		com.dallalix.cits.entity.UnionPaySignInfo info = new com.dallalix.cits.entity.UnionPaySignInfo();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
		{
			if (eventType == XmlPullParser.START_TAG)
			{
				String name = parser.getName();
				if ("merchantId".equals(name))
				{
					info.merchantId = parser.nextText();
				}
				else if ("merchantOrderId".equals(name))
				{
					info.merchantOrderId = parser.nextText();
				}
				else if ("merchantOrderTime".equals(name))
				{
					info.merchantOrderTime = parser.nextText();
				}
				else if ("sign".equals(name))
				{
					info.sign = parser.nextText();
				}
			}
		}
		return info;
	}

	/**
	 * 微信签名结果：<xml><order_price>..</order_price><product_name>..</product_name>
	 * <order_no>..</order_no></xml>
	 */
	public static com.dallalix.cits.entity.WXSign parseWXSignPay(InputStream in) throws XmlPullParserException, IOException
	{
		com.dallalix.cits.entity.WXSign info = new com.dallalix.cits.entity.WXSign();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
		{
			if (eventType == XmlPullParser.START_TAG)
			{
				String name = parser.getName();
				if ("order_price".equals(name))
				{
					info.order_price = parser.nextText();
				}
				else if ("product_name".equals(name))
				{
					info.product_name = parser.nextText();
				}
				else if ("order_no".equals(name))
				{
					info.order_no = parser.nextText();
				}
			}
		}
		return info;
	}

	/**
	 * 属性列表(证件类型、国籍、配送方式等 assets 文件共用的格式)：
	 * <attrs><attr id="1" code="ID">身份证</attr>...</attrs>
	 * id → attrid(整数，缺省0)，code → attrname_id(可无)，文字 → attrname；按文件顺序
	 */
	private static ArrayList<com.dallalix.cits.entity.AttributeEntity> getAttributeEntities(InputStream in) throws XmlPullParserException, IOException
	{
		ArrayList<com.dallalix.cits.entity.AttributeEntity> attrs = new ArrayList<com.dallalix.cits.entity.AttributeEntity>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
		{
			if (eventType == XmlPullParser.START_TAG && "attr".equals(parser.getName()))
			{
				com.dallalix.cits.entity.AttributeEntity entity = new com.dallalix.cits.entity.AttributeEntity();
				String id = parser.getAttributeValue(null, "id");
				// The id is trimmed before parsing, so id=" 2 " gives 2 and a missing id gives 0.
				// A non-numeric id throws NumberFormatException, which propagates and leaves the
				// stream unclosed.
				entity.attrid = id == null ? 0 : Integer.parseInt(id.trim());
				// Stays null when the element has no code attribute.
				entity.attrname_id = parser.getAttributeValue(null, "code");
				entity.attrname = parser.nextText();
				attrs.add(entity);
			}
		}
		// Reached only after a full parse, so any exception raised earlier leaves the stream open
		// for the caller to close.
		in.close();
		return attrs;
	}

	/**
	 * 证件类型 certificate_types.xml(格式见 getAttributeEntities)；前4项依次为 身份证、军官证、护照、港澳通行证
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getCertificateTypes(InputStream in) throws XmlPullParserException, IOException
	{
		// Delegates unchanged, so the certificate order shown to users is the order of the <attr>
		// elements in the file.
		return getAttributeEntities(in);
	}

	/**
	 * 国籍 nationalities.xml(格式见 getAttributeEntities)
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getNationnalities(InputStream in) throws XmlPullParserException, IOException
	{
		return getAttributeEntities(in);
	}

	/**
	 * 配送方式 delivery_types.xml / delivery_types1.xml / delivery_types_flight.xml /
	 * delivery_types_flight_world.xml(格式见 getAttributeEntities；id 为配送方式编号)
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getDeliveryTypes(InputStream in) throws XmlPullParserException, IOException
	{
		return getAttributeEntities(in);
	}

	/**
	 * 问题类型 question_types.xml(格式见 getAttributeEntities)
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getQuestionTypes(InputStream in) throws XmlPullParserException, IOException
	{
		return getAttributeEntities(in);
	}

	/**
	 * 价格区间 price_areas.xml / tourism_product_typeprice_areas.xml(格式见 getAttributeEntities；
	 * code 为区间，如 "0-500")
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getPriceAreaTypes(InputStream in) throws XmlPullParserException, IOException
	{
		return getAttributeEntities(in);
	}

	/**
	 * 旅游票务类型 tourism_ticket_types.xml(格式见 getAttributeEntities)
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getPriceTourismTicketTypes(InputStream in) throws XmlPullParserException, IOException
	{
		return getAttributeEntities(in);
	}

	/**
	 * 支付状态 payment_statuses.xml(格式见 getAttributeEntities；id 为支付状态编号)
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getPaymentStatuses(InputStream in) throws XmlPullParserException, IOException
	{
		return getAttributeEntities(in);
	}

	/**
	 * 日期段 date_sections.xml(格式见 getAttributeEntities；code 为日期段编号)
	 */
	public static ArrayList<com.dallalix.cits.entity.AttributeEntity> getDateSections(InputStream in) throws XmlPullParserException, IOException
	{
		// Delegates unchanged; the section code arrives in attrname_id from the code attribute.
		return getAttributeEntities(in);
	}
}
