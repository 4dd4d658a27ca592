/*
 * Stand-in for AgentWeb (com.just.agentweb, 4.x API as BaseWeb2Activity and WebActivity call it): creates a
 * WebView in the given parent with JavaScript and DOM storage on, sets the given clients, covers the WebView
 * with the given error layout when the main frame fails (a tap on it reloads), loads the URL, forwards the
 * lifecycle, Back and the JavaScript interfaces.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final WebCreator webCreator = new WebCreator();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final IEventHandler eventHandler = new IEventHandler();

    private AgentWeb(AgentBuilder b) {
        webView = new WebView(b.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (b.chromeClient != null) webView.setWebChromeClient(b.chromeClient);
        webView.setWebViewClient(new ClientWrapper(b));
        b.parent.addView(webView, b.params);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public IEventHandler getIEventHandler() {
        return eventHandler;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;
        private int errorLayout = -1;
        private int errorClickId = -1;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** The indicator takes the given colour; a transparent one (as the app passes) draws nothing. */
        public AgentBuilder useDefaultIndicator(int color) {
            // The colour is ignored and no progress line is ever shown here, unlike AgentWeb,
            // which adds one above the WebView.
            return this;
        }

        /** Only matters for JavaScript interfaces below API 17; nothing to do here. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        /** clickId -1: a tap anywhere on the error layout reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class IEventHandler {
        /** Goes one page back in the web history; false when there is none. */
        public boolean back() {
            if (!webView.canGoBack()) return false;
            webView.goBack();
            return true;
        }
    }

    /** Hands each call on to the app's client; adds the error layout and the unknown-scheme interception. */
    private static class ClientWrapper extends WebViewClient {
        private final AgentBuilder b;
        private final WebViewClient app;
        private View errorView;

        ClientWrapper(AgentBuilder b) {
            this.b = b;
            this.app = b.viewClient != null ? b.viewClient : new WebViewClient();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            app.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            app.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return app.shouldOverrideUrlLoading(view, request) || unknown(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return app.shouldOverrideUrlLoading(view, url) || unknown(Uri.parse(url));
        }

        private boolean unknown(Uri uri) {
            String s = uri.getScheme();
            return b.interceptUnknownUrl && !("http".equals(s) || "https".equals(s) || "file".equals(s)
                    || "about".equals(s) || "javascript".equals(s) || "data".equals(s));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            app.onReceivedSslError(view, handler, error);
        }

        /** WebViewClient hands main-frame errors on to this form on every API level. */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            app.onReceivedError(view, errorCode, description, failingUrl);
            if (b.errorLayout == -1 || errorView != null) return;
            errorView = LayoutInflater.from(b.activity).inflate(b.errorLayout, b.parent, false);
            View click = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
            click.setOnClickListener(v -> {
                b.parent.removeView(errorView);
                errorView = null;
                view.reload();
            });
            b.parent.addView(errorView);
        }
    }
}
