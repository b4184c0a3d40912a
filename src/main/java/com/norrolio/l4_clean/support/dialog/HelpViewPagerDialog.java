/*
 * Shows a dialog with a swipeable pager of the help images in PAGES and a circle indicator, and
 * closes when its image view is tapped. ButterKnife binds the views from the inflated layout, then
 * an inline adapter creates one stretched ImageView per page.
 */
package com.norrolio.l4_clean.support.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolio.l4_clean.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * 未登录用户的帮助：三页图片说明。
 */
public class HelpViewPagerDialog extends DialogFragment {
    /**
     * Page order and count come from this array, so adding an entry adds a page.
     */
    private static final int[] PAGES = {R.drawable.help_page_1, R.drawable.help_page_2, R.drawable.help_page_3};

    @BindView(R.id.vp_help)
    ViewPager vpHelp;
    @BindView(R.id.pageIndicator)
    CirclePageIndicator pageIndicator;
    @BindView(R.id.iv_dialog_help_view_page)
    ImageView ivDialogHelpViewPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help_view_page, container, false);
        // Must run before the bound fields are used; until then they are null.
        ButterKnife.bind(this, view);
        vpHelp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check
                // matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps, undoing the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        // Bound after setAdapter, because the indicator reads its page count from the pager's
        // adapter.
        pageIndicator.setViewPager(vpHelp);
        return view;
    }

    @OnClick(R.id.iv_dialog_help_view_page)
    void onClick() {
        dismiss();
    }
}
