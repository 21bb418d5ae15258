/*
 * Defines the SQLite database that holds the Push table and creates the table on first open. An
 * upgrade drops and recreates the table, which discards every stored message. PushDao also calls
 * onUpgrade directly to wipe it.
 */
package mirelio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renmeto.util.Logger;

/**
 * 推送消息的数据库帮助类
 * 
 * */
public class PushDbHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "HomeSalesDaTa.db";
	/**
	 * PushId is the autoincrement key that dismissPush and markRead match on. According and Unread
	 * are plain text flags that PushDao writes.
	 */
	final String createTableSql = "create table Push( "
			+ " PushId  integer primary key autoincrement, "
			+ "SendPushID varchar(255)," 
			+ "SendPushName varchar(255), "
			+ "Title  varchar(255), "
			+ "Content varchar(255), "
			+ "SendTime datetime, "
			+ "ReceiveObject varchar(255), "
			+ "Type varchar(255)," 
			+ "MessageLevel varchar(255),"
			+ "HousingId varchar(255),"
			+ "Unread varchar(255),"
			+ "According varchar(255))";


	public PushDbHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.debug("SQL", createTableSql);
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Push");
		onCreate(db);
	}

}
