// Stand-in for the Umeng push SDK (its service can't be reached here): push switches on and off and
// reports success; registration hands out a device token made once per install; no message arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        String token = prefs.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceToken", token).apply();
        }
        callback.onSuccess(token);
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", true).apply();
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        prefs.edit().putBoolean("enabled", false).apply();
        callback.onSuccess();
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", true);
    }

    /** Quiet hours from start to end; equal times turn them off. Nothing is delivered anyway. */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }
}
