/*
 * Read-only holder of the user profile reply: openid, nickname, sex, location, head image URL and
 * privileges. Each field is named exactly as its key. With no setters or constructor, only
 * whatever parses the reply can fill the fields.
 */
package com.example.android.alarm_system.wxapi;

import java.util.List;

/**
 * 微信 userinfo 接口的回应
 */
public class WxUserInfo {
    private String openid;
    private String nickname;
    private String sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private List<String> privilege;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
    }
}
