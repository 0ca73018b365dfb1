/*
 * Lets the user pick tourists for a satisfaction survey from a list sorted A-Z and return the
 * picks to the calling screen. onCreate reads the tour list and any earlier picks from the intent,
 * sorts the tours, and indexes the first row of each letter with cacuChart. It then hands the
 * sorted list and earlier picks to MimeSatisTouristAdapter. Row taps, the select-all toggle and
 * the letter bar all act on that same adapter and index. The completion button returns only a
 * non-empty selection.
 */
package com.dallalix.cits.travelservices.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.adapter.MimeSatisTouristAdapter;
import com.dallalix.cits.travelservices.bean.MimeSatisListResultBean;
import com.dallalix.cits.travelservices.bean.MimeSatisTour;
import com.dallalix.cits.travelservices.sort.MyLetterListView;
import com.dallalix.cits.travelservices.sort.SortByFirstChart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述： 满意度调查游客选择页面
 */
public class MimeSatisDetailSelectTourists extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private MimeSatisListResultBean mMimeSatisListResultBean;
    private CheckBox cb;
    private ListView mListView;
    private ArrayList<MimeSatisTour> friList;
    private MimeSatisTouristAdapter mAdapter;
    /**
     * Maps each sortChar to the position of its first row in the sorted friList. cacuChart fills
     * it and LetterListViewListener reads it to jump the list.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Has one slot per row, but only rows that start a new sortChar group get their letter; all
     * other slots stay null.
     */
    private String[] sections;
    private MyLetterListView myLetterListView;

    private ArrayList<MimeSatisTour> selectedTourists;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMimeSatisListResultBean = (MimeSatisListResultBean) getIntent()
                .getSerializableExtra("mMimeSatisListResultBean");

        // Tourists picked on an earlier visit, passed to the adapter so they show as already
        // selected.
        selectedTourists = (ArrayList<MimeSatisTour>) getIntent().getSerializableExtra(
                "selectTourists");

        setContentView(R.layout.l_activity_mime_satis_detail_select_tourist);

        mListView = (ListView) findViewById(R.id.listview);
        myLetterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        myLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        alphaIndexer = new HashMap<String, Integer>();

        friList = mMimeSatisListResultBean.tours;

        // A-Z排序
        SortByFirstChart sort = new SortByFirstChart();
        // friList is replaced by the sorted list before indexing, because the positions stored by
        // cacuChart and used by the adapter must refer to the same sorted order. Otherwise letter
        // jumps would land on the wrong rows.
        friList = sort.sort(friList);
        sections = new String[friList.size()];
        // A-Z提示
        cacuChart();
        // 设置已选中的Item
        mAdapter = new MimeSatisTouristAdapter(getApplicationContext(), friList);
        mAdapter.setSelectedDataList(selectedTourists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.ll_select_all).setOnClickListener(this);
        cb = (CheckBox) findViewById(R.id.cb);
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        findViewById(R.id.tv_comp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_header_back:
            finish();
            break;

        case R.id.tv_comp:// 完成提交
            ArrayList<MimeSatisTour> selectTourists = mAdapter.getSelectTourists();
            // With nothing selected, a toast is shown and the screen stays open, so the caller
            // never gets an empty result.
            if (selectTourists.size() > 0) {
                // Reuses the launching intent, so the result carries the original extras plus
                // "selectedTourist".
                Intent intent = getIntent();
                intent.putExtra("selectedTourist", selectTourists);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "请选择旅客", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.ll_select_all:
            // The checkbox is flipped first and its new state is then pushed to every row, so each
            // tap alternates between selecting all and clearing all.
            cb.setChecked(!cb.isChecked());
            mAdapter.setAllShow(cb.isChecked());
            break;
        default:
            break;
        }
    }

    /** A-Z 索引 */
    private void cacuChart() {
        // The first row is compared against " ", so it always opens a group. Example: sortChars A,
        // A, B give alphaIndexer {A:0, B:2} and sections [A, null, B].
        for (int i = 0; i < friList.size(); i++) {
            String currentStr = friList.get(i).sortChar;
            String previewStr = (i - 1) >= 0 ? friList.get(i - 1).sortChar : " ";
            if (!previewStr.equals(currentStr)) {
                String name = friList.get(i).sortChar;
                alphaIndexer.put(name, i);
                sections[i] = name;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.changeSelectItem(position);
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no tourists have no entry and are ignored; the null check also avoids
            // unboxing null into position.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mListView.setSelection(position);
            }
        }
    }
}
