// Stand-in for the SDK's ad platform: no ad is drawn; each show or hide is logged under the tag
// "MARStub", and whether an ad is ready is a field.
package com.mar.sdk.gg;

import android.util.Log;

import com.mar.sdk.platform.MARPlatform;

public class MARGgPlatform {
    private static final MARGgPlatform instance = new MARGgPlatform();

    public boolean intersReady = true;
    public boolean videoReady = true;
    public boolean nativeReady = true;

    public static MARGgPlatform getInstance() {
        return instance;
    }

    public void showBanner(int pos) {
        Log.d("MARStub", "showBanner " + pos);
    }

    public void hideBanner() {
        Log.d("MARStub", "hideBanner");
    }

    public void showSplash() {
        Log.d("MARStub", "showSplash");
    }

    public boolean getIntersFlag() {
        return intersReady;
    }

    public void showInters() {
        Log.d("MARStub", "showInters");
    }

    public boolean getVideoFlag() {
        return videoReady;
    }

    /** The video is watched to the end: reported through the listener that init kept. */
    public void showVideo() {
        Log.d("MARStub", "showVideo");
        MARPlatform.getInstance().listener.onResult(100, "1");
    }

    public boolean getBigNativeFlag() {
        return nativeReady;
    }

    public void showBigNative() {
        Log.d("MARStub", "showBigNative");
    }

    public void hideBigNative() {
        Log.d("MARStub", "hideBigNative");
    }

    public void checkBigNative() {
        Log.d("MARStub", "checkBigNative " + nativeReady);
    }
}
