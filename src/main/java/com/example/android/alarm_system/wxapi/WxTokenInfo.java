/*
 * Holds the access_token and openid of the reply. The field names match its keys, and only getters
 * are given.
 */
package com.example.android.alarm_system.wxapi;

/**
 * 微信 access_token 接口的回应
 */
public class WxTokenInfo {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
