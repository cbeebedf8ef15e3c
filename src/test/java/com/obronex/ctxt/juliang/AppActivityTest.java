/*
 * Robolectric tests that drive AppActivity against the stub SDKs and judge it by its views,
 * requested permissions, started intents and log lines. AppActivity keeps its launcher, ad
 * containers and instance in static fields that outlive one activity, so setUp clears launcherView
 * and builds a fresh activity for each test. Scripts sent to the game and calls into the SDKs are
 * read back from ShadowLog. logs() first drains the GL thread so that work queued there is
 * counted, while idle() and waitFor() run the main looper for work that other threads post to it.
 */
package com.obronex.ctxt.juliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Rebuilt by start(). Tests move it through later lifecycle steps and read the activity from
     * it.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        // launcherView is static. Clearing it keeps the previous test's launcher from being taken
        // for this activity's launcher.
        AppActivity.launcherView = null;
        start();
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible, so each test begins with a
        // resumed activity.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Log lines of a tag, once the GL thread has run what was queued on it. */
    private List<String> logs(String tag) throws InterruptedException {
        // The GL thread is a single executor thread, so this task runs after everything queued
        // before it. Once the latch opens, those scripts have logged. The test fails if this takes
        // more than 5 s.
        CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Only message texts are kept, in log order. ShadowLog is not cleared between calls within
        // a test, so a later call also sees earlier lines.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private List<String> scripts() throws InterruptedException {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    private static void idle() {
        // Runs every task already due on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about 5 s in all, and runs the main looper each
        // round so that posts from other threads can land.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more after the loop so that a condition that never held fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Checks the first layout: the engine view inside the content frame, the launcher attached,
     * both ad containers bound, a splash ad already in its container, one request for five
     * permissions with code 321, and XingTu and AppLog started with their key and channel.
     */
    @Test
    public void startSetsUpEngineLauncherAdsAndPermissions() throws InterruptedException {
        // The content frame's first child is the FrameLayout set by Cocos2dxActivity.onCreate, and
        // its first child is the GL view added there.
        ViewGroup engineFrame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(engineFrame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertNotNull(AppActivity.launcherView.getParent());
        assertSame(activity.findViewById(R.id.express_container), AppActivity.mBannerContainer);
        assertSame(activity.findViewById(R.id.express_container2), AppActivity.mSplashContainer);
        assertEquals(View.VISIBLE, AppActivity.mSplashContainer.getVisibility());
        // One child means the splash load that TTAdNative posts to the main looper has already run
        // during setup.
        assertEquals(1, AppActivity.mSplashContainer.getChildCount());
        assertEquals(321, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertTrue(logs("XingTu").contains("init YOUR_XINGTU_APP_KEY Juliang_20210331"));
        assertTrue(logs("AppLog").contains("init YOUR_APPLOG_APP_ID Juliang_20210331"));
    }

    /**
     * The launcher is attached by setup. Showing it again must add nothing. Hiding it must fade it
     * first and detach it later, and must clear launcherView.
     */
    @Test
    public void launcherShowsOnceAndHideFadesThenRemovesIt() throws InterruptedException {
        View launcher = AppActivity.launcherView;
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // The launcher is already up, so this show must not add a second view, and the child count
        // stays unchanged.
        AppActivity.showLauncher();
        AppActivity.hideLauncher();
        idle();
        assertEquals(children, content.getChildCount());
        // hide starts an animation and leaves the view attached. The removal comes later, and
        // waitFor runs the looper until launcherView is cleared.
        assertNotNull(launcher.getAnimation());
        assertNotNull(launcher.getParent());
        waitFor(() -> AppActivity.launcherView == null);
        assertNull(launcher.getParent());
        // A second hide while launcherView is null must neither throw nor remove anything more.
        // After 300 ms the frame has lost only the launcher, giving children - 1.
        AppActivity.hideLauncher();
        Thread.sleep(300);
        idle();
        assertEquals(children - 1, content.getChildCount());
    }

    /**
     * Clicking the Skip view fires onAdSkip in TTSplashAd, which also cancels its 3 s time-over.
     * The activity must then hide the splash and show the banner container, which stayed GONE
     * while the splash was up.
     */
    @Test
    public void splashShowsOverBannerAndSkipBringsBannerBack() {
        assertEquals(View.GONE, AppActivity.mBannerContainer.getVisibility());
        AppActivity.mSplashContainer.getChildAt(0).performClick();
        assertEquals(View.GONE, AppActivity.mSplashContainer.getVisibility());
        assertEquals(View.VISIBLE, AppActivity.mBannerContainer.getVisibility());
    }

    /**
     * idleFor 3 s reaches the postDelayed 3000 ms time-over in TTSplashAd without any click.
     */
    @Test
    public void splashTimeOverHidesSplashAndShowsBanner() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, AppActivity.mSplashContainer.getVisibility());
        assertEquals(View.VISIBLE, AppActivity.mBannerContainer.getVisibility());
    }

    /**
     * Banner loading and rendering are posted to the main looper, so idle() must run before the
     * checks. Hiding must both set GONE and let destroy in TTNativeExpressAd remove the strip.
     */
    @Test
    public void bannerShowsOneRenderedAdAndHideDestroysIt() {
        AppActivity.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, AppActivity.mBannerContainer.getVisibility());
        assertEquals(1, AppActivity.mBannerContainer.getChildCount());
        // A second show while a banner is up must still leave exactly one child in the container.
        AppActivity.showBannerAd();
        idle();
        assertEquals(1, AppActivity.mBannerContainer.getChildCount());
        AppActivity.hideBannerAd();
        assertEquals(View.GONE, AppActivity.mBannerContainer.getVisibility());
        assertEquals(0, AppActivity.mBannerContainer.getChildCount());
    }

    /**
     * A TTFullScreenVideoAd ignores a second show, so two play and two close scripts mean that
     * each call played a different loaded ad.
     */
    @Test
    public void fullScreenAdPlaysPreloadedAdOnceThenLoadsAnother() throws InterruptedException {
        AppActivity.showFullAd();
        AppActivity.showFullAd();
        idle();
        List<String> scripts = scripts();
        assertEquals(2, Collections.frequency(scripts, "NativeJS.fullvideo_play_succ()"));
        assertEquals(2, Collections.frequency(scripts, "NativeJS.full_video_close()"));
    }

    /**
     * With no active network, canFill in TTAdNative answers onError for every load, and start()
     * builds a new activity under that condition.
     */
    @Test
    public void adsThatCannotBeFilledHideSplashAndReportFailure() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network is removed before start() so that the splash, banner and full-screen loads
        // made at creation all fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(View.GONE, AppActivity.mSplashContainer.getVisibility());
        // The full-screen load that fails at start must send fullvideo_play_fail at once, and it
        // is the only script so far.
        assertEquals(List.of("NativeJS.fullvideo_play_fail()"), scripts());
        AppActivity.showBannerAd();
        idle();
        assertEquals(0, AppActivity.mBannerContainer.getChildCount());
        // Restoring the network must let the next showFullAd load and play, even though no
        // full-screen ad loaded earlier.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        AppActivity.showFullAd();
        idle();
        assertTrue(scripts().contains("NativeJS.fullvideo_play_succ()"));
    }

    /**
     * The Android id is set to a1b2. The first call runs without READ_PHONE_STATE and must send an
     * empty IMEI instead of failing. The second call runs with the permission and must send the
     * IMEI.
     */
    @Test
    public void nativeUuidSendsIdAndImeiToGameAndSdks() throws InterruptedException {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setReadPhoneStatePermission(false);
        AppActivity.getnativeUUID();
        telephony.setReadPhoneStatePermission(true);
        telephony.setImei("356938035643809");
        AppActivity.getnativeUUID();
        List<String> scripts = scripts();
        // The expected script is the Android id joined to _college_ and 13 digits, then the IMEI
        // or an empty string in quotes, with the two trailing spaces matched exactly.
        assertTrue(scripts.get(0), scripts.get(0).matches("NativeJS.uidCall && NativeJS.uidCall\\('a1b2_college_\\d{13}',''\\)  "));
        assertTrue(scripts.get(1), scripts.get(1).matches("NativeJS.uidCall && NativeJS.uidCall\\('a1b2_college_\\d{13}','356938035643809'\\)  "));
        // Asking for the id also registers with AppLog under method Juliang and sets the XingTu
        // user to the same id.
        assertTrue(logs("AppLog").contains("register {\"method\":\"Juliang\",\"is_success\":true}"));
        assertTrue(logs("XingTu").stream().anyMatch(line -> line.matches("user a1b2_college_\\d{13}")));
    }

    /**
     * Each event type goes to a different AppLog call, and one type reaches AppLog not at all.
     */
    @Test
    public void eventsReachAppLogByType() throws InterruptedException {
        AppActivity.juLiang_send_Event(1, "", "wechat", true);
        AppActivity.juLiang_send_Event(4, "", "", true);
        AppActivity.juLiang_send_Event(2, "level_up", "3", true);
        AppActivity.juLiang_send_Event(3, "level_up", "", true);
        List<String> events = logs("AppLog");
        assertEquals(4, events.size());
        assertEquals("register {\"method\":\"wechat\",\"is_success\":true}", events.get(1));
        assertTrue(events.get(2).startsWith("purchase {\"type\":\"gift\""));
        assertEquals("level_up {\"step\":\"3\"}", events.get(3));
    }

    /**
     * Called from a plain thread that has no Looper, as the GL thread has none, so the copy must
     * work without one. The clip read back must be the later text.
     */
    @Test
    public void copyToClipboardWorksTwiceFromThreadWithoutLooper() throws InterruptedException {
        Thread engine = new Thread(() -> {
            AppActivity.copyToClipboard("first");
            AppActivity.copyToClipboard("second");
        });
        engine.start();
        engine.join();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Port 0 picks a free port. /game.apk is served as the three bytes apk. /missing.apk gets the
     * server's 404, so openStream throws, and DownLoadUtils logs and starts nothing.
     */
    @Test
    public void downloadApkOpensInstallerOnSavedFileOrLogsFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("apk".getBytes());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // Drops activities started during setup so that the peeks below see only the installer
        // intent.
        shadowOf(app).clearNextStartedActivities();
        try {
            AppActivity.downloadAPK(base + "/missing.apk", "1.0");
            // The download runs on its own thread, so the test polls until the failure line
            // appears under the DownLoadUtils tag.
            waitFor(() -> !ShadowLog.getLogsForTag("DownLoadUtils").isEmpty());
            assertNull(shadowOf(app).peekNextStartedActivity());
            AppActivity.downloadAPK(base + "/game.apk", "1.1");
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            // Stopped in finally so that a failed wait does not leave the server running.
            server.stop(0);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is served through the .fileprovider authority under the apk path segment, and
        // it holds exactly the bytes that were served.
        assertEquals("content://com.obronex.ctxt.juliang.fileprovider/apk/update_1.1.apk", install.getData().toString());
        assertEquals("apk", new String(Files.readAllBytes(new File(app.getFilesDir(), "update_1.1.apk").toPath())));
    }

    /**
     * Drives a full round of lifecycle calls plus a result, a new intent, a configuration change
     * and a back press, then checks by log line that each one reached SDKWrapper. containsAll
     * ignores order and repeats.
     */
    @Test
    public void lifecycleReachesSdkWrapperAndXingTu() throws InterruptedException {
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        Bundle state = new Bundle();
        controller.newIntent(new Intent()).pause().saveInstanceState(state).stop().restart().start()
                .restoreInstanceState(state).resume();
        activity.onConfigurationChanged(new Configuration());
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(logs("SDKWrapper").containsAll(List.of("init", "setGLSurfaceView", "onStart", "onResume",
                "onActivityResult", "onNewIntent", "onPause", "onSaveInstanceState", "onStop", "onRestart",
                "onRestoreInstanceState", "onConfigurationChanged", "onBackPressed", "onDestroy")));
        assertEquals(List.of("resume", "stop", "resume", "stop"), logs("XingTu").subList(1, 5));
    }

    /**
     * A second AppActivity that is not the task root must leave the first as AppActivity.instance,
     * inflate no ad layout, request no permission, and neither init nor destroy SDKWrapper.
     */
    @Test
    public void secondInstanceThatIsNotTaskRootSetsNothingUpOrDown() throws InterruptedException {
        // Cleared first so that only this instance's SDKWrapper lines are checked.
        ShadowLog.clear();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // Set before setup so that onCreate already sees a non-root activity.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup().pause().stop().destroy();
        assertSame(activity, AppActivity.instance);
        assertNull(second.get().findViewById(R.id.express_container));
        assertNull(shadowOf(second.get()).getLastRequestedPermission());
        List<String> calls = logs("SDKWrapper");
        assertFalse(calls.contains("init"));
        assertFalse(calls.contains("onDestroy"));
    }
}
