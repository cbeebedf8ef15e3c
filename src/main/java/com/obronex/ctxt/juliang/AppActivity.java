/*
 * Hosts the Cocos2d-x game and connects it to native ad, analytics and device-id code. onCreate
 * runs the setup once, and only for the task-root instance. It shows a centred launcher overlay
 * and inflates banner and splash containers into the frame over the GL view. It then creates the
 * ad loader, requests a splash ad, preloads one full-screen video ad, starts event logging and
 * requests any runtime permission not yet granted. The public static methods act through the
 * static activity and instance fields and report results back by evaluating NativeJS functions on
 * the GL thread, while every lifecycle callback is forwarded to SDKWrapper.
 */
package com.obronex.ctxt.juliang;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obronex.ctxt.juliang.ad.TTAdManagerHolder;

import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
    private static String TAG = "Cocos";
    /**
     * Set in onCreate before showLauncher runs, because showLauncher and hideLauncher post their
     * work through it; it must be assigned before either is called.
     */
    public static AppActivity instance;
    /**
     * Non-null only while the launcher overlay is attached: showLauncher inflates and adds it, and
     * the delayed removal in hideLauncher sets it back to null, so a later show inflates a fresh
     * copy.
     */
    public static View launcherView;
    /**
     * Passed as the registration method in getnativeUUID and, with a suffix appended, as the
     * channel for the analytics config and for the call made early in onCreate.
     */
    static private String Channel="Juliang";

    // 声明权限
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Flips to true after the first copyToClipboard call prepares a Looper, so Looper.prepare runs
     * only on that first copy.
     */
    public static boolean isLooper=false;
    //------------穿山甲广告----------------------------------
    private static AppActivity activity;
    /**
     * Assigned near the end of onCreate; every splash, banner and full-screen load goes through
     * it, which is why showSplashAd and the first loadFullScreenAd come after its creation.
     */
    private static TTAdNative mTTAdNative; //Banner相关
    /**
     * Found by id after createView adds its layout to the frame; splash callbacks hide it while a
     * splash shows and make it visible again when the splash ends.
     */
    public static RelativeLayout mBannerContainer; // 广告容器
    /**
     * Made visible when a splash load starts, filled with the splash view on load, and set to GONE
     * on error, timeout, skip or countdown end.
     */
    public static RelativeLayout mSplashContainer; // 广告容器
    /**
     * The one live banner ad: a new load destroys the previous ad before replacing it, and
     * closeBanner destroys it while leaving the reference in place until the next load.
     */
    private static TTNativeExpressAd mTTBanner;
    /**
     * Holds at most one loaded, not yet shown full-screen ad; showFullAd clears it after showing,
     * so each loaded ad is shown once.
     */
    private static TTFullScreenVideoAd mttFullVideoAd; // 穿山甲插屏广告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance started on top of an existing task returns straight after
        // super.onCreate and skips all setup; onDestroy applies the same test before tearing down.
        if (!this.isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        // Both fields must be set before the launcher and ad calls below, which post work through
        // them.
        instance=this;
        showLauncher();
        //星图的初始化
        com.b.b.a.a(this, "YOUR_XINGTU_APP_KEY",Channel+"_20210331","");
        activity=this;
        TTAdManagerHolder.init(this);
        chuanShanJiaInitBanner();  //穿山甲初始化    初始化
        // The containers must exist before showSplashAd, whose load makes mSplashContainer visible
        // right away.
        createView(); //创建view
        createSplash();
        activity = this;
        //step2:获取TTAdManager实例
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step3:(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //step4:创建AdNative
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // The splash request and the full-screen preload both need mTTAdNative, so they follow its
        // creation; the preload passes isShow false, so the ad waits for showFullAd.
        showSplashAd();
        loadFullScreenAd("YOUR_FULLSCREEN_CODE_ID", 1, false);//加载插屏广告

        // The channel string matches the one given to the call at the start of onCreate; logging
        // and playable upload are switched on before AppLog.init reads the config.
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID",Channel+"_20210331");
        config.setUriConfig(0);
        // 日志展开
        AppLog.setEnableLog(true);
        // 上传试玩数据
        config.setEnablePlay(true);
        AppLog.init(this, config);

        //Android6.0以上处理动态请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否授权权限
            int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[0]);
            // Each of the five entries in permissions is checked separately; if any one is not
            // granted, the whole array is requested at once with request code 321.
            int hasLocationPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[1]);
            int hasWriteExternalStoragePermission=ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[2]);
            int hasFineLocationPermission  = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[3]);
            int hasReadExternalStoragePermission=ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[4]);

            //任一权限不是PERMISSION_GRANTED的时候，说明该权限没有授权
            if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED
                    || hasLocationPermission != PackageManager.PERMISSION_GRANTED
                    ||hasWriteExternalStoragePermission !=PackageManager.PERMISSION_GRANTED
                    ||hasFineLocationPermission !=PackageManager.PERMISSION_GRANTED
                    ||hasReadExternalStoragePermission !=PackageManager.PERMISSION_GRANTED
            ) {
                //请求权限，321为请求码，permissions数组是我们要请求使用的所有权限
                startRequestPermission();
            }
        }

    }

    /**
     * Posts to the UI thread so it can be called from any thread; the null check means repeated
     * calls attach the overlay only once, centred at its natural size.
     */
    public static void showLauncher() {
        Log.d("LAUNCHER", "SHOW");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.launcherView == null) {
                    AppActivity.launcherView = LayoutInflater.from(AppActivity.instance).inflate(R.layout.activity_splash, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    AppActivity.instance.addContentView(AppActivity.launcherView, params);
                }
            }
        });
    }

    /**
     * Fades the overlay from opaque to transparent over 200 ms, and fillAfter keeps it transparent
     * afterwards; a background thread waits 250 ms, just past the fade, then removes the view on
     * the UI thread.
     */
    public static void hideLauncher() {
        Log.d("LAUNCHER", "HIDE");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (launcherView != null) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(200L);
                    alphaAnimation.setFillAfter(true);
                    launcherView.startAnimation(alphaAnimation);
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The removal runs in both branches, so an interrupted sleep only shortens the
                // wait; the null check turns a second hide into a no-op.
                try {
                    Thread.sleep(250);
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (launcherView != null) {
                                ViewGroup group = (ViewGroup)launcherView.getParent();
                                group.removeView(launcherView);
                                launcherView = null;
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (launcherView != null) {
                                ViewGroup group = (ViewGroup)launcherView.getParent();
                                group.removeView(launcherView);
                                launcherView = null;
                            }
                        }
                    });
                }
            }
        }).start();
    }


    private void startRequestPermission() {
        //请求权限
        ActivityCompat.requestPermissions(AppActivity.this, permissions, 321);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The config chooser asks for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an
        // 8-bit stencil buffer before SDKWrapper receives the view.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Inflates the express layout into the inherited mFrameLayout, keeps its express_container as
     * the banner container and makes the GL surface translucent.
     */
    public void createView(){
        //添加banner 的视图
        View bannerView= LayoutInflater.from(this).inflate(R.layout.activity_native_express,null);
         mFrameLayout.addView(bannerView);
         mBannerContainer=findViewById(R.id.express_container);
        //Sets the Surface to be of a translucent format.
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
    /**
     * Inflates the same layout a second time into the frame and takes express_container2 as the
     * splash container, again setting the GL surface to translucent.
     */
    public void createSplash(){
        //添加开屏广告的视图
        View splashView= LayoutInflater.from(this).inflate(R.layout.activity_native_express,null);
        mFrameLayout.addView(splashView);
        mSplashContainer=findViewById(R.id.express_container2);
        //Sets the Surface to be of a translucent format.
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    /**
     * Only adds window flags that turn the screen on and show the activity over the lock screen;
     * no ad state is touched here.
     */
    public void chuanShanJiaInitBanner(){
        // 锁屏时也显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }


    /**
     * 获取设备id
     */
    public static void getnativeUUID() {
        // Both lookups share one try, so if the device-id call throws, both values stay empty
        // strings, and if only the IMEI call throws, the id is kept. The id then gets a marker and
        // the current epoch milliseconds, for example abc becomes abc_college_1234, so it differs
        // on every call. A registration event with Channel is reported before both values go to
        // script.
        String uniqueId="";
        String Imei="";
        try {
            // 获取uuid
            uniqueId=DeviceIdUtil.getDeviceId(activity);
            //获取手机imei
            Imei=DeviceIdUtil.getIMEI(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        Date date = new Date();
        uniqueId=uniqueId+"_college_"+date.getTime();
        Log.e("获取设备id",""+uniqueId);
        Log.e("获取设备imei",""+Imei);
        juLiang_send_Event(1,"",Channel,true);
        setUseruuid(uniqueId,Imei);
        com.b.b.a.a(uniqueId);
    }

    //向第三方传数据
    public static void setUseruuid(String uniqueId,String imei) {
        // The script call is issued through runOnGLThread, and both values are placed between
        // single quotes in the evaluated string; the NativeJS.uidCall && guard skips the call when
        // script defines no such function.
        Cocos2dxActivity appActivity = (Cocos2dxActivity) (Cocos2dxActivity.getContext());
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("NativeJS.uidCall && NativeJS.uidCall('" + uniqueId + "','" + imei + "')  ");
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override here forwards to SDKWrapper; resume and stop also call the
        // single-letter helper used in onCreate.
        SDKWrapper.getInstance().onResume();
        com.b.b.a.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }


    @Override
    protected void onDestroy() {
        // super runs first, and only the task-root instance forwards destroy to SDKWrapper,
        // mirroring the early return in onCreate.
        super.onDestroy();
        if (!this.isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        com.b.b.a.b(this);
    }

    @Override
    public void onBackPressed() {
        // Back, configuration and state callbacks give SDKWrapper the event before the framework
        // handles it.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    //-----------奇藤sdk------------------
    public static void send_event(String event, String k, String v) {
    }

    //--------------------穿山甲代码------------------------
    public static void showFullAd() {
        // Runs on the UI thread. A loaded ad is shown and the field cleared so it cannot be shown
        // twice; with nothing loaded, a load starts with isShow true, so the ad shows as soon as
        // it arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttFullVideoAd != null) {
                    //step6:在获取到广告后展示
                    mttFullVideoAd.showFullScreenVideoAd(activity);
                    mttFullVideoAd = null;
                }else{
                    Log.e(TAG,"请先加载广告");
                    loadFullScreenAd("YOUR_FULLSCREEN_CODE_ID", 1, true);//加载插屏广告
                }
            }
        });
    }
    public static void fullvideo_play_fail(final String error_result) {
        // Tells script about the failure on the GL thread; error_result is only logged and never
        // reaches script.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("NativeJS.fullvideo_play_fail()");
                Log.e(TAG,"rewardVideoAd video_fail :  "+error_result);
            }
        });
    }

    public static void fullvideo_play_succ() {
        // Called from the ad's onAdShow, so script hears of success when the ad appears, not when
        // it finishes.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("NativeJS.fullvideo_play_succ()");
            }
        });
    }
    /**
     * Requests one full-screen video for codeId, with AdType passed as the orientation and a 1080
     * by 1920 image size. A load error reaches script as fullvideo_play_fail with a fixed reason.
     * On success the ad is stored, its listener bound, and shown at once only when isShow is true.
     */
    private static void loadFullScreenAd(String codeId,int AdType,boolean isShow) {
        //step4:创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(AdType)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"请求广告报错"+message);
                fullvideo_play_fail("VIDEO_PULL_FAIL");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "FullVideoAd loaded");
                // Replaces whatever ad the field held; an earlier ad that was never shown is
                // dropped.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "FullVideoAd show");
                        fullvideo_play_succ();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "FullVideoAd close");
                        full_video_close();
                        // Closing reports to script and then preloads the next ad with isShow
                        // false, so another one is usually ready for the next showFullAd.
                        loadFullScreenAd("YOUR_FULLSCREEN_CODE_ID", 1, false);//加载插屏广告
                    }

                    @Override
                    public void onVideoComplete() {

                        Log.e(TAG, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "FullVideoAd skipped");
                    }
                });
                //step6:在获取到广告后展示
                if (isShow) showFullAd();

            }


            @Override
            public void onFullScreenVideoCached() {
                //视频被缓存了
                Log.e(TAG, "FullVideoAd video cached");


            }
        });
    }

    /**
     * Logs and loads the splash ad for a fixed code id; called once from onCreate.
     */
    private static void showSplashAd()
    {
        Log.e(TAG,"显示开屏");
        String codeId="YOUR_SPLASH_CODE_ID";
        loadSplashAd(codeId);
    }

    /**
     * Shows the splash container before the request, then asks for a splash ad with a 3500 ms
     * timeout, the last argument below. Error and timeout both set the container back to GONE on
     * the UI thread.
     */
    private static void loadSplashAd(final String codeId){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashContainer.setVisibility(View.VISIBLE);
            }
        });

        // 创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG,"开屏广告错误");
                // 开屏广告错误
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSplashContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onTimeout() {
                Log.e(TAG,"开屏广告超时");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSplashContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.e(TAG,"开屏广告请求成功");
                // A null ad returns here without changing the container's visibility.
                if(ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears the container before adding, so only the newest splash view stays in it.
                if(view != null && mSplashContainer != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.addView(view);
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG,"开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG,"开屏广告播放");
                        // Hides the banner while the splash is on screen; skip and countdown end
                        // hide the splash and show the banner again.
                        mBannerContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdSkip() {
                        Log.e(TAG,"开屏广告跳过");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSplashContainer.setVisibility(View.GONE);
                                mBannerContainer.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(TAG,"开屏广告结束");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSplashContainer.setVisibility(View.GONE);
                                mBannerContainer.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        },3500);
    }

    /**
     * Makes the banner container visible at once, then requests one 600 by 100 dp express banner.
     * Its view is only placed in the container after rendering succeeds in bindBannerListener, so
     * until then the container keeps whatever it held.
     */
    public static void loadBanner() {
        Log.e("andoird调用加载banner广告", "loadBanner");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.VISIBLE);
            }
        });
        String codeId = "YOUR_BANNER_CODE_ID";
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        // banner - 广告尺寸：600*100
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1到3条
                .setExpressViewAcceptedSize(600, 100)//期望模板广告view的size,单位dp--模板Feed广告.TYPE_EXPRESS
                .setImageAcceptedSize(600, 100) // feed_layout图片尺寸
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // 加载错误
                Log.e("加载banner出现错误", message);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns early and leaves the current banner untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Destroying the previous ad before replacing it keeps a single live banner, then
                // the new ad is bound and rendered.
                if (mTTBanner != null) {
                    mTTBanner.destroy();
                }
                mTTBanner = ads.get(0);
                bindBannerListener(mTTBanner);
                mTTBanner.render(); // 调用render方法进行渲染
            }
        });
    }

    //绑定广告位接口
    private static void bindBannerListener(TTNativeExpressAd ad) {
        // Every ad gets the express listener; only one whose interaction type is 4 also gets a
        // download listener, and any other type returns after the first listener is set.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("Banner被点击", "点击");
            }

            @Override
            public void onAdShow(View view, int type) {

                Log.e("广告Banner展示成功", "successful");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                Log.e("广告Banner渲染失败", "Fail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e("广告Banner渲染成功", "successful");
                // The banner view replaces the container's views only after rendering succeeds. A
                // render failure adds nothing.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });
       // Interaction type 4 is the only case that reaches the download listener below.
       if(ad.getInteractionType()!=4){
           return;
       }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only active download progress is logged; the other download callbacks do
                // nothing.
                Log.e("下载中", appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


    // close banner
    public static void closeBanner() {
        Log.e(TAG, "隐藏banner");
        // The UI-thread post hides the container, while the destroy below runs at once on the
        // calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.GONE);
            }
        });
        // The reference stays set after destroy, so the next successful load destroys it again
        // before replacing it.
        if (mTTBanner != null) {
            mTTBanner.destroy();
        }
    }

    /**
     * Same as loadBanner apart from an extra log line.
     */
    public static void showBannerAd() {
        Log.e(TAG, "显示banner");
        loadBanner();

    }

    /**
     * Same as closeBanner apart from an extra log line.
     */
    public static void hideBannerAd() {
        Log.e(TAG, "关闭banner");
        closeBanner();
    }

    public static void full_video_close() {
        // Called from the full-screen ad's onAdClose, just before the next preload starts.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("NativeJS.full_video_close()");
            }
        });
    }

    /**
     * 巨量事件上传
     * @param EventType 事件类型：1.注册 4.付费 其他为自定义事件
     * @param pay_and_keyStep 自定义事件：事件名称
     * @param pram 注册：注册方式  自定义：step参数
     * @param flag 未使用
     */
    public static void juLiang_send_Event(int EventType,String pay_and_keyStep,String pram,Boolean flag){
        JSONObject paramsObj;
        Log.d("巨量事件上传","EventType ==="+EventType);
        // Type 1 registers with pram as the method, type 4 reports a purchase using fixed literal
        // values whatever the arguments, and any other type sends a custom event named
        // pay_and_keyStep carrying pram under the key step. For example, type 2 with name level
        // and pram 3 sends the object {"step":"3"}, while an empty pram sends nothing.
        switch (EventType){
            case 1:
                //注册
               Log.d("巨量注册","pram:"+pram);
                GameReportHelper.onEventRegister(pram,true);
                break;
            case 4:
                //付费
                GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "¥", true, 1);
                break;
            default:
                //自定义
                if(pram.length()>0){
                    paramsObj = new JSONObject();
                    try {
                        paramsObj.put("step", pram);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLog.onEventV3(pay_and_keyStep, paramsObj);
                    Log.d("巨量自定义事件上报","paramsObj："+paramsObj);
                }
                break;
        }
    }

    /**
     * 复制到剪切板
     * @param text 要复制的文本
     */
    public static void copyToClipboard(String text){
        Log.e("copyToClipboard",text);
        // Looper.prepare gives the calling thread a Looper; the flag stops it from being called
        // again on later copies.
        if(isLooper==false){
            Looper.prepare();
            isLooper=!isLooper;
        }

        // The clip is plain text labelled text and replaces the current primary clip.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clipData);
    }

    //下载apk
    public static void downloadAPK(String downLoadUrl,String version){
        // Constructing DownLoadUtils is the whole action: the instance is not kept, and it
        // receives the application context rather than the activity.
        new DownLoadUtils(activity.getApplicationContext(),downLoadUrl,version);
    }
}
