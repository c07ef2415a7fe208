/*
 * Robolectric tests that build AppActivity fully and then drive the bridge through the listener
 * the SDK singletons kept from init. They check the result by reading logcat, with SDK calls under
 * one tag and script text under another, and read toasts and dialogs through Robolectric shadows.
 * setUp resets the shared singleton state and the bridge's cached archive before building the
 * activity, because both outlive each test. Tests that count calls clear the log first, since
 * activity startup has already logged init, splash and lifecycle calls.
 */
package com.mellefen.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.mar.sdk.MARSDK;
import com.mar.sdk.gg.MARGgPlatform;
import com.mar.sdk.gg.control.MggControl;
import com.mar.sdk.platform.MARInitListener;
import com.mar.sdk.platform.MARPlatform;
import com.mar.sdk.verify.UToken;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Its three parts appear in this order in the expected loginCb call, so the assertions can
     * spell out the exact script string.
     */
    private static final UToken TOKEN = new UToken("u1", "t1", "e1");

    /**
     * Built and resumed in setUp; tests use it to reach the activity or to drive further lifecycle
     * steps.
     */
    private ActivityController<AppActivity> controller;
    /**
     * The listener the bridge handed to MARPlatform.init during startup; calling its methods plays
     * the SDK raising that event.
     */
    private MARInitListener sdk;
    /**
     * Clock reading taken just before the activity was built; the delayed login is timed from this
     * moment.
     */
    private long created;

    @Before
    public void setUp() throws Exception {
        // The stand-ins and the bridge's cache are static: every test starts from the defaults.
        MARSDK.getInstance().gameType = 1;
        MggControl.getInstance().freeFlag = false;
        MARGgPlatform ads = MARGgPlatform.getInstance();
        // All three ad kinds start ready, so a test flips only the one it means to refuse.
        ads.intersReady = ads.videoReady = ads.nativeReady = true;
        MARPlatform.getInstance().archives.clear();
        // archiveData is a private static field of the bridge, reached by reflection. Setting it
        // back to the empty string keeps an archive loaded in one test from showing through
        // getGameArchive in the next.
        Field archive = MarSdkBridge.class.getDeclaredField("archiveData");
        archive.setAccessible(true);
        archive.set(null, "");
        // Read before setup, because setup itself moves the clock forward.
        created = SystemClock.uptimeMillis();
        // setup() runs create, start, postCreate, resume and visible. During these steps the
        // bridge inits the SDK, which stores the listener read on the next line.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        sdk = MARPlatform.getInstance().listener;
    }

    /**
     * Messages logged under one tag, in order, since the last ShadowLog.clear(); the two helpers
     * below pick the script tag and the SDK tag.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> script() {
        return logs("Cocos2dxJS");
    }

    private static List<String> sdkCalls() {
        return logs("MARStub");
    }

    @Test
    public void startInitsSdkShowsSplashAndLogsInAfterTwoSeconds() {
        // Puts a slot-one archive in place before the login fires, so the delayed login's archive
        // load has something to find.
        MARPlatform.getInstance().archives.put(1, "saved");
        // Startup alone inits the SDK and shows the splash ahead of the lifecycle calls; login has
        // not run yet.
        assertEquals(List.of("init", "showSplash", "onStart", "onResume"), sdkCalls());
        // The activity was created at the clock's reading in setUp; starting it moved the clock on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
        assertTrue(script().isEmpty());
        // One more millisecond reaches the 2000 ms mark, and the delayed login runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, script().size());
        // MARPlatform numbers users and tokens from a counter that carries across tests, so the
        // pattern accepts any digits; the extension {} arrives unchanged.
        assertTrue(script().get(0).matches("AppDelegate\\.loginCb\\(\"1\",\"user\\d+\",\"token\\d+\",\"\\{}\"\\);"));
        // A successful login with gameType 1 and no free flag requests ad control and submits role
        // data with dataType 3.
        assertTrue(sdkCalls().contains("reqAdControlInfo"));
        assertTrue(sdkCalls().stream().anyMatch(call -> call.startsWith("submitExtraData dataType=3 ")));
        // The login also loaded slot one from the cloud into the bridge's cache.
        assertEquals("saved", DelegateClass.getGameArchive());
    }

    @Test
    public void loginFailureTellsScriptAndFallsBackToVisitorForGameTypeOneOnly() {
        // Code 5 with no token is handled as a failed login.
        sdk.onLoginResult(5, null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sdkCalls().contains("visitorLogin"));
        assertEquals(List.of("AppDelegate.loginCb(\"0\",\"\",\"\",\"\");"), script());

        // Clearing the log lets the second round's assertions see only that round's calls.
        ShadowLog.clear();
        // With gameType 3 the visitor fallback is skipped, but the script is still told about the
        // failure.
        MARSDK.getInstance().gameType = 3;
        sdk.onLoginResult(5, null);
        assertFalse(sdkCalls().contains("visitorLogin"));
        assertEquals(List.of("AppDelegate.loginCb(\"0\",\"\",\"\",\"\");"), script());
    }

    @Test
    public void adControlIsRequestedForGameTypesOneAndThreeWithoutFreeFlag() {
        // Each row holds the gameType, the free flag (1 means ad-free) and whether
        // reqAdControlInfo is expected. Type 3 requests it, type 2 does not, and type 1 with the
        // free flag set does not.
        int[][] typeFreeRequested = {{3, 0, 1}, {2, 0, 0}, {1, 1, 0}};
        for (int[] c : typeFreeRequested) {
            ShadowLog.clear();
            MARSDK.getInstance().gameType = c[0];
            MggControl.getInstance().freeFlag = c[1] == 1;
            // Code 4 with a token is a successful login. The script gets the token in every row,
            // whatever the ad decision was.
            sdk.onLoginResult(4, TOKEN);
            assertEquals(c[2] == 1, sdkCalls().contains("reqAdControlInfo"));
            assertEquals(List.of("AppDelegate.loginCb(\"1\",\"u1\",\"t1\",\"e1\");"), script());
        }
    }

    @Test
    public void accountEventsLoginAgainToastAndLog() {
        // Logout makes the bridge log in again. MARPlatform.login answers at once with a success,
        // so loginCb with "1" follows.
        sdk.onLogout();
        assertTrue(sdkCalls().contains("login"));
        assertTrue(script().get(0).startsWith("AppDelegate.loginCb(\"1\","));
        // The switched-to account has no cloud archive: the previous account's copy is dropped.
        DelegateClass.saveGameArchive("old");
        // This login loads "old" from slot one into the cache, so the later empty result has a
        // cached value to drop.
        sdk.onLoginResult(4, TOKEN);
        // With the cloud emptied, the next archive load comes back with status 404.
        MARPlatform.getInstance().archives.clear();
        ShadowLog.clear();
        sdk.onSwitchAccount(new UToken("u2", "t2", "e2"));
        assertEquals("切换账号并登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("AppDelegate.loginCb(\"1\",\"u2\",\"t2\",\"e2\");"), script());
        // A plain login whose load fails keeps the cached archive (see the archive test), but an
        // account switch leaves the cache empty.
        assertEquals("", DelegateClass.getGameArchive());
        // The redeem message is only logged, under the MARSDK tag.
        sdk.onRedeemResult("gift");
        assertTrue(logs("MARSDK").contains("redeem result result msg:gift"));
    }

    @Test
    public void payResultLogsOnlyCompletedOrders() {
        // Only payResult 0 counts as a completed order. A payResult of 1 logs no completion, and
        // text that is not JSON logs none either and must not throw out of the listener.
        sdk.onPayResult(0, "{\"payResult\":0,\"orderId\":\"o1\"}");
        sdk.onPayResult(0, "{\"payResult\":1,\"orderId\":\"o2\"}");
        sdk.onPayResult(0, "not json");
        List<String> completed = logs("MARSDK").stream()
                .filter(msg -> msg.startsWith("pay complete")).collect(Collectors.toList());
        assertEquals(List.of("pay complete orderId:o1"), completed);
    }

    @Test
    public void showSplashShowsTheSplashAd() {
        // Clears the showSplash that startup already logged, so only this call is counted.
        ShadowLog.clear();
        DelegateClass.showSplash();
        assertEquals(List.of("showSplash"), sdkCalls());
    }

    @Test
    public void rewardedVideoReportsWatchedFailedOrNotReady() {
        // The video is ready, and showVideo reports a watch to the end through the listener with
        // code 100 and "1", which the bridge turns into videoCb.
        DelegateClass.showVideoAd();
        assertTrue(sdkCalls().contains("showVideo"));
        assertEquals(List.of("AppDelegate.videoCb()"), script());

        ShadowLog.clear();
        // Code 100 with "0" reaches the script as nothing, and code 101 gives videoFailCb.
        sdk.onResult(100, "0");
        sdk.onResult(101, "1");
        assertEquals(List.of("AppDelegate.videoFailCb()"), script());

        ShadowLog.clear();
        // When the video is not ready, showVideo is never called and the script gets videoNoCb
        // instead.
        MARGgPlatform.getInstance().videoReady = false;
        DelegateClass.showVideoAd();
        assertFalse(sdkCalls().contains("showVideo"));
        assertEquals(List.of("AppDelegate.videoNoCb()"), script());
    }

    @Test
    public void interstitialShowsOnlyWhenReady() {
        ShadowLog.clear();
        // chekcInters reports the ready flag, and showInters and showInsertAd both show the same
        // interstitial.
        assertTrue(DelegateClass.chekcInters());
        DelegateClass.showInters();
        DelegateClass.showInsertAd();
        assertEquals(List.of("showInters", "showInters"), sdkCalls());

        ShadowLog.clear();
        // When the interstitial is not ready, neither entry point reaches the ad platform.
        MARGgPlatform.getInstance().intersReady = false;
        assertFalse(DelegateClass.chekcInters());
        DelegateClass.showInters();
        DelegateClass.showInsertAd();
        assertTrue(sdkCalls().isEmpty());
    }

    @Test
    public void bannerShowsAtPositionAndHides() {
        ShadowLog.clear();
        // The position is passed through unchanged.
        DelegateClass.showBanner(2);
        DelegateClass.hideBanner();
        assertEquals(List.of("showBanner 2", "hideBanner"), sdkCalls());
    }

    @Test
    public void nativeAdShowsOnlyWhenReadyAndIsCheckedAndHidden() {
        ShadowLog.clear();
        DelegateClass.showNativeAd();
        DelegateClass.seeNativeAd();
        DelegateClass.hideNativeAd();
        // seeNativeAd leads to checkBigNative, which logs the ready flag.
        assertEquals(List.of("showBigNative", "checkBigNative true", "hideBigNative"), sdkCalls());

        ShadowLog.clear();
        // Only showing the native ad is gated on readiness.
        MARGgPlatform.getInstance().nativeReady = false;
        DelegateClass.showNativeAd();
        assertTrue(sdkCalls().isEmpty());
    }

    @Test
    public void sendEventSendsEachValueAsStringAndNothingForMalformedJson() {
        ShadowLog.clear();
        DelegateClass.sendEvent("level", "{\"id\":3,\"name\":\"cave\"}");
        // Each JSON value is put in as a string, so the number 3 appears as id=3, and the params
        // print in key order.
        assertEquals(List.of("UmCustomEvent level {id=3, name=cave}"), sdkCalls());

        ShadowLog.clear();
        // Truncated JSON sends no event at all, rather than a partial one.
        DelegateClass.sendEvent("level", "{\"id\":");
        assertTrue(sdkCalls().isEmpty());
    }

    @Test
    public void gameArchiveIsSavedToSlotOneAndReadFromTheLastSuccessfulLoad() {
        // Nothing has been loaded yet, and setUp cleared the cache.
        assertEquals("", DelegateClass.getGameArchive());
        DelegateClass.saveGameArchive("level=3");
        assertEquals("level=3", MARPlatform.getInstance().archives.get(1));
        // A save writes slot one in the cloud at once but leaves the cache alone; getGameArchive
        // reads empty until a login loads the archive.
        assertEquals("", DelegateClass.getGameArchive());
        sdk.onLoginResult(4, TOKEN);
        assertEquals("level=3", DelegateClass.getGameArchive());

        MARPlatform.getInstance().archives.clear();
        // With slot one gone the load returns 404, and the cache keeps the last loaded value
        // instead of being emptied.
        sdk.onLoginResult(4, TOKEN);
        assertEquals("level=3", DelegateClass.getGameArchive());
    }

    @Test
    public void channelEditionIsTwo() {
        assertEquals(2, DelegateClass.getChannelEdition());
    }

    @Test
    public void lifecycleIsHandedToTheSdk() {
        AppActivity activity = controller.get();
        // Request code 7 and RESULT_OK, which is -1, are forwarded as "onActivityResult 7 -1".
        activity.startActivityForResult(new Intent("pick"), 7);
        shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        // Called directly with empty arrays; only the request code is checked.
        activity.onRequestPermissionsResult(8, new String[0], new int[0]);
        controller.newIntent(new Intent("open"));
        controller.configurationChange(new Configuration());
        // The activity pauses and stops twice around a restart. Each call only has to appear, so
        // the list is checked with contains and not in order.
        controller.pause().stop().restart().pause().stop().destroy();
        List<String> calls = sdkCalls();
        // onStart and onResume were logged during setUp.
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart",
                "onDestroy", "onActivityResult 7 -1", "onRequestPermissionResult 8",
                "onNewIntent open", "onConfigurationChanged"}) {
            assertTrue(call, calls.contains(call));
        }
    }

    @Test
    public void backKeyDownAsksToExitAndTheDialogCanBeDismissed() {
        AppActivity activity = controller.get();
        // The bridge consumes a back key down, so dispatchKeyEvent returns true and an exit dialog
        // appears.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        assertEquals("一会再玩", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        assertEquals("好吧", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The positive button only dismisses the dialog, and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal posted by the click finish before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyUpIsPassedOn() {
        ShadowLog.clear();
        // A back key up is not consumed by the bridge, so neither exitSDK nor a dialog follows.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(sdkCalls().contains("exitSDK"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
