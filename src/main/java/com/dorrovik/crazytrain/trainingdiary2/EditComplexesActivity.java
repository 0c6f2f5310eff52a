/*
 * Edits one workout complex, identified by the "parentId" extra. It loads the complex's name into
 * an edit field, lists its exercises through EditComplexAdapter, and opens GroupExercisesActivity
 * from the FAB so more exercises can be added. The toolbar arrow checks the name before leaving.
 * If the name has no letter or digit it shows AcceptCreateDialog. If the complex has no exercises
 * it shows AcceptNoExercisesCreateDialog. Otherwise it hides the keyboard and calls onBackPressed.
 * onBackPressed saves the edited name under the same parentId and shows EditBackDialog instead of
 * finishing the activity itself.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorrovik.crazytrain.trainingdiary2.adapters.EditComplexAdapter;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.AcceptCreateDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.AcceptNoExercisesCreateDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.EditBackDialog;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;

/**
 * EditComplexesActivity implements editing of a workout complex - adding and removing
 * exercises from this complex.
 */
public class EditComplexesActivity extends AppCompatActivity {
    private FloatingActionButton fabCreateComplexes;
    private DatabaseHelperComplexesNew db;
    private EditText et;
    private RecyclerView rv;
    private int parentId;
    private EditComplexAdapter adapter;
    private Toolbar toolbar;
    /**
     * Number of name characters that checkComplexName counted as a digit or a Latin or Cyrillic
     * letter; zero means the name has none of them.
     */
    private int containSymbol = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_complexes);

        initsComponents();

        db = new DatabaseHelperComplexesNew(this);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, and that id is then used for every database
        // call and for the adapter.
        parentId = intent.getIntExtra("parentId", 0);
        et.setText(db.getNameComplex(parentId));

        // Keeps the soft keyboard closed when the screen opens, even though the name field is
        // filled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle("Редактирование");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // containSymbol is only refreshed here, so the check must run before it is tested
                // below.
                checkComplexName();
                if (containSymbol == 0) {
                    AcceptCreateDialog dialog = new AcceptCreateDialog();
                    dialog.show(getSupportFragmentManager(), "dialog");
                } else {
                    // A valid name is not enough to leave; the complex also needs at least one
                    // exercise stored under parentId.
                    if (db.getCountExercises(parentId) == 0){
                        AcceptNoExercisesCreateDialog dialog2 = new AcceptNoExercisesCreateDialog();
                        dialog2.show(getSupportFragmentManager(), "dialog2");
                    }else{
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        // Goes through the overridden onBackPressed below, so the name is saved
                        // and EditBackDialog appears rather than the screen closing here.
                        onBackPressed();
                    }
                }
            }
        });

        fabCreateComplexes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditComplexesActivity.this, GroupExercisesActivity.class);
                // GroupExercisesActivity reads both extras and hands them to its adapter;
                // "back_stack" is set to 1 on this path.
                intent.putExtra("parent_id", parentId);
                intent.putExtra("back_stack", 1);
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayout);
        rv.setHasFixedSize(true);
        adapter = new EditComplexAdapter(this, parentId);
        rv.setAdapter(adapter);
    }

    /**
     * Tests each character as a one-character string. For "Жим 2" the characters Ж, и, м and 2
     * match, giving 4, while the space does not. For "!!" the count stays 0, and a lone "-" does
     * not count either, because the pattern still needs a character from the class.
     */
    private void checkComplexName() {
        containSymbol = 0;
        String name = String.valueOf(et.getText());
        char[] array = name.toCharArray();
        for (int i = 0; i < array.length; i++) {
            String sa = String.valueOf(array[i]);
            if (sa.matches("-?[\\dA-Za-zА-Яа-я]")) containSymbol++;
        }
    }

    private void initsComponents() {
        toolbar = findViewById(R.id.toolbar_edit_complexes);
        fabCreateComplexes = findViewById(R.id.fab_edit_complexes);
        et = findViewById(R.id.ed_edit_complexes);
        rv = findViewById(R.id.rv_edit_complexes);
    }

    @Override
    public void onBackPressed() {
        EditBackDialog editBackDialog = new EditBackDialog();
        // The name is written before the dialog shows. This happens on every back press, including
        // the system back button, which reaches here without running checkComplexName.
        db.updateNameComplex(String.valueOf(et.getText()), parentId);
        editBackDialog.show(getSupportFragmentManager(), "missiles");
    }
}
