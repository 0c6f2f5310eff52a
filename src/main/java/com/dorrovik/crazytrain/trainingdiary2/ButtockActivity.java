/*
 * Shows the buttock exercise list. onCreate wires the toolbar back arrow to onBackPressed and
 * gives a vertical RecyclerView a ButtockAdapter. That adapter is built from this activity and the
 * parent_id and back_stack ints taken from the launching intent.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.ButtockAdapter;

public class ButtockActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buttock);
        toolbar = findViewById(R.id.toolbar_buttock);
        recyclerView = findViewById(R.id.rv_buttock);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        // An absent extra becomes 0 instead of failing, so the screen opens even from an intent
        // that carries no extras.
        int parent_id = intent.getIntExtra("parent_id", 0);
        int back_stack = intent.getIntExtra("back_stack", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the raw extras and decides on its own what to show for them.
        ButtockAdapter buttockAdapter = new ButtockAdapter(this, parent_id, back_stack);
        recyclerView.setAdapter(buttockAdapter);
    }
}
