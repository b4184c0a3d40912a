// Stand-in for the AMap SDK: keyword place search over PoiItem.PLACES (name or address contains the keyword); results on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    public static class Query {
        final String keyword;

        /**
         * The category and city are ignored here, while the real query narrows its results by
         * them.
         */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (PoiItem item : PoiItem.PLACES) {
            if (item.getTitle().contains(query.keyword) || item.getSnippet().contains(query.keyword)) pois.add(item);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(new PoiResult(pois), 1000));
    }
}
