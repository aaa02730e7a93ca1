package com.zeus.core.impl.common.personalized;

import com.zeus.log.api.LogUtils;

/**
 * Applies whether the player allows personalized content, as the user center's switch sets it
 * (the setting itself is kept in the cache under close_personalized).
 */
public class PersonalizedManager {

    private static final String TAG = PersonalizedManager.class.getName();
    private static final PersonalizedManager INSTANCE = new PersonalizedManager();

    public static PersonalizedManager getInstance() {
        return INSTANCE;
    }

    public void personalizedSwitch(boolean open) {
        LogUtils.d(TAG, "[personalized switch] " + open);
    }
}
