// Stand-in for the SDK's login token.
package com.mar.sdk.verify;

public class UToken {
    private final String userID;
    private final String token;
    private final String extension;

    public UToken(String userID, String token, String extension) {
        this.userID = userID;
        this.token = token;
        this.extension = extension;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
