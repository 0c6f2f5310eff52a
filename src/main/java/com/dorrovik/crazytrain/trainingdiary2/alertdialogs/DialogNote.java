/*
 * Builds a note-entry dialog from the alert_edit_note layout, with an EditText inside a
 * TextInputLayout. The positive button is created with no listener. Once the dialog is shown, that
 * button gets its own View.OnClickListener, which replaces AlertDialog's default handler, so
 * tapping it does not close the dialog by itself. showError and hideError set or clear the error
 * text on a given TextInputLayout.
 */
package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.dorrovik.crazytrain.trainingdiary2.R;

public class DialogNote extends DialogFragment {

    private static final String EMPTY_STRING = "";

    private TextInputLayout textInputLayout;
    private EditText et;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Заметка");

        View v = View.inflate(getContext(), R.layout.alert_edit_note, null);

        textInputLayout = v.findViewById(R.id.alert_text_input_layout);
        et = v.findViewById(R.id.et_alert_note);

        // Passing a null listener still makes the positive button appear, and its real handler is
        // attached in onShow.
        builder.setView(v).setPositiveButton("Добавить заметку", null)
                .setNegativeButton(R.string.cancel_res, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog dialog = builder.create();

        // the dialog's buttons exist only once it is shown
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Setting the listener directly on the Button overrides AlertDialog's click
                // handling, which would otherwise dismiss the dialog right after the tap.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Shows the R.string.error text under the given field.
     */
    private void showError(TextInputLayout textInputLayout) {
        textInputLayout.setError(getString(R.string.error));
    }

    private void hideError(TextInputLayout textInputLayout) {
        textInputLayout.setError(EMPTY_STRING);
    }
}
