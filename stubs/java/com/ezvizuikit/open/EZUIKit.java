// Stand-in for the cloud-camera SDK's entry point: keeps the app key and access token that the
// stand-in player (EZUIPlayer) needs before it plays.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {
    static String appKey;
    static String accessToken;

    public static void initWithAppKey(Application application, String key) {
        appKey = key;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
