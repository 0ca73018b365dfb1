/*
 * Shows search results as two pages in a ViewPager, a circle page and a notes page, with one
 * button per page acting as a tab. The circle button starts with the logo background to match page
 * 0. Tapping a button moves the pager and restyles at once. While the user swipes, onPageScrolled
 * restyles from the leftmost visible page. The highlighted button gets the logo drawable and the
 * other a plain white background.
 */
package com.dallalix.cits.travemark.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.adapter.ResultAdapter;
import com.dallalix.cits.travemark.fragment.TraveCircleFragment;
import com.dallalix.cits.travemark.fragment.TraveNoteFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends FragmentActivity implements
		View.OnClickListener {
	private ViewPager vp;
	/**
	 * Index in this list is the page number: 0 circle, 1 notes.
	 */
	private List<Fragment> fList = new ArrayList<Fragment>();
	private ResultAdapter adapter;
	private Button circle;
	private Button notes;
	private ImageView sr_back;
	private TraveCircleFragment traveCircleFragment;
	private TraveNoteFragment traveNoteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		initViewTitle();
		initView();
	}

	private void initViewTitle() {
		circle = (Button) findViewById(R.id.result_circle);
		notes = (Button) findViewById(R.id.result_notes);
		sr_back = (ImageView) findViewById(R.id.sr_back);
		circle.setOnClickListener(this);
		notes.setOnClickListener(this);
		sr_back.setOnClickListener(this);
		// Page 0 is shown first, so its button starts highlighted.
		circle.setBackgroundResource(R.drawable.logo);
	}

	private void initView() {
		vp = (ViewPager) findViewById(R.id.result_vp);
		traveCircleFragment = new TraveCircleFragment();
		traveNoteFragment = new TraveNoteFragment();
		fList.add(traveCircleFragment);
		fList.add(traveNoteFragment);
		adapter = new ResultAdapter(getSupportFragmentManager(), fList, 2);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The page callbacks print to standard output; only onPageScrolled changes the
				// view.
				System.out.println("onPageSelected  " + position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				System.out.println("onPageScrolled  " + arg0 + arg2);
				// arg0 is the leftmost visible page, so while swiping from page 0 toward page 1 it
				// stays 0 and the notes button lights up only once page 1 fills the screen.
				if (arg0 == 0) {
					circle.setBackgroundResource(R.drawable.logo);
					notes.setBackgroundColor(getResources().getColor(
							R.color.white));
				} else if (arg0 == 1) {
					notes.setBackgroundResource(R.drawable.logo);
					circle.setBackgroundColor(getResources().getColor(
							R.color.white));
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				 System.out.println("onPageScrollStateChanged  " + arg0);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sr_back:
			finish();
			break;
		case R.id.result_circle:
			// Highlight the button and show its page in the pager.
			vp.setCurrentItem(0);
			circle.setBackgroundResource(R.drawable.logo);
			notes.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.result_notes:
			vp.setCurrentItem(1);
			notes.setBackgroundResource(R.drawable.logo);
			circle.setBackgroundColor(getResources().getColor(R.color.white));

			break;
		}
	}
}
