// Small working replacement for the LitePal ORM: keeps the context and opens the one database
// file ("litepal.db") that DataSupport uses.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        LitePal.context = context;
        helper = null;
    }

    /** The database; each model's table is created by DataSupport on use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // The name and version are fixed here; the library reads them from litepal.xml.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
