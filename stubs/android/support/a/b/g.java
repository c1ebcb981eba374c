// Stand-in for the support library's cursor loader (ProGuard-renamed), handing on to android.content.CursorLoader.
package android.support.a.b;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class g extends n<Cursor> {
  public g(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
           String sortOrder) {
    super(new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder));
  }
}
