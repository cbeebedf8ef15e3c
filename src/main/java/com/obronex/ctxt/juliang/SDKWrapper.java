/*
 * One shared instance, made lazily by getInstance, stores the context and engine view it is given
 * and writes one debug line per call under the SDKWrapper tag. The activity's lifecycle callbacks
 * call the matching method, and the tests read these log lines to confirm that each callback
 * reached it. Because the instance lives for the whole process, a later activity gets the same
 * object and its stored fields.
 */
package com.obronex.ctxt.juliang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * Hands the activity's lifecycle on to the SDKs that plug into the engine. No plug-in is wired
 * through it in this app, so it keeps what it is given and logs each call.
 */
public class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    /**
     * Created on the first getInstance call and never reset, so every activity in the process
     * shares it.
     */
    private static SDKWrapper mInstance;
    private Context mContext;
    private GLSurfaceView mGLSurfaceView;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    /**
     * Overwrites any stored context. setGLSurfaceView replaces mContext again, so whichever of the
     * two runs last decides it.
     */
    public void init(Context context) {
        mContext = context;
        Log.d(TAG, "init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mContext = context;
        Log.d(TAG, "setGLSurfaceView");
    }

    /**
     * Each lifecycle method only logs its own name. Keep the message text as it is, because the
     * tests match these exact strings.
     */
    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }
}
