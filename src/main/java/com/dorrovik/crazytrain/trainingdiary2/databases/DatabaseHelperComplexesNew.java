/*
 * Stores training complexes and their exercises in a local SQLite database of two tables, where
 * each exercise row points at a complex through parent_id, which holds that complex's _id. On
 * first creation the helper builds both tables and seeds three complexes with their exercises; an
 * upgrade drops and rebuilds them. Each public method opens the database itself, runs its query or
 * change, and closes it again. Exceptions are caught and printed, so failures and empty results
 * come back as 0, null or empty collections. Deleting a complex rewrites the whole complexes table
 * with ids equal to list position plus one, and shifts parent_id of later exercises down to match.
 */
package com.dorrovik.crazytrain.trainingdiary2.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DatabaseHelperComplexesNew extends SQLiteOpenHelper {
    /**
     * Raising this value makes onUpgrade run, which discards all stored complexes and exercises
     * and restores the seeded defaults.
     */
    public static final int DB_COMPLEXES_VERSION = 1;
    public static final String TABLE_COMPLEXES_NEW = "complexes";
    public static final String COMPLEXES_ID_NEW = "_id";
    public static final String COMPLEXES_TRAINING_NAME_NEW = "training_name";

    public static final String DB_COMPLEXES_NEW = "dbComplexes";

    public static final String TABLE_LIST_NEW = "listExercises";
    public static final String LIST_EXERCISES_ID_NEW = "_id";
    /**
     * Holds the _id of the owning complex as a plain integer; the schema declares no foreign key,
     * so this link is kept in step only by the methods below.
     */
    public static final String LIST_EXERCISES_PARENT_ID_NEW = "parent_id";
    public static final String LIST_EXERCISES_NEW = "exercises";

    public DatabaseHelperComplexesNew(Context context) {
        // Passing a null cursor factory makes SQLite use its default cursors; the database file is
        // opened lazily on the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_COMPLEXES_NEW, null, DB_COMPLEXES_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_COMPLEXES_NEW + " ("
                + COMPLEXES_ID_NEW + " integer primary key autoincrement," +
                COMPLEXES_TRAINING_NAME_NEW + " text" + ")" );
        db.execSQL("create table " + TABLE_LIST_NEW + " ("
                + LIST_EXERCISES_ID_NEW + " integer primary key autoincrement,"
                + LIST_EXERCISES_PARENT_ID_NEW + " integer," +
                LIST_EXERCISES_NEW + " text" + ")");

        ContentValues contentValues = new ContentValues();
        // The same ContentValues object is reused, each put replacing the name; on a freshly
        // created table autoincrement gives these three rows ids 1, 2 and 3.
        contentValues.put(COMPLEXES_TRAINING_NAME_NEW,"Грудь и бицепс");
        db.insert(TABLE_COMPLEXES_NEW, null, contentValues);
        contentValues.put(COMPLEXES_TRAINING_NAME_NEW,"Спина и трицепс");
        db.insert(TABLE_COMPLEXES_NEW, null, contentValues);
        contentValues.put(COMPLEXES_TRAINING_NAME_NEW,"Ноги");
        db.insert(TABLE_COMPLEXES_NEW, null, contentValues);

        ContentValues listEx = new ContentValues();
        // The parent ids 1, 2 and 3 used below depend on the ids just given to the three seeded
        // complexes; listEx is reused, and each pair of puts overwrites both columns before the
        // next insert.
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 1);
        listEx.put(LIST_EXERCISES_NEW, "Жим штанги лежа");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 1);
        listEx.put(LIST_EXERCISES_NEW, "Жим гантелей на скамье с наклоном вверх");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 1);
        listEx.put(LIST_EXERCISES_NEW, "Сведение в тренажере Pec-Deck");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 1);
        listEx.put(LIST_EXERCISES_NEW, "Подъем штанги на бицепс стоя");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 1);
        listEx.put(LIST_EXERCISES_NEW, "Молоток");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 1);
        listEx.put(LIST_EXERCISES_NEW, "Скручивания на скамье с наклоном вниз");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 2);
        listEx.put(LIST_EXERCISES_NEW, "Подтягивания на перекладине");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 2);
        listEx.put(LIST_EXERCISES_NEW, "Тяга штанги в наклоне");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 2);
        listEx.put(LIST_EXERCISES_NEW, "Вертикальная гиперэкстензия");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 2);
        listEx.put(LIST_EXERCISES_NEW, "Французский жим лежа");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 2);
        listEx.put(LIST_EXERCISES_NEW, "Жим книзу в блочном тренажере двумя руками");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 2);
        listEx.put(LIST_EXERCISES_NEW, "Скручивания на римском стуле");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 3);
        listEx.put(LIST_EXERCISES_NEW, "Приседания со штангой на плечах");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 3);
        listEx.put(LIST_EXERCISES_NEW, "Жим ногами в тренажере");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 3);
        listEx.put(LIST_EXERCISES_NEW, "Подъемы на носки стоя");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 3);
        listEx.put(LIST_EXERCISES_NEW, "Подъемы на носки сидя");
        db.insert(TABLE_LIST_NEW, null, listEx);
        listEx.put(LIST_EXERCISES_PARENT_ID_NEW, 3);
        listEx.put(LIST_EXERCISES_NEW, "Подъем коленей в висе");
        db.insert(TABLE_LIST_NEW, null, listEx);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped, so every user change is lost and onCreate then reseeds the
        // defaults.
        db.execSQL("drop table if exists " + TABLE_COMPLEXES_NEW);
        db.execSQL("drop table if exists " + TABLE_LIST_NEW);
        onCreate(db);
    }

    //Количество списков
    public int getCountComplex(){
        Cursor cursor = null;
        int resultInt = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        if (database != null){
            try {
                // The count is aliased as _id so it can be read through the COMPLEXES_ID_NEW
                // column name; if anything fails, resultInt stays 0.
                cursor = database.rawQuery("select Count(*) as _id" + " from " + TABLE_COMPLEXES_NEW, null);
                cursor.moveToFirst();
                resultInt = cursor.getInt(cursor.getColumnIndexOrThrow(COMPLEXES_ID_NEW));
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null)cursor.close();
                if (database != null)database.close();
            }
        }
        return resultInt;
    }

    //Добавление нового списка
    public void addComplex(String name){
        // The new id is the last row's _id plus one, e.g. rows with ids 1, 2 and 3 give 4; the
        // query has no ordering, so "last" means the last row SQLite returns.
        int countList = 1;
        SQLiteDatabase database = this.getWritableDatabase();
        if (database != null){
            Cursor cursor = null;
            try {
                 cursor = database.query(TABLE_COMPLEXES_NEW, null, null, null, null, null, null);
                 cursor.moveToLast();
                 //Для пустой таблицы id остается равным 1
                 try {
                     // On an empty table moveToLast returns false and getInt throws; this inner
                     // catch absorbs that so the insert below still runs.
                     countList += cursor.getInt(cursor.getColumnIndexOrThrow(COMPLEXES_ID_NEW));
                 }catch (Exception ex){
                     ex.printStackTrace();
                 }
                 ContentValues cv = new ContentValues();
                 cv.put(COMPLEXES_ID_NEW, countList);
                 cv.put(COMPLEXES_TRAINING_NAME_NEW, name);
                 database.insert(TABLE_COMPLEXES_NEW, null, cv);
                 database.close();
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null){
                    cursor.close();
                }
            }
            database.close();
        }
    }

    //Добавление упражнения
    public void addExercise(int parentId, String exercise){
        // No duplicate check is done here; checkCoincisence can be called first to avoid inserting
        // the same exercise twice under one complex.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null){
            ContentValues cv = new ContentValues();
            cv.put(LIST_EXERCISES_PARENT_ID_NEW, parentId);
            cv.put(LIST_EXERCISES_NEW, exercise);
            db.insert(TABLE_LIST_NEW, null, cv);
            db.close();
        }
    }

    //Редактирование списка комплексов
    public void editComplex(int id, String complexName){
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null){
            ContentValues cv = new ContentValues();
            cv.put(COMPLEXES_TRAINING_NAME_NEW, complexName);
            // Only the row whose _id equals id is renamed; an id with no row updates nothing and
            // raises no error.
            db.update(TABLE_COMPLEXES_NEW, cv, COMPLEXES_ID_NEW + "=?", new String[]{String.valueOf(id)});
            db.close();
        }
    }

    //Проверка на совпадение строк
    public boolean checkCoincisence(int idParent, String exercise){
        boolean isContains = false;
        SQLiteDatabase db = this.getReadableDatabase();

        if (db != null){
            Cursor cursor = null;
            try {
                    // The match is exact on both parent_id and the text, so the same exercise
                    // under another complex, or with different case or spacing, does not count.
                    cursor = db.query(TABLE_LIST_NEW, new String[] {LIST_EXERCISES_PARENT_ID_NEW,
                            LIST_EXERCISES_NEW},LIST_EXERCISES_PARENT_ID_NEW + " = ?" + " AND "
                            + LIST_EXERCISES_NEW + " = ?", new String[]{String.valueOf(idParent), exercise},
                            null, null, null, null);
                    if (cursor.getCount() > 0) {
                        isContains = true;
                    }

            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            db.close();
        }
        return isContains;
    }

    //Получение имени комплекса по его id
    public String getNameComplex(int id){
        String name = null;
        SQLiteDatabase database = this.getReadableDatabase();
        if (database != null){
            Cursor cursor = null;
            try {
                cursor = database.query(TABLE_COMPLEXES_NEW, new String[]{COMPLEXES_ID_NEW, COMPLEXES_TRAINING_NAME_NEW},
                        COMPLEXES_ID_NEW + "=?", new String[]{String.valueOf(id)}, null, null, null);
                // With no matching row moveToFirst fails and reading the name throws, so the catch
                // leaves name as null and null is returned.
                cursor.moveToFirst();
                cursor.getInt(cursor.getColumnIndexOrThrow(COMPLEXES_ID_NEW));
                name = cursor.getString(cursor.getColumnIndexOrThrow(COMPLEXES_TRAINING_NAME_NEW));
            }catch (Exception ex){
                ex.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
                database.close();
            }
        }
        return name;
    }

    //Удаление комплекса атрибута имя
    public List<String> removeComplex(int numberItem){
        // numberItem is a zero-based position in the list from fillListFromComplexes; List.remove
        // throws when it is out of range, before any database work, and that exception is not
        // caught here.
        List<String> resultList = fillListFromComplexes();
        resultList.remove(numberItem);
        // When the table holds fewer complexes than numberItem, the list without the item is
        // returned and the database is left unchanged.
        if (getCountComplex() < numberItem) return resultList;
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null){
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_COMPLEXES_NEW, null, null, null, null,null,null,null);
                // The whole complexes table is cleared and rebuilt rather than one row deleted:
                // removing position 1 from [A, B, C] deletes exercises with parent 2, moves parent
                // 3 to 2, and reinserts A with id 1 and C with id 2.
                db.delete(TABLE_COMPLEXES_NEW, null, null);
                // Position plus one is used as the complex id, matching the ids fillTableFromList
                // assigns.
                removeExercisesWithParentIdAndChange(numberItem + 1);
                fillTableFromList(resultList);

            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
                db.close();
            }
        }
        return resultList;
    }

    //Метод, заполняющий таблицу из нового списка
    public void fillTableFromList(List<String> listComplex){
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null){
            ContentValues cv = new ContentValues();
            for (int i = 0; i < listComplex.size(); i++) {
                // Ids are set explicitly to position plus one instead of left to autoincrement;
                // the table must be empty first, since an existing _id would clash with the
                // primary key.
                cv.put(COMPLEXES_ID_NEW, i+1);
                cv.put(COMPLEXES_TRAINING_NAME_NEW, listComplex.get(i));
                db.insert(TABLE_COMPLEXES_NEW, null, cv);
            }
            db.close();
        }
    }

    //Удаление упражнений комплекса и сдвиг parent_id последующих комплексов на единицу вниз
    public void removeExercisesWithParentIdAndChange(int parentId){
        SQLiteDatabase db = this.getWritableDatabase();
        if (db != null){
            // Deleting first matters: rows left under parentId would otherwise share the id that
            // the next complex's exercises are shifted down to. The int parentId is joined into
            // the where clause as a number.
            db.delete(TABLE_LIST_NEW, LIST_EXERCISES_PARENT_ID_NEW + "=" + parentId, null);
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_LIST_NEW, new String[]{LIST_EXERCISES_ID_NEW, LIST_EXERCISES_PARENT_ID_NEW,
                        LIST_EXERCISES_NEW }, LIST_EXERCISES_PARENT_ID_NEW + " > ?", new String[]{String.valueOf(parentId)},null,
                        null,null,null);

                // If no exercise has a higher parent, moveToFirst fails and the first getInt
                // throws into the catch, so nothing is shifted.
                cursor.moveToFirst();
                ContentValues values = new ContentValues();
                do{
                    int exercisaId = cursor.getInt(cursor.getColumnIndexOrThrow(LIST_EXERCISES_ID_NEW));
                    // Each later parent drops by one to follow its complex's new id, e.g. with
                    // parentId 2 a row under 3 moves to 2 and one under 4 moves to 3.
                    int newParentId = cursor.getInt(cursor.getColumnIndexOrThrow(LIST_EXERCISES_PARENT_ID_NEW)) - 1;
                    values.put(LIST_EXERCISES_PARENT_ID_NEW, newParentId);
                    // Rows are updated one by one by their own _id, reusing the same
                    // ContentValues, whose parent_id is overwritten on each pass.
                    db.update(TABLE_LIST_NEW, values, LIST_EXERCISES_ID_NEW + "=?", new String[]{String.valueOf(exercisaId)});
                }while (cursor.moveToNext());
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            db.close();
        }
    }

    //метод, возвращающий id последней записи в комплексах
    public int getLastComplexId(){
        SQLiteDatabase database = this.getReadableDatabase();
        int result = 0;
        if (database != null){
            Cursor cursor = null;
            try {
                cursor = database.query(TABLE_COMPLEXES_NEW, null, null, null, null,
                        null, null, null);
                // On an empty table moveToLast fails and the exception is swallowed, so 0 is
                // returned; as in addComplex, "last" is the last row in unordered query order.
                cursor.moveToLast();
                result = cursor.getInt(cursor.getColumnIndexOrThrow(COMPLEXES_ID_NEW));
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            database.close();
        }
        return result;
    }

    //Метод, который вернет строковое значения для комплексов (возвращает список для адаптера)
    public List<String> fillListFromComplexes(){
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> result = new ArrayList<>();
        if (db != null){
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_COMPLEXES_NEW, null, null, null,
                        null, null, null, null);
                // For an empty table moveToFirst fails and getString throws, so the empty list is
                // returned; removeComplex treats position i of this list as the complex with id
                // i+1.
                cursor.moveToFirst();
                do {
                    result.add(cursor.getString(cursor.getColumnIndexOrThrow(COMPLEXES_TRAINING_NAME_NEW)));
                }while (cursor.moveToNext());
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            db.close();
        }
        return result;
    }

    //Метод, который вернет строковое значения для списка (возвращает список для адаптера)
    public List<String> fillListFromExercises(int parentId){
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> result = new ArrayList<>();
        if (db != null){
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_LIST_NEW, new String[]{LIST_EXERCISES_PARENT_ID_NEW, LIST_EXERCISES_NEW},
                        LIST_EXERCISES_PARENT_ID_NEW + " = ?", new String[]{String.valueOf(parentId)}, null, null,
                        null);
                // A complex with no exercises gives an empty list the same way, through the
                // swallowed exception.
                cursor.moveToFirst();
                do {
                    result.add(cursor.getString(cursor.getColumnIndexOrThrow(LIST_EXERCISES_NEW)));
                }while (cursor.moveToNext());
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            db.close();
        }
        return result;
    }

    //Получение количества упраженений в базе по id комплесу
    public int getCountExercises(int idComplex){
        SQLiteDatabase db = this.getReadableDatabase();
        int result = 0;
        if (db != null){
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_LIST_NEW, new String[]{LIST_EXERCISES_PARENT_ID_NEW,
                        LIST_EXERCISES_NEW}, LIST_EXERCISES_PARENT_ID_NEW + "=?",
                        new String[]{String.valueOf(idComplex)}, null, null, null);
                cursor.moveToFirst();
                // The result is the number of matching rows, so a complex with no exercises gives
                // 0; moveToFirst has no effect on it.
                result = cursor.getCount();
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            db.close();
        }
        return result;
    }

    //Метод для удаления упражнения
    public void removeExercise(int parentId, String exerciseName){
        SQLiteDatabase database = this.getWritableDatabase();
        if (database != null){
            // Every row with this parent_id and exactly this name is deleted, so duplicates of the
            // exercise under the same complex go too.
            database.delete(TABLE_LIST_NEW, LIST_EXERCISES_PARENT_ID_NEW + " = ?" + " AND "
                    + LIST_EXERCISES_NEW + " = ?",
                    new String[]{String.valueOf(parentId), exerciseName});
            database.close();
        }
    }

    //Метод корректировки имени во время переименования комплекса
    public void updateNameComplex(String name, int id){
        SQLiteDatabase database = this.getWritableDatabase();
        if (database != null){
            ContentValues values = new ContentValues();
            values.put(COMPLEXES_TRAINING_NAME_NEW, name);
            // Has the same effect as editComplex, with the arguments in the other order: only the
            // row with matching _id is renamed.
            database.update(TABLE_COMPLEXES_NEW, values, COMPLEXES_ID_NEW + " = ?",
                    new String[]{String.valueOf(id)});
            database.close();
        }
    }

    //Метод, заполняющий таблицу эксерсайзов из списка
    public void fillTableExecises(List<String>list, int parentId){
        SQLiteDatabase database = this.getWritableDatabase();
        if (database != null){
            ContentValues values = new ContentValues();
            for (int i = 0; i < list.size(); i++) {
                // Each item is appended under parentId with an autoincrement id; existing rows are
                // kept and repeated names are inserted again.
                values.put(LIST_EXERCISES_PARENT_ID_NEW, parentId);
                values.put(LIST_EXERCISES_NEW, list.get(i));
                database.insert(TABLE_LIST_NEW, null, values);
            }
            database.close();
        }
    }

    //Метод, заносом все упражнения TreeSet
    public Set<String> putAllExercisesInSet(){
        SQLiteDatabase db = this.getReadableDatabase();
        // The TreeSet drops names repeated across complexes and returns them in natural String
        // order, which sorts by character codes.
        Set <String> resultSet = new TreeSet<>();
        Cursor cursor = null;
        if (db != null){
            try {
                cursor = db.query(TABLE_LIST_NEW, new String[]{LIST_EXERCISES_NEW}, null, null,
                        null, null, null);
                // With no exercises at all moveToFirst fails and getString throws into the catch,
                // leaving the set empty.
                cursor.moveToFirst();
                do {
                    resultSet.add(cursor.getString(cursor.getColumnIndexOrThrow(LIST_EXERCISES_NEW)));
                }while (cursor.moveToNext());
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            db.close();
        }

        return resultSet;
    }
}
