/*
 * Shows an article's comment list and lets a signed-in user post a new comment. onCreate derives
 * the document id from the "code" extra, wires the SpringView pull-to-refresh and the RecyclerView
 * adapter, and then calls initData, which creates the presenter and requests the first page. The
 * presenter answers through the ArticalCommonView callbacks: showArticalComment turns the returned
 * beans into adapter items, and addArticalComment reports the result of a post. initData must run
 * before initAddCommon, because the send button's handler uses the presenter that initData
 * creates.
 */
package com.lanrerex.android.ui.data;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.ArticalCommonModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.ArticalCommonPresenter;
import com.lanrerex.android.ui.data.adapter.MyCommentAdapter;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.tianma.netdetector.lib.NetworkType;

import java.util.ArrayList;

public class CommentActivity extends NewBaseActivity implements SpringView.OnFreshListener, ArticalCommonPresenter.ArticalCommonView {

    /**
     * Raw "code" extra, expected to contain an underscore followed by a numeric id.
     */
    private String code;

    @BindView(R.id.recycleview_common_content)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView mTextViewNavTitle;

    @BindView(R.id.iv_back)
    ImageView mImageViewBack;

    @BindView(R.id.springview_common)
    SpringView mSpringView;

    @BindView(R.id.tv_comnon_num)
    TextView mTextViewCommonNum;

    @BindView(R.id.edt_common)
    EditText mEditext;

    @BindView(R.id.tv_send_common)
    TextView mTextViewSendCommon;

    @BindView(R.id.relative_common)
    RelativeLayout mRelativeLayoutCommon;

    @BindView(R.id.progressLoadingLayout_artical_common)
    ProgressLoadingLayout progressLoadingLayout;

    private MyCommentAdapter mAdapter;
    private ArticalCommonPresenter articalCommonPresenter;
    /**
     * Page number sent with list requests; showArticalComment uses it to choose between replacing
     * and appending adapter data.
     */
    private int page = 1;
    private Long docId;
    /**
     * Id sent along with each new comment; it is 0 when the intent has no "leafId" extra.
     */
    private int leafId;

    /**
     * Every item shown so far across pages, used when a later page is appended.
     */
    private ArrayList<MyCommentAdapter.Item> itemsAll = new ArrayList<>();
    /**
     * Items from the most recent non-empty response only, rebuilt by transformData on each call.
     */
    private ArrayList<MyCommentAdapter.Item> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        mTextViewNavTitle.setText("评论详情");
        code = getIntent().getStringExtra("code");
        leafId = getIntent().getIntExtra("leafId", 0);
        // Takes the text after the first underscore as the id, so "a_42_x" gives 42; a null code,
        // a code without an underscore or a non-numeric part throws here and stops the activity.
        docId = Long.parseLong(code.split("_")[1]);
        mAdapter=new MyCommentAdapter();
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(mAdapter);
        // Creates the presenter, so it has to run before initAddCommon installs a handler that
        // uses it.
        initData();

        // This runs after ButterKnife.bind, so it replaces the binding's debounced listener on the
        // same view, because a View holds a single click listener; both paths call finish.
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initAddCommon();
    }

    private void initAddCommon() {
        mTextViewSendCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen and nothing is posted.
                if (articalCommonPresenter.currentUserIsGuest()) {
                    readyGo(LoginActivity.class);
                } else {
                    // The check uses the untrimmed text, so input made only of spaces passes and
                    // is sent as an empty string after trim.
                    if (mEditext.getText().length() > 0) {
                        // Reads the stored "user_info" bean to get the author id for the post.
                        int userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
                        articalCommonPresenter.AddArticalCommon(docId, leafId, mEditext.getText().toString().trim(), userId);
                    } else {
                        Toast.makeText(CommentActivity.this, "请您输入评论内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onNetDisconnected() {
        Toast.makeText(this, "网络断开,请您检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        super.onNetConnected(networkType);
    }

    @Override
    protected boolean needRegisterNetworkChangeObserver() {
        return true;
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Resets to the first page and asks for 10 comments; the loading state stays on screen until
     * showArticalComment swaps it for content or the empty view.
     */
    private void initData() {
        page = 1;
        articalCommonPresenter = new ArticalCommonPresenter(this);
        progressLoadingLayout.showLoading();
        articalCommonPresenter.getArticalCommonList(docId, page, 10);
    }

    /**
     * Pull-to-refresh reloads the first page, asking for 100 comments rather than 10; the null
     * check covers a refresh that fires before initData has built the presenter.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (articalCommonPresenter != null) {
            articalCommonPresenter.getArticalCommonList(docId, page, 100);
        }
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showArticalComment(ArrayList<ArticalCommonModel.OpiMainListBean> list) {
        // Every exit path calls onFinishFreshAndLoad so that the SpringView header stops its
        // refresh animation.
        if (list == null || list.size() == 0) {
            mSpringView.onFinishFreshAndLoad();
            progressLoadingLayout.showEmpty();
            // The input row is hidden only when the first page comes back empty.
            if (page == 1) {
                mRelativeLayoutCommon.setVisibility(View.GONE);
            }
            return;
        }
        progressLoadingLayout.showContent();
        mRelativeLayoutCommon.setVisibility(View.VISIBLE);
        // The count shows the size of this response alone, for example "评论（3条）" for three beans.
        mTextViewCommonNum.setText("评论（" + list.size() + "条）");
        transformData(list);
        // transformData always assigns items when the list is non-empty, so this check only guards
        // against items never having been built.
        if (items == null) {
            mSpringView.onFinishFreshAndLoad();
            return;
        }
        // The first page replaces both the adapter data and the accumulated list; any later page
        // is added to itemsAll, and the whole list is set on the adapter again.
        if (page == 1) {
            mSpringView.onFinishFreshAndLoad();
            mAdapter.setNewData(items);
            itemsAll.clear();
            itemsAll.addAll(items);
        } else {
            itemsAll.addAll(items);
            mAdapter.setNewData(itemsAll);
            mSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void addArticalComment(int resultCode, String message) {
        // Code 0 shows a confirmation only when the message is exactly "success"; any other code
        // shows the server's message instead.
        if (resultCode==0){
            if (message.equals("success")){
                Toast.makeText(this, "评论已提交", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // The input is cleared after every result, whether it succeeded or failed.
        mEditext.setText("");

    }

    /**
     * Copies the time, avatar, text and user name from each bean into a new adapter item; null or
     * empty input returns early and leaves the previous items list in place.
     */
    private void transformData(ArrayList<ArticalCommonModel.OpiMainListBean> data) {
        if (data == null || data.size()<=0) {
            return;
        }
        items = new ArrayList<>();
        for (ArticalCommonModel.OpiMainListBean item : data) {
            MyCommentAdapter.Item sub = new MyCommentAdapter.Item();
            sub.createAt = item.getSubmitTime();
            sub.headImage = item.getHeadImg();
            sub.content = item.getContent();
            sub.name = item.getUserName();
            items.add(sub);
        }
    }

    @Override
    public void detach() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
