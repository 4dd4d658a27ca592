/*
 * Contract between the web screen and its presenter. The Presenter receives the WebView's
 * page-start and page-finish events, URL interception and key presses, and checks for an app
 * update. It changes the screen only through the View methods: toolbar, tab bar, status bar,
 * finishing, reloading and showing a download.
 */
package com.example.android.alarm_system.web;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.example.android.alarm_system.base.BasePresenter;
import com.example.android.alarm_system.base.BaseView;

public interface WebActivityContract {

    /**
     * Typed through BasePresenter to the View below, so implementations reach the screen through
     * it, as PlayBackActivityPresenter does with mView.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void onPageStart(WebView view, String url, Bitmap favicon);

        public abstract void onPageFinish(WebView view, String url);

        /**
         * url is typed Object, so implementations must check its type before using it.
         */
        public abstract boolean interceptUrl(WebView view, Object url, boolean isLoad);

        public abstract boolean handleKeyEvent(int keyCode, KeyEvent event, WebView mWebView);

        public abstract void isUpdateApk();
    }

    /**
     * This nested View hides android.view.View inside the contract, which is why the methods below
     * write the Android type in full.
     */
    interface View extends BaseView {

        /**
         * tabbar是否显示
         * @param isShow
         */
        void bottomBarIsShow(int isShow);

        /**
         * toolbar左侧能否返回上一页
         * @param isShow
         * @param noKitkat
         */
        void toolBarLeft(boolean isShow, boolean noKitkat);

        /**
         * 设置Activity标题
         * @param title
         */
        void setToolBarTitle(String title);

        /**
         * 设置toolbar右侧按钮
         * @param listener
         */
        void toolBarRight(android.view.View.OnClickListener listener, String title, int imgResource);

        /**
         * 收藏样式
         * @param url
         * @param view
         * @param id
         */
        void collectionPageStyle(String url, android.view.View view, int id);

        /**
         * 改变statusbar颜色
         * @param color
         */
        void statusbarColor(int color);

        /**
         * 设置toolbar左侧图标
         * @param iconId
         * @param show
         * @param click
         */
        void toolBarLeftIcon(int iconId, boolean show, android.view.View.OnClickListener click);

        void finishActivity();

        void reLoad();

        void downView(String downLoadUrl);

    }
}
