/*
 * Creates the points database file on first use with a single table. The schema has one version,
 * and upgrades leave the table unchanged.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The saved points: table points with the row id and the coordinates as typed text. */
public final class PointsOpenHelper extends SQLiteOpenHelper {
    public PointsOpenHelper(Context context) {
        // Version 1 with the default cursor factory; a higher number would run the empty
        // onUpgrade.
        super(context, "points.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE points (_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT, longitude TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
