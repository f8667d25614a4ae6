/*
 * Shows one expert's page: a header with head image, name and four text fields, a paged list of
 * the expert's documents, and a follow button. Intent extras pick the expert and the starting
 * follow state. The presenter created in initPresenter fetches page 1 and calls back
 * showExpertDocList, which fills the header and then replaces or appends list rows according to
 * the shared page counter. Pull-to-refresh resets page to 1 and load-more raises it before asking
 * again. Follow and unfollow go through the same presenter, and their callbacks flip isFollow,
 * restyle the button and post a FollowExpertSucceedEvent on the default EventBus.
 */
package com.lanrerex.android.ui.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.ExpertDetailModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.ExpertDocListPresenter;
import com.lanrerex.android.mvp.view.data.ExpertDocListView;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the presenter's view callback and as the SpringView refresh listener, so network
 * results and pull gestures all land in this one object and share its fields.
 */
public class ExpertDetailActivity extends NewBaseActivity implements ExpertDocListView, SpringView.OnFreshListener {
    @BindView(R.id.recycleview_expert_detail)
    RecyclerView mRecyCleView;
    @BindView(R.id.imagv_expert_head)
    ImageView mImageViewExperHead;
    @BindView(R.id.textview_expert_name)
    TextView mTextViewExpertName;
    @BindView(R.id.textview_follow_expert_detail)
    TextView mTextViewExpertFollow;
    @BindView(R.id.textview_plachor_content)
    TextView mTextViewPlachorContent;
    @BindView(R.id.textview_expert_cv)
    TextView mTextViewExpertCV;
    @BindView(R.id.textview_action_bar)
    TextView mTextViewActionTitle;
    @BindView(R.id.imgv_left)
    ImageView mImageViewLeft;
    @BindView(R.id.progressLoadingLayout)
    ProgressLoadingLayout progressLoadingLayout;

