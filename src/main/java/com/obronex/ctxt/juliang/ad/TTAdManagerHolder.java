/*
 * init must run before get, because TTAdSdk holds a manager only after its own init. The sInit
 * flag makes any later init call do nothing.
 */
package com.obronex.ctxt.juliang.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once with the app's ad app id and gives out its TTAdManager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_AD_APP_ID").build());
            sInit = true;
        }
    }
}
