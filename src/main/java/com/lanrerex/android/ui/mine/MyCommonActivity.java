/*
 * Shows the cached user's comments in a paged list with pull-to-refresh and load-more. onCreate
 * reads the user id from the cached user record. initData then sets up the spring container and
 * adapter before sending the first request. MyCommonPresenter answers through showMyCommon, which
 * uses page to decide between replacing the list and appending to itemsAll.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.mine.MyCommonModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.MyCommonPresenter;
import com.lanrerex.android.ui.mine.adapter.MyCommonAdapter;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

/**
 * 我的评论
 */
public class MyCommonActivity extends NewBaseActivity implements MyCommonPresenter.MyCommonView, SpringView.OnFreshListener {


    @BindView(R.id.springview_my_common)
    SpringView mSpringView;

    @BindView(R.id.recycleview_my_common)
    RecyclerView mRecycleView;

    @BindView(R.id.iv_back)
    ImageView mImageViewBack;

    @BindView(R.id.tv_action_bar_title)
    TextView mTextViewActionBar;  //title

    private MyCommonAdapter myCommonAdapter;

    @BindView(R.id.progressLoading)
    ProgressLoadingLayout progressLoadingLayout;


    private MyCommonPresenter myCommonPresenter;

    /**
     * 1 means the next answer replaces the list; load-more increments it.
     */
    private int page = 1;
    private int userId;
    /**
     * Latest converted page; it stays null until the first non-empty answer.
     */
    private ArrayList<MyCommonAdapter.Item> items;
    /**
     * All rows shown so far; the adapter is given this list after each load-more.
     */
    private ArrayList<MyCommonAdapter.Item> itemsAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_common);
        ButterKnife.bind(this);
        mTextViewActionBar.setText("我的评论");
        // Read before initData, because the first request uses userId.
        userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();

    }

    private void initData() {
        // The loading state stays until showMyCommon switches to content or empty.
        progressLoadingLayout.showLoading();
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this,true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        myCommonAdapter = new MyCommonAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);// 禁止滚动
        mRecycleView.setFocusable(false);// 不获取焦点
        mRecycleView.setAdapter(myCommonAdapter);

        // 发送请求
        initPresenter();
    }

    private void initPresenter() {
        myCommonPresenter = new MyCommonPresenter(this);

        myCommonPresenter.getMyCommonList(userId, page, 10);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMyCommon(ArrayList<MyCommonModel> myCommonModel) {
        // A null or empty result shows the empty state only on page 1; later pages keep what is on
        // screen. The spring animation stops either way.
        if (myCommonModel == null || myCommonModel.size() == 0) {
            if (page == 1) {
                progressLoadingLayout.showEmpty();
            }
            mSpringView.onFinishFreshAndLoad();
            return;
        }
        progressLoadingLayout.showContent();

        transformData(myCommonModel);

        if (items == null) {
            mSpringView.onFinishFreshAndLoad();
            return;
        }


        if (page == 1) {
            mSpringView.onFinishFreshAndLoad();
            // Page 1 replaces the rows and resets itemsAll to this page alone.
            myCommonAdapter.setNewData(items);

            itemsAll.clear();
            itemsAll.addAll(items);
        } else {// 第二次加载，多获取的数据
            // For example, pages 1 and 2 of ten rows each leave 20 rows in itemsAll.
            itemsAll.addAll(items);

            myCommonAdapter.setNewData(itemsAll);
            mSpringView.onFinishFreshAndLoad();

        }
    }

    @Override
    public void detach() {

    }

    private void transformData(ArrayList<MyCommonModel> myCommonModel) {
        if (myCommonModel == null || myCommonModel.size() <= 0) {
            return;
        }
        // A new list on each call, so items never carries rows from an earlier page.
        items = new ArrayList<>();
        for (MyCommonModel myCommon : myCommonModel) {
            MyCommonAdapter.Item item = new MyCommonAdapter.Item();
            item.commmonTime = String.valueOf(myCommon.getSubmitTime());
            // Concatenating with an empty string turns a null content into the text "null" instead
            // of failing.
            item.commonContent = ""+myCommon.getContent();
            // The head image value is cast to String, so any other runtime type throws
            // ClassCastException.
            item.headImage = (String) myCommon.getHeadImg();
            item.title = myCommon.getDocTitle();
            item.userName = myCommon.getUserName();
            items.add(item);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes showMyCommon replace the list.
        page = 1;
        if(myCommonPresenter!=null){
            myCommonPresenter.getMyCommonList(userId,page,10);
        }
    }

    @Override
    public void onLoadmore() {
        // Incremented before the request so the answer is appended to itemsAll.
        page = page + 1;
        if(myCommonPresenter!=null){
            myCommonPresenter.getMyCommonList(userId,page,10);
        }
    }
}
