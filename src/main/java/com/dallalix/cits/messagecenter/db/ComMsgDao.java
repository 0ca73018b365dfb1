/*
 * Opens the default xUtils database once per instance and uses it to save ComMsg rows and to look
 * them up by msgId.
 */
package com.dallalix.cits.messagecenter.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.messagecenter.bean.ComMsg;

/**
 * 已读消息记录(xUtils默认数据库)：打开过详情的消息存入，列表据此把已读标题置灰
 */
public class ComMsgDao {
	private DbUtils dbUtils;

	public ComMsgDao(Context context) {
		dbUtils = DbUtils.create(context);
	}

	/** 记为已读，已存在的不重复存 **/
	public void insertToDB(ComMsg msg) throws DbException {
		// msg.msgId is read first, so a null msg throws NullPointerException; database errors
		// propagate as DbException.
		if (!isExist(msg.msgId)) {
			dbUtils.save(msg);
		}
	}

	public boolean isExist(String msgId) throws DbException {
		ComMsg msg = dbUtils.findFirst(Selector.from(ComMsg.class).where("msgId", "=", msgId));
		return msg != null;
	}
}
