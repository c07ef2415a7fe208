/*
 * Static entry points that log each call under the MARSDK tag (showInsertAd uses the smil tag) and
 * pass it to the shared MarSdkBridge, so a caller needs no instance. Each call fetches the bridge
 * through getInstance, which creates one lazily. The bridge paths that use the activity only work
 * after attachActivity has run. getChannelEdition is the one method that never touches the bridge.
 */
package com.mellefen.bridge;

import android.util.Log;

public class DelegateClass {

    public static void showSplash() {
        Log.i("MARSDK", "java -- showSplash");
        MarSdkBridge.getInstance().showSplash();
    }
    
    public static void showVideoAd() {
    	Log.i("MARSDK", "java -- showVideoAd");
    	MarSdkBridge.getInstance().showVideo();
    }
    
    public static void showNativeAd() {
    	Log.i("MARSDK", "java -- showNativeAd ");
    	MarSdkBridge.getInstance().showNativeAd();
    }

    public static void seeNativeAd() {
    	Log.i("MARSDK", "java -- seeNativeAd");
    	MarSdkBridge.getInstance().checkNativeAd();
    }
    
    public static void hideNativeAd() {
    	Log.i("MARSDK", "java -- hideNativeAd ");
    	MarSdkBridge.getInstance().hideNativeAd();
    }

    public static void showInters() {
        Log.i("MARSDK", "java -- showInters");
        MarSdkBridge.getInstance().showInters();
    }

    /**
     * Same effect as showInters: both end in MarSdkBridge.showInters, which shows nothing while
     * the inters flag is off.
     */
    public static void showInsertAd() {
        Log.i("smil", "java -- showInsertAd");
        MarSdkBridge.getInstance().showInters();
    }

    /**
     * Reads the same flag that MarSdkBridge.showInters checks before showing.
     */
    public static boolean chekcInters() {
        return  MarSdkBridge.getInstance().isIntersReady();
    }

    public static void showBanner(int pos) {
        Log.i("MARSDK", "java -- showBanner");
        MarSdkBridge.getInstance().showBanner(pos);
    }

    public static void hideBanner() {
        Log.i("MARSDK", "java -- hideBanner");
        MarSdkBridge.getInstance().hideBanner();
    }

    /**
     * Fixed value 2, computed locally without asking the SDK.
     */
    public static int getChannelEdition() {
        int edition = 2;
        Log.i("MARSDK", "java -- getChannelEdition:" + edition);
        return edition;
    }

    public static void sendEvent(String eventId, String  params) {
        Log.i("MARSDK", "java -- sendEvent");
        MarSdkBridge.getInstance().reportAnalytics(eventId, params);
    }

    public static void saveGameArchive(String data) {
        Log.i("MARSDK", "java -- saveGameArchive");
        MarSdkBridge.getInstance().saveGameArchive(data);
    }

    public static String getGameArchive() {
        Log.i("MARSDK", "java -- getGameArchive");
        return MarSdkBridge.getInstance().getGameArchive();
    }

}
