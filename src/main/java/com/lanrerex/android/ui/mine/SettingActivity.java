/*
 * Shows the user settings screen: cache size and cleaning, logout, and entries for editing the
 * profile, changing the password and binding a phone. onCreate measures the cache directory, then
 * picks which rows are visible from the presenter's guest check and the stored login_way and
 * user_info values in SP. One click handler dispatches by view id. The presenter reports back
 * through logoutSucceed, which clears the stored user, posts a LogoutSucceed event on EventBus and
 * closes the screen.
 */
package com.lanrerex.android.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.user.LogoutPresenter;
import com.lanrerex.android.util.DataCleanManager;
import com.lanrerex.android.util.SP;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends NewBaseActivity implements LogoutPresenter.LogoutView {
    @BindView(R.id.textview_user_info)
    TextView mTextViewUserInfo;
    @BindView(R.id.textview_change_password)
    TextView mTextViewChangePassword;
    @BindView(R.id.textview_change_skin)
    TextView mTextViewChangeSkin;
    @BindView(R.id.textivew_clean_cache)
    TextView mTextViewCleanCache;
    @BindView(R.id.textveiw_cache_size)
    TextView mTextViewCacheSize;
    @BindView(R.id.textivew_logout)
    TextView mTextViewLogout;
    @BindView(R.id.action_titile)
    TextView mTextViewAction;
    @BindView(R.id.left)
    ImageView mImageViewBack;
    @BindView(R.id.textview_binding_phone)
    TextView mTextViewBindPhone;
    private LogoutPresenter logoutPresenter;
    /**
     * Refilled from the stored user_info just before each logout call.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        //文件缓存大小计算
        String size = DataCleanManager.getCacheSize(this.getCacheDir());
        mTextViewCacheSize.setText(size);

        mTextViewLogout.setBackgroundColor(Color.RED);
        mTextViewAction.setText("我的设置");

        logoutPresenter = new LogoutPresenter(this);

        //判断当前用户是否为游客用户
        if (logoutPresenter.currentUserIsGuest()) {
            //游客用户隐藏退出按钮
            mTextViewLogout.setVisibility(View.GONE);
        } else {
            mTextViewLogout.setVisibility(View.VISIBLE);
            // The password and phone rows show only when login_way is neither 1 nor 2 and the
            // stored user's isAdv() is not 1. For example, login_way 0 with isAdv 0 shows both
            // rows; login_way 1 hides both.
            if (SP.INSTANCE.getInt("login_way") != 1 &&
                    SP.INSTANCE.getInt("login_way") != 2 &&
                    SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv() != 1) {
                //可以修改密码
                mTextViewChangePassword.setVisibility(View.VISIBLE);
                mTextViewBindPhone.setVisibility(View.VISIBLE);


            } else {

                mTextViewChangePassword.setVisibility(View.GONE);
                mTextViewBindPhone.setVisibility(View.GONE);
            }
            // login_way 2 also hides the user-info row, in addition to the password and phone rows
            // already hidden above.
            if (SP.INSTANCE.getInt("login_way") == 2) {
                mTextViewUserInfo.setVisibility(View.GONE);
            }

        }

    }

    @OnClick({R.id.textivew_logout, R.id.textview_user_info, R.id.textview_change_password,
            R.id.textview_change_skin, R.id.textivew_clean_cache, R.id.left,
            R.id.textview_binding_phone})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.textivew_logout://退出登录
                // The id is read from SP on each tap, so it reflects the user stored at that
                // moment.
                userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
                // Recreates the presenter if it is missing, so logout does not depend on the
                // instance made in onCreate.
                if (logoutPresenter == null) {
                    logoutPresenter = new LogoutPresenter(this);
                }
                logoutPresenter.logout(userId);
                break;
            case R.id.textivew_clean_cache:
                cleanCacheFile();
                break;
            case R.id.textview_change_skin:
                break;
            case R.id.textview_change_password://更换密码
                // Rows may already be hidden for isAdv 1 accounts, but the check is repeated here
                // so a tap is still refused with a toast.
                if (SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv() == 1){
                    Toast.makeText(this, "您使用的是机构账号", Toast.LENGTH_SHORT).show();
                }else {
                    readyGo(ChangePasswordActivity.class);
                }
                break;
            case R.id.textview_user_info://修改个人信息
                if (SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv() == 1) {
                    Toast.makeText(this, "您使用的是机构账号", Toast.LENGTH_SHORT).show();
                }else {
                    readyGo(UserInfo1Activity.class);
                }
                break;
            case R.id.left:
                finish();
                break;
            case R.id.textview_binding_phone://绑定手机号
                if (SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv() == 1) {
                    Toast.makeText(this, "您使用的是机构账号,", Toast.LENGTH_SHORT).show();
                }else {
                    readyGo(BindPhoneActivity.class);
                }
                break;
        }
    }

    //退出成功后，发送事件并关闭本界面
    @Override
    public void logoutSucceed(int code, String msg) {
        // Only code 0 counts as success. Any other code leaves the stored user and the screen
        // unchanged.
        if (code == 0) {
            Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show();
            // The stored user is removed before the event is posted, so anything reading user_info
            // after the event no longer finds it.
            SP.INSTANCE.deleteData("user_info");

            //发送退出登录事件
            EventBus.getDefault().post(new LogoutSucceed());
            finish();
        }
    }

    //清理缓存
    private void cleanCacheFile() {
        // The size is recomputed after cleaning rather than set to zero, so the label reports
        // whatever the cache directory still holds.
        DataCleanManager.cleanInternalCache(this);
        //文件缓存大小计算
        String size = DataCleanManager.getCacheSize(this.getCacheDir());
        mTextViewCacheSize.setText(size);
        Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * The presenter-view callbacks for loading and detach are left empty; this screen shows no
     * progress indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void dismissLoading() {

    }

    //退出登录成功
    public class LogoutSucceed {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
