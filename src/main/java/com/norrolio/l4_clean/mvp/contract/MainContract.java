/*
 * Declares the three roles of one screen's MVP split: a View that shows or clears a list of bikes,
 * toggles a help-button animation and takes a ConfigInfo; a Model that returns Rx Observables of
 * nearby bikes and of the config; and a Presenter that ties the two together.
 */
package com.norrolio.l4_clean.mvp.contract;

import com.norrolio.arad.base.BaseModel;
import com.norrolio.arad.base.BasePresenter;
import com.norrolio.arad.base.BaseView;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.ConfigInfo;

import java.util.List;

import rx.Observable;

public interface MainContract {
    interface View extends BaseView {

        void showAroundBike(List<Bike> bikes);

        void clearAroundBike();


        /*** 开启推荐分享按钮扭转动画
         *
         * @param hide
         */
        void topHelpButtonAnim(boolean hide);

        void setConfig(ConfigInfo value);
    }

    interface Model extends BaseModel {
        Observable<List<Bike>> aroundBikeList(String lng, String lat);

        Observable<ConfigInfo> getMoneyConfig();
    }

    /**
     * The generic arguments bind the base presenter's view and model to these two interfaces, so
     * subclasses call their methods directly.
     */
    abstract class Presenter extends BasePresenter<View, Model>{
        abstract public void loginSuccess();

        abstract public void loginOut();

        abstract public void getAroundBike(String lng, String lat);
    }
}
