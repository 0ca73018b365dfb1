/*
 * Backs a list of swipeable message rows and deletes one message through a server request. getView
 * binds each ComMsg to a recycled SlideView row and tags the row's delete button with that
 * message. Tapping delete stores the message in msg, shows a blocking progress dialog and posts a
 * delete request with this adapter as listener. Each reply callback dismisses the dialog, and only
 * a success status removes msg from the list and redraws it.
 */
package com.dallalix.cits.messagecenter.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.messagecenter.BaseMessageFragment;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.messagecenter.bean.DeleteComMsgResponse;
import com.dallalix.cits.messagecenter.db.ComMsgDao;
import com.dallalix.cits.messagecenter.operationhandler.MessageDeleteResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.SlideView;

import java.io.IOException;
import java.util.List;

public class MessageListAdapter extends BaseAdapter implements View.OnClickListener,
		OperationListener {

	public List<ComMsg> getModes() {
		return modes;
	}

	public void setModes(List<ComMsg> modes) {
		this.modes = modes;
	}

	/**
	 * Kept as the very object passed to setModes, so removals in onResult also change the caller's
	 * list.
	 */
	private List<ComMsg> modes;
	private Context context;
	private ComMsgDao dao;
	/**
	 * Becomes the slide listener of each newly built row, so it must be set before the list first
	 * asks for views.
	 */
	private BaseMessageFragment messageFragment;
	ViewHolder holder;
	/**
	 * Replaced by showProgressDialog on every request and dismissed by whichever callback answers
	 * it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Holds the message last tapped in onClick. onResult removes whatever
	 * this holds when the reply arrives.
	 */
	private ComMsg msg;

	public BaseMessageFragment getMessageFragment() {
		return messageFragment;
	}

	public void setMessageFragment(BaseMessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	public MessageListAdapter(Context context, ComMsgDao dao) {
		this.context = context;
		this.dao = dao;
	}

	public int getCount() {
		return (modes != null && modes.size() > 0 ? modes.size() : 0);
	}

	public Object getItem(int position) {
		// Null and empty lists both mean zero rows in getCount and a null item here; otherwise
		// position must be inside the list.
		return (modes != null && modes.size() > 0 ? modes.get(position) : null);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this method returns is a SlideView.
		SlideView slideView = (SlideView) convertView;
		if (slideView == null) {
			// A new row wraps the inflated item layout in a SlideView and caches its child views
			// in a ViewHolder kept as the tag, so recycled rows skip the lookups.
			View itemView = LayoutInflater.from(context).inflate(
					R.layout.message_list_item, null);
			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setOnSlideListener(messageFragment);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		if (modes != null && modes.size() > 0) {
			ComMsg msg = modes.get(position);
			if (msg != null) {
				// The message keeps a reference to its current row, and shrink runs on every bind
				// whatever state the reused row was left in.
				msg.slideView = slideView;
				msg.slideView.shrink();
				try {
					// Titles of messages the dao reports as existing are grey, others black; after
					// a DbException the colour stays as the recycled row had it.
					boolean exist = dao.isExist(msg.msgId);
					if (exist) {
						holder.title
								.setTextColor(context.getResources().getColor(
										R.color.mesg_gray));
					} else {
						holder.title
								.setTextColor(context.getResources().getColor(
										R.color.black));
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				holder.title.setText(msg.detailedTitle);
				holder.time.setText(msg.pushTime);
				holder.content.setText(msg.detailedText);
				// remember which message this row's delete button belongs to
				holder.delete.setTag(msg);
				holder.delete.setOnClickListener(this);
			}
		}
		return slideView;
	}

	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView content;
		public TextView delete;

		ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.tv_msg_title);
			time = (TextView) view.findViewById(R.id.tv_msg_time);
			content = (TextView) view.findViewById(R.id.tv_msg_content);
			delete = (TextView) view.findViewById(R.id.delete);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the ComMsg attached in getView, so the click resolves to the message whose
		// button was pressed.
		msg = (ComMsg) v.getTag();
		requestMessageDelete(CitsApplication.getInstance().getLoginID(),
				msg.msgId);
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		LogUtil.showShortToast(context, "删除请求出错");
		progressDialog.dismiss();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.showShortToast(context, "删除请求出错");
		progressDialog.dismiss();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		progressDialog.dismiss();
		DeleteComMsgResponse response = (DeleteComMsgResponse) result.obj;
		// Only a commonStatus of "0" counts as success; any other value, null included, leaves the
		// list untouched.
		if ("0".equals(response.mesgInfo.commonStatus)) {
			LogUtil.showShortToast(context, "删除成功");
			getModes().remove(msg);
			notifyDataSetChanged();
		}else{
			LogUtil.showShortToast(context, "删除失败");
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.showShortToast(context, "删除请求码返回错误:" + code);
		progressDialog.dismiss();
	}

	/**
	 * 显示 ProgressDialog
	 */
	private void showProgressDialog() {
		// Indeterminate and not cancelable, so the dialog stays up until a listener callback
		// dismisses it.
		progressDialog = ProgressDialog.show(context,
				context.getString(R.string.request_tip), "请等待...", true, false);
	}

	/**
	 * 删除消息 请求
	 */
	private void requestMessageDelete(String loginId, String msg_id) {
		String get_message_delete_url = context
				.getString(R.string.get_message_delete_url);
		// The body carries the login id and message id; the reply handler's result must be a
		// DeleteComMsgResponse, which onResult casts to.
		String json = JsonStringWriter.getMessageDeleteJson(loginId, msg_id);
		request(get_message_delete_url, json, MessageDeleteResponseHandler.class);
	}

	/**
	 * POST方式请求
	 * 
	 * @param url
	 *            请求地址
	 * @param json_str
	 *            请求字符串
	 * @param handlerClass
	 *            返回handler
	 */
	public void request(String url, String json_str,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		showProgressDialog();
		// The dialog is already shown before dispatch, and passing this adapter as the
		// OperationListener sends the reply to onResult, onError or onNotOkay.
		PostOperation operation = new PostOperation(10, url, handlerClass,
				this, OperationDispatcher.getInstance(CitsApplication
						.getInstance()));
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				operation);
	}

}
