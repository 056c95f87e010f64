/*
 * Opens the SQLite database that holds failed payment records and defines its single table, with
 * one row per record holding openid, order id, amount as text, a retry count and a creation time.
 * The short constructor fixes the database name and schema version 2. Moving to any higher version
 * drops the table and recreates it, so all stored rows are lost on upgrade.
 */
package com.garmevex.openapi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PayFailedDbHelper extends SQLiteOpenHelper{
	private final String tag = getClass().getSimpleName();
	
	public PayFailedDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
	public PayFailedDbHelper(Context context) {
		// Raising this version number is what triggers onUpgrade and the table wipe.
		this(context, "zsdk_db_ysdk.db", 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the only key, and orderid has no unique constraint, so duplicate order ids are
		// prevented only by callers checking first.
		String sql = new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS ")
				.append("zsdk_db_table_ysdk_p")
				.append(" (")
				.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append("openid").append(" VARCHAR(255), ")
				.append("orderid").append(" VARCHAR(255), ")
				.append("amount").append(" VARCHAR(50), ")
				.append("count").append(" INTEGER DEFAULT `0`, ")
				.append("create_time").append(" VARCHAR(13))").toString();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop then recreate: onCreate runs again on the empty database to rebuild the current
		// schema.
		if (newVersion > oldVersion) {
			String sql = new StringBuffer().append("DROP TABLE IF EXISTS ").append("zsdk_db_table_ysdk_p").toString();
			db.execSQL(sql);
			onCreate(db);
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onDowngrade(db, oldVersion, newVersion);
	}
}
