/*
 * Drives one screen of the app. On start it requests the config and hands it to the view, and sets
 * up push again for a user who is already logged in. Login and logout switch the JPush service on
 * or off and set the push alias either to the user's id or to an empty string; one shared callback
 * only logs each alias result. A nearby-bike lookup ends by either showing the returned list or
 * clearing it. Both Rx subscriptions are added to mRxManage from the base presenter.
 */
package com.norrolio.l4_clean.mvp.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norrolio.arad.support.log.KLog;
import com.norrolio.arad.utils.MessageUtils;
import com.norrolio.l4_clean.model.bean.Bike;
import com.norrolio.l4_clean.model.bean.ConfigInfo;
import com.norrolio.l4_clean.model.bean.User;
import com.norrolio.l4_clean.mvp.contract.MainContract;
import com.norrolio.l4_clean.util.AppHolder;
import com.norrolio.l4_clean.util.LoginUtil;

import java.util.List;
import java.util.Set;

import rx.Subscriber;

public class MainPresenterImpl extends MainContract.Presenter {

    @Override
    public void onStart() {
        // A config error only shows its message as a toast, and setConfig is not called for it.
        mRxManage.add(mModel.getMoneyConfig()
                .subscribe(new Subscriber<ConfigInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showShortToast(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ConfigInfo configInfo) {
                        mView.setConfig(configInfo);
                    }
                }));
        // Push setup is redone here only when LoginUtil reports a login, because loginSuccess
        // reads the user from AppHolder, and that user must already be set.
        if (LoginUtil.isLogin()) {
            loginSuccess();
        }
    }

    /**
     * 登录成功, 推送设置别名
     */
    @Override
    public void loginSuccess() {

        // resumePush is called only when push is stopped, so a repeated login does not resume a
        // service that is already running.
        if (JPushInterface.isPushStopped(mContext)) {
            JPushInterface.resumePush(mContext);
        }
        User user = AppHolder.getInstance().user;
        setAlias(user.getUser_id());
    }

    @Override
    public void loginOut() {
        if (!JPushInterface.isPushStopped(mContext)) {
            JPushInterface.stopPush(mContext);
        }
        setAlias("");
    }


    /**
     * 获取当前用户位置 周围的单车信息
     */
    @Override
    public void getAroundBike(String lng,String lat) {
        mRxManage.add(mModel.aroundBikeList(lng,lat)
                .subscribe(new Subscriber<List<Bike>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup also clears the shown bikes, the same as the
                        // empty-result case below.
                        mView.clearAroundBike();
                    }

                    @Override
                    public void onNext(List<Bike> bikes) {
                        // A null or empty result clears the map, so bikes from elsewhere are not
                        // left showing.
                        if(bikes!=null&&bikes.size()>0){
                            mView.showAroundBike(bikes);
                        }else{
                            mView.clearAroundBike();
                        }
                    }
                }));
    }


    /**
     * Every setAlias call shares this callback, and it only logs. Codes 0 and 6002 go to debug
     * level and any other code goes to error level under the "qcxy" tag; nothing is retried, not
     * even after 6002.
     */
    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    KLog.d(logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    KLog.d(logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    KLog.e("qcxy",logs);
            }

        }
    };
    private void setAlias(String alias){
        // Tags are passed as null. The outcome arrives later on mTagAliasCallback, not as a return
        // value.
        JPushInterface.setAliasAndTags(mContext,alias,null,mTagAliasCallback);
    }
}
