/*
 * Opens the app's SQLite file through SQLiteOpenHelper. When the file is first created, it builds
 * three tables: one for measurements, one for members, and one whose name and columns come from
 * the static fields. onCreate runs only for a new database; later opens reuse the existing schema.
 * onUpgrade, reached once DATABASE_VERSION rises above the stored version, only logs, so schema
 * edits here do not reach existing database files.
 */
package com.bratevel.health.bp.manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.bratevel.health.bp.manager.log.Logger;

/**
 * 数据库操作帮助类
 *
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
 

	public static  String tableName = "myclock";

	public  static String idColumn = "_id";

	public  static String timeColumn = "time";

	public  static String stateColumn = "state";

	public static String repeatColumn = "repet";

	public static String ringColumn = "ring";

	public static String contentColumn = "content";

	/**
	 * Built once at class initialization from the static names above, giving CREATE TABLE myclock
	 * (_id INTEGER PRIMARY KEY,time TEXT,repet TEXT,ring INTEGER,content TEXT,state INTEGER).
	 * Static initializers run in textual order, so those names must stay declared before this
	 * line. Reassigning them later does not change this string.
	 */
	private static final String createTableSql = new StringBuilder().append(
			"CREATE TABLE ").append(tableName).append(" (").append(idColumn)
			.append(" INTEGER PRIMARY KEY,").append(timeColumn).append(
					" TEXT,").append(repeatColumn).append(" TEXT,").append(
					ringColumn).append(" INTEGER,").append(contentColumn)
			.append(" TEXT,").append(stateColumn).append(" INTEGER)").toString();

	/** 数据库name */
	private static final String DATABASE_NAME = "bratevel_health.db";
	/** 数据库version */
	private static final int DATABASE_VERSION = 1;

	/** 构造 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Logger.log("DBHelper", "db is create...");
	}
	
	/** 创建表单  */
	@Override
	public final void onCreate(SQLiteDatabase database) {
		// Each measure row gets an autoincrement local id and keeps measureId, memberId and
		// serverId as text. state defaults to 0 and localDelete to 1 when an insert leaves them
		// out.
		database.execSQL("CREATE TABLE IF NOT EXISTS 'tob_measure' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,'measureId' varchar(100) ,'memberId' varchar(100) ,'serverId' varchar(100) ,'sbpValue' INTEGER ,'dbpValue' INTEGER ,'hhValue' INTEGER ,'deviceId' varchar(100),'info' varchar(4000)"
				+ " ,'state' INTEGER default '0','localDelete' INTEGER default '1','measureHour' varchar(100),type INTEGER default '0'"
				+ ",'measureDate' datetime,'updateDate' datetime)");
		database.execSQL("CREATE TABLE IF NOT EXISTS 'tob_member' ('id'  INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL ,'memberId' varchar(100),'serverId' varchar(100) ,'name' varchar(100),'thumbnailUrl' varchar(150),'thumbnail' varchar(150),'sex'  INTEGER  default '0' ,'height' varchar(10) ,'weight' varchar(10) "
				+ ", 'birthday' varchar(30),'state' INTEGER default '0','localDelete' INTEGER default '1','info' varchar(4000) ,'createdDate' datetime ,'updateDate' datetime,'isChangeThumbnail' INTEGER default '0')");
		
		
		// Unlike the two statements above, this one has no IF NOT EXISTS. That holds because
		// onCreate only runs on a fresh database.
		database.execSQL(createTableSql);
		Logger.log("DBHelper", "table is create...");
 
	}
	@Override
	public final void onOpen(SQLiteDatabase database) {
		super.onOpen(database);
	}
	/** 数据库的升级操作  */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		Logger.log("DBHelper", "db is onUpgrade...");
		 
		
	}

	
}
