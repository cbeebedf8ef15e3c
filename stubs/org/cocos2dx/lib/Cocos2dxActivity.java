// Stand-in for the Cocos2d-x engine's activity: no native library, no renderer. It gives the game
// shell its content frame with the engine view in it, and a GL thread (no Looper) that runs
// queued work in order.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class Cocos2dxActivity extends Activity {
    private static final Executor sGLThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));
    private static Context sContext;
    protected FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * Runs on one static executor thread here, while Cocos2d-x queues the task on the GL surface
     * view's render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }

    public static Context getContext() {
        return sContext;
    }
}
