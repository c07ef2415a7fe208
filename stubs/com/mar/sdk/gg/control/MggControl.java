// Stand-in for the SDK's ad control: whether the game is ad-free is a field; a request is logged.
package com.mar.sdk.gg.control;

import android.util.Log;

public class MggControl {
    private static final MggControl instance = new MggControl();

    public boolean freeFlag;

    public static MggControl getInstance() {
        return instance;
    }

    public boolean getFreeFlag() {
        return freeFlag;
    }

    public void reqAdControlInfo() {
        Log.d("MARStub", "reqAdControlInfo");
    }
}
