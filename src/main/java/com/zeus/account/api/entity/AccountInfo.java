package com.zeus.account.api.entity;

/**
 * An account of the SDK's own login: the server's id and session token, the name it was
 * registered under, and whether its real name is certified.
 */
public class AccountInfo {

    private String accountId;
    private String name;
    private String token;
    private boolean realName;

    public AccountInfo(String accountId, String name, String token) {
        this.accountId = accountId;
        this.name = name;
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        return "AccountInfo{accountId=" + accountId + ", name=" + name + ", realName=" + realName + "}";
    }
}
