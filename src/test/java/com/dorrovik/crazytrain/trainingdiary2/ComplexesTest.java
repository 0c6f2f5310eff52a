/*
 * Robolectric tests that drive the complexes screens through their views and check both what is
 * shown and what reaches the databases. Each test expects a fresh database holding the three
 * seeded complexes, and each screen that opens is picked up with next from the one that launched
 * it. SEEDED, BACK, LEGS and CHEST hold the expected names by position. pick adds an exercise
 * through the picker screens, and dialogShown finds which dialog fragment is on top. Saving is
 * checked from both directions: the refused cases leave the complex count at three, and the saved
 * cases appear in the list and in a started training.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.AcceptCreateDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.AcceptNoExercisesCreateDialog;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.BackCreateComplexes;
import com.dorrovik.crazytrain.trainingdiary2.alertdialogs.EditBackDialog;
import com.dorrovik.crazytrain.trainingdiary2.databases.DBGoTraining;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;
import com.dorrovik.crazytrain.trainingdiary2.newadapters.SpinnerClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dorrovik.crazytrain.trainingdiary2.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The complexes list, its menu, creating and editing a complex. */
@RunWith(RobolectricTestRunner.class)
public class ComplexesTest {

    /**
     * The order matches the list rows: row 1 holds the BACK exercises and row 2 the LEGS
     * exercises.
     */
    private static final List<String> SEEDED = Arrays.asList("Грудь и бицепс", "Спина и трицепс", "Ноги");
    private static final List<String> BACK = Arrays.asList("Подтягивания на перекладине",
            "Тяга штанги в наклоне", "Вертикальная гиперэкстензия", "Французский жим лежа",
            "Жим книзу в блочном тренажере двумя руками", "Скручивания на римском стуле");
    private static final List<String> LEGS = Arrays.asList("Приседания со штангой на плечах",
            "Жим ногами в тренажере", "Подъемы на носки стоя", "Подъемы на носки сидя", "Подъем коленей в висе");
    /** The first rows of the Грудь group. */
    private static final String[] CHEST = {"Жим штанги лежа", "Жим штанги на скамье с наклоном вверх",
            "Жим гантелей лежа на горизонтальной скамье"};

    @Test
    public void tapOnComplexStartsTrainingNowOnItsExercises() {
        Activity complexes = start(ComplexActivityNew.class);
        assertEquals(SEEDED, texts(list(complexes), R.id.tv_item_complexes));
        // The time is taken before the tap, so a minute that turns over during the test still
        // matches one of the two accepted values.
        String before = now();
        clickRow(list(complexes), 1);
        assertEquals(BACK, spinnerNames(next(complexes)));
        // Training id 1 is the one this tap created, because the diary starts with no trainings.
        DBGoTraining db = new DBGoTraining(complexes);
        // Which column holds which is the diary's business; here: one training, this complex, now.
        Set<String> stored = new HashSet<>(Arrays.asList(db.getDate(1), db.getName(1)));
        // Comparing as sets accepts either column order for the name and the date.
        assertTrue(stored.toString(), stored.equals(new HashSet<>(Arrays.asList("Спина и трицепс", before)))
                || stored.equals(new HashSet<>(Arrays.asList("Спина и трицепс", now()))));
    }

    /** The complex menu, and deleting renumbers: the complexes after the deleted one keep their own exercises. */
    @Test
    public void menuEditsAndDeleteRenumbersComplexesAndExercises() {
        Activity complexes = start(ComplexActivityNew.class);
        RecyclerView rv = list(complexes);
        // Opens the popup on row 1 and chooses edit, which starts the editor for that complex.
        clickPopupItem(rv, 1, R.id.btn_item_complexes, R.id.edit_popup_training);
        Activity edit = next(complexes);
        assertEquals("Спина и трицепс", text(edit, R.id.ed_edit_complexes));
        assertEquals(BACK, texts(edit.findViewById(R.id.rv_edit_complexes), R.id.tv_item_create1));

        // Deletes row 0 through the same RecyclerView, which stays on screen while the editor is
        // open.
        clickPopupItem(rv, 0, R.id.btn_item_complexes, R.id.delete_popup_training);
        assertEquals(SEEDED.subList(1, 3), texts(rv, R.id.tv_item_complexes));
        clickRow(rv, 0);
        // The former row 1 is now row 0 and still starts a training on BACK, so its exercises
        // followed it when the ids were renumbered.
        assertEquals(BACK, spinnerNames(next(complexes)));
        clickPopupItem(rv, 1, R.id.btn_item_complexes, R.id.edit_popup_training);
        edit = next(complexes);
        assertEquals("Ноги", text(edit, R.id.ed_edit_complexes));
        // The former row 2 is now row 1 and keeps the LEGS exercises.
        assertEquals(LEGS, texts(edit.findViewById(R.id.rv_edit_complexes), R.id.tv_item_create1));
    }

