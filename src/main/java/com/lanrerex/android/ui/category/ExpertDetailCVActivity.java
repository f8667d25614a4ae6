/*
 * Fetches one expert through ExpertDetailPresenter as soon as the screen is created, then fills
 * the name, head image and résumé when showExpertDetail is called back. The id from the intent
 * extra is the only input, and the back arrow just finishes the screen.
 */
package com.lanrerex.android.ui.category;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.Expert;
import com.lanrerex.android.mvp.presenter.data.ExpertDetailPresenter;
import com.lanrerex.android.mvp.view.data.ExpertDetailView;

/**
 * Expert résumé screen. It loads the expert by the expritId extra and shows the name, head image
 * and résumé.
 */
public class ExpertDetailCVActivity extends NewBaseActivity implements ExpertDetailView {
    @BindView(R.id.imagv_head_cv)
    ImageView mImgeViewHead;
    @BindView(R.id.webview_expert_info_content)
    WebView mWebViewInfo;
    @BindView(R.id.textview_action_bar)
    TextView mTextViewActionBar;
    @BindView(R.id.imgv_left)
    ImageView mImageViewBack;
    @BindView(R.id.textview_expert_cv_name)
    TextView mTextViewExpertCVName;
    /**
     * 0 when the caller passed no extra; the value is still sent to the presenter.
     */
    private int expritId;
    private ExpertDetailPresenter expertDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail_cv);
        ButterKnife.bind(this);
        mTextViewActionBar.setText("专家库");
        expritId = this.getIntent().getIntExtra("expritId", 0);
        // The request goes out right after binding, so the views exist by the time the callback
        // fills them.
        initPresenter();
    }

    @OnClick(R.id.imgv_left)
    public void onClickView(View view) {
        if (view.getId() == R.id.imgv_left) {
            finish();
        }
    }

    private void initPresenter() {
        expertDetailPresenter = new ExpertDetailPresenter(this);
        expertDetailPresenter.getExpertDetail(expritId);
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
    public void showExpertDetail(Expert resultBean) {
        mTextViewExpertCVName.setText(resultBean.getName());
        // The head image is an http URL or Base64 bytes, as on the expert page; the résumé is HTML.
        String image = resultBean.getAuthorImage();
        // A null or empty image leaves the layout's own image in place, whereas the expert page
        // sets a placeholder instead.
        if (image != null && image.startsWith("http")) {
            Glide.with(this).load(image).into(mImgeViewHead);
        } else if (!TextUtils.isEmpty(image)) {
            byte[] decode = Base64.decode(image, Base64.DEFAULT);
            mImgeViewHead.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
        }
        // With a null base URL, relative links in the résumé HTML resolve against about:blank.
        mWebViewInfo.loadDataWithBaseURL(null, resultBean.getExpResume(), "text/html", "utf-8", null);
    }
}
