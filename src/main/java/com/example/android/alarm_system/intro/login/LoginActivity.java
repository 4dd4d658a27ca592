/*
 * Login screen: phone and password go to the presenter, the side links open registration, password
 * recovery or WeChat login, and a muted looping video plays behind a full-screen splash image
 * until rendering starts. The presenter owns the video and the request and reports back through
 * hints, onFinish, theme and finishActivity.
 */
package com.example.android.alarm_system.intro.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.App;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.intro.register.RegisterActivity;
import com.example.android.alarm_system.setting.SettingActivity;
import com.example.android.alarm_system.utils.wxpay.WxUtils;
import com.example.android.alarm_system.web.WebActivity;
import com.jaeger.library.StatusBarUtil;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;

public class LoginActivity extends BaseActivity<LoginActivityPresenter> implements LoginActivityContract.View {
    @BindView(R.id.login_et_user)
    EditText etUser;
    @BindView(R.id.login_et_pwd)
    EditText etPwd;
    @BindView(R.id.login_btn)
    Button btnLogin;
    @BindView(R.id.login_sv)
    SurfaceView mSv;
    private ImageView ivTheme;


    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 50, null);
        loginTheme();
        // The presenter only registers for surface callbacks here; the video starts once the
        // surface actually exists.
        mPresenter.bindSurfaceView(mSv);
        App.reLoadCount = 0;
    }

    @OnClick({R.id.login_tv_forget_pwd, R.id.login_btn, R.id.login_tv_reg, R.id.login_tv_weChat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_forget_pwd:
                // The register screen is reused with mode 1 for a forgotten password and mode 0
                // for sign-up.
                UIhelper.gotoRegisterActivity(mContext, "忘记密码", 1);
                break;
            case R.id.login_btn:
                // The button stays unclickable until the presenter calls onFinish, either after a
                // failed local check or when the request completes, which blocks duplicate
                // submissions.
                btnLogin.setClickable(false);
                mPresenter.phoneLogin(etUser.getText().toString().trim(), etPwd.getText().toString().trim());
                break;
            case R.id.login_tv_reg:
                UIhelper.gotoRegisterActivity(mContext, "注册", 0);
                break;
            case R.id.login_tv_weChat:
                WxUtils.weChatLogin();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any non-empty stored user id counts as logged in, so returning to this screen after
        // login goes straight to the web screen.
        if (!TextUtils.isEmpty(RxSPTool.getString(mContext, "userId"))) {
            UIhelper.gotoWebActivity(mContext);
            finish();
        }
    }

    @Override
    public void phoneHint(String hint) {
        UIhelper.dialogSingleHint(mContext, hint);
    }

    @Override
    public void pwdHint(String hint) {
        UIhelper.dialogSingleHint(mContext, hint);

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onFinish() {
        btnLogin.setClickable(true);
    }

    @Override
    public void theme() {
        // Called by the presenter when video rendering starts, uncovering the video beneath the
        // splash image.
        ivTheme.setVisibility(View.GONE);
    }

    public void loginTheme() {
        // The splash image is added over the whole decor view, on top of the layout, so it hides
        // the video surface until theme() removes it.
        ivTheme = new ImageView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ivTheme.setLayoutParams(lp);
        ivTheme.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_splash));
        FrameLayout mDecorView = (FrameLayout) getWindow().getDecorView();
        mDecorView.addView(ivTheme);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String phone = intent.getStringExtra("phone");
            String pwd = intent.getStringExtra("pwd");
            // Extras are trimmed and applied only when non-empty, so a missing extra keeps
            // whatever is already typed.
            if (!TextUtils.isEmpty(phone))
                etUser.setText(phone.trim());
            if (!TextUtils.isEmpty(pwd))
                etPwd.setText(pwd.trim());
        }
        // Finishes any open register, web and setting screens, whichever one sent the user back
        // here.
        RxActivityTool.finishActivity(RegisterActivity.class);
        RxActivityTool.finishActivity(WebActivity.class);
        RxActivityTool.finishActivity(SettingActivity.class);

    }

}
