/*
 * Lets a user pick a card from a paged list and pay for it with points, Alipay or WeChat. On
 * start, the presenter loads the first page of cards and the user's point balance. Its callbacks
 * fill the list, copy the selected card's priceId, price and vipName into fields, and show or hide
 * the points option. Tapping pay builds a one-line order from those fields and payTypeId. The
 * order-number callback then sends a points, Alipay or WeChat request by payTypeId, and each path
 * hides the progress dialog. Alipay runs on a worker thread and reports back through mHandler.
 */
package com.lanrerex.android.ui.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.data.UserRemainPointModel;
import com.lanrerex.android.mvp.model.data.WXPreOrderIdModel;
import com.lanrerex.android.mvp.model.mine.CanBuyCard;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.BuyCardPresenter;
import com.lanrerex.android.mvp.view.mine.BuyCardView;
import com.lanrerex.android.ui.data.adapter.PusrchaseVipAdater;
import com.lanrerex.android.util.Constant;
import com.lanrerex.android.util.PayResult;
import com.lanrerex.android.util.ProgressUtil;
import com.lanrerex.android.util.SP;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买文献卡页面
 */
public class PurchaseVipActivity extends NewBaseActivity implements BuyCardView, SpringView.OnFreshListener {
    @BindView(R.id.textView_action_title)
    TextView mTextViewActionTitle;
    @BindView(R.id.recycleview_purchase_vip)
    RecyclerView mRecyClerView;
    @BindView(R.id.springview_purchase_vip)
    SpringView mSpringView;
    @BindView(R.id.imageView_back)
    ImageView mImageViewBack;
    @BindView(R.id.imagv_pay_weixin_point)
    ImageView mImageViewWeiXinPoint;
    @BindView(R.id.imagv_pay_zhifubao_point)
    ImageView mImageViewZhiFuBaoPoint;
    @BindView(R.id.imagv_pay_vip_point)
    ImageView mImageViewPayVipPoint;
    @BindView(R.id.relative_pay_vip)
    RelativeLayout mRelativeLayoutPayVip;//显示积分支付

