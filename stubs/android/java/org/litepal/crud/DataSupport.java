// Stand-in for LitePal 1.x (org.litepal.android:core, not available here): a small working replacement of
// DataSupport, written from its callers in this app. One SQLite table per model class (lower-case simple name),
// one column per non-static field of a supported type (lower-case field name), and an autoincrement "id" column
// that is copied into the model's own id field. The database lives in the app's context (EduApplication).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennorix.android.EduApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class DataSupport {

	private static Context helperContext;
	private static SQLiteOpenHelper helper;
	private static final Set<Class<?>> tables = new HashSet<Class<?>>();

	/** Row id once this object is stored or was read from the database; 0 while it is not saved. */
	transient long baseObjId;

	/** Inserts this object (and copies the new id into its id field), or rewrites its row if it is already saved. */
	public boolean save() {
		Class<?> c = getClass();
		ContentValues values = values(this, null);
		if (baseObjId > 0) {
			db(c).update(table(c), values, "id = ?", new String[] { String.valueOf(baseObjId) });
			return true;
		}
		long id = db(c).insert(table(c), "id", values);
		if (id == -1) {
			return false;
		}
		baseObjId = id;
		for (Field f : fields(c)) {
			if (isId(f)) {
				set(f, this, f.getType() == int.class || f.getType() == Integer.class ? (Object) (int) id : (Object) id);
			}
		}
		return true;
	}

	/** As in LitePal, fields still holding the value a new instance has are not written. */
	public int update(long id) {
		Class<?> c = getClass();
		ContentValues values = values(this, newInstance(c));
		if (values.size() == 0) {
			return 0;
		}
		return db(c).update(table(c), values, "id = ?", new String[] { String.valueOf(id) });
	}

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	public static synchronized <T> List<T> findAll(Class<T> modelClass) {
		return find(modelClass, null, null, null, null);
	}

	public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
		return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
	}

	public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
	}

	public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
		if (collection.isEmpty()) {
			return;
		}
		SQLiteDatabase db = db(collection.iterator().next().getClass());
		db.beginTransaction();
		try {
			for (T model : collection) {
				model.save();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	static synchronized <T> List<T> find(Class<T> c, String where, String[] args, String order, String limit) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = fields(c);
		Cursor cursor = db(c).query(table(c), null, where, args, null, null, order, limit);
		try {
			while (cursor.moveToNext()) {
				T model = newInstance(c);
				for (Field f : fields) {
					int i = cursor.getColumnIndex(column(f));
					if (i >= 0 && !cursor.isNull(i)) {
						set(f, model, read(cursor, i, f.getType()));
					}
				}
				((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static synchronized SQLiteDatabase db(Class<?> c) {
		Context context = EduApplication.getContext();
		if (helper == null || helperContext != context) {
			helperContext = context;
			// The database name and version are fixed here, and onCreate and onUpgrade do nothing,
			// unlike LitePal, which takes them from litepal.xml, creates the mapped tables and
			// upgrades them when the version rises. Here a model's table is made on first use, and
			// a field added later never reaches a table that already exists.
			helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
			tables.clear();
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		if (tables.add(c)) {
			StringBuilder sql = new StringBuilder("create table if not exists " + table(c) + " (id integer primary key autoincrement");
			for (Field f : fields(c)) {
				if (!isId(f)) {
					sql.append(", ").append(column(f)).append(' ').append(sqlType(f.getType()));
				}
			}
			db.execSQL(sql.append(')').toString());
		}
		return db;
	}

	private static String table(Class<?> c) {
		return c.getSimpleName().toLowerCase(Locale.US);
	}

	private static String column(Field f) {
		return f.getName().toLowerCase(Locale.US);
	}

	private static boolean isId(Field f) {
		return "id".equalsIgnoreCase(f.getName());
	}

	static String clause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	static String[] args(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	/** Non-static fields of a type SQLite can hold, from the model class up to DataSupport. */
	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				// Fields of any other type, such as an associated model or a list of them, are
				// skipped, so no association is stored, unlike LitePal, which keeps associations
				// through foreign-key columns or join tables.
				if (!Modifier.isStatic(f.getModifiers()) && sqlType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "text";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "real";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
				|| t == Boolean.class || t == Date.class) {
			return "integer";
		}
		return null;
	}

	/** The columns of a model; with defaults given, only the fields whose value differs from them. */
	private static ContentValues values(Object model, Object defaults) {
		ContentValues values = new ContentValues();
		for (Field f : fields(model.getClass())) {
			if (isId(f)) {
				continue;
			}
			Object v = get(f, model);
			if (defaults != null ? Objects.equals(v, get(f, defaults)) : v == null) {
				continue;
			}
			String col = column(f);
			if (v == null) {
				values.putNull(col);
			} else if (v instanceof Boolean) {
				values.put(col, (Boolean) v ? 1 : 0);
			} else if (v instanceof Date) {
				values.put(col, ((Date) v).getTime());
			} else if (v instanceof Float || v instanceof Double) {
				values.put(col, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				values.put(col, ((Number) v).longValue());
			} else {
				values.put(col, (String) v);
			}
		}
		return values;
	}

	private static Object read(Cursor cursor, int i, Class<?> t) {
		if (t == String.class) {
			return cursor.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return cursor.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(i);
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(i);
		}
		return new Date(cursor.getLong(i));
	}

	private static Object get(Field f, Object model) {
		try {
			return f.get(model);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(Field f, Object model, Object value) {
		try {
			f.set(model, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T> T newInstance(Class<T> c) {
		try {
			Constructor<T> constructor = c.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("LitePal model needs a no-argument constructor: " + c.getName(), e);
		}
	}
}
