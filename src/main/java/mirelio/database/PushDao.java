/*
 * Keeps push messages in the Push table, using one writable and one readable handle that the
 * constructor opens and every method reuses. savePush first asks hasPush whether a row with the
 * same SendTime, Title and Content exists, and inserts only if there is none. Removal is soft:
 * dismissPush sets According to "0", and loadPushes returns only rows with According "1", newest
 * SendTime first. clearPushes instead empties the table and recreates it. Apart from the
 * constructor, the methods wrap their database work in try/catch and report the outcome through
 * their return value.
 */
package mirelio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.renmeto.util.Logger;
import cn.renmeto.util.StringUtil;
import mirelio.model.PushMessage;

/*消息推送数据*/
public class PushDao {
	private PushDbHelper dbHelper;
	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;
	private final String TAG="SaveDataUtils";
	private Context context;
	/**
	 * hasPush and loadPushes share this field, and each overwrites it with the query it is about
	 * to log and run.
	 */
	private String lastSql;
	
	public PushDao(Context context) {
		this.context=context;
		// Opening with version 3 makes SQLiteOpenHelper run onCreate for a new database file. For
		// an older stored version it runs onUpgrade, which drops and recreates Push.
		dbHelper = new PushDbHelper(context, 3);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}
	/**
	 * 保存推送消息，已存在则不添加
	 */
	public Boolean savePush(PushMessage pushmesage) {
		Boolean hasFinish = false;
		// If the lookup itself fails, hasPush answers true, so the insert is skipped and savePush
		// returns false.
		if(!hasPush(pushmesage)){
			try{
				ContentValues values = new ContentValues();
				
				values.put("SendPushID",pushmesage.getSendPushId());
				values.put("SendPushName",pushmesage.getSendPushName());
				values.put("Title",pushmesage.getTitle());
				values.put("Content",pushmesage.getContent());
				values.put("SendTime",pushmesage.getSendTime());
				values.put("ReceiveObject",pushmesage.getReceiveObject());
				values.put("Type",pushmesage.getType());
				values.put("MessageLevel",pushmesage.getMessageLevel());
				values.put("HousingId",pushmesage.getHousingId());
				values.put("Unread",pushmesage.getUnread());
				// A new row starts as "1", the value loadPushes filters on; dismissPush later
				// changes it to "0".
				values.put("According", "1");//1表示存在
				System.out.println("ss"+pushmesage.toString());
				writableDb.insert("Push", null, values);
				
				
				
				Logger.debug(TAG, "添加成功");
				hasFinish = true;
			}
			catch(Exception ex){
				Logger.debug(TAG, "添加失敗");
			}
		}
		else{
			Logger.debug(TAG, "有这个数据");
		}
	
		return hasFinish;

	}
	
