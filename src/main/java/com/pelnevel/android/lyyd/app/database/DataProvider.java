/*
 * Serves one SQLite table through a ContentProvider. Every query, insert, update and delete goes
 * to the message table whatever the Uri's path, and each write notifies observers of the Uri it
 * was given, so cursors watching mUri reload. The helper opens the database lazily and creates the
 * table on first access.
 */
package com.pelnevel.android.lyyd.app.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The messages pushed to this device, in SQLite: _id is the message id, receiver the push alias
 * it came to, isRead "0" or "1".
 */
public class DataProvider extends ContentProvider {

	public static final Uri mUri = Uri.parse("content://com.pelnevel.android.lyyd.app.provider/message");
	private static final String TABLE = "message";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// Version 1; the file and table are created only when no message.db exists yet.
		helper = new SQLiteOpenHelper(getContext(), "message.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// _id is the primary key, so a second message with the same id is not inserted.
				db.execSQL("create table message(_id text primary key, receiver text, title text, content text,"
						+ " send_time text, message_type text, isRead text default '0')");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		helper.getWritableDatabase().insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// Appends the row's own id: _id "12" on mUri gives mUri with /12 appended.
		return Uri.withAppendedPath(uri, values.getAsString("_id"));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		// Notifies observers even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
