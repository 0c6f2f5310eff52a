/*
 * Shows the history of one exercise, chosen by the name passed in the intent, as a list handled by
 * HistoryAdapter. Three database queries keyed on that name build the lists the adapter shows, and
 * the exercise's parent id from the intent goes to the adapter with them.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.HistoryAdapter;

import java.util.List;

public class HistoryTableActivity extends AppCompatActivity {

    private RecyclerView rv;
    private Toolbar toolbar;
    private List<String> listDate;
    private DBGoTraining db;
    private int parentIdExrcise;
    private List<Integer> listParentIdThisExercise;
    private List<Integer> listParentCountExercise;
    private int parentIdTraining;
    private String nameOfExercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_table);

        toolbar = this.findViewById(R.id.toolbar_history);
        rv = this.findViewById(R.id.rv_history);
        db = new DBGoTraining(this);

        Intent intent = getIntent();
        parentIdExrcise = intent.getIntExtra("parentIdExercise",0);
        parentIdTraining = intent.getIntExtra("parentTrainingId",0);
        nameOfExercise = intent.getStringExtra("nameOfExercise");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(nameOfExercise);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        // Order matters here: the date query takes the id list built by this line, so it cannot
        // run before it.
        listParentIdThisExercise = db.fillListWithTrainingParentId(nameOfExercise);
        listDate = db.fillListWithDateOfTraining(listParentIdThisExercise);
        listParentCountExercise = db.fillListWithCountExercises(nameOfExercise);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Reverse layout combined with stack-from-end draws the entries at the end of the lists at
        // the top and opens the view at that end, so the last element of each list is what the
        // user sees first.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        rv.setLayoutManager(llm);
        rv.setAdapter(new HistoryAdapter(this,listDate,parentIdExrcise,listParentIdThisExercise,listParentCountExercise));
        // Tells RecyclerView that changes to the adapter's contents never alter the RecyclerView's
        // own size, so it can skip re-measuring itself on updates.
        rv.setHasFixedSize(true);

    }
}