	/**
	 * 消息推送查询数据，查询出错时按已存在处理
	 */
	public Boolean hasPush(PushMessage pushmessage) {
		Boolean hasPush = false;
		List<PushMessage> listPush = new ArrayList<PushMessage>();
		try{
			// A row counts as a duplicate only when all three columns are equal. String.valueOf
			// turns a null field into the text "null", which is compared as text, not matched
			// against SQL NULL.
			lastSql = "select * from Push where SendTime=? and  Title=? and Content=?";
			Logger.debug(TAG, lastSql);
		
			Cursor cursor = readableDb
				.rawQuery(lastSql, new String[] {
						String.valueOf(pushmessage.getSendTime()),
						String.valueOf(pushmessage.getTitle()),
						String.valueOf(pushmessage.getContent()) });
			try {
			
			while (cursor.moveToNext()) {
				PushMessage p=new PushMessage( 
						cursor.getString(cursor.getColumnIndex("PushId")),
						cursor.getString(cursor.getColumnIndex("SendPushID")),
						cursor.getString(cursor.getColumnIndex("SendPushName")),
						cursor.getString(cursor.getColumnIndex("Title")), 
						cursor.getString(cursor.getColumnIndex("Content")), 
						cursor.getString(cursor.getColumnIndex("SendTime")), 
						cursor.getString(cursor.getColumnIndex("ReceiveObject")), 
						cursor.getString(cursor.getColumnIndex("Type")),  
						cursor.getString(cursor.getColumnIndex("MessageLevel")),
						cursor.getString(cursor.getColumnIndex("HousingId")),
						cursor.getString(cursor.getColumnIndex("Unread")));
				String a=cursor.getString(cursor.getColumnIndex("According"));
				Logger.debug(TAG, "According:"+a);
				p.setAccording(a);
				listPush.add(p);			
			}
			
			} finally {
				// Closing in finally releases the cursor even when reading a column throws.
				cursor.close();
			}
			// Any match counts, including rows dismissed with According "0", so a dismissed
			// message is not saved again.
			if(listPush.size()>0){
				Logger.debug(TAG, "isNewslistPush:"+listPush.toString());
				hasPush=true;    
			}		
		}
		catch(Exception ex){
			Logger.debug(TAG, "isNews报错");
			// An error is reported as "already present", which keeps savePush from inserting.
			hasPush=true;
		}
		
		return hasPush;
	}
	
	
	/**
	 * 查询数据
	 */
	public List<PushMessage> loadPushes(String unread) {
		List<PushMessage> listPush = new ArrayList<PushMessage>();
		try {
			String[] args = null;
			// When StringUtil.isEmpty accepts the filter, every visible row is returned. Otherwise
			// Unread must equal it exactly, so passing the "已读" text that markRead writes selects
			// only read messages.
			if (!StringUtil.isEmpty(unread)) {
				lastSql = "select * from Push where Unread=? and According='1' order by SendTime DESC";
				args = new String[] { unread };
			} else {// 查询全部
				lastSql = String.format("select * from Push where According='1' order by SendTime DESC");
			}

			Logger.debug(TAG, lastSql);

			// args stays null for the unfiltered query, which has no placeholders.
			Cursor cursor = readableDb.rawQuery(lastSql, args);
			try {
			while (cursor.moveToNext()) {
				PushMessage p=new PushMessage( 
						cursor.getString(cursor.getColumnIndex("PushId")),
						cursor.getString(cursor.getColumnIndex("SendPushID")),
						cursor.getString(cursor.getColumnIndex("SendPushName")),
						cursor.getString(cursor.getColumnIndex("Title")), 
						cursor.getString(cursor.getColumnIndex("Content")), 
						cursor.getString(cursor.getColumnIndex("SendTime")), 
						cursor.getString(cursor.getColumnIndex("ReceiveObject")), 
						cursor.getString(cursor.getColumnIndex("Type")),  
						cursor.getString(cursor.getColumnIndex("MessageLevel")),
						cursor.getString(cursor.getColumnIndex("HousingId")),
						cursor.getString(cursor.getColumnIndex("Unread")));
				String a=cursor.getString(cursor.getColumnIndex("According"));
				Logger.debug(TAG, "According:"+a);
				p.setAccording(a);
				listPush.add(p);
			}
			} finally {
				cursor.close();
			}
			Logger.debug(TAG, "getNews返回数据" + listPush.toString());
		} catch (Exception ex) {
			Logger.debug(TAG, "空");
			System.out.println("ss 空");
			// Rows read before a failure are dropped, so to the caller an error looks the same as
			// having no messages.
			listPush = new ArrayList<PushMessage>();
		}
		return listPush;
	}
	
	

	/**
	 * 清空推送数据库所有数据
	 */
	public Boolean clearPushes() {
		Boolean hasFinish = false;
		try {
			String sql = String.format("delete from Push");
			writableDb.execSQL(sql);
			// After the delete, onUpgrade drops and recreates Push, leaving an empty table with
			// the schema from createTableSql.
			dbHelper.onUpgrade(writableDb, 3, 3);
			hasFinish=true;
		} catch (Exception ex) {
			hasFinish=false;
		}
		return hasFinish;
	}
	
	
	/**
	 * 删除指定推送数据（标记为不存在）
	 */
	public Boolean dismissPush(String pushId) {
		Boolean hasFinish=false;
		try {
			try{
				ContentValues values = new ContentValues();
				values.put("According", "0");// 0表示不存在
				String[] whereArgs = new String[1];
				whereArgs[0] = pushId;// 根据主键id将表Push中的数据标记为不存在
				try {
					 // An id that matches no row updates nothing and still yields true.
					 writableDb.update("Push", values, "PushId=?",whereArgs);
					 hasFinish=true;
				}catch(Exception ex){
					 hasFinish=false;
				}
				
			}catch(Exception ex){
				hasFinish=false;
			}
			
			
		} catch (Exception ex) {
			hasFinish=false;
		}
		return hasFinish;
	}
	
	/**
	 * 将指定推送消息标记为已读
	 */
	public Boolean markRead(String PushId){
		Boolean hasFinish=false;
		ContentValues values = new ContentValues();
		values.put("Unread", "已读");
		String[] whereArgs = new String[1];
		whereArgs[0] = PushId;// 根据主键id将表Push中的数据标记为已读
		try {
			// As in dismissPush, an unknown id changes no row and still returns true.
			writableDb.update("Push", values, "PushId=?",whereArgs);
			hasFinish=true;
		}catch(Exception ex){
			hasFinish=false;
		}
		return hasFinish;
		
		
	}
}
