/*
 * Reads two identifiers for the device: the Android id from secure settings, and the IMEI from the
 * telephony service.
 */
package com.obronex.ctxt.juliang;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {
    /**
     * 获取设备id: the device's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机imei. Throws SecurityException without READ_PHONE_STATE.
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei exists only from API 26 (O), so older releases fall back to getDeviceId.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
    }
}
