/*
 * Holds a presenter's context, view and model. setVM stores the view and model and immediately
 * calls onStart. onDestroy ends every subscription that was added to mRxManage.
 */
package com.norrolio.arad.base;

import android.content.Context;

/**
 * MVP presenter holding its view, model and subscriptions.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(V v, M m) {
        mView = v;
        mModel = m;
        onStart();
    }

    public abstract void onStart();

    public void onDestroy() {
        mRxManage.clear();
    }
}
