/*
 * Base for screens that host a web page. The fixed layout supplies a frame into which AgentWeb
 * builds its WebView, using the chrome client, web client and URL the subclass provides. The
 * WebView is then handed to initWebView. Resume, pause and destroy are forwarded to AgentWeb, and
 * destroy also clears the web caches.
 */
package com.example.android.alarm_system.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;

/**
 * Description:存在WebView的Activity基类
 */

public abstract class BaseWeb2Activity<E extends BasePresenter> extends BaseActivity<E> {
    protected WebView mWebView;
    protected AgentWeb mAgentWeb;
    @BindView(R.id.web_fl)
    protected FrameLayout mLayout;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initView(@Nullable Bundle saveInstanceState) {
        // -1 means MATCH_PARENT in both directions. getWebChromeClient, getWebViewClient and
        // getLoadUrl are called here, inside onCreate, so subclasses must answer them before their
        // own setup. Main-frame errors show item_error_page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLayout, new FrameLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator(android.R.color.transparent)// 使用默认进度条，可以自定义
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//设置html 脚本等安全策略
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .setMainFrameErrorView(R.layout.item_error_page, -1)
                .interceptUnkownUrl()//拦截  找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                //加载URL
                .go(getLoadUrl());
        // mWebView is read only after AgentWeb has been created and the load has started.
        mWebView = mAgentWeb.getWebCreator().getWebView();
        initWebView(saveInstanceState);
    }

    protected abstract void initWebView(@Nullable Bundle saveInstanceState);

    protected abstract WebChromeClient getWebChromeClient();

    protected abstract WebViewClient getWebViewClient();

    protected abstract String getLoadUrl();

    @Override
    protected void onResume() {
        // mAgentWeb is created in initView, so these lifecycle calls rely on onCreate having
        // completed.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The disk and WebView caches are cleared every time the screen is destroyed, before
        // AgentWeb's own destroy runs.
        AgentWebConfig.clearDiskCache(this);
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
