// Stand-in for a splash ad: a "Skip" panel that reports show, skip when tapped, and time over
// 3 s after it shows.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mView;

    TTSplashAd(Context context) {
        mView = new TextView(context);
        mView.setText("Skip");
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.BLACK);
        mView.setBackgroundColor(0xFFFFB300);
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Runnable timeOver = listener::onAdTimeOver;
        // Tapping the panel reports only onAdSkip, and this stub never calls onAdClicked, which
        // the real SDK calls when the user taps the ad.
        mView.setOnClickListener(v -> {
            mHandler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        mHandler.post(() -> listener.onAdShow(mView, 0));
        mHandler.postDelayed(timeOver, 3000);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
