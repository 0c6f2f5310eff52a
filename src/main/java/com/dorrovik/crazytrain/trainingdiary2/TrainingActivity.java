/*
 * Records the sets of a workout, one exercise at a time, for either a new workout or an existing
 * one being edited. onCreate decides the mode from the "parentId1" extra, loads the exercise names
 * and fixes parentTrainingId. It then fills the spinner from the exercises database and wires the
 * list, button and menu handlers. Choosing a spinner position sets parentIdExercise and reloads
 * the weight, repetition and running-volume lists from DBGoTraining into GoTrainingAdapter. The
 * set dialog writes a new row and reloads those same lists. The popup menu reads parentIdExercise
 * to show the description, open history or edit the note.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.EditBackDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.FinishWorkoutDialog;
import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.GoTrainingAdapter;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.MySpinnerAdapter;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.SpinnerClass;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.ImagesWithExample;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TrainingActivity extends AppCompatActivity {

    /**
     * Length of an empty field; the set dialog compares input lengths against it to refuse empty
     * weight or repetition values.
     */
    private static final int MIN_TEXT_LENGTH=0;
    /**
     * Passed to TextInputLayout.setError to clear the error text once the user taps the field
     * again.
     */
    private static final String EMPTY_STRING="";

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private FloatingActionButton fab;
    /**
     * Source and store of the workout's sets, notes and running volumes, keyed by parentTrainingId
     * and parentIdExercise.
     */
    private DBGoTraining dbGo;
    private DatabaseHelperComplexesNew db;
    /**
     * Read-only lookups by exercise name: the star level for the spinner and the description text.
     */
    private DataBaseHelperExercises dbExercises;
    private ArrayList<SpinnerClass> spinnerList;
    private Spinner spinner;
    /**
     * Weights of the current exercise's sets, in set order; its size also gives the next set
     * number and decides whether the background image shows.
     */
    private List<Float> listWeight;
    /**
     * Repetition counts, kept in the same order as listWeight.
     */
    private List<Integer> listRepeat;
    /**
     * Running volume per set, also in the same order; its last element is the base for the next
     * set's total.
     */
    private List<Float> listV;
    private GoTrainingAdapter adapterRV;
    private RecyclerView rv;
    /**
     * In a new workout, the id used to load exercise names from DatabaseHelperComplexesNew; in
     * edit mode it is overwritten with parentIdEdit.
     */
    private int parentId;
    /**
     * 1-based exercise number, equal to spinner position + 1, so
     * listExercises.get(parentIdExercise - 1) is the chosen exercise's name; it stays 0 until a
     * position is handled.
     */
    private int parentIdExercise;
    /**
     * Id of the workout whose sets are read and written; a new row's id for a new workout,
     * parentIdEdit when editing.
     */
    private int parentTrainingId;
    /**
     * Cumulative volume (sum of weight × repetitions) up to the latest set; static, so one value
     * is shared by all instances of this activity in the process.
     */
    private static float vv;
    private List<String> listExercises;
    /**
     * Non-zero only when the activity was started with "parentId1", which switches every mode
     * check here to editing an existing workout.
     */
    private int parentIdEdit=0;
    private Button btnPopup;
    private ImageView ivBackground;
    /**
     * Static counter incremented on each spinner selection, so its count carries over across
     * instances of this activity.
     */
    private static int countToadventizing;
    private InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        toolbar=findViewById(R.id.toolbar_training);
        collapsingToolbarLayout=findViewById(R.id.collapsing_training);
        appBarLayout=findViewById(R.id.app_bar_training);
        setSupportActionBar(toolbar);

        spinner=findViewById(R.id.spinner_training);
        rv=findViewById(R.id.rv_go_training);
        fab=findViewById(R.id.fab_training);
        btnPopup=findViewById(R.id.btn_toolbar_go_training_popup);
        ivBackground=findViewById(R.id.iv_training_background);

        db=new DatabaseHelperComplexesNew(this);
        dbGo=new DBGoTraining(this);
        dbExercises=new DataBaseHelperExercises(this);

        listWeight=new ArrayList<>();
        listRepeat=new ArrayList<>();
        listV=new ArrayList<>();

        Intent i1=getIntent();
        // Missing extra yields 0, which means a new workout rather than an edit.
        parentIdEdit=i1.getIntExtra("parentId1",0);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle(R.string.workout);
        collapsingToolbarLayout.setTitle(getString(R.string.worckout2));


        // Edit mode replaces the workout titles set just above.
        if (parentIdEdit!=0){
            toolbar.setTitle(R.string.edit);
            collapsingToolbarLayout.setTitle(getString(R.string.edit));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routes the toolbar arrow through the same confirm dialogs as the hardware back
                // button.
                onBackPressed();
            }
        });

        Intent i=getIntent();
        parentId=i.getIntExtra("parentId", 0);
        // Loaded in both modes; edit mode replaces it on the next lines with the names stored for
        // the saved workout.
        listExercises=db.fillListFromExercises(parentId);

        if (parentIdEdit!=0){
            parentId=parentIdEdit;
            listExercises=dbGo.fillListWithExercises(parentId);
        }

        // A new workout gets its row created with the current training count and exercise names
        // before its id is read on the next step; reversing the order would pick up the previous
        // workout's id.
        if (parentIdEdit==0){
            dbGo.addExercise(dbGo.getCountTraining(), listExercises);
        }

        if (parentIdEdit==0){
            // Takes the id of the row just added by addExercise, so the sets saved below attach to
            // this new workout.
            parentTrainingId=dbGo.getLastParentExerciseId();
        }else {
            parentTrainingId=parentIdEdit;
        }

        spinnerList=new ArrayList<>();
        // One database round trip per name; the spinner order follows listExercises, which the
        // position-to-exercise mapping relies on.
        for (String nn:listExercises) {
            setSpinnerItem(nn);
        }

        // The -1 is passed unchanged to MySpinnerAdapter.
        MySpinnerAdapter adapter1=new MySpinnerAdapter(this, spinnerList, -1);

        spinner.setAdapter(adapter1);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        rv.setLayoutManager(ll);

        // The adapter starts with the empty lists and the background image; addItem later swaps in
        // the lists loaded for each exercise.
        adapterRV=new GoTrainingAdapter(this, listWeight, listRepeat, parentTrainingId, listV, ivBackground);
        rv.setAdapter(adapterRV);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog that adds one set to the selected exercise.
                makeDialog();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Loads the chosen exercise's sets into the list before the counter below is
                // incremented.
                selectionPosition(position);
                countToadventizing++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        btnPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });

    }

    /**
     * Adds one spinner entry for an exercise name with a star drawable chosen by its
     * "exercises_basics" value (1, 2 or 3). A value outside that range adds no entry. The database
     * is created if needed, opened, queried and closed on each call. Create and open errors are
     * only printed.
     */
    private void setSpinnerItem(String temp){

        try {
            dbExercises.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        //открываем бд
        try {
            dbExercises.openDataBase();
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }


        Cursor c = dbExercises.queryDescription("exercises", new String[]{"exercises_basics"},
                "exercises_name = ?" , new String[]{temp}, null, null, null);
        // Only the first matching row is used when several exercises share the name.
        c.moveToFirst();

        // значение сложности упражнения (1-3 звезды)
        int basics = c.getInt(c.getColumnIndex("exercises_basics"));

        if (basics==1){
            spinnerList.add(new SpinnerClass(temp, R.drawable.stars_1));
        }else if (basics==2){
            spinnerList.add(new SpinnerClass(temp, R.drawable.stars_2));
        }else if (basics==3){
            spinnerList.add(new SpinnerClass(temp, R.drawable.stars_3));
        }
        // Cursor and helper are closed on every call, since the helper is reopened for each name.
        c.close();
        dbExercises.close();
    }



    /**
     * Positions 0 to 9 each run the same steps with parentIdExercise = position + 1, for example
     * position 3 → exercise 4. Each step tells the adapter the exercise number, reloads weight,
     * repetitions and running volume, restores vv from the stored volume at the current set count,
     * and updates the background image. Any position from 10 up changes nothing, so the previous
     * exercise's data stays on screen.
     */
    private void selectionPosition(int position){
        if (position==0){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            // vv is read before the lists are handed to the adapter, so the next new set builds on
            // this exercise's stored total.
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==1){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==2){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==3){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==4){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==5){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==6){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==7){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==8){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }else if (position==9){
            parentIdExercise=position+1;
            adapterRV.setParentIdExercise(parentIdExercise);
            listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
            listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
            vv=(float) dbGo.getV(parentTrainingId, parentIdExercise, dbGo.getSetCount(parentTrainingId,parentIdExercise));
            listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
            adapterRV.addItem(listWeight, listRepeat, listV);
            setVisibilityImageView();
        }


    }

    /**
     * Shows the exercise menu anchored to the toolbar button; each action works on the exercise
     * currently held in parentIdExercise.
     */
    private void showPopup(View v){
        PopupMenu popupMenu=new PopupMenu(this, v);
        popupMenu.inflate(R.menu.popup_exercise);
        popupMenu.show();

        // Setting the listener after show() still works, because items can only be clicked later.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()){
                    case R.id.popup_exercise_description:
                        makeDialogDescription();
                        return true;
                    case R.id.popup_exercise_history:
                        // History gets both ids plus the exercise name taken by the same 1-based
                        // index.
                        Intent i2=new Intent(TrainingActivity.this, HistoryTableActivity.class);
                        i2.putExtra("parentTrainingId", parentTrainingId);
                        i2.putExtra("parentIdExercise", parentIdExercise);
                        i2.putExtra("nameOfExercise", listExercises.get(parentIdExercise-1));
                        startActivity(i2);
                        return true;
                    case R.id.popup_exercise_note:
                        makeNoteDialog();
                        return true;
                    default:
                        // Returning false leaves unknown items to default handling.
                        return false;
                }


            }
        });


    }

    /**
     * Builds a read-only dialog for the selected exercise: its name as title, the text from
     * getDescriptionText and an image chosen by name.
     */
    private void makeDialogDescription(){
        String temp=listExercises.get(parentIdExercise-1);

        String descriptionTemp=getDescriptionText(temp);

        AlertDialog.Builder adb =new AlertDialog.Builder(this);
        adb.setTitle(temp);

        final View alertLayout=View.inflate(this, R.layout.alert_description, null);
        TextView tv=alertLayout.findViewById(R.id.tv_alert_description);
        ImageView iv=alertLayout.findViewById(R.id.iv_alert_description);

        setDescriprionImage(temp, iv);

        tv.setText(descriptionTemp);

        adb.setView(alertLayout).setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog=adb.create();
        dialog.show();


    }

    /**
     * Returns the "exercises_description" text for the given name, or the description_unloaded
     * string when the query or column read throws. Here an open failure is rethrown rather than
     * printed, unlike setSpinnerItem. The cursor is closed in finally, so it is released even when
     * reading fails.
     */
    private String getDescriptionText(String name){

        String descriptionTemp;
        descriptionTemp=getString(R.string.description_unloaded);

        DataBaseHelperExercises dbHelper = new DataBaseHelperExercises(this);
        // подключаемся к БД
        try {
            dbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        //открываем бд
        try {
            dbHelper.openDataBase();
        }
        catch (SQLException sqle) {
            throw sqle;
        }



        Cursor c=null;
        try {
            // запрашиваем описание упражнения по его названию
             c = dbHelper.queryDescription("exercises", new String[]{"exercises_description"},
                    "exercises_name = ?" , new String[]{name}, null, null, null);

            c.moveToFirst();

            // getColumnIndexOrThrow makes a missing column go to the catch, which keeps the
            // fallback text.
            descriptionTemp=c.getString(c.getColumnIndexOrThrow("exercises_description"));


        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (c != null) {
                c.close();
            }
        }

        dbHelper.close();

        return descriptionTemp;
    }

    /**
     * The image choice is left entirely to ImagesWithExample, keyed by the exercise name.
     */
    private void setDescriprionImage(String name, ImageView imageView){

        ImagesWithExample images=new ImagesWithExample();

        images.setImageView(name, imageView);

    }

    /**
     * Edits the note stored for the current workout and exercise, prefilled with the saved text.
     */
    private void makeNoteDialog(){

        AlertDialog.Builder adb=new AlertDialog.Builder(this);
        adb.setTitle(R.string.note);

        final View alertLayout = View.inflate(this, R.layout.alert_edit_note, null);
        final TextInputLayout textInputLayout=alertLayout.findViewById(R.id.alert_text_input_layout);
        final EditText etAlert=alertLayout.findViewById(R.id.et_alert_note);
        // Prefills the field with the note already stored for this workout and exercise pair, so
        // saving edits it rather than starting blank.
        etAlert.setText(dbGo.getNote(parentTrainingId, parentIdExercise));

        etAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError(textInputLayout);
            }
        });


        // The positive button gets a null listener here and a real one after show(), so the dialog
        // does not close on its own and can stay open to show an error.
        adb.setView(alertLayout)
                .setPositiveButton("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0437\u0430\u043c\u0435\u0442\u043a\u0443", null)
                .setNegativeButton(R.string.cancel_res, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        final Dialog dialog=adb.create();
        dialog.show();
        // getButton is read only after show(), because the button does not exist before the dialog
        // is shown.
        Button b=((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty note is refused: the error shows and the dialog stays open; any
                // non-empty text is saved and the dialog closes.
                if (etAlert.getText().length()>0){
                    dbGo.addNote(String.valueOf(etAlert.getText()), parentTrainingId, parentIdExercise);
                    dialog.dismiss();
                }else {
                    showError(textInputLayout);
                }
            }
        });

    }

    /**
     * Asks for one set's weight and repetitions, saves it with its set number and running volume,
     * then reloads the lists so the new row appears. Not cancelable, so only the buttons close it.
     * The positive button is hooked after show(), as in makeNoteDialog, so invalid input keeps the
     * dialog open.
     */
    private void makeDialog(){

        AlertDialog.Builder adb=new AlertDialog.Builder(this);
        adb.setTitle(R.string.new_set);
        adb.setCancelable(false);


        final View alertLayout = View.inflate(this, R.layout.alert_edit_text, null);
        final EditText editWeight=alertLayout.findViewById(R.id.et_alert);
        final EditText editRepeat=alertLayout.findViewById(R.id.et_alert_repeat);
        final TextInputLayout tilWeigth=alertLayout.findViewById(R.id.ed_text_input_layout_weight);
        final TextInputLayout tilRepeat=alertLayout.findViewById(R.id.ed_text_input_layout_repeat);

        // Tapping a field clears its error from an earlier failed submit.
        editWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError(tilWeigth);
            }
        });
        editRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideError(tilRepeat);
            }
        });





        // Cancel has an empty handler; the dialog's default button behaviour still dismisses it.
        adb.setView(alertLayout)
                .setPositiveButton(R.string.ok_res, null)
                .setNegativeButton(R.string.cancel_res, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


        final Dialog dialog=adb.create();
        dialog.show();
        Button b=((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weight must be non-empty and not just "."; repetitions are checked only after
                // the weight passes.
                if (!(editWeight.getText().length()==MIN_TEXT_LENGTH) && !String.valueOf(editWeight.getText()).equals(".")){
                    if (!(editRepeat.getText().length()==MIN_TEXT_LENGTH)){
                        float wEditWeigth=Float.parseFloat(String.valueOf(editWeight.getText()));
                        int rEditRepeat=Integer.parseInt(String.valueOf(editRepeat.getText()));

                        // Takes the adapter's current volume list so the total continues from what
                        // is shown.
                        listV=adapterRV.getListV();
                        // Worked example: 50 weight × 10 reps with an empty list gives vv = 500;
                        // with a last stored total of 1200 it gives 1200 + 500 = 1700.
                        if (listV.size()==0){
                            vv=wEditWeigth*rEditRepeat;
                        }else {
                            vv=listV.get(listV.size()-1)+(wEditWeigth*rEditRepeat);
                        }

                        // Set number is the loaded set count + 1, so with three sets shown the new
                        // row is set 4.
                        dbGo.addSets(parentTrainingId, parentIdExercise, Float.parseFloat(String.valueOf(editWeight.getText())),
                                Integer.parseInt(String.valueOf(editRepeat.getText())), listWeight.size()+1, vv);
                        // The lists are reloaded from the database rather than appended to, so the
                        // adapter shows the stored order and values.
                        listWeight=dbGo.fillListsWeight(parentTrainingId, parentIdExercise);
                        listRepeat=dbGo.fillListsRepeat(parentTrainingId, parentIdExercise);
                        listV=dbGo.fillListV(parentTrainingId, parentIdExercise);
                        adapterRV.addItem(listWeight, listRepeat, listV);
                        dialog.dismiss();
                        setVisibilityImageView();
                    }else {
                        showError(tilRepeat);
                    }
                }else {
                    // A bad weight always flags the weight field, and also flags repetitions if
                    // that field is empty too, so both problems show at once.
                    showError(tilWeigth);
                    if (editRepeat.getText().length()==MIN_TEXT_LENGTH){
                        showError(tilRepeat);
                    }
                }
            }
        });



    }

    /**
     * Shows the shared error string under the given field.
     */
    private void showError(TextInputLayout error){

        error.setError(getString(R.string.error));

    }

    private void hideError(TextInputLayout error){

        error.setError(EMPTY_STRING);

    }

    /**
     * The background image shows only while the current exercise has no sets; it follows
     * listWeight, so it must be called after that list is reloaded.
     */
    private void setVisibilityImageView(){
        if (listWeight.size()>0){
            ivBackground.setVisibility(View.GONE);
        }else {
            ivBackground.setVisibility(View.VISIBLE);
        }
    }


    //backbutton
    @Override
    public void onBackPressed() {
        // The activity is not closed here; a new workout shows FinishWorkoutDialog and an edit
        // shows EditBackDialog, leaving the choice to those dialogs.
        if (parentIdEdit==0){
            new FinishWorkoutDialog().show(getSupportFragmentManager(), "tag");
        }else {
            new EditBackDialog().show(getSupportFragmentManager(), "tag");
        }
    }
}
