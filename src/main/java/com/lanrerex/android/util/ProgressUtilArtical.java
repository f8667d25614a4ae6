/*
 * Shows and hides a full-size loading dialog built from the list_adapter_loading_view layout with
 * the alert_dialog1 style. ShowProgress with show true stores the new dialog in the dialog field,
 * and with show false it closes whatever that field holds, so calls on one object must alternate,
 * starting with a show. A Handler can also dismiss the stored dialog when it gets message 1.
 */
package com.lanrerex.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanrerex.android.R;

import java.util.Timer;

/**
 * <p>加载图标工具</p>
 */
public class ProgressUtilArtical {

    /**
     * Holds a ProgressUtil, not a ProgressUtilArtical, and is separate from ProgressUtil's own
     * static field.
     */
    private static ProgressUtil instance = null;

    /**
     * Creates the ProgressUtil on first call; synchronized so two threads cannot both create one.
     */
    public static synchronized ProgressUtil getInstance() {
        if (instance == null) {
            instance = new ProgressUtil();
        }
        return instance;
    }




    /**
     * Set by each show; a second show overwrites it, and only the newest dialog can then be
     * closed.
     */
    Dialog dialog = null;
    /**
     * show true shows a fresh dialog and cancelOnTouchOutside allows closing it by touching
     * outside. show false closes the last one, which requires an earlier show.
     */
    public void ShowProgress(Activity activity, boolean show, boolean cancelOnTouchOutside) {
        if (show){
            dialog = createLoadingDialog(activity, "正在加载");
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.show();
        }else{
            // cancel also runs any cancel listener; the dismiss after it then has nothing left to
            // close.
            dialog.cancel();
            dialog.dismiss();
        }

    }



    private WindowManager windowManager;
    private Dialog createLoadingDialog(Activity activity, String msg) {
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        View v = LayoutInflater.from(activity).inflate(R.layout.list_adapter_loading_view,
                null);
        // The dialog's look comes from this style.
        Dialog loadingDialog = new Dialog(activity, R.style.alert_dialog1);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }

    private Timer mTimer = new Timer();
    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that builds this
     * object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog.dismiss();
            }
        }
    };

}
