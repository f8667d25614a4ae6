/*
 * Runs one payment as two server round trips: create an order, then pay it. onCreate fills the
 * page from the extras and asks for the points balance; tapping a method row only records
 * payTypeId and moves the selection mark. Confirm builds a one-line order and raises a progress
 * dialog. CreateOrder stores the returned orderId, which feePay, alipay and the Alipay status
 * lookup read, then branches on payTypeId. The result callbacks close the progress dialog, except
 * while an Alipay payment is still being confirmed; success on the points or Alipay path goes
 * through paySucceeded.
 */
package com.lanrerex.android.ui.data;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.data.UserRemainPointModel;
import com.lanrerex.android.mvp.model.data.WXPreOrderIdModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.CreateOrderPresenter;
import com.lanrerex.android.mvp.presenter.data.OnlinePayPresenter;
import com.lanrerex.android.mvp.view.data.CreateOrderView;
import com.lanrerex.android.mvp.view.data.OnlinePayView;
import com.lanrerex.android.util.Constant;
import com.lanrerex.android.util.PayResult;
import com.lanrerex.android.util.ProgressUtil;
import com.lanrerex.android.util.SP;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 立即支付: pays one locked article with points, Alipay or WeChat Pay. Started from the article's pay
 * popup with "docId", "docname", "price" and, when the article has one, "aticalImage". An order is
 * created first (payTypeId 5 points, 6 Alipay, 7 WeChat), then paid by the chosen method; success
 * posts PurchaseSucceedEvent, which reloads the article.
 */
public class PayActivity extends NewBaseActivity implements CreateOrderView, OnlinePayView, View.OnClickListener {

    private Long docId;
    private String docName;
    /**
     * Kept as text: shown unchanged on the page, and parsed with Double.parseDouble for the order
     * line and the balance comparison.
     */
    private String price;
    private int userId;
    /**
     * 0 until a method is chosen.
     */
    private int payTypeId = 0;
    private CreateOrderPresenter createOrderPresenter;
    private OnlinePayPresenter onlinePayPresenter;
    /**
     * Set only by CreateOrder; stays 0 until the server has created the order.
     */
    private int orderId;
    /**
     * Created anew on each confirm and null before the first one, which dismissProgress checks.
     */
    private ProgressUtil progressUtil;
    private View mRelativePayPoint;
    private ImageView mImageViewPoint, mImageViewAlipay, mImageViewWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        // Without a "docId" extra this is 0.
        docId = intent.getLongExtra("docId", 0);
        docName = intent.getStringExtra("docname");
        price = intent.getStringExtra("price");
        String articalImage = intent.getStringExtra("aticalImage");

        ((TextView) findViewById(R.id.textview_pay_doc_name)).setText(docName);
        ((TextView) findViewById(R.id.textview_pay_price)).setText("应付金额：" + price + "元");
        if (!TextUtils.isEmpty(articalImage)) {
            // an address, or the picture itself in Base64
            ImageView imageView = findViewById(R.id.imagv_pay_artical);
            imageView.setVisibility(View.VISIBLE);
            // Matches both http and https addresses.
            if (articalImage.startsWith("http")) {
                Glide.with(this).load(articalImage).into(imageView);
            } else {
                // If the bytes are not a picture, decodeByteArray gives null and the view shows
                // nothing.
                byte[] bytes = Base64.decode(articalImage, Base64.DEFAULT);
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
        }
        mRelativePayPoint = findViewById(R.id.relative_pay_point);
        mImageViewPoint = findViewById(R.id.imagv_pay_point_select);
        mImageViewAlipay = findViewById(R.id.imagv_pay_alipay_select);
        mImageViewWechat = findViewById(R.id.imagv_pay_wechat_select);
        findViewById(R.id.imageview_pay_back).setOnClickListener(this);
        mRelativePayPoint.setOnClickListener(this);
        findViewById(R.id.relative_pay_alipay).setOnClickListener(this);
        findViewById(R.id.relative_pay_wechat).setOnClickListener(this);
        findViewById(R.id.textview_pay_confirm).setOnClickListener(this);

        // Only signed-in users reach this screen (the article sends guests to LoginActivity).
        userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        createOrderPresenter = new CreateOrderPresenter(this);
        onlinePayPresenter = new OnlinePayPresenter(this);
        showFee();
    }

    /**
     * The points row shows only when the balance covers the price.
     */
    @Override
    public void showFee() {
        createOrderPresenter.getUserFee(userId);
    }

    @Override
    public void feePay() {
        createOrderPresenter.feePay(orderId, userId);
    }

