/*
 * Runs the training diary's home screen: a list of trainings, a calendar that marks the days
 * holding a training, and buttons that open the new-training and graph screens. onCreate finds the
 * views, attaches TrainingAdapter with this activity as its click listener, and calls
 * fillCalendar, which loads the training strings from DBGoTraining into listDateTime and turns
 * their dates into calendar marks. onStart reads the same list to hide or show the empty-state
 * background. A row tap reaches onItemClick, which builds a results dialog from database queries
 * that use the row position plus one as the training number.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.decorators.DateDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends AppCompatActivity implements TrainingAdapter.ItemClickListener {


    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final String TITLE = "Дневник";
    private FloatingActionButton mainFAB, fabGraphic;
    private CollapsingToolbarLayout mainCollapsing;
    private AppBarLayout mainAppBar;
    private Toolbar mainToolbar;
    private DBGoTraining db;
    private RecyclerView rvTraining;
    private TrainingAdapter trainingAdapter;
    /**
     * Holds one string per training, each starting with a day.month.year date and a space;
     * fillCalendar replaces it from the database and setVisibilityImageView only checks its size.
     */
    private List<String> listDateTime = new ArrayList<>();
    private List<String> listDate = new ArrayList<>();
    private MaterialCalendarView materialCalendarView;
    private ScrollView scrollView;
    /**
     * Indexed from 0 for January to 11 for December; makeDialogEvent picks the month name for its
     * title from here.
     */
    private final String[] months = {"Января", "Февраля", "Марта",
            "Апреля", "Мая", "Июня", "Июля", "Августа",
            "Сентября", "Октября", "Ноября", "Декабря"};

    private ImageView mainImageView, ivBackground;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rvTraining = findViewById(R.id.rv_training);
        mainAppBar = findViewById(R.id.mainAppBar);
        mainCollapsing = findViewById(R.id.mainCollapsing);
        mainToolbar = findViewById(R.id.mainToolbar);
        mainFAB = findViewById(R.id.mainFAB);
        fabGraphic = findViewById(R.id.mainFAB_graphics);
        materialCalendarView = findViewById(R.id.m_calendar);
        ivBackground = findViewById(R.id.iv_main_background);
        // Must exist before fillCalendar runs below, since that call and every dialog query read
        // from it.
        db = new DBGoTraining(this);



        setSupportActionBar(mainToolbar);

        // Starts ComplexActivityNew with no extras.
        mainFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ComplexActivityNew.class);
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // Reverse layout with stacking from the end puts position 0 at the bottom, and later
        // positions stack above it.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rvTraining.setLayoutManager(linearLayoutManager);
        rvTraining.setHasFixedSize(true);
        trainingAdapter = new TrainingAdapter(this);
        // Registering this activity sends row taps to onItemClick with the tapped adapter
        // position.
        trainingAdapter.setListener(this);
        rvTraining.setAdapter(trainingAdapter);
        rvTraining.setHasFixedSize(true);
        // Needs db and materialCalendarView to be set first; it also fills listDateTime, which
        // onStart reads afterwards.
        fillCalendar();
        fabGraphic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGraphicActivity();
            }
        });


    }

    private void goToGraphicActivity() {
        Intent intent = new Intent(this, GraphicActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a title from the day, a month name taken from months and the year, then shows the
     * alert_calendar layout under that title.
     */
    private void makeDialogEvent(CalendarDay calendarDay) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String month = months[(calendarDay.getMonth()) - 1];
        String title = "Запланировать тренировку на: " + String.valueOf(calendarDay.getDay() + " "
                + month + " " + calendarDay.getYear());

        View view = View.inflate(this, R.layout.alert_calendar, null);
        builder.setTitle(title).setView(view);
        builder.create().show();
    }

    /**
     * Runs after onCreate, so listDateTime already holds the trainings loaded by fillCalendar. The
     * list is loaded only in onCreate, so later starts see the list as it was when the activity
     * was created.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setVisibilityImageView();
    }

    @Override
    public void onItemClick(View view, int position) {
        makeDialog(position);
    }

    /**
     * Row position and training number differ by one: positionInRv 0 reads training 1, and
     * exercises inside it are also numbered from 1 (i + 1). Each exercise adds a name line, a line
     * with the change in volume against the previous training of the same exercise, a table with
     * rows for sets, weights and repetitions, and a total-volume line.
     */
    void makeDialog(int positionInRv) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Итоги тренировки: ");
        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.alert_workout_result, null);
        ScrollView scrollView = linearLayout.findViewById(R.id.scroll_result);

        LinearLayout ll = linearLayout.findViewById(R.id.ll_alert_result);
        TextView tvHeader = linearLayout.findViewById(R.id.tv_alert_result);

        tvHeader.setText(db.getDate(positionInRv + 1) + ": " + db.getName(positionInRv + 1));

        // The loop runs once per exercise; a count of 0 leaves only the header and the footer.
        int countEx = db.getCountExerciseInWorkOut(positionInRv + 1);
        for (int i = 0; i < countEx; i++) {
            //название упражнения
            LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpTitle.gravity = Gravity.CENTER_HORIZONTAL;
            TextView tvNameEx = new TextView(this);
            tvNameEx.setText(db.getExerciseName(positionInRv + 1, i + 1));
            tvNameEx.setLayoutParams(lpTitle);
            ll.addView(tvNameEx);
            tvNameEx.setPadding(0, 40, 0, 10);
            tvNameEx.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearResult = new LinearLayout(this);
            linearResult.setLayoutParams(lpll);
            linearResult.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(linearResult);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // tvLast gets weight 1 and tvNow weight 3, so the result number takes about three
            // quarters of the row width. The icon between them has no weight.
            llp.weight = 1;

            TextView tvLast = new TextView(this);
            tvLast.setLayoutParams(llp);
            tvLast.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            tvLast.setText("Итоги упражнения: ");
            linearResult.addView(tvLast);

            LinearLayout.LayoutParams llpNow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llpNow.weight = 3;

            double lastV = 0;
            double nowV;
            // j is the number of sets in this exercise. It sets how many columns the table gets
            // and is the set count passed to getV for the current volume.
            final int j = db.getSetCount((positionInRv + 1), i + 1);

            if ((positionInRv + 1) > 0) {
                String lastTitle = db.getExerciseName((positionInRv + 1), (i + 1));
                // The two returned values are used in the same way as the current training and
                // exercise numbers. They locate the earlier entry of this exercise, and that
                // entry's own set count is passed to getV.
                int [] idLastEx = db.getPreviousTrainingId((positionInRv + 1), lastTitle);
                lastV = db.getV(idLastEx[0], idLastEx[1], db.getSetCount(idLastEx[0], idLastEx[1]));
            }
            nowV =db.getV(positionInRv + 1, i + 1, j);

            // For example, nowV 1200 and lastV 1000 give rez 200, which keeps the default up arrow
            // and green text; a negative rez switches to the down arrow in red, and exactly 0
            // switches to the flat arrow in the normal text color.
            double rez = nowV - lastV;
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.ic_trending_up_black_24dp);
            linearResult.addView(iv);

            TextView tvNow = new TextView(this);
            tvNow.setLayoutParams(llpNow);
            String r = String.valueOf(rez);
            tvNow.setText(r);
            tvNow.setTextColor(getResources().getColor(R.color.colorGreen));
            linearResult.addView(tvNow);
            if (rez < 0) {
                iv.setImageResource(R.drawable.ic_trending_down_black_24dp);
                tvNow.setTextColor(getResources().getColor(R.color.color_red));
            } else if (rez == 0) {
                iv.setImageResource(R.drawable.ic_trending_flat_black_24dp);
                tvNow.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            }

            TableLayout resultTable = new TableLayout(this);
            resultTable.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.addView(resultTable);

            TableRow resultTableRowSet = new TableRow(this);
            resultTable.addView(resultTableRowSet);
            TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            resultTableRowSet.setLayoutParams(layoutParams1);
            // One params object with weight 1 is shared by the label cell and every value cell of
            // all three rows. Every cell therefore gets an equal share: with j = 3 the table has 4
            // equal columns.
            TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            layoutParams2.weight = 1;
            //Строка подхода
            TextView set = new TextView(this);
            set.setLayoutParams(layoutParams2);
            set.setText("Подходы");
            resultTableRowSet.addView(set);
            set.setBackgroundResource(R.color.color_blue_table);
            set.setTextColor(getResources().getColor(R.color.colorPrimaryText));

            // The header row numbers the sets 1 to j.
            for (int u = 0; u < j; u++) {
                TextView set1 = new TextView(this);
                set1.setLayoutParams(layoutParams2);
                set1.setText(String.valueOf(u + 1));
                resultTableRowSet.addView(set1);
                set1.setGravity(Gravity.CENTER);
                set1.setBackgroundResource(R.color.color_blue_table);
                set1.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            }

            //Строка вес
            TableRow resultTableRowWeight = new TableRow(this);
            resultTable.addView(resultTableRowWeight);
            resultTableRowWeight.setLayoutParams(layoutParams1);

            //Вес
            TextView weight = new TextView(this);
            weight.setLayoutParams(layoutParams2);
            weight.setText("Вес    ");
            resultTableRowWeight.addView(weight);
            weight.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            // Expects at least j weights; the loop reads indexes 0 to j - 1.
            List<Float> listW = db.fillListsWeight((positionInRv + 1), (i + 1));

            //Веза
            for (int e = 0; e < j; e++) {
                TextView wET = new TextView(this);
                wET.setLayoutParams(layoutParams2);
                float w = listW.get(e);
                String s;
                // Whole weights lose the decimal part: 60.0 prints as "60", while 62.5 fails the w
                // % 1 check and prints as "62.5".
                if(w % 1 != 0) {
                    s = String.format("%s", w);
                }else {
                    s = String.format("%.0f", w);
                }
                wET.setText(s);
                resultTableRowWeight.addView(wET);
                wET.setGravity(Gravity.CENTER);

                wET.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            }
            //Строка повторения
            TableRow resultTableRowRepetitions = new TableRow(this);
            resultTable.addView(resultTableRowRepetitions);
            resultTableRowRepetitions.setLayoutParams(layoutParams1);
            //Повторения
            TextView repet = new TextView(this);
            repet.setLayoutParams(layoutParams2);
            repet.setText("Повторы");
            resultTableRowRepetitions.addView(repet);
            repet.setBackgroundResource(R.color.colorGrey1);
            repet.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            // Like the weights, this list is read at indexes 0 to j - 1.
            List<Integer> listR = db.fillListsRepeat((positionInRv + 1), (i + 1));
            //Повторы
            for (int rep = 0; rep < j; rep++) {
                TextView reET = new TextView(this);
                reET.setLayoutParams(layoutParams2);
                int wr = listR.get(rep);
                String sr = String.valueOf(wr);
                reET.setText(sr);
                resultTableRowRepetitions.addView(reET);
                reET.setGravity(Gravity.CENTER);
                reET.setPadding(0,0,0,0);

                reET.setBackgroundResource(R.color.colorGrey1);
                reET.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            }
            //Общий объем
            LinearLayout resultLinear = new LinearLayout(this);
            resultLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams layoutWeight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutWeight.weight = 1;
            ll.addView(resultLinear);
            TextView volume = new TextView(this);
            volume.setLayoutParams(layoutWeight);
            volume.setText("Общий объем: ");
            volume.setTextColor(getResources().getColor(R.color.colorPrimaryText));
            TextView vol = new TextView(this);
            vol.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 4));
            vol.setText(String.valueOf(nowV));
            vol.setGravity(Gravity.END);
            vol.setTextColor(getResources().getColor(R.color.colorPrimaryText));

            resultLinear.addView(volume);
            resultLinear.addView(vol);
        }
        //Разделитель для хорошего оформления.
        LinearLayout.LayoutParams foutterParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView footter = new TextView(this);
        footter.setLayoutParams(foutterParams);
        ll.addView(footter);
        // The negative button only dismisses the dialog. All content was built into the inflated
        // layout before this point.
        builder.setView(linearLayout).
                setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int k) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Selection mode NONE keeps taps from selecting days, while today is still marked selected by
     * code. Each training's date goes into a set that DateDecorator draws in colorPoint.
     */
    void fillCalendar() {
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
        materialCalendarView.setDateSelected(CalendarDay.today(), true);
        HashSet<CalendarDay> setDays = new HashSet<>();
        CalendarDay dayToday = CalendarDay.today();
        setDays.add(dayToday);

        // Each entry must start with a day.month.year date made of numbers. A part that is not a
        // number throws NumberFormatException, and fewer than three parts throw
        // ArrayIndexOutOfBoundsException.
        listDateTime = db.fillListWithTrainingName();
        // A set keeps one entry when several trainings share a day.
        Collection<CalendarDay> oneDayEvent = new HashSet<>();

        for (String s : listDateTime) {
            String s1 = s.split(" ")[0];
            // The dot is escaped because split takes a regular expression, and a bare "." would
            // match every character.
            String[] date = s1.split("\\.");
            int year = Integer.parseInt(date[2]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[0]);
            // CalendarDay counts months from 0 as java.util.Calendar does, so the parsed month
            // (1 for January) goes in one lower.
            CalendarDay oneDay = CalendarDay.from(year, month - 1, day);
            oneDayEvent.add(oneDay);
        }
        DateDecorator decorator = new DateDecorator(getResources().getColor(R.color.colorPoint), oneDayEvent, this);
        materialCalendarView.addDecorator(decorator);
    }

    /**
     * The background image appears only when no trainings were loaded.
     */
    private void setVisibilityImageView() {
        if (listDateTime.size() > 0) {
            ivBackground.setVisibility(View.GONE);
        } else {
            ivBackground.setVisibility(View.VISIBLE);
        }
    }
}
