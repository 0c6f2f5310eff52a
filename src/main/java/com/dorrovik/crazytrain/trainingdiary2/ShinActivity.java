/*
 * Shows a list screen whose rows come from ShinAdapter, with a toolbar back arrow that calls
 * onBackPressed. The "parent_id" and "back_stack" intent extras, each 0 when missing, are handed
 * to the adapter unchanged and decide what it shows.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.ShinAdapter;

public class ShinActivity extends AppCompatActivity {
private Toolbar toolbar;
private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shin);
        toolbar =findViewById(R.id.toolbar_shin);
        recyclerView = findViewById(R.id.rv_shin);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        int parent = intent.getIntExtra("parent_id", 0);
        // The "back_stack" extra is held under the name shin and becomes the adapter's third
        // argument.
        int shin = intent.getIntExtra("back_stack", 0);
        LinearLayoutManager llm = new LinearLayoutManager(ShinActivity.this);
        recyclerView.setLayoutManager(llm);
        ShinAdapter shinAdapter = new ShinAdapter(ShinActivity.this, parent, shin);
        recyclerView.setAdapter(shinAdapter);
    }
}
