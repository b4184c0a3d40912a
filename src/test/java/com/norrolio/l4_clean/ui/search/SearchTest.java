/*
 * Drives the place search screen: submitting a keyword, picking a result, a usual address or a
 * history entry, and clearing history. Each pick is checked through the result the search activity
 * sets, which back() renders as code, latitude and longitude. The first test feeds that result
 * back into MainActivity under its original request to check that the map camera moves to the
 * place.
 */
package com.norrolio.l4_clean.ui.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.AppTestBase;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.ui.main.MainActivity;
import com.norrolio.l4_clean.ui.main.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

/** Searching a place from the main screen's search icon. */
public class SearchTest extends AppTestBase {

    /**
     * Builds a fresh SearchActivity and submits the keyword. It then advances the main looper's
     * clock by one second, so tasks posted for that span run before the results are read.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        s.etSearchBar.setText(keyword);
        s.tvSearchBar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return s;
    }

    /**
     * Formats the activity's result as "code lat lon", e.g. "2 30.259 120.163"; a missing extra
     * reads as 0.0.
     */
    private static String back(SearchActivity s) {
        Intent data = shadowOf(s).getResultIntent();
        return shadowOf(s).getResultCode() + " " + data.getDoubleExtra("lat", 0) + " " + data.getDoubleExtra("lon", 0);
    }

    @Test
    public void chosenPlaceZoomsMainMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_main_toolbar_right).performClick();
        IntentForResult go = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), go.intent.getComponent().getClassName());
        SearchActivity s = search("公园");
        assertEquals(2, s.rvSearch.getAdapter().getItemCount());
        s.rvSearch.getChildAt(0).performClick();
        assertEquals("2 30.259 120.163", back(s));
        // A picked place is saved to history as one tab-separated name, latitude and longitude
        // entry.
        assertEquals("湖滨公园\t30.259\t120.163", Arad.preferences.getString("searchHistory"));
        // Delivers the search result to MainActivity under the request intent captured above, with
        // code 2, the same code the search activity set.
        shadowOf(main).receiveResult(go.intent, 2, shadowOf(s).getResultIntent());
        CameraPosition camera = ((MapFragment) main.getSupportFragmentManager().findFragmentByTag("map")).getMap().getCameraPosition();
        assertEquals("30.259 120.163 18.0", camera.target.latitude + " " + camera.target.longitude + " " + camera.zoom);
    }

    @Test
    public void addressesHistoryAndEmptySearches() {
        login("13800000002", 3, true, "5");
        Arad.preferences.putString("searchHistory", "火车东站\t30.2906\t120.2128").flush();
        SearchActivity s = search("");
        // An empty keyword only raises the prompt toast; the usual addresses still load on their
        // own below.
        assertEquals("请输入搜索内容", toast());
        await(() -> s.tvUsuallyAddressTitle2.getText().length() > 0);
        assertEquals("武林广场", s.tvUsuallyAddressTitle2.getText().toString());
        s.rlUsuallyAddress2.performClick();
        assertEquals("2 30.2725 120.1621", back(s));
        assertEquals("火车东站", ((TextView) s.llSearchHistory.getChildAt(0)).getText().toString());
        s.llSearchHistory.getChildAt(0).performClick();
        assertEquals("2 30.2906 120.2128", back(s));
        // Pending work from the history click is run before clearing, so the clear acts on a
        // settled list.
        settle();
        s.tvSearchHistoryClear.performClick();
        assertEquals(0, s.llSearchHistory.getChildCount());
        assertEquals("", Arad.preferences.getString("searchHistory"));
        SearchActivity none = search("不存在的地方");
        // A keyword with no matches leaves the adapter empty instead of failing.
        assertEquals(0, none.rvSearch.getAdapter().getItemCount());
    }
}
