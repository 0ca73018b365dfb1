/*
 * Lists the user's saved items as swipeable rows and lets each row's delete button remove the item
 * on the server and then from the list. getView wraps each inflated row in a SlideView, collapses
 * it, loads the picture and tags the delete button with its MyCollectionInfo. onClick reads that
 * tag, remembers the item in mDeleteInfo and posts a delete request through OperationDispatcher,
 * with this adapter as listener. A progress dialog opened before the request is closed by
 * whichever callback arrives. onResult removes mDeleteInfo from the list only when the result
 * reports status true.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.membercenter.activity.ActivityMyCollections;
import com.dallalix.cits.membercenter.entity.MyCollectionInfo;
import com.dallalix.cits.membercenter.operationhandler.CollectDeleteResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.widget.SlideView;

import java.io.IOException;

public class MyCollectionListAdapter extends ArrayListAdapter<MyCollectionInfo>
		implements View.OnClickListener, OperationListener {

	private LayoutInflater mInflater;
	/**
	 * Holds the item of the row bound last. onClick falls back to it when the clicked view's tag
	 * is not a MyCollectionInfo.
	 */
	private MyCollectionInfo mInfo;
	/**
	 * The item awaiting the server's answer. Only one is tracked, so a second delete started
	 * before the first answer replaces it.
	 */
	private MyCollectionInfo mDeleteInfo;
	/**
	 * Created in showProgressDialog and dismissed by each callback, so the callbacks expect a
	 * request to have created it first.
	 */
	private ProgressDialog progressDialog;
	ViewHolder holder;
	/**
	 * Receives the slide events of every row. It has to be set through setActivity before rows are
	 * created; otherwise each new SlideView gets a null listener.
	 */
	private ActivityMyCollections activity;

	public MyCollectionListAdapter(Activity mContext) {
		super(mContext);
		mInflater = mContext.getLayoutInflater();
	}

	public ActivityMyCollections getActivity() {
		return activity;
	}

	public void setActivity(ActivityMyCollections activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		// For a new row, the inflated layout becomes the content of a fresh SlideView, and the
		// holder looks up its views from that SlideView.
		if (slideView == null) {
			View itemView = mInflater.inflate(
					R.layout.collection_slidelistview_item, null);
			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setOnSlideListener(activity);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		MyCollectionInfo info = getItem(position);
		mInfo = info;
		// Each item keeps a reference to the view now showing it. The row is shrunk so that a
		// recycled view that was slid open appears closed.
		info.slideView = slideView;
		info.slideView.shrink();

		// The image URL is the cits_url string resource plus the picture path, cut before the
		// first "@" when one is present. For example, "img/a.jpg@200w" loads cits_url +
		// "img/a.jpg". An empty path shows the default logo instead.
		if (!StringUtil.isNull(info.getPic_path())) {
			if (info.getPic_path().contains("@")) {
				String subPath = info.getPic_path().substring(0,
						info.getPic_path().indexOf("@"));
				holder.iv.loadBitmap(
						mContext.getString(R.string.cits_url) + subPath,
						BitmapUtil.getDetailPicRandom(), true);
			} else {
				holder.iv.loadBitmap(
						mContext.getString(R.string.cits_url) + info.getPic_path(),
						BitmapUtil.getDetailPicRandom(), true);
			}
		} else {
			holder.iv.setImageResource(R.drawable.default_logo1);
		}
		holder.txt_collection_name.setText(info.getProduct_name());
		// The product type code picks the badge background. Pairs such as "DM" and "1", or "CJ"
		// and "0", share a badge, and an unmatched code sets no background here.
		String product_type = info.getProduct_type();
		if ("DM".equals(product_type) || "1".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.gny_bg);
		} else if ("CJ".equals(product_type) || "0".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.jwy);
		} else if ("PW".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.lypw);
		} else if ("SP".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.lxyp);
		} else if ("FD".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.jd_bg);
		} else if ("ST".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.zyx_bg);
		} else if ("ALX".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.alx);
		} else if ("OC".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.ly);
		} else if ("QZ".equals(product_type)) {
			holder.txt_collection_type.setBackgroundResource(R.drawable.qz);
		}
		// remember which row this delete button belongs to
		holder.delete.setTag(info);
		holder.delete.setOnClickListener(this);
		return slideView;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView identifies the row. The request sends that item's product id
		// together with the logged-in user's id.
		if (v.getTag() instanceof MyCollectionInfo) {
			mInfo = (MyCollectionInfo) v.getTag();
		}
		mDeleteInfo = mInfo;
		requestCollectionDelete(CitsApplication.getInstance().getLoginID(),
				mInfo.getProduct_id());
	}

	@Override
	public void onError(long operationId, Bundle extras, Exception e) {
		LogUtil.V("删除收藏请求出错", e);
		LogUtil.showShortToast(mContext, "删除收藏请求出错");
		progressDialog.dismiss();
	}

	@Override
	public void onError(long operationId, Bundle extras, IOException ioe) {
		LogUtil.V("删除收藏请求出错", ioe);
		LogUtil.showShortToast(mContext, "删除收藏请求出错");
		progressDialog.dismiss();
	}

	@Override
	public void onResult(long operationId, Bundle extras, HandledResult result) {
		progressDialog.dismiss();
		// Success is read from the boolean "status" in the handled result's extras;
		// Bundle.getBoolean gives false when the key is absent.
		boolean status = result.extras.getBoolean("status");
		if (status) {
			LogUtil.showShortToast(mContext, "删除收藏成功");
			// Removes the item whose delete was requested by object match and redraws the list.
			getList().remove(mDeleteInfo);
			notifyDataSetChanged();
		} else {
			LogUtil.showShortToast(mContext, "删除收藏失败");
		}
	}

	@Override
	public void onNotOkay(long operationId, Bundle extras, int statusCode,
			String statusReason) {
		LogUtil.V("删除收藏请求码返回错误:" + statusCode);
		LogUtil.showShortToast(mContext, "删除收藏请求码返回错误:" + statusCode);
		progressDialog.dismiss();
	}

	private void showProgressDialog() {
		progressDialog = ProgressDialog.show(mContext,
				mContext.getString(R.string.request_tip), "请等待...", true, false);
	}

	private void requestCollectionDelete(String login_id, String product_id) {
		String url = mContext.getString(R.string.delete_memeber_favorite_url);
		// The JSON built from the user and product ids is turned by CommonUtil into the posted
		// "cits" value and a "token" value, both derived from the same plain JSON.
		String json = JsonStringWriter.getMyCollectionDeleteJson(login_id,
				product_id);
		LogUtil.V("删除收藏请求Json:" + json);
		String json_cits = CommonUtil.getDesJson(json);
		String token = CommonUtil.getDesToken(json);
		request(url, token, json_cits, CollectDeleteResponseHandler.class);
	}

	private void request(String url, String token, String json_cits,
			Class<? extends Handleable> cls) {
		LogUtil.V("请求URL:" + url);
		// The dialog is opened before the operation is queued, so the callbacks that dismiss it
		// find it already created.
		showProgressDialog();
		PostOperation op = new PostOperation(10, url,
				cls, this, OperationDispatcher.getInstance(CitsApplication
						.getInstance()));
		LogUtil.V("token:" + token);
		LogUtil.V("cits:" + json_cits);
		// Both values are sent as form name-value pairs under the keys "token" and "cits".
		op.addBasicNameValuePairs("token", token);
		op.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				op);
	}

	/**
	 * Child views of the row content, looked up once for each new SlideView and kept in its tag.
	 */
	class ViewHolder {
		public TextView txt_collection_name;
		public TextView txt_collection_type;
		public NetWorkImageView iv;
		public TextView delete;

		ViewHolder(View view) {
			txt_collection_name = (TextView) view
					.findViewById(R.id.txt_collection_name);
			txt_collection_type = (TextView) view
					.findViewById(R.id.txt_collection_type);
			iv = (NetWorkImageView) view.findViewById(R.id.iv);
			delete = (TextView) view.findViewById(R.id.delete);
		}
	}
}
