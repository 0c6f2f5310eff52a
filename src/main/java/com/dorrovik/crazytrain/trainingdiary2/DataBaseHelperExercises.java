/*
 * Gives read-only access to an exercises SQLite file that ships as an app asset rather than being
 * built in code. createDataBase must run first so the file exists under the app's databases path.
 * openDataBase then opens that file and keeps the handle in dataBase, which query and
 * queryDescription both read, so neither works before openDataBase. close releases that handle
 * before the helper's own. onCreate and onUpgrade do nothing, so the schema and rows come only
 * from the copied file.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The read-only exercises database shipped as the asset exercises.db (table "exercises" with
 * exercises_group, exercises_name, exercises_basics and exercises_description). createDataBase
 * copies it into the app's databases folder once, openDataBase opens that copy for reading.
 */
public class DataBaseHelperExercises extends SQLiteOpenHelper {

    /**
     * The same name is used for the asset and for the file under getDatabasePath, so the copy and
     * the open refer to the same file.
     */
    private static final String DB_NAME = "exercises.db";
    /**
     * openDataBase opens the file by path and not through the helper's own open methods, so this
     * number does not drive onCreate or onUpgrade for the copied file.
     */
    private static final int DB_VERSION = 1;

    private final Context context;
    /**
     * Null until openDataBase runs; query dereferences it directly.
     */
    private SQLiteDatabase dataBase;

    public DataBaseHelperExercises(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //Копирование базы из assets, если ее еще нет
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing copy is never overwritten, so a changed asset does not replace a file copied
        // earlier.
        if (file.exists()) return;
        // The databases folder may not exist yet on a fresh install, and FileOutputStream cannot
        // create missing parent folders.
        file.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // InputStream.read returns -1 at end of stream, which ends the loop; each chunk of up
            // to 8192 bytes is written as read.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            // The finally block closes both streams even when reading or writing throws, and the
            // IOException still reaches the caller.
            output.close();
            input.close();
        }
    }

    public void openDataBase() throws SQLException {
        // Opening by path with OPEN_READONLY bypasses the helper's getReadableDatabase, so the
        // file must already be in place; SQLiteDatabase throws if it cannot open it.
        dataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return dataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor queryDescription(String table, String[] columns, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy) {
        // Identical to query; both run against the same read-only handle.
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public synchronized void close() {
        // The null check lets close run safely even when openDataBase was never called.
        if (dataBase != null) dataBase.close();
        super.close();
    }
}
