package com.bellafen.adlibrary.impl;

/**
 * 激励视频广告回调
 */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isTT);

    void onCloseRewardVideo(boolean isGetReward);

    void onErrorRewardVideo(boolean isTT, String info, int code, boolean isExpress);

    /**
     * 激励验证回调
     *
     * @param rewardVerify 奖励是否验证通过
     * @param rewardAmount 奖励数量
     * @param rewardName   APP方需要给用户发放奖励的名称
     */
    void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
}
