/*
 * A Retrofit callback base. When built with a context, it shows a loading dialog and closes it
 * when a response or failure arrives. HTTP 200 goes to the subclass's onSuccess and every other
 * status code goes to onError. Transport failures show a network-error toast.
 */
package com.example.android.alarm_system.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.android.alarm_system.App;
import com.example.android.alarm_system.view.MDialog;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogShapeLoading;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallBack<T> implements Callback<T> {
    private MDialog dialog;//加载Diaolog
    private RxDialogShapeLoading shapeDialog;

    public BaseCallBack() {

    }

    public BaseCallBack(Context context) {
        // The dialog shows at construction, so the callback should be created on the UI thread
        // just before the call is enqueued.
        showDialog(context);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The dialog is dismissed before dispatch, so the success and error handlers run with it
        // closed.
        onFinish();
        // Only exactly 200 counts as success; for example, 201 or 204 goes to onError.
        if (response.code() == 200) {
            onSuccess(call, response);
        } else {
            onError(call, response);
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFinish();
        // The toast uses the application context, so it does not depend on the caller's screen.
        RxToast.warning(App.getContext(),"网络异常", Toast.LENGTH_SHORT,true).show();
        Log.i("onFailure",t.toString());
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * The default error handling; subclasses may override it and choose not to toast.
     */
    public void onError(Call<T> call, Response<T> response) {
        RxToast.warning(App.getContext(),"网络异常", Toast.LENGTH_SHORT,true).show();
        Log.i("onFailure", response.message());
    }

    private void showDialog(Context context) {
        if (dialog == null) {
            dialog = new MDialog(context);
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Set back to null so a later showDialog would build a new dialog.
            dialog = null;
        }
    }
    private void hideShapeDialog(){
        if (shapeDialog != null){
            shapeDialog.dismiss();
            shapeDialog = null;
        }
    }

    /**
     * A subclass that overrides onFinish without calling super leaves the dialog showing.
     */
    public void onFinish() {
        hideDialog();
    }
}
