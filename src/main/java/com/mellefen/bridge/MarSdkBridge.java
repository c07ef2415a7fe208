/*
 * Connects a Cocos2d-x activity to the com.mar.sdk platform. attachActivity stores the activity in
 * a static field and starts SDK init, and the init listener then drives login, the splash ad,
 * cloud-archive loading and the callbacks into JavaScript. Results reach the game by evaluating
 * AppDelegate calls on the GL thread, for login and for video success, failure and unavailability.
 * Ad requests go to MARGgPlatform, and the show calls for inters, video and big native ads are
 * gated on its ready flags. The lifecycle and event methods only forward to MARSDK. The instance,
 * the activity and the cached archive are static, so all callers share one state.
 */
package com.mellefen.bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mar.sdk.MARCloudCallBack;
import com.mar.sdk.MARSDK;
import com.mar.sdk.SDKParams;
import com.mar.sdk.UserExtraData;
import com.mar.sdk.gg.MARGgPlatform;
import com.mar.sdk.gg.control.MggControl;
import com.mar.sdk.platform.MARExitListener;
import com.mar.sdk.platform.MARInitListener;
import com.mar.sdk.platform.MARPlatform;
import com.mar.sdk.verify.UGameArchive;
import com.mar.sdk.verify.UToken;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MarSdkBridge {
    private static MarSdkBridge instance;
    /**
     * Set only by attachActivity; every runOnGLThread call, toast and the exit dialog use it, so
     * attachActivity has to run first.
     */
    private static Cocos2dxActivity activity;
    /**
     * Only a status-200 result in loadGameArchive overwrites this, and an account switch clears
     * it. getGameArchive reads it synchronously.
     */
    private static String  archiveData = "";

    /**
     * Lazily creates a bridge that has no activity; attachActivity later makes the object it is
     * called on the singleton, while the static fields stay shared either way.
     */
    public static MarSdkBridge getInstance() {
        if (instance == null) {
            instance = new MarSdkBridge();
        }
        return instance;
    }

    /**
     * Submits fixed role data (role 100, level 1, server 10, money 100) with the given data type;
     * the login path passes 3.
     */
    private void submitUserData(int dataType) {
        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(dataType);
        extraData.setMoneyNum(100);
        // Dividing milliseconds by 1000 gives whole seconds, e.g. 1700000000123 ms becomes
        // 1700000000.
        extraData.setRoleCreateTime(System.currentTimeMillis() / 1000L);
        extraData.setRoleID("100");
        extraData.setRoleName("test_112");
        extraData.setRoleLevel("1");
        extraData.setRoleLevelUpTime(System.currentTimeMillis() / 1000L);
        extraData.setServerID(10);
        extraData.setServerName("server_10");
        MARPlatform.getInstance().submitExtraData(extraData);
    }

    private void initSdk() {
        Log.d("MARSDK", "初始化sdk");
        MARPlatform.getInstance().init(activity, new MARInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("MARSDK", "init result.code:" + code + ";msg:" + msg);
                // Runs for every init code: login is posted two seconds later on this Handler's
                // looper, so the splash request below is issued before login starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login();
                    }
                }, 2000);
                showSplash();
            }

            @Override
            public void onLoginResult(int code, UToken token) {
                // Only codes 4 and 5 are acted on; any other login code is ignored and JavaScript
                // hears nothing.
                switch (code) {
                    case 4: // login succeeded
                        // Ad control info is requested only for game types 1 and 3, and only while
                        // MggControl's free flag is false.
                        if ((MARSDK.getInstance().getGameType() == 1 || MARSDK.getInstance().getGameType() == 3)&&
                                    !MggControl.getInstance().getFreeFlag()) {
                                MggControl.getInstance().reqAdControlInfo();
                        }
                        notifyLoginResult("1", token.getUserID(), token.getToken(), token.getExtension());
                        submitUserData(3);
                        // Archive loading is asynchronous, so getGameArchive can still return the
                        // empty or previous value right after loginCb fires.
                        loadGameArchive();
                        break;
                    case 5: // login failed
                        Log.d("MARSDK", "login failed from sdk.");
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                        // Game type 1 also falls back to visitorLogin, and JavaScript still
                        // receives a failed result with empty user fields.
                        if(MARSDK.getInstance().getGameType() == 1){
                            MARPlatform.getInstance().visitorLogin();
                        }
                        notifyLoginResult("0", "", "", "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLogout() {
                // A logout starts a new login at once instead of reporting to JavaScript.
                login();
            }

            @Override
            public void onRedeemResult(String msg) {
                Log.d("MARSDK", "redeem result result msg:" + msg);
            }

            @Override
            public void onSwitchAccount(UToken uToken) {
                Toast.makeText(activity, "切换账号并登录成功", Toast.LENGTH_LONG).show();
                // The previous account's archive must not outlive the switch.
                archiveData = "";
                notifyLoginResult("1", uToken.getUserID(), uToken.getToken(), uToken.getExtension());
                loadGameArchive();
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("MARSDK", "pay result result.code:" + code + ";msg:" + msg);
                // msg is parsed as JSON holding payResult; a parse error or a missing key is
                // caught and only printed, and no pay result is sent to JavaScript.
                try {
                    JSONObject json = new JSONObject(msg);
                    int payResult = json.getInt("payResult");
                    if (payResult == 0) {
                        Log.d("MARSDK", "pay complete orderId:" + json.getString("orderId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(int code, String msg) {
                Log.d("MARSDK", "onResult result.code:" + code + ";msg:" + msg);
                // 100: rewarded video result, msg "1" means it was watched to the end
                if (100 == code) {
                    // Under code 100, any msg other than "1" counts as failure and goes to
                    // videoFailCb; other codes are only logged.
                    if (msg.equals("1")) {
                        // Posted through runOnGLThread so the JavaScript is evaluated on the
                        // engine's GL thread rather than on whichever thread delivered this
                        // callback.
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoCb()");
                                Log.i("MARSDK", "激励视频播放成功");
                            }
                        });

                    } else {
                         activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoFailCb()");
                                Log.i("MARSDK", "激励视频播放失败");
                            }
                        });
                    }
                }
            }

        });
    }

    private void login() {
        MARPlatform.getInstance().login(activity);
    }

    /**
     * 显示banner
     */
    public void showBanner(int pos) {
        Log.i("MARSDK", "showBanner");
        MARGgPlatform.getInstance().showBanner(pos);
    }

    /**
     * 隐藏banner
     */
    public void hideBanner() {
        Log.i("MARSDK", "hideBanner");
        MARGgPlatform.getInstance().hideBanner();
    }

    /**
     * 显示闪屏广告
     */
    public void showSplash() {
        Log.i("MARSDK", "showSplash");
        MARGgPlatform.getInstance().showSplash();
    }

    public  boolean isIntersReady() {
        if (MARGgPlatform.getInstance().getIntersFlag()){
            Log.i("MARSDK", "chekcInters truetruetrue");
            return true;
        }else {
            Log.i("MARSDK", "chekcInters falsefalsefalse");
            return false;
        }

    }

    /**
     * 显示插页广告
     */
    public void showInters(){
        Log.i("MARSDK", "showInters");
        // When the flag is off nothing is shown and no callback reaches JavaScript, unlike
        // showVideo.
        if (MARGgPlatform.getInstance().getIntersFlag()){
            Log.i("MARSDK", "showInters22222");
            MARGgPlatform.getInstance().showInters();
        }
    }

    /**
     * 显示激励视频广告
     */
    public void showVideo(){
    	Log.i("MARSDK", "showVideo");
    	// A ready video reports its outcome later through onResult with code 100; an unready one
    	// is answered at once with videoNoCb.
    	if(MARGgPlatform.getInstance().getVideoFlag()) {
    		MARGgPlatform.getInstance().showVideo();
    	}else {
    		activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.videoNoCb()");
                	Log.i("MARSDK", "激励视频播放失败");
                }
            });
    	}
    }
    
    /**
     * 显示原生广告
     */
    public void showNativeAd() {
    	Log.i("MARSDK", "showBigNative");
    	// Showing is gated on the big native flag, while hide and check below call the platform
    	// unconditionally.
    	if(MARGgPlatform.getInstance().getBigNativeFlag()) {
    		MARGgPlatform.getInstance().showBigNative();
    	}
    }
    
    /**
     * 隐藏原生广告
     */
    public void hideNativeAd() {
    	Log.i("MARSDK", "hideBigNative");
    	MARGgPlatform.getInstance().hideBigNative();
    }

    public void checkNativeAd() {
    	Log.i("MARSDK", "checkBigNative");
    	MARGgPlatform.getInstance().checkBigNative();
    }
    
    public void loadGameArchive() {
        Log.i("MARSDK", "loadGameArchive");
        // Passes 1, the same value saveGameArchive uses; the result arrives later through
        // onCloudResult.
        MARPlatform.getInstance().getGameArchive(1, new MARCloudCallBack() {
            @Override
            public void onCloudResult(UGameArchive uGameArchive) {
                int status = uGameArchive.getStatus();
                // Any status other than 200 leaves archiveData unchanged, so a failed load keeps
                // the previous or empty value.
                if (200 == status) {
                    archiveData = uGameArchive.getGameArchive();
                    Log.d("MARSDK", "demo getGameArchive data:" + archiveData);
                }
                Log.d("MARSDK", "demo getGameArchive:" + status);

            }
        });
    }

    public String  getGameArchive() {
        return  archiveData;
    }

    public void saveGameArchive(String data) {
        Log.i("MARSDK", "saveGameArchive" + data);
        // The result is only logged. archiveData is not updated here, so getGameArchive keeps
        // returning the last loaded value.
        MARPlatform.getInstance().updateGameArchive(data, 1, new MARCloudCallBack() {
            @Override
            public void onCloudResult(UGameArchive uGameArchive) {
                Log.d("MARSDK", "demo updateGameArchive:" + uGameArchive.getStatus());
            }
        });

    }


    public void reportAnalytics(final String eventId, final String params) {
        Log.i("MARSDK", "reportAnalytics" + eventId + "," + params);
        try {
            SDKParams sdkParams = new SDKParams();
            // params must be a JSON object string; each top-level key is copied into SDKParams as
            // a string, e.g. {"level":3} gives level -> "3", and UmCustomEvent is sent once after
            // the loop.
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                Log.i("MARSDK", "reportAnalytics id:" + eventId + " - key:" + key + "- value:" + value);
                sdkParams.put(key, value);
            }
            MARPlatform.getInstance().UmCustomEvent(eventId, sdkParams);
            Log.i("MARSDK", "数据上报完成");
        } catch (JSONException e) {
            Log.i("MARSDK", "JSONException");
        }
    }

    public void notifyLoginResult(final String result,
                                  final String userId,
                                  final String token,
                                  final String extension) {

        // Sent through the GL thread like the other AppDelegate callbacks; result is "1" for
        // success and "0" for failure, e.g. AppDelegate.loginCb("1","u1","t","e");.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AppDelegate.loginCb(" + jsString(result) + "," +
                    jsString(userId) + "," +
                    jsString(token) + "," +
                    jsString(extension) + ");");
            }
        });
    }

    // Quoted, escaped JavaScript string literal so values cannot break out of the evaluated call
    private static String jsString(String value) {
        // String.valueOf turns null into "null", so a null field reaches JavaScript as the string
        // "null"; a value a"b becomes "a\"b".
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Must run before any method that uses activity; it also makes this object the singleton and
     * starts SDK init, so calling it twice inits twice.
     */
    public void attachActivity(Cocos2dxActivity act) {
        instance = this;
        activity = act;
        initSdk();
    }

    /**
     * Each lifecycle and event method below only logs and forwards its arguments unchanged to
     * MARSDK, so it has effect only when the host activity calls it.
     */
    public void onStart() {
        Log.d("MARSDK", "onStart");
        MARSDK.getInstance().onStart();
    }

    public void onResume() {
        Log.d("MARSDK", "onResume");
        MARSDK.getInstance().onResume();
    }

    public void onPause() {
        Log.d("MARSDK", "onPause");
        MARSDK.getInstance().onPause();
    }

    public void onStop() {
        Log.d("MARSDK", "onStop");
        MARSDK.getInstance().onStop();
    }

    public void onRestart() {
        Log.d("MARSDK", "onReStart");
        MARSDK.getInstance().onRestart();
    }

    public void onDestroy() {
        Log.d("MARSDK", "onDestroy");
        MARSDK.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MARSDK", "onActivityResult");
        MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MARSDK", "onRequestPermissionsResult");
        MARSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        Log.d("MARSDK", "onNewIntent");
        MARSDK.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MARSDK", "onConfigurationChanged");
        MARSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 监听回退按钮
     *
     * @param keyEvent
     * @return true 返回键被拦截不传递下去
     */
    public boolean handleBackKey(KeyEvent keyEvent) {
        // Only the back key's ACTION_DOWN is consumed and starts exitGame; its ACTION_UP and all
        // other keys return false and pass on.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i("MARSDK", "调用退出接口---->");
            exitGame();
            return true;
        }
        return false;
    }

    public void exitGame() {
        // The confirmation dialog is built only inside onGameExit, so it appears only if the SDK
        // calls back, and it needs activity to be set.
        MARPlatform.getInstance().exitSDK(new MARExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出确认");
                builder.setMessage("现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // The empty handler means this button just closes the dialog and play continues;
                // because the dialog is cancelable, back also just dismisses it.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Requests finish and then ends the process at once with System.exit(0).
                        activity.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
    }
}
