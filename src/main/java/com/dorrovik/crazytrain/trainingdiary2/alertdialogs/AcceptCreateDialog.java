package com.dorrovik.crazytrain.trainingdiary2.alertdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

/**
 * Tells the user that the complex needs a name. The button only closes the dialog, so the user
 * stays on the screen.
 */
public class AcceptCreateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getMessage()).setPositiveButton("ОК", null);
        return builder.create();
    }

    String getMessage() {
        return "Введите название комплекса";
    }
}
