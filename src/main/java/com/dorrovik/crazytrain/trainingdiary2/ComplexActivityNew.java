/*
 * Lists the saved complexes and is the entry point for creating one. onCreate opens the complexes
 * database, queries the complexes table and hands that cursor to a ComplexAdapterNew in a vertical
 * RecyclerView. The floating button starts CreateComplexesActivityNew. The cursor is not closed in
 * onCreate because the adapter holds it; onDestroy closes the cursor and then the helper.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.ComplexAdapterNew;

import java.util.List;

public class ComplexActivityNew extends AppCompatActivity {
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private RecyclerView rv;
    private DatabaseHelperComplexesNew dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Cursor cursor;
    private ContentValues contentValues;
    private List<String> listComplexes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complexes);
        rv = findViewById(R.id.rv_complexes);
        toolbar = findViewById(R.id.toolbar_complexes);
        fab = findViewById(R.id.fab_complexes);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComplexActivityNew.this,
                        CreateComplexesActivityNew.class);
                startActivity(intent);
            }
        });
        dbHelper = new DatabaseHelperComplexesNew(this);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        // Has no selection, column list or ordering, so it returns every row and column of
        // complexes in whatever order the database gives them.
        cursor = sqLiteDatabase.query("complexes",
                null, null,
                null, null, null, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        ComplexAdapterNew complexAdapter = new ComplexAdapterNew(this, cursor, listComplexes);
        rv.setAdapter(complexAdapter);
        // setHasFixedSize tells the RecyclerView that changes to the items do not change its own
        // size, so it can skip relayout of the container.
        rv.setHasFixedSize(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the helper that owns its database.
        cursor.close();
        dbHelper.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onNavigateUp();
    }
}
