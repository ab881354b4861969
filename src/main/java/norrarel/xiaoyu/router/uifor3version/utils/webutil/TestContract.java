/*
 * Names a content URI, a table and its columns, so the database helper and URI builders share one
 * set of strings. CONTENT_URI is the authority URI with the path online appended.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class TestContract {
  protected static final String CONTENT_AUTHORITY = "com.melvedor";
  protected static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

  protected static final String PATH_TEST = "online";//指定认证的内容

  public static final class TestEntry implements BaseColumns {

    //指定认证的uri
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
        .appendPath(PATH_TEST)
        .build();

    //指定表名
    protected static final String TABLE_NAME = "xiaoyu2";

    //指定列名
    public final static String COLUMN_NAME = "name";
    public final static String UID = "uid";
    public final static String PACKAGE_NAME = "packagename";

    /**
     * Appends the row id as the last path segment, so id 5 gives CONTENT_URI followed by /5.
     */
    protected static Uri buildUri(long id) {

      return ContentUris.withAppendedId(CONTENT_URI, id);
    }

  }
}
