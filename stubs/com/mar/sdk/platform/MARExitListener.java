// Stand-in for the SDK's exit callback.
package com.mar.sdk.platform;

public interface MARExitListener {
    void onGameExit();
}
