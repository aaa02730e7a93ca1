package com.zeus.core.impl.base;

/**
 * The areas that DebugLogManager tells apart.
 */
public enum LogType {
    PAY_PLAT
}
