package com.zeus.core.api.base;

/**
 * Told that the player earned the reward of an action.
 */
public interface OnRewardCallback {

    void onReward(String trigger);
}
