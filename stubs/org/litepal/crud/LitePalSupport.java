/*
 * Stand-in for the LitePal ORM library: base class of stored models. save() inserts the model the
 * first time and updates its row afterwards.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase(getClass());
        String table = LitePal.getTableName(getClass());
        ContentValues values = LitePal.toValues(this);
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        // Only baseObjId takes the new row id here; LitePal also writes it into the model's id
        // field.
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /**
     * Records the row id of a model read from the store, so that save() updates that row.
     */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
