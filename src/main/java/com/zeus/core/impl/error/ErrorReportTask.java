/*
 * Uploads each stored crash trace as a "crash" analytics event, using the timestamp saved with the
 * record, and then deletes exactly the records it read. Rows inserted while the loop runs are not
 * in the list, so they stay for the next run.
 */
package com.zeus.core.impl.error;

import com.zeus.analytics.impl.ifc.ZeusAnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.core.impl.error.storage.ErrorInfoStore;
import com.zeus.core.impl.error.storage.model.ErrorInfo;
import com.zeus.log.api.LogUtils;

import java.util.List;

class ErrorReportTask implements Runnable {

    @Override
    public void run() {
        List<ErrorInfo> errorInfoList = ErrorInfoStore.getInstance().queryAll();
        LogUtils.d(ErrorManager.TAG, "[zeus error info] " + errorInfoList);
        // queryAll returns null rather than an empty list when there are no rows or the query
        // fails.
        if (errorInfoList != null && errorInfoList.size() > 0) {
            for (ErrorInfo errorInfo : errorInfoList) {
                ErrorEvent errorEvent = new ErrorEvent();
                errorEvent.setType("crash");
                errorEvent.setInfo(errorInfo.getInfo());
                errorEvent.setTimestamp(errorInfo.getTimestamp());
                ZeusAnalyticsManager.errorEvent(errorEvent);
            }
            // Deletion comes after all events are handed off; if sending throws first, the rows
            // remain and are sent again next time.
            ErrorInfoStore.getInstance().deleteAll(errorInfoList);
        }
    }
}
