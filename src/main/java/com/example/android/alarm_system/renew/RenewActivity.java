/*
 * Renewal screen that lists the user's devices near or past expiry, with per-row and select-all
 * ticking, a running count and total, and a pay button. Clicks go to the presenter, which owns the
 * list and reports back through setSelectNum and selectAllStyle.
 */
package com.example.android.alarm_system.renew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;

public class RenewActivity extends BaseActivity<RenewActivityPresenter> implements RenewActivityContract.View {

    @BindView(R.id.renew_rv)
    RecyclerView mRv;
    @BindView(R.id.renew_radio)
    RadioButton mRadio;
    @BindView(R.id.renew_tv)
    TextView mTv;
    /**
     * Last total reported by setSelectNum; it stays 0 until something is ticked, and pay rejects
     * 0.
     */
    private int payMoney;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mPresenter.bindRecyclerView(mRv);
        toolBarTitle("续费");
    }

    @Override
    protected  void onResume(){
        super.onResume();
        // Reloads on every resume; the presenter clears its list first, so rows are replaced, not
        // appended.
        mPresenter.getData();
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_renew;
    }

    @OnClick({R.id.renew_btn,R.id.constraint})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.renew_btn:
                mPresenter.pay(payMoney);
                break;
            case R.id.constraint:
                // The radio is flipped here first because the presenter reads the new state to
                // tick or clear every row.
                mRadio.setChecked(!mRadio.isChecked());
                mPresenter.selectAll(mRadio.isChecked());
                break;
        }
    }

    @Override
    public void setSelectNum(int number, int money) {
        // Cached so the pay button sends exactly the total shown in the text.
        payMoney = money;
        mTv.setText(String.format("已选%d项,合计\u00a5%d",number,money));
    }

    @Override
    public void selectAllStyle(boolean isAll) {
        mRadio.setChecked(isAll);
    }
}
