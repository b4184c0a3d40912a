package com.norrolio.l4_clean.ui.user.credit;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrolio.arad.base.ToolBarActivity;
import com.norrolio.l4_clean.R;

/**
 * 信用历史: a plain titled screen.
 */
public class UserCreditHistoryActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String setupToolBarTitle() {
        return "信用历史";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        ((ImageView) leftButton).setImageResource(R.drawable.icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
