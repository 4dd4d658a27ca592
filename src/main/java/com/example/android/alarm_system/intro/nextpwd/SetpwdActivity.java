/*
 * Password-entry step reached after phone verification. It reads the "phone", "code" and "type"
 * intent extras, collects the password twice, and hands all five values to the presenter's
 * register call. On success the presenter calls back finishActivity, which chooses where to go
 * next by type. Type is kept in a field so that the click handler and finishActivity both see the
 * value read in initView.
 */
package com.example.android.alarm_system.intro.nextpwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.intro.register.RegisterActivity;
import com.vondear.rxtool.RxActivityTool;

public class SetpwdActivity extends BaseActivity<SetpwdActivityPresenter> implements SetpwdActivityContract.View {

    @BindView(R.id.setpwd_et_pwd)
    EditText etPwd;
    @BindView(R.id.setpwd_et_next_pwd)
    EditText etNextPwd;
    @BindView(R.id.setpwd_tv_login_pwd)
    TextView tvLogin;
    private int type;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_setpwd;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("设置密码");
        // A missing extra defaults to 0, which the presenter treats as plain registration; type 2
        // also hides the link to the login screen.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            tvLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick({R.id.setpwd_tv_login_pwd, R.id.setpwd_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setpwd_tv_login_pwd:
                // The login link opens the login screen and closes this one, so back does not
                // return here.
                UIhelper.gotoLoginActivity(mContext);
                finish();
                break;
            case R.id.setpwd_btn:
                // Phone and code are read from the intent again on each click rather than stored.
                // Both password fields are trimmed, so a value of only spaces counts as empty.
                mPresenter.register(getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"),
                        etPwd.getText().toString().trim(), etNextPwd.getText().toString().trim(), type);
                break;
            default:
                break;
        }
    }

    @Override
    public void finishActivity() {
        // For type 2 only the register screen is closed, so no login screen is opened. Other types
        // open login prefilled with the phone and the trimmed first password.
        if (type == 2) {
            RxActivityTool.finishActivity(RegisterActivity.class);
        } else {
            UIhelper.gotoLoginActivityPhoneAndPwd(mContext,
                    getIntent().getStringExtra("phone"), etPwd.getText().toString().trim());
        }
        finish();
    }
}
