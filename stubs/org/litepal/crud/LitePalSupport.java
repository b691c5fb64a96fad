/*
 * Stand-in for the LitePal ORM library: base class of stored models. save() inserts the model the
 * first time and updates its row afterwards.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase(getClass());
        String table = "\"" + LitePal.getTableName(getClass()) + "\"";
        ContentValues values;
        try {
            values = LitePal.toValues(this);
        } catch (IllegalAccessException e) {
            return false;
        }
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        assignBaseObjId(id);
        return true;
    }

    /**
     * Records the row id, also in the model's own "id" field when it declares one. Used by the store.
     */
    public void assignBaseObjId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == long.class) {
                    field.setLong(this, id);
                } else if (field.getType() == int.class) {
                    field.setInt(this, (int) id);
                }
                return;
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // look in the superclass
            }
        }
    }
}
