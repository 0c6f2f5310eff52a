/*
 * Builds a new complex from a name and a list of exercise names, keeping the unfinished draft in
 * this activity's private preferences while the user picks exercises. The floating button saves
 * the draft and opens GroupExercisesActivity. A later start with a newExercise extra makes
 * onCreate reload the draft and append that name. The menu's add item checks the draft, stores it
 * through DatabaseHelperComplexesNew, clears the saved draft and opens the complex list.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.AcceptCreateDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.AcceptNoExercisesCreateDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.BackCreateComplexes;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;

import java.util.ArrayList;
import java.util.List;

public class CreateComplexesActivityNew extends AppCompatActivity {
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private RecyclerView rv;
    private EditText et;
    private DatabaseHelperComplexesNew db;
    private SharedPreferences sPref;
    /**
     * onCreate replaces this with the list that loadText returns. That same object goes to
     * CreateComplexAdapter, which removes items from it directly.
     */
    private List<String> listNewExercises = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_complex);
        et = findViewById(R.id.ed_create_complexes);
        rv = findViewById(R.id.rv_create_complexes);
        toolbar = findViewById(R.id.toolbar_create_complexes);
        fab = findViewById(R.id.fab_create_complexes);
        db = new DatabaseHelperComplexesNew(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                onBackPressed();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateComplexesActivityNew.this,
                        GroupExercisesActivity.class);
                // The draft is saved before the picker opens because onCreate rebuilds the list
                // only from preferences.
                saveText();
                startActivity(intent);
            }
        });

        listNewExercises = loadText();
        String nameExerciseIntent = getIntent().getStringExtra("newExercise");
        if (nameExerciseIntent != null) {
            // The appended name exists only in memory until the next saveText.
            listNewExercises.add(nameExerciseIntent);
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new CreateComplexAdapter(this, listNewExercises));
        rv.setHasFixedSize(true);
    }

    private void saveText() {
        sPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        // The layout is saved_complex_name, then saved_massive_size = n, then saved_massive_0 to
        // saved_massive_(n-1). For example, [Squat, Row] stores size 2, slot 0 Squat and slot 1
        // Row. commit writes synchronously.
        ed.putString("saved_complex_name", String.valueOf(et.getText()));
        ed.putInt("saved_massive_size", listNewExercises.size());
        for (int i = 0; i < listNewExercises.size(); i++) {
            ed.putString("saved_massive_" + i, listNewExercises.get(i));
        }
        ed.commit();
    }

    private void saveNullText() {
        sPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        // Clears the draft by setting size 0 and overwriting each slot in use with a single space,
        // which loadText skips.
        ed.putString("saved_complex_name", "");
        ed.putInt("saved_massive_size", 0);
        for (int i = 0; i < listNewExercises.size(); i++) {
            ed.putString("saved_massive_" + i, " ");
        }
        ed.commit();
    }

    private List<String> loadText() {
        sPref = getPreferences(MODE_PRIVATE);
        List<String> list = new ArrayList<>();
        // Also restores the name into the EditText. With no saved draft, the defaults give an
        // empty name and size 0, so the list comes back empty.
        et.setText(sPref.getString("saved_complex_name", ""));
        int size = sPref.getInt("saved_massive_size", 0);
        for (int i = 0; i < size; i++) {
            String getItem = sPref.getString("saved_massive_" + i, " ");
            if (!getItem.equals(" ")) {
                list.add(getItem);
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // Back does not leave this screen directly; it only shows the BackCreateComplexes dialog.
        new BackCreateComplexes().show(getSupportFragmentManager(), "tag");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_complexes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_add_complexes) {
            // counts letters and digits in the complex name
            int kol_vo = 0;
            char[] str_to_char = String.valueOf(et.getText()).toCharArray();
            for (int i = 0; i < str_to_char.length; i++) {
                // Each character is tested on its own. Only digits, Latin letters and Cyrillic
                // letters in А-Я and а-я count. For example, "Day 1" gives 4, while " - " gives 0
                // and shows AcceptCreateDialog.
                if (String.valueOf(str_to_char[i]).matches("-?[\\dA-Za-zА-Яа-я]")) {
                    kol_vo++;
                }
            }
            if (kol_vo == 0) {
                new AcceptCreateDialog().show(getSupportFragmentManager(),
                        "somethingTag");
            } else {
                if (listNewExercises.size() == 0) {
                    new AcceptNoExercisesCreateDialog().show(getSupportFragmentManager(),
                            "evenSomethingTag");
                } else {
                    Intent intent = new Intent(this, ComplexActivityNew.class);
                    // addComplex has to run first so that getLastComplexId returns the new
                    // complex's id for the exercise rows.
                    db.addComplex(String.valueOf(et.getText()));
                    db.fillTableExecises(listNewExercises, db.getLastComplexId());
                    // The saved draft is cleared so the next creation starts empty.
                    saveNullText();
                    startActivity(intent);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigateUp() {
        // Up navigation discards the saved draft, while the floating button keeps it.
        saveNullText();
        return super.onNavigateUp();
    }
}
