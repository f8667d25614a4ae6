package com.lanrerex.android.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.widget.TextView;

/**
 * <p>获取验证码的倒计时</p>
 */
public class TimeCountUtil extends CountDownTimer {
    private TextView tv;
    private String type;
    private boolean haveBackground = false;

    /**
     * @param millisInFuture    total countdown time in millis
     * @param countDownInterval interval between {@link #onTick(long)} callbacks
     * @param tv                the view showing the countdown, can be a button or other
     */

    public TimeCountUtil(long millisInFuture, long countDownInterval, @NonNull TextView tv,String type) {

        // Starts the countdown with the given view and label type.
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.type = type;
    }

    /**
     * haveBackground also switches the text colour while counting and back when done.
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, @NonNull TextView tv, String type, boolean haveBackground) {

        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.type = type;
        this.haveBackground = haveBackground;
    }

    /**
     * Leaves tv and type unset, so onTick and onFinish change no view.
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tv == null) return;
        tv.setEnabled(false);
        // Whole seconds, rounded down: 59999 ms shows 59.
        tv.setText(String.valueOf(millisUntilFinished / 1000).concat("秒后重试"));
        if (haveBackground){
            tv.setTextColor(Color.parseColor("#CDCDB4"));
        }
    }

    @Override
    public void onFinish() {
        if (tv == null) return;
        tv.setEnabled(true);

        // Any type other than "sms" gets the voice-code label; type must not be null.
        if (type.equals(Configs.VERIFY_SMS)){
            tv.setText("获取验证码");

            if (haveBackground){
                tv.setTextColor(Color.parseColor("#0065CC"));
            }
        }else {
            tv.setText("语音验证码");
        }

    }
}
