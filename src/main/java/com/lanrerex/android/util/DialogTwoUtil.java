/*
 * Shows a full-width dialog that slides in at the bottom of the screen with three rows: two
 * forward to a caller-supplied listener and the third just closes it. Each call of backDialog
 * inflates a new view and dialog, so nothing carries over between calls except the stored listener
 * and window manager.
 */
package com.lanrerex.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanrerex.android.R;

/**
 *  底部弹出  一个窗口
 */
public class DialogTwoUtil {
    /**
     * Each helper calls back the listener it was built with; the no-arg constructor sets none.
     */
    private DialogListener dialogListener;
    /**
     * Set from the dialog's window on each backDialog call and only read within that call.
     */
    private WindowManager windowManager;


    public DialogTwoUtil(){ }
    public   DialogTwoUtil(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * 拍照
     * @param context
     */
    public void backDialog(Context context, final String str) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_dialog2, null);
        final Dialog dialog = new Dialog(context,R.style.alert_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口动画
        window.setWindowAnimations(R.style.bottom_dialog);

        windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Matching the display width in pixels makes the panel span the full screen width.
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度充满全屏
        lp.width = display.getWidth();
        window.setAttributes(lp);
        //设置弹窗位于屏幕底部
        window.setGravity(Gravity.BOTTOM);


        // The first row closes the dialog and then calls paizhao, the second calls photo before
        // closing, and both need a non-null listener.
        view.findViewById(R.id.one_list).setOnClickListener(new View.OnClickListener() {   //拍照
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogListener.paizhao();
            }
        });
        view.findViewById(R.id.two_list).setOnClickListener(new View.OnClickListener() {   //相册
            @Override
            public void onClick(View v) {
                dialogListener.photo();
                dialog.dismiss();
            }
        });

        // Cancelling only dismisses, with no listener callback.
        view.findViewById(R.id.three_list).setOnClickListener(new View.OnClickListener() {   //取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public interface DialogListener {
        void paizhao();    //拍照
        void photo();   //相册
    }


}
