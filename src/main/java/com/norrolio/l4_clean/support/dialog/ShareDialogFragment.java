/*
 * Builds a vertical list of text rows in code, one per name, and on a tap casts the hosting
 * activity to Listener, passes the row's index, then dismisses the dialog. The host activity must
 * implement Listener, or the cast throws ClassCastException on the first tap. show() is the entry
 * point and commits a new instance under the tag "share".
 */
package com.norrolio.l4_clean.support.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the four share platforms; a tap hands its position to the activity's Listener.
 */
public class ShareDialogFragment extends DialogFragment {

    public interface Listener {
        void onItemClicked(int position);
    }

    public static void show(FragmentManager fm) {
        new ShareDialogFragment().show(fm, "share");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Order matters: CyclingResultActivity maps positions 0..3 to the platforms.
        String[] names = {"微信", "QQ", "朋友圈", "QQ空间"};
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so each anonymous click listener captures its own index;
            // the loop variable i itself cannot be captured.
            final int position = i;
            TextView item = new TextView(getActivity());
            item.setText(names[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Listener) getActivity()).onItemClicked(position);
                    // Runs after the callback, so the host handles the chosen position while the
                    // dialog is still attached.
                    dismiss();
                }
            });
            layout.addView(item);
        }
        return layout;
    }
}
