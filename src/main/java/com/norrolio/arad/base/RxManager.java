package com.norrolio.arad.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Collects subscriptions so they can be ended together.
 */
public class RxManager {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription s) {
        subscriptions.add(s);
    }

    public void clear() {
        subscriptions.clear();
    }
}
