/*
 * Turns each custom push message into an event on Arad.bus. The message's JSON type field selects
 * a lock, unlock-failure or unlock-success event. An unlock success first saves the trip id, imei
 * and unlock coordinates to preferences, and unknown types are ignored.
 */
package com.norrolio.l4_clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.model.EventModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息：关锁、开锁成功、开锁失败，转成 EventModel 事件。
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            switch (json.getString("type")) {
                case "lock":
                    Arad.bus.post(new EventModel.Lock());
                    break;
                case "unlock_success":
                    // Written before the event is posted, so subscribers that read these keys see
                    // the new values. A missing field throws partway through, leaving the earlier
                    // keys saved and posting no event.
                    Arad.preferences.putString("trip_id", json.getString("trip_id")).putString("useImei", json.getString("imei"))
                            .putString("unlock_lat", json.getString("unlock_lat"))
                            .putString("unlock_lng", json.getString("unlock_lng")).flush();
                    Arad.bus.post(new EventModel.SuccessUnlock());
                    break;
                case "unlock_fail":
                    Arad.bus.post(new EventModel.NotUnlock());
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field is only logged, and no event is posted.
            e.printStackTrace();
        }
    }
}
