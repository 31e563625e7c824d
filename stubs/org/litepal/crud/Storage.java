// Stand-in for LitePal (org.litepal.android:core), which no registry serves: the storage behind
// LitePal and LitePalSupport. The database name, version and mapped classes come from
// assets/litepal.xml; each mapped class gets a table named after its simple class name in lower
// case, with an id column and one column per field of type String, int, long, boolean, double or
// float. Every value goes to SQLite as a parameter.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Storage {

    private static final String CONFIG_FILE = "litepal.xml";
    private static final String ID = "id";

    private static OpenHelper helper;
    /** The application the database belongs to; a new application opens its own. */
    private static Context helperContext;
    private static List<String> mappedClasses;

    private Storage() {
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /**
         * This only creates tables that are missing, so an existing table keeps its old columns
         * after a version bump, whereas LitePal's upgrade adds and drops columns and tables to
         * match the mapping. A field added to a model therefore has no column; for a model not yet
         * saved, insert returns -1 and save gives false.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
        }
    }

    private static synchronized SQLiteDatabase database() {
        if (helper == null || helperContext != LitePalApplication.getContext()) {
            Context context = LitePalApplication.getContext();
            helperContext = context;
            if (context == null) {
                throw new IllegalStateException("LitePal has no context: the Application must extend LitePalApplication");
            }
            String dbName = null;
            int version = 1;
            List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // Only dbname, version and mapping are read; LitePal's storage and cases
                    // settings are ignored. The database therefore always lives in the app's
                    // default database folder, and table names are always lower case.
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        classes.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
            }
            if (dbName == null || dbName.trim().isEmpty()) {
                throw new IllegalStateException("assets/" + CONFIG_FILE + " names no dbname");
            }
            dbName = dbName.trim();
            mappedClasses = classes;
            helper = new OpenHelper(context.getApplicationContext(),
                    dbName.endsWith(".db") ? dbName : dbName + ".db", version);
        }
        return helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db) {
        for (String className : mappedClasses) {
            Class<?> modelClass;
            try {
                modelClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("mapped class not found: " + className, e);
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(quote(tableName(modelClass)))
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    /** The table of a mapped class; the database is opened first so the mapping is known. */
    private static String table(SQLiteDatabase db, Class<?> modelClass) {
        if (!mappedClasses.contains(modelClass.getName())) {
            throw new IllegalArgumentException(modelClass.getName() + " is not mapped in assets/" + CONFIG_FILE);
        }
        return tableName(modelClass);
    }

    /**
     * Only these six types become columns. Fields of other types that LitePal maps to columns,
     * such as Date or boxed Integer, are skipped, so save never writes them and findAll never
     * restores them.
     */
    private static boolean supported(Class<?> type) {
        return type == String.class || type == int.class || type == long.class || type == boolean.class
                || type == double.class || type == float.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /** Stored fields of the model, from the class itself up to (not including) LitePalSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !supported(field.getType()) || ID.equalsIgnoreCase(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The model's own id field (long or int), or null when it declares none. */
    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (ID.equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())
                        && (field.getType() == long.class || field.getType() == int.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static void setId(Object model, long id) throws IllegalAccessException {
        Field idField = idField(model.getClass());
        if (idField != null) {
            if (idField.getType() == int.class) {
                idField.setInt(model, (int) id);
            } else {
                idField.setLong(model, id);
            }
        }
    }

    /**
     * A missing litepal.xml, an unmapped class or a failing update is thrown from here, whereas
     * LitePal's save() catches such exceptions and returns false. Only a failed insert gives
     * false.
     */
    static boolean save(LitePalSupport model) {
        SQLiteDatabase db = database();
        String table = table(db, model.getClass());
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(model.getClass())) {
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == String.class) {
                    String value = (String) field.get(model);
                    if (value == null) {
                        values.putNull(name);
                    } else {
                        values.put(name, value);
                    }
                } else if (type == int.class) {
                    values.put(name, field.getInt(model));
                } else if (type == long.class) {
                    values.put(name, field.getLong(model));
                } else if (type == boolean.class) {
                    values.put(name, field.getBoolean(model) ? 1 : 0);
                } else if (type == double.class) {
                    values.put(name, field.getDouble(model));
                } else {
                    values.put(name, field.getFloat(model));
                }
            }
            if (model.baseObjId > 0
                    && db.update(table, values, ID + " = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
                return true;
            }
            long rowId = db.insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            model.baseObjId = rowId;
            setId(model, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = database();
        String table = table(db, modelClass);
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, null, null, null, null, ID)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndexOrThrow(ID);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    } else if (type == double.class) {
                        field.setDouble(model, cursor.getDouble(index));
                    } else {
                        field.setFloat(model, cursor.getFloat(index));
                    }
                }
                long rowId = cursor.getLong(idIndex);
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = rowId;
                }
                setId(model, rowId);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read rows of " + modelClass.getName(), e);
        }
        return result;
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database();
        String table = table(db, modelClass);
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            if (conditions.length > 1) {
                args = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, args, 0, args.length);
            }
        }
        return db.delete(table, where, args);
    }
}
