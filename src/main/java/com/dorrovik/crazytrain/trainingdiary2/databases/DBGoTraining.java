/*
 * Stores a training diary in one SQLite database with three tables. Trainings are keyed by a
 * sequential _id. Exercises point to a training through parent_id and carry a 1-based position
 * count. Sets point to both a training id and an exercise position and carry an approach number,
 * weight, repeats and a v value. Callers write a training, then its exercises, then its sets, and
 * read them back by the same (training id, position, approach) keys, while removal methods shift
 * later ids down by one so positional lookups keep matching. Each query or write method opens the
 * database, runs its work and closes it again.
 */
package com.dorrovik.crazytrain.trainingdiary2.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * As a SQLiteOpenHelper, building an instance does not open the file; the first
 * getReadableDatabase or getWritableDatabase call does, and runs onCreate or onUpgrade when
 * needed.
 */
public class DBGoTraining extends SQLiteOpenHelper {

    public static final String DB_Go_Training_Name = "dbGoTrainingName";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops and recreates all
     * three tables, so stored rows are lost.
     */
    public static final int DB_Version_Go_Training = 3;

    public static final String TABLE_TRAINING_NAME = "tableTrainingName";
    /**
     * Although declared autoincrement, the value is written explicitly by addTraining as the last
     * id plus one and rewritten by removeTraining, which shifts later ids down after a delete.
     */
    public static final String TRAINING_NAME_ID = "_id";
    public static final String TRAINING_NAME_DATE = "training_date";
    public static final String TRAINING_NAME = "training_name";

    public static final String TABLE_EXERCISES_IN_TRAINING = "tableInformTraining";
    public static final String EXERCISE_ID = "_id";
    /**
     * Holds a TRAINING_NAME_ID value; no foreign key is declared, so the link is kept only by the
     * methods of this class.
     */
    public static final String EXERCISE_PARENT_ID = "parent_id";
    /**
     * 1-based position of the exercise within its training, assigned by addExercise in list order;
     * together with parent_id it picks out one exercise row for addNote, getNote and
     * getExerciseName.
     */
    public static final String EXERCISE_COUNT = "count";
    public static final String EXERCISE_NAME = "name_exercise";
    public static final String EXERCISE_NOTE = "note_exercise";

    public static final String TABLE_SET_INFORM = "tableApproachInform";
    public static final String SET_ID = "_id";
    public static final String SET_PARENT_TRAINING_ID = "parent_id_training";
    /**
     * fillListWithDateOfTrainingWithoutNull passes exercise counts into getSetCount for this
     * column, so it is matched against an exercise's position within its training.
     */
    public static final String SET_PARENT_EXERCISE_ID = "parent_id_exercise";
    /**
     * 1-based set number within one training and exercise; deleteSet closes the gap after a
     * delete, and refillV, editSet and getV address rows by it.
     */
    public static final String SET_APPROACH = "approach";
    public static final String SET_WEIGHT = "weight";
    public static final String SET_REPEAT = "repeat";
    /**
     * Stored as real; written only by the single-set addSets and by refillV, so rows from the
     * list-based addSets leave it NULL.
     */
    public static final String SET_V = "v";


