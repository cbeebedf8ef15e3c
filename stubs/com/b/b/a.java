// Stand-in for the XingTu SDK, under the name the app calls: it logs what it is told.
package com.b.b;

import android.content.Context;
import android.util.Log;

public class a {
    private static final String TAG = "XingTu";

    public static void a(Context context, String appKey, String channel, String extra) {
        Log.d(TAG, "init " + appKey + " " + channel);
    }

    public static void a(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void a(Context context) {
        Log.d(TAG, "resume");
    }

    public static void b(Context context) {
        Log.d(TAG, "stop");
    }
}
