// Stand-in for the ad, login, analytics and cloud-save SDK's core: it logs the lifecycle calls it is
// handed under the tag "MARStub".
package com.mar.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class MARSDK {
    private static final MARSDK instance = new MARSDK();

    /** The game type that the SDK's settings give. */
    public int gameType = 1;

    public static MARSDK getInstance() {
        return instance;
    }

    public int getGameType() {
        return gameType;
    }

    public void onStart() {
        Log.d("MARStub", "onStart");
    }

    public void onResume() {
        Log.d("MARStub", "onResume");
    }

    public void onPause() {
        Log.d("MARStub", "onPause");
    }

    public void onStop() {
        Log.d("MARStub", "onStop");
    }

    public void onRestart() {
        Log.d("MARStub", "onRestart");
    }

    public void onDestroy() {
        Log.d("MARStub", "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MARStub", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MARStub", "onRequestPermissionResult " + requestCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d("MARStub", "onNewIntent " + intent.getAction());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MARStub", "onConfigurationChanged");
    }
}
