/*
 * Lists the cached user's favorites ten at a time, with pull-to-refresh and load-more, and lets a
 * row be unfavorited or opened as an article. Requests go through FavoritePresenter, which reports
 * back via showFavorite and deleteFavoriteSucceed. Shared state ties these together: page decides
 * between replacing and appending, items holds the latest converted page, itemsAll holds every row
 * shown, and deleteDocId records which id a pending delete refers to.
 */
package com.lanrerex.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.mine.Favorite;
import com.lanrerex.android.mvp.presenter.mine.FavoritePresenter;
import com.lanrerex.android.mvp.view.mine.FavoriteView;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.mine.adapter.MyCollectionAdapter;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends NewBaseActivity implements FavoriteView, SpringView.OnFreshListener {


    @BindView(R.id.rectcleview_my_collection)
    RecyclerView mRecycleView;

    @BindView(R.id.tv_action_bar_title)
    TextView mTextViewNavTitle;

    @BindView(R.id.iv_back)
    ImageView mImageViewBack;

    @BindView(R.id.springview_my_collection)
    SpringView mSpringView;

    @BindView(R.id.progressLoading)
    ProgressLoadingLayout progressLoadingLayout;

    /**
     * Latest page after conversion; it stays null until a non-empty page arrives, and each later
     * non-empty page replaces it.
     */
    private List<MyCollectionAdapter.Item> items;

    MyCollectionAdapter mAdapter;
    /**
     * 1 means the next result replaces the list; higher values append to it.
     */
    int page = 1;
    FavoritePresenter favoritePresenter;
    /**
     * Read once when the activity object is built, before onCreate runs.
     */
    private int userId = SP.INSTANCE.getUserId();
    /**
     * Set just before a delete request so the success callback knows which row to drop; a second
     * cancel before the first answer overwrites it.
     */
    private Long deleteDocId;

    /**
     * Rows gathered across pages; the adapter is given this list after a load-more or a delete.
     */
    private List<MyCollectionAdapter.Item> itemsAll = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        mTextViewNavTitle.setText("我的收藏");
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // This activity receives the refresh and load-more callbacks.
        mSpringView.setListener(this);
        // 数据初始化
        initData();
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    private void initData() {
        // Adapter and layout manager are set before the first request so the first result has a
        // list to fill.
        mAdapter = new MyCollectionAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);// 禁止滚动
        mRecycleView.setFocusable(false);// 不获取焦点
        mRecycleView.setAdapter(mAdapter);

        initPresenter();

    }

    private void initPresenter() {
        page = 1;
        favoritePresenter = new FavoritePresenter(this);
        favoritePresenter.getFavoriteList(userId, 10, page);
    }

    @Override
    public void showFavorite(ArrayList<Favorite> favorites) {
        // A null or empty answer shows the empty state only on page 1; on later pages the current
        // rows stay. In both cases the spring animation is stopped.
        if (favorites == null || favorites.size() == 0) {
            if (page == 1) {
                progressLoadingLayout.showEmpty();
            }
            mSpringView.onFinishFreshAndLoad();
            return;
        }
        progressLoadingLayout.showContent();
        transformData(favorites);
        if (items == null) {
            mSpringView.onFinishFreshAndLoad();
            return;
        }

        if (page == 1) {
            mSpringView.onFinishFreshAndLoad();
            // Page 1 resets itemsAll to exactly this page, so a refresh drops rows from earlier
            // pages.
            mAdapter.setNewData(items);

            itemsAll.clear();
            itemsAll.addAll(items);
        } else {// 第二次加载，多获取的数据

            if (items != null) {
                // Example: after pages 1 and 2 of ten rows each, itemsAll holds 20 rows and the
                // adapter is handed the whole list.
                itemsAll.addAll(items);
                mAdapter.setNewData(itemsAll);
                mAdapter.notifyDataSetChanged();
            }

            mSpringView.onFinishFreshAndLoad();

        }
        // Both row listeners are registered again on every non-empty result.
        mAdapter.setCancleCollectionListener(new MyCollectionAdapter.CancleCollectionListener() {
            @Override
            public void onCancle(Long id) {
                if (favoritePresenter != null) {
                    deleteDocId = id;
                    // The row stays on screen until deleteFavoriteSucceed reports success.
                    favoritePresenter.deleteFavorite(userId, id);
                }
            }
        });


        mAdapter.setGoToArticalDetailListener(new MyCollectionAdapter.GoToArticalDetailListener() {
            @Override
            public void GoArticalDetail(String categoryCode) {
                Intent intent = new Intent();
                intent.setClass(MyCollectionActivity.this, NewsArticalActivity.class);
                // The row's category code goes to the article screen under the extra key "data".
                intent.putExtra("data",categoryCode);
                startActivity(intent);
            }
        });


    }


    private void transformData(ArrayList<Favorite> favorites) {
        if (favorites == null || favorites.size() <= 0) {
            return;
        }
        // A fresh list on each call, so items never mixes rows from different pages.
        items = new ArrayList<>();
        for (Favorite favorite : favorites) {
            MyCollectionAdapter.Item item = new MyCollectionAdapter.Item();
            item.Content = favorite.getSubject();
            // The create time's toString text is shown as is.
            item.collecitonTiem = favorite.getCreateTime().toString();
            // This id is the Long that cancel requests send and deleteFavoriteSucceed matches
            // against.
            item.id = Long.valueOf(favorite.getDocId());
            item.categoryCode = favorite.getCategoryCode();
            items.add(item);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void deleteFavoriteSucceed(int code, String message) {

        if (itemsAll == null || mAdapter == null) {
            return;
        }

        // Removes the first row whose id equals deleteDocId. The break matters: continuing the
        // for-each over itemsAll after a remove can throw ConcurrentModificationException. A null
        // deleteDocId matches nothing.
        for (MyCollectionAdapter.Item item : itemsAll) {
            if (item.id.equals(deleteDocId)) {
                itemsAll.remove(item);
                mAdapter.setNewData(itemsAll);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so showFavorite replaces the list.
        page = 1;
        if (favoritePresenter != null) {
            favoritePresenter.getFavoriteList(userId,10,page);
        }
    }

    @Override
    public void onLoadmore() {
        // The page advances before the request so showFavorite appends; a new presenter is created
        // for this request.
        page = page + 1;
        favoritePresenter = new FavoritePresenter(this);
        favoritePresenter.getFavoriteList(userId, 10, page);
    }
}
