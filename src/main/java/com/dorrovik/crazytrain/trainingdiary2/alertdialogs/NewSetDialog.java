/*
 * Builds a dialog titled R.string.new_set from the alert_edit_text layout, which has weight and
 * repeat EditText fields. The confirm button has an empty DialogInterface listener, so a tap only
 * dismisses the dialog. The cancel button cancels it.
 */
package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrovik.crazytrain.trainingdiary2.R;

public class NewSetDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.new_set);

        // attachToRoot is false, so the inflated view stays unattached and setView can place it
        // inside the dialog.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.alert_edit_text, (ViewGroup) this.getView(), false);
        // The fields are final so the anonymous listeners below can reference them.
        final EditText weightEditText = v.findViewById(R.id.et_alert);
        final EditText repeatEditText = v.findViewById(R.id.et_alert_repeat);

        // A DialogInterface listener on the builder means AlertDialog closes the dialog after this
        // runs.
        builder.setView(v).setPositiveButton("Подтвердить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return builder.create();
    }
}
