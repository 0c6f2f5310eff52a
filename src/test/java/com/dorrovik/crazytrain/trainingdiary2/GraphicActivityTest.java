/*
 * Checks the graphs screen against trainings written both directly through DBGoTraining and by
 * real workouts. The bar graph counts trainings per month, with slot 11 as the newest training's
 * month. The line graph shows one exercise per training, and its value is set by the measure
 * spinner. values reads the y values of the graph's single series, and train records one workout
 * on the first complex through TrainingActivityTest.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.widget.Spinner;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.SpinnerClass;
import com.dorrovik.crazytrain.trainingdiary2.otherClasses.DateListFiller;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import static com.dorrovik.crazytrain.trainingdiary2.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** Graphs: trainings per month (bars) and one exercise's progress by a chosen measure (line). */
@RunWith(RobolectricTestRunner.class)
public class GraphicActivityTest {

    /** One training last month (written as ComplexAdapterNew writes it), two today through the app. */
    @Test
    public void barsCountTrainingsPerMonthAndTheLineFollowsTheChosenExerciseAndMeasure() {
        Calendar monthBefore = Calendar.getInstance();
        monthBefore.add(Calendar.MONTH, -1);
        new DBGoTraining(RuntimeEnvironment.getApplication()).addTraining(0, "Ноги",
                new SimpleDateFormat("dd.MM.yyyy HH:mm").format(monthBefore.getTime()));
        // One workout with sets 50 x 10 and 60 x 8, then one with a single 70 x 5 set.
        train(50, 10, 60, 8);
        train(70, 5);

        Activity main = start(MainActivity.class);
        main.findViewById(R.id.mainFAB_graphics).performClick();
        idle();
        Activity graphs = next(main);
        List<Double> bars = values((GraphView) graphs.findViewById(R.id.graphic_view_visit));
        // Slot 10 holds last month's one training, slot 11 this month's two, and the point after
        // them is 0.
        assertEquals(Arrays.asList(1.0, 2.0, 0.0), bars.subList(10, 13));
        // A total of 3 shows no training was counted in any other slot.
        assertEquals(3.0, sum(bars), 0);

        Spinner exercise = graphs.findViewById(R.id.spinner_graphic_exercise);
        for (int i = 0; i < exercise.getCount(); i++) {
            if (((SpinnerClass) exercise.getItemAtPosition(i)).getTrainingText().equals("Жим штанги лежа")) {
                exercise.setSelection(i);
            }
        }
        idle();
        GraphView line = graphs.findViewById(R.id.graphic_view);
        Spinner measure = graphs.findViewById(R.id.spinner_graphic_value);
        // Measure 0 gives 60 for the workout with sets 50 and 60 and 70 for the single 70 kg set.
        assertEquals(Arrays.asList(60.0, 70.0), values(line));
        // x labels are day.month, from the locale's short date (here M/d/yy)
        LabelFormatter labels = line.getGridLabelRenderer().getLabelFormatter();
        // Only day and month are kept, each zero-padded to two digits.
        assertEquals("05.03", labels.formatLabel(new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis(), true));
        assertEquals("15.03", labels.formatLabel(new GregorianCalendar(2024, Calendar.MARCH, 15).getTimeInMillis(), true));
        measure.setSelection(1);
        idle();
        // Measure 1 sums the repetitions: 10 + 8 = 18, and 5.
        assertEquals(Arrays.asList(18.0, 5.0), values(line));
        measure.setSelection(2);
        idle();
        // Measure 2 sums weight times repetitions: 50 x 10 + 60 x 8 = 980, and 70 x 5 = 350.
        assertEquals(Arrays.asList(980.0, 350.0), values(line));
    }

    /** Slot 11 is the newest training's month; December sits one slot before January. */
    @Test
    public void countsAcrossTheYearBoundaryAndLeavesOutTrainingsAYearOld() {
        DBGoTraining db = new DBGoTraining(RuntimeEnvironment.getApplication());
        // The newest date sets the last slot to January 2024; December 2023 falls one slot
        // earlier.
        String[] dates = {"10.01.2023 10:00", "15.12.2023 10:00", "10.01.2024 10:00", "11.01.2024 10:00"};
        for (int i = 0; i < dates.length; i++) {
            db.addTraining(i, "Ноги", dates[i]);
        }
        List<Integer> counts = new DateListFiller(RuntimeEnvironment.getApplication()).countTrainingInMonth();
        // January 2024 counts 2 and December 2023 counts 1, while 10.01.2023 falls outside the
        // twelve slots and is not counted.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2), counts);
    }

    /** Starts the first complex from the complexes screen and logs sets of its first exercise. */
    private static void train(int... weightsAndRepeats) {
        TrainingActivity training = TrainingActivityTest.newWorkout(0);
        // Arguments are read as weight and repetition pairs, so an odd count throws on the last
        // pair.
        for (int i = 0; i < weightsAndRepeats.length; i += 2) {
            TrainingActivityTest.addSet(training, String.valueOf(weightsAndRepeats[i]),
                    String.valueOf(weightsAndRepeats[i + 1]));
        }
    }

    /** The y values of the graph's only series, in x order. */
    private static List<Double> values(GraphView graph) {
        // Exactly one series is expected, so the values cannot mix two graphs.
        assertEquals(1, graph.getSeries().size());
        Series<?> series = graph.getSeries().get(0);
        List<Double> values = new ArrayList<>();
        // Infinite bounds return every point of the series.
        Iterator<?> points = series.getValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        while (points.hasNext()) {
            values.add(((DataPoint) points.next()).getY());
        }
        return values;
    }

    private static double sum(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum;
    }
}
