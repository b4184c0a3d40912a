package com.norrolio.arad.http;

import com.norrolio.l4_clean.model.HttpModel;

import rx.Observable;

/**
 * Unwraps HttpModel results; hands on to the app's RxHelper.
 */
public class RxHelper {
    public static <T> Observable.Transformer<HttpModel<T>, T> handleResult() {
        return com.norrolio.l4_clean.base.RxHelper.handleResult();
    }
}
