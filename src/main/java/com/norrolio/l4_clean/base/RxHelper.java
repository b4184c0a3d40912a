package com.norrolio.l4_clean.base;

import com.norrolio.l4_clean.model.HttpModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Unwraps HttpModel into its data or an error with the server's message, requesting in the
 * background and delivering on the main thread.
 */
public class RxHelper {
    public static <T> Observable.Transformer<HttpModel<T>, T> handleResult() {
        return new Observable.Transformer<HttpModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpModel<T>> o) {
                return o.flatMap(new Func1<HttpModel<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpModel<T> m) {
                        return m.code == 200 ? Observable.just(m.data) : Observable.<T>error(new RuntimeException(m.msg));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
