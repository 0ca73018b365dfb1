/*
 * Shows a flat list of Element nodes as an indented tree, one row per element, in a list view.
 * Call setElements before the list asks for rows, because getCount reads the list directly.
 * getView inflates a new row or reuses an old one, then ties the current element to two clickable
 * areas through view tags. Clicks go to the optional OnIconClick or OnTextClick listener. The
 * row's layout comes from the element's hasChildren and expanded flags; the adapter only reads
 * those flags and never changes them.
 */
package com.dallalix.cits.visa.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.visa.domain.Element;

import java.util.List;

public class TreeViewAdapter extends BaseAdapter {
	public Context context;
	/**
	 * 用于控制每增加一层节点,图标向右缩进的距离
	 */
	public int indentionBase;

	/**
	 * Element对像集合
	 */
	public List<Element> elements;

	/**
	 * Set again on every getView call, so it only means something during that call.
	 */
	ViewHolder holder = null;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public TreeViewAdapter(Context context) {
		super();
		this.context = context;

		// 每一级节点向右缩进50
		indentionBase = 50;
	}

	/**
	 * Optional; while it is null, clicks on a parent row's header do nothing.
	 */
	public OnIconClick onIconClick;

	public OnIconClick getOnIconClick() {
		return onIconClick;
	}

	public void setOnIconClick(OnIconClick onIconClick) {
		this.onIconClick = onIconClick;
	}

	public interface OnIconClick {
		public void onClicked(Element element);
	}

	/**
	 * Optional; while it is null, clicks on a leaf row's label area do nothing.
	 */
	public OnTextClick onTextClick;

	public OnTextClick getOnTextClick() {
		return onTextClick;
	}

	public void setOnTextClick(OnTextClick onTextClick) {
		this.onTextClick = onTextClick;
	}

	public interface OnTextClick {
		public void onClicked(Element element);
	}

	public List<Element> getElements() {
		return elements;
	}

	public void setElements(List<Element> elements) {
		this.elements = elements;
	}

	@Override
	public int getCount() {
		// The elements list must be set first, or this dereferences null.
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Element element = elements.get(position);

		// A recycled row keeps its holder in its tag, but the code below looks up every view again
		// on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.visa_dazhou_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.rl_header = (RelativeLayout) convertView.findViewById(R.id.rl_header);
		// The listener reads the element from the view's tag, not from a captured position, so a
		// recycled row reports the element it shows now.
		holder.rl_header.setTag(element);
		holder.rl_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Element e = (Element) v.getTag();
				if (onIconClick != null) {
					onIconClick.onClicked(e);
				}
			}
		});

		holder.disclosureImg = (ImageView) convertView.findViewById(R.id.disclosureImg);

		holder.contentText = (TextView) convertView.findViewById(R.id.contentText);

		holder.ll_country_area = (LinearLayout) convertView.findViewById(R.id.ll_country_area);
		holder.ll_country_area.setTag(element);
		holder.ll_country_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Element e = (Element) v.getTag();
				if (onTextClick != null) {
					onTextClick.onClicked(e);
				}
			}
		});
		holder.country_name = (TextView) convertView.findViewById(R.id.country_name);
		holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);

		// 根据节点在树中的层次，设置它的缩进，对于级别比较深的节点，会有比较大的缩进
		holder.disclosureImg.setPadding(indentionBase * element.level, 0, 0, 0);

		holder.contentText.setText(element.getContentText());
		// Both labels get the same text because each row shows only the header or the leaf area,
		// never both.
		holder.country_name.setText(element.getContentText());

		CitsApplication.getInstance();

		// Exactly one of the three branches runs for any element, so every row sets all three
		// visibilities; a recycled row would otherwise keep the previous row's layout.
		if (element.isHasChildren() && !element.isExpanded()) {

			// 未展开状态的子节点图标
			holder.disclosureImg.setImageResource(R.drawable.pointer_right_blue);
			// A collapsed parent shows only its header with the right-pointing icon, and the
			// bottom line stays hidden.
			holder.rl_header.setVisibility(View.VISIBLE);
			holder.tv_bottom.setVisibility(View.GONE);
			holder.ll_country_area.setVisibility(View.GONE);
		} else if (element.isHasChildren() && element.isExpanded()) {

			// 展开状态的图标
			holder.disclosureImg.setImageResource(R.drawable.open);

			// An expanded parent also shows the bottom text under its header.
			holder.rl_header.setVisibility(View.VISIBLE);
			holder.tv_bottom.setVisibility(View.VISIBLE);
			holder.ll_country_area.setVisibility(View.GONE);
		} else if (!element.isHasChildren()) {
			holder.disclosureImg.setImageResource(R.drawable.pointer_right_blue);

			// A leaf hides the header and shows the country area instead; the icon set above is
			// then not visible.
			holder.rl_header.setVisibility(View.GONE);
			holder.ll_country_area.setVisibility(View.VISIBLE);
			holder.tv_bottom.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout rl_header;
		ImageView disclosureImg;
		TextView contentText;

		LinearLayout ll_country_area;
		TextView country_name;
		TextView tv_bottom;

	}
}
