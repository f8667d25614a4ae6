/*
 * Lets the signed-in user change their password. The button handler checks the three fields in a
 * fixed order and stops at the first that fails. If all pass, it sends the stored user id with the
 * old and new password to ChangePasswordPresenter. The presenter answers through
 * changePasswordSucceed, which closes the screen on success or shows the server's message. The
 * presenter is created in onCreate and detached in onDestroy.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.ChangePasswordPresenter;
import com.lanrerex.android.util.RegUtil;
import com.lanrerex.android.util.SP;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends NewBaseActivity implements ChangePasswordPresenter.ChangePasswordView {

    @BindView(R.id.tv_action_bar_title)
    TextView mTextViewTitle;
    @BindView(R.id.iv_back)
    ImageView mImageViewBack;
    @BindView(R.id.edt_input_old_password)
    EditText mEditextOldPassword;
    @BindView(R.id.edt_input_new_password)
    EditText mEditextNewPassword;
    @BindView(R.id.edt_input_again_input_new_password)
    EditText mEditextAgainPut;
    @BindView(R.id.go_chang_password)
    TextView mTextViewGoChange;

    private ChangePasswordPresenter changePasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);
        mTextViewTitle.setText("修改密码");
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created here because onClick uses it to send the request; this activity is passed in as
        // the view that receives the reply.
        changePasswordPresenter = new ChangePasswordPresenter(this);
    }

    @OnClick(R.id.go_chang_password)
    public void onClick(View view) {
        // Neither value is trimmed. Spaces count as part of the password.
        String oldPassword = mEditextOldPassword.getText().toString();
        String newPassword = mEditextNewPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the new password is format-checked by RegUtil; the old one is only checked for
        // being empty.
        if (!RegUtil.INSTANCE.properPassword(newPassword)) {
            Toast.makeText(this, "请按照正确的密码格式填写", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact, so "abc123 " against "abc123" fails and shows the mismatch
        // toast.
        if (!newPassword.equals(mEditextAgainPut.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id comes from the profile stored under "user_info", the same key the profile screen
        // writes after a change.
        int userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        changePasswordPresenter.changePassword(userId, oldPassword, newPassword);
    }

    /**
     * Code 0 (data null) is the success reply of PUT /user/password.
     */
    @Override
    public void changePasswordSucceed(int code, String msg) {
        if (code == 0) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown runs.
        changePasswordPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Empty, as are dismissLoading and detach: no progress indicator is shown while the request
     * runs.
     */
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
