// Stand-in for the SDK's listener for init, login, account, pay and ad results.
package com.mar.sdk.platform;

import com.mar.sdk.verify.UToken;

public interface MARInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onLogout();

    void onRedeemResult(String msg);

    void onSwitchAccount(UToken uToken);

    void onPayResult(int code, String msg);

    void onResult(int code, String msg);
}
