/*
 * Extends the location picker to remember the selected place. For the LXQ source it handles the
 * title-right click itself, returning that place and its name; every other click goes to the
 * parent.
 */
package com.dallalix.cits.travemark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.Contants.Constants;
import com.dallalix.cits.travemark.bean.LocName;

/**
 * 选择故事发生地(游记/旅行圈)：与地点选择页相同，读取 OLDADDS_BY_RELEASE(LocName)。
 * 游记(place_from "YJ")以 11001 返回 SELLOCBYYJ(LocName)；
 * 旅行圈(place_from "LXQ")以 10101 返回 LOCATION(LocName) 与 LOC(地名)
 */
public class StoryHappenedActivity extends LocationSelectActivity {
	private LocName chosen;

	@Override
	public void setClick(int position, boolean b) {
		super.setClick(position, b);
		// Deselecting clears the choice, so returning with nothing chosen sends null in both
		// extras.
		chosen = b ? (LocName) ((ListView) findViewById(R.id.location_lv)).getAdapter().getItem(position) : null;
	}

	@Override
	public void onClick(View v) {
		// Only this button with source LXQ is intercepted; the YJ path still goes through the
		// parent's handling.
		if (v.getId() == R.id.title_right_rl && "LXQ".equals(getIntent().getStringExtra("place_from"))) {
			Intent intent = new Intent();
			intent.putExtra("LOCATION", chosen);
			intent.putExtra("LOC", chosen == null ? null : chosen.b);
			setResult(Constants.SELECTLOC, intent);
			finish();
			return;
		}
		super.onClick(v);
	}
}
