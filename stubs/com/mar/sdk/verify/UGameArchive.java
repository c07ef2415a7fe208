// Stand-in for the SDK's cloud archive result.
package com.mar.sdk.verify;

public class UGameArchive {
    private final int status;
    private final String gameArchive;
    private final int serialNumber;

    public UGameArchive(int status, String gameArchive, int serialNumber) {
        this.status = status;
        this.gameArchive = gameArchive;
        this.serialNumber = serialNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getGameArchive() {
        return gameArchive;
    }

    public int getSerialNumber() {
        return serialNumber;
    }
}
