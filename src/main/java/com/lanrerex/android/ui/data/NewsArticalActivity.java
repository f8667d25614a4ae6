/*
 * Shows one article, identified by a code string of the form category_id, and handles payment,
 * like, collect, comment, font-size, download and share actions on it. initData sends three
 * presenter requests: article body, related articles and collection state. Replies arrive through
 * the ArticleView callbacks, which fill the views and, for an article the user may not read yet,
 * render only its summary and open a bottom pay or login popup. codezhfu holds the code currently
 * shown. The two EventBus purchase subscribers and the related-article taps all call initData
 * again, so the same screen reloads in place.
 */
package com.lanrerex.android.ui.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.BuildConfig;
import com.lanrerex.android.R;
import com.lanrerex.android.base.ActionBarBaseActivity;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.mvp.model.data.ArticalRelatedModel;
import com.lanrerex.android.mvp.model.data.ArticleContent;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.ArticlePresenter;
import com.lanrerex.android.mvp.view.data.ArticleView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.interceptor.AuthInterceptor;
import com.lanrerex.android.net.interceptor.TokenAuthenticator;
import com.lanrerex.android.ui.data.adapter.ArticalRelatedAdapter;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.BitMapUtil;
import com.lanrerex.android.util.Constant;
import com.lanrerex.android.util.DownloadApp;
import com.lanrerex.android.util.FormatUtil;
import com.lanrerex.android.util.ListViewHeightUtil;
import com.lanrerex.android.util.ProgressUtilArtical;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.util.WxShareUtils;
import com.lanrerex.android.view.customview.ArticalDialog;
import com.lanrerex.android.view.customview.MyListView;
import com.lanrerex.android.view.customview.MyWebView;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as the ArticleView the presenter reports to and as the click listener for the pay popup's
 * two buttons in onClick; the page's own buttons go through the Butterknife-bound onClickView
 * instead.
 */
