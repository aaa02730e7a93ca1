package com.zeus.realname.impl.manager;

import com.zeus.core.impl.ZeusSDK;

/**
 * The player's real-name state: whether it is certified, the age, name and id number.
 */
public class RealNameManager {

    private static String name = "";
    private static String idNumber = "";

    public static void setRealName(boolean realName) {
        ZeusSDK.getInstance().setRealNameCertification(realName);
    }

    public static void setAge(int age) {
        ZeusSDK.getInstance().setPlayerAge(age);
    }

    public static void setName(String name) {
        RealNameManager.name = name;
    }

    public static void setIdNumber(String idNumber) {
        RealNameManager.idNumber = idNumber;
    }
}
