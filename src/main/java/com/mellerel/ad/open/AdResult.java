/*
 * Immutable value carrying the code id, reward name, reward amount and reward-verify flag of a
 * played reward ad, as RewardVideoListener.onPlayFinished receives it. All four fields are set
 * once in the constructor and only read afterwards.
 */
package com.mellerel.ad.open;

public class AdResult {
    private String codeId;
    private String rewardName;
    private int rewardAmount;
    private boolean rewardVerify;

    public AdResult(String codeId, String rewardName, int rewardAmount, boolean rewardVerify) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.rewardVerify = rewardVerify;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    /**
     * Lists all four fields, with the strings quoted, for logging.
     */
    @Override
    public String toString() {
        return "AdResult{" +
                "codeId='" + codeId + '\'' +
                ", rewardName='" + rewardName + '\'' +
                ", rewardAmount=" + rewardAmount +
                ", rewardVerify=" + rewardVerify +
                '}';
    }
}
