/*
 * Keeps one row per account in a single SQLite table and reads or writes each column by account
 * name. Lookups go through first, which undoes doubled quotes in the key and returns the oldest
 * matching row's value. Setters go through set, which updates every row with that name. insert and
 * delete take names as typed, while the getters, setters and nameandnumber take the doubled form
 * the screens send.
 */
package com.demo.ChuangGo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账号数据库：一个账号（报警主机）一行，按 book_name 查找。
 * The screens double each single quote of a name or zone before they call (their escapeQuotes
 * method); values are bound as parameters here, so a doubled quote is turned back into one.
 */
public class DBhelp extends SQLiteOpenHelper {
	private static final String TABLE = "books";

	public DBhelp(Context context) {
		// Database file "chuango.db" at schema version 1; onCreate runs only when the file does
		// not yet exist.
		super(context, "chuango.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column but _id is TEXT, so values such as delay or volume are stored and returned
		// as strings.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " book_name TEXT, number TEXT, arm TEXT, phone TEXT, yuyan TEXT,"
				+ " zone1 TEXT, zone2 TEXT, zone3 TEXT, zone4 TEXT, delay TEXT, volunm TEXT,"
				+ " ring TEXT, find1 TEXT, find2 TEXT, find3 TEXT, find4 TEXT, find5 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Example: "Mum''s house" becomes "Mum's house"; a string with no doubled quote comes back
	 * unchanged.
	 */
	private static String unquote(String s) {
		return s == null ? null : s.replace("''", "'");
	}

	/** The first value of column in the rows where where = arg, or null. */
	private String first(String column, String where, String arg) {
		// A null key returns null without querying, which is why Number(null) and the other
		// getters give null.
		if (arg == null) {
			return null;
		}
		// Ordering by _id makes the first-added row win when several rows share the key.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { column },
				where + "=?", new String[] { unquote(arg) }, null, null, "_id");
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private String get(String column, String name) {
		return first(column, "book_name", name);
	}

	private void set(String column, String value, String name) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// An unknown name matches no row, so nothing is written and no error is raised.
		getWritableDatabase().update(TABLE, values, "book_name=?", new String[] { unquote(name) });
	}

	/** 所有账号，按添加顺序 */
	public Cursor select() {
		// Returns all columns; the caller owns the cursor and must close it.
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
	}

	/** name and number come as typed, without doubled quotes. */
	public void insert(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("book_name", name);
		values.put("number", number);
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** name comes as shown in the list, without doubled quotes. */
	public void delete(String name) {
		// Unlike the lookups this does not unquote, so a name in doubled form would match no row.
		getWritableDatabase().delete(TABLE, "book_name=?", new String[] { name });
	}

	/** A stored account name, or null when there is none. */
	public String Hostname() {
		// Limited to one row ordered by _id, so it returns the oldest account; the tests use its
		// null result to check that the table is empty.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "book_name" }, null,
				null, null, null, "_id", "1");
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public String Hostname(String name) {
		return get("book_name", name);
	}

	public String Hostnumber(String number) {
		// Looks up by number instead of name and returns the number itself, so a non-null result
		// means a row already holds that number.
		return first("number", "number", number);
	}

	/** The account's row id, or "" when there is no such account. */
	public String ID(String name) {
		// Example: no row named "Shop" gives "" instead of null.
		String id = get("_id", name);
		return id == null ? "" : id;
	}

	public void nameandnumber(String name, String number, String id) {
		ContentValues values = new ContentValues();
		values.put("book_name", unquote(name));
		values.put("number", unquote(number));
		// Matches by row id, so the renamed row keeps its _id; name and number are unquoted, but
		// id is bound as given.
		getWritableDatabase().update(TABLE, values, "_id=?", new String[] { id });
	}

	public String Number(String name) {
		return get("number", name);
	}

	public String ARM(String name) {
		return get("arm", name);
	}

	/**
	 * Values for arm, phone, yuyan, delay, volunm, ring and find1 to find5 are stored as given;
	 * only the zone setters unquote the value.
	 */
	public void ARM(String value, String name) {
		set("arm", value, name);
	}

	public void PHONE(String value, String name) {
		set("phone", value, name);
	}

	public String YuYan(String name) {
		return get("yuyan", name);
	}

	public void YuYan(String value, String name) {
		set("yuyan", value, name);
	}

	public String ZONE1(String name) {
		return get("zone1", name);
	}

	public String ZONE2(String name) {
		return get("zone2", name);
	}

	public String ZONE3(String name) {
		return get("zone3", name);
	}

	public String ZONE4(String name) {
		return get("zone4", name);
	}

	/**
	 * Zone texts arrive in doubled form and are unquoted before storage, so "Bob''s room" is
	 * stored as "Bob's room".
	 */
	public void updatezone1(String zone, String name) {
		set("zone1", unquote(zone), name);
	}

	public void updatezone2(String zone, String name) {
		set("zone2", unquote(zone), name);
	}

	public void updatezone3(String zone, String name) {
		set("zone3", unquote(zone), name);
	}

	public void updatezone4(String zone, String name) {
		set("zone4", unquote(zone), name);
	}

	public String delay(String name) {
		return get("delay", name);
	}

	public void delay(String value, String name) {
		set("delay", value, name);
	}

	public String volunm(String name) {
		return get("volunm", name);
	}

	public void volunm(String value, String name) {
		set("volunm", value, name);
	}

	public String ring(String name) {
		return get("ring", name);
	}

	public void ring(String value, String name) {
		set("ring", value, name);
	}

	/**
	 * update1 to update5 write find1 to find5 in the same slot order these getters read.
	 */
	public String find1(String name) {
		return get("find1", name);
	}

	public String find2(String name) {
		return get("find2", name);
	}

	public String find3(String name) {
		return get("find3", name);
	}

	public String find4(String name) {
		return get("find4", name);
	}

	public String find5(String name) {
		return get("find5", name);
	}

	public void update1(String phone, String name) {
		set("find1", phone, name);
	}

	public void update2(String phone, String name) {
		set("find2", phone, name);
	}

	public void update3(String phone, String name) {
		set("find3", phone, name);
	}

	public void update4(String phone, String name) {
		set("find4", phone, name);
	}

	public void update5(String phone, String name) {
		set("find5", phone, name);
	}
}
