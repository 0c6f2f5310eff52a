/*
 * Asks the user to confirm leaving complex creation. The positive button navigates up from the
 * host activity, and the negative button cancels the dialog so creation continues. The dialog is
 * built once in onCreateDialog and handed to DialogFragment, which shows and dismisses it.
 */
package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.dorrovik.crazytrain.trainingdiary2.R;
import com.dorrovik.crazytrain.trainingdiary2.databases.DataBaseHelperComplexes;
import com.dorrovik.crazytrain.trainingdiary2.databases.DatabaseHelperComplexesNew;

public class BackCreateComplexes extends DialogFragment {

    private SQLiteDatabase sqLiteDatabaseComplexes;
    private DataBaseHelperComplexes dataBaseHelperComplexes;
    private Cursor cursorComplexes;

    private SQLiteDatabase sqLiteDatabaseList;
    private DatabaseHelperComplexesNew dataBaseHelperListExercise;
    private Cursor cursorList;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.cancel_create_complexes)
                .setPositiveButton("Подтвердить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity() is only non-null while the fragment is attached, which
                        // holds while its dialog is showing.
                        getActivity().onNavigateUp();
                    }
                })
        .setNegativeButton("Продолжить создание", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() dismisses the dialog and also fires any cancel listener set on it, then
                // leaves the user on the creation screen.
                dialog.cancel();
            }
        });
        return builder.create();
    }
}
