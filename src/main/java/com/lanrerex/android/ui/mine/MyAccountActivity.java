/*
 * Shows the cached user's used, unused and total download counts, plus a circular bar for the used
 * share. onCreate binds the views, creates the presenter with this activity as its view, reads the
 * cached user record and requests that user's account. The presenter answers through
 * showMyAccount. The loading and detach callbacks do nothing here.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.mine.MyAccountModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.MyAccountPresenter;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.CirclePercentBar;

import java.math.BigDecimal;

/**
 * 我的账户
 */
public class MyAccountActivity extends NewBaseActivity implements MyAccountPresenter.MyAccountView {


    @BindView(R.id.circle_bar)
    CirclePercentBar circlePercentBar;
    @BindView(R.id.tv_action_bar_title)
    TextView mTextViewActionBar;  //title
    @BindView(R.id.iv_back)
    ImageView mImageViewBack; //返回
    @BindView(R.id.tv_has_xiazai_my_account)
    TextView mTextViewHasXiaZai;
    @BindView(R.id.tv_weixiazai_my_accout)
    TextView mTextViewWeiXiaZai;
    @BindView(R.id.tv_total_my_accout)
    TextView mTextViewTotal;


    /**
     * Created in onCreate after binding, because its callback writes into the bound views.
     */
    private MyAccountPresenter myAccountPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Must run after setContentView so the annotated fields can be found.
        ButterKnife.bind(this);
        myAccountPresenter = new MyAccountPresenter(this);

        mTextViewActionBar.setText("我的账户");
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cached user record read by key; its user id drives the account request.
        UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);


        myAccountPresenter.getMyAccount(userInfo.getUserId());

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

    @Override
    public void showMyAccount(MyAccountModel myAccountModel) {
        // A null model leaves the three labels and the bar as the layout defines them.
        if(myAccountModel == null){
            return ;
        }
        mTextViewHasXiaZai.setText("已下载"+myAccountModel.getUsed()+"次");
        mTextViewWeiXiaZai.setText("未下载"+myAccountModel.getNotused()+"次");
        mTextViewTotal.setText("总共"+myAccountModel.getTotal()+"次");
        // The ratio comes back rounded to two places before it is scaled, so 3 used of 7 gives
        // 0.43 and the bar receives about 43.
        float percent = deciMal(myAccountModel.getUsed(), myAccountModel.getTotal());
        float percent2 = percent*100;
        circlePercentBar.setPercentData(percent2,"%",new DecelerateInterpolator());
    }

    /**
     * Returns used divided by total, rounded half-up to two decimal places; for example, used 1
     * and total 3 gives 0.333…, which becomes 0.33.
     */
    private float deciMal(int used,int total){
        // an account without any downloads has no ratio
        if (total == 0) {
            return 0;
        }
        // The division happens in float before BigDecimal sees it, so rounding applies to the
        // float's exact value; 1 of 8 is exactly 0.125 and rounds half-up to 0.13.
        BigDecimal bigDecimal = new BigDecimal((float) used / total);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
