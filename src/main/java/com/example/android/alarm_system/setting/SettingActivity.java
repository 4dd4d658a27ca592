/*
 * Shows the settings screen as five list rows and handles taps on them. A tap on the version row
 * asks the presenter, which calls back downView with a download URL. downView opens a progress
 * dialog and starts DownUtil with this activity as the listener. The listener callbacks update
 * that dialog, and on success they pass the file to the presenter for installing. Logout
 * overwrites the stored userId, opens the login screen, and closes WebActivity and this screen.
 */
package com.example.android.alarm_system.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.UIhelper;
import com.example.android.alarm_system.utils.CommonUtil;
import com.example.android.alarm_system.utils.ConstantsUtil;
import com.example.android.alarm_system.utils.DownUtil;
import com.example.android.alarm_system.web.WebActivity;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;

public class SettingActivity extends BaseActivity<SettingActivityPresenter> implements SettingActivityContract.View, DownUtil.OnDownLoadListener {
    @BindView(R.id.setting_we)
    View weView;
    @BindView(R.id.setting_version)
    View versionView;
    @BindView(R.id.setting_help)
    View helpView;
    @BindView(R.id.setting_change_pwd)
    View pwdView;
    @BindView(R.id.setting_out)
    View outView;
    /**
     * Created only in onDownLoadStart. onDownLoading and onDownLoadSucc use it without a null
     * check, so those callbacks must come after downView has started the download.
     */
    private ProgressDialog dialog;
    @Override
    protected int setlayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("设置");
        toolBarLeftShow(true,null);
        // A res of -1 keeps the row's own background. A null message leaves the row's message text
        // as the layout set it.
        itemStyle(weView,"关于我们","示例公司",-1);
        itemStyle(versionView,"当前版本",CommonUtil.getVersionName(mContext),R.drawable.bg_white_padding);
        itemStyle(helpView,"帮助与反馈",null,R.drawable.bg_white_padding);
        itemStyle(pwdView,"修改密码","**********",-1);
        itemStyle(outView,"退出登录",null,R.drawable.bg_white_padding);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick({R.id.setting_we, R.id.setting_version, R.id.setting_help, R.id.setting_change_pwd, R.id.setting_out})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the setting_we row does nothing.
            case R.id.setting_we:
                break;
            case R.id.setting_version:
                // The presenter supplies the URL later by calling downView.
                mPresenter.down();
                break;
            case R.id.setting_help:
                UIhelper.gotoWebActivity(mContext, ConstantsUtil.FEED_BACK_URL);
                break;
            case R.id.setting_change_pwd:
                UIhelper.gotoRegisterActivity(mContext,"修改密码",2);
                break;
            case R.id.setting_out:
                // The logout steps run only from the confirm button's callback. Dismissing the
                // dialog any other way leaves the user signed in.
                UIhelper.dialogDoubleY(mContext, "确定退出吗?", (dialog, which) -> {
                    RxSPTool.putString(mContext, "userId", "");
                    UIhelper.gotoLoginActivity(mContext);
                    // Closes any open WebActivity as well as this screen, so the back button
                    // cannot return to signed-in pages.
                    RxActivityTool.finishActivity(WebActivity.class);
                    finish();
                });
                break;
        }
    }
    private void itemStyle(View v,String title,String msg,int res){
        TextView tvTitle = v.findViewById(R.id.item_list_item_tv_title);
        tvTitle.setText(title);
        // A null or empty message skips the lookup of the message TextView entirely.
        if(!TextUtils.isEmpty(msg)){
            TextView txtMsg = v.findViewById(R.id.item_list_item_tv_msg);
            txtMsg.setText(msg);
        }
        // -1 means the caller wants no background change, so the drawable lookup is skipped.
        if(res==-1)return;
        v.setBackground(ContextCompat.getDrawable(mContext, res));
    }

    /**
     * Builds a horizontal bar from 0 to 100 that the user cannot cancel by tapping or pressing
     * back. Only the success or failure callback closes it.
     */
    public void onDownLoadStart() {
        dialog = new ProgressDialog(this);
        dialog.setTitle("下载中..");
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onDownLoading(int progress) {
        // Progress is shown against setMax(100), so the listener is expected to report a
        // percentage such as 42.
        dialog.setProgress(progress);
    }

    @Override
    public void onDownLoadSucc(File apkfile) {
        dialog.dismiss();
        mPresenter.installApk(apkfile);
    }

    @Override
    public void onDownLoadFail(String e) {
        if(dialog!=null)
            dialog.dismiss();
        // The error text from the listener is shown to the user as given.
        RxToast.error(e);
    }

    @Override
    public void downView(String url) {
        // The dialog has to exist before the download starts, because the progress callbacks write
        // to it.
        onDownLoadStart();
        // The download always uses this fixed file name, so a new download takes the place of the
        // previous one.
        DownUtil.downFile(url,"zhihui.apk",this);
    }
}
