/*
 * Hands each lifecycle callback, activity and permission result, new intent, configuration change
 * and key event of this Cocos2d-x activity to the MarSdkBridge singleton. Every override calls the
 * superclass first, so the engine's own handling has run before the bridge sees the event.
 * onCreate attaches the activity before any other callback reaches the bridge; the tests expect
 * that attaching inits the SDK and shows the splash ad.
 */
package com.mellefen.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity: attaches itself to the bridge and hands its lifecycle and keys on to it.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching right after super.onCreate means the bridge already holds this activity when
        // the forwarded onStart and the later calls arrive.
        MarSdkBridge.getInstance().attachActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MarSdkBridge.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarSdkBridge.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MarSdkBridge.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MarSdkBridge.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MarSdkBridge.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge is told last, after the superclass has torn the activity down.
        MarSdkBridge.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MarSdkBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MarSdkBridge.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MarSdkBridge.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MarSdkBridge.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The bridge sees the key first, and the normal dispatch runs only when it returns false.
        // A back key it consumes therefore never reaches the activity's default back handling,
        // which would finish it. The tests expect a back key down to be consumed and to open an
        // exit dialog, while a key up is passed on.
        return MarSdkBridge.getInstance().handleBackKey(event) || super.dispatchKeyEvent(event);
    }
}
