/*
 * Drives a WebView-based screen: it decides which page URLs the app handles natively instead of
 * loading, sets the toolbar, status bar colour and bottom bar after each page finishes, and
 * injects a script that copies the user id into the page's localStorage. interceptUrl and
 * handleKeyEvent run on navigation and back presses, while onPageFinish runs after each load and
 * feeds toolbarChange, which reads page data through getJson and changeCollection. The fields
 * isFirst, alarmid and identifier are shared state: toolbarChange and changeCollection write them,
 * and checkUrlAndEvent reads them on later navigations. isUpdateApk and the follow requests run
 * asynchronously through Retrofit and report back to the view.
 */
package com.example.android.alarm_system.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.example.android.alarm_system.App;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseCallBack;
import com.example.android.alarm_system.code.mcode.ScanerCodeActivity;
import com.example.android.alarm_system.common.RetrofitHelper;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.common.UserApi;
import com.example.android.alarm_system.utils.CommonUtil;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WebActivityPresenter extends WebActivityContract.Presenter {

    /**
     * Starts true; set to false when a rate.html or rateadd.html page finishes loading, and reset
     * to true at the start of every onPageFinish, so it is false only between finishing a rating
     * page and the next page finish.
     */
    private boolean isFirst = true; // 解决 评价返回进入评价入口
    private String identifier = "";
    private String alarmid = "";
    private int state = -1; // 1-关注，2-取消关注

    /**
     * 是否拦截url
     *
     * @param web    web
     * @param objUrl url
     * @param flag   原结果 可以拦截也可已重写
     * @return true 拦截
     */
    @Override
    public boolean interceptUrl(WebView web, Object objUrl, boolean flag) {
        // A plain URL string and, from API 21, a WebResourceRequest are both reduced to the URL
        // text so the same rules apply to either form.
        if (objUrl instanceof String) {
            return checkUrlAndEvent((String) objUrl, flag, web);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (objUrl instanceof WebResourceRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = ((WebResourceRequest) objUrl).getUrl().toString();
                return checkUrlAndEvent(url, flag, web);
            }
        }
        // Any other object, or a request on an older platform, keeps the caller's original
        // decision.
        return flag;
    }

    private boolean checkUrlAndEvent(String url, boolean flag, WebView view) {
        if (url.contains("mine/my.html")) {
            UIhelper.gotoMineActivity(mContext);
            return true;
        } else if (url.equals("search://")) {
            UIhelper.gotoSearchActivity(mContext);
            return true;
        } else if (url.contains("buy://")) {
            return true;
        } else if (url.contains("rate.html") && !isFirst) {
            view.goBack();
            return true;
        } else if (url.contains("index://")) {
            // Closes this screen and also any open ScanerCodeActivity.
            mView.finishActivity();
            RxActivityTool.finishActivity(ScanerCodeActivity.class);
            return true;
        } else if (url.contains("watch://")) {
            // Uses the ids stored by the last changeCollection call; both are empty strings if no
            // report page has loaded yet.
            UIhelper.gotoVideoListActivity(mContext, alarmid, identifier);
            return true;
        }
        return flag;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event, WebView mWebview) {
        // Only a back press with history is handled here; in every other case false leaves the key
        // to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview != null && mWebview.canGoBack()) {
            // On the four main pages back is left to the activity even when history exists.
            if (isMainHtml(mWebview.getUrl())) {
                return false;
            }
            mWebview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinish(WebView view, String url) {
        isFirst = true; // 每次页面加载完成都重置评价页标记
        // The bottom bar shows only on the four main pages.
        mView.bottomBarIsShow(isMainHtml(url) ? View.VISIBLE : View.GONE);
        // Runs after the isFirst reset so that a rating page can clear the flag again for this
        // load.
        toolbarChange(url);
        // Re-injected on every finished page with no callback; evaluateJs may still ask the view
        // to reload.
        callJs(view, getJs(), null);
    }

    private void toolbarChange(String url) {
        // Reset to the primary colour first so a colour set by a report page does not carry over;
        // the report branches override it afterwards.
        mView.statusbarColor(R.color.colorPrimary);
        // Main pages are tested before every other pattern, so a URL matching both a main page and
        // a later pattern takes the main-page layout.
        if (isMainHtml(url)) {
            mView.toolBarLeft(false, false);
            // 得到页面返回的网址 判断所在页面
            if (url.contains("index.html")) {
                mView.setToolBarTitle("示例安防平台");
                mView.toolBarLeftIcon(R.drawable.ic_find, true, v -> UIhelper.gotoSearchActivity(mContext));
                mView.toolBarRight(v -> UIhelper.gotoScanerCodeActivity(mContext), "添加设备", R.drawable.ic_scanning);
                // The early return skips the final toolBarLeft call, which was already made above.
                return;
            } else if (url.contains("map.html")) {
                mView.setToolBarTitle("地图");
                mView.toolBarRight(null, null, -1);
            }
            if (url.contains("new.html")) {
                mView.setToolBarTitle("发现");
                mView.toolBarRight(null, null, -1);
            }
            if (url.contains("map.html")) {
                mView.setToolBarTitle("地图");
                mView.toolBarRight(null, null, -1);
            }
            if (url.contains("mine.html")) {
                mView.setToolBarTitle("个人中心");
                mView.toolBarRight(v -> UIhelper.gotoSettingActivity(mContext), "", R.drawable.ic_setting);
            }
            mView.toolBarLeft(false, false);
        } else if (url.contains("dist/my.html")) {
            mView.setToolBarTitle("设备管理");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("report.html")) {
            changeCollection(url, "2");
            mView.statusbarColor(R.color.colorGreen);
        } else if (url.contains("reporton.html")) {
            changeCollection(url, "3");
        } else if (url.contains("news.html")) {
            changeCollection(url, null);
        } else if (url.contains("buyready.html")) {
            mView.setToolBarTitle("设备管理");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("collect.html")) {
            mView.setToolBarTitle("我的收藏");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("history.html")) {
            mView.setToolBarTitle("历史报警");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("message.html")) {
            mView.setToolBarTitle("我的消息");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("help.html")) {
            mView.setToolBarTitle("帮助与反馈");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("product.html")) {
            changeCollection(url, null);
        } else if (url.contains("reportun")) {
            changeCollection(url, "1");
            mView.statusbarColor(R.color.colorRad);
        } else if (url.contains("rate.html")) { // 评论页面
            mView.setToolBarTitle("设备评价");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
            // Marks that a rating page has loaded so that a following rate.html navigation becomes
            // a back step.
            isFirst = false;
        } else if (url.contains("rateadd.html")) { // 评论内容页面
            mView.setToolBarTitle("评价");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
            isFirst = false;
        } else if (url.contains("maintenance.html")) { // 维保页面
            mView.setToolBarTitle("维保信息");
            mView.toolBarLeft(true, true);
            mView.toolBarRight(null, null, -1);
        } else if (url.contains("reportwn.html")) {
            changeCollection(url, "4");
            mView.statusbarColor(R.color.colorOrange);
        }
    }

    /**
     * 要加载的页面都加入此方法判断
     *
     * @param url .
     * @return 是否为main页面
     */
    private boolean isMainHtml(String url) {
        // Plain substring tests: "news.html" does not contain "new.html" and "mine/my.html" does
        // not contain "mine.html", so those stay non-main pages.
        return url.contains("index.html") || url.contains("map.html") || url.contains("new.html") || url.contains("mine.html");

    }

    /**
     * 调用js
     */
    private void callJs(WebView webView, String javaScript, ValueCallback<String> callback) {
        // evaluateJavascript exists from API 19; older versions run the javascript: URL through
        // loadUrl, where the callback is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJs(webView, javaScript, callback);
        } else {
            loadJs(webView, javaScript);
        }
    }

    /**
     * Android 4.4 以后加载
     */
    private void evaluateJs(WebView webView, String javaScript, ValueCallback<String> callback) {
        webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Each evaluation result asks the view to reload when App.reLoadCount equals 1,
                // before any caller callback runs.
                if (App.reLoadCount == 1) {
                    mView.reLoad();
                }
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    /**
     * Android 4.4 之前加载
     */
    private void loadJs(WebView webView, String javaScript) {
        webView.loadUrl(javaScript);
    }

    private JSONObject getJson(String url) {
        JSONObject object = null;
        // Takes the text after the last '=' as URL-encoded JSON. Example:
        // "report.html?data=%7B%22title%22%3A%22A%22%7D" splits into two parts and the last
        // decodes to {"title":"A"}. Returns null if there is no '=' or the text is not valid JSON.
        String[] split = url.split("=");
        if (split.length <= 1) return null;
        try {
            object = new JSONObject(URLDecoder.decode(split[split.length - 1], "utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 关注
     *
     * @param url 页面地址
     */
    private void collection(String url, HashMap<String, String> map, View view) {
        // Sends the map as the request body; on code 0 marks the page followed (state 1) and
        // switches the icon, otherwise shows the server's msg. Read and parse errors are only
        // logged.
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .userCollection(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 0) {
                                state = 1;
                                mView.collectionPageStyle(url, view, R.drawable.ic_collect_y);
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param url 页面地址
     */
    private void delCollection(String url, HashMap<String, String> map, View view) {
        // The mirror of collection: state becomes 2 only on code 0.
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .delUserCollection(CommonUtil.getBody(map))
                .enqueue(new BaseCallBack<ResponseBody>(mContext) {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 0) {
                                state = 2;
                                mView.collectionPageStyle(url, view, R.drawable.ic_collect_n);
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更改 关注事件
     */
    private void changeCollection(String url, String identifier) {
        // json may be null, for example when the URL has no '='.
        JSONObject json = getJson(url);
        String title = CommonUtil.getStringJson(json, "title");
        mView.setToolBarTitle(title);
        mView.toolBarLeft(true, true);
        // The parameter shadows the field: a non-empty code is copied into this.identifier along
        // with the page id, and the button lambda reads the alarmid field when tapped, so a later
        // report page changes the id it sends.
        if (!TextUtils.isEmpty(identifier)) {
            alarmid = CommonUtil.getStringJson(json, "id");
            this.identifier = identifier;
            mView.toolBarRight(v -> UIhelper.gotoScanerCodeActivity(mContext, alarmid, identifier), "添加监控", R.drawable.ic_scanning);
        } else {
            // Without a code, alarmid and identifier keep the values from the last report page,
            // since they are only written in the branch above.
            mView.toolBarRight(null, null, -1);
        }
    }

    @Override
    public void isUpdateApk() {
        RetrofitHelper.getRetrofit()
                .create(UserApi.class)
                .getAndroidAPK()
                .enqueue(new BaseCallBack<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getInt("code") == 0) {
                                JSONObject entity = jsonObject.getJSONObject("Entity");
                                // The "name" value is compared as an int with the installed
                                // version code. Example: name 12 against version code 10 shows the
                                // download view with the fileapk address; 10 or less does nothing.
                                int intJson = CommonUtil.getIntJson(entity, "name");
                                if (intJson > CommonUtil.getVersionCode(mContext)) {
                                    mView.downView(entity.getString("fileapk"));
                                }
                            } else {
                                RxToast.error(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取暴露js接口-唯一标识码
     */
    private String getJs() {
        // The javascript: prefix is needed by loadUrl and reads as a plain label under
        // evaluateJavascript; the script expects an object named Android with getUserId() on the
        // page's window and stores its result in localStorage.id.
        return "javascript:(function " +
                "(){" +
                "var localStorage = window.localStorage;" +
                " localStorage.id = window.Android.getUserId()})()";
    }
}
