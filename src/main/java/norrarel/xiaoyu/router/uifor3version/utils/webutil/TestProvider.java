/*
 * Exposes one SQLite table through a ContentProvider, passing every call straight to the database
 * opened by TestDBHelper. The uri argument is not consulted by query, update or delete, so every
 * uri that reaches this provider acts on the same table. selection and selectionArgs go to SQLite
 * unchanged. onCreate must run before any other call, because it creates the helper.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * TestContract 的 "online" 表（TestDBHelper 的数据库）对外的读写：content://com.melvedor/online
 */
public class TestProvider extends ContentProvider {
    private TestDBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new TestDBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null is passed for groupBy and having, so callers cannot group results.
        return dbHelper.getReadableDatabase().query(TestContract.TestEntry.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(TestContract.TestEntry.TABLE_NAME, null, values);
        // SQLite reports a failed insert as -1, which becomes a null uri. Otherwise buildUri turns
        // the new row id into a uri.
        return id < 0 ? null : TestContract.TestEntry.buildUri(id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(TestContract.TestEntry.TABLE_NAME, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(TestContract.TestEntry.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
