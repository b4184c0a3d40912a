/*
 * Shows every adapter item as a child of a vertical LinearLayout. It rebuilds all children
 * whenever the adapter reports a change, and it passes each child click, with its item and
 * position, to one listener.
 */
package com.norrolio.arad.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout showing one child per adapter item.
 */
public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener listener;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // notifyDataSetChanged on the adapter triggers a full rebuild. onInvalidated is not
        // handled here.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured once per loop pass, so each child reports its own position. The item is
            // looked up at click time.
            final int position = i;
            // convertView is null, so every rebuild inflates fresh views and none are recycled.
            View v = adapter.getView(i, null, this);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it can be set before or after
                    // setAdapter.
                    if (listener != null) {
                        listener.onItemClicked(view, adapter.getItem(position), position);
                    }
                }
            });
            addView(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View v, Object item, int position);
    }
}
