/*
 * Holds a logged-in account's id, name and session token as an immutable value. The three final
 * fields are set once in the constructor and have no setters.
 */
package com.zeus.user.api.entity;

/**
 * The logged-in player: the id, name and session token of the account.
 */
public class UserInfo {

    private final String userId;
    private final String userName;
    private final String token;

    public UserInfo(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // The token is left out, so logging a UserInfo never prints the session token.
        return "UserInfo{userId=" + userId + ", userName=" + userName + "}";
    }
}
