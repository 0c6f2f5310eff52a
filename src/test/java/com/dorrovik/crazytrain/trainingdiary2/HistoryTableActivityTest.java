/*
 * Tests the exercise history screen reached from the workout toolbar popup. workout records a
 * workout through newWorkout and addSet, history opens the history list for it, and cells,
 * progress and arrow read one entry. Entries appear oldest first in adapter order. Each entry's
 * table has a header row, one row per set, a volume sum row and, when a note exists, a note row.
 * Each cell row holds the set number, weight, weight change, repetitions, repetition change and
 * volume, joined with "|".
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.dorrovik.crazytrain.trainingdiary2.TestSupport.*;
import static com.dorrovik.crazytrain.trainingdiary2.TrainingActivityTest.addSet;
import static com.dorrovik.crazytrain.trainingdiary2.TrainingActivityTest.newWorkout;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** HistoryTableActivity opened from the workout's toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTableActivityTest {

    /** A new workout on a complex row with sets "weight", "reps", ... on the exercise at spinner position. */
    private static TrainingActivity workout(int complexRow, int exercise, String... sets) {
        TrainingActivity training = newWorkout(complexRow);
        ((Spinner) training.findViewById(R.id.spinner_training)).setSelection(exercise);
        // Idling lets the spinner's selection take effect before sets are added, so they go to the
        // chosen exercise.
        idle();
        // Arguments come in weight and repetition pairs.
        for (int i = 0; i < sets.length; i += 2) {
            addSet(training, sets[i], sets[i + 1]);
        }
        return training;
    }

    private static RecyclerView history(TrainingActivity training) {
        training.findViewById(R.id.btn_toolbar_go_training_popup).performClick();
        clickPopupItem(R.id.popup_exercise_history);
        // next returns the history screen started by the popup item.
        return next(training).findViewById(R.id.rv_history);
    }

    /** The texts of table row {@code row} of a history entry (row 0 is the header). */
    private static String cells(View entry, int row) {
        StringBuilder texts = new StringBuilder();
        View tableRow = ((TableLayout) entry.findViewById(R.id.table_history)).getChildAt(row);
        for (int i = 0; i < ((TableRow) tableRow).getChildCount(); i++) {
            // Cells are joined with "|" and no leading separator, so a row reads like
            // "1|50.0|...".
            texts.append(i > 0 ? "|" : "").append(((TextView) ((TableRow) tableRow).getChildAt(i)).getText());
        }
        return texts.toString();
    }

    private static String progress(View entry) {
        return ((TextView) entry.findViewById(R.id.tv_progress_history)).getText().toString();
    }

    private static int arrow(View entry) {
        return shadowOf(((ImageView) entry.findViewById(R.id.iv_history)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsSetsChangesVolumeProgressAndNote() {
        // First workout: 50 x 10 and 60 x 5, a total volume of 500 + 300 = 800.
        workout(0, 0, "50", "10", "60", "5");
        TrainingActivity second = workout(0, 0, "50", "10", "70", "5");
        second.findViewById(R.id.btn_toolbar_go_training_popup).performClick();
        clickPopupItem(R.id.popup_exercise_note);
        ((EditText) latestDialog().findViewById(R.id.et_alert_note)).setText("легко");
        // The positive button saves the note on the current exercise of the second workout.
        clickDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        RecyclerView rv = history(second);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        View last = row(rv, 1);
        String date = ((TextView) last.findViewById(R.id.tv_history_date)).getText().toString();
        assertTrue(date, date.matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        // With no earlier workout the changes equal the values: +50.0 kg and +10.0 repetitions,
        // and volume 500.0.
        assertEquals("1|50.0|+50.0|10|+10.0|500.0", cells(first, 1));
        // The first entry's progress is its total volume, 800.0.
        assertEquals("800.0", progress(first));
        assertEquals("1|50.0|0.0|10|0.0|500.0", cells(last, 1));
        // Set 2 of the second workout: 70 against 60 gives +10.0, and 5 against 5 gives 0.0, with
        // volume 350.0.
        assertEquals("2|70.0|+10.0|5|0.0|350.0", cells(last, 2));
        // A positive change is shown in this green.
        assertEquals(Color.parseColor("#00AB1B"),
                ((TextView) ((TableRow) ((TableLayout) last.findViewById(R.id.table_history)).getChildAt(2))
                        .getChildAt(2)).getCurrentTextColor());
        // The sum row: 500 + 350 = 850.
        assertEquals(last.getContext().getString(R.string.sumV) + "|850.0", cells(last, 3));
        // Progress is 850 against the previous 800, which gives 50.0 with an up arrow.
        assertEquals("50.0", progress(last));
        assertEquals(R.drawable.ic_trending_up_black_24dp, arrow(last));
        // Row 4 comes after the header, the two sets and the sum, and holds the note.
        TextView note = (TextView) ((ViewGroup) ((TableLayout) last.findViewById(R.id.table_history))
                .getChildAt(4)).getChildAt(0);
        assertEquals("легко", note.getText().toString());
    }

    /** Fault 3: the progress compares against the exercise's own place in the previous training. */
    @Test
    public void progressFindsExerciseAtOtherPlaceInPreviousTraining() {
        // a complex as CreateComplexesActivityNew saves it: the bench press comes second here
        DatabaseHelperComplexesNew complexes = new DatabaseHelperComplexesNew(RuntimeEnvironment.getApplication());
        // This complex is added after the three seeded ones, so it is row 3 on the complexes
        // screen.
        complexes.addComplex("Бицепс и жим");
        complexes.fillTableExecises(Arrays.asList("Подъем штанги на бицепс стоя", "Жим штанги лежа"),
                complexes.getLastComplexId());

        workout(0, 0, "50", "10");
        // Position 1 of complex 3 is the bench press: 50 x 12 = 600 against the previous 500 gives
        // 100.0.
        View last = row(history(workout(3, 1, "50", "12")), 1);
        assertEquals("100.0", progress(last));
        assertEquals(R.drawable.ic_trending_up_black_24dp, arrow(last));
    }

    /** Fault 5: a 72.3 kg set reads back as 72.3, in the history and in a set edit's volume. */
    @Test
    public void fractionalWeightReadsBackExactly() {
        TrainingActivity training = workout(0, 0, "72.3", "10");
        View entry = row(history(training), 0);
        // 72.3 x 10 = 723.0, shown exactly.
        assertEquals("1|72.3|+72.3|10|+10.0|723.0", cells(entry, 1));

        RecyclerView sets = training.findViewById(R.id.rv_go_training);
        clickPopupItem(sets, 0, R.id.btn_go_training, R.id.popup_exercise_edit);
        ((EditText) latestDialog().findViewById(R.id.et_alert_repeat)).setText("11");
        clickDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // After the edit to 11 repetitions, the stored volume is 72.3 x 11 = 795.3.
        assertEquals(795.3, new DBGoTraining(training).fillListV(1, 1).get(0), 0.001);
    }

    /** A card bound again (as when the list scrolls and reuses it) shows its own entry once. */
    @Test
    public void reusedCardShowsItsEntryOnce() {
        RecyclerView rv = history(workout(0, 0, "50", "10"));
        View entry = row(rv, 0);
        // Rebinding the same holder must replace its rows, not add new ones.
        rv.getAdapter().notifyDataSetChanged();
        assertSame(entry, row(rv, 0));
        // One set gives three table rows: header, set and sum.
        assertEquals(3, ((TableLayout) entry.findViewById(R.id.table_history)).getChildCount());
        assertEquals(entry.getContext().getString(R.string.sumV) + "|500.0", cells(entry, 2));
    }
}
