/*
 * Opens the xiaoyu.db SQLite file at version 1 and creates one table from the names in
 * TestContract.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//管理SQLite
public class TestDBHelper extends SQLiteOpenHelper {

    //数据库名
    private static final String DATABASE_NAME = "xiaoyu.db";

    //数据库版本号
    private static final int DATABASE_VERSION = 1;


    public TestDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //创建表
        final String SQL_CREATE_ONLINE = "CREATE TABLE IF NOT EXISTS "
                + TestContract.TestEntry.TABLE_NAME
                +"( _id TEXT PRIMARY KEY, "+ TestContract.TestEntry.COLUMN_NAME+" TEXT NOT NULL, "
                + TestContract.TestEntry.UID+ " Text NOT NULL,"+TestContract.TestEntry.PACKAGE_NAME+" TEXT NOT NULL);";

        // Creates a TEXT primary key _id and three NOT NULL text columns, name, uid and
        // packagename; because of IF NOT EXISTS, a second run changes nothing.
        db.execSQL(SQL_CREATE_ONLINE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Calling onCreate again keeps any existing table and its rows as they are, so raising
        // DATABASE_VERSION alone changes no schema.
        onCreate(db);
    }

}
