// Stand-in for the SDK's platform: login always succeeds, cloud archives are kept in memory, and
// what it is handed is logged under the tag "MARStub".
package com.mar.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.mar.sdk.MARCloudCallBack;
import com.mar.sdk.SDKParams;
import com.mar.sdk.UserExtraData;
import com.mar.sdk.verify.UGameArchive;
import com.mar.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

public class MARPlatform {
    private static final MARPlatform instance = new MARPlatform();

    /** The listener kept by init; the SDK raises its own events through it. */
    public MARInitListener listener;
    /** Cloud archives by slot. */
    public final Map<Integer, String> archives = new HashMap<>();
    private int logins;

    public static MARPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, MARInitListener listener) {
        this.listener = listener;
        Log.d("MARStub", "init");
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        logins++;
        Log.d("MARStub", "login");
        listener.onLoginResult(4, new UToken("user" + logins, "token" + logins, "{}"));
    }

    public void visitorLogin() {
        Log.d("MARStub", "visitorLogin");
    }

    public void submitExtraData(UserExtraData extraData) {
        Log.d("MARStub", "submitExtraData " + extraData);
    }

    public void getGameArchive(int slot, MARCloudCallBack callBack) {
        String data = archives.get(slot);
        callBack.onCloudResult(new UGameArchive(data == null ? 404 : 200, data));
    }

    public void updateGameArchive(String data, int slot, MARCloudCallBack callBack) {
        archives.put(slot, data);
        callBack.onCloudResult(new UGameArchive(200, data));
    }

    public void UmCustomEvent(String eventId, SDKParams params) {
        Log.d("MARStub", "UmCustomEvent " + eventId + " " + params);
    }

    public void exitSDK(MARExitListener listener) {
        Log.d("MARStub", "exitSDK");
        listener.onGameExit();
    }
}
