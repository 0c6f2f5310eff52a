package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.adapters.DeltaAdapter;

public class DeltaActivity extends AppCompatActivity{
    private Toolbar toolbar;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delta);
        toolbar = findViewById(R.id.toolbar_deltoid);
        rv = findViewById(R.id.rv_deltoid);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        int parent_id = intent.getIntExtra("parent_id", 0);
        int back_stack = intent.getIntExtra("back_stack", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        DeltaAdapter deltaAdapter = new DeltaAdapter(this, parent_id, back_stack);
        rv.setAdapter(deltaAdapter);
    }
}
