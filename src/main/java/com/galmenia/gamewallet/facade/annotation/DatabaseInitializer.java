/*
 * Holds one SQLiteOpenHelper per application context and hands out its writable database.
 * initialize only builds the helper. The database file is created, and the raw SQL script run,
 * when getDatabase first asks the helper for it. Both methods synchronize on the class, and
 * getDatabase needs initialize to have run first.
 */
package com.galmenia.gamewallet.facade.annotation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the app database once per application. A new database runs the statements of the raw
 * script, separated by ";". Repeated initialize calls keep the database already open.
 */
public class DatabaseInitializer {
    private static final String TAG = "DatabaseInitializer";
    /**
     * The types isSupportedType accepts. DatabaseManager maps only fields of these types and reads
     * each one with the matching Cursor getter.
     */
    private static final List<Class<?>> SUPPORTED_TYPES = Arrays.<Class<?>>asList(String.class,
            Integer.class, int.class, Long.class, long.class, Short.class, short.class,
            Float.class, float.class, Double.class, double.class, Boolean.class, boolean.class);

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized void initialize(Context context, String name, boolean debug,
            final int rawScript, int version) {
        final Context appContext = context.getApplicationContext();
        // Contexts are compared by identity. While the same application context holds the helper,
        // the name, version and script of a repeated call have no effect.
        if (helper != null && helperContext == appContext) {
            return;
        }
        helperContext = appContext;
        final boolean logSql = debug;
        // Building the helper opens nothing. onCreate runs on the first getDatabase call that
        // finds no database file.
        helper = new SQLiteOpenHelper(appContext, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The script is split on every semicolon, so no statement may contain one of its
                // own. "CREATE TABLE a(x); CREATE TABLE b(y);" runs two statements, and the empty
                // tail is skipped.
                for (String sql : readScript(appContext, rawScript).split(";")) {
                    if (sql.trim().length() > 0) {
                        if (logSql) {
                            Log.d(TAG, sql.trim());
                        }
                        db.execSQL(sql.trim());
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // Fails with NullPointerException if initialize has not run, because helper is still null.
        return helper.getWritableDatabase();
    }

    /**
     * Column types that map to one value: String, the primitives used here and their boxes.
     */
    public static boolean isSupportedType(Class<?> type) {
        return SUPPORTED_TYPES.contains(type);
    }

    private static String readScript(Context context, int rawScript) {
        try {
            InputStream in = context.getResources().openRawResource(rawScript);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoded only after all bytes are read, so multi-byte UTF-8 characters split across
            // buffer reads stay intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A failure inside onCreate is rethrown unchecked. The database is not created, and
            // getDatabase throws.
            throw new IllegalStateException("db script " + rawScript, e);
        }
    }
}