public class NewsArticalActivity extends ActionBarBaseActivity<ArticleView, ArticlePresenter>

        implements ArticleView, View.OnClickListener {


    @BindView(R.id.scorllview)
    ScrollView mScrollView;
    @BindView(R.id.lv_article_relative)
    MyListView mListViewRelated;
    @BindView(R.id.layout_relataved_artical)
    LinearLayout mLinearLaoutyRelativedView;
    @BindView(R.id.imagv_pinglun)
    ImageView mImageViewpingLun;
    @BindView(R.id.iamgv_favorite_bottom)
    ImageView mImageViewZanBottom;
    @BindView(R.id.iamgv_collection)
    ImageView mImageViewCollection;
    @BindView(R.id.imagv_xiazai)
    ImageView mImageViewXiazai;
    @BindView(R.id.imagv_title_zan)
    ImageView mImageViewTitleZan;
    @BindView(R.id.imagve_ziti)
    ImageView mImageViewZiti;
    @BindView(R.id.layout_all)
    RelativeLayout mRelativeLayoutAll;

    @BindView(R.id.textview_focus)
    TextView mTextViewFocus;
    @BindView(R.id.iamgv_return)
    ImageView mImageViewReturn;
    @BindView(R.id.linearlayout_collection_share_size)
    LinearLayout mLinearLyaoutShare;
    @BindView(R.id.textview_date)
    TextView mTextViewDate;
    @BindView(R.id.relative_share)
    RelativeLayout mRelativeLayoutShare;
    @BindView(R.id.relative_collection)
    RelativeLayout mRelativeCollection;
    @BindView(R.id.relative_favorite)
    RelativeLayout mRelativeLayoutFavorite;
    @BindView(R.id.textview_aritcal_title)
    TextView mTextViewAritcalTitle;
    @BindView(R.id.linearyout_my_listview)
    LinearLayout mLinLyaoutListView;
    /**
     * Receives either the summary or the full HTML, depending on the article's look flag;
     * initDialog reads its settings to change the text size.
     */
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.textview_sub_title)
    TextView mTextViewSubTitle;

    /**
     * Stays 0 when the article has no leaf id; it is sent to CommentActivity and put into the
     * share URL.
     */
    private int leafId;
    /**
     * String form of the article price, set in showArticle; IsCanUseCard and the pay intents read
     * it, so it must be set before they run.
     */
    private String price;
    private String name;
    WebSettings settings;
    /**
     * Only docLogId starts as an empty string; the other three are null until showArticle sets
     * them. docLogId is the value onDestroy passes to putLog.
     */
    private String docTitle, summary, docImg, docLogId = "";
    private int chnid;
    TextView mTextViewPrice, mTextViewPayNum;
    private TextView mTextViewVipPay, mTextViewNowPay, mTextViewGoLogin;
    private RelativeLayout mRelativeLaoutWxFriends, mRelativeLaoutWxSchame;
    /**
     * One field shared by the pay popup and the share popup; the purchase handlers and onDestroy
     * dismiss whichever popup was assigned last.
     */
    PopupWindow popWindow;
    /**
     * Thumbnail passed to the share calls; showPopuWindowWX sets it to the logo and may replace it
     * later from a background thread.
     */
    Bitmap bitmap;
    private int userId;
    private String deviceId;
    private WindowManager.LayoutParams params;
    /**
     * Local like count, raised by one after a successful like so the label updates without a
     * reload.
     */
    private int likNum;
    private LinearLayout mLinearLayoutShowPayPopu;
    private TextView mTextViewArticalPriceLowerZero;
    /**
     * The raw "data" extra from the launching intent; it stays null when the intent has none.
     */
    private String code;
    /**
     * Code of the article on screen; it comes from the intent or from SP, changes when a related
     * article is opened, and is reused by the purchase handlers, comments and collect.
     */
    private String codezhfu;
    /**
     * Numeric id taken from the part after the first underscore of the code, for example 123 from
     * "news_123".
     */
    private Long docId;
    /**
     * VIP card count from IsCanUseCard; onClick uses it to choose between VIPPayActivity (count
     * above 0) and PurchaseVipActivity.
     */
    private int isCanUseCardNum;
    private String categoryCode;
    private ProgressUtilArtical progressUtil;
    private boolean isLook;
    /**
     * File id for the download button, reduced to the first id when several are given.
     */
    private String downloadPath;

    /**
     * Passed to PayActivity under the "aticalImage" extra. It is only overwritten when a loaded
     * article has an image.
     */
    private String articalImage;
    private ArticalRelatedAdapter articalRelatedAdapter;


    /**
     * Reloads the current article after a purchase so its look flag is fetched again, then closes
     * the pay popup if it is still open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PurchaseSucceed(VIPPayActivity.PurchaseSuccessEvent VIPPayActivityEvent) {
        initData(codezhfu);
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();//关闭
        }
    }

    /**
     * Same reload for the other purchase event type; each type needs its own subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PurchaseSucceed(PurchaseSucceedEvent PurchaseSucceedEvent) {
        initData(codezhfu);
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();//关闭
        }
    }

    @Nullable
    @Override
    public ArticlePresenter initPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    public void initActionBar() {

    }


    /**
     * Sets up the layout and bindings, picks the article code, shows the loading indicator and
     * starts the first load. ButterKnife.bind must run before any bound view is touched.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        // Needed for both PurchaseSucceed subscribers to get events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // An intent code is saved under "code" in SP. When the intent carries none, the last saved
        // code is used, so the screen can still load without the extra.
        code = getIntent().getStringExtra("data");
        if (code != null) {
            SP.INSTANCE.putString("code", code);

            codezhfu = code;

        }
        if (code == null) {
            codezhfu = SP.INSTANCE.getString("code");
        }


        // Shown here with true and hidden in showArticle with false. No other code shown here
        // hides it.
        progressUtil = new ProgressUtilArtical();
        progressUtil.ShowProgress(NewsArticalActivity.this, true, true);


        initData(codezhfu);

    }

    /**
     * Splits the code on "_": "news_123" gives categoryCode "news" and docId 123. The code must
     * contain an underscore followed by digits; otherwise the index or the Long parse throws.
     */
    private void initData(String code) {
        docId = Long.parseLong(code.split("_")[1]);
        categoryCode = code.split("_")[0];
        deviceId = SP.INSTANCE.getDeviceId();
        // Guests are sent as user 0. Signed-in users take the id from the user_info bean stored in
        // SP.
        if (!getPresenter().currentUserIsGuest()) {
            userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        } else {
            userId = 0;
        }
        Log.e("userId-->", userId + "");
        // The three requests are independent; their results return through showArticle,
        // showArticalRelated and IsCollection.
        getPresenter().getArticle(code, categoryCode, userId, deviceId);

        getPresenter().getRelatedArtical(docId, categoryCode);

        getPresenter().IsCollecion(userId, code);
    }

    /**
     * Hides the loading indicator, then copies the article's fields into the views and into the
     * fields that later clicks use.
     */
    @Override
    public void showArticle(@NotNull ArticleContent articleContent) {
        progressUtil.ShowProgress(NewsArticalActivity.this, false, true);
        Log.e("Artical-->", articleContent.toString());
        // The download icon appears only when file codes exist and the article may be read.
        // Space-separated ids are cut to the first, so "a1 b2" becomes "a1".
        if (articleContent.getFileSourcesCodes() == null) {
            mImageViewXiazai.setVisibility(View.GONE);
        } else {
            if (articleContent.isLookFlag()) {
                mImageViewXiazai.setVisibility(View.VISIBLE);
                downloadPath = articleContent.getFileSourcesCodes();
                String[] str = downloadPath.split(" ");
                if (str.length > 1) {
                    downloadPath = str[0];     //存在多个文件id时以空格分隔，取第一个
                }
            } else {
                mImageViewXiazai.setVisibility(View.GONE);
            }
        }

        // These sections are made visible on every load, including a reload for a related article.
        mLinLyaoutListView.setVisibility(View.VISIBLE);
        mLinearLaoutyRelativedView.setVisibility(View.VISIBLE);
        mLinearLyaoutShare.setVisibility(View.VISIBLE);

        mTextViewDate.setText(FormatUtil.INSTANCE.homeDate(articleContent.getDeliveddate()));
        // Takes docId again from the code the server returned, using the same split as initData.
        docId = Long.parseLong(articleContent.getCode().split("_")[1]);
        name = articleContent.getTitle();
        // Kept as a string and parsed back with Double.parseDouble in showPopuWindow.
        price = articleContent.getPrice() + "";
        // Leaf and channel ids may come back null; casting to Number accepts any boxed numeric
        // type, and null becomes 0.
        if (articleContent.getLeafId() == null) {
            leafId = 0;
        } else {
            leafId = ((Number) articleContent.getLeafId()).intValue();
        }
        if (articleContent.getChnid() == null) {
            chnid = 0;
        } else {
            chnid = ((Number) articleContent.getChnid()).intValue();
        }

        docTitle = articleContent.getTitle() == null ? "" : articleContent.getTitle();
        summary = articleContent.getSummary() == null ? "" : articleContent.getSummary();
        // Cast to String because the share code later checks whether it starts with "http".
        docImg = (String) articleContent.getDocImage();
        docLogId = articleContent.getLogDocId();
        // Locked article. A guest gets the login popup. A user whose isAdv is 0 first asks for the
        // VIP card count, and the popup opens from IsCanUseCard. Any other isAdv value gets the
        // popup right away with count 0.
        if (!articleContent.isLookFlag()) {
            if (getPresenter().currentUserIsGuest()) {
                showPopuWindow(0, articleContent.getPrice() + "");
            } else {
                if (SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv() == 0) {
                    getPresenter().IsCanByCardNum(userId);

                } else {
                    showPopuWindow(0, articleContent.getPrice() + "");
                }
            }

            if (articleContent.getSummary() != null) {
                // Only the summary is rendered, and the share bar is then hidden, so a locked
                // article offers no share, collect or font bar.
                new MyWebView(NewsArticalActivity.this, webView, mLinearLyaoutShare).initWebView(articleContent.getSummary());

                mLinearLyaoutShare.setVisibility(View.GONE);
            }
        } else {
            if (articleContent.getHtmlContent() != null) {
                // A readable article gets its full HTML content instead of the summary.
                new MyWebView(NewsArticalActivity.this, webView, mLinearLyaoutShare).initWebView(articleContent.getHtmlContent());
            }
        }

        if (articleContent.getDocImage() != null) {
            articalImage = (String) articleContent.getDocImage();
        }


        mTextViewAritcalTitle.setText(articleContent.getTitle());
        // The label reads "共有N赞" from the server count, which is also copied into likNum for local
        // increments.
        mTextViewFocus.setText("共有" + articleContent.getLikeNum() + "赞");
        likNum = articleContent.getLikeNum();
        // A like value of 1 shows the liked icon and turns off the favorite button. Any other
        // value turns it back on, which matters when a related article replaces an already liked
        // one.
        if (articleContent.getLike() == 1) {
            mImageViewTitleZan.setImageResource(R.drawable.hasfavorite);
            mImageViewZanBottom.setImageResource(R.drawable.hasfavorite);
            mRelativeLayoutFavorite.setClickable(false);
        } else {
            mImageViewTitleZan.setImageResource(R.drawable.zan);
            mImageViewZanBottom.setImageResource(R.drawable.zan);
            mRelativeLayoutFavorite.setClickable(true);
        }
        mTextViewFocus.setTextColor(Color.parseColor("#D20309"));
    }

    /**
     * Builds a full-width, 220 px bottom popup. num is the VIP card count and price is the price
     * as a string. Guests get the login prompt; institution users get the same layout with an
     * institution message and no click listener; everyone else gets the pay layout. The popup is
     * not focusable, so the page underneath still takes touches.
     */
    private void showPopuWindow(final int num, String price) {
        int width = getResources().getDisplayMetrics().widthPixels;
        if (getPresenter().currentUserIsGuest()) {
            View contentView = View.inflate(NewsArticalActivity.this, R.layout.popu_pay_to_login, null);
            popWindow = new PopupWindow(contentView, width, 220);
            mTextViewGoLogin = contentView.findViewById(R.id.textview_go_login_popu_pay);
            popWindow.setAnimationStyle(R.style.anim_menu_bottombar); //设置Pop的动画进出效果
            popWindow.setFocusable(false);
            popWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0); //在界面底部显示，偏移量为（0.0）
            // Opens LoginActivity but leaves the popup showing. After a login, the article only
            // reloads through a purchase event or a related-article tap.
            mTextViewGoLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(NewsArticalActivity.this, LoginActivity.class);
                    startActivity(intent);


                }
            });

        } else {

            // isAdv of 1 reuses the login layout and only changes its text, so this popup has no
            // button action.
            if (SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv() == 1) {
                View contentView = View.inflate(NewsArticalActivity.this, R.layout.popu_pay_to_login, null);
                popWindow = new PopupWindow(contentView, width, 220);
                TextView mTextViewGoLogin = contentView.findViewById(R.id.textview_go_login_popu_pay);
                mTextViewGoLogin.setText("您使用的机构未购买该文章");
            } else {
                View contentView = View.inflate(NewsArticalActivity.this, R.layout.popu_pay_layout, null);
                popWindow = new PopupWindow(contentView, width, 220);
                mTextViewNowPay = contentView.findViewById(R.id.textivew_now_pay);
                mTextViewVipPay = contentView.findViewById(R.id.textview_vip_pay);
                mTextViewPrice = contentView.findViewById(R.id.textview_pay_number);
                mTextViewPayNum = contentView.findViewById(R.id.textview_pay_num);
                mLinearLayoutShowPayPopu = contentView.findViewById(R.id.linearlayout_show_price_artical_detail_popu);
                mTextViewArticalPriceLowerZero = contentView.findViewById(R.id.textview_aricle_price_lower_zero);

                // A negative price such as "-1.0" hides the price block and shows the alternate
                // text instead; zero and above show the price block.
                if (Double.parseDouble(price) < 0) {
                    mLinearLayoutShowPayPopu.setVisibility(View.GONE);
                    mTextViewArticalPriceLowerZero.setVisibility(View.VISIBLE);
                } else {
                    mLinearLayoutShowPayPopu.setVisibility(View.VISIBLE);
                    mTextViewArticalPriceLowerZero.setVisibility(View.GONE);
                }

                mTextViewPrice.setText("应付金额：" + price + "元");
                // With a card count such as 3, the button reads "使用VIP卡" and the label gives the
                // count; with 0, the button offers to buy a card.
                if (num > 0) {
                    mTextViewPayNum.setText("您的VIP卡可购买" + num + "篇");
                    mTextViewVipPay.setText("使用VIP卡");
                } else {
                    mTextViewVipPay.setText("购买VIP卡");
                    mTextViewPayNum.setText("您暂无可用的VIP卡");
                }
                // Both buttons go to this activity's onClick, which branches on the view id.
                mTextViewNowPay.setOnClickListener(this);
                mTextViewVipPay.setOnClickListener(this);
            }
            popWindow.setAnimationStyle(R.style.anim_menu_bottombar); //设置Pop的动画进出效果
            popWindow.setFocusable(false);
            popWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0); //在界面底部显示，偏移量为（0.0）

        }

    }

    @Override
    public void showArticleFailed(int errorCode, @NotNull String msg) {

    }


    /**
     * Handles the page's bound buttons. Guests who try to collect or like are sent to login
     * instead of calling the presenter.
     */
    @OnClick({R.id.imagv_xiazai, R.id.relative_favorite, R.id.relative_share, R.id.relative_collection, R.id.iamgv_return, R.id.imagv_pinglun, R.id.imagve_ziti})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.imagv_xiazai:
                Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
                // downloadPath is set in showArticle whenever this icon is visible. The catch
                // cannot fire in practice, because UTF-8 support is required on every JVM.
                String encode = null;
                try {
                    encode = URLEncoder.encode(downloadPath, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The address is the Retrofit base URL plus "data/doc/download/{docId}" with the
                // encoded file id, userId and deviceId as query parameters. The deviceId is
                // appended as it is.
                String url = ApiUtil.Companion.getINSTANCE().getApiRetrofit().baseUrl() + "data/doc/download/" + docId + "?fileId=" + encode + "&userId=" + userId + "&deviceId=" + deviceId;


                Log.e("url-->", url);
                //创建okhttp
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(45, TimeUnit.SECONDS)
                        .authenticator(new TokenAuthenticator())
                        .addInterceptor(new AuthInterceptor())
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                //创建请求
                final Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                //创建访问管理
                Call call = okHttpClient.newCall(request);
                // OkHttp runs these callbacks on a background thread, so the failure toast is
                // posted to the UI thread. onResponse is called for any HTTP status and hands the
                // response and file id to DownloadApp.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NewsArticalActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        DownloadApp.saveDataToFile(NewsArticalActivity.this, response, downloadPath);
                    }
                });
                break;
            case R.id.iamgv_return:
                finish();
                break;
            // Passes the current code and leafId, so comments always follow the article on screen,
            // even after an in-place reload.
            case R.id.imagv_pinglun:
                Intent intentPingLun = new Intent();
                intentPingLun.setClass(NewsArticalActivity.this, CommentActivity.class);
                intentPingLun.putExtra("code", codezhfu);
                intentPingLun.putExtra("leafId", leafId);
                startActivity(intentPingLun);
                break;

            case R.id.relative_collection:
                if (getPresenter().currentUserIsGuest()) {
                    Intent intentCollection = new Intent();
                    intentCollection.setClass(NewsArticalActivity.this, LoginActivity.class);
                    startActivity(intentCollection);
                } else {
                    // Sends the current code and a fresh deviceId from SP; success comes back
                    // through CollcetionArticalSuuceed.
                    getPresenter().collectionArtical(codezhfu, userId, SP.INSTANCE.getDeviceId(), categoryCode);
                }
                break;
            case R.id.relative_favorite:
                if (getPresenter().currentUserIsGuest()) {
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(NewsArticalActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    // Sends a like of type 1 for docId; the result comes back through
                    // addDocLikeSuuceed.
                    getPresenter().addDocLike(userId, docId, 1, SP.INSTANCE.getDeviceId(), categoryCode);
                }
                break;
            case R.id.relative_share:
                showPopuWindowWX();
                break;

            case R.id.imagve_ziti:
                initDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the font dialog over the WebView's settings. Each size option is applied at once, and
     * only the confirm view closes the dialog.
     */
    private void initDialog() {

        settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        ArticalDialog articalDialog = new ArticalDialog(this, settings);
        articalDialog.show();
        articalDialog.setClickListener(new ArticalDialog.OkClickListener() {
            @Override
            public void onClik(View view) {
                switch (view.getId()) {
                    case R.id.linearlayout_small_size:
                        settings.setTextSize(WebSettings.TextSize.SMALLER);
                        break;
                    case R.id.linearlayout_stand_size:
                        settings.setTextSize(WebSettings.TextSize.NORMAL);
                        break;
                    case R.id.linearlayout_big_size:
                        settings.setTextSize(WebSettings.TextSize.LARGER);
                        break;
                    case R.id.linearlayout_oversize_size:
                        settings.setTextSize(WebSettings.TextSize.LARGEST);
                        break;
                    case R.id.textview_change_size:
                        articalDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * After a successful collect, the collection icon is marked and the button is turned off, so a
     * second collect cannot be sent from this page.
     */
    @Override
    public void CollcetionArticalSuuceed() {
        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        mImageViewCollection.setImageResource(R.drawable.hascollection);
        mRelativeCollection.setClickable(false);
    }

    /**
     * Only the exact string "true" counts as collected; any other value shows the empty icon. The
     * argument must not be null, because equals is called on it.
     */
    @Override
    public void IsCollection(String collection) {
        if (collection.equals("true")) {
            mImageViewCollection.setImageResource(R.drawable.hascollection);
        } else {
            mImageViewCollection.setImageResource(R.drawable.shoucang);
            // A related article opened in place may follow one just collected.
            mRelativeCollection.setClickable(true);
        }
    }

    /**
     * Stores the count for onClick, then opens the pay popup with the price that showArticle saved
     * earlier.
     */
    @Override
    public void IsCanUseCard(int num) {
        isCanUseCardNum = num;
        showPopuWindow(num, price);

    }

    /**
     * Handles the pay popup's buttons. Guests are sent to login. Otherwise the VIP button uses a
     * card when the count is above 0, or opens the card purchase screen, and the pay button opens
     * PayActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_vip_pay:
                if (getPresenter().currentUserIsGuest()) {

                    Intent intent = new Intent();
                    intent.setClass(NewsArticalActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    if (isCanUseCardNum > 0) {
                        Intent intent2 = new Intent();
                        // docId is a Long field, so it travels as a long extra, while price
                        // travels as a string.
                        intent2.putExtra("docId", docId);
                        intent2.putExtra("docname", name);
                        intent2.putExtra("price", price);
                        intent2.setClass(NewsArticalActivity.this, VIPPayActivity.class);
                        startActivity(intent2);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(NewsArticalActivity.this, PurchaseVipActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.textivew_now_pay:

                if (getPresenter().currentUserIsGuest()) {

                    Intent intent = new Intent();
                    intent.setClass(NewsArticalActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(NewsArticalActivity.this, PayActivity.class);

                    intent.putExtra("docId", docId);
                    intent.putExtra("docname", name);
                    intent.putExtra("price", price);

                    // The image extra is added only when an article image has been seen.
                    if (articalImage != null) {
                        intent.putExtra("aticalImage", articalImage);
                    }
                    startActivity(intent);
                }
            // The pay case has no break, so it falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Anything other than "success" leaves the views as they are. On success, the count goes up by
     * one locally, for example 5 to 6, and the button is turned off.
     */
    @Override
    public void addDocLikeSuuceed(@NotNull String message) {
        if (message.equals("success")) {
            Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
            mImageViewZanBottom.setImageResource(R.drawable.hasfavorite);
            mImageViewTitleZan.setImageResource(R.drawable.hasfavorite);
            mRelativeLayoutFavorite.setClickable(false);
            likNum = likNum + 1;
            mTextViewFocus.setText("共有" + likNum + "赞");
        }
    }

    /**
     * Unregisters first so no purchase event reaches a screen being torn down. The popup is
     * dismissed so its window does not outlive the activity. The last loaded article's log id is
     * then sent, or the empty string if no article ever loaded.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();

        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();//关闭
        }

        getPresenter().putLog(docLogId);

    }


    @Override
    public void showArticalRelated(@NotNull final ArrayList<ArticalRelatedModel> articalRelatedList) {
        // An empty list returns early, so any adapter from an earlier load stays in place.
        if (articalRelatedList.size() <= 0 || articalRelatedList == null) {
            return;
        } else {
            articalRelatedAdapter = new ArticalRelatedAdapter(NewsArticalActivity.this, articalRelatedList);
            mListViewRelated.setAdapter(articalRelatedAdapter);
            ListViewHeightUtil.setListViewHeightBasedOnChildren(mListViewRelated);

            // Tapping a related article reloads it into this same activity. All article state,
            // including the like and collect buttons, is then overwritten by the new callbacks.
            articalRelatedAdapter.setRelatedArticalDetalListener(new ArticalRelatedAdapter.RelatedArticalDetalListener() {
                @Override
                public void onDetail(String data) {
                    codezhfu = data;
                    initData(data);
                }
            });
            // Posted so the scroll runs after the list's new layout has been applied, and the
            // reader lands at the top of the page.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);  //ScrollView滑动到顶部

                }
            });

        }


    }

    /**
     * Share link, rebuilt each time the share popup opens so it matches the current docId, leafId
     * and chnid.
     */
    String path;

    /**
     * Opens a 500 px share popup that closes when the user touches outside it. The page is dimmed
     * to 0.5 while it shows and restored to 1 on dismiss. Both buttons share through WxShareUtils
     * with the same link, title, summary and bitmap.
     */
    private void showPopuWindowWX() {
        int width = getResources().getDisplayMetrics().widthPixels;
        View contentView = View.inflate(NewsArticalActivity.this, R.layout.popu_share_layout, null);
        mRelativeLaoutWxFriends = contentView.findViewById(R.id.relative_share_wx_friends);
        mRelativeLaoutWxSchame = contentView.findViewById(R.id.relative_share_wx_schame);
        popWindow = new PopupWindow(contentView, width, 500);

        popWindow.setAnimationStyle(R.style.anim_menu_bottombar); //设置Pop的动画进出效果
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(true);


        // For docId 123 with no leaf or channel id, this yields the configured base followed by
        // "?docid=123&leafid=0&chnid=0".
        path = BuildConfig.ARTICAL + "?docid=" + docId + "&leafid=" + leafId + "&chnid=" + chnid;
        popWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0); //在界面底部显示，偏移量为（0.0）

        //popuwindow 暗箱的明暗程度0-1
        backgroundAlpha(0.5f);


        // A missing image or one that does not start with "http" uses the bundled logo; only web
        // images are fetched.
        if (docImg != null) {

            if (docImg.startsWith("http")) {
                // Fetched off the main thread; the logo stands in until the picture arrives.
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.customlogo);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap fetched = BitMapUtil.getBitmap(docImg);
                        if (fetched != null) bitmap = fetched;
                    }
                }).start();

            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.customlogo);
            }

        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.customlogo);

        }

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mRelativeLaoutWxFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons differ only in the last argument passed to WxShareUtils, 0 here
                // and 1 below.
                WxShareUtils.shareWeb(NewsArticalActivity.this, Constant.appId, path, docTitle, summary, bitmap, 0);


            }
        });


        mRelativeLaoutWxSchame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareUtils.shareWeb(NewsArticalActivity.this, Constant.appId, path, docTitle, summary, bitmap, 1);


            }
        });

    }

    /**
     * Sets the whole window's alpha and adds the dim flag; a value of 1 restores full brightness.
     * Values between 0.0 and 1.0 are expected.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


    /**
     * Loading feedback comes from progressUtil in initView and showArticle, so these ArticleView
     * hooks are left empty.
     */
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
