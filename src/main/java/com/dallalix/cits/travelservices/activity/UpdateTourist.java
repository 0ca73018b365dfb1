/*
 * Edits one saved traveller. The title and description fields are prefilled from the intent
 * extras. Saving writes a Tourist with the same id and icon back through TouristInfoDao, returns
 * result code 100 and closes. If the update throws, the screen stays open with the entered text.
 */
package com.dallalix.cits.travelservices.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.db.TouristInfoDao;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.bean.Tourist;

/**
 * 修改出行人
 * 
 */
public class UpdateTourist extends BaseActivity {
	@Override
	public void setContentLayout() {
		setContentView(R.layout.travelservices_update_packcollect);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		findViewById(R.id.btn_header_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 修改数据
		EditText top = (EditText) findViewById(R.id.add_tourist);
		top.setText(getIntent().getStringExtra("toptitle"));
		EditText target = (EditText) findViewById(R.id.add_target);
		target.setText(getIntent().getStringExtra("descript"));
		// 不需要修改icon
		final int logo_id = getIntent().getIntExtra("logo", 0);
		findViewById(R.id.add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read again at tap time to get what the user typed.
				String tourname = ((EditText) findViewById(R.id.add_tourist))
								.getText().toString();
				String target = ((EditText) findViewById(R.id.add_target))
								.getText().toString();
				TouristInfoDao touristInfoDao = new TouristInfoDao(UpdateTourist.this);
				Tourist tourist = new Tourist();
				tourist.toptitle = tourname;
				tourist.descript = target;
				tourist.icon_id = logo_id;
				// The id from the intent selects the record to update; -1 is used when the extra
				// is missing.
				tourist.id = getIntent().getIntExtra("id", -1);
				try {
					touristInfoDao.update(tourist);
					setResult(100);
					finish();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
	}
}
