/*
 * Shows one classification's devices in a list with a select-all radio, a total label and a pay
 * button. newInstance stores the title and classification in the arguments, and onCreate reads the
 * classification back. initViewAndEvent passes it, with the RecyclerView, to the presenter, which
 * owns the row list and the adapter. The activity feeds data in through setShare. The presenter
 * calls back into allMoneyAndRadioStyle to refresh the totals, and the pay button sends the label
 * text to payMoney.
 */
package com.example.android.alarm_system.mine.device.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseFragment;
import com.example.android.alarm_system.mine.device.DeviceModel;

public class DeviceFragment extends BaseFragment<DeviceFragmentPresenter> implements DeviceFragmentContract.View{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String title;
    private int classification;

    @BindView(R.id.device_fragment_rv)
    RecyclerView mRecyc;
    @BindView(R.id.device_fragment_btn)
    Button mBtn;
    @BindView(R.id.device_fragment_radio)
    RadioButton mRadio;
    @BindView(R.id.device_fragment_tv)
    TextView tvMoney;

    /**
     * classification is the device type this page lists; the activity passes 1, 2 and 3.
     */
    public static DeviceFragment newInstance(String title, int classification) {
        // The values go into the arguments bundle rather than fields, so they are restored when
        // the system recreates the fragment.
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putInt(ARG_PARAM2, classification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, which the fragment lifecycle runs before the view is created, so
        // classification is set by the time initViewAndEvent binds the presenter.
        classification = getArguments().getInt(ARG_PARAM2);
        Log.v("提示 title",getArguments().getString(ARG_PARAM1));


    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initViewAndEvent(@Nullable Bundle savedInstanceState) {


        mPresenter.bindRecycleView(classification,mRecyc);
        Log.v("提示3", ""+getArguments().getInt(ARG_PARAM2));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
        Log.v("提示4", ""+mPresenter);
    }

    @OnClick({R.id.constraint,R.id.device_fragment_btn})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.constraint:
                // A click on the constraint area flips the header radio, then applies the new
                // state to every row.
                mRadio.setChecked(!mRadio.isChecked());
                mPresenter.all(mRadio.isChecked());
                break;

            case R.id.device_fragment_btn:

                // The button is disabled for one second around the pay call, so repeated taps do
                // not start several payments.
                mBtn.setClickable(false);
                mPresenter.payMoney(tvMoney.getText().toString().trim());

                new Handler().postDelayed(() -> mBtn.setClickable(true),1000);

                break;

        }
    }


    @Override
    public void viewStyle() {
            mBtn.setClickable(true);
    }

    @Override
    public void allMoneyAndRadioStyle(String money,int count, boolean select) {
        // Example: count 2 and money "18.00" give "(已选2项，合计¥18.00)", the same text payMoney later
        // parses.
        tvMoney.setText(String.format("(已选%d项，合计¥%s)",count,money ));
        mRadio.setChecked(select);
    }


    /**
     * The presenter's adapter must already exist through bindRecycleView, because setData notifies
     * it.
     */
    public void setShare(DeviceModel data) {
        mPresenter.setData(data);
    }
}