    /**
     * Backing list handed to the adapter and changed in place, so the adapter only shows changes
     * after a notifyDataSetChanged call.
     */
    private List<PusrchaseVipAdater.Item> items;//网络请求下来的数据
    BuyCardPresenter buyCardPresenter;
    private PusrchaseVipAdater mAdapter;
    private List<PusrchaseVipAdater.Item> itemsAll = new ArrayList<>();
    /**
     * One-based page index, sent with a page size of 5; showCanBuyCardList reads it to decide
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * 0 means no method chosen yet; the clicks set 5 for points, 6 for Alipay and 7 for WeChat,
     * and CreateOrder reads it.
     */
    private int payTypeId = 0;
    private IWXAPI iwxapi;//微信api
    /**
     * priceId, price and vipName hold the currently selected card; the list callback and item taps
     * write them, and the pay button and the points check read them.
     */
    int priceId;
    private int userId;
    double price;
    /**
     * Created only when pay is pressed, so every callback that hides the dialog checks it for null
     * first.
     */
    ProgressUtil progressUtil;
    private int orderNumber;
    String vipName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_vip);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        mTextViewActionTitle.setText("购买文献卡");
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);//设置下拉和上拉的效果
        mSpringView.setListener(this);//设置下拉刷新和上拉刷新事件
        // userId must be set before initData, because initPresenter sends it with the
        // point-balance request.
        userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        initData();
    }

    @OnClick({R.id.imageView_back, R.id.relative_pay_vip, R.id.relative_pay_zhifubao, R.id.relative_pay_weixin,
            R.id.textview_go_pay})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                this.finish();
                break;
            case R.id.relative_pay_vip:
                // Each method case marks its own dot as selected and resets the other two, so only
                // one dot shows as chosen.
                mImageViewPayVipPoint.setImageResource(R.drawable.selectpoint);
                mImageViewWeiXinPoint.setImageResource(R.drawable.pay_point_normal);
                mImageViewZhiFuBaoPoint.setImageResource(R.drawable.pay_point_normal);
                payTypeId = 5;
                break;
            case R.id.relative_pay_zhifubao:
                mImageViewPayVipPoint.setImageResource(R.drawable.pay_point_normal);
                mImageViewWeiXinPoint.setImageResource(R.drawable.pay_point_normal);
                mImageViewZhiFuBaoPoint.setImageResource(R.drawable.selectpoint);
                payTypeId = 6;
                break;
            case R.id.relative_pay_weixin:
                mImageViewPayVipPoint.setImageResource(R.drawable.pay_point_normal);
                mImageViewWeiXinPoint.setImageResource(R.drawable.selectpoint);
                mImageViewZhiFuBaoPoint.setImageResource(R.drawable.pay_point_normal);
                payTypeId = 7;
                break;
            case R.id.textview_go_pay:
                // Nothing is sent until a method has been picked.
                if (payTypeId == 0) {
                    Toast.makeText(this, "请您选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                CreateOrderModel createOrderModel = new CreateOrderModel();
                createOrderModel.setUserId(userId);
                createOrderModel.setPayTypeId(payTypeId);//支付类型
                createOrderModel.setNeedCheck(0);
                ArrayList<CreateOrderModel.DetailsBean> detailsBeans = new ArrayList<>();
                CreateOrderModel.DetailsBean detailsBean = new CreateOrderModel.DetailsBean();
                // A single card is ordered: quantity 1, with docId and leafId of 0.
                detailsBean.setDocId(0L);
                detailsBean.setName(vipName);
                detailsBean.setPrice(price);
                detailsBean.setPriceId(priceId);
                detailsBean.setQuantity(1);
                detailsBean.setLeafId(0);
                detailsBeans.add(detailsBean);
                createOrderModel.setDetails(detailsBeans);
                buyCardPresenter.CreateOrder(userId, createOrderModel);
                // The dialog is shown after the request is issued. It is hidden by
                // CreateOderFailed, PayByPoint, toWXPay or the Alipay handler.
                progressUtil = new ProgressUtil();
                progressUtil.ShowProgress(this, true, true);
                break;
        }
    }

    @Override
    public void onRefresh() {//刷新
        // A refresh restarts at page 1, which makes showCanBuyCardList replace the list instead of
        // appending.
        page = 1;
        if (buyCardPresenter != null) {
            buyCardPresenter.getCanBuyCardList(5, page);
        }
    }

    @Override
    public void onLoadmore() {//加载更多
        // page is advanced before the request. If the page comes back empty, page stays advanced,
        // so the next load-more asks for the page after it.
        page++;
        if (buyCardPresenter != null) {
            buyCardPresenter.getCanBuyCardList(5, page);
        }
    }

    private void initData() {
        items = new ArrayList<>();
        mAdapter = new PusrchaseVipAdater(items);
        mRecyClerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyClerView.setHasFixedSize(true);
        mRecyClerView.setNestedScrollingEnabled(false);
        mRecyClerView.setFocusable(false);
        mRecyClerView.setAdapter(mAdapter);
        initPresenter();
    }

    private void initPresenter() {
        buyCardPresenter = new BuyCardPresenter(this);
        // The list and the point balance are requested together, and their responses can arrive in
        // either order.
        buyCardPresenter.getCanBuyCardList(5, page);
        buyCardPresenter.getUserFee(userId);
    }

    @Override
    public void showCanBuyCardList(ArrayList<CanBuyCard> data) {
        // A null or empty page only stops the pull animation and leaves the list and selection as
        // they were.
        if (data == null || data.size() == 0) {
            mSpringView.onFinishFreshAndLoad();
            return;
        }
        // Page 1 clears the old entries, so a refresh shows only fresh data.
        if (items != null && page == 1) {
            items.clear();
        }
        if (page == 1) {
            mSpringView.onFinishFreshAndLoad();
            items.addAll(0, transformData(data));
            mAdapter.notifyDataSetChanged();
            itemsAll.clear();
            mSpringView.onFinishFreshAndLoad();
        } else {
            items.addAll(transformData(data));
            mAdapter.notifyDataSetChanged();
            mSpringView.onFinishFreshAndLoad();
        }
        // After every page, appended ones included, the first entry is marked and its fields are
        // copied, so the card that gets ordered reverts to the first entry.
        mAdapter.getItem(0).ischeck = true;
        priceId = mAdapter.getData().get(0).priceId;
        price = mAdapter.getData().get(0).price;
        vipName = mAdapter.getData().get(0).vipName;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: all marks are cleared, then the tapped row is marked and its
                // price data becomes the order's.
                for (PusrchaseVipAdater.Item item : mAdapter.getData()) {
                    item.ischeck = false;
                }
                (mAdapter.getData().get(position)).ischeck = true;
                priceId = mAdapter.getData().get(position).priceId;
                price = mAdapter.getData().get(position).price;
                vipName = mAdapter.getData().get(position).vipName;

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void CreateOrder(int orderNumber) {
        this.orderNumber = orderNumber;
        switch (payTypeId) {
            //支付宝
            case 6:
                buyCardPresenter.createAilPayOrder(this.orderNumber);
                break;
            //微信
            case 7:
                buyCardPresenter.createWXPayOrder(this.orderNumber);
                break;
            //用户支付积分支付
            case 5:
                buyCardPresenter.feePay(this.orderNumber, userId);
                break;
        }
    }

    @Override
    public void CreateOderFailed(int Code, String Msg) {
        if (progressUtil != null) {
            progressUtil.ShowProgress(this, false, true);
        }
        Toast.makeText(PurchaseVipActivity.this, Msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void createWXPayOrder(WXPreOrderIdModel.DataBean wxPreOrderIdModel) {
        if (wxPreOrderIdModel != null) {
            toWXPay(wxPreOrderIdModel);
        }
    }

    @Override
    public void GetUserRemainPoint(UserRemainPointModel remainPointModel) {
        if (remainPointModel == null) {
            Toast.makeText(PurchaseVipActivity.this, "您没有点数", Toast.LENGTH_SHORT).show();
            mRelativeLayoutPayVip.setVisibility(View.GONE);
        } else {
            // Strictly greater: a balance of 30 against a price of 30 hides the points option. The
            // price used is whatever is selected when this arrives, 0.0 if the list has not
            // loaded, and it is not checked again when the selection changes.
            if (remainPointModel.getMoney() > price) {
                mRelativeLayoutPayVip.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(PurchaseVipActivity.this, "您的点数不足", Toast.LENGTH_SHORT).show();
                mRelativeLayoutPayVip.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void PayByPoint(int code, String message) {
        if (progressUtil != null) {
            progressUtil.ShowProgress(this, false, true);
        }
        // Code 0 with a message other than "success" only hides the dialog and leaves the screen
        // open.
        if (code == 0) {
            if (message.equals("success")) {
                Toast.makeText(PurchaseVipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // finish() does not end this method, so the event is still posted after it.
                this.finish();
                EventBus.getDefault().post(new PurchaseSucceedEvent());
            }
        } else {
            Toast.makeText(PurchaseVipActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void createALiPayOrder(final String order) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // sent as message 1 to mHandler, which shows toasts and closes the screen on the main
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchaseVipActivity.this);
                Map<String, String> result = alipay.payV2(order, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void userNoPoint(int code, String message) {
        // Code 0 means there are no points to pay with, so the points option is hidden; any other
        // code shows the server message.
        if (code == 0) {
            mRelativeLayoutPayVip.setVisibility(View.GONE);
        } else {
            Toast.makeText(PurchaseVipActivity.this, message, Toast.LENGTH_SHORT).show();
        }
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

    /**
     * 微信支付
     */
    private void toWXPay(final WXPreOrderIdModel.DataBean wxPreOrderIdModel) {
        // The app id is registered before any request is sent through this API instance.
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(Constant.appId); //注册appid
        Runnable payRunnable = new Runnable() {  //在子线程中发起请求
            @Override
            public void run() {
                PayReq request = new PayReq(); //调用微信支付sdk支付方法
                request.appId = wxPreOrderIdModel.getAppid();
                request.partnerId = wxPreOrderIdModel.getPartnerid();
                request.prepayId = wxPreOrderIdModel.getPrepayid();
                request.packageValue = wxPreOrderIdModel.getPackageX();
                request.nonceStr = wxPreOrderIdModel.getNoncestr();
                request.timeStamp = wxPreOrderIdModel.getTimestamp();
                request.sign = wxPreOrderIdModel.getSign();
                iwxapi.sendReq(request);
            }
        };
        // The dialog is hidden and the screen closed right after the thread starts, without
        // waiting for WeChat's result, which nothing in this class handles.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        if (progressUtil != null) {
            progressUtil.ShowProgress(this, false, true);
        }
        PurchaseVipActivity.this.finish();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝支付
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is success and closes the screen. "8000" keeps the dialog showing and
                    // the screen open. Any other status hides the dialog but keeps the screen
                    // open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PurchaseVipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new PurchaseSucceedEvent());
                        if (progressUtil != null) {
                            progressUtil.ShowProgress(PurchaseVipActivity.this, false, true);
                        }
                        PurchaseVipActivity.this.finish();
                    } else {
                        // “8000” 表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PurchaseVipActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(PurchaseVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            if (progressUtil != null) {
                                progressUtil.ShowProgress(PurchaseVipActivity.this, false, true);
                            }

                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 转换数据类型
     */
    private ArrayList<PusrchaseVipAdater.Item> transformData(ArrayList<CanBuyCard> cardLst) {
        // Maps each card to a list row: the real price becomes the price charged, and the list
        // price is kept as oldPrice.
        ArrayList<PusrchaseVipAdater.Item> items = new ArrayList<>();
        for (CanBuyCard card : cardLst) {
            PusrchaseVipAdater.Item item = new PusrchaseVipAdater.Item();
            item.price = card.getRealPrice();
            item.oldPrice = card.getPrice();
            item.vipName = card.getCardName();
            item.docCount = card.getDocCount();
            item.priceId = card.getPriceId();
            item.membershipCardTypeId = card.getMembershipCardTypeId();
            items.add(item);
        }

        return items;
    }
}
