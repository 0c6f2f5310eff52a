/*
 * SQLiteOpenHelper for the "dbComplexes" database, which holds a single "complexes" table. Each
 * row has an autoincrement _id and a training_name text. onCreate builds the table when the
 * database file is first created. onUpgrade drops and rebuilds the table, which discards every
 * stored row.
 */
package com.dorrovik.crazytrain.trainingdiary2.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelperComplexes extends SQLiteOpenHelper {
    public static final String DB_COMPLEXES = "dbComplexes";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    public static final int DB_COMPLEXES_VERSION = 1;
    public static final String TABLE_COMPLEXES = "complexes";
    public static final String COMPLEXES_ID = "_id";
    public static final String COMPLEXES_TRAINING_NAME = "training_name";

    public DataBaseHelperComplexes(Context context) {
        super(context, DB_COMPLEXES, null, DB_COMPLEXES_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "
                + TABLE_COMPLEXES + " ("
                + COMPLEXES_ID + " integer primary key autoincrement, "
                + COMPLEXES_TRAINING_NAME + " text" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // "if exists" keeps the drop from failing when the table is absent, and onCreate then
        // rebuilds it empty.
        db.execSQL("drop table if exists " + TABLE_COMPLEXES);
        onCreate(db);
    }
}
