/*
 * Builds a two-button confirmation dialog whose message and cancel label come from getMessage and
 * getCancelText, so a subclass such as FinishWorkoutDialog changes only the wording. Confirming
 * calls onNavigateUp on the host activity. Cancelling only dismisses the dialog.
 */
package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * Asks before leaving an edit screen. Confirming navigates up from the host activity, as
 * BackCreateComplexes does; cancelling keeps the user on the screen.
 */
public class EditBackDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getMessage())
                .setPositiveButton("Подтвердить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onNavigateUp goes to the activity's declared parent, so the screen that
                        // opens is set by the host activity's parent, not by this dialog.
                        getActivity().onNavigateUp();
                    }
                })
                .setNegativeButton(getCancelText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog, so the host screen and its unsaved
                        // input stay as they were.
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

    /**
     * The hooks are package-private, so any subclass that overrides them must be in this package.
     */
    String getMessage() {
        return "Завершить редактирование?";
    }

    String getCancelText() {
        return "Продолжить редактирование";
    }
}
