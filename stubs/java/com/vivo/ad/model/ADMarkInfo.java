package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK: whether an ad's third-party click was reported.
 */
public class ADMarkInfo {
    private boolean reportClick;

    public boolean isReportClick() {
        return reportClick;
    }

    public void setReportClick(boolean reportClick) {
        this.reportClick = reportClick;
    }
}
