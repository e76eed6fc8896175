/*
 * Exposes two SQLite tables, the cached start pages and the push messages, through a content
 * provider. MATCHER maps each content URI to its table. Query, insert, update and delete run
 * directly on that table with the caller's selection, and each insert, update and delete notifies
 * observers of the URI. DbHelper opens weburl.db on first use and creates both tables then.
 */
package com.veldalio.beautifulchina.mvp.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 本地数据：缓存的闪屏页（startuppage）与推送消息（message）两张表。
 * startuppage columns: _id, title, img_url, link_url, type (img_url is column 2).
 * message columns: _id, title, content, url, type, time, isbrowsed (0 unread, 1 read).
 */
public class WebURLContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.veldalio.beautifulchina.provider";

    private static final String TABLE_STARTUPPAGE = "startuppage";
    private static final String TABLE_MESSAGE = "message";

    public static final Uri STARTUPPAGE_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_STARTUPPAGE);
    public static final Uri MESSAGE_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_MESSAGE);

    private static final int STARTUPPAGE = 1;
    private static final int MESSAGE = 2;

    /**
     * Only the two bare table paths match. A path with a row id, such as .../message/5, gives
     * NO_MATCH, and table then throws.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, TABLE_STARTUPPAGE, STARTUPPAGE);
        MATCHER.addURI(AUTHORITY, TABLE_MESSAGE, MESSAGE);
    }

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * Every operation calls this first, so an unknown URI fails with IllegalArgumentException
     * before the database is touched.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case STARTUPPAGE:
                return TABLE_STARTUPPAGE;
            case MESSAGE:
                return TABLE_MESSAGE;
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // There is no grouping or having. Projection, selection and sort order pass through
        // unchanged, so a null projection returns all columns.
        Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Lets observers of this cursor hear about later changes notified on the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Both tables are reported as directory types, for example
        // vnd.android.cursor.dir/com.veldalio.beautifulchina.provider.message.
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and the returned URI
        // then ends in -1. Otherwise it ends in the new _id.
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // onCreate runs only when the database file is first created. An edited CREATE
            // statement therefore reaches only new databases, and existing ones keep their tables
            // while the version stays 1.
            super(context, "weburl.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id autoincrement keeps ids rising, and SplashBiz relies on this to pick the newest
            // start page.
            db.execSQL("CREATE TABLE " + TABLE_STARTUPPAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT, img_url TEXT, link_url TEXT, type INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT, content TEXT, url TEXT, type TEXT, time TEXT, isbrowsed INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
