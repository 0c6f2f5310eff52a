/*
 * Drives TrainingActivity from the complexes list and checks both the on-screen set list and what
 * DBGoTraining stored. newWorkout opens a workout from a complex row, and addSet and editSet go
 * through the set dialogs. assertSets compares the shown weights and reps with the database's
 * running-volume column and approach numbering. Database reads use training 1, and their second
 * argument follows the spinner: the first exercise is read as 1 and selection 1 as 2. The
 * back-navigation test then follows the workout into MainActivity's diary and back in edit mode.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.EditBackDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.FinishWorkoutDialog;
import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.SpinnerClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dorrovik.crazytrain.trainingdiary2.TestSupport.*;
import static org.junit.Assert.*;

/** Logging a workout on TrainingActivity, its set menu, toolbar menu and back dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {

    /** A tap on the first complex row starts a new training (id 1) on TrainingActivity. */
    static TrainingActivity newWorkout(int complexRow) {
        Activity complexes = start(ComplexActivityNew.class);
        clickRow((RecyclerView) complexes.findViewById(R.id.rv_complexes), complexRow);
        // The cast fails with ClassCastException if the row starts anything other than
        // TrainingActivity.
        return (TrainingActivity) next(complexes);
    }

    /** Taps the FAB, types weight and reps, taps OK; returns the dialog. */
    static Dialog addSet(Activity training, String weight, String repeat) {
        training.findViewById(R.id.fab_training).performClick();
        // The dialog is returned so callers can check isShowing: accepted input closes it, while
        // refused input leaves it open.
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_alert)).setText(weight);
        ((EditText) dialog.findViewById(R.id.et_alert_repeat)).setText(repeat);
        clickDialogButton(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    private static RecyclerView sets(Activity training) {
        return training.findViewById(R.id.rv_go_training);
    }

    private static void assertSets(Activity training, String weights, String repeats, Float... v) {
        DBGoTraining db = new DBGoTraining(training);
        // Weights and reps are compared as single space-joined strings, in adapter order.
        assertEquals(weights, String.join(" ", texts(sets(training), R.id.tv_go_weight)));
        assertEquals(repeats, String.join(" ", texts(sets(training), R.id.tv_go_repeat)));
        // Column v is a running total of weight times reps. For example, 50×10 gives 500, then
        // 62.5×8 adds 500, giving 1000.
        assertEquals(Arrays.asList(v), db.fillListV(1, 1));
        // approaches stay 1..n: approach i holds the i-th weight on screen
        String[] w = weights.split(" ");
        // The stored set count must equal the number of weights shown, so no orphan approaches are
        // left in the database.
        assertEquals(w.length, db.getSetCount(1, 1));
        for (int i = 0; i < w.length; i++) {
            // Approach i+1 holds the i-th weight on screen; index 0 of the pair is the weight,
            // compared within 0.001.
            assertEquals(Float.parseFloat(w[i]), db.getWeightAndRepeat(1, 1, i + 1)[0], 0.001);
        }
    }

    @Test
    public void logsSetsAndOpensMenus() {
        TrainingActivity training = newWorkout(0);
        Spinner spinner = training.findViewById(R.id.spinner_training);
        // Complex row 0 holds six exercises, and the spinner starts on the first.
        assertEquals(6, spinner.getCount());
        assertEquals("Жим штанги лежа", ((SpinnerClass) spinner.getItemAtPosition(0)).getTrainingText());
        // The background image shows only while the list is empty and is GONE once a set exists.
        assertEquals(View.VISIBLE, training.findViewById(R.id.iv_training_background).getVisibility());

        assertFalse(addSet(training, "50", "10").isShowing());
        addSet(training, "62.5", "8");
        assertSets(training, "50 62.5", "10 8", 500f, 1000f);
        assertEquals(View.GONE, training.findViewById(R.id.iv_training_background).getVisibility());

        // the second exercise starts with no sets; the first keeps its own
        spinner.setSelection(1);
        idle();
        // Changing the selection reloads the list from the database; idle lets that reload run
        // before the count is read.
        assertEquals(0, sets(training).getAdapter().getItemCount());
        addSet(training, "20", "12");
        // 20×12 = 240 is stored under exercise 2 only, not added to the first exercise's totals.
        assertEquals(Arrays.asList(240f), new DBGoTraining(training).fillListV(1, 2));
        spinner.setSelection(0);
        idle();
        // Returning to the first exercise brings back its two earlier sets.
        assertEquals(2, sets(training).getAdapter().getItemCount());

        training.findViewById(R.id.btn_toolbar_go_training_popup).performClick();
        clickPopupItem(R.id.popup_exercise_description);
        String description = ((TextView) latestDialog().findViewById(R.id.tv_alert_description)).getText().toString();
        // The description must have loaded, so it is neither empty nor the placeholder text.
        assertFalse(description.isEmpty() || description.equals(training.getString(R.string.description_unloaded)));

        training.findViewById(R.id.btn_toolbar_go_training_popup).performClick();
        clickPopupItem(R.id.popup_exercise_note);
        Dialog note = latestDialog();
        ((EditText) note.findViewById(R.id.et_alert_note)).setText("тяжело");
        clickDialogButton(note, DialogInterface.BUTTON_POSITIVE);
        assertFalse(note.isShowing());
        // The saved note is keyed by training 1, exercise 1.
        assertEquals("тяжело", new DBGoTraining(training).getNote(1, 1));

        training.findViewById(R.id.btn_toolbar_go_training_popup).performClick();
        clickPopupItem(R.id.popup_exercise_history);
        Activity history = next(training);
        assertTrue(history instanceof HistoryTableActivity);
        // The history screen is titled with the exercise currently selected.
        assertEquals("Жим штанги лежа", ((Toolbar) history.findViewById(R.id.toolbar_history)).getTitle());
    }

    /** Back asks FinishWorkoutDialog on a new workout, EditBackDialog in edit mode. */
    @Test
    public void backConfirmReturnsToDiary() {
        TrainingActivity training = newWorkout(1);
        addSet(training, "40", "10");
        clickNavigation((Toolbar) training.findViewById(R.id.toolbar_training));
        // The toolbar arrow opens FinishWorkoutDialog under the fragment tag "tag".
        assertTrue(training.getSupportFragmentManager().findFragmentByTag("tag") instanceof FinishWorkoutDialog);
        clickDialogButton(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Negative only dismisses the dialog and keeps the workout open.
        assertFalse(training.isFinishing());
        // The system back key reaches the same dialog, and positive finishes the workout and opens
        // MainActivity.
        training.onBackPressed();
        clickDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(training.isFinishing());
        Activity main = next(training);
        assertTrue(main instanceof MainActivity);
        RecyclerView trainings = main.findViewById(R.id.rv_training);
        assertEquals(1, trainings.getAdapter().getItemCount());
        // The diary row joins date and name, so only the complex name is checked, not the date.
        assertTrue(rowText(trainings).contains("Спина и трицепс"));

        // The row's popup edit item reopens the saved workout in TrainingActivity with its one
        // set.
        clickPopupItem(trainings, 0, R.id.btn_item_training, R.id.edit_popup_training);
        TrainingActivity edit = (TrainingActivity) next(main);
        assertEquals(Arrays.asList("40"), texts(sets(edit), R.id.tv_go_weight));
        clickNavigation((Toolbar) edit.findViewById(R.id.toolbar_training));
        // In edit mode the same arrow opens EditBackDialog instead of FinishWorkoutDialog.
        assertTrue(edit.getSupportFragmentManager().findFragmentByTag("tag") instanceof EditBackDialog);
        clickDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        main = next(edit);
        assertTrue(main instanceof MainActivity);
        assertTrue(rowText((RecyclerView) main.findViewById(R.id.rv_training)).contains("Спина и трицепс"));
        // Leaving edit mode keeps one training in the database, so editing adds no new training
        // row.
        assertEquals(1, new DBGoTraining(main).getCountTraining());
    }

    /** The set menu keeps the running volumes (column v) and approaches 1..n right. */
    @Test
    public void setMenuKeepsVolumesAndApproaches() {
        TrainingActivity training = newWorkout(0);
        addSet(training, "50", "10");
        addSet(training, "60", "5");
        addSet(training, "40", "5");
        // Running totals: 500, then 500+60×5 = 800, then 800+40×5 = 1000.
        assertSets(training, "50 60 40", "10 5 5", 500f, 800f, 1000f);

        clickPopupItem(sets(training), 0, R.id.btn_go_training, R.id.popup_exercise_delete);
        // Deleting the first set recomputes the totals from the start: 60×5 = 300, then 300+40×5 =
        // 500. The approaches are renumbered 1..2.
        assertSets(training, "60 40", "5 5", 300f, 500f);
        clickPopupItem(sets(training), 0, R.id.btn_go_training, R.id.popup_exercise_copy);
        // Copying row 0 (60×5) appends it at the end, so the total goes 500+300 = 800.
        assertSets(training, "60 40 60", "5 5 5", 300f, 500f, 800f);

        clickPopupItem(sets(training), 1, R.id.btn_go_training, R.id.popup_exercise_edit);
        Dialog edit = latestDialog();
        // The edit dialog is prefilled from the stored float, so 40 shows as "40.0".
        assertEquals("40.0", ((EditText) edit.findViewById(R.id.et_alert)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_alert_repeat)).setText("10");
        clickDialogButton(edit, DialogInterface.BUTTON_POSITIVE);
        assertFalse(edit.isShowing());
        // Changing row 1's reps to 10 gives 300, 300+40×10 = 700, then 700+60×5 = 1000.
        assertSets(training, "60 40 60", "5 10 5", 300f, 700f, 1000f);

        // a set added after the menu's changes continues the total and the numbering
        addSet(training, "10", "1");
        // 1000+10×1 = 1010, and the new set becomes approach 4.
        assertSets(training, "60 40 60 10", "5 10 5 1", 300f, 700f, 1000f, 1010f);
    }

    /** Add-set, edit and note dialogs refuse empty input: they stay open and flag the field. */
    @Test
    public void dialogsRefuseEmptyInput() {
        TrainingActivity training = newWorkout(0);
        Dialog add = addSet(training, "", "");
        assertTrue(add.isShowing());
        // With both fields empty, each TextInputLayout carries its own error.
        assertNotNull(error(add, R.id.ed_text_input_layout_weight));
        assertNotNull(error(add, R.id.ed_text_input_layout_repeat));
        for (String[] input : new String[][]{{".", "5"}, {"50", ""}}) {
            Dialog refused = addSet(training, input[0], input[1]);
            assertTrue(refused.isShowing());
            // A lone "." is refused as a weight, and empty reps is refused too; the flagged field
            // is chosen by whether reps is empty.
            assertNotNull(error(refused, input[1].isEmpty() ? R.id.ed_text_input_layout_repeat
                    : R.id.ed_text_input_layout_weight));
        }
        // No refused attempt saved a set.
        assertEquals(0, new DBGoTraining(training).getSetCount(1, 1));

        addSet(training, "50", "10");
        for (String[] input : new String[][]{{"", "10"}, {".", "10"}, {"50", ""}}) {
            Dialog edit = editSet(training, input[0], input[1]);
            assertTrue(edit.isShowing());
            assertNotNull(error(edit, input[1].isEmpty() ? R.id.ed_text_input_layout_repeat
                    : R.id.ed_text_input_layout_weight));
            // Negative closes each refused edit dialog before the next attempt opens a new one.
            clickDialogButton(edit, DialogInterface.BUTTON_NEGATIVE);
        }
        assertSets(training, "50", "10", 500f);
        // the reps field takes no more digits than an int holds
        assertFalse(editSet(training, "50", "12345678901").isShowing());
        // Eleven typed digits are cut to nine; 123456789 fits in an int (max 2147483647), so the
        // edit is accepted and the dialog closes.
        assertEquals(Arrays.asList("123456789"), texts(sets(training), R.id.tv_go_repeat));

        training.findViewById(R.id.btn_toolbar_go_training_popup).performClick();
        clickPopupItem(R.id.popup_exercise_note);
        Dialog note = latestDialog();
        clickDialogButton(note, DialogInterface.BUTTON_POSITIVE);
        // OK on an empty note keeps the dialog open with an error and stores nothing, so getNote
        // still returns null.
        assertTrue(note.isShowing());
        assertNotNull(error(note, R.id.alert_text_input_layout));
        assertNull(new DBGoTraining(training).getNote(1, 1));
    }

    /** Opens the first set's edit dialog, types weight and reps, taps OK; returns the dialog. */
    private static Dialog editSet(Activity training, String weight, String repeat) {
        // Always edits row 0, the first set on screen.
        clickPopupItem(sets(training), 0, R.id.btn_go_training, R.id.popup_exercise_edit);
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.et_alert)).setText(weight);
        ((EditText) edit.findViewById(R.id.et_alert_repeat)).setText(repeat);
        clickDialogButton(edit, DialogInterface.BUTTON_POSITIVE);
        return edit;
    }

    private static CharSequence error(Dialog dialog, int inputLayout) {
        // getError is null when the layout shows no error, which the asserts rely on.
        return ((TextInputLayout) dialog.findViewById(inputLayout)).getError();
    }

    private static String rowText(RecyclerView trainings) {
        View row = row(trainings, 0);
        // Date and name of the first diary row, joined by a space.
        return ((TextView) row.findViewById(R.id.training_date)).getText() + " "
                + ((TextView) row.findViewById(R.id.training_name)).getText();
    }
}
