/*
 * Pays for one document with a VIP card the user already owns. The document id, name and price
 * come from intent extras; the user's cards load in pages of five through PayByCardPresenter into
 * UseVipCardAdapter, with pull-to-refresh and load-more. The chosen card's userCardId and
 * remaining count are kept in fields. Confirming first creates an order; the order number returned
 * to CreateOrder is then paid with that card. PayByCardSucceed posts a PurchaseSuccessEvent and
 * closes the screen when errorCode is 0.
 */
package com.lanrerex.android.ui.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.mine.HasBuyCard;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.PayByCardPresenter;
import com.lanrerex.android.mvp.view.data.PayByCardView;
import com.lanrerex.android.ui.data.adapter.UseVipCardAdapter;
import com.lanrerex.android.util.ProgressUtil;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP支付界面
 */

public class VIPPayActivity extends NewBaseActivity implements PayByCardView, SpringView.OnFreshListener {
    @BindView(R.id.springview_use_vip_card)
    SpringView mSpringViewUseVipCard;
    @BindView(R.id.recycleview_use_vip_card)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_specmark_action)
    TextView mTextViewAction;
    @BindView(R.id.iv_specmark_back)
    ImageView mImagViewBack;
    @BindView(R.id.tv_vip_big_bottom_check)
    TextView mTextViewRight;
    private String name;
    private String price;
    private Long docId;
    /**
     * Id of the chosen card; it stays 0 until a first page arrives, and while it is 0 confirm does
     * nothing.
     */
    int userCardId;
    private ArrayList<UseVipCardAdapter.Item> items;
    private UseVipCardAdapter useVipCardAdapter;
    /**
     * This field initializer dereferences the stored "user_info" bean, so that bean must exist
     * when the activity is created.
     */
    private int userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
    private List<UseVipCardAdapter.Item> itemsAll = new ArrayList<>();
    private PayByCardPresenter payByCardPresenter;
    /**
     * Order number returned by the create-order step; it is used right away for the card payment.
     */
    int orderNumber;
    private int page = 1;
    private int pageSize = 5;
    @BindView(R.id.pll_vip_list)
    ProgressLoadingLayout progressLoadingLayout;
    ProgressUtil progressUtil;
    /**
     * Remaining count of the chosen card; confirm requires it to be above 0.
     */
    int remander;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vippay);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // docId becomes 0 when the extra is missing.
        docId = intent.getLongExtra("docId", 0);
        name = intent.getStringExtra("docname");
        // The price stays a string until confirm, where Double.parseDouble throws if it is missing
        // or not numeric.
        price = intent.getStringExtra("price");
        mTextViewAction.setText("使用VIP卡");
        mTextViewRight.setText("确认");
        mSpringViewUseVipCard.setHeader(new AliHeader(this, true));
        mSpringViewUseVipCard.setFooter(new AliFooter(this, true));
        mSpringViewUseVipCard.setType(SpringView.Type.FOLLOW);
        mSpringViewUseVipCard.setListener(this);
        // initData has to run after ButterKnife.bind, because it and initPresenter use the bound
        // RecyclerView and ProgressLoadingLayout.
        initData();
        mImagViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The adapter is built on this list, and the paging code changes this same list and then
        // notifies the adapter, instead of handing over a new list.
        items = new ArrayList<>();
        useVipCardAdapter = new UseVipCardAdapter(items);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRecycleView.setAdapter(useVipCardAdapter);
        initPresenter();
    }

    @OnClick({R.id.tv_vip_big_bottom_check})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_big_bottom_check:
                // Confirm starts only when a card is chosen and has uses left; otherwise the tap
                // does nothing and shows no message.
                if (userCardId != 0 && remander > 0) {
                    progressUtil = new ProgressUtil();
                    progressUtil.ShowProgress(this, true, false);
                    GoToPurchase();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an order for this single document: quantity 1, price from the extra, pay type 5,
     * check flag 0, and price id and leaf id 0. The order number comes back through CreateOrder.
     */
    private void GoToPurchase() {
        CreateOrderModel createOrderModel = new CreateOrderModel();
        createOrderModel.setUserId(userId);
        createOrderModel.setPayTypeId(5);
        createOrderModel.setNeedCheck(0);
        ArrayList<CreateOrderModel.DetailsBean> detailsBeanList = new ArrayList<>();
        CreateOrderModel.DetailsBean detailsBean = new CreateOrderModel.DetailsBean();
        detailsBean.setDocId(docId);
        detailsBean.setName(name);
        detailsBean.setPrice(Double.parseDouble(price));
        detailsBean.setPriceId(0);
        detailsBean.setQuantity(1);
        detailsBean.setLeafId(0);
        detailsBeanList.add(detailsBean);
        createOrderModel.setDetails(detailsBeanList);
        payByCardPresenter.CreateOrder(userId, createOrderModel);

    }

    @Override
    public void CreateOderFailed(int errorCode, String msg) {
        // Creating the order failed: the progress dialog is closed and nothing is shown to the
        // user.
        if (progressUtil != null) {
            progressUtil.ShowProgress(this, false, true);
        }
    }

    @Override
    public void showCanBuyCardList(ArrayList<HasBuyCard> canBuyCardList) {
        // A null or empty first page shows the empty state; an empty later page keeps the rows
        // shown and steps the page back. Both release the spring view and keep the card selection.
        if (canBuyCardList == null || canBuyCardList.size() == 0) {
            if (page > 1) {
                page--;
            } else {
                progressLoadingLayout.showEmpty();
            }
            mSpringViewUseVipCard.onFinishFreshAndLoad();
            return;
        }
        progressLoadingLayout.showContent();
        // Page 1 (first load or refresh) clears the old rows before the new ones are added.
        if (items != null && page == 1) {
            items.clear();
        }
        if (page == 1) {
            mSpringViewUseVipCard.onFinishFreshAndLoad();
            items.addAll(0, transformData(canBuyCardList));
            useVipCardAdapter.notifyDataSetChanged();
            itemsAll.clear();
            mSpringViewUseVipCard.onFinishFreshAndLoad();
            // The first page's first card is auto-selected so confirm works without a tap. The
            // empty check above guarantees at least one item. A later page keeps the chosen card.
            useVipCardAdapter.getItem(0).ischeck = true;
            userCardId = useVipCardAdapter.getData().get(0).userCardId;
            remander = useVipCardAdapter.getData().get(0).remander;
        } else {
            items.addAll(transformData(canBuyCardList));
            useVipCardAdapter.notifyDataSetChanged();
            mSpringViewUseVipCard.onFinishFreshAndLoad();
        }
        // The listener is set again after every page. A click unchecks every row, checks the
        // tapped one, and copies its id and remaining count into the fields that confirm reads.
        useVipCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (UseVipCardAdapter.Item item : useVipCardAdapter.getData()) {
                    item.ischeck = false;
                }
                useVipCardAdapter.getData().get(position).ischeck = true;
                userCardId = useVipCardAdapter.getData().get(position).userCardId;
                remander = useVipCardAdapter.getData().get(position).remander;

                useVipCardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void CreateOrder(int number) {
        orderNumber = number;
        // Second step of the purchase: the new order is paid with the chosen card.
        payByCardPresenter.PayByVIP(userCardId, userId, orderNumber);

    }

    @Override
    public void PayByCardSucceed(int errorCode, String msg) {
        // errorCode 0 counts as paid. The success toast appears only when msg is exactly
        // "success", but the event is posted and the screen closes either way. Any other code
        // shows msg and keeps the screen open.
        if (errorCode == 0) {
            if (msg.equals("success")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new PurchaseSuccessEvent());
            finish();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        if (progressUtil != null) {
            progressUtil.ShowProgress(this, false, true);
        }

    }

    /**
     * Maps each HasBuyCard to one adapter row, in the same order: the real price becomes price,
     * the list price becomes oldPrice, and the document count becomes the title, plus the card id,
     * remaining count and card type.
     */
    private ArrayList<UseVipCardAdapter.Item> transformData(ArrayList<HasBuyCard> canBuyCardList) {
        ArrayList<UseVipCardAdapter.Item> items = new ArrayList<>();
        for (HasBuyCard hasBuyCard : canBuyCardList) {
            UseVipCardAdapter.Item item = new UseVipCardAdapter.Item();
            item.price = hasBuyCard.getRealPrice();
            item.oldPrice = hasBuyCard.getPrice();
            item.vipName = hasBuyCard.getCardName();
            item.vipTitle = hasBuyCard.getDocCount();
            item.userCardId = hasBuyCard.getUserCardId();
            item.remander = hasBuyCard.getRemainder();
            item.membershipCardTypeId = hasBuyCard.getMembershipCardTypeId();
            items.add(item);
        }
        return items;
    }

    /**
     * Creates the presenter and requests page 1 with the loading state shown; initData calls this
     * once.
     */
    private void initPresenter() {
        payByCardPresenter = new PayByCardPresenter(this);
        page = 1;
        progressLoadingLayout.showLoading();
        payByCardPresenter.getHasBuyCardAppUseList(userId, page, pageSize);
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
    public void onRefresh() {
        page = 1;
        // The null check guards a refresh that arrives before initPresenter has created the
        // presenter.
        if (payByCardPresenter != null) {
            payByCardPresenter.getHasBuyCardAppUseList(userId, page, pageSize);
        }
    }

    @Override
    public void onLoadmore() {
        // The page is raised before the request; an empty reply lowers it again in
        // showCanBuyCardList, so the next load-more asks for the same page.
        page++;
        if (payByCardPresenter != null) {
            payByCardPresenter.getHasBuyCardAppUseList(userId, page, 5);

        }
    }

    /**
     * Marker event with no fields, posted on the default EventBus after a successful payment.
     */
    class PurchaseSuccessEvent {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
