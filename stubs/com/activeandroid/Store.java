// Part of the stand-in for ActiveAndroid (the library is not served by any registry): table info and SQLite access.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the open database and, per model class, its table name and @Column fields; builds the
 * SQL (identifiers in double quotes, values always as parameters) and maps rows to instances.
 */
public final class Store {

	static final String DATABASE_NAME = "goconsole.db";
	static final String ID = "Id";

	private static Context application;
	private static SQLiteDatabase database;
	private static final Set<String> createdTables = new HashSet<String>();
	private static final Map<Class<?>, List<Field>> columns = new HashMap<Class<?>, List<Field>>();

	private Store() {
	}

	static synchronized void open(Context app) {
		if (app == application)
			return;
		application = app;
		database = app.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		createdTables.clear();
	}

	public static String tableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	public static String quote(String identifier) {
		return "\"" + identifier + "\"";
	}

	/**
	 * The @Column fields of the class and of its superclasses up to Model, made accessible.
	 */
	static synchronized List<Field> columnFields(Class<?> type) {
		List<Field> fields = columns.get(type);
		if (fields == null) {
			fields = new ArrayList<Field>();
			for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.isAnnotationPresent(Column.class)) {
						field.setAccessible(true);
						fields.add(field);
					}
				}
			}
			columns.put(type, fields);
		}
		return fields;
	}

	static String columnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}

	/**
	 * Returns the database after creating the table of the class if this database lacks it.
	 */
	static synchronized SQLiteDatabase database(Class<?> type) {
		String table = tableName(type);
		if (!createdTables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
					.append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columnFields(type)) {
				// Every field that is not a String is typed INTEGER and stored as a long, so
				// fractions are cut; ActiveAndroid stores float and double as REAL.
				sql.append(", ").append(quote(columnName(field)))
						.append(field.getType() == String.class ? " TEXT" : " INTEGER");
			}
			database.execSQL(sql.append(")").toString());
			createdTables.add(table);
		}
		return database;
	}

	/**
	 * A value as SQLite stores it: booleans as 1/0, dates as epoch millis.
	 */
	static Object toSql(Object value) {
		if (value instanceof Boolean)
			return ((Boolean) value) ? 1L : 0L;
		if (value instanceof Date)
			return ((Date) value).getTime();
		return value;
	}

	static ContentValues values(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columnFields(model.getClass())) {
				Object value = toSql(field.get(model));
				String name = quote(columnName(field));
				if (value == null)
					values.putNull(name);
				else if (value instanceof String)
					values.put(name, (String) value);
				else
					values.put(name, ((Number) value).longValue());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	/**
	 * Runs a query with typed parameters and reads every row into a new instance of the class.
	 */
	public static <T extends Model> List<T> query(Class<? extends Model> type, String sql, final Object[] args) {
		Cursor cursor = database(type).rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, android.database.sqlite.SQLiteCursorDriver driver,
					String editTable, android.database.sqlite.SQLiteQuery query) {
				for (int i = 0; i < args.length; i++)
					DatabaseUtils.bindObjectToProgram(query, i + 1, toSql(args[i]));
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
		List<T> rows = new ArrayList<T>();
		try {
			while (cursor.moveToNext())
				rows.add(Store.<T>read(type, cursor));
		} finally {
			cursor.close();
		}
		return rows;
	}

	/**
	 * Runs a statement that returns no rows, with typed parameters.
	 */
	public static void execute(Class<? extends Model> type, String sql, Object[] args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = toSql(args[i]);
		database(type).execSQL(sql, values);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Model> T read(Class<? extends Model> type, Cursor cursor) {
		try {
			// Each row read gives a new instance here, where ActiveAndroid hands back the cached
			// instance for the same id.
			T model = (T) type.getConstructor().newInstance();
			model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
			for (Field field : columnFields(type)) {
				int index = cursor.getColumnIndexOrThrow(columnName(field));
				Class<?> fieldType = field.getType();
				if (cursor.isNull(index)) {
					if (!fieldType.isPrimitive())
						field.set(model, null);
				} else if (fieldType == String.class) {
					field.set(model, cursor.getString(index));
				} else if (fieldType == Long.class || fieldType == long.class) {
					field.set(model, cursor.getLong(index));
				} else if (fieldType == Integer.class || fieldType == int.class) {
					field.set(model, cursor.getInt(index));
				} else if (fieldType == Boolean.class || fieldType == boolean.class) {
					field.set(model, cursor.getLong(index) != 0);
				} else if (fieldType == Date.class) {
					// Double and float fields are left unset here, unlike ActiveAndroid, which
					// reads them back.
					field.set(model, new Date(cursor.getLong(index)));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
