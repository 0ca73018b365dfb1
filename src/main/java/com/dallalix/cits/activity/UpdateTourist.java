/*
 * Edits one stored tourist record. The two text fields are prefilled from the toptitle and
 * descript extras. The save button builds a Tourist from the edited text plus the logo and id
 * extras and passes it to TouristInfoDao.update. On success it returns result code 100 and
 * finishes; on DbException it prints the error and stays open.
 */
package com.dallalix.cits.activity;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.bean.Tourist;
import com.dallalix.cits.db.TouristInfoDao;

public class UpdateTourist extends BasessActivity {
    public void setContentLayout() {
        setContentView(R.layout.update_packcollect);
    }

    public void initView() {
        findViewById(R.id.rl_back_updatepack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UpdateTourist.this.finish();
            }
        });
        ((EditText) findViewById(R.id.add_tourist_updatepack)).setText(getIntent().getStringExtra("toptitle"));
        ((EditText) findViewById(R.id.add_target_updatepack)).setText(getIntent().getStringExtra("descript"));
        // Read once when the view is built; the icon is not editable here and defaults to 0 when
        // the extra is absent.
        final int logo_id = getIntent().getIntExtra("logo", 0);
        findViewById(R.id.btn_add_updatepack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tourname = ((EditText) UpdateTourist.this.findViewById(R.id.add_tourist_updatepack)).getText().toString();
                String target = ((EditText) UpdateTourist.this.findViewById(R.id.add_target_updatepack)).getText().toString();
                TouristInfoDao touristInfoDao = new TouristInfoDao(UpdateTourist.this);
                Tourist tourist = new Tourist();
                tourist.toptitle = tourname;
                tourist.descript = target;
                tourist.icon_id = logo_id;
                // The id extra is copied into the record handed to update, with -1 when it is
                // absent.
                tourist.id = UpdateTourist.this.getIntent().getIntExtra("id", -1);
                try {
                    touristInfoDao.update(tourist);
                    // The result code is set only after update returns without throwing, so the
                    // caller sees 100 only when the save succeeded.
                    UpdateTourist.this.setResult(100);
                    UpdateTourist.this.finish();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
