// Stand-in for the AppLog analytics SDK: logs each event (name and params) when logging is on;
// nothing is uploaded.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static boolean sEnableLog;

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void init(Context context, InitConfig config) {
        if (sEnableLog) Log.d(TAG, "init " + config.appId + " " + config.channel);
    }

    public static void onEventV3(String event, JSONObject params) {
        if (sEnableLog) Log.d(TAG, event + " " + params);
    }
}
