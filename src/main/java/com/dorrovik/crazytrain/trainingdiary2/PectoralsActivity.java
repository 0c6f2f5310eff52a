/*
 * Shows a list screen whose rows come from PectoralAdapter, with a toolbar back arrow. The
 * "parent_id" and "back_stack" intent extras default to 0 when absent and are passed unchanged to
 * the adapter, which decides what the rows show.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.PectoralAdapter;

public class PectoralsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rv_pectorals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pectorals);
        toolbar = findViewById(R.id.toolbar_pectorals);
        rv_pectorals = findViewById(R.id.rv_pectorals);

        Intent intent = getIntent();
        int parent = intent.getIntExtra("parent_id", 0);
        int backStack = intent.getIntExtra("back_stack", 0);

        setSupportActionBar(toolbar);
        // The arrow and the system back key both go through onBackPressed.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(PectoralsActivity.this);
        rv_pectorals.setLayoutManager(llm);
        PectoralAdapter pectoralAdapter = new PectoralAdapter(PectoralsActivity.this, parent, backStack);
        rv_pectorals.setAdapter(pectoralAdapter);
    }

    /**
     * Adds nothing to the default back behavior, which finishes the activity when nothing else is
     * on its back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
