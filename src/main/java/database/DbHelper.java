/*
 * Adds saved points to the points table. Each insertPoint call gets the writable database through
 * PointsOpenHelper and stores both coordinates as the strings given, unparsed.
 */
package database;

import android.content.ContentValues;
import android.content.Context;

public final class DbHelper {
    public final PointsOpenHelper openHelper;

    public DbHelper(Context context) {
        // Building the helper does not open the database; the first getWritableDatabase call does.
        openHelper = new PointsOpenHelper(context);
    }

    /** Returns the new row id, or -1 when the insert fails. */
    public long insertPoint(String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        return openHelper.getWritableDatabase().insert("points", null, values);
    }
}
