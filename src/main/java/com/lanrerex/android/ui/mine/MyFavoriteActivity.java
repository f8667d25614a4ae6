/*
 * Lists the articles the user has liked, ten per page, with pull-to-refresh and load-more through
 * SpringView. onCreate binds the views and reads the user id. initData then shows the loading
 * state, wires the SpringView and adapter, and calls initPresenter, which asks DocLikePresenter
 * for page 1. Responses arrive in showDocLikeList, which turns DocLike records into adapter items.
 * Based on the shared page field, it either replaces the list or appends to the running itemsAll.
 * Tapping an article opens NewsArticalActivity with the string the adapter passes back.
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
import com.lanrerex.android.mvp.model.mine.DocLike;
import com.lanrerex.android.mvp.presenter.mine.DocLikePresenter;
import com.lanrerex.android.mvp.view.mine.DocLikeView;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.mine.adapter.MyFavoriteAdapter;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends NewBaseActivity implements DocLikeView , SpringView.OnFreshListener{

    @BindView(R.id.rectcleview_my_favorite)
    RecyclerView mRecycleView;
    @BindView(R.id.imageview_action_bar_back)
    ImageView mImageViewBack;
    @BindView(R.id.textview_action_bar_title)
    TextView mTextViewActionBar;
    @BindView(R.id.springview_my_favorite)
    SpringView mSpringView;
    @BindView(R.id.progressLoading)
    ProgressLoadingLayout progressLoadingLayout;

    /**
     * The binding class routes back-button clicks here; the switch finishes the activity only for
     * that id.
     */
    @OnClick(R.id.imageview_action_bar_back)
    public void onClikView(View view){
        switch (view.getId()){
            case R.id.imageview_action_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Holds every item loaded since the last page-1 response; pages after the first are shown from
     * this list.
     */
    private List<MyFavoriteAdapter.Item> itemsAll = new ArrayList<>();
    private ArrayList<MyFavoriteAdapter.Item> items;
    /**
     * page is 1-based. userId is read once in onCreate and sent with every request.
     */
    private int page = 1,userId;
    private DocLikePresenter docLikePresenter;
    private MyFavoriteAdapter myFavoriteAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        ButterKnife.bind(this);
        mTextViewActionBar.setText("我的点赞");
        // The id is read before initData, because initPresenter sends it in the first request.
        userId = SP.INSTANCE.getUserId();
        initData();
    }

    private void initData(){
        // The loading state stays until the first response switches it to content or empty.
        progressLoadingLayout.showLoading();
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        myFavoriteAdapter = new MyFavoriteAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRecycleView.setAdapter(myFavoriteAdapter);
        initPresenter();
     }
     /**
      * page is reset before the request so the first response is handled as a fresh list.
      */
     private void initPresenter(){
         page = 1;
         docLikePresenter = new DocLikePresenter(this);
         docLikePresenter.getDocLikeList(userId,page,10);
     }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void showDocLikeList(ArrayList<DocLike> docLikes) {
        // A non-empty page shows content and fills the list. A null or empty page goes to the else
        // branch.
        if((docLikes != null )&&(docLikes.size() != 0)){
            progressLoadingLayout.showContent();
            transformData(docLikes);
            if(items == null){
                mSpringView.onFinishFreshAndLoad();
                return;
            }
            // On page 1 the adapter gets only the new items, and itemsAll restarts from them.
            if(page == 1){
               mSpringView.onFinishFreshAndLoad();
               myFavoriteAdapter.setNewData(items);
               itemsAll.clear();
               itemsAll.addAll(items);
            }
            else{
                // On later pages itemsAll grows and the adapter gets the whole list. For example,
                // 10 items plus 10 items show 20 rows.
                itemsAll.addAll(items);
                myFavoriteAdapter.setNewData(itemsAll);
                mSpringView.onFinishFreshAndLoad();
            }
            // The listener is set again on every non-empty response. It starts NewsArticalActivity
            // and puts the adapter-supplied string under the extra key data.
            myFavoriteAdapter.setGoToArticalDetailListener(new MyFavoriteAdapter.GoToArticalDetailListener() {
                @Override
                public void GoArticalDetail(String data) {
                    Intent intent = new Intent();
                    intent.setClass(MyFavoriteActivity.this, NewsArticalActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            });
        }else {
            // Only page 1 shows the empty state; an empty later page keeps the rows already shown.
            if(page == 1) {
                progressLoadingLayout.showEmpty();
            }
            mSpringView.onFinishFreshAndLoad();
        }
    }
    /**
     * Builds a fresh items list with one adapter item per DocLike, copying the title, time, doc id
     * and category code. Null or empty input leaves items unchanged.
     */
    private void transformData(ArrayList<DocLike> docLikes) {
        if (docLikes == null||docLikes.size() <= 0) return;
        else {
            items = new ArrayList<MyFavoriteAdapter.Item>();
            for(DocLike docLike : docLikes){
                MyFavoriteAdapter.Item item  = new MyFavoriteAdapter.Item();
                // Concatenating with an empty string turns each getter's result into a String,
                // whatever its declared type.
                item.content = docLike.getDocTitle() + "";
                item.time = docLike.getCreateTime() + "";
                item.docId = docLike.getDocId();
                item.categoryCode = docLike.getCategoryCode();
                items.add(item);
            }
        }
    }
        @Override
    public void onRefresh() {
        // Back to page 1, so the response replaces the list.
        page = 1;
        if(docLikePresenter != null)
             docLikePresenter.getDocLikeList(userId,page,10);
    }
    @Override
    public void onLoadmore() {
        // Incremented before the request, so the response is appended to itemsAll.
        page++;
        if(docLikePresenter != null)
            docLikePresenter.getDocLikeList(userId,page,10);
    }

    @Override
    public void detach() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
