/*
 * Implements the Model by delegating each call to the shared API instance and passing the
 * resulting Observable through the app's RxHelper.handleResult transformer, so callers receive the
 * result type the contract declares.
 */
package com.norrolio.l4_clean.mvp.model;

import com.norrolio.l4_clean.base.RxHelper;
import com.norrolio.l4_clean.model.api.APIFactory;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.ConfigInfo;
import com.norrolio.l4_clean.mvp.contract.MainContract;

import java.util.List;

import rx.Observable;

public class MainModelImpl implements MainContract.Model {
    @Override
    public Observable<List<Bike>> aroundBikeList(String lng, String lat) {
        return APIFactory.getApiInstance().bikeList(lng,lat)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ConfigInfo> getMoneyConfig() {
        return APIFactory.getApiInstance().configInfo()
                .compose(RxHelper.handleResult());
    }

}