    /**
     * Rows built from the most recent non-empty response only; transformData replaces it on each
     * such page, and it stays null until the first one arrives.
     */
    private ArrayList<ExpertDetailAdapter.Item> items;
    @BindView(R.id.springview_expert_detail)
    SpringView mSpringView;
    private ExpertDetailAdapter expertDetailAdapter;
    /**
     * Read from the intent with default 0; boxed because it is sent to the presenter as text
     * through toString().
     */
    private Integer expritId;
    /**
     * Follow state as passed in: 0 means not followed, and any other value means followed.
     */
    private int focus;
    private String name;
    /**
     * Current follow state; it chooses between follow and cancelFollow on click and changes only
     * in the success callbacks.
     */
    private boolean isFollow;
    /**
     * Echoed unchanged in each FollowExpertSucceedEvent; this class makes no other use of it.
     */
    private int position;
    /**
     * 1-based page number of the latest request; showExpertDocList reads it to decide between
     * replacing and appending rows.
     */
    int page = 1;
    ExpertDocListPresenter docListPresenter;
    /**
     * Rows of every page loaded so far, handed to the adapter when a later page is appended.
     */
    private List<ExpertDetailAdapter.Item> itemsAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail);
        ButterKnife.bind(this);
        mTextViewActionTitle.setText("专家库");
        expritId = this.getIntent().getIntExtra("expritId", 0);
        focus = this.getIntent().getIntExtra("focus", 0);
        name = this.getIntent().getStringExtra("name");
        position = this.getIntent().getIntExtra("position", 0);
        // This styling must match the success callbacks: blue text on the follow shape when not
        // followed, white text on the cancel shape when followed.
        if (focus == 0) {
            mTextViewExpertFollow.setText("+关注");
            mTextViewExpertFollow.setTextColor(Color.parseColor("#0065CC"));
            mTextViewExpertFollow.setBackgroundResource(R.drawable.shape_follow);
            isFollow = false;
        } else {
            mTextViewExpertFollow.setText("取消关注");
            mTextViewExpertFollow.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow);
            mTextViewExpertFollow.setTextColor(Color.parseColor("#FFFFFF"));
            isFollow = true;
        }
        // The loading view stays until showExpertDocList shows the content or, for a null first
        // page, the empty view.
        progressLoadingLayout.showLoading();
        // initData attaches the adapter and then creates the presenter and requests page 1; the
        // refresh listener is set afterwards, so onRefresh always finds a presenter.
        initData();
        // Header
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Listener
        mSpringView.setListener(this);
    }

    /**
     * All three bound views route here, and the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.imgv_left, R.id.textview_follow_expert_detail, R.id.textview_expert_cv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.imgv_left:
                finish();
                break;
            case R.id.textview_expert_cv:
                //专家简介
                Intent intent = new Intent();
                intent.setClass(this, ExpertDetailCVActivity.class);
                intent.putExtra("expritId", expritId);
                startActivity(intent);
                break;
            case R.id.textview_follow_expert_detail:
                // A guest's click opens the login screen and no request is sent.
                if (docListPresenter.currentUserIsGuest()) {
                    readyGo(LoginActivity.class);
                    return;
                }
                // The user id comes from the stored user_info bean and is read only after the
                // guest check has passed.
                int userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
                if (!isFollow) {
                    if (docListPresenter.currentUserIsGuest()) {
                        readyGo(LoginActivity.class);
                        return;
                    }
                    // Sends the expert id as text along with the name from the intent; the outcome
                    // arrives in followSucceed.
                    docListPresenter.follow(userId, 70,
                            MapUtils.getDeviceId("0"),
                            MapUtils.getDeviceId(""),
                            expritId.toString(), name,
                            MapUtils.getDeviceId(SP.INSTANCE.getDeviceId()));
                } else {
                    // The outcome arrives in cancelMyFollowSucceed.
                    docListPresenter.cancelFollow(userId, 70,
                            MapUtils.getDeviceId("0"),
                            expritId.toString() + "");
                }
                break;
        }
    }

    /**
     * The adapter is attached before initPresenter runs, so rows from the first response have an
     * adapter to go into.
     */
    private void initData() {
        expertDetailAdapter = new ExpertDetailAdapter();
        mRecyCleView.setLayoutManager(new LinearLayoutManager(this));
        mRecyCleView.setHasFixedSize(true);
        // Nested scrolling is off so scroll gestures go to the enclosing container, and the list
        // takes no focus.
        mRecyCleView.setNestedScrollingEnabled(false);
        mRecyCleView.setFocusable(false);
        mRecyCleView.setAdapter(expertDetailAdapter);
        initPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Resets page to 1, creates the presenter and requests the first page; it is called once, from
     * initData.
     */
    private void initPresenter() {
        page = 1;
        docListPresenter = new ExpertDocListPresenter(this);
        docListPresenter.getExpertDocList(expritId, page);
    }

    @Override
    public void detach() {

    }

    /**
     * Called with each page's response. For example, page 1 with 10 documents replaces the adapter
     * data with those 10 and resets itemsAll to the same rows; page 2 with 10 more appends them to
     * itemsAll, and the adapter then shows all 20. A null response shows the empty view only when
     * it answers page 1. An empty document list just ends the refresh or load animation.
     */
    @Override
    public void showExpertDocList(ExpertDetailModel datas) {
        if (datas == null) {
            if (page == 1) {
                progressLoadingLayout.showEmpty();
            }
            return;
        }
        progressLoadingLayout.showContent();
        // The head image is either an http URL loaded by Glide or Base64 image bytes decoded to a
        // bitmap; a null or empty value falls back to a placeholder drawable.
        if (!TextUtils.isEmpty(datas.getExpert().getAuthorImage())) {
            if (datas.getExpert().getAuthorImage() instanceof String) {
                if (datas.getExpert().getAuthorImage().startsWith("http")) {
                    Glide.with(this).load(datas.getExpert().getAuthorImage()).into(mImageViewExperHead);
                } else {
                    byte[] decode = Base64.decode(datas.getExpert().getAuthorImage(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    mImageViewExperHead.setImageBitmap(bitmap);
                }
            }
        } else {
            mImageViewExperHead.setImageResource(R.drawable.no_picture_vertical);
        }
        mTextViewExpertName.setText(datas.getExpert().getName());
        // The four expert fields are joined with single spaces into one line.
        mTextViewPlachorContent.setText(datas.getExpert().getField1() + " " + datas.getExpert().getField2()
                + " " + datas.getExpert().getField3() + " " + datas.getExpert().getField4());
        if (datas.getDocList() != null && datas.getDocList().size() != 0) {
            transformData(datas.getDocList());
            if (items == null) {
                mSpringView.onFinishFreshAndLoad();
                return;
            }
            if (page == 1) {
                mSpringView.onFinishFreshAndLoad();
                // On page 1 the adapter receives the fresh list itself, while itemsAll keeps a
                // separate copy of its contents for later appends.
                expertDetailAdapter.setNewData(items);
                itemsAll.clear();
                itemsAll.addAll(items);
            } else {
                if (items != null) {
                    itemsAll.addAll(items);
                    // From page 2 on the adapter shows itemsAll, so appended pages keep the
                    // earlier rows.
                    expertDetailAdapter.setNewData(itemsAll);
                    expertDetailAdapter.notifyDataSetChanged();
                }
                mSpringView.onFinishFreshAndLoad();
            }
            // Set again on every non-empty response, each time replacing the previous listener; a
            // tapped row opens NewsArticalActivity with the row's code under the data extra.
            expertDetailAdapter.setGoToArticalDetailListener(new ExpertDetailAdapter.GoToArticalDetailListener() {
                @Override
                public void ToArticalDetail(String code) {
                    Intent intent = new Intent();
                    intent.setClass(ExpertDetailActivity.this, NewsArticalActivity.class);
                    intent.putExtra("data", code);
                    startActivity(intent);
                }
            });
        } else {
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void followSucceed(int errorCode, String errorMessage) {
        if (errorCode == 0) {
            if (errorMessage.equals("success")) {
                Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
            }
            mTextViewExpertFollow.setText("已关注");
            isFollow = true;
            mTextViewExpertFollow.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow);
            mTextViewExpertFollow.setTextColor(Color.parseColor("#FFFFFF"));
            // Listeners receive the new state, the expert id and the position passed in with the
            // intent.
            EventBus.getDefault().post(new FollowExpertSucceedEvent(true, expritId, position));
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancelMyFollowSucceed(int errorCode, String errorMessage) {
        if (errorCode == 0) {
            if (errorMessage.equals("success")) {
                Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show();
            }
            mTextViewExpertFollow.setText("+关注");
            mTextViewExpertFollow.setTextColor(Color.parseColor("#0065CC"));
            mTextViewExpertFollow.setBackgroundResource(R.drawable.shape_follow);
            isFollow = false;
            EventBus.getDefault().post(new FollowExpertSucceedEvent(false, expritId, position));
        }
    }

    /**
     * Maps each document to an adapter row: the title becomes listname, the code becomes id, and
     * the submit date becomes time. A null or empty list leaves items as it was.
     */
    private void transformData(List<ExpertDetailModel.DocListBean> datas) {
        ExpertDetailAdapter.Item item;
        if (null != datas && datas.size() > 0) {
            items = new ArrayList<>();
            for (ExpertDetailModel.DocListBean data : datas) {
                item = new ExpertDetailAdapter.Item();
                item.listname = data.getTitle();
                item.id = data.getCode();
                item.time = data.getSubmitDate();
                items.add(item);
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (docListPresenter != null) {
            docListPresenter.getExpertDocList(expritId, page);
        }
    }

    @Override
    public void onLoadmore() {
        page++;
        if (docListPresenter != null) {
            docListPresenter.getExpertDocList(expritId, page);
        }
    }


    /**
     * Payload posted on EventBus after a follow or unfollow succeeds; its fields are
     * package-private, so only code in this package can read them.
     */
    public class FollowExpertSucceedEvent {
        boolean isFollow;
        int expertId;
        int position;

        public FollowExpertSucceedEvent(boolean isFollow, int expertId, int position) {
            this.isFollow = isFollow;
            this.expertId = expertId;
            this.position = position;
        }
    }
}
