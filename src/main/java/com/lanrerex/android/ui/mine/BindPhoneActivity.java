/*
 * Binds a phone number in two steps that share the countdown timer and the phone field. Tapping
 * the code button checks the number, prepares a 60-second countdown on that button and requests a
 * binding code; the countdown starts only when getPhoneCodeSuccess reports code 0. Submit checks
 * the number and the code again, remembers the number and sends it with the stored user id.
 * bindPhoneSuccess then writes that number into the stored user_info. onDestroy stops the timer
 * and detaches the presenter.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.BindPhonePresenter;
import com.lanrerex.android.util.Configs;
import com.lanrerex.android.util.RegUtil;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.util.TimeCountUtil;

/**
 * 绑定手机号: asks for an SMS code for the number, then binds the number to the signed-in user.
 */
public class BindPhoneActivity extends NewBaseActivity implements BindPhonePresenter.BindPhoneView {

    /**
     * Code type sent with GET /user/phoneCode for binding (1 register, 2 forgot password, 3 login).
     */
    private static final int PHONE_CODE_TYPE_BIND = 4;

    private EditText mEditTextPhone;
    private EditText mEditTextPin;
    private TextView mTextViewPin;
    private TimeCountUtil timeCount;
    private BindPhonePresenter bindPhonePresenter;
    /**
     * The number as submitted, read back by bindPhoneSuccess; later edits to the field do not
     * change what gets stored.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("绑定手机号");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditTextPhone = findViewById(R.id.edt_bind_phone);
        mEditTextPin = findViewById(R.id.edt_bind_phone_pin);
        mTextViewPin = findViewById(R.id.tv_bind_phone_pin);
        bindPhonePresenter = new BindPhonePresenter(this);

        mTextViewPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mEditTextPhone.getText().toString();
                // The number is checked here and again on submit, because the field can change in
                // between.
                if (!RegUtil.INSTANCE.isPhone(number)) {
                    Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh timer for each tap, counting 60 s in 1 s ticks on the code button; it is
                // only started once the server accepts the request.
                timeCount = new TimeCountUtil(60000L, 1000L, mTextViewPin, Configs.VERIFY_SMS, true);
                bindPhonePresenter.GetphoneCode(number, PHONE_CODE_TYPE_BIND);
            }
        });

        findViewById(R.id.tv_bind_phone_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mEditTextPhone.getText().toString();
                // Only the code is trimmed; the number is checked as typed.
                String pin = mEditTextPin.getText().toString().trim();
                if (!RegUtil.INSTANCE.isPhone(phone)) {
                    Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pin)) {
                    Toast.makeText(BindPhoneActivity.this, "请填写短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                int userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
                bindPhonePresenter.BindPhone(userId, phone, pin);
            }
        });
    }

    @Override
    public void getPhoneCodeSuccess(int code, String msg) {
        if (code == 0) {
            Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
            // timeCount is set here, since it is created before the request is sent.
            timeCount.start();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the bound number is kept in the stored user_info as well.
     */
    @Override
    public void bindPhoneSuccess(int code, String msg) {
        if (code == 0) {
            // Read, change and write back, so the other stored user fields keep their values.
            UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);
            userInfo.setPhone(phone);
            SP.INSTANCE.putBean("user_info", userInfo);
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the code button was never tapped.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Detaches the presenter from this view before the activity is destroyed.
        bindPhonePresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void detach() {

    }
}
