/*
 * Static helpers that open the app's screens with Intent extras and show modal AlertDialogs whose
 * choices come back through MDialogInterface or DialogInterface callbacks. Each goto method builds
 * an explicit Intent, stores its arguments under fixed string keys and starts the target, which
 * must read the same key with the matching type. Every dialog helper turns off cancelling by the
 * back key and by touches outside, so only its buttons close it. No Intent here adds
 * FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity as the context.
 */
package com.example.android.alarm_system.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.ad.AdActivity;
import com.example.android.alarm_system.code.activate.ActivateDeviceActivity;
import com.example.android.alarm_system.code.mcode.ScanerCodeActivity;
import com.example.android.alarm_system.feedback.FeedBackActivity;
import com.example.android.alarm_system.intro.login.LoginActivity;
import com.example.android.alarm_system.intro.nextpwd.SetpwdActivity;
import com.example.android.alarm_system.intro.register.RegisterActivity;
import com.example.android.alarm_system.mine.MineActivity;
import com.example.android.alarm_system.mine.device.DeviceActivity;
import com.example.android.alarm_system.renew.RenewActivity;
import com.example.android.alarm_system.search.SearchActivity;
import com.example.android.alarm_system.setting.SettingActivity;
import com.example.android.alarm_system.video.VideoActivity;
import com.example.android.alarm_system.video.mVideo.MVideoActivity;
import com.example.android.alarm_system.video.playback.PlayBackActivity;
import com.example.android.alarm_system.video.videolist.VideoListActivity;
import com.example.android.alarm_system.web.WebActivity;

import java.util.HashMap;

public class UIhelper {

    /**
     * Starts WebActivity with no extras, the same as the one-argument gotoWebActivity.
     */
    public static void gotoMainActivity(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        context.startActivity(intent);
    }

    /**
     * type is stored as an int, so the receiver reads it with getIntExtra;
     * gotoActiveDeviceActivity stores a String under a key of the same name.
     */
    public static void gotoRegisterActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    public static void gotoWebActivity(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the page address under the key "url"; the no-argument overload omits it, so
     * getStringExtra("url") returns null on that path.
     */
    public static void gotoWebActivity(Context context, String itemUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", itemUrl);
        context.startActivity(intent);
    }

    /**
     * 启动登录页面
     */
    public static void gotoLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * 启动登录页面
     */
    public static void gotoLoginActivityPhoneAndPwd(Context context,String phone,String pwd) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("pwd",pwd);
        context.startActivity(intent);
    }

