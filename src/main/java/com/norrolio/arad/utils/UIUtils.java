/*
 * Shows a two-button alert dialog inside a DialogFragment tagged "alert". showAlertDialog copies
 * the texts and listeners into the fragment's fields, and the fragment builds the dialog from them
 * when it is shown.
 */
package com.norrolio.arad.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Dialog helpers.
 */
public class UIUtils {
    public static void showAlertDialog(FragmentManager fm, String title, String message, String positive, String negative,
                                       DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        AlertFragment f = new AlertFragment();
        f.title = title;
        f.message = message;
        f.positive = positive;
        f.negative = negative;
        f.onPositive = onPositive;
        f.onNegative = onNegative;
        // onCreateDialog runs after this call, so every field must already be set, as done above.
        f.show(fm, "alert");
    }

    public static class AlertFragment extends DialogFragment {
        String title, message, positive, negative;
        DialogInterface.OnClickListener onPositive, onNegative;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // AlertDialog.Builder accepts a null listener; that button then just closes the
            // dialog.
            return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                    .setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).create();
        }
    }
}
