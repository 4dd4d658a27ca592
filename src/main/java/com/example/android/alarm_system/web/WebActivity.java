/*
 * Hosts the app's web portal in an AgentWeb-backed WebView, with a JavaScript bridge named
 * "Android" and a bottom tab bar that loads one page per tab. Page events, URL interception,
 * back-key handling and the update check go to the presenter. The presenter calls back through the
 * view methods to change the toolbar, the status bar colour, the bottom bar's visibility and the
 * favourite icon. When the intent carries a "url" extra, the activity runs in single mode: only
 * that page loads and tab selection is ignored.
 */
package com.example.android.alarm_system.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseWeb2Activity;
import com.example.android.alarm_system.common.AndroidInterface;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.utils.Dialog2Util;
import com.example.android.alarm_system.utils.DownLoadUtils;
import com.jaeger.library.StatusBarUtil;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.vondear.rxtool.view.RxToast;

public class WebActivity extends BaseWeb2Activity<WebActivityPresenter>
        implements WebActivityContract.View, OnTabSelectListener, OnTabReselectListener {

    @BindView(R.id.web_bottomBar)
    BottomBar mBar;
    /**
     * The last id recorded on tab reselection; it starts as the tab that was current when the web
     * view was set up.
     */
    private int currentId = -1;
    /**
     * Set by getLoadUrl; when true, onTabSelected loads nothing.
     */
    private boolean single = false;


    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    protected void initWebView(@Nullable Bundle savedInstanceState) {
        // Exposes AndroidInterface to page scripts under the name "Android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", new AndroidInterface(mAgentWeb, mContext));
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mBar.setOnTabSelectListener(this);
        mBar.setOnTabReselectListener(this);
        // Records the initial tab before isUpdateApk starts the update check.
        currentId = mBar.getCurrentTabId();
        mPresenter.isUpdateApk();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown before the presenter handles the page start; onPageFinished and onDestroy
                // dismiss it.
                Dialog2Util.newInstance().showProgressDialog(mContext);
                mPresenter.onPageStart(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Dialog2Util.newInstance().dismissProgressDialog();
                mPresenter.onPageFinish(view, url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only one of the two overloads passes the URL to the presenter, depending on API
                // level: this one from N upward and the String one below N, so each navigation is
                // intercepted once. The third argument is super's default decision, which is false
                // for a plain WebViewClient.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return mPresenter.interceptUrl(view, request, super.shouldOverrideUrlLoading(view, request));
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Mirror of the request overload for devices below N.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return mPresenter.interceptUrl(view, url, super.shouldOverrideUrlLoading(view, url));
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

        };

    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    @Override
    protected String getLoadUrl() {
        // A non-empty "url" extra switches to single mode and loads that page; otherwise the
        // portal home page loads and the tabs work.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            single = true;
            return getIntent().getStringExtra("url");
        } else {
            single = false;
            return "http://portal.example:8033/dist/index.html";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first; when it returns true, the activity's default handling
        // is skipped.
        if (mPresenter.handleKeyEvent(keyCode, event, mWebView)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTabSelected(int tabId) {
        // In single mode a tab tap changes the bar's highlight but loads no page.
        if (single) return;
        // Each known tab id maps to one portal page; unknown ids are ignored.
        switch (tabId) {
            case R.id.tab_home:
                mAgentWeb.getWebCreator().getWebView().loadUrl("http://portal.example:8033/dist/index.html");
                break;
            case R.id.tab_map:
                mAgentWeb.getWebCreator().getWebView().loadUrl("http://portal.example:8033/dist/map.html");
                break;
            case R.id.tab_mine:
                mAgentWeb.getWebCreator().getWebView().loadUrl("http://portal.example:8033/dist/mine.html");
                break;
            case R.id.tab_news:
                mAgentWeb.getWebCreator().getWebView().loadUrl("http://portal.example:8033/dist/new.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabReSelected(int tabId) {
        // Reselection only updates currentId; no page is reloaded.
        if (tabId == currentId) {
            return;
        }
        currentId = tabId;
    }

    /**
     * app的底部按钮
     *
     * @param isShow
     */
    @Override
    public void bottomBarIsShow(int isShow) {
        // isShow is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
        // GONE; the check skips the call when nothing would change.
        if (mBar.getVisibility() != isShow)
            mBar.setVisibility(isShow);
    }

    /**
     * 左Toolbar返回按钮
     *
     * @param isShow
     * @param noKitkat
     */
    @Override
    public void toolBarLeft(boolean isShow, boolean noKitkat) {
        View.OnClickListener onClickListener = null;
        // The back handler is attached only when noKitkat is true and the WebView has history at
        // this moment; otherwise toolBarLeftShow receives null.
        if (noKitkat && mWebView.canGoBack()) {
            onClickListener = v -> mAgentWeb.getIEventHandler().back();
        }
        toolBarLeftShow(isShow, onClickListener);

    }


    /**
     * 改变标题
     *
     * @param title
     */
    @Override
    public void setToolBarTitle(String title) {
        toolBarTitle(title);
    }


    /**
     * 改变右边icon
     *
     * @param iconId
     */
    @Override
    public void toolBarRight(View.OnClickListener onClickListener, String title, int iconId) {
        // Reorders the arguments for the base toolBarRight(title, iconId, listener).
        toolBarRight(title, iconId, onClickListener);
    }

    /**
     * 收藏状态
     *
     * @param url
     * @param view
     * @param id
     */
    @Override
    public void collectionPageStyle(String url, View view, int id) {
        // Ignores the update when the WebView now shows a different page from the one the request
        // came from.
        if (!mWebView.getUrl().equals(url)) {
            return;
        }
        // view must be a TextView, or the cast throws. The id picks both the drawable and the
        // toast: ic_collect_n means the page was removed from favourites, and any other id means
        // it was added.
        textRightDraw((TextView) view, id);
        if (id == R.drawable.ic_collect_n) {
            RxToast.success("取消收藏");
        } else {
            RxToast.success("收藏成功");
        }
    }

    private int statusColor = -1;

    /**
     * 更改Statusbar和ToolBar颜色
     *
     * @param color
     */
    @Override
    public void statusbarColor(int color) {
        // statusColor caches the last colour resource id, with -1 meaning none applied yet, so
        // repeated calls with the same colour do nothing. The id is resolved through ContextCompat
        // for both the status bar and the toolbar.
        if (color != statusColor) {
            //这里用的是沉浸式 - 无切换 - 非透明
            StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, color));
            mToolBar.setBackgroundColor(ContextCompat.getColor(this, color));
            statusColor = color;
        }
    }

    /**
     * 改变左icon
     *
     * @param iconId
     * @param isShow
     * @param click
     */
    @Override
    public void toolBarLeftIcon(int iconId, boolean isShow, View.OnClickListener click) {
        // Delegates to the base toolBarLeft(int, boolean, listener), not to the boolean overload
        // above.
        toolBarLeft(iconId, isShow, click);
    }


    /**
     * finish掉
     */
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void reLoad() {
        mWebView.reload();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK selects the tab at position 3.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mBar.selectTabAtPosition(3);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page every time the activity comes back to the foreground, including
        // the first resume after creation.
        mAgentWeb.getWebCreator().getWebView().reload();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before teardown, so a dialog left by a page that never finished loading does
        // not outlive the activity.
        Dialog2Util.newInstance().dismissProgressDialog();
        super.onDestroy();

    }

    @Override
    public void downView(String downLoadUrl) {
        // Confirming only creates a DownLoadUtils with the download URL and the file name
        // "zhihui.apk".
        UIhelper.dialogDoubleY(mContext, "有新版本,是否更新?", (dialog, which) -> {
            new DownLoadUtils(mContext, downLoadUrl, "zhihui.apk");
        });
    }


}
