/*
 * Screen for activating a scanned device. It shows a Baidu map and the current location, plus the
 * device details, a user-chosen type and a remark. The presenter is attached in initPresenter and
 * fills the location and device text through the View callbacks. The activate button sends the
 * screen's text together with the intent extras to bindDevice. finishActivity closes both this
 * screen and the scanner.
 */
package com.example.android.alarm_system.code.activate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.example.android.alarm_system.R;
import com.example.android.alarm_system.base.BaseActivity;
import com.example.android.alarm_system.code.mcode.ScanerCodeActivity;
import com.example.android.alarm_system.common.UIhelper;
import com.vondear.rxtool.RxActivityTool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivateDeviceActivity extends BaseActivity<ActivateDeviceActivityPresenter> implements
        ActivateDeviceActivityContract.View {
    @BindView(R.id.activate_device_btn_location)
    Button btnLocation;
    @BindView(R.id.activate_device_btn_active)
    Button btnActive;
    @BindView(R.id.activate_device_tv_type)
    TextView tvType;
    @BindView(R.id.activate_device_tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.activate_device_tv_num)
    TextView tvNum;
    @BindView(R.id.activate_device_tv_time)
    TextView tvTime;
    @BindView(R.id.activate_device_tv_time2)
    TextView tvTime2;
    @BindView(R.id.activate_device_tv_location)
    TextView tvLocation;
    @BindView(R.id.activate_device_ed_remark)
    EditText edRemark;
    @BindView(R.id.activate_device_tv_type2)
    TextView tvType2;
    @BindView(R.id.mmap)
    MapView mapView;

    private String uid;

    @Override
    protected int setlayoutResID() {
        return R.layout.activity_activate_device;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        toolBarTitle("扫码");
        // The map is handed to the presenter before location starts; the presenter later reports
        // back through setLocation.
        mPresenter.initLocation(mapView);
        mPresenter.startLocation();
        uid = getIntent().getStringExtra("uid");
        // This shows the time the screen opened, not the time of activation.
        tvTime2.setText(time());
        // When a uid extra is present, the type is fixed to the monitoring-device label and the
        // type picker is disabled.
        if (!TextUtils.isEmpty(uid)) {
            tvTypeName.setText("监控设备");
            tvType2.setEnabled(false);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @OnClick({R.id.activate_device_btn_location, R.id.activate_device_btn_active,
            R.id.activate_device_tv_type2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activate_device_btn_location:
                mPresenter.reloadLocation();
                break;
            case R.id.activate_device_btn_active:
                String remark = edRemark.getText().toString();
                String location = tvLocation.getText().toString();
                String type = tvTypeName.getText().toString();
                // The arguments map in order to deviceName=remark, position=location text,
                // deviceType=type label, deviceSerial=deviceNum, validateCode=device, detpid,
                // alarmId=uid, category=type extra and identifier=father. Any extra that is absent
                // arrives as null.
                mPresenter.bindDevice(remark, location, type, getIntent().getStringExtra
                        ("deviceNum"), getIntent().getStringExtra
                        ("device"), getIntent().getStringExtra("detpid"), uid, getIntent()
                        .getStringExtra("type"), getIntent().getStringExtra("father"));
                break;
            case R.id.activate_device_tv_type2:
                final String[] data = {"油烟智能化处理系统", "监控监管报警系统", "智能厨房设备灭火系统", "自动灭火系统"};
                // The chosen label replaces tvTypeName, which is sent as the type on activation.
                // Index 0 is preselected in the dialog but is not applied until the user picks.
                UIhelper.dialogSingle(mContext, "选择设备", data, 0, (dialog, position, which) -> {
                    tvTypeName.setText(data[which]);
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu MapView needs its lifecycle forwarded from the activity's onResume, onPause and
        // onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check protects onDestroy if the views were never bound.
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public void setLocation(String s) {
        tvLocation.setText(s);
    }

    @Override
    public void setDeviceMsg(String type, String num, String time) {
        // A tab separates each label from its value.
        tvType.setText(String.format("设备类型\t%s", type));
        tvNum.setText(String.format("设备编号\t%s", num));
        tvTime.setText(String.format("安装时间\t%s", time));
    }

    @Override
    public void finishActivity() {
        // Both this screen and the scanner are finished, so going back skips the scanner.
        RxActivityTool.finishActivity(ActivateDeviceActivity.class);
        RxActivityTool.finishActivity(ScanerCodeActivity.class);
    }

    @Override
    public void showDialog() {
        // Confirming the hint closes this screen.
        UIhelper.dialogSingleHint(mContext, "此设备信息为空", () -> finish());
    }

    private String time() {
        // The current time is formatted in the default time zone with a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
