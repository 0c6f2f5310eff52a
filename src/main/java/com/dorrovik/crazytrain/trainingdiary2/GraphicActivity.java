/*
 * Draws progress charts for the exercises used in complexes. onCreate fills the exercise spinner
 * from the set of all complex exercises, marking each with a star icon chosen by its
 * exercises_basics value. It fills a second spinner with three metrics, draws a monthly visit
 * chart, and then attaches listeners to both spinners. The listeners share pos[0] (the metric
 * index) and name[0] (the exercise), so a change in either spinner redraws graphView using the
 * current value of the other. Each redraw clears the old series, builds a value list and a date
 * list for the exercise through filler classes, and passes them to GraphicShower.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;
import com.dorrovik.crazytrain.trainingdiary2.databases.MaxWeightListFiller;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.MySpinnerAdapter;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.SpinnerClass;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.DateListFiller;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.GraphicShower;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.GraphicVisitShower;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.SumListRepeatFiller;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.TotalAmountListFiller;
import com.jjoe64.graphview.GraphView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class GraphicActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private GraphView graphView, graphViewVisit;
    private List<Double> listV;
    private Spinner spinnerProgress, spinnerValue;
    private List<Double> listMaxWeight;
    private List<String> listExercises;
    private ArrayList<SpinnerClass> spinnerList;
    private Set<String> treeSetExercises;
    /**
     * One-element arrays so the anonymous listeners can update them. pos[0] is 0, 1 or 2 in the
     * order of fillSpinnerValue, and name[0] stays null until the exercise spinner reports a
     * selection.
     */
    final int[] pos = {0};
    final String[] name = {null};
    private DBGoTraining db;
    private DatabaseHelperComplexesNew dbComplex;
    private DataBaseHelperExercises dbExercises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic);

        toolbar = findViewById(R.id.toolbar_graphic);
        graphView = findViewById(R.id.graphic_view);
        graphViewVisit = findViewById(R.id.graphic_view_visit);
        spinnerProgress = findViewById(R.id.spinner_graphic_exercise);
        spinnerValue = findViewById(R.id.spinner_graphic_value);

        db = new DBGoTraining(this);
        dbComplex = new DatabaseHelperComplexesNew(this);
        dbExercises = new DataBaseHelperExercises(this);
        listV = new ArrayList<>();
        listExercises = new ArrayList<>();
        spinnerList = new ArrayList<>();
        setNavigationButtonInToolbar();
        fillSpinnerExercises();
        fillSpinnerValue();
        filGraphicVisit();
        // Both spinners already have adapters here, so the listeners are attached to populated
        // spinners.
        getSpinnerTextSelected();
        getSpinnerValuePositionSelected();

    }

    private void filGraphicVisit() {
        //заполняем лист транировок по месяцам
        List<Integer> list = new DateListFiller(this).countTrainingInMonth();
        List<Integer> ltemp = new ArrayList<>();
        // Numbers the entries 1..size as x positions; three counts give ltemp = [1, 2, 3].
        for (int i = 1; i < list.size() + 1; i++) {
            ltemp.add(i);
        }

        //создаем диаграмму
        GraphicVisitShower graphicVisitShower = new GraphicVisitShower(this, list, ltemp, graphViewVisit);
        graphicVisitShower.showGraph();
    }

    private void fillSpinnerValue() {
        ArrayList<SpinnerClass> list = new ArrayList<>();
        // This order fixes the positions both listeners test: 0 is maximum weight, 1 is sum of
        // repeats and 2 is total volume.
        list.add(new SpinnerClass("Максимальный вес (кг)", R.drawable.ic_circular_weights_with_handle));
        list.add(new SpinnerClass("Сумма повторений (раз)", R.drawable.ic_repeat_black_24dp));
        list.add(new SpinnerClass("Общий объем работы", R.drawable.ic_biceps));
        MySpinnerAdapter myAdapterValue = new MySpinnerAdapter(this, list, Color.BLACK);
        spinnerValue.setAdapter(myAdapterValue);
    }

    private void fillSpinnerExercises() {
        treeSetExercises = dbComplex.putAllExercisesInSet();
        // Spinner positions are later looked up in listExercises, so this list keeps the set's
        // iteration order that the spinner items are built in.
        listExercises.addAll(treeSetExercises);
        for (String Exercise : listExercises) {
            setSpinnerItemExercises(Exercise);
        }
        MySpinnerAdapter myAdapterExercises = new MySpinnerAdapter(this, spinnerList, Color.BLACK);
        spinnerProgress.setAdapter(myAdapterExercises);
    }

    /**
     * Creates and opens the exercises database for each exercise, reads exercises_basics for the
     * row whose exercises_name matches, and adds a one-, two- or three-star item for values 1, 2
     * or 3. Any other value adds no item. The cursor and database are closed before returning.
     */
    private void setSpinnerItemExercises(String Exercise) {
        try {
            // A failure here is only printed, and the method still tries to open the database.
            dbExercises.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dbExercises.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        String selectionName = "exercises_name = ?";
        String[] selectionArgsName = {Exercise};
        String[] columns2 = {"exercises_basics"};
        Cursor cursor = dbExercises.queryDescription("exercises", columns2, selectionName, selectionArgsName, null, null, null);
        cursor.moveToFirst();
        // Only the first matching row is read.
        int basics = cursor.getInt(cursor.getColumnIndex("exercises_basics"));
        if (basics == 1) {
            spinnerList.add(new SpinnerClass(Exercise, R.drawable.stars_1));
        } else if (basics == 2) {
            spinnerList.add(new SpinnerClass(Exercise, R.drawable.stars_2));
        } else if (basics == 3) {
            spinnerList.add(new SpinnerClass(Exercise, R.drawable.stars_3));
        }
        cursor.close();
        dbExercises.close();
    }

    /*метод показывает график в зависимости от того какое содержимое выбрано в спинере
     */
    private String getSpinnerTextSelected() {
        // Returns name[0] as it is when the listener is attached, not a later selection; onCreate
        // ignores the result.
        spinnerProgress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored so the metric listener can redraw for the same exercise.
                name[0] = listExercises.get(position);
                // Clears the previous curve so only the current metric is shown.
                graphView.removeAllSeries();
                GraphicShower graphicShower = null;
                // Picks the metric from the last value spinner choice. For example, with pos[0] =
                // 1 the summed repeats of name[0] are plotted against that exercise's dates.
                if (pos[0] == 0) {
                    graphicShower = new GraphicShower(GraphicActivity.this, fillListMaxWeight(name[0]), fillListDate(name[0]), graphView);
                } else if (pos[0] == 1) {
                    graphicShower = new GraphicShower(GraphicActivity.this, fillListSumRepeat(name[0]), fillListDate(name[0]), graphView);
                } else if (pos[0] == 2) {
                    graphicShower = new GraphicShower(GraphicActivity.this, fillListTotalAmount(name[0]), fillListDate(name[0]), graphView);
                }
                // showGraph is called first, then setupGraphView.
                graphicShower.showGraph();
                graphicShower.setupGraphView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return name[0];
    }

    /*метод показывает график в зависимости от того позиция какого содержимое выбрана в спинере
     */
    private void getSpinnerValuePositionSelected() {
        spinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so the next exercise selection draws this same metric.
                pos[0] = position;
                graphView.removeAllSeries();
                GraphicShower graphicShower = null;
                if (position == 0) {
                    // Uses name[0], which holds the latest exercise chosen in the other spinner.
                    graphicShower = new GraphicShower(GraphicActivity.this, fillListMaxWeight(name[0]), fillListDate(name[0]), graphView);
                } else if (position == 1) {
                    graphicShower = new GraphicShower(GraphicActivity.this, fillListSumRepeat(name[0]), fillListDate(name[0]), graphView);
                } else if (position == 2) {
                    graphicShower = new GraphicShower(GraphicActivity.this, fillListTotalAmount(name[0]), fillListDate(name[0]), graphView);
                }
                graphicShower.showGraph();
                graphicShower.setupGraphView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setNavigationButtonInToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);//заставляет тулбар работать как Actionbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each filler is created per call and queries by exercise name; the resulting date list
     * supplies the x values paired with the value list in GraphicShower.
     */
    private List<Date> fillListDate(String name) {
        DateListFiller dateListFiller = new DateListFiller(this);
        List<Date> list = dateListFiller.fill(name);
        return list;
    }

    private List<Double> fillListTotalAmount(String name) {
        TotalAmountListFiller taListFiller = new TotalAmountListFiller(this);
        List<Double> list = taListFiller.fill(name);
        return list;
    }

    private List<Double> fillListMaxWeight(String name) {
        MaxWeightListFiller maxWeightListFiller = new MaxWeightListFiller(this);
        List<Double> listMaxWeight = maxWeightListFiller.fill(name);
        return listMaxWeight;
    }

    private List<Double> fillListSumRepeat(String name) {
        SumListRepeatFiller sumListRepeatFiller = new SumListRepeatFiller(this);
        List<Double> list = sumListRepeatFiller.fill(name);
        return list;
    }
}
