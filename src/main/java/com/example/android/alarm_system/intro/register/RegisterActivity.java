/*
 * Phone-verification step: the user enters a phone number, requests a code, and submits the phone
 * with that code. The presenter does the validation and network calls. While its timer runs, the
 * presenter drives the code button through countDownStart, countDownChange and countDownFinish. On
 * a verified code it opens the password screen, passing on the type read here. As a TextWatcher on
 * the phone field, this class turns the code button blue only when the field is non-empty and no
 * countdown is running.
 */
package com.example.android.alarm_system.intro.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;

public class RegisterActivity extends BaseActivity<RegisterActivityPresenter> implements RegisterActivityContract.View, TextWatcher {
    @BindView(R.id.register_et_user)
    EditText etPhone;
    @BindView(R.id.register_et_code)
    EditText etCode;
    @BindView(R.id.register_btn_code)
    Button btnCode;
    @BindView(R.id.register_tv_login_pwd)
    TextView tvLogin;
    private int type;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Title and type both come from the caller's intent. Type defaults to 0, and types 2 and 3
        // hide the link back to login.
        toolBarTitle(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 0);
        if (type == 2||type==3){
            tvLogin.setVisibility(View.GONE);
        }
        etPhone.addTextChangedListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }
    @OnClick({R.id.register_btn_code, R.id.register_btn, R.id.register_tv_login_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn_code:
                // The phone is trimmed before the presenter checks it, so surrounding spaces do
                // not fail validation.
                mPresenter.sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.register_btn:
                // Type is passed through to the presenter, which forwards it to the password
                // screen once the code is accepted.
                mPresenter.register(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), type);
                break;
            case R.id.register_tv_login_pwd:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Making the button unclickable blocks repeat requests and also tells afterTextChanged to keep
     * it gray during the countdown. With the presenter's 60000 ms timer, startInt is 60.
     */
    @Override
    public void countDownStart(int startInt) {
        //开始倒计时的回调
        btnCode.setClickable(false);
        btnCode.setBackgroundResource(R.drawable.bg_btn_gray);
        btnCode.setText(String.format("%d秒后获取验证码", startInt));
    }

    @Override
    public void countDownChange(int changeInt) {
        //倒计时更改
        btnCode.setText(String.format("%d秒后获取验证码", changeInt));
    }

    /**
     * Restores the button, picking gray or blue by whether the phone field is empty at that
     * moment, which matches what afterTextChanged would choose.
     */
    @Override
    public void countDownFinish() {
        //倒计时结束
        btnCode.setClickable(true);
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            btnCode.setBackgroundResource(R.drawable.bg_btn_gray);
        } else {
            btnCode.setBackgroundResource(R.drawable.bg_btn_blue);
        }
        btnCode.setText("获取验证码");
    }

    @Override
    public void finishActivity() {
        // Does nothing beyond closing the screen; the presenter in this document opens the
        // password screen without calling it.
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit of the phone field only, since the watcher is attached to etPhone
     * alone in initView.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String s1 = s.toString();
        if (TextUtils.isEmpty(s1)) {
            btnCode.setBackgroundResource(R.drawable.bg_btn_gray);
        } else {
            // Blue only when the button is clickable, so typing during a countdown leaves it gray
            // until countDownFinish.
            if ((!TextUtils.isEmpty(s1)) && btnCode.isClickable()) {
                btnCode.setBackgroundResource(R.drawable.bg_btn_blue);
            }
        }
    }
}
