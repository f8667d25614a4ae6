/*
 * Lets the user associate their account with an IP-based account or with an organization picked on
 * a separate screen, and lets them cancel that association. Turning the switch on asks the
 * presenter for an IP association, and the reply arrives in showIp. Tapping the organization row
 * while the switch is on opens SelectedOrgizationActivity. That screen's event reaches
 * setOrgization and starts a binding, which is answered in showUserBinding. Both paths store the
 * association under user_RELATEVED and its id under currentBindId; onCreate reads these back and
 * the cancel paths send the id. The switch state persists as a string under is_check.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.mine.HasRelativedModel;
import com.lanrerex.android.mvp.model.mine.IPRelativedModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.IPRelativedPresneter;
import com.lanrerex.android.util.SP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrigzationRelatedActivity extends NewBaseActivity implements IPRelativedPresneter.IpRelativedView {
    @BindView(R.id.imageviewActionLeft)
    ImageView mImageViewBack;
    @BindView(R.id.textviewActionTitle)
    TextView mTextViewTitle;
    @BindView(R.id.orgization_switch)
    Switch mSwitch;
    @BindView(R.id.textview_orgization_name)
    TextView mTextViewOrgizationName;
    @BindView(R.id.textview_ip_content)
    TextView mTextViewIpContent;
    @BindView(R.id.relative_ip)
    RelativeLayout mRelativeIpContent;
    @BindView(R.id.relative_use_accout)
    RelativeLayout mRelativeLayoiutOrgization;
    @BindView(R.id.imagv_use_origzation)
    ImageView mImageViewUseOrigzation;
    @BindView(R.id.imagv_usip)
    ImageView mImageViewUseIp;
    @BindView(R.id.imagvie_has_reltived_ip)
    ImageView mImageViewHasRelativedIp;
    @BindView(R.id.imagv1_weihzi_reltivied)
    ImageView mImageViewWeiZhiRelatived;
    private int currentBindId;
    /**
     * Name, id and type of the organization picked in setOrgization; held here because
     * showUserBinding, which runs later on the binding reply, stores them.
     */
    private String nameOrgization;
    /**
     * Id returned by the IP association, also written to currentBindId.
     */
    private int IpUserId;
    private int OrgizationUserId;
    private IPRelativedPresneter ipRelativedPresneter;
    /**
     * Account id sent with every bind and cancel request; 0 for a guest.
     */
    private int userId;
    private int typeOrgization;
    /**
     * Mirrors the switch and gates onClickView, so the organization picker opens only while the
     * switch is on.
     */
    private boolean mIsChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_origzation_related);
        ButterKnife.bind(this);
        // Registered here so the event posted by SelectedOrgizationActivity reaches setOrgization;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        ipRelativedPresneter = new IPRelativedPresneter(this);

        // Restores the last stored association: type 0 shows it as an IP row, and any other type
        // shows its name as the chosen organization.
        HasRelativedModel relativedModel = SP.INSTANCE.getBean("user_RELATEVED", HasRelativedModel.class);

        if (relativedModel != null) {
            if (relativedModel.getType() == 0) {
                //代表关联的是IP
                mRelativeIpContent.setVisibility(View.VISIBLE);
                mTextViewIpContent.setText(relativedModel.getName());
                mTextViewOrgizationName.setText("请您选择机构");
                mImageViewUseOrigzation.setImageResource(R.drawable.use_orgization);
                mImageViewUseIp.setImageResource(R.drawable.userip_normal);
                mImageViewWeiZhiRelatived.setImageResource(R.drawable.weizhi);
            } else {
                //代表关联的是机构
                mRelativeIpContent.setVisibility(View.GONE);
                mImageViewUseOrigzation.setImageResource(R.drawable.user_orgization_selected);
                mTextViewOrgizationName.setText(relativedModel.getName());
            }
        }
        // The saved switch state is applied after the association block and can override its
        // icons. For example, an IP association with the switch saved as off ends with the IP row
        // hidden.
        if (SP.INSTANCE.getString("is_check") != null) {
            if (SP.INSTANCE.getString("is_check").equals("开")) {
                mSwitch.setChecked(true);
                mIsChecked = true;
                mImageViewUseOrigzation.setImageResource(R.drawable.user_orgization_selected);
            } else {
                mSwitch.setChecked(false);
                mIsChecked = false;
                mImageViewUseOrigzation.setImageResource(R.drawable.use_orgization);
                mRelativeIpContent.setVisibility(View.GONE);
                mImageViewUseIp.setImageResource(R.drawable.userip_normal);
            }
        }

        // Guests use id 0; others take the id from the stored user_info bean.
        if (!ipRelativedPresneter.currentUserIsGuest()) {
            userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        } else {
            userId = 0;
        }

        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextViewTitle.setText("机构关联");
        // The icon of a shown IP association cancels it with the stored bind id, whether it was
        // bound on this screen or earlier.
        mImageViewHasRelativedIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ipRelativedPresneter.cancelBinding(userId, SP.INSTANCE.getInt("currentBindId"));
            }
        });

        // Attached after the stored state is applied, so the setChecked calls above do not fire
        // it.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mIsChecked = true;
                    // An IP association is requested only when the stored flag is not already on.
                    // The flag is written right after the request starts, before its reply
                    // arrives.
                    if (SP.INSTANCE.getString("is_check") != null) {
                        if (!SP.INSTANCE.getString("is_check").equals("开")) {
                            ipRelativedPresneter.IpRelatived(userId);
                            SP.INSTANCE.putString("is_check", "开");
                        }
                    } else {
                        ipRelativedPresneter.IpRelatived(userId);
                        SP.INSTANCE.putString("is_check", "开");
                    }
                    mImageViewUseOrigzation.setImageResource(R.drawable.user_orgization_selected);
                } else {
                    SP.INSTANCE.putString("is_check", "关");
                    mIsChecked = false;
                    // Cancelling needs a bind id; a missing or zero stored id sends no request.
                    // Example: after an organization with id 42 was bound, turning the switch off
                    // calls cancelBinding(userId, 42).
                    if (SP.INSTANCE.getInt("currentBindId") != null && SP.INSTANCE.getInt("currentBindId") != 0) {
                        ipRelativedPresneter.cancelBinding(userId, SP.INSTANCE.getInt("currentBindId"));
                    }
                    mImageViewUseOrigzation.setImageResource(R.drawable.use_orgization);
                    mImageViewUseIp.setImageResource(R.drawable.userip_normal);
                    mRelativeIpContent.setVisibility(View.GONE);
                    mImageViewWeiZhiRelatived.setImageResource(R.drawable.weizhi);
                }
            }
        });
    }

    /**
     * Receives the organization picked in SelectedOrgizationActivity on the main thread and starts
     * binding it, creating the presenter if it is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setOrgization(SelectedOrgizationActivity.selectedOrgizationEvent org) {

        if (org != null) {
            mTextViewOrgizationName.setText(org.name);
            if (ipRelativedPresneter == null) {
                ipRelativedPresneter = new IPRelativedPresneter(this);
            }
            // These must be set before userBinding, since showUserBinding reads them when the
            // reply arrives.
            OrgizationUserId = org.userId;
            typeOrgization = org.type;
            nameOrgization = org.name;
            ipRelativedPresneter.userBinding(userId, OrgizationUserId);
            mRelativeIpContent.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.relative_use_accout})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.relative_use_accout:
                // Ignored while the switch is off.
                if (mIsChecked) {
                    readyGo(SelectedOrgizationActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showIp(final IPRelativedModel ipRelativedModel) {
        if (ipRelativedModel != null) {
            Toast.makeText(this, "您关联" + ipRelativedModel.getUserName() + "成功", Toast.LENGTH_SHORT).show();
            mRelativeIpContent.setVisibility(View.VISIBLE);
            mImageViewUseIp.setImageResource(R.drawable.useip);
            mTextViewIpContent.setText(ipRelativedModel.getUserName());
            IpUserId = ipRelativedModel.getUserId();
            SP.INSTANCE.putInt("currentBindId", IpUserId);

            HasRelativedModel relativedModel = new HasRelativedModel();
            relativedModel.setName(ipRelativedModel.getUserName());
            relativedModel.setReletivedId(ipRelativedModel.getUserId());
            relativedModel.setType(0);
            SP.INSTANCE.putBean("user_RELATEVED", relativedModel);
        }
    }

    @Override
    public void showUserBinding(int code, String msg) {
        if (code == 0) {
            if (msg.equals("success")) {
                Toast.makeText(this, "关联成功", Toast.LENGTH_SHORT).show();
                HasRelativedModel model = new HasRelativedModel();
                model.setName(nameOrgization);
                model.setReletivedId(OrgizationUserId);

                SP.INSTANCE.putInt("currentBindId", OrgizationUserId);

                model.setType(typeOrgization);
                mImageViewWeiZhiRelatived.setImageResource(R.drawable.weizhi_selected);
                SP.INSTANCE.putBean("user_RELATEVED", model);
            }
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancelUserBinding(int code, String msg) {
        if (code == 0) {
            if (msg.equals("success")) {
                Toast.makeText(this, "已取消关联", Toast.LENGTH_SHORT).show();
                mTextViewOrgizationName.setText("请您选择机构");
                mRelativeIpContent.setVisibility(View.GONE);
                mImageViewUseIp.setImageResource(R.drawable.userip_normal);
                SP.INSTANCE.deleteData("user_RELATEVED");
            }
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void detach() {

    }
}
