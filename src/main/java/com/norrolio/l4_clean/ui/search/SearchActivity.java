/*
 * Lets the user pick a place and returns it. A keyword search through AMap POI search fills the
 * RecyclerView, two frequent addresses come from the usuallyAddress API, and search history is
 * kept in preferences. Every choice goes through back(), which returns lat and lon with result
 * code Constants.SEARCH and finishes. mHistory holds full entries while mHistoryNames holds only
 * names for the adapter. showHistory rebuilds the names in the same order, so a clicked position
 * indexes both lists.
 */
package com.norrolio.l4_clean.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.arad.widget.LinearLayoutForListView;
import com.norrolio.l4_clean.base.BackActivity;
import com.norrolio.l4_clean.R;
import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.UsuallyAddress;
import com.norrolio.l4_clean.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

/**
 * 搜索地点：搜索结果、常用地址、搜索历史，选中后以 resultCode 2 返回 lat/lon。
 */
public class SearchActivity extends BackActivity {
    @BindView(R.id.tv_search_bar)
    TextView tvSearchBar;
    @BindView(R.id.et_search_bar)
    EditText etSearchBar;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.search_head)
    LinearLayout searchHead;
    @BindView(R.id.tv_search_my_position)
    TextView tvSearchMyPosition;
    @BindView(R.id.iv_usually_address_star1)
    ImageView ivUsuallyAddressStar1;
    @BindView(R.id.tv_usually_address_title1)
    TextView tvUsuallyAddressTitle1;
    @BindView(R.id.tv_usually_address_content1)
    TextView tvUsuallyAddressContent1;
    @BindView(R.id.iv_usually_address_star2)
    ImageView ivUsuallyAddressStar2;
    @BindView(R.id.tv_usually_address_title2)
    TextView tvUsuallyAddressTitle2;
    @BindView(R.id.tv_usually_address_content2)
    TextView tvUsuallyAddressContent2;
    @BindView(R.id.rl_usually_address1)
    RelativeLayout rlUsuallyAddress1;
    @BindView(R.id.rl_usually_address2)
    RelativeLayout rlUsuallyAddress2;
    @BindView(R.id.ll_search_history)
    LinearLayoutForListView llSearchHistory;
    @BindView(R.id.tv_search_history_clear)
    TextView tvSearchHistoryClear;

    /**
     * Backs the RecyclerView and is replaced as a whole on each search result.
     */
    private final List<PoiItem> mPois = new ArrayList<>();
    /**
     * Replaced by the API's list, and empty until it arrives, so taps on the frequent-address rows
     * do nothing before then.
     */
    private List<UsuallyAddress> mAddresses = new ArrayList<>();
    /** 搜索历史，每条 "名称\t纬度\t经度" */
    private final List<String> mHistory = new ArrayList<>();
    /**
     * Holds the first tab-separated field of each mHistory entry, in the same order; this is the
     * list the history adapter displays.
     */
    private final List<String> mHistoryNames = new ArrayList<>();
    private ArrayAdapter<String> mHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Padding is given in pixels, not dp.
                view.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final PoiItem poi = mPois.get(position);
                ((TextView) holder.itemView).setText(poi.getTitle() + "  " + poi.getSnippet());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built in the same format that is saved. Removing an equal string before
                        // inserting at 0 moves a repeated pick to the top instead of duplicating
                        // it, so picking the same place twice leaves one entry at index 0.
                        String entry = poi.getTitle() + "\t" + poi.getLatLonPoint().getLatitude() + "\t" + poi.getLatLonPoint().getLongitude();
                        mHistory.remove(entry);
                        mHistory.add(0, entry);
                        saveHistory();
                        back(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mPois.size();
            }
        });

        String saved = Arad.preferences.getString("searchHistory");
        // A missing or empty preference means no history. Stored entries are joined with newlines,
        // so splitting on "\n" restores one entry per element.
        if (!TextUtils.isEmpty(saved)) mHistory.addAll(Arrays.asList(saved.split("\n")));
        // Must exist before showHistory runs, because showHistory calls notifyDataSetChanged on
        // it.
        mHistoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mHistoryNames);
        showHistory();
        llSearchHistory.setAdapter(mHistoryAdapter);
        llSearchHistory.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, Object item, int position) {
                // The position from the names list also indexes mHistory, because showHistory
                // keeps both lists in the same order. Field 1 is the latitude and field 2 the
                // longitude.
                String[] entry = mHistory.get(position).split("\t");
                back(Double.parseDouble(entry[1]), Double.parseDouble(entry[2]));
            }
        });

        // Errors are ignored, so on failure the two rows keep their layout text and mAddresses
        // stays empty.
        APIFactory.getApiInstance().usuallyAddress(null)
                .compose(RxHelper.<List<UsuallyAddress>>handleResult())
                .subscribe(new Subscriber<List<UsuallyAddress>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<UsuallyAddress> addresses) {
                        mAddresses = addresses;
                        TextView[][] rows = {{tvUsuallyAddressTitle1, tvUsuallyAddressContent1}, {tvUsuallyAddressTitle2, tvUsuallyAddressContent2}};
                        // Fills at most the two rows; if fewer addresses come back, the remaining
                        // row keeps its layout text.
                        for (int i = 0; i < rows.length && i < addresses.size(); i++) {
                            rows[i][0].setText(addresses.get(i).getAddress());
                            rows[i][1].setText(addresses.get(i).getAddress_ext());
                        }
                    }
                });
    }

    @Override
    public String setupToolBarTitle() {
        return "搜索";
    }

    private void saveHistory() {
        // Writes first and then refreshes the names, so the list on screen matches what is stored.
        Arad.preferences.putString("searchHistory", TextUtils.join("\n", mHistory)).flush();
        showHistory();
    }

    private void showHistory() {
        mHistoryNames.clear();
        for (String entry : mHistory) mHistoryNames.add(entry.split("\t")[0]);
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void back(double lat, double lon) {
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        setResult(Constants.SEARCH, intent);
        finish();
    }

    private void usuallyAddress(int index) {
        // Bounds guard for taps on a row with no address. lat and lng are strings, and parseDouble
        // throws NumberFormatException if either is not numeric.
        if (mAddresses.size() > index) {
            UsuallyAddress address = mAddresses.get(index);
            back(Double.parseDouble(address.getLat()), Double.parseDouble(address.getLng()));
        }
    }

    @OnClick({R.id.tv_search_bar, R.id.rl_usually_address1, R.id.rl_usually_address2, R.id.tv_search_history_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_bar:
                // The input is trimmed, so text made only of spaces counts as empty.
                String keyword = etSearchBar.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    MessageUtils.showShortToast(this, "请输入搜索内容");
                    break;
                }
                PoiSearch search = new PoiSearch(this, new PoiSearch.Query(keyword, "", ""));
                search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int code) {
                        mPois.clear();
                        mPois.addAll(result.getPois());
                        rvSearch.getAdapter().notifyDataSetChanged();
                    }
                });
                // The search runs asynchronously; onPoiSearched later replaces mPois and refreshes
                // the list.
                search.searchPOIAsyn();
                break;
            case R.id.rl_usually_address1:
                usuallyAddress(0);
                break;
            case R.id.rl_usually_address2:
                usuallyAddress(1);
                break;
            case R.id.tv_search_history_clear:
                // After clearing, the saved value holds no entries, so the next onCreate loads no
                // history.
                mHistory.clear();
                saveHistory();
                break;
        }
    }
}
