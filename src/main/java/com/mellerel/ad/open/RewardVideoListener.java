/*
 * Reward video events: loaded, load failed, play failed, skipped, finished with AdResult.
 */
package com.mellerel.ad.open;

public interface RewardVideoListener {
    void onSkipped();

    void onPlayFinished(AdResult adResult);

    void onPlayFailed();

    void onLoadFailed();

    void onLoaded();
}
