/*
 * Places each screen's content in a vertical layout below a toolbar built in code. When a subclass
 * names presenter and model classes as type arguments, it creates both by reflection and links the
 * presenter to the activity. Subclasses shape the bar through the three setupToolBar hooks, which
 * run on each setContentView call. The presenter is created in onCreate and told to clear its
 * subscriptions in onDestroy.
 */
package com.norrolio.arad.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity with a toolbar built in code above its content; creates presenter and model from the
 * generic superclass arguments.
 */
public class ToolBarActivity<P extends BasePresenter, M extends BaseModel> extends FragmentActivity {
    public P mPresenter;
    public M mModel;
    private TextView mTitle;
    private ProgressDialog mProgress;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a direct subclass declared as ToolBarActivity<P, M> passes this check. A raw
        // subclass, or one that extends another subclass, yields a Class or another raw type here,
        // so mPresenter stays null.
        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ToolBarActivity.class) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            try {
                // Both classes need a public no-argument constructor. Any reflection failure is
                // rethrown as a RuntimeException, which aborts onCreate.
                mPresenter = ((Class<P>) args[0]).newInstance();
                mModel = ((Class<M>) args[1]).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The context must be set before setVM, because setVM calls onStart right away.
            mPresenter.mContext = this;
            mPresenter.setVM(this, mModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Screens that skipped presenter creation reach here with null.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Wrapping the inflated layout in a FrameLayout sends resource layouts through the View
     * overload below, so they also get the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content);
        setContentView(content);
    }

    @Override
    public void setContentView(View view) {
        // Converts 48dp to pixels; for example, density 2.0 gives 96. The result is both the bar
        // height and the square size of each button.
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        RelativeLayout bar = new RelativeLayout(this);
        ImageView left = new ImageView(this);
        ImageView right = new ImageView(this);
        mTitle = new TextView(this);
        mTitle.setTextSize(18);
        bar.addView(left, new RelativeLayout.LayoutParams(h, h));
        // -2 is WRAP_CONTENT, so the title takes only the space its text needs, centred in the
        // bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mTitle, lp);
        lp = new RelativeLayout.LayoutParams(h, h);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(right, lp);
        // A null title hides the whole bar, buttons included, even though the button hooks below
        // still run. The default hook returns null, so the bar shows only when a subclass
        // overrides it.
        String title = setupToolBarTitle();
        if (title == null) {
            bar.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        // Each hook receives its view before visibility is set, and it must return true for that
        // button to appear.
        left.setVisibility(setupToolBarLeftButton(left) ? View.VISIBLE : View.GONE);
        right.setVisibility(setupToolBarRightButton(right) ? View.VISIBLE : View.GONE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, -1, h);
        // Height 0 with weight 1 lets the content fill all the space left under the bar.
        root.addView(view, new LinearLayout.LayoutParams(-1, 0, 1));
        super.setContentView(root);
    }

    /**
     * Returning null hides the toolbar.
     */
    public String setupToolBarTitle() {
        return null;
    }

    public boolean setupToolBarLeftButton(View leftButton) {
        return false;
    }

    public boolean setupToolBarRightButton(View rightButton) {
        return false;
    }

    /**
     * Returns null until setContentView has run.
     */
    public TextView getmTitle() {
        return mTitle;
    }

    /**
     * One dialog is created lazily and reused for every later call.
     */
    public void showProgress() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        mProgress.show();
    }

    public void hideProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    public void disableSlideBack() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        startActivity(new Intent(this, cls).putExtras(extras));
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(extras), requestCode);
    }
}
