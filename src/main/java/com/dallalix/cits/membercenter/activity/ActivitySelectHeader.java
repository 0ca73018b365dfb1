/*
 * Offers a grid of six built-in avatar drawables and returns the tapped one's position. The grid
 * adapter reads the same array, so a position always names the drawable shown in that cell, and
 * the caller receives it as the "index" extra.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.NetWorkImageView;

/********************
 * 
 * 修改头像
 */

public class ActivitySelectHeader extends Activity implements OnItemClickListener {

  /**
   * The order of this array defines the index sent back.
   */
  private int imgs[] = { R.drawable.default_logo1, R.drawable.default_logo2,
      R.drawable.default_logo3, R.drawable.default_logo4,
      R.drawable.default_logo5, R.drawable.default_logo6 };

  @ViewInject(R.id.common_top_bar)
  private CommonTitleBar common_top_bar;
  @ViewInject(R.id.gridview)
  private GridView gridview;


  private HeaderAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_header);
    ViewUtils.inject(this);
    common_top_bar.setTitle("选择头像");
    gridview.setOnItemClickListener(this);
    mAdapter=new HeaderAdapter();
    gridview.setAdapter(mAdapter);
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    Intent it = new Intent();
    it.putExtra("index", pos);
    // Result code 966 with the position under "index"; the screen closes right after.
    setResult(966, it);
    finish();
  }


  class HeaderAdapter extends BaseAdapter
  {

    @Override
    public int getCount()
    {
      return imgs.length;
    }

    @Override
    public Object getItem(int position)
    {
      return imgs[position];
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Inflates a new cell on each call and shows the drawable at the same position.
      View view=View.inflate(ActivitySelectHeader.this,
          R.layout.header_view_header, null);
      NetWorkImageView iv= (NetWorkImageView) view.findViewById(R.id.iv );
      iv.setImageResource(imgs[position]);
      return view;
    }
    
  }
}
