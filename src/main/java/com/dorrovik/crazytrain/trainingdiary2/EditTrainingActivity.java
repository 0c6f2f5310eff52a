/*
 * Opens the training layout in an edit mode. It binds the toolbar, collapsing toolbar and other
 * views, opens DatabaseHelperComplexesNew and DBGoTraining, and creates empty weight, repeat and
 * volume lists. It then titles both toolbars with R.string.edit and reads the "parentId" extra,
 * which defaults to 0. The toolbar arrow simply calls onBackPressed.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.GoTrainingAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditTrainingActivity extends AppCompatActivity {
    private FloatingActionButton fab;
    private DatabaseHelperComplexesNew db;
    private DBGoTraining dbGo;
    private Spinner spinner;
    private ImageView ivBackground;
    private Button btnPopup;
    private List<String> listExercises;
    private int parentId;
    private int parentIdExercise;
    private List<Float> listWeight;
    private List<Float> listV;
    private List<Integer> listRepeat;
    private GoTrainingAdapter adapterRV;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private int parentTrainingId;
    private RecyclerView rv;
    private static final String EMPTY_STRING = "";
    private static float vv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the activity_training layout, which is why the view ids bound in initsComponents
        // all end in _training.
        setContentView(R.layout.activity_training);

        initsComponents();

        // The toolbar has to be the action bar before its icon, title and navigation listener are
        // set below.
        setSupportActionBar(toolbar); //тулбар устанавливаем
        db = new DatabaseHelperComplexesNew(this);
        dbGo = new DBGoTraining(this);

        listWeight = new ArrayList<>();
        listRepeat = new ArrayList<>();
        listV = new ArrayList<>();

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(R.string.edit);
        // CollapsingToolbarLayout draws its own title, so the same string is set there as well as
        // on the toolbar.
        collapsingToolbarLayout.setTitle(getString(R.string.edit));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read last in onCreate; a missing extra yields 0.
        parentId = getIntent().getIntExtra("parentId", 0);

    }

    /**
     * Must run after setContentView, since findViewById only finds views of the inflated layout.
     */
    private void initsComponents() {
        toolbar = findViewById(R.id.toolbar_training);
        collapsingToolbarLayout = findViewById(R.id.collapsing_training);
        appBarLayout = findViewById(R.id.app_bar_training);
        spinner = findViewById(R.id.spinner_training);
        rv = findViewById(R.id.rv_go_training);
        fab = findViewById(R.id.fab_training);
        btnPopup = findViewById(R.id.btn_toolbar_go_training_popup);
        ivBackground = findViewById(R.id.iv_training_background);
    }
}
