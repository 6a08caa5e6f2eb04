/*
 * Singleton DatabaseOperator that runs Query objects against whatever database
 * DatabaseInitializer.getDatabase returns, fetched anew on every call. Every operation builds its
 * WHERE clause and arguments from the same query through where and whereArgs. The clause's
 * placeholders must therefore line up with the selection arguments followed by the filter
 * arguments. Reads go through one private query method that maps each cursor row into a new
 * instance of the requested class by reflection. Batch methods loop over single-row calls and add
 * up the results without a transaction.
 */
package com.galmenia.gamewallet.download.facade.orm;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.galmenia.gamewallet.facade.annotation.DatabaseInitializer;
import com.galmenia.gamewallet.facade.annotation.DbField;
import com.galmenia.gamewallet.facade.orm.DatabaseOperator;
import com.galmenia.gamewallet.facade.orm.Query;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DatabaseOperator over the database DatabaseInitializer opened. The WHERE clause joins
 * selection and filter with AND, their arguments in that order; rows map to @DbField fields.
 */
public class DatabaseManager implements DatabaseOperator {
    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static DatabaseManager instance = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Not cached, so every operation uses the current helper's database.
     * DatabaseInitializer.initialize must have run before any call.
     */
    private SQLiteDatabase db() {
        return DatabaseInitializer.getDatabase();
    }

    /**
     * With selection "a = ?" and filter "b = ?", the result is "(a = ?) AND (b = ?)". The
     * parentheses keep an OR inside either part from binding across the AND. With both parts null
     * the result is null, which means no WHERE clause and so every row of the table.
     */
    private static String where(Query query) {
        if (query.selection == null) {
            return query.filter;
        } else if (query.filter == null) {
            return query.selection;
        }
        return "(" + query.selection + ") AND (" + query.filter + ")";
    }

    /**
     * Selection arguments come first and filter arguments second, matching the order of their
     * parts in where. For example, ["3"] and ["x"] give ["3", "x"]. When there are none, the
     * result is null rather than an empty array.
     */
    private static String[] whereArgs(Query query) {
        List<String> args = new ArrayList<String>();
        if (query.selectionArgs != null) {
            args.addAll(Arrays.asList(query.selectionArgs));
        }
        if (query.filterArgs != null) {
            args.addAll(Arrays.asList(query.filterArgs));
        }
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    @Override
    public long insert(Query query) {
        // Returns the new row id, or -1 when the insert fails; insertAll counts on that value.
        return db().insert(query.getTableName(), null, query.toContentValues());
    }

    @Override
    public long insertOrReplace(Query query) {
        // On a constraint conflict, SQLite deletes the existing row and inserts the new one.
        // Columns missing from toContentValues therefore fall back to their defaults on that row.
        return db().insertWithOnConflict(query.getTableName(), null, query.toContentValues(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int delete(Query query) {
        // A query with neither selection nor filter deletes every row of its table.
        return db().delete(query.getTableName(), where(query), whereArgs(query));
    }

    @Override
    public int deleteAll(List<? extends Query> queries) {
        // The sum counts rows, not queries, because one query may delete many rows or none.
        int count = 0;
        for (Query query : queries) {
            count += delete(query);
        }
        return count;
    }

    @Override
    public int count(Query query) {
        // queryNumEntries returns a long, and the cast to int wraps for counts above
        // Integer.MAX_VALUE.
        return (int) DatabaseUtils.queryNumEntries(db(), query.getTableName(), where(query), whereArgs(query));
    }

    @Override
    public <T> T queryOne(Query query, Class<T> tableNameRefClass) {
        // A LIMIT of "1" reads at most one row, and query.orderBy decides which one when several
        // match. With no match the result is null.
        List<T> list = query(query, tableNameRefClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public <T> List<T> queryList(Query query, Class<T> tableNameRefClass) {
        // query.limit is passed through as the LIMIT text, and a null limit reads every matching
        // row.
        return query(query, tableNameRefClass, query.limit);
    }

    @Override
    public int updateAll(List<? extends Query> queries) {
        int count = 0;
        for (Query query : queries) {
            // Each query carries both its new values and its own WHERE. A query without selection
            // or filter updates every row of its table.
            count += db().update(query.getTableName(), query.toContentValues(), where(query), whereArgs(query));
        }
        return count;
    }

    @Override
    public int insertAll(List<? extends Query> queries) {
        int count = 0;
        for (Query query : queries) {
            // Only successful inserts are counted. A failed row returns -1 and is skipped without
            // stopping the loop.
            if (insert(query) != -1) {
                count++;
            }
        }
        return count;
    }

    private <T> List<T> query(Query query, Class<T> cls, String limit) {
        List<T> list = new ArrayList<T>();
        // distinct, columns, groupBy, having and orderBy all come from the query, and null columns
        // selects every column.
        Cursor cursor = db().query(query.distinct, query.getTableName(), query.columns, where(query),
                whereArgs(query), query.groupBy, query.having, query.orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // The class needs an accessible no-argument constructor. Otherwise the reflection
                // exception is wrapped below.
                T item = cls.newInstance();
                // getDeclaredFields lists only fields declared in cls itself, so annotated fields
                // of a superclass are not filled.
                for (Field field : cls.getDeclaredFields()) {
                    DbField dbField = field.getAnnotation(DbField.class);
                    if (dbField == null || !DatabaseInitializer.isSupportedType(field.getType())) {
                        continue;
                    }
                    // Columns are matched by the annotation's name, not the field name. A column
                    // absent from the result (index -1) or holding NULL leaves the field as the
                    // constructor set it.
                    int index = cursor.getColumnIndex(dbField.name());
                    if (index != -1 && !cursor.isNull(index)) {
                        // Lets reflection write private fields.
                        field.setAccessible(true);
                        field.set(item, readColumn(cursor, index, field.getType()));
                    }
                }
                list.add(item);
            }
        } catch (Exception e) {
            // Any mapping error, checked reflection exceptions included, is rethrown unchecked
            // with the class name, and the rows mapped so far are dropped.
            throw new IllegalStateException("Row mapping failed: " + cls.getName(), e);
        } finally {
            // Runs on success and on failure, so this method never leaves the cursor open.
            cursor.close();
        }
        return list;
    }

    /**
     * The Cursor getter is picked from the field type. A boolean is stored as an integer, and any
     * non-zero value reads as true, e.g. 2 gives true. Every other type that passes
     * isSupportedType, which in practice means String, is read as text.
     */
    private static Object readColumn(Cursor cursor, int index, Class<?> type) {
        if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        } else if (type == Long.class || type == long.class) {
            return cursor.getLong(index);
        } else if (type == Short.class || type == short.class) {
            return cursor.getShort(index);
        } else if (type == Float.class || type == float.class) {
            return cursor.getFloat(index);
        } else if (type == Double.class || type == double.class) {
            return cursor.getDouble(index);
        } else if (type == Boolean.class || type == boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getString(index);
    }
}