    /** Creating: no name (the name rule: only letters and digits count), no exercise, then a saved complex. */
    @Test
    public void createSavesOnlyANamedComplexWithExercises() {
        Activity complexes = start(ComplexActivityNew.class);
        complexes.findViewById(R.id.fab_complexes).performClick();
        AppCompatActivity create = (AppCompatActivity) next(complexes);
        EditText name = create.findViewById(R.id.ed_create_complexes);
        // Spaces and punctuation hold no letter or digit, so this name counts as empty.
        name.setText("  !!");
        assertSaveRefused(create, AcceptCreateDialog.class);
        name.setText("Грудь 2");
        assertSaveRefused(create, AcceptNoExercisesCreateDialog.class);

        // Each pick returns a new create screen, so create is reassigned every round; the three
        // picks add CHEST in order.
        for (int row = 0; row < 3; row++) {
            create = (AppCompatActivity) pick(create, R.id.fab_create_complexes, row);
        }
        // The name typed before the picker trips is still there after them.
        assertEquals("Грудь 2", text(create, R.id.ed_create_complexes));
        RecyclerView picked = create.findViewById(R.id.rv_create_complexes);
        assertEquals(Arrays.asList(CHEST), texts(picked, R.id.tv_item_create1));
        // a second tap before the list settles finds no position and removes nothing more
        View remove = row(picked, 1).findViewById(R.id.create_item_btn);
        remove.performClick();
        remove.performClick();
        // Lets the adapter finish the removal before saving.
        idle();
        shadowOf(create).clickMenuItem(R.id.item_add_complexes);

        complexes = next(create);
        // The new complex is appended after the seeded ones.
        assertEquals(Arrays.asList(SEEDED.get(0), SEEDED.get(1), SEEDED.get(2), "Грудь 2"),
                texts(list(complexes), R.id.tv_item_complexes));
        clickRow(list(complexes), 3);
        // Only CHEST[1] is gone, so the double tap removed one exercise.
        assertEquals(Arrays.asList(CHEST[0], CHEST[2]), spinnerNames(next(complexes)));
        // The saved draft is gone: a new complex starts empty.
        complexes.findViewById(R.id.fab_complexes).performClick();
        create = (AppCompatActivity) next(complexes);
        assertEquals("", text(create, R.id.ed_create_complexes));
        assertEquals(0, ((RecyclerView) create.findViewById(R.id.rv_create_complexes)).getAdapter().getItemCount());
    }

    @Test
    public void createBackAsksThenContinueStaysAndConfirmLeaves() {
        AppCompatActivity create = start(CreateComplexesActivityNew.class);
        type(create, R.id.ed_create_complexes, "Ноги 2");
        Toolbar toolbar = create.findViewById(R.id.toolbar_create_complexes);
        // The toolbar navigation button asks for confirmation before leaving the create screen.
        clickNavigation(toolbar);
        assertEquals(BackCreateComplexes.class, dialogShown(create));
        // The negative button dismisses the dialog; dialogShown returning null shows the fragment
        // is gone once idle.
        clickDialogButton(latestDialog(), BUTTON_NEGATIVE);
        assertFalse(create.isFinishing());
        assertEquals(null, dialogShown(create));

        clickNavigation(toolbar);
        clickDialogButton(latestDialog(), BUTTON_POSITIVE);
        // The positive button finishes the screen even though a name was typed, and the list below
        // still shows only the seeded complexes, so nothing was saved.
        assertTrue(create.isFinishing());
        assertEquals(SEEDED, texts(list(next(create)), R.id.tv_item_complexes));
    }

