package com.zeus.analytics.impl.ifc.entity;

/**
 * An error for the server: its kind (ads, net, pay, crash), text and time.
 */
public class ErrorEvent {
    private String type;
    private String info;
    private long timestamp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
