// Stand-in for an express banner ad: a download ad (interaction type 4) whose render gives a
// plain strip of the requested height; destroy takes it off the screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mView = new View(context);
        mView.setBackgroundColor(0xFF43A047);
        int height = (int) (slot.expressViewHeight * context.getResources().getDisplayMetrics().density);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public int getInteractionType() {
        return 4;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Calls onIdle once and drops the listener, unlike the real ad, which keeps it to report
     * download progress.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    public void render() {
        mHandler.post(() -> {
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            mListener.onRenderSuccess(mView, params.width, params.height);
            mListener.onAdShow(mView, getInteractionType());
        });
    }

    public void destroy() {
        if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