    /** Editing: an emptied name or no exercise left keeps the editor open and saves nothing. */
    @Test
    public void editRefusesToLeaveWithoutNameOrExercises() {
        // parentId 3 is the third seeded complex, whose stored name is checked below.
        AppCompatActivity edit = start(EditComplexesActivity.class, new Intent().putExtra("parentId", 3));
        DatabaseHelperComplexesNew db = new DatabaseHelperComplexesNew(edit);
        EditText name = type(edit, R.id.ed_edit_complexes, "");
        Toolbar toolbar = edit.findViewById(R.id.toolbar_edit_complexes);
        clickNavigation(toolbar);
        assertEquals(AcceptCreateDialog.class, dialogShown(edit));
        clickDialogButton(latestDialog(), BUTTON_POSITIVE);

        name.setText("Ноги 2");
        RecyclerView rv = edit.findViewById(R.id.rv_edit_complexes);
        // Row 0 is removed LEGS.size times with an idle after each, so every exercise is removed.
        for (int i = 0; i < LEGS.size(); i++) {
            row(rv, 0).findViewById(R.id.create_item_btn).performClick();
            idle();
        }
        assertEquals(0, rv.getAdapter().getItemCount());
        clickNavigation(toolbar);
        assertEquals(AcceptNoExercisesCreateDialog.class, dialogShown(edit));
        assertFalse(edit.isFinishing());
        // The stored name is still the old one, so neither the emptied name nor the rename was
        // saved.
        assertEquals("Ноги", db.getNameComplex(3));
    }

    /** Editing: add through the picker, remove one, rename, leave: the name is saved and EditBackDialog asks. */
    @Test
    public void editAddsRemovesRenamesAndLeaves() {
        Activity edit = start(EditComplexesActivity.class, new Intent().putExtra("parentId", 3));
        // The picker returns to a new editor instance, which the next line checks.
        AppCompatActivity edited = (AppCompatActivity) pick(edit, R.id.fab_edit_complexes, 0);
        assertTrue(edited instanceof EditComplexesActivity);
        RecyclerView rv = edited.findViewById(R.id.rv_edit_complexes);
        List<String> expected = new ArrayList<>(LEGS);
        // The picked exercise is appended after the existing ones.
        expected.add(CHEST[0]);
        assertEquals(expected, texts(rv, R.id.tv_item_create1));
        // Removes the first LEGS exercise; it is dropped from expected when the training is
        // checked.
        row(rv, 0).findViewById(R.id.create_item_btn).performClick();
        idle();
        type(edited, R.id.ed_edit_complexes, "Ноги 2");
        clickNavigation((Toolbar) edited.findViewById(R.id.toolbar_edit_complexes));
        // With a name and at least one exercise present, leaving asks EditBackDialog instead of
        // showing a refusal.
        assertEquals(EditBackDialog.class, dialogShown(edited));
        clickDialogButton(latestDialog(), BUTTON_POSITIVE);

        Activity complexes = next(edited);
        // The renamed complex stays at position 2 with its new name.
        assertEquals(Arrays.asList(SEEDED.get(0), SEEDED.get(1), "Ноги 2"), texts(list(complexes), R.id.tv_item_complexes));
        clickRow(list(complexes), 2);
        assertEquals(expected.subList(1, expected.size()), spinnerNames(next(complexes)));
    }

    /**
     * A refused save shows the given dialog, leaves the screen open after the dialog is dismissed,
     * and keeps the complex count at the three seeded ones.
     */
    private static void assertSaveRefused(AppCompatActivity create, Class<?> dialog) {
        shadowOf(create).clickMenuItem(R.id.item_add_complexes);
        assertEquals(dialog, dialogShown(create));
        clickDialogButton(latestDialog(), BUTTON_POSITIVE);
        assertFalse(create.isFinishing());
        assertEquals(3, new DatabaseHelperComplexesNew(create).getCountComplex());
    }

    /** FAB -> group Грудь -> its row {@code row} -> the description's FAB; returns the screen that opens. */
    private static Activity pick(Activity from, int fabId, int row) {
        // Group 0 is the group whose first rows are CHEST.
        Activity description = PickExerciseTest.pick(from, fabId, 0, row);
        description.findViewById(R.id.fab_description).performClick();
        idle();
        // The screen that opens after the description's FAB is the one the picker was started
        // from, as a new instance.
        return next(description);
    }

    /** The user types into the field. */
    private static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    /** The class of the dialog fragment on screen, or null. */
    private static Class<?> dialogShown(AppCompatActivity activity) {
        // Idling commits pending fragment transactions, so a dialog just shown or dismissed is
        // seen.
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment is taken as the one on top; with no fragment the result is null.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getClass();
    }

    private static RecyclerView list(Activity complexes) {
        return complexes.findViewById(R.id.rv_complexes);
    }

    /**
     * Spinner items are SpinnerClass objects, so names are read with getTrainingText.
     */
    private static List<String> spinnerNames(Activity training) {
        Spinner spinner = training.findViewById(R.id.spinner_training);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(((SpinnerClass) spinner.getItemAtPosition(i)).getTrainingText());
        }
        return names;
    }

    private static String now() {
        // Minute precision with the same pattern GraphicActivityTest uses when it writes a
        // training date.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date());
    }
}
