/*
 * Drives the search screen under Robolectric against the Backend started in setUp. It submits
 * three queries, one of them repeated, and each one must open a result screen whose pager holds
 * two pages. After that the history must hold two tags, 西湖 then 丽江, and the edit box must be
 * empty.
 */
package com.dallalix.cits.travemark.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching travel notes: the query joins the history tags and the result screen opens. */
@RunWith(RobolectricTestRunner.class)
public class TraveSearchTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	@Test
	public void aSearchPutsTheQueryFirstInTheHistoryOnceAndOpensTheResults() {
		TraveSearchActivity search = Robolectric.buildActivity(TraveSearchActivity.class).setup().get();
		Screens.usable(search);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		ViewGroup tags = (ViewGroup) search.findViewById(R.id.hot_fy);
		// 西湖 comes twice, so three searches must leave two tags, which the asserts after the loop
		// count.
		for (String q : new String[] {"西湖", "丽江", "西湖"}) {
			edit.setText(q);
			search.findViewById(R.id.search_find).performClick();
			// follow takes the started intent off the queue, so each round reads the screen that
			// this round's click opened.
			SearchResultActivity result = TravelCircleTest.follow(search, SearchResultActivity.class);
			Screens.usable(result);
			assertEquals(2, ((android.support.v4.view.ViewPager) result.findViewById(R.id.result_vp)).getAdapter().getCount());
		}
		assertEquals(2, tags.getChildCount());
		assertEquals("西湖", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals("丽江", ((TextView) tags.getChildAt(1)).getText().toString());
		assertEquals("", edit.getText().toString());
		Screens.usable(search);
	}
}
