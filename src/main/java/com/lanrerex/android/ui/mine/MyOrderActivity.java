/*
 * Shows the signed-in user's orders five per page with pull-to-refresh and load-more. onCreate
 * binds the views, then initView reads the user id from the stored user_info bean, shows the
 * loading state and wires the SpringView. initData then attaches the adapter, and initPresenter
 * requests page 1 from MyOrderPresenter. showMyOrderList turns each Order into an adapter item.
 * Depending on the shared page field, it replaces the list or appends to itemsAll.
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
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.mine.Order;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.MyOrderPresenter;
import com.lanrerex.android.mvp.view.mine.MyOrderView;
import com.lanrerex.android.ui.mine.adapter.MyOrderAdapter;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends NewBaseActivity implements MyOrderView,SpringView.OnFreshListener {

    @BindView(R.id.imageview_action_bar_back)
    ImageView mImageViewBack;
    @BindView(R.id.textview_action_bar_title)
    TextView mTextViewNavTitle;
    @BindView(R.id.recycleview_my_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.springview_my_order)
    SpringView mSpringView;
    @BindView(R.id.progressLoading)
    ProgressLoadingLayout progressLoadingLayout;

    MyOrderPresenter myOrderPresenter;
    /**
     * 1-based number of the page last requested; it decides whether showMyOrderList replaces or
     * appends.
     */
    int page = 1;
    private int userId;
    /**
     * Holds every item loaded since the last page-1 response.
     */
    private List<MyOrderAdapter.Item> itemsAll = new ArrayList<>();
    private MyOrderAdapter mAdapter;
    private ArrayList<MyOrderAdapter.Item> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // initView must run first because it sets userId, which initPresenter sends in the first
        // request.
        initView();
        initData();
    }
     @OnClick(R.id.imageview_action_bar_back)
     public void onClickView(View view){
         switch (view.getId()){
             case R.id.imageviewActionLeft:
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

    private void initData(){
        mAdapter = new MyOrderAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setAdapter(mAdapter);
        initPresenter();
    }
    private void initPresenter(){
        page = 1;
       myOrderPresenter = new MyOrderPresenter(this);
       // The page size is 5 here and in onRefresh and onLoadmore, so the pages line up.
       myOrderPresenter.getMyOrderList(userId,page,5);
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the response replaces the list.
        page = 1;
        if(myOrderPresenter != null)
            myOrderPresenter.getMyOrderList(userId,page,5);
    }

    private void initView(){
        // A stored user_info bean must exist here, because getUserId is called on it directly.
        UserInfo userInfo = SP.INSTANCE.getBean("user_info",UserInfo.class);
        progressLoadingLayout.showLoading();
        userId = userInfo.getUserId();
        mTextViewNavTitle.setText("我的订单");
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
    }


    @Override
    public void showMyOrderList(ArrayList<Order> orders) {
       // A non-empty page shows content. A null or empty page shows the empty state, but only on
       // page 1.
       if(orders != null && orders.size() != 0){
            progressLoadingLayout.showContent();
           transformData(orders);
           if(items == null){
               mSpringView.onFinishFreshAndLoad();
               return;
           }
           // On page 1 the adapter gets only the new items, and itemsAll restarts from them.
           if(page == 1){
               mSpringView.onFinishFreshAndLoad();
               mAdapter.setNewData(items);
               itemsAll.clear();
               itemsAll.addAll(items);
           }
           else{
               // On later pages the adapter gets the whole list. For example, page 3 after two
               // full pages of 5 shows 15 rows.
               itemsAll.addAll(items);
               mAdapter.setNewData(itemsAll);
               mSpringView.onFinishFreshAndLoad();
           }
       }else{
           if(page == 1) {
               progressLoadingLayout.showEmpty();
           }
           // The SpringView is told to finish on the empty path too, so the footer does not stay
           // in the loading state.
           mSpringView.onFinishFreshAndLoad();
       }
    }

    private void transformData(ArrayList<Order> orders) {
        if (orders == null||orders.size() <= 0) return;
        else {
            items = new ArrayList<>();
            for (Order order : orders) {
                MyOrderAdapter.Item item = new MyOrderAdapter.Item();
                // toString is called directly on the order number, total money and submit time, so
                // each must be non-null. A null value throws NullPointerException.
                item.orderNumber = order.getOrderNumber().toString();
                item.order = order.getTotalMoney().toString();
                item.createAt = order.getSubmitTime().toString();
                // The order status is copied unchanged into isComplete.
                item.isComplete = order.getOrderStatus();
                items.add(item);
            }
        }
    }

    @Override
    public void onLoadmore() {
        // Incremented before the request, so the response is appended to itemsAll.
        page++;
        if(myOrderPresenter != null)
          myOrderPresenter.getMyOrderList(userId,page,5);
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
