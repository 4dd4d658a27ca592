/*
 * Holds the server addresses. Every page URL is BASE_HEAD2 followed by a path under dist/, so
 * changing that one constant moves all of them. BASE_URL adds a further path on the same host for
 * the API.
 */
package com.example.android.alarm_system.utils;

public class ConstantsUtil {
    public static final String BASE_URL= "http://app.example:8033/huban-admin/";
    public static final String BASE_HEAD= "http://app.example:8033/";
    public static final String BASE_HEAD2= "http://app.example:8033/";
    public static final String HOME_URL= BASE_HEAD2+"dist/index.html";
    //在线监控
    public static final String MONITOR_URL= BASE_HEAD2+"dist/Monitor.html";
    //报警
    public static final String ALARM_URL= BASE_HEAD2+"dist/alert.html";
    //系统排查
    public static final String DEFEND_URL= BASE_HEAD2+"dist/maintenance.html";
    //分布图
    public static final String MAP_URL= BASE_HEAD2+"dist/map.html";
    /**
     * Another page under dist/, built the same way as the pages around it.
     */
    public static final String NEWS_URL= BASE_HEAD2+"dist/new.html";
    //我的
    public static final String MINE_URL= BASE_HEAD2+"dist/mine.html";
    //帮助与反馈
    public static final String FEED_BACK_URL= BASE_HEAD2+"dist/mine/help.html";

}
