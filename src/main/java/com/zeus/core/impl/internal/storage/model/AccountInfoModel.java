/*
 * Carries one account_info row between DownloadRecordManager and its callers: account id,
 * real-name flag, name and id number.
 */
package com.zeus.core.impl.internal.storage.model;

/**
 * The stored real-name state of one account.
 */
public class AccountInfoModel {

    private String accountId;
    /**
     * False until set; stored in the table as 1 or 0.
     */
    private boolean authenticated;
    private String name;
    private String idNumber;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    @Override
    public String toString() {
        // Prints only the account id and the flag; name and id number are left out of the text.
        return "AccountInfoModel{accountId=" + accountId + ", authenticated=" + authenticated + "}";
    }
}
