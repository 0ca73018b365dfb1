/*
 * Lets the user pick a room type: it reads a serialized HotelRoomInfo list from the intent extra
 * "list" and shows it in a ListView through HotelHomeTypeAdapter. Tapping a row returns RESULT_OK
 * with the room type id, name, first sale price and the whole room object, then closes.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.adapter.HotelHomeTypeAdapter;
import com.dallalix.cits.hotel.entity.HotelRoomInfo;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**<pre>
 * 功能	酒店房型筛选页面
 */
public class ActivityHotelHomeType extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the airline chooser layout, which supplies the title bar and the
		// airline_choose_listview.
		setContentView(R.layout.cits_airline_choose);
		inintview();
	}

	private void inintview() {
		@SuppressWarnings("unchecked")
		ArrayList<HotelRoomInfo> list = (ArrayList<HotelRoomInfo>) getIntent()
				.getSerializableExtra("list");
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_home_type_title));
		final ListView listview = (ListView) findViewById(R.id.airline_choose_listview);
		HotelHomeTypeAdapter adapter = new HotelHomeTypeAdapter(this);
		listview.setAdapter(adapter);
		// Passes the list as received, so a missing "list" extra gives the adapter null.
		adapter.setList(list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's item at the tapped position is expected to be a HotelRoomInfo.
				HotelRoomInfo roomInfo = (HotelRoomInfo) listview
						.getItemAtPosition(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("itemid", roomInfo.getRoom_type_id());
				bundle.putString("itemname", roomInfo.getRoom_name());
				// Takes the price of the first entry in getRoomLs, so a room with an empty list
				// throws here.
				bundle.putString("itemprice", roomInfo.getRoomLs().get(0)
						.getSale_price());
				bundle.putSerializable("roomInfo", roomInfo);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