    public DBGoTraining(Context context) {
        super(context, DB_Go_Training_Name, null, DB_Version_Go_Training);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Parent links are plain integer columns with no foreign keys or indexes, so deleting a
        // training removes nothing from the other two tables by itself.
        db.execSQL("create table " + TABLE_TRAINING_NAME + " (" + TRAINING_NAME_ID + " integer primary key autoincrement, "
                + TRAINING_NAME_DATE + " text" + ", " + TRAINING_NAME + " text" + ")");
        db.execSQL("create table " + TABLE_EXERCISES_IN_TRAINING + " (" + EXERCISE_ID + " integer primary key autoincrement, "
                + EXERCISE_PARENT_ID + " integer, " + EXERCISE_COUNT + " integer, " + EXERCISE_NAME + " text, " + EXERCISE_NOTE + " text" + ")");
        db.execSQL("create table " + TABLE_SET_INFORM + " (" + SET_ID + " integer primary key autoincrement, " + SET_PARENT_TRAINING_ID + " integer, "
                + SET_PARENT_EXERCISE_ID + " integer, " + SET_APPROACH + " integer, " + SET_WEIGHT + " real, "
                + SET_REPEAT + " integer, " + SET_V + " real" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops all three tables before recreating them; no rows are migrated.
        db.execSQL("drop table if exists " + TABLE_TRAINING_NAME);
        db.execSQL("drop table if exists " + TABLE_EXERCISES_IN_TRAINING);
        db.execSQL("drop table if exists " + TABLE_SET_INFORM);

        // Reusing onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);

    }

    /**
     * Returns the _id of the row the cursor holds last, not a row count; the query has no ORDER
     * BY. While ids run 1..n the two agree. On an empty table moveToLast fails, the read throws
     * into the catch, and 0 is returned.
     */
    public int getCountTraining() {
        int check = 0;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, null, null, null, null, null, null);
                mCursor.moveToLast();
                check = mCursor.getInt(mCursor.getColumnIndexOrThrow(TRAINING_NAME_ID));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            // The helper's database is closed after every call, so the next method reopens it
            // through getReadableDatabase or getWritableDatabase.
            db.close();
        }
        return check;
    }

    /**
     * Writes _id as parentId + 1, so passing getCountTraining's result appends: with last id 4 the
     * new training gets 5. If that id already exists, insert hits the primary-key conflict and
     * returns -1 without throwing, so nothing is added.
     */
    public void addTraining(int parentId, String date, String name) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put(TRAINING_NAME_ID, parentId + 1);
            values.put(TRAINING_NAME_DATE, date);
            values.put(TRAINING_NAME, name);
            db.insert(TABLE_TRAINING_NAME, null, values);
            db.close();
        }
    }

    /**
     * Both this method and fillListWithTrainingDate run the same unfiltered query, so index i in
     * the two lists refers to the same row. On an empty table the first read fails into the catch
     * and the list is returned empty.
     */
    public List<String> fillListWithTrainingName() {
        SQLiteDatabase db = getReadableDatabase();
        List<String> listTrainingName = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, null, null, null, null, null, null);
                mCursor.moveToFirst();
                // The do-while reads the row moveToFirst landed on before calling moveToNext, so
                // each row is read once; every list reader in this class uses the same pattern.
                do {
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME));
                    listTrainingName.add(name);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listTrainingName;
    }

    /**
     * Same query as fillListWithTrainingName, reading the date column instead of the name.
     */
    public List<String> fillListWithTrainingDate() {
        SQLiteDatabase db = getReadableDatabase();
        List<String> listTrainingDate = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, null, null, null, null, null, null);
                mCursor.moveToFirst();
                do {
                    String date = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME_DATE));
                    listTrainingDate.add(date);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listTrainingDate;
    }

    /**
     * Returns the TRAINING_NAME value, not the date, for each id. Each id is mapped to cursor
     * position id - 1, e.g. id 3 to position 2, which finds the right row only while ids run 1..n
     * in cursor order.
     */
    public List<String> fillListWithDateOfTraining(List<Integer> listTrainingParentID) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> listOfTrainingDate = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, new String[]{TRAINING_NAME_ID, TRAINING_NAME}, null, null, null, null, null);
                // The moveToFirst result is not used; moveToPosition below sets the position
                // directly for each id.
                mCursor.moveToFirst();
                for (Integer integer : listTrainingParentID) {
                    // An id beyond the row count makes moveToPosition return false, the read then
                    // throws into the catch, and the list keeps only the names collected before
                    // it.
                    mCursor.moveToPosition(integer - 1);
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME));
                    listOfTrainingDate.add(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listOfTrainingDate;
    }

    /**
     * Like fillListWithDateOfTraining, but keeps a training's name only when getSetCount finds at
     * least one set for the pair at the same index of the two lists. For example, ids [2,5] with
     * counts [1,3] check (2,1) and (5,3). The second list must be at least as long as the first,
     * or get(count) throws into the catch and the result is cut short. Skipped entries mean output
     * indices no longer line up with the inputs.
     */
    public List<String> fillListWithDateOfTrainingWithoutNull(List<Integer> listTrainingParentID, List<Integer> countTrainingToCheck) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> listOfTrainingDate = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, new String[]{TRAINING_NAME_ID, TRAINING_NAME}, null, null, null, null, null);
                mCursor.moveToFirst();
                int count = 0;
                for (Integer integer : listTrainingParentID) {
                    mCursor.moveToPosition(integer - 1);
                    // Each entry runs a separate query through getSetCount while this method's
                    // cursor is still open.
                    if (getSetCount(listTrainingParentID.get(count), countTrainingToCheck.get(count)) > 0) {
                        String name = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME));
                        listOfTrainingDate.add(name);
                    }
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listOfTrainingDate;
    }

    /**
     * Produces the same list as fillListWithDateOfTraining: a name for every id, whether or not
     * that training has sets.
     */
    public List<String> fillListWithDateOfTrainingWithNull(List<Integer> listTrainingParentID, List<Integer> countTrainingToCheck) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> listOfTrainingDate = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, new String[]{TRAINING_NAME_ID, TRAINING_NAME}, null, null, null, null, null);
                mCursor.moveToFirst();
                for (Integer integer : listTrainingParentID) {
                    mCursor.moveToPosition(integer - 1);
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME));
                    listOfTrainingDate.add(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listOfTrainingDate;
    }

    /**
     * Looks up one training by _id. If no row matches, the failed read lands in the catch and the
     * single-space default is returned rather than null.
     */
    public String getDate(int trainingParentId) {
        SQLiteDatabase db = getReadableDatabase();
        String date = " ";
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, new String[]{TRAINING_NAME_DATE}, TRAINING_NAME_ID + " = ?", new String[]{String.valueOf(trainingParentId)}, null, null, null);
                mCursor.moveToFirst();
                date = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME_DATE));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return date;
    }

    /**
     * Same lookup as getDate on the name column, with the same single-space default when the id is
     * absent.
     */
    public String getName(int trainingParentId) {
        SQLiteDatabase db = getReadableDatabase();
        String name = " ";
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_TRAINING_NAME, new String[]{TRAINING_NAME}, TRAINING_NAME_ID + " = ?", new String[]{String.valueOf(trainingParentId)}, null, null, null);
                mCursor.moveToFirst();
                name = mCursor.getString(mCursor.getColumnIndexOrThrow(TRAINING_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return name;
    }

    /**
     * Deletes one training and renumbers later ones so ids stay 1..n; e.g. with ids 1..4, removing
     * 2 turns 3 into 2 and 4 into 3. Exercises and sets are not touched here;
     * removeParentIdTraining and removeParentIdFromTableSet apply the same shift to their parent
     * ids.
     */
    public void removeTraining(int parentID) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete(TABLE_TRAINING_NAME, TRAINING_NAME_ID + " = ?", new String[]{String.valueOf(parentID)});
            Cursor mCursor = null;
            try {
                // The cursor only counts the later rows: each pass moves the row at parentID + 1
                // down to parentID, so the loop assumes later ids are contiguous.
                mCursor = db.query(TABLE_TRAINING_NAME, new String[]{TRAINING_NAME_ID}, TRAINING_NAME_ID + " > ?", new String[]{String.valueOf(parentID)}, null, null, null);
                mCursor.moveToFirst();
                // Updating in ascending order frees each target id before it is reused, so no step
                // collides with an existing primary key. When no later row exists, the body still
                // runs once and its update matches nothing.
                do {
                    ContentValues values = new ContentValues();
                    values.put(TRAINING_NAME_ID, parentID);
                    db.update(TABLE_TRAINING_NAME, values, TRAINING_NAME_ID + " = ?", new String[]{String.valueOf(parentID + 1)});
                    parentID++;
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
    }

    /**
     * Inserts one row per name with count 1, 2, 3… in list order; the note column stays NULL until
     * addNote. One ContentValues is reused because all three keys are overwritten on each pass,
     * and an empty list inserts nothing.
     */
    public void addExercise(int parentIdTraining, List<String> listExerciseNames) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            int exerciseNameCount = 1;
            for (String exerciseNames : listExerciseNames) {
                values.put(EXERCISE_NAME, exerciseNames);
                values.put(EXERCISE_PARENT_ID, parentIdTraining);
                values.put(EXERCISE_COUNT, exerciseNameCount);
                db.insert(TABLE_EXERCISES_IN_TRAINING, null, values);
                exerciseNameCount++;
            }
            db.close();
        }
    }

    /**
     * Returns the parent_id of the row the cursor holds last (no ORDER BY), or 0 when the table is
     * empty and the read fails into the catch.
     */
    public int getLastParentExerciseId() {
        int check = 0;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, null, null, null, null, null, null);
                mCursor.moveToLast();
                check = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_PARENT_ID));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return check;
    }

    /**
     * Counts the exercise rows of one training with getCount, so no row is read and an empty
     * result simply gives 0; a failed query also leaves 0.
     */
    public int getCountExerciseInWorkOut(int parentExerciseId) {
        int check = 0;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_COUNT}, EXERCISE_PARENT_ID + " = ?", new String[]{String.valueOf(parentExerciseId)}, null, null, null);
                check = mCursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return check;
    }

    /**
     * Uses the same filter and no ORDER BY, like fillListWithCountExercises. For a given name, the
     * two queries read the same rows. An empty result leaves the list empty.
     */
    public List<Integer> fillListWithTrainingParentId(String exerciseName) {
        SQLiteDatabase db = getReadableDatabase();
        List<Integer> listTrainingParentId = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                // A name used twice in one training yields that training's id twice, once per
                // matching row.
                mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_PARENT_ID, EXERCISE_NAME}, EXERCISE_NAME + " =?", new String[]{exerciseName}, null, null, null);
                mCursor.moveToFirst();
                do {
                    int parentId = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_PARENT_ID));
                    listTrainingParentId.add(parentId);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listTrainingParentId;
    }

    /**
     * Returns one training's exercise names in cursor order with no ORDER BY; a training without
     * exercises gives an empty list after the first read fails into the catch.
     */
    public List<String> fillListWithExercises(int parentId) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> listExerciseName = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_NAME}, EXERCISE_PARENT_ID + " =?", new String[]{String.valueOf(parentId)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    String exerciseName = mCursor.getString(mCursor.getColumnIndexOrThrow(EXERCISE_NAME));
                    listExerciseName.add(exerciseName);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listExerciseName;
    }

    /**
     * Returns each matching row's count. Paired by index with fillListWithTrainingParentId, each
     * (parent id, count) pair names one exercise row, the key used by addNote, getNote and
     * getExerciseName and returned by getPreviousTrainingId.
     */
    public List<Integer> fillListWithCountExercises(String exerciseName) {
        SQLiteDatabase db = getReadableDatabase();
        List<Integer> listCountExercise = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_COUNT}, EXERCISE_NAME + " =?", new String[]{exerciseName}, null, null, null);
                mCursor.moveToFirst();
                do {
                    int countEx = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_COUNT));
                    listCountExercise.add(countEx);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listCountExercise;
    }

    /**
     * Sets the note of the exercise at position count in training parentId. If no row matches,
     * update changes nothing and raises no error; if several rows share the pair, all of them get
     * the note.
     */
    public void addNote(String note, int parentId, int count) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put(EXERCISE_NOTE, note);
            db.update(TABLE_EXERCISES_IN_TRAINING, values, EXERCISE_PARENT_ID + " = ? AND " + EXERCISE_COUNT + " = ?", new String[]{String.valueOf(parentId), String.valueOf(count)});
            db.close();
        }
    }

    /**
     * Reads the note for one (training, position) pair, leaving the empty-string default when no
     * row matches. The query itself runs before the try, so only the move and read are covered by
     * the catch.
     */
    public String getNote(int parentId, int exerciseCount) {
        SQLiteDatabase db = getReadableDatabase();
        String note = "";
        if (db != null) {
            Cursor mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_NOTE}, EXERCISE_PARENT_ID + " = ? AND " + EXERCISE_COUNT + " =?", new String[]{String.valueOf(parentId), String.valueOf(exerciseCount)}, null, null, null);
            try {
                mCursor.moveToFirst();
                note = mCursor.getString(mCursor.getColumnIndexOrThrow(EXERCISE_NOTE));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return note;
    }

    /**
     * Same lookup as getNote on the name column, with an empty string when no row matches.
     */
    public String getExerciseName(int parentId, int exerciseCount) {
        SQLiteDatabase db = getReadableDatabase();
        String name = "";
        if (db != null) {
            Cursor mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_NAME}, EXERCISE_PARENT_ID + " = ? AND " + EXERCISE_COUNT + " =?", new String[]{String.valueOf(parentId), String.valueOf(exerciseCount)}, null, null, null);
            try {
                mCursor.moveToFirst();
                name = mCursor.getString(mCursor.getColumnIndexOrThrow(EXERCISE_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return name;
    }

    /**
     * Among rows for the exercise name in cursor order, finds the first whose parent_id equals
     * trainingIdToFind and returns parent_id and count of the row just before it. For example,
     * parent ids [1,3,5] with target 5 give the row with parent 3. Returns {0, 0} when the match
     * is the first row or the name has no rows, because the read at position -1 or on an empty
     * cursor throws into the catch.
     */
    public int[] getPreviousTrainingId(int trainingIdToFind, String exerciseName) {
        SQLiteDatabase db = getReadableDatabase();
        int previousTrainingId = 0;
        int previousCountId = 0;
        if (db != null) {
            Cursor mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_PARENT_ID, EXERCISE_COUNT, EXERCISE_NAME}, EXERCISE_NAME + " = ?", new String[]{exerciseName}, null, null, null);
            try {
                mCursor.moveToFirst();
                // The loop stops on the first match or when moveToNext fails at the end; in the
                // second case the cursor sits on the last row, so the second-to-last row is
                // returned, or {0, 0} when there is only one row.
                while (true) {
                    int parentId = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_PARENT_ID));
                    if (parentId != trainingIdToFind && mCursor.moveToNext()) {
                        continue;
                    }
                    break;
                }
                mCursor.moveToPrevious();
                previousTrainingId = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_PARENT_ID));
                previousCountId = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_COUNT));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return new int[]{previousTrainingId, previousCountId};
    }

    /**
     * Deletes all exercises of one training, then lowers every parent_id above it by one, matching
     * removeTraining; e.g. after removing training 2, rows of training 3 move to 2. Updates go by
     * _id, so each row changes exactly once whatever order the cursor returns. When nothing lies
     * above, the first read fails into the catch and only the delete takes effect.
     */
    public void removeParentIdTraining(int parentId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete(TABLE_EXERCISES_IN_TRAINING, EXERCISE_PARENT_ID + " = ?", new String[]{String.valueOf(parentId)});
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_EXERCISES_IN_TRAINING, new String[]{EXERCISE_PARENT_ID, EXERCISE_ID}, EXERCISE_PARENT_ID + " > ?", new String[]{String.valueOf(parentId)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    parentId = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_PARENT_ID));
                    int exerciseId = mCursor.getInt(mCursor.getColumnIndexOrThrow(EXERCISE_ID));
                    ContentValues values = new ContentValues();
                    values.put(EXERCISE_PARENT_ID, parentId - 1);
                    db.update(TABLE_EXERCISES_IN_TRAINING, values, EXERCISE_ID + " = ?", new String[]{String.valueOf(exerciseId)});
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
    }

    /**
     * Inserts one set per repeat entry with approach numbers 1, 2, 3…, leaving v unwritten.
     * listWeight needs at least as many entries as listRepeat, or get(i) throws out of the method
     * after the earlier inserts are already stored. The reused ContentValues has all its keys
     * overwritten on each pass.
     */
    public void addSets(int parentIdTraining, int parentIdExercise, List<Integer> listWeight, List<Integer> listRepeat) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < listRepeat.size(); i++) {
                values.put(SET_PARENT_TRAINING_ID, parentIdTraining);
                values.put(SET_PARENT_EXERCISE_ID, parentIdExercise);
                values.put(SET_APPROACH, i + 1);
                values.put(SET_WEIGHT, listWeight.get(i));
                values.put(SET_REPEAT, listRepeat.get(i));
                db.insert(TABLE_SET_INFORM, null, values);
            }
            db.close();
        }
    }

    /**
     * Inserts a single set with a caller-chosen approach number and a v value. A repeated approach
     * number gives two rows with that number, which editSet, deleteSet and refillV then all match
     * together.
     */
    public void addSets(int parentIdTraining, int parentIdExercise, float weight, int repeat, int countSet, float V) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put(SET_PARENT_TRAINING_ID, parentIdTraining);
            values.put(SET_PARENT_EXERCISE_ID, parentIdExercise);
            values.put(SET_APPROACH, countSet);
            values.put(SET_WEIGHT, weight);
            values.put(SET_REPEAT, repeat);
            values.put(SET_V, V);
            db.insert(TABLE_SET_INFORM, null, values);
            db.close();
        }
    }

    /**
     * Returns the weights of one (training, exercise) pair in cursor order, or an empty list when
     * no set matches.
     */
    public List<Float> fillListsWeight(int parentIdTraining, int parentIdExercise) {
        SQLiteDatabase db = getReadableDatabase();
        List<Float> listSets = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_PARENT_TRAINING_ID, SET_PARENT_EXERCISE_ID, SET_WEIGHT},
                        SET_PARENT_TRAINING_ID + "= ? AND " + SET_PARENT_EXERCISE_ID + " = ?", new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    float set = mCursor.getFloat(mCursor.getColumnIndexOrThrow(SET_WEIGHT));
                    listSets.add(set);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listSets;
    }

    /**
     * Same query shape as fillListsWeight, reading the v column; rows from the list-based addSets
     * have no v written.
     */
    public List<Float> fillListV(int parentIdTraining, int parentIdExercise) {
        SQLiteDatabase db = getReadableDatabase();
        List<Float> listV = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_PARENT_TRAINING_ID, SET_PARENT_EXERCISE_ID, SET_V},
                        SET_PARENT_TRAINING_ID + "= ? AND " + SET_PARENT_EXERCISE_ID + " = ?", new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    float V = mCursor.getFloat(mCursor.getColumnIndexOrThrow(SET_V));
                    listV.add(V);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listV;
    }

    /**
     * Writes listV[i] to the set with approach i + 1, e.g. index 0 to approach 1, so the list must
     * follow approach order. Sets with no matching index keep their value, and an index with no
     * matching set changes nothing.
     */
    public void refillV(List<Float> listV, int parentIdTraining, int parentIdExercise) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < listV.size(); i++) {
                values.put(SET_V, listV.get(i));
                int j = i + 1;
                db.update(TABLE_SET_INFORM, values, SET_PARENT_TRAINING_ID + "= ? AND " + SET_PARENT_EXERCISE_ID + " = ? AND " + SET_APPROACH + " = ?",
                        new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise), String.valueOf(j)});
            }
            db.close();
        }
    }

    /**
     * Same query shape as fillListsWeight, reading repeats as integers.
     */
    public List<Integer> fillListsRepeat(int parentIdTraining, int parentIdExercise) {
        SQLiteDatabase db = getReadableDatabase();
        List<Integer> listRepeat = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_PARENT_TRAINING_ID, SET_PARENT_EXERCISE_ID, SET_REPEAT},
                        SET_PARENT_TRAINING_ID + "= ? AND " + SET_PARENT_EXERCISE_ID + " = ?", new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    int repeat = mCursor.getInt(mCursor.getColumnIndexOrThrow(SET_REPEAT));
                    listRepeat.add(repeat);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return listRepeat;
    }

    /**
     * Changes weight and repeats of one set picked by approach number; v keeps its stored value.
     */
    public void editSet(int parentIdTraining, int parentIdExercise, int countSet, float newWeight, int newRepeat) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put(SET_WEIGHT, newWeight);
            values.put(SET_REPEAT, newRepeat);
            db.update(TABLE_SET_INFORM, values, SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ? AND " + SET_APPROACH + " = ?", new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise), String.valueOf(countSet)});
            db.close();
        }
    }

    /**
     * Deletes one set and lowers every higher approach in the same pair by one, so approaches stay
     * 1..n; e.g. deleting 2 of 1..4 turns 3 into 2 and 4 into 3. Updates go by _id, and the reused
     * ContentValues only ever carries the approach key. When the deleted set was the last, the
     * first read fails into the catch and only the delete takes effect.
     */
    public void deleteSet(int parentIdTraining, int parentIdExercise, int countSet) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete(TABLE_SET_INFORM, SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ? AND " + SET_APPROACH + " = ?", new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise), String.valueOf(countSet)});
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_ID, SET_PARENT_TRAINING_ID, SET_PARENT_EXERCISE_ID, SET_APPROACH},
                        SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ? AND " + SET_APPROACH + " > ?",
                        new String[]{String.valueOf(parentIdTraining), String.valueOf(parentIdExercise), String.valueOf(countSet)}, null, null, null);
                mCursor.moveToFirst();
                ContentValues values = new ContentValues();
                do {
                    int setId = mCursor.getInt(mCursor.getColumnIndexOrThrow(SET_ID));
                    countSet = mCursor.getInt(mCursor.getColumnIndexOrThrow(SET_APPROACH));
                    values.put(SET_APPROACH, countSet - 1);
                    db.update(TABLE_SET_INFORM, values, SET_ID + " = ?", new String[]{String.valueOf(setId)});
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
    }

    /**
     * Counts the sets of a (training id, exercise position) pair with getCount; 0 when none match
     * or the query fails.
     */
    public int getSetCount(int parentTrainingId, int parentExerciseId) {
        int check = 0;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_APPROACH},
                        SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ?",
                        new String[]{String.valueOf(parentTrainingId), String.valueOf(parentExerciseId)}, null, null, null);
                check = mCursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return check;
    }

    /**
     * Returns {weight, repeats} of one set, or {0, 0} when no set matches and the read fails into
     * the catch.
     */
    public double[] getWeightAndRepeat(int parentTrainingId, int parentExerciseId, int approach) {
        SQLiteDatabase db = getReadableDatabase();
        double weight = 0;
        double repeat = 0;
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_WEIGHT, SET_REPEAT},
                        SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ? AND " + SET_APPROACH + " = ?",
                        new String[]{String.valueOf(parentTrainingId), String.valueOf(parentExerciseId), String.valueOf(approach)}, null, null, null);
                mCursor.moveToFirst();
                weight = mCursor.getFloat(mCursor.getColumnIndexOrThrow(SET_WEIGHT));
                // BigDecimal(double) takes the exact binary value of the float, and HALF_UP drops
                // its tail. For example, 72.3f is stored as 72.3000030517578125, which becomes 72.3.
                weight = new BigDecimal(weight).setScale(2, RoundingMode.HALF_UP).doubleValue();

                // Repeats are stored as integers, so the float read is exact and rounding UP at
                // two decimals leaves it unchanged, e.g. 8 stays 8.0.
                repeat = mCursor.getFloat(mCursor.getColumnIndexOrThrow(SET_REPEAT));
                repeat = new BigDecimal(repeat).setScale(2, RoundingMode.UP).doubleValue();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return new double[]{weight, repeat};
    }

    /**
     * Reads v as a double directly for one set, returning 0 when no set matches and the read fails
     * into the catch.
     */
    public double getV(int parentTrainingId, int parentExerciseId, int approach) {
        SQLiteDatabase db = getReadableDatabase();
        double V = 0;
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_V},
                        SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ? AND " + SET_APPROACH + " = ?",
                        new String[]{String.valueOf(parentTrainingId), String.valueOf(parentExerciseId), String.valueOf(approach)}, null, null, null);
                mCursor.moveToFirst();
                V = mCursor.getDouble(mCursor.getColumnIndexOrThrow(SET_V));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return V;
    }

    /**
     * Deletes all sets of one training and lowers every higher parent_id_training by one, the
     * set-table counterpart of removeParentIdTraining, with updates addressed by _id. When no
     * later set exists, only the delete takes effect.
     */
    public void removeParentIdFromTableSet(int parentId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete(TABLE_SET_INFORM, SET_PARENT_TRAINING_ID + " = ?", new String[]{String.valueOf(parentId)});
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_PARENT_TRAINING_ID, SET_ID}, SET_PARENT_TRAINING_ID + " > ?", new String[]{String.valueOf(parentId)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    parentId = mCursor.getInt(mCursor.getColumnIndexOrThrow(SET_PARENT_TRAINING_ID));
                    int setId = mCursor.getInt(mCursor.getColumnIndexOrThrow(SET_ID));
                    ContentValues values = new ContentValues();
                    values.put(SET_PARENT_TRAINING_ID, parentId - 1);
                    db.update(TABLE_SET_INFORM, values, SET_ID + " = ?", new String[]{String.valueOf(setId)});
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
    }

    /**
     * Collects all weights of the pair and returns the largest, or 0 when none are found; the size
     * check keeps Collections.max from being called on an empty list, where it would throw.
     */
    public double getMaxWeight(int parentTrainingId, int parentExerciseId) {
        SQLiteDatabase db = getReadableDatabase();
        List<Double> listMax = new ArrayList<>();
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_WEIGHT}, SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ?", new String[]{String.valueOf(parentTrainingId), String.valueOf(parentExerciseId)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    double weight = mCursor.getDouble(mCursor.getColumnIndexOrThrow(SET_WEIGHT));
                    listMax.add(weight);
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        if (listMax.size() > 0) {
            return Collections.max(listMax);
        } else {
            return 0;
        }
    }

    /**
     * Adds up the repeats of every set in the pair as an int; 0 when none match, since the first
     * read then fails into the catch before anything is added.
     */
    public int getSumRepeat(int parentTrainingId, int parentExerciseId) {
        SQLiteDatabase db = getReadableDatabase();
        int sum = 0;
        if (db != null) {
            Cursor mCursor = null;
            try {
                mCursor = db.query(TABLE_SET_INFORM, new String[]{SET_REPEAT}, SET_PARENT_TRAINING_ID + " = ? AND " + SET_PARENT_EXERCISE_ID + " = ?", new String[]{String.valueOf(parentTrainingId), String.valueOf(parentExerciseId)}, null, null, null);
                mCursor.moveToFirst();
                do {
                    int repeat = mCursor.getInt(mCursor.getColumnIndexOrThrow(SET_REPEAT));
                    sum += repeat;
                } while (mCursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null)
                    mCursor.close();
            }
            db.close();
        }
        return sum;
    }
}
