/*
 * Process-wide store for failed payment records in the table built by PayFailedDbHelper. Each
 * operation opens the writable database, catches SQLException, prints it, and reports failure with
 * a neutral value instead of throwing: -1 from insert, false from hasOrder, null from getAll, and
 * no change from delete or increment. Queries match rows by orderid alone. PayFailedHelper calls
 * hasOrder first, then either incrementCount or insert.
 */
package com.garmevex.openapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garmevex.sdklib.utils.IOUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.util.ArrayList;
import java.util.List;

public class PayFailedStore {
	private final String tag = getClass().getSimpleName();
	private PayFailedDbHelper dbHelper;
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static PayFailedStore instance;
	
	private PayFailedStore(Context context) {
		dbHelper = new PayFailedDbHelper(context);
	}
	
	static PayFailedStore getInstance(Context context) {
		if (instance == null) {
			synchronized (PayFailedStore.class) {
				if (instance == null) {
					// Keeps the application context, so the singleton does not hold on to the
					// first caller's Activity.
					instance = new PayFailedStore(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * 读取指定实例的日志tag
	 */
	static String getTag(PayFailedStore store) {
		return store.tag;
	}

	/**
	 * 支付失败的记录请插入 
	 */
	long insert(PayFailedInfo info) {
		if (info == null) {
			return -1;
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("openid", info.getOpenId());
			values.put("orderid", info.getOrderId());
			values.put("amount", info.getAmount());
			// Wall-clock time in milliseconds stored as text. count is not written, so it takes
			// the column default.
			values.put("create_time", String.valueOf(System.currentTimeMillis()));
			// Returns the new row id, or -1 when SQLite rejects the insert.
			return db.insert("zsdk_db_table_ysdk_p", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * 获取所有支付失败记录，没有记录时返回null
	 */
	List<PayFailedInfo> getAll() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = new StringBuffer()
					.append("SELECT * FROM ")
					.append("zsdk_db_table_ysdk_p")
					.toString();
			Cursor cursor = db.rawQuery(sql, null);
			// Stays null for an empty table, so callers must check for null rather than for an
			// empty list.
			List<PayFailedInfo> pfList = null;
			if (cursor != null && cursor.getCount() > 0) {
				ZLog.e(tag, "ysdk getPayFailedLists not null");
				pfList = new ArrayList<PayFailedInfo>();
				while (cursor.moveToNext()) {
					pfList.add(new PayFailedInfo(
							cursor.getString(cursor.getColumnIndex("openid")),
							cursor.getString(cursor.getColumnIndex("orderid")),
							cursor.getString(cursor.getColumnIndex("amount")),
							cursor.getString(cursor.getColumnIndex("create_time")),
							cursor.getInt(cursor.getColumnIndex("count"))
							));
				}
			}
			// Closed on the success path before returning. Columns are read by name, so the order
			// of columns in the table does not matter.
			IOUtils.closeCursor(cursor);
			return pfList;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 删除对应订单的记录
	 * @param orderId 订单ID
	 */
	void deleteByOrderId(String orderId) {
		if (StringUtils.isEmpty(orderId)) {
			return;
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes every row with this order id, including any duplicates.
			db.delete("zsdk_db_table_ysdk_p", new StringBuffer().append("orderid").append("=?").toString(), 
					new String[]{orderId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 是否已有该订单
	 */
	boolean hasOrder(String orderId) {
		if (StringUtils.isEmpty(orderId)) {
			return false;
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = new StringBuffer().append("SELECT * FROM ")
					.append("zsdk_db_table_ysdk_p")
					.append(" WHERE ").append("orderid").append("=?").toString();
			Cursor cursor = db.rawQuery(sql, new String[]{orderId});
			// moveToNext succeeds only if at least one row matched. The cursor is closed on both
			// branches.
			if (cursor != null && cursor.moveToNext()) {
				IOUtils.closeCursor(cursor);
				return true;
			}
			IOUtils.closeCursor(cursor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 将该订单的count+1
	 * @param orderId 需要修改的订单ID
	 */
	void incrementCount(String orderId) {
		if (StringUtils.isEmpty(orderId)) {
			return;
		}
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = new StringBuffer().append("UPDATE ").append("zsdk_db_table_ysdk_p")
					.append(" SET ").append("count").append("=")
					.append("count").append("+1")
					.append(" WHERE ").append("orderid")
					.append("=?")
					.toString();
			// Order id is bound as a parameter. When no row matches, nothing changes and no error
			// is raised.
			db.execSQL(sql, new Object[]{orderId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
