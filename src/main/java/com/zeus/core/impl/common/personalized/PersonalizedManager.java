package com.zeus.core.impl.common.personalized;

import com.zeus.log.api.LogUtils;

/**
 * Holds whether the player allows personalized content, as the user center's switch sets it.
 */
public class PersonalizedManager {

    private static final String TAG = PersonalizedManager.class.getName();
    private static final PersonalizedManager INSTANCE = new PersonalizedManager();

    private boolean personalized = true;

    public static PersonalizedManager getInstance() {
        return INSTANCE;
    }

    public void personalizedSwitch(boolean open) {
        personalized = open;
        LogUtils.d(TAG, "[personalized switch] " + personalized);
    }
}
