/*
 * Inflates the help dialog layout and wires its warning entry: a tap opens HelpWarningActivity and
 * then closes the dialog.
 */
package com.norrolio.l4_clean.support.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.ui.help.HelpWarningActivity;

/**
 * 已登录用户的帮助：举报违停。
 */
public class HelpDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help, container, false);
        view.findViewById(R.id.tv_help_warning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started before dismiss, while the fragment is still attached to its activity.
                startActivity(new Intent(getActivity(), HelpWarningActivity.class));
                dismiss();
            }
        });
        return view;
    }
}
