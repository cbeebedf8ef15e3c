/*
 * Runs no assertions. It creates AppActivity through setup and streams every log line to standard
 * output. It then lets 5 s of main-looper time pass so that delayed posts such as the 3 s splash
 * time-over fire, and finally pauses, stops and destroys the activity.
 */
package com.obronex.ctxt.juliang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts AppActivity as Android does, under Robolectric, and prints its log: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop().destroy();
    }
}
