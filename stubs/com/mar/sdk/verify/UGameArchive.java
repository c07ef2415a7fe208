// Stand-in for the SDK's cloud archive result.
package com.mar.sdk.verify;

public class UGameArchive {
    private final int status;
    private final String gameArchive;

    public UGameArchive(int status, String gameArchive) {
        this.status = status;
        this.gameArchive = gameArchive;
    }

    public int getStatus() {
        return status;
    }

    public String getGameArchive() {
        return gameArchive;
    }
}
