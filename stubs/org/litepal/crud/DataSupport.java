// Small working replacement for LitePal's DataSupport over Android's SQLiteDatabase: a table per
// model class (named after the class) with an auto "id" column and a column per declared non-static
// String, boolean (0/1), int or long field; values always passed as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** The row with the highest id, or null when the table is empty. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "id desc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts this object as a new row and keeps the row's id. */
    public boolean save() {
        // Always inserts a new row, even for an object that was saved before, whereas LitePal's
        // save() updates the existing row in that case.
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            putValue(values, field, fieldValue(field, this));
        }
        baseObjId = db.insert(getClass().getSimpleName(), null, values);
        for (Field field : columns(getClass())) {
            if (field.getName().equals("id")) {
                setValue(field, this, baseObjId);
            }
        }
        return baseObjId != -1;
    }

    /**
     * Sets, in every row matching conditions (a where clause and its arguments, none for all rows),
     * the fields of this object that hold a non-default value (not null, false or 0).
     */
    public int updateAll(String... conditions) {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            Object value = fieldValue(field, this);
            if (!field.getName().equals("id") && value != null && !value.equals(false)
                    && !(value instanceof Number && ((Number) value).longValue() == 0)) {
                putValue(values, field, value);
            }
        }
        if (values.size() == 0) {
            return 0;
        }
        return db.update(getClass().getSimpleName(), values, whereClause(conditions), whereArgs(conditions));
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = table(modelClass);
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(modelClass.getSimpleName(), null, whereClause(conditions), whereArgs(conditions),
                null, null, orderBy, limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        setValue(field, row, cursor.getString(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        setValue(field, row, cursor.getInt(index) != 0);
                    } else {
                        setValue(field, row, cursor.getLong(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The database, with the model's table created if it does not exist yet. */
    static SQLiteDatabase table(Class<?> modelClass) {
        // Creates the table from the model class on first use, while LitePal builds its tables
        // from the classes mapped in litepal.xml; an existing table is never altered here when
        // fields are added later.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** The model's declared non-static String, boolean, int and long fields, superclasses included. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // Fields of any other type, such as float, double or Date, are silently left out here,
        // though LitePal stores them as columns.
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                boolean supported = type == String.class || type == boolean.class || type == Boolean.class
                        || type == int.class || type == Integer.class || type == long.class || type == Long.class;
                if (supported && !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object fieldValue(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets a field from a String, Boolean or Long (narrowed to int for int fields). */
    private static void setValue(Field field, Object target, Object value) {
        Class<?> type = field.getType();
        if ((type == int.class || type == Integer.class) && value instanceof Long) {
            value = ((Long) value).intValue();
        }
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String column = field.getName();
        if (column.equals("id")) {
            return;
        }
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, (String) value);
        }
    }
}
