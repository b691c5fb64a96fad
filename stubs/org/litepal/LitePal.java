/*
 * Stand-in for the LitePal ORM library: models that extend LitePalSupport are stored in one SQLite
 * file, a table per model class created on first use, with the model's String, int and boolean
 * fields (the types the stored models have) as columns and an "id" primary key. Values always
 * travel as ContentValues or selection arguments.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    /**
     * The file name is fixed here, while LitePal reads the database name from its litepal.xml
     * configuration.
     */
    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        LitePal.context = context;
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        tables.clear();
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(getDatabase(modelClass), getTableName(modelClass));
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, null);
    }

    /**
     * conditions[0] is the where clause with "?" placeholders; the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = getDatabase(collection.iterator().next().getClass());
        boolean saved = true;
        db.beginTransaction();
        try {
            for (T model : collection) {
                saved &= model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    /**
     * Opens the database file when needed and creates the model's table on its first use.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            tables.clear();
        }
        String table = getTableName(modelClass);
        // A table that already exists is left as it is, so a field added to the model later gets
        // no column here; LitePal adds columns when the version in litepal.xml is raised.
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumns(modelClass)) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    /** The model's table, quoted for SQL: its class name in lower case. */
    public static String getTableName(Class<?> modelClass) {
        return quote(modelClass.getSimpleName().toLowerCase());
    }

    /**
     * Declared non-static fields of a stored type, from the model class up to LitePalSupport. A
     * field named "id" is the primary key, not a column.
     */
    private static List<Field> getColumns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Fields of other types, such as long, double or Date, are skipped and never
                // stored here, while LitePal maps those to columns as well.
                if (!Modifier.isStatic(field.getModifiers()) && sqlType(field.getType()) != null
                        && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    public static ContentValues toValues(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    static <T extends LitePalSupport> List<T> find(Class<T> modelClass, String selection, String[] selectionArgs) {
        List<T> models = new ArrayList<>();
        List<Field> columns = getColumns(modelClass);
        try (Cursor cursor = getDatabase(modelClass).query(getTableName(modelClass), null,
                selection, selectionArgs, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                // A model's own field named id is never filled here, by find or by save, whereas
                // LitePal puts the row id into it.
                model.assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : columns) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return models;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class) return cursor.getInt(index);
        return cursor.getInt(index) != 0;
    }

    /** The column type of a stored field, or null for a field that is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == boolean.class) return "INTEGER";
        return null;
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }
}
