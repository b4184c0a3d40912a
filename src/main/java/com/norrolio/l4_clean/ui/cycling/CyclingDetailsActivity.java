/*
 * Reads four string extras (distance, time, paitan, haoneng) from the launching intent and writes
 * each into its TextView, adding a unit after it or a label before it.
 */
package com.norrolio.l4_clean.ui.cycling;

import android.os.Bundle;
import android.widget.TextView;

import com.norrolio.l4_clean.base.BackActivity;
import com.norrolio.l4_clean.R;

/**
 * 骑行详情：显示结果页传来的距离、时间、碳排放和耗能。
 */
public class CyclingDetailsActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycling_details);
        // getExtras() returns null when the intent carries no extras, and the lines below would
        // then throw NullPointerException. A single missing key instead shows the text "null" next
        // to its unit, because string concatenation renders null that way.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_cycling_details_distance)).setText(extras.getString("distance") + "公里");
        ((TextView) findViewById(R.id.tv_cycling_details_time)).setText(extras.getString("time") + "分钟");
        ((TextView) findViewById(R.id.tv_cycling_details_paitan)).setText("碳排放" + extras.getString("paitan") + "千克");
        ((TextView) findViewById(R.id.tv_cycling_details_haoneng)).setText("耗能" + extras.getString("haoneng") + "卡");
    }

    @Override
    public String setupToolBarTitle() {
        return "骑行详情";
    }
}
