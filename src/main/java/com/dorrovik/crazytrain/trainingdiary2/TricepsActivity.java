/*
 * Shows a screen with a toolbar whose back arrow acts like the system back action, above a
 * vertical list filled by TricepsAdapter. The two int extras that launched the screen are passed
 * on to the adapter unchanged.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.TricepsAdapter;

public class TricepsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triceps);

        toolbar = findViewById(R.id.toolbar_triceps);
        recyclerView = findViewById(R.id.rv_triceps);

        // The toolbar must be set as the action bar before its navigation icon and listener are
        // set on it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the hardware or gesture back action.
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // A missing extra reads as 0 for both keys, and both values are forwarded unchanged to
        // TricepsAdapter.
        int parentId = intent.getIntExtra("parent_id", 0);
        int backStack = intent.getIntExtra("back_stack", 0);

        // The default LinearLayoutManager lays the rows out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        TricepsAdapter tricepsAdapter = new TricepsAdapter(this, parentId, backStack);
        recyclerView.setAdapter(tricepsAdapter);

    }
}
