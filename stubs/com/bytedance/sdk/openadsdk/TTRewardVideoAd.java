/*
 * Stand-in for the ad network SDK's TTRewardVideoAd (outside code that can't be had here): a loaded reward video that plays once.
 * Showing plays through on the main looper: onAdShow, onVideoComplete, onRewardVerify(true, 1, "reward"), onAdClose.
 * A test may pick the next show's outcome with setNextPlay; it applies to one show, then goes back to PLAY_COMPLETE.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public static final int PLAY_COMPLETE = 0;
    public static final int PLAY_CLICK = 1;
    public static final int PLAY_SKIP = 2;
    public static final int PLAY_ERROR = 3;

    private static int nextPlay = PLAY_COMPLETE;

    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public static void setNextPlay(int play) {
        nextPlay = play;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final int play = nextPlay;
        nextPlay = PLAY_COMPLETE;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    play(listener, play);
                }
            }
        });
    }

    private static void play(RewardAdInteractionListener l, int play) {
        l.onAdShow();
        if (play == PLAY_SKIP) {
            l.onSkippedVideo();
            l.onAdClose();
            return;
        }
        if (play == PLAY_ERROR) {
            l.onVideoError();
            return;
        }
        if (play == PLAY_CLICK) {
            l.onAdVideoBarClick();
        }
        l.onVideoComplete();
        l.onRewardVerify(true, 1, "reward");
        l.onAdClose();
    }

    @Override
    public String toString() {
        return "TTRewardVideoAd{codeId=" + (adSlot == null ? null : adSlot.getCodeId()) + "}";
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
