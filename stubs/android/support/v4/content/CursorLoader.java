// Stand-in for the support library's cursor loader, handing on to android.content.CursorLoader.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends Loader<Cursor> {
  public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {
    super(new android.content.CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder));
  }
}
