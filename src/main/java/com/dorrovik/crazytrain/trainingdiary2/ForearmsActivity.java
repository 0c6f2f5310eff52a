/*
 * Shows a vertical list built by ForearmsAdapter. It forwards the "parent_id" and "back_stack"
 * extras it was started with, each 0 when absent, and the toolbar arrow calls onBackPressed.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.ForearmsAdapter;

public class ForearmsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forearms);
        // Views are looked up after setContentView; before it findViewById would return null.
        initsComponents();

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        int parentId = intent.getIntExtra("parent_id", 0);
        // Passed to the adapter unchanged; GroupExercisesActivity receives 1 here when started
        // from EditComplexesActivity.
        int backStack = intent.getIntExtra("back_stack", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        ForearmsAdapter adapter = new ForearmsAdapter(this, parentId, backStack);
        recyclerView.setAdapter(adapter);
    }

    private void initsComponents() {
        toolbar = findViewById(R.id.toolbar_forearms);
        recyclerView = findViewById(R.id.rv_forearms);
    }
}