    /**
     * 启动设置密码界面
     */
    public static void gotoSetpwdActivity(Context context,String phone ,String  code,int type) {
        Intent intent = new Intent(context, SetpwdActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 启动设置页面
     *
     * @param context
     */
    public static void gotoSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    public static void gotoMineActivity(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    public static void gotoFeedBackActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity context for startActivityForResult; any other Context throws
     * ClassCastException. The result returns to that activity's onActivityResult with request code
     * 1. Every scanner launch here uses the same code, so the code alone cannot tell them apart.
     */
    public static void gotoScanerCodeActivity(Context context) {
        Intent intent = new Intent(context, ScanerCodeActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Adds uid for the scanner screen; the Activity cast and request code 1 work as in the
     * one-argument overload.
     */
    public static void gotoScanerCodeActivity(Context context, String uid) {
        Intent intent = new Intent(context, ScanerCodeActivity.class);
        intent.putExtra("uid", uid);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Like the uid overload but also passes father, which the widest gotoActiveDeviceActivity
     * overload carries under the same key.
     */
    public static void gotoScanerCodeActivity(Context context, String uid,String father) {
        Intent intent = new Intent(context, ScanerCodeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("father", father);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    public static void gotoDeviceActivity(Context context) {
        Intent intent = new Intent(context, DeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The serial goes under "deviceNum" and the validation code under "device", so the receiver
     * must read them by those keys, not by the parameter names.
     */
    public static void gotoActiveDeviceActivity(Context context, String deviceSerial, String validateCode) {
        Intent intent = new Intent(context, ActivateDeviceActivity.class);
        intent.putExtra("deviceNum", deviceSerial);
        intent.putExtra("device", validateCode);
        context.startActivity(intent);
    }
    /**
     * Each wider overload repeats the previous extras and adds more; any key it leaves out reads
     * as null on the receiving side.
     */
    public static void gotoActiveDeviceActivity(Context context, String deviceSerial, String validateCode,String detpid) {
        Intent intent = new Intent(context, ActivateDeviceActivity.class);
        intent.putExtra("deviceNum", deviceSerial);
        intent.putExtra("device", validateCode);
        intent.putExtra("detpid", detpid);
        context.startActivity(intent);
    }


    public static void gotoActiveDeviceActivity(Context context, String deviceSerial, String validateCode, String detpid, String uid) {
        Intent intent = new Intent(context, ActivateDeviceActivity.class);
        intent.putExtra("deviceNum", deviceSerial);
        intent.putExtra("device", validateCode);
        intent.putExtra("detpid", detpid);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }




    /**
     * Here type is a String, unlike the int "type" extras of gotoRegisterActivity and
     * gotoSetpwdActivity, so the receiver must use getStringExtra("type").
     */
    public static void gotoActiveDeviceActivity(Context context, String deviceSerial, String validateCode, String detpid, String uid,String type,String father) {
        Intent intent = new Intent(context, ActivateDeviceActivity.class);
        intent.putExtra("deviceNum", deviceSerial);
        intent.putExtra("device", validateCode);
        intent.putExtra("detpid", detpid);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        intent.putExtra("father", father);
        context.startActivity(intent);
    }


    public static void gotoRenewActivity(Context context) {
        Intent intent = new Intent(context, RenewActivity.class);
        context.startActivity(intent);
    }

    public static void gotoAdActivity(Context context) {
        Intent intent = new Intent(context, AdActivity.class);
        context.startActivity(intent);
    }

    public static void gotoVideoActivity(Context context, String itemUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("itemUrl", itemUrl);
        context.startActivity(intent);
    }

    /**
     * Here "itemUrl" holds a String array, while gotoVideoActivity and gotoPlayBackActivity put a
     * single String under that key; the receiver needs getStringArrayExtra.
     */
    public static void gotoVideoListActivity(Context context, String[] itemUrl) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("itemUrl", itemUrl);
        context.startActivity(intent);
    }

    /**
     * Sends "alarmid" and "identifier" and no "itemUrl", so a receiver that reads the array gets
     * null on this path.
     */
    public static void gotoVideoListActivity(Context context, String alarmId, String identifier) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("alarmid", alarmId);
        intent.putExtra("identifier", identifier);
        context.startActivity(intent);
    }

    public static void gotoMVideoActivity(Context context, String uid) {
        Intent intent = new Intent(context, MVideoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void gotoPlayBackActivity(Context context, String itemUrl) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        intent.putExtra("itemUrl", itemUrl);
        context.startActivity(intent);
    }


    /**
     * Shows a message with one confirm button, which only closes the dialog.
     */
    public static void dialogSingleHint(Context context,String  message){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("是", (di, i) -> di.dismiss()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The listener runs before the dialog is dismissed; a null listener throws
     * NullPointerException when the button is pressed, not when the dialog is built.
     */
    public static void dialogSingleHint(Context context,String  message,MDialogInterface.OnClickListener listener){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("是", (di, i) -> {
                    listener.onClick();
                    di.dismiss();
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The caller's listener handles the confirm button and receives
     * DialogInterface.BUTTON_POSITIVE as which; the cancel button only dismisses.
     */
    public static void dialogDoubleY(Context context,String  message, DialogInterface.OnClickListener listener){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("是",listener)
                .setNegativeButton("否", (di, i) -> di.dismiss()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Shows an EditText prefilled with text and hint, and passes its current contents to the
     * listener on confirm; cancel closes without calling the listener.
     */
    public static void dialogEdit(Context context,String  title,String  text,String  hint, MDialogInterface.EditOnClickListener listener){
        // Inflating into a new FrameLayout applies the layout root's XML layout parameters; the
        // returned view is that FrameLayout, and findViewById still searches inside it.
        View view = View.inflate(context, R.layout.item_editview, new FrameLayout(context));
        EditText ed = view.findViewById(R.id.item_et);
        ed.setText(text);
        ed.setHint(hint);
        // Moves the cursor to the end of the existing text, for example after the third character
        // for "abc"; the check skips null, where length() would throw.
        if (!TextUtils.isEmpty(text)) {
            ed.setSelection(text.length());
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("\n")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // Reads the field at click time, so the listener gets what the user typed
                        // rather than the initial text.
                        listener.onClick(di,i,ed.getText().toString());
                    }
                })
                .setNegativeButton("否", (di, i) -> di.dismiss()).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    public static void dialogSingle(Context context,String  title,String[]  items,int  checkedItem, MDialogInterface.SingleOnClickListener listener){
        // Lambdas can only capture effectively final locals, so the map serves as a mutable holder
        // for the selection under one key.
        HashMap<String, Integer>  stringIntegerHashMap=new HashMap<>();
        stringIntegerHashMap.put("key",checkedItem);
        // Tapping a row only records its index; the choice reaches the listener only when confirm
        // is pressed, and cancel discards it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, (di, i) ->
                    stringIntegerHashMap.put("key",i)
                )
                .setPositiveButton("是", (di1, i1) -> {
                    // Returns the last tapped row, or checkedItem if none was tapped: with
                    // checkedItem 2 and a tap on row 0, sele is 0; with -1 and no tap, sele is -1.
                    int sele=stringIntegerHashMap.get("key");
                    listener.onClick(di1,i1,sele);
                    di1.dismiss();
                })
                .setNegativeButton("否", (di, i) -> di.dismiss()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Uses the layout's own yes and no buttons rather than dialog buttons, so they are wired on
     * the inflated view; every other way of closing is turned off.
     */
    public static void dialogDate(Context context,MDialogInterface.DateOnClickListener listener){
        View view = View.inflate(context, R.layout.item_date, new FrameLayout(context));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("时间选择")
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DatePicker picker = view.findViewById(R.id.datePicker);
        view.findViewById(R.id.btn_time_no).setOnClickListener(view1 -> dialog.dismiss());
        view.findViewById(R.id.btn_time_yes).setOnClickListener(view1 -> {
            // DatePicker months are zero-based, so one is added: a date picked in March arrives as
            // month 3.
            listener.onClick(picker.getYear(),picker.getMonth()+1,picker.getDayOfMonth());
            dialog.dismiss();
        });
    }
}
