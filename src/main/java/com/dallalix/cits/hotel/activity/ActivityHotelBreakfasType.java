/*
 * Lists the breakfast options passed in the serializable extra list and returns the tapped one to
 * the caller. The list goes into a HotelBreakfasTypeAdapter on the ListView of the shared
 * airline-choice layout. A tap reads the item back from the ListView and puts its id, name and
 * price into the result extras as the strings itemid, itemname and itemprice, with RESULT_OK.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.adapter.HotelBreakfasTypeAdapter;
import com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 早餐类型选择：extra "list"(早餐列表)，选中后带itemid、itemname、itemprice返回
 */
public class ActivityHotelBreakfasType extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 与房型选择共用航空公司选择布局
		setContentView(R.layout.cits_airline_choose);
		// The cast is unchecked: an extra that is not an ArrayList fails here with a
		// ClassCastException, and wrong element types fail later at the cast in the click handler.
		@SuppressWarnings("unchecked")
		ArrayList<HotelBreakFastPriceInfo> list = (ArrayList<HotelBreakFastPriceInfo>) getIntent()
				.getSerializableExtra("list");
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("早餐类型");
		// Declared final so the anonymous click listener can read it.
		final ListView listview = (ListView) findViewById(R.id.airline_choose_listview);
		HotelBreakfasTypeAdapter adapter = new HotelBreakfasTypeAdapter(this);
		listview.setAdapter(adapter);
		adapter.setList(list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition goes through the adapter's getItem, so the adapter must return
				// the HotelBreakFastPriceInfo at that position.
				HotelBreakFastPriceInfo info = (HotelBreakFastPriceInfo) listview
						.getItemAtPosition(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("itemid", info.getFood_id());
				bundle.putString("itemname", info.getFood_name());
				bundle.putString("itemprice", info.getFood_price());
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
