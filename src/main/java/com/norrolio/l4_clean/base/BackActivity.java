/*
 * Extends ToolBarActivity without type arguments, so no presenter is created. Its left toolbar
 * button shows a back icon and calls onBackPressed when tapped.
 */
package com.norrolio.l4_clean.base;

import android.view.View;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.l4_clean.R;

/**
 * A titled screen whose toolbar's left button goes back.
 */
public class BackActivity extends ToolBarActivity {

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returning true makes ToolBarActivity show the button.
        return true;
    }
}
