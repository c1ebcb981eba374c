/*
 * Content provider that gives the rest of the app SQL access to the single messages table through
 * the "msg" path. Every query, insert, update and delete goes to the same table through the helper
 * from getHelper. Each change that writes at least one row notifies observers of the URI, and
 * query registers its cursor on that URI. Because of this, list views built on these cursors
 * refresh by themselves after MessageService or DbScrubber writes.
 */
package com.valvaria.notifyme;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.valvaria.oink.Logger;
import com.valvaria.oink.OinkApp;

public class MessageProvider extends ContentProvider {
  /**
   * Shared helper, created in onCreate and reused for every call unless getHelper swaps it out.
   */
  private SQLiteOpenHelper dbHelper;
  private UriMatcher uriMatcher;

  @Override
  public boolean onCreate() {
    dbHelper = new MessageDbHelper(getContext());
    return false;
  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    super.attachInfo(context, info);
    String base = "content://" + info.authority + "/";
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    // Only "msg" is registered, as code 0. getTableName ignores the code, so even an unmatched URI
    // (UriMatcher.NO_MATCH) still reaches the messages table.
    uriMatcher.addURI(info.authority, "msg", 0);
  }

  private String getTableName(int code) {
    return "messages";
  }

  /**
   * When the application reports isEnabled, each call builds a new MessageDbHelper instead of
   * using dbHelper. Otherwise all callers share the one created in onCreate.
   */
  private SQLiteOpenHelper getHelper() {
    SQLiteOpenHelper helper;
    if (((OinkApp) getContext().getApplicationContext()).isEnabled()) {
      Logger.warn("provider being tested");
      helper = new MessageDbHelper(getContext());
    }
    else
      helper = dbHelper;
    return helper;
  }

  @Override
  public String getType(Uri uri) {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int code = uriMatcher.match(uri);
    long id = getHelper().getWritableDatabase().insertOrThrow(
        getTableName(code), null, values);
    // Observers of the URI are told about the new row. Cursors returned by query watch the same
    // URI.
    getContext().getContentResolver().notifyChange(uri, null);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
                      String[] selectionArgs, String sortOrder) {
    int code = uriMatcher.match(uri);
    Cursor c = getHelper().getReadableDatabase().query(
        getTableName(code),
        projection, selection, selectionArgs, null, null, sortOrder, null);
    // The cursor watches the request URI, so later notifyChange calls from insert, update or
    // delete on it make the cursor requery.
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
                    String[] selectionArgs) {
    int code = uriMatcher.match(uri);
    int cnt = getHelper().getWritableDatabase().update(
        getTableName(code), values, selection, selectionArgs);
    // Observers are notified only when rows actually changed, so a no-op update causes no refresh.
    if (cnt > 0)
      getContext().getContentResolver().notifyChange(uri, null);
    return cnt;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int code = uriMatcher.match(uri);
    int cnt = getHelper().getWritableDatabase().delete(
        getTableName(code), selection, selectionArgs);
    if (cnt > 0)
      getContext().getContentResolver().notifyChange(uri, null);
    return cnt;
  }
}
