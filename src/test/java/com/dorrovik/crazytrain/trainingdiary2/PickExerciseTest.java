/*
 * Drives the exercise picker through Robolectric and checks each screen against rows read straight
 * from the bundled exercises database. The tests reach a description screen through pick or open.
 * Each taps a FAB or a list row, then starts whatever intent the tapped screen asked for, via
 * TestSupport.next. The rows helper supplies the expected name, star level and description, so the
 * asserts compare the UI with database columns rather than with fixed strings. The two add tests
 * then follow the description screen's FAB back to a complex screen and read its list.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.dorrovik.crazytrain.trainingdiary2.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Picking an exercise: group grid -> group screen -> description -> add to a new or an edited complex. */
@RunWith(RobolectricTestRunner.class)
public class PickExerciseTest {

    /**
     * The test assumes the grid shows the groups in this order: index g is both the grid position
     * tapped and the exercises_group value queried, so reordering either side breaks the first
     * test.
     */
    private static final String[] GROUPS = {
            "Грудь", "Плечи", "Бицепс", "Спина", "Предплечия", "Трицепс", "Бедра", "Голень", "Ягодицы", "Пресс"};
    /**
     * Indexed by the exercises_basics value parsed as an int, so a value of 2 expects
     * R.drawable.stars_2; a value above 3 would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] STARS = {0, R.drawable.stars_1, R.drawable.stars_2, R.drawable.stars_3};

    @Test
    public void everyGroupScreenListsItsOwnRowsWithStarsAndOpensTheTappedOne() throws IOException {
        // A fresh grid is started for every group, so each iteration taps from the same state
        // instead of navigating back.
        for (int g = 0; g < GROUPS.length; g++) {
            Activity groups = start(GroupExercisesActivity.class);
            Activity screen = open(groups, (RecyclerView) groups.findViewById(R.id.rv_group_exercises), g);
            RecyclerView rv = list(screen);
            List<String[]> rows = rows(GROUPS[g]);
            List<String> names = new ArrayList<>();
            for (String[] r : rows) {
                names.add(r[0]);
            }
            // The group name is the failure message; the cursor order of rows must equal the
            // adapter order for the lists to compare equal.
            assertEquals(GROUPS[g], names, texts(rv, R.id.tv_item_pectorals));
            for (int i = 0; i < rows.size(); i++) {
                assertEquals(rows.get(i)[0], STARS[Integer.parseInt(rows.get(i)[1])],
                        resId((ImageView) row(rv, i).findViewById(R.id.iv_item_pectorals)));
            }
            // Opening the last row makes row() scroll the list, so rows past the first screenful
            // are bound too; an empty group would give -1 here and fail in row().
            int last = rows.size() - 1;
            Activity description = open(screen, rv, last);
            assertEquals(rows.get(last)[0], String.valueOf(
                    ((Toolbar) description.findViewById(R.id.toolbar_description)).getTitle()));
            // The description screen shows the exercises_description column of the tapped row.
            assertEquals(rows.get(last)[2], text(description, R.id.tv_description));
        }
    }

    @Test
    public void addsTheTappedExerciseToTheNewComplexDraft() throws IOException {
        Activity create = start(CreateComplexesActivityNew.class);
        // Group 0, row 0 is the first row that rows() returns for GROUPS[0], which is why the next
        // line can compare against it.
        Activity description = pick(create, R.id.fab_create_complexes, 0, 0);
        String[] first = rows("Грудь").get(0);
        assertEquals(first[2], text(description, R.id.tv_description));
        // This drawable is expected only for this first exercise of the first group.
        assertEquals(R.drawable.jim_leja99, resId((ImageView) description.findViewById(R.id.iv_example)));

        // The FAB adds the exercise and asks for the draft screen; idle runs posted work before
        // next reads the started intent.
        description.findViewById(R.id.fab_description).performClick();
        idle();
        Activity draft = next(description);
        assertEquals(CreateComplexesActivityNew.class, draft.getClass());
        // The draft started empty, so its list must hold exactly this one name.
        assertEquals(Collections.singletonList(first[0]),
                texts((RecyclerView) draft.findViewById(R.id.rv_create_complexes), R.id.tv_item_create1));
    }

    /** Through the triceps screen, whose adapter once sent the complex id under the wrong key. */
    @Test
    public void addsTheTappedExerciseToTheEditedComplexOnceThenShowsDescriptionDialog() throws IOException {
        // parentId is passed as an int extra and selects the complex being edited.
        Activity edit = start(EditComplexesActivity.class, new Intent().putExtra("parentId", 2));
        // Group 5 is "Трицепс" in GROUPS, and row 9 is the tenth row of that group in cursor
        // order.
        Activity description = pick(edit, R.id.fab_edit_complexes, 5, 9);
        description.findViewById(R.id.fab_description).performClick();
        idle();
        Activity edited = next(description);
        assertEquals(EditComplexesActivity.class, edited.getClass());
        List<String> listed = texts((RecyclerView) edited.findViewById(R.id.rv_edit_complexes), R.id.tv_item_create1);
        assertEquals(rows("Трицепс").get(9)[0], listed.get(listed.size() - 1));
        // Seven rows in all, so complex 2 must already hold six exercises before this add.
        assertEquals(7, listed.size());

        // Picks the very same exercise a second time from the screen the first add returned to.
        description = pick(edited, R.id.fab_edit_complexes, 5, 9);
        description.findViewById(R.id.fab_description).performClick();
        // The duplicate shows a message instead of adding; latestDialog idles first, so the
        // click's posted work has run.
        assertEquals("Это упражнение уже есть в комплексе",
                String.valueOf(((TextView) latestDialog().findViewById(android.R.id.message)).getText()));
        // No screen is started on a duplicate, so the user stays on the description.
        assertNull(shadowOf(description).getNextStartedActivity());
    }

