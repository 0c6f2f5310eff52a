/*
 * Shows exercise groups in a two-column grid through GroupExercisesAdapter. It forwards the
 * "parent_id" and "back_stack" extras, each 0 when absent. Both the toolbar arrow and the system
 * back button run onBackPressed, which does the default back handling and then calls onNavigateUp.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class GroupExercisesActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView rvGroupExercises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_exercises);
        toolbar = findViewById(R.id.toolbar_group);
        rvGroupExercises = findViewById(R.id.rv_group_exercises);

        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        int parentId = intent.getIntExtra("parent_id", 0);
        int backStack = intent.getIntExtra("back_stack", 0);
        // Two columns per row.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 2);
        rvGroupExercises.setLayoutManager(gridLayout);
        GroupExercisesAdapter groupExercisesAdapter = new GroupExercisesAdapter(this, parentId, backStack);
        rvGroupExercises.setAdapter(groupExercisesAdapter);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so up navigation to a declared parent activity is
        // also attempted.
        onNavigateUp();
    }
}