    @Override
    public void alipay() {
        createOrderPresenter.createAilPayOrder(orderId);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back button, the three method rows and confirm; tapping a row
        // only chooses, and confirm starts the order.
        switch (v.getId()) {
            case R.id.imageview_pay_back:
                finish();
                break;
            case R.id.relative_pay_point:
                choosePayType(5);
                break;
            case R.id.relative_pay_alipay:
                choosePayType(6);
                break;
            case R.id.relative_pay_wechat:
                choosePayType(7);
                break;
            case R.id.textview_pay_confirm:
                // No order is created without a method.
                if (payTypeId == 0) {
                    Toast.makeText(this, "请您选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // One order with a single detail line: the article at its displayed price,
                // quantity 1; for example price "12.5" becomes 12.5.
                CreateOrderModel createOrderModel = new CreateOrderModel();
                createOrderModel.setUserId(userId);
                createOrderModel.setPayTypeId(payTypeId);
                createOrderModel.setNeedCheck(0);
                ArrayList<CreateOrderModel.DetailsBean> detailsBeans = new ArrayList<>();
                CreateOrderModel.DetailsBean detailsBean = new CreateOrderModel.DetailsBean();
                detailsBean.setDocId(docId);
                detailsBean.setName(docName);
                detailsBean.setPrice(Double.parseDouble(price));
                detailsBean.setPriceId(0);
                detailsBean.setQuantity(1);
                detailsBean.setLeafId(0);
                detailsBeans.add(detailsBean);
                createOrderModel.setDetails(detailsBeans);
                progressUtil = new ProgressUtil();
                // The dialog stays up until a result callback calls dismissProgress.
                progressUtil.ShowProgress(this, true, true);
                createOrderPresenter.CreateOrder(userId, createOrderModel);
                break;
        }
    }

    private void choosePayType(int type) {
        payTypeId = type;
        // Exactly one mark shows the selection; for type 6 only the Alipay row gets selectpoint
        // and the other two are reset.
        mImageViewPoint.setImageResource(type == 5 ? R.drawable.selectpoint : R.drawable.pay_point_normal);
        mImageViewAlipay.setImageResource(type == 6 ? R.drawable.selectpoint : R.drawable.pay_point_normal);
        mImageViewWechat.setImageResource(type == 7 ? R.drawable.selectpoint : R.drawable.pay_point_normal);
    }

    @Override
    public void GetUserRemainPoint(UserRemainPointModel response) {
        // A null response leaves the row as laid out. With a balance of 12.5 and price "12.5" the
        // row appears; with a balance of 10.0 it does not.
        if (response != null && response.getMoney() >= Double.parseDouble(price)) {
            mRelativePayPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order exists; pay it by the chosen method. The presenter's parameter names are
     * misleading: feePay sends (orderId, userId) and the two online calls send the order id.
     */
    @Override
    public void CreateOrder(int orderId) {
        // Stored before branching, because feePay and alipay read the field, and a pending Alipay
        // result looks the order up by it.
        this.orderId = orderId;
        switch (payTypeId) {
            case 5:
                feePay();
                break;
            case 6:
                alipay();
                break;
            case 7:
                createOrderPresenter.createWXPayOrder(orderId);
                break;
        }
    }

    @Override
    public void CreateOderFailed(int code, String msg) {
        // payTypeId is kept, so confirm can be tapped again with the same method.
        dismissProgress();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void PayByPoint(int code, String msg) {
        dismissProgress();
        // Code 0 with msg "success" is the only success. Code 0 with any other message just closes
        // the dialog, and any other code shows the server's message.
        if (code == 0 && "success".equals(msg)) {
            paySucceeded();
        } else if (code != 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * orderInfo is the signed order from the back end; PayTask blocks until the Alipay flow ends,
     * so it runs on its own thread and reports back on the main thread.
     */
    @Override
    public void createALiPayOrder(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument lets the Alipay SDK show its own loading view.
                final Map<String, String> result = new PayTask(PayActivity.this).payV2(orderInfo, true);
                // Back on the main thread for the toasts, the progress dialog and finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = new PayResult(result).getResultStatus();
                        // Only "9000" counts as paid here.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            dismissProgress();
                            paySucceeded();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // "8000": the payment is still being confirmed; Alipay says to look the order up
                            onlinePayPresenter.getAilPayOrderStatus(orderId);
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            dismissProgress();
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the prepay order to WeChat; its answer comes back through WXPayEntryActivity.
     */
    @Override
    public void createWXPayOrder(WXPreOrderIdModel.DataBean data) {
        // Closed first, so even a null answer leaves no dialog showing.
        dismissProgress();
        if (data == null) {
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, Constant.appId);
        // The app id is registered with WeChat before sendReq.
        iwxapi.registerApp(Constant.appId);
        PayReq request = new PayReq();
        // Every field, including the signature, is copied from the server's prepay answer, so
        // nothing is signed on the device.
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        iwxapi.sendReq(request);
        // Closes without waiting for the result, and without posting PurchaseSucceedEvent here.
        finish();
    }

    /**
     * Shared by the points and Alipay paths; both close the progress dialog before calling it.
     */
    private void paySucceeded() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PurchaseSucceedEvent());
        finish();
    }

    private void dismissProgress() {
        if (progressUtil != null) {
            // false hides the dialog that confirm showed with true.
            progressUtil.ShowProgress(this, false, true);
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
}
