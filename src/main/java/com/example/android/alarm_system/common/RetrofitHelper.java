package com.example.android.alarm_system.common;

import android.os.Handler;
import android.os.Looper;

import com.example.android.alarm_system.utils.ConstantsUtil;

import retrofit2.Retrofit;

/**
 * One Retrofit on the backend's base URL. The system property app.base.url points it elsewhere.
 */
public class RetrofitHelper {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("app.base.url", ConstantsUtil.BASE_URL))
                    // answers reach the callbacks on the main thread
                    .callbackExecutor(handler::post)
                    .build();
        }
        return retrofit;
    }
}
