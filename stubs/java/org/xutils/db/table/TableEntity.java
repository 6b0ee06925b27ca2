// Stand-in for xUtils3's org.xutils.db.table.TableEntity (xUtils is not served here): what
// DbManager reads by reflection from a @Table class: the table name, its @Column fields (of the
// types SQLite can hold; other fields are left out), the id column, and the conversions between an
// entity and a row.
package org.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

public final class TableEntity<T> {
    private final Class<T> entityType;
    private final String name;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private Field id;
    private boolean autoId;

    public TableEntity(Class<T> entityType) {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        this.name = table != null ? table.name() : entityType.getSimpleName();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers()) || sqlType(field.getType()) == null
                        || columns.containsKey(column.name())) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(column.name(), field);
                if (column.isId()) {
                    id = field;
                    autoId = column.autoGen() && "INTEGER".equals(sqlType(field.getType()));
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public String getIdName() {
        return id == null ? null : id.getAnnotation(Column.class).name();
    }

    /** True when SQLite generates the id on insert. */
    public boolean isAutoId() {
        return autoId;
    }

    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        String sep = "";
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Field field = e.getValue();
            Column column = field.getAnnotation(Column.class);
            sql.append(sep).append('"').append(e.getKey()).append("\" ").append(sqlType(field.getType()));
            if (field == id) {
                sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            if (!column.property().isEmpty()) {
                sql.append(' ').append(column.property());
            }
            sep = ", ";
        }
        return sql.append(')').toString();
    }

    /** The entity's id; null when it has none yet (0 in an autoGen id) or the class has no id. */
    public Object getIdValue(Object entity) throws DbException {
        if (id == null) {
            return null;
        }
        Object value = get(id, entity);
        return autoId && value instanceof Number && ((Number) value).longValue() == 0 ? null : value;
    }

    public void setIdValue(Object entity, long rowId) throws DbException {
        try {
            Class<?> t = id.getType();
            id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId
                    : t == short.class || t == Short.class ? (Object) (short) rowId : (Object) rowId);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** The entity's column values: the id only when withId, the others all or those named. */
    public ContentValues toContentValues(Object entity, boolean withId, String... onlyColumns) throws DbException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            boolean skip = e.getValue() == id ? !withId : onlyColumns.length > 0 && !contains(onlyColumns, e.getKey());
            if (!skip) {
                put(values, e.getKey(), get(e.getValue(), entity));
            }
        }
        return values;
    }

    public T fromCursor(Cursor cursor) throws DbException {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = columns.get(cursor.getColumnName(i));
                if (field != null && !cursor.isNull(i)) {
                    field.set(entity, read(cursor, i, field.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** A value as SQLite stores it: booleans as 1/0, dates as milliseconds. */
    public static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    public static void put(ContentValues values, String key, Object value) {
        value = toDbValue(value);
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    /**
     * Only these Java types get a column here, so char, Character and java.sql.Date fields get
     * null and are left out of the table, while xUtils maps them to columns.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == byte[].class) {
            return c.getBlob(i);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        return c.getString(i);
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
