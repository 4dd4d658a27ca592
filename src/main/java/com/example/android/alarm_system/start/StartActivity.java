/*
 * Shows the launch screen. On Android 7.1 and later it first registers one dynamic launcher
 * shortcut that opens the scanning screen. After 800 ms it sends the user to the ad screen about
 * one time in ten and to the login screen otherwise, then finishes itself with no transition
 * animation.
 */
package com.example.android.alarm_system.start;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.example.android.alarm_system.R;
import com.example.android.alarm_system.code.mcode.ScanerCodeActivity;
import com.example.android.alarm_system.common.UIhelper;

import java.util.Arrays;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        shortcut();
        // The Handler is created on the main thread, so the navigation runs there once the 800 ms
        // delay ends.
        new Handler().postDelayed(() -> {
            randomGoto();
            overridePendingTransition(0, 0);
            finish();
        }, 800);
    }
    private void shortcut(){
        // ShortcutManager is available only from API 25 (N_MR1). Older devices get no shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            Intent intent=new Intent(this, ScanerCodeActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo sc0 = new ShortcutInfo.Builder(this, "id1")
                    .setIcon(Icon.createWithResource(this,R.drawable.ic_shortcut_code))
                    .setShortLabel("扫一扫")
                    .setLongLabel("设备扫码")
                    .setIntent(intent)
                    .build();
            // setDynamicShortcuts replaces all existing dynamic shortcuts, so after this call
            // "id1" is the only one.
            shortcutManager.setDynamicShortcuts(Arrays.asList(sc0));
        }
    }
    private void randomGoto(){
        // Math.random() returns a value in [0,1), so this gives an integer from 0 to 9. For
        // example, 0.07 becomes 0 and opens the ad screen, while 0.55 becomes 5 and opens login.
        int random = (int) (Math.random()*10);
        if(random==0)
            UIhelper.gotoAdActivity(this);
        else
            UIhelper.gotoLoginActivity(this);
        overridePendingTransition(0, 0);
        finish();
    }
}