    /** FAB -> group {@code group} -> its row {@code position}; returns the description screen. */
    static Activity pick(Activity from, int fabId, int group, int position) {
        // The FAB of the complex screen leads to the group grid, and idle lets the click's intent
        // be recorded before next reads it.
        from.findViewById(fabId).performClick();
        idle();
        Activity groups = next(from);
        Activity screen = open(groups, (RecyclerView) groups.findViewById(R.id.rv_group_exercises), group);
        // The group screen's list is found by searching its views, not by a fixed id.
        return open(screen, list(screen), position);
    }

    private static Activity open(Activity from, RecyclerView rv, int position) {
        clickRow(rv, position);
        return next(from);
    }

    /** The group screen's list, whatever its id. */
    private static RecyclerView list(Activity screen) {
        // Breadth-first search from the decor view: the first RecyclerView in level order wins, so
        // a shallower list is returned before a nested one, and a screen with none ends in
        // AssertionError.
        List<View> views = new ArrayList<>();
        views.add(screen.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof RecyclerView) {
                return (RecyclerView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no list in " + screen);
    }

    private static int resId(ImageView view) {
        // Robolectric records the resource id that each drawable was created from, which lets the
        // test compare it with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Name, stars and description of each row of one group, read from the asset database. */
    private static List<String[]> rows(String group) throws IOException {
        // createDataBase must run before openDataBase; the query has no orderBy, so rows come in
        // SQLite's default order, which the tests treat as adapter order.
        DataBaseHelperExercises db = new DataBaseHelperExercises(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        Cursor cursor = db.query("exercises", new String[]{"exercises_name", "exercises_basics", "exercises_description"},
                "exercises_group = ?", new String[]{group}, null, null, null);
        List<String[]> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // All three columns are read as strings, which is why the stars column goes through
            // Integer.parseInt.
            rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        // The cursor and the helper are closed before returning, since each call to rows() opens
        // its own.
        cursor.close();
        db.close();
        return rows;
    }
}
