/*
 * Helpers for the free-travel booking screens. They total prices on a price-detail object, count
 * the months spanned by departure dates, work out room and extra-bed bounds for a hotel, format
 * prices, look up a city code in the cached hotel-city file, and copy hotel and traffic items
 * field by field. The room and bed helpers parse the hotel's max_num string with Integer.parseInt,
 * so a non-integer value throws NumberFormatException. calculatePrice is the one instance method
 * and builds on String2int and getMinRoomNum.
 */
package com.dallalix.cits.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class MyUtil {

	/**
	 * The attached-tour and other-service prices are shared with setTotalCZ; only the traffic,
	 * hotel and extra-bed terms differ between the YX and CZ totals.
	 */
	public static void setTotalYX(FreeWalkerPriceDetailInfo mPriceDetailInfo) {
		mPriceDetailInfo.setTotalYXPrice(mPriceDetailInfo
				.getTrafficYXPrice()
				+ mPriceDetailInfo.getHotelYXPrice()
				+ mPriceDetailInfo.getAttachTourPrice()// 景点
				+ mPriceDetailInfo.getOtherServicePrice()
				+ mPriceDetailInfo.getHotelAddbedYXPrice()
		);
	}
	public static void setTotalCZ(FreeWalkerPriceDetailInfo mPriceDetailInfo) {
		mPriceDetailInfo.setTotalCZPrice(mPriceDetailInfo
				.getTrafficCZPrice()
				+ mPriceDetailInfo.getHotelCZPrice()
				+ mPriceDetailInfo.getAttachTourPrice()// 景点
				+ mPriceDetailInfo.getOtherServicePrice()
				+ mPriceDetailInfo.getHotelAddbedCZPrice()
		);
	}
	
	/**
	 * Counts changes between consecutive months, not distinct months: months 01, 02, 01 give 3. An
	 * empty list throws at list.get(0).
	 */
	public static int getMonth(ArrayList<String> list) {
		/*
		 * 根据出发时间，统计出发日期跨越的月份数（单月出发or多月出发）
		 */
		int result = 1;
		
		String month = getMonth(list.get(0));
		
		// The first element matches the seed month and adds nothing, which is why result starts at
		// 1.
		for (String date : list) {
			String temp = getMonth(date);
			if(!month.equals(temp)){
				month = temp;
				++result;
			}
		}
		return result;
	}

	/**
	 * Takes characters 5 and 6, so "yyyy-MM-dd" yields the two-digit month; a string shorter than
	 * 7 characters throws StringIndexOutOfBoundsException.
	 */
	public static String getMonth(String date) {
		/*
		 * 根据出发时间获取月份，日期格式如 yyyy-MM-dd
		 */
		String month = date.substring(5, 7);
		return month;
	}

	/**
	 * Both start at 0, and nothing in this class assigns them.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 0;

	/**
	 * Returns "" when the hotel-city file cannot be read or does not contain the city. Read errors
	 * are printed and not rethrown.
	 */
	public static String getCityCode(Context context, String cityname) {
		String citycode = "";
		String cityxml;
		try {
			cityxml = FileUtil.readFile(DownloadHelper
					.getHotelCityStoragepath(context));
			if (XmlUtil.isCityInXml(cityname, cityxml)) {
				citycode = XmlUtil.getCityCodeFromCitiesXml(context, cityname,
						cityxml);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return citycode;
	}

	public static void showDialog(Context context, String mesage) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(mesage)
				.setPositiveButton("确定", null).show();
	}
	/**
	 * Returns the trimmed string parsed as an int: " 12 " gives 12, while null, blank or
	 * non-integer text such as "1.5" gives 0.
	 */
	public static int String2int(String string){
		int i = 0;
		if (string != null && !"".equals(string.trim())) {
			try {
				i = Integer.parseInt(string.trim());
			} catch (Exception e) {
			}
		}
		return i;
	}
	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean isNull(String string){
		if (string == null || "".equals(string.trim())) {
			return true;
		}
		else{
			return false;
		}
		
	}

	/**
	 * Divides the adult count by max_num + 1 and rounds up. With max_num "2" and 7 adults: 7 % 3 =
	 * 1, so 7 / 3 + 1 = 3 rooms; 6 adults give exactly 2.
	 */
	public static int getMinRoomNum(int adult_num, int child_num,
			FreeWalkerRecoHotelInfo hotelInfo) {

		int min_room_num = 0;
		
		if (adult_num % (Integer.parseInt(hotelInfo.getMax_num())+1) != 0) {
			min_room_num = (adult_num / (Integer.parseInt(hotelInfo.getMax_num())+1))+1 ;
		} else {
			min_room_num = adult_num / (Integer.parseInt(hotelInfo.getMax_num())+1);
		}
		
		return min_room_num;
	}

	/**
	 * One adult per room at most, so the upper bound equals the adult count.
	 */
	public static int getMaxRoomNum(int adult_num, int child_num) {
		
		return adult_num;
	}

	/**
	 * Adults beyond the room capacity need extra beds. With 7 adults, 3 rooms and max_num "2": 7 -
	 * 3 * 2 = 1 bed; a negative result is clamped to 0. Non-integer room text throws.
	 */
	public static int getMinAddbedNum(int adult_num,
			TextView txt_room_num, FreeWalkerRecoHotelInfo hotelInfo) {

		int min_addbed_num = 0;
		int room_num = Integer.parseInt(txt_room_num.getText().toString()
				.trim());

		min_addbed_num = adult_num-room_num*Integer.parseInt(hotelInfo.getMax_num());
		if(min_addbed_num<0)
		{
			min_addbed_num=0;
		}
		return min_addbed_num;
	}

	/**
	 * Throws NumberFormatException when the room field does not hold an integer.
	 */
	public static int getMaxAddbedNum(TextView txt_room_num) {
		//最大加床数为   房间数
		return Integer.parseInt(txt_room_num.getText().toString().trim());
	}

	/**
	 *  给得到的double类型数字加上两位小数
	 */
	public static String getAllPriceWithDouble(Double totalprice) {
		// Relies on Double.toString: 12.0 becomes "12.0" and then "12.00", 12.5 becomes "12.50",
		// 12.345 is unchanged, and exponent forms such as "1.0E7" are also left as they are.
		String totalPriceString = "" + totalprice;
		int indexOfDouble = totalPriceString.lastIndexOf(".");
		if (indexOfDouble == -1) {
			totalPriceString = totalPriceString + ".00";
		}

		// 小数点后只有一位时补一个0
		if (indexOfDouble != -1 && totalPriceString.length() - indexOfDouble == 2) {
			totalPriceString = totalPriceString + "0";
		}
		return totalPriceString;
	}
	/*
	 * 计算出所选酒店价格
	 *
	 */
	public  double calculatePrice(
			FreeWalkerRecoHotelInfo selectedHotel, 
			int selected_adult_num,
			int selected_child_num
	) {
		// Adult price times max_num times rooms, plus child price times children, plus extra-bed
		// price times beds. With adult "100", max_num "2", room count 0 and 3 adults,
		// getMinRoomNum gives 1 room, so the adult part is 200; one child at "50" and no beds
		// makes 250. The price strings go through Double.parseDouble and throw when null or
		// non-numeric.
		Double selected_adult_price = Double.parseDouble(selectedHotel
					.getAdult_price());
		int adult_peo_num = String2int(selectedHotel
					.getMax_num()) ;
					
		int selected_room_num = selectedHotel.getRoomNum();
		if (selected_room_num == 0) {
				selected_room_num = getMinRoomNum(
						selected_adult_num
						,selected_child_num
						,selectedHotel);
			}

			Double child_price = Double.parseDouble(selectedHotel
						.getChild_price());
			Double bed_price = Double.parseDouble(selectedHotel
					.getExtra_bed_price());

			int selected_extra_room_num = selectedHotel.getAddBedNum();

			double p=
					//成人酒店产品价格
							selected_adult_price * adult_peo_num * selected_room_num
									+
							//儿童酒店产品价格
							child_price*selected_child_num
							+//加床产品价格

									bed_price * selected_extra_room_num;
			
			return p;
	}
	/**
	 * 返回交通产品信息的副本
	 */
	public static FreeWalkerRecoTrafficInfo cloneListOfTrafficItem(
			FreeWalkerRecoTrafficInfo item) {

		FreeWalkerRecoTrafficInfo datal = new FreeWalkerRecoTrafficInfo();
			
			datal.setIs_recommend(item.getIs_recommend());//推荐产品
			datal.setOrderSelected(item.getOrderSelected());
			datal.setProduct_id(item.getProduct_id());

			datal.setTraffic_group_name(item.getTraffic_group_name());
			datal.setTraffic_group_id(item.getTraffic_group_id());
			
			datal.setAdult_cost(item.getAdult_cost());
			datal.setAdult_price(item.getAdult_price());
			datal.setChild_cost(item.getChild_cost());
			datal.setChild_price(item.getChild_price());
			datal.setMin_adult_price(item.getMin_adult_price());
			datal.setMin_child_price(item.getMin_child_price());

		return datal;
	}

	/**
	 * 返回酒店信息的副本
	 */
	public static FreeWalkerRecoHotelInfo cloneListOfItem(
			FreeWalkerRecoHotelInfo item) {
		FreeWalkerRecoHotelInfo data = new FreeWalkerRecoHotelInfo();
			data.setAdult_price(item.getAdult_price());
			data.setChild_price(item.getChild_price());
			data.setAttach_product_code(item.getAttach_product_code());
			data.setHotel_code(item.getHotel_code());
			data.setHotel_id(item.getHotel_id());
			data.setHotel_name(item.getHotel_name());
			data.setHotelAttachList(item.getHotelAttachList());
			data.setHouse_type(item.getHouse_type());
			data.setProduct_id(item.getProduct_id());
			data.setTo_city(item.getTo_city());
			data.setTo_city_name(item.getTo_city_name());
			data.setIs_recommend(item.getIs_recommend());
			data.setFrom_city(item.getFrom_city());
			data.setFrom_city_name(item.getFrom_city_name());
			data.setExtra_bed_price(item.getExtra_bed_price());
			data.setCheck_in_date(item.getCheck_in_date());
			data.setCheck_out_date(item.getCheck_out_date());
			data.setMin_adult_price(item.getMin_adult_price());
			data.setMin_child_price(item.getMin_child_price());
			data.setMaxAddBedNum(item.getMaxAddBedNum());
			data.setMaxRoomNum(item.getMaxRoomNum());
			data.setMinAddBedNum(item.getMinAddBedNum());
			data.setMinRoomNum(item.getMinRoomNum());
			data.setOrderAddBedNum(item.getOrderAddBedNum());
			data.setOrderRoomNum(item.getOrderRoomNum());
			data.setOrderSelected(item.getOrderSelected());
			data.setStar_level(item.getStar_level());
			data.setStar_level_name(item.getStar_level_name());

			data.setAttach_product_code(item.getAttach_product_code());
			data.setAttach_product_id(item.getAttach_product_id());
			data.setAttach_product_name(item.getAttach_product_name());
			data.setAttach_product_type(item.getAttach_product_type());
			data.setAttach_product_type_name(item.getAttach_product_type_name());
			data.setIs_present(item.getIs_present());

			data.setAdult_cost(item.getAdult_cost());
			data.setChild_cost(item.getChild_cost());
			data.setExtra_bed_cost(item.getExtra_bed_cost());
			data.setExtra_bed_price(item.getExtra_bed_price());
			data.setIntroduction(item.getIntroduction());
			data.setIs_add_bed(item.getIs_add_bed());
			data.setMax_num(item.getMax_num());
			
			data.setRoomNum(item.getRoomNum());
			data.setAddBedNum(item.getAddBedNum());
			
		return data;
	}
}
