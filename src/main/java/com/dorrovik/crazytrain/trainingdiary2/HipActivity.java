/*
 * Screen listing the hip exercises: it sets up a toolbar whose back arrow acts like the system
 * back button, then hands a vertical list to HipAdapter. The workout id and back-stack value
 * arrive as intent extras, for example from GroupExercisesAdapter, and are passed to the adapter
 * unchanged.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.HipAdapter;

public class HipActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hip);

        toolbar = this.findViewById(R.id.toolbar_hip);
        recyclerView = findViewById(R.id.rv_hip);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // id тренировки и back_stack передаются дальше в HipAdapter
        Intent intent = getIntent();
        // Both extras default to 0 when the starting intent lacks them, so the adapter then
        // receives 0 instead of failing.
        int id = intent.getIntExtra("parent_id", 0);
        int backStack = intent.getIntExtra("back_stack", 0);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        HipAdapter hipAdapter = new HipAdapter(HipActivity.this, id, backStack);
        recyclerView.setAdapter(hipAdapter);
    }
}
