/*
 * Robolectric tests of the main diary screen that record real workouts through the UI and then
 * check the list, the calendar mark, the results dialog and the training menu. workout runs one
 * whole workout and returns the diary instance that opens afterwards, so calls nest and each feeds
 * the next. assertResult and cell read the results dialog by child position: child 0 is the
 * exercise name, child 1 the change row with the arrow at 1 and the text at 2, child 2 the sets
 * table, and child 3 the volume row. mark reads the calendar's first decorator through reflection.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.crazytrain.trainingdiary2.decorators.DateDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.dorrovik.crazytrain.trainingdiary2.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diary, its workout results dialog, its training menu, and the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Complex 0 and complex 2 of the seeded list.
     */
    private static final String CHEST = "Грудь и бицепс", LEGS = "Ноги";

    @Test
    public void diaryShowsTrainingsNewestOnTopAndMarksTheirDay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starting from the package's launch intent checks that MainActivity is the launcher
        // activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = (MainActivity) start(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        RecyclerView rv = main.findViewById(R.id.rv_training);
        MaterialCalendarView calendar = main.findViewById(R.id.m_calendar);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_background).getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
        // Today is preselected in the calendar.
        assertEquals(Collections.singletonList(CalendarDay.today()), calendar.getSelectedDates());
        // Before any training, today's date is not decorated.
        assertFalse(mark(main).shouldDecorate(CalendarDay.today()));
        main.findViewById(R.id.mainFAB_graphics).performClick();
        // Only the started intent is checked; the graphs screen itself is not run here.
        assertEquals(GraphicActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // First a workout on complex 0, then one on complex 2.
        main = workout(workout(main, 0, "50", "10"), 2, "100", "5");
        rv = main.findViewById(R.id.rv_training);
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_background).getVisibility());
        // The row views swap roles: training_date shows the complex name and training_name the
        // date and time.
        assertEquals(Arrays.asList(CHEST, LEGS), texts(rv, R.id.training_date));
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        for (String date : texts(rv, R.id.training_name)) assertTrue(date, date.startsWith(today + " "));
        // Adapter position 1 (the later workout) is drawn above position 0, so the list is laid
        // out newest on top.
        assertTrue("newest on top", row(rv, 1).getTop() < row(rv, 0).getTop());
        assertTrue("today marked", mark(main).shouldDecorate(CalendarDay.today()));
    }

    /** Fault 4 (62.5 x 3 = 187.5 read back as 187.0) and the change against the previous time. */
    @Test
    public void resultDialogShowsSetsVolumeAndChangeAgainstPreviousTime() {
        MainActivity main = launch();
        // Three workouts on complex 0 with one set each: 62.5 x 3, then 60 x 3, then 60 x 3.
        main = workout(workout(workout(main, 0, "62.5", "3"), 0, "60", "3"), 0, "60", "3");
        RecyclerView rv = main.findViewById(R.id.rv_training);
        // 62.5 x 3 = 187.5; with no earlier time the change equals the whole volume, shown with an
        // up arrow and green.
        assertResult(main, rv, 0, "62.5", "187.5", "187.5", R.drawable.ic_trending_up_black_24dp, R.color.colorGreen);
        // 60 x 3 = 180.0 against 187.5 the time before gives -7.5, a down arrow and red.
        assertResult(main, rv, 1, "60", "-7.5", "180.0", R.drawable.ic_trending_down_black_24dp, R.color.color_red);
        // 180.0 against 180.0 gives 0.0, a flat arrow and the primary text colour.
        assertResult(main, rv, 2, "60", "0.0", "180.0", R.drawable.ic_trending_flat_black_24dp, R.color.colorPrimaryText);
    }

    /** Deleting an earlier training renumbers the later one in all three tables; edit opens it. */
    @Test
    public void deleteRenumbersLaterTrainingAndEditOpensIt() {
        MainActivity main = workout(workout(launch(), 0, "50", "10"), 2, "100", "5");
        RecyclerView rv = main.findViewById(R.id.rv_training);
        // Deletes the earlier training (position 0), leaving only the LEGS one.
        clickPopupItem(rv, 0, R.id.btn_item_training, R.id.delete_popup_training);
        assertEquals(Collections.singletonList(LEGS), texts(rv, R.id.training_date));

        clickRow(rv, 0);
        Dialog dialog = latestDialog();
        // The dialog title is the complex name followed by ": ".
        assertTrue(((TextView) dialog.findViewById(R.id.tv_alert_result)).getText().toString().startsWith(LEGS + ": "));
        ViewGroup ll = dialog.findViewById(R.id.ll_alert_result);
        assertEquals("Приседания со штангой на плечах", text(ll.getChildAt(0)));
        // Table rows 1 and 2, column 1, hold the weight and the repetitions of the single set.
        assertEquals(Arrays.asList("100", "5"), Arrays.asList(cell(ll, 1, 1), cell(ll, 2, 1)));
        clickDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE);

        clickPopupItem(rv, 0, R.id.btn_item_training, R.id.edit_popup_training);
        Activity edit = next(main);
        // The remaining training was id 2 and is now opened as id 1, so it was renumbered.
        assertEquals(1, edit.getIntent().getIntExtra("parentId1", 0));
        // The edit string as the toolbar title marks the training screen as opened for editing.
        assertEquals(edit.getString(R.string.edit), ((Toolbar) edit.findViewById(R.id.toolbar_training)).getTitle());
        assertEquals(Collections.singletonList("100"), texts((RecyclerView) edit.findViewById(R.id.rv_go_training), R.id.tv_go_weight));
    }

    @Test
    public void adScreenButtonLeavesToDiary() {
        Reclam reclam = start(Reclam.class, new Intent(RuntimeEnvironment.getApplication(), Reclam.class));
        reclam.findViewById(R.id.button_reclam).performClick();
        // Lets the started activity and the finish be processed before checking them.
        idle();
        assertTrue(reclam.isFinishing());
        assertTrue(next(reclam) instanceof MainActivity);
    }

    private static MainActivity launch() {
        return start(MainActivity.class);
    }

    /** A user's workout: FAB, a complex, one set of the first exercise, back, confirm. */
    private static MainActivity workout(MainActivity main, int complex, String weight, String repeats) {
        // The diary's FAB opens the complexes screen; tapping a row starts the training.
        main.findViewById(R.id.mainFAB).performClick();
        Activity complexes = next(main);
        clickRow((RecyclerView) complexes.findViewById(R.id.rv_complexes), complex);
        Activity training = next(complexes);
        TrainingActivityTest.addSet(training, weight, repeats);
        clickNavigation((Toolbar) training.findViewById(R.id.toolbar_training));
        // Confirms the dialog shown on up navigation, which returns to the diary.
        clickDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A new MainActivity instance is returned; later steps must use it, not the old one.
        return (MainActivity) next(training);
    }

    /** The first exercise of the training at {@code position} in the workout results dialog. */
    private static void assertResult(MainActivity main, RecyclerView rv, int position, String weight,
                                     String change, String volume, int arrow, int colour) {
        clickRow(rv, position);
        Dialog dialog = latestDialog();
        ViewGroup ll = dialog.findViewById(R.id.ll_alert_result);
        // Child 1 holds the arrow image at index 1 and the change text at index 2.
        ViewGroup result = (ViewGroup) ll.getChildAt(1);
        TextView tvChange = (TextView) result.getChildAt(2);
        // The values are the name, set count "1", weight, repetitions "3", change and volume.
        assertEquals(Arrays.asList("Жим штанги лежа", "1", weight, "3", change, volume),
                Arrays.asList(text(ll.getChildAt(0)), cell(ll, 0, 1), cell(ll, 1, 1), cell(ll, 2, 1),
                        text(tvChange), text(((ViewGroup) ll.getChildAt(3)).getChildAt(1))));
        assertEquals(arrow, shadowOf(((ImageView) result.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // Compared through resources, since the text colour is a resolved int, not a resource id.
        assertEquals(main.getResources().getColor(colour), tvChange.getCurrentTextColor());
        clickDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    /** A cell of the first exercise's sets/weight/reps table. */
    private static String cell(ViewGroup ll, int tableRow, int column) {
        // Rows of the table at child 2 are sets (0), weight (1) and repetitions (2); column 1
        // holds the value.
        return text(((ViewGroup) ((ViewGroup) ll.getChildAt(2)).getChildAt(tableRow)).getChildAt(column));
    }

    private static String text(View view) {
        // String.valueOf also turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) view).getText());
    }

    private static DateDecorator mark(MainActivity main) throws Exception {
        // MaterialCalendarView 1.4.3 has no public getter for its decorators.
        Field decorators = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
        decorators.setAccessible(true);
        // The first decorator must be a DateDecorator, or the cast fails.
        return (DateDecorator) ((List<?>) decorators.get(main.findViewById(R.id.m_calendar))).get(0);
    }
}
