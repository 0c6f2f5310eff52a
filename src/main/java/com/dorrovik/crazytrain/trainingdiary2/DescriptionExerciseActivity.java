/*
 * Shows one exercise's description, picture and name, and lets the user add it to a complex.
 * dbWork reads the row at the intent's position in the exercises table into name and the views.
 * The floating button then uses name and the back_stack extra to choose one of two paths. With
 * back_stack 1, it adds the exercise to complex parentId through DatabaseHelperComplexesNew unless
 * it is already there. Otherwise it sends the name to CreateComplexesActivityNew as the
 * newExercise extra.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.DescriptionDialog;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.ImagesWithExample;

import java.io.IOException;
import java.util.List;

public class DescriptionExerciseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private TextView tv;
    private ImageView ivExample;
    private DataBaseHelperExercises dbHelper;
    private Cursor cursor;
    private List<String> listExercise;
    private DatabaseHelperComplexesNew db;
    private int parentId;
    /**
     * dbWork sets this during onCreate, so it is filled before any button tap reads it.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_exercise);
        toolbar = findViewById(R.id.toolbar_description);
        tv = findViewById(R.id.tv_description);
        fab = findViewById(R.id.fab_description);
        ivExample = findViewById(R.id.iv_example);
        db = new DatabaseHelperComplexesNew(this);
        Intent intent = getIntent();
        parentId = intent.getIntExtra("parent_id", 0);
        final int backStack = intent.getIntExtra("back_stack", 0);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back_stack 1: opened from editing an existing complex
                if (backStack == 1) {
                    Intent intent = new Intent(DescriptionExerciseActivity.this,
                            EditComplexesActivity.class);
                    // When checkCoincisence reports true for this name in complex parentId, a
                    // DescriptionDialog is shown and nothing is added or opened.
                    if (db.checkCoincisence(parentId, name)) {
                        new DescriptionDialog().show(getSupportFragmentManager(), "dialog");
                    } else {
                        db.addExercise(parentId, name);
                        // The extra is sent under the key parentId, not under parent_id, the key
                        // this screen reads.
                        intent.putExtra("parentId", parentId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(DescriptionExerciseActivity.this, CreateComplexesActivityNew.class);
                    intent.putExtra("newExercise", name);
                    startActivity(intent);
                }
            }
        });
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dbHelper = new DataBaseHelperExercises(this);
        dbWork();
    }

    void dbWork() {
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException ex) {
            // Unlike a createDataBase failure, an open failure is rethrown out of onCreate instead
            // of being printed.
            throw ex;
        }
        // Queries the whole table with no filter. position indexes the rows in the order they are
        // returned, and the default 0 means the first row.
        cursor = dbHelper.query("exercises", null, null, null, null, null, null);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        cursor.moveToPosition(position);
        int collumnIndex = cursor.getColumnIndex("exercises_description");
        String dataExercise = cursor.getString(collumnIndex);
        int collumnIndexName = cursor.getColumnIndex("exercises_name");
        name = cursor.getString(collumnIndexName);
        toolbar.setTitle(name);
        // ImagesWithExample chooses the picture for ivExample from the exercise name.
        setImageView(name);
        tv.setText(dataExercise);
        // The cursor and helper are closed at once, since everything needed later has already been
        // copied into name and the views.
        cursor.close();
        dbHelper.close();
    }

    private void setImageView(String name) {
        ImagesWithExample imagesWithExample = new ImagesWithExample();
        imagesWithExample.setImageView(name, ivExample);
    }
}
