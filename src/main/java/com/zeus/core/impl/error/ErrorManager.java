/*
 * Sends SDK error reports to analytics and keeps crash traces across process death. The ads, net
 * and pay report methods each build an ErrorEvent stamped with the current time and hand it to
 * ZeusAnalyticsManager at once. init opens the SQLite-backed ErrorInfoStore and installs
 * UncaughtHandler. On a crash, the handler writes the stack trace to that store and then passes
 * the crash on to whatever handler was installed before. scheduleReport later posts
 * ErrorReportTask, which uploads and removes the stored traces. init should run first: until the
 * store is open, its insert and query calls find no database and do nothing.
 */
package com.zeus.core.impl.error;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zeus.analytics.impl.ifc.ZeusAnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.error.storage.ErrorInfoStore;
import com.zeus.core.impl.error.storage.model.ErrorInfo;
import com.zeus.core.impl.utils.IoUtils;
import com.zeus.log.api.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorManager {

    /**
     * Package-visible so that ErrorReportTask logs under the same tag.
     */
    static final String TAG = ErrorManager.class.getName();

    /**
     * Handler that was installed before init, kept so crashes still reach it after being stored;
     * null if none was set.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static void init(Context context) {
        LogUtils.d(TAG, "[zeus error manager init] ");
        // The store is opened before the handler is installed, so a crash that happens right after
        // init can already be persisted.
        ErrorInfoStore.getInstance().open(context);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
    }

    public static void closeErrorStore() {
        ErrorInfoStore.getInstance().close();
    }

    public static void reportAdsError(String errorMsg) {
        // Null or empty messages are dropped silently, with no log line and no event.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        LogUtils.d(TAG, "[zeus ads error] " + errorMsg);
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.setType("ads");
        errorEvent.setInfo(errorMsg);
        // The timestamp is the report time, whereas crash events reuse the time stored with the
        // record.
        errorEvent.setTimestamp(System.currentTimeMillis());
        ZeusAnalyticsManager.errorEvent(errorEvent);
    }

    public static void reportNetError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        LogUtils.d(TAG, "[zeus net error] " + errorMsg);
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.setType("net");
        errorEvent.setInfo(errorMsg);
        errorEvent.setTimestamp(System.currentTimeMillis());
        ZeusAnalyticsManager.errorEvent(errorEvent);
    }

    public static void reportPayError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        LogUtils.d(TAG, "[zeus pay error] " + errorMsg);
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.setType("pay");
        errorEvent.setInfo(errorMsg);
        errorEvent.setTimestamp(System.currentTimeMillis());
        ZeusAnalyticsManager.errorEvent(errorEvent);
    }

    /**
     * Runs on the crashing thread. It logs the thread name and message, persists the full trace,
     * and then delegates so the default crash behaviour still happens.
     */
    static class UncaughtHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            LogUtils.e(TAG, "[uncaughtException] Thread=" + thread.getName() + ",Throwable=" + throwable.getMessage());
            try {
                String stackInfo = stackTraceToString(throwable);
                LogUtils.e(TAG, "[uncaughtException stackTraceInfo] " + stackInfo);
                // stackTraceToString returns an empty string when printing fails, and then no
                // record is stored.
                if (!TextUtils.isEmpty(stackInfo)) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setInfo(stackInfo);
                    ErrorInfoStore.getInstance().insert(errorInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != defaultHandler) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }

    }

    /**
     * Prints the throwable's full trace, including causes, into an in-memory writer and returns it
     * as text. It returns an empty string if printing throws. The PrintWriter is closed in the
     * finally block on both paths.
     */
    static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            stringWriter.flush();
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.close(printWriter);
        }
        return stringWriter.toString();
    }

    /**
     * Queues ErrorReportTask on the SDK with a 1000 ms delay, so traces saved by an earlier
     * crashed run are sent after startup.
     */
    public static void scheduleReport() {
        ZeusSDK.getInstance().post(new ErrorReportTask(), 1000L);
    }
}
