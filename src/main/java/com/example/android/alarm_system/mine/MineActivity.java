/*
 * Profile screen that shows avatar, nickname, gender, birth date and signature as five rows
 * sharing one item layout, and turns row taps into edit dialogs or an image picker. Each edit goes
 * to the presenter, which posts it and calls viewChange on success. viewChange reloads through
 * initData, whose result comes back in viewStyle to refill the rows. Picker results reach the
 * presenter through onActivityResult. Each row's child views are looked up on its first fill and
 * cached in the fields below.
 */
package com.example.android.alarm_system.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.common.UIhelper;

//个人信息页面
public class MineActivity extends BaseActivity<MineActivityPresenter> implements MineActivityContract.View {

    @BindView(R.id.mine_head)
    View headView;
    @BindView(R.id.mine_name)
    View nameView;
    @BindView(R.id.mine_sex)
    View sexView;
    @BindView(R.id.mine_date)
    View dateView;
    @BindView(R.id.mine_s)
    View signView;

    /**
     * Cached children of the row views, each null until the matching itemStyle method first runs.
     */
    private TextView tvHead;
    private ImageView ivHead;
    private TextView tvHeadTitle;

    private TextView tvName;
    private TextView tvNameTitle;


    private TextView tvSex;

    private TextView tvDate;

    private TextView tvSign;

    /**
     * Gender labels indexed by the numeric gender code: 0 unknown, 1 male, 2 female. viewStyle and
     * the gender dialog both rely on this order.
     */
    private String[] sex={"未知","男","女"};
    /**
     * Index preselected in the gender dialog; it starts at 0 and viewStyle sets it to the loaded
     * gender.
     */
    private int defaultSex=0;

    @Override
    protected void initView(@Nullable Bundle bundle) {
        toolBarTitle("个人信息");

        //初始化信息
        mPresenter.initData();

    }


    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick({R.id.mine_head, R.id.mine_name, R.id.mine_sex,R.id.mine_date,R.id.mine_s})
    public void onClick(View view) {
        switch (view.getId()) {
            // The chosen image does not come back here; it returns through onActivityResult to the
            // presenter.
            case R.id.mine_head:
                //更换头像
                mPresenter.picAndCamera();
                break;
            // The dialog is prefilled from the row's shown name, empty until a profile has loaded.
            case R.id.mine_name:
                //更换昵称

                UIhelper.dialogEdit(
                        mContext,
                        "昵称",
                        getTextView(nameView).getText().toString(),
                        "请输入昵称",
                        (dialog, which, input) -> {

                            mPresenter.changeNick(input);
                        });
                break;
            case R.id.mine_sex:
                //更换性别
                UIhelper.dialogSingle(
                        mContext,
                        "请选择性别",
                        sex,
                        defaultSex,
                        (dialog, which, input) -> {
                            // The dialog gets the labels and defaultSex, and its int result is
                            // sent on unchanged as the new gender code.
                            mPresenter.changeSex(input);

                        });
                break;
            case R.id.mine_date:
                //日期选择
               UIhelper.dialogDate(mContext,(year, monthOfYear, dayOfMonth) -> {


                   // Pads month and day to two digits, so month 3 and day 7 become "03" and "07";
                   // values of 10 and above are kept as they are.
                   String month = monthOfYear<10?"0"+monthOfYear:monthOfYear+"";
                   String day = dayOfMonth<10?"0"+dayOfMonth:dayOfMonth+"";

                   mPresenter.changeDate(year+"/"+month+"/"+day);
                });


                break;
            // Prefilled from the row's shown signature, empty until a profile has loaded.
            case R.id.mine_s:
                //个性签名
                UIhelper.dialogEdit(
                        mContext,
                        "个性签名",
                        getTextView(signView).getText().toString(),
                        "请输入签名",
                        (dialog, which, input) -> {
                            mPresenter.changeSign(input);
                        });
                break;
        }

    }

    //个人区域初始化
    private void itemStyleHead(String title,Object path){
        // The first call finds and caches the row's children, sets the fixed title and makes the
        // image visible. Later calls only refresh the text and the image.
        if (tvHead==null){
            tvHead = getTextView(headView);
        }
        tvHead.setText(title);
        if (tvHeadTitle==null){
            tvHeadTitle = getTextViewTitle(headView);
            tvHeadTitle.setText("头像");
        }

        if (ivHead==null){
            ivHead = getImageView(headView);
            ivHead.setVisibility(View.VISIBLE);
        }




        // A null path leaves the image untouched; otherwise Glide loads it center-cropped, with
        // ic_head as placeholder.
        if (path!=null){
            RequestOptions requestOptions = RequestOptions.centerCropTransform().placeholder(R.drawable.ic_head);
            Glide.with(mContext).load(path).apply(requestOptions).into(ivHead);
        }
    }
    private void itemStyleName(String name){
        if (tvName==null){
            tvName = getTextView(nameView);
        }
        tvName.setText(name);
        if (tvNameTitle==null){
            tvNameTitle = getTextViewTitle(nameView);
            tvNameTitle.setText("昵称");
        }
    }
    private void itemStyleSex(String title){
        // The title is set only once, when the text view is first cached.
        if (tvSex==null){
            tvSex = getTextView(sexView);
            getTextViewTitle(sexView).setText("性别");
        }
        tvSex.setText(title);

    }
    private void itemStyleDate(String date){
        if (tvDate==null){
            tvDate = getTextView(dateView);
            getTextViewTitle(dateView).setText("出生年月");
        }
        tvDate.setText(date);
    }
    private void itemStyleSign(String sign){
        if (tvSign==null){
            tvSign = getTextView(signView);
            getTextViewTitle(signView).setText("个性签名");
        }
        tvSign.setText(sign);
    }




    //各个子项的控件处理
    private TextView getTextView(View viewItem){
        // Every row uses the same item layout, so these helpers find the message, image and title
        // children by shared ids inside the given row.
        return viewItem.findViewById(R.id.item_list_item2_tv_msg);

    }
    private ImageView getImageView(View viewItem){
        return viewItem.findViewById(R.id.item_list_item2_iv);
    }
    private TextView getTextViewTitle(View viewItem){
        return viewItem.findViewById(R.id.item_list_item2_tv_title);
    }


    @Override
    public void viewStyle(String avatarUrl,String name, int sex,String date,String sign) {
        itemStyleHead("头像",avatarUrl);
        // An empty name and the literal text "null" both show as a blank row.
        itemStyleName(TextUtils.isEmpty(name)||name.equals("null")?"":name);
        // sex must be 0, 1 or 2 here, since it indexes the three labels.
        itemStyleSex(this.sex[sex]);
        //日期和签名要判断下，默认是空字符串变成了null字符串
        itemStyleDate(TextUtils.isEmpty(date)||date.equals("null") ? "": date);

        itemStyleSign(TextUtils.isEmpty(sign)||sign.equals("null")?"":sign);

        // Stored last so that the next gender dialog opens on the loaded value.
        defaultSex=sex;
    }

    @Override
    public void viewChange() {
        // After any successful change, the whole profile is fetched again rather than one row
        // being patched.
        mPresenter.initData();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter checks the request and result codes itself.
        mPresenter.activityResult(requestCode,resultCode,data);
    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_mine;
    }
}
