/*
 * Shows one third-level category: a header with its image, title and follow toggle, above a
 * pull-to-refresh list of articles loaded page by page through CategoryThirdPresenter. onCreate
 * binds views and calls initData, which reads the launching Intent in one of three shapes chosen
 * by the type extra. initData then sets up the presenter and user and device ids, asks for page 1
 * and wires the SpringView and adapter, and only after that does initView fill the header. The
 * presenter answers through the CategoryThirdView callbacks, and showCategoryList replaces or
 * appends rows according to page, which refresh, load-more and the country filter popup each set
 * before asking. Follow changes are posted on EventBus, and onDestroy sends a log unless an
 * article row was tapped.
 */
package com.lanrerex.android.ui.data;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.category.CategoryParent;
import com.lanrerex.android.mvp.model.data.ArticalModel;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;
import com.lanrerex.android.mvp.model.search.Article;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.category.CategoryThirdPresenter;
import com.lanrerex.android.mvp.view.category.CategoryThirdView;
import com.lanrerex.android.ui.data.adapter.GridAttrsCategoryDetailAdapter;
import com.lanrerex.android.ui.data.adapter.ThridCategoryDetailAdapter;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the presenter's view callback target and as the SpringView refresh listener, so
 * list requests come from onRefresh, onLoadmore and the filter popup alike.
 */
public class NewCategoryThridActivity extends NewBaseActivity implements CategoryThirdView, SpringView.OnFreshListener {

    //品种页等级
    private int webchanneltypeid=0;
    private String title;
    private String deviceId;
    private String parentId;
    private String parentText;
    private String uid;
    private String currentText;
    private String attrs;
    /**
     * 0 starts the header in the not-followed state; any other value starts it as followed.
     */
    private int focus;
    /**
     * Base64 text of the header image, decoded into a Bitmap in initView; stays null when the
     * launching model has no image.
     */
    private String appimag;
    /**
     * Stays 0 for guests; otherwise read from the stored user_info bean in initData.
     */
    private int userId;
    /**
     * Not used for display; it is echoed back in every CacnelFollowSucceedEvent so receivers can
     * locate the changed row.
     */
    private int position;

    /**
     * Every row received since the last page-1 response; load-more appends here and the adapter is
     * then given the whole list.
     */
    private List<ThridCategoryDetailAdapter.Item> itemsAll = new ArrayList<>();
    /**
     * Rows from the latest response only, rebuilt by transformData and set to null when that
     * response had no articles.
     */
    private ArrayList<ThridCategoryDetailAdapter.Item> items;

    /**
     * Page sent with the next list request; 1 means replace the list, higher values append.
     */
    private int page = 1;
    /**
     * Country filter sent with each list request; empty until the user picks an entry in the
     * popup, and kept across refresh and load-more.
     */
    private String selectedAttr = "";

    private PopupWindow popWindow;
    /**
     * Tracks whether the filter popup is open, so a tap on the right icon can either open it or
     * dismiss it.
     */
    private boolean isShow = false;
    /**
     * Current follow state driving what the header button does; set by initView and updated only
     * after the presenter reports success.
     */
    private Boolean isFollow;

    //判断是否进入详情页
    private boolean isGoToArticalDetail = false;
    /**
     * Taken from each list response and handed to presenter.putLog in onDestroy.
     */
    private String logCategoryId = "";

    /**
     * Posted on the default EventBus after a follow or unfollow succeeds, carrying the new state,
     * the category uid and the launch position.
     */
    public class CacnelFollowSucceedEvent{

        public boolean isFollow;
        public String id;
        public int position;

        public CacnelFollowSucceedEvent(boolean isFollow, String id, int position){
            this.isFollow = isFollow;
            this.id = id;
            this.position = position;
        }
    }
    @BindView(R.id.linearlayout_container_categor_detail)
    LinearLayout linearLayoutContainer;
    @BindView(R.id.textview_country)
    TextView mTextViewCountry;
    @BindView(R.id.textview_title)
    TextView mTextViewTitle;
    @BindView(R.id.imageview_back)
    ImageView mImageViewBack;
    @BindView(R.id.textview_refresh_title)
    TextView mTextViewRefreshTitle;
    @BindView(R.id.textview_refresh_follow)
    TextView mTextViewRefreshFollow;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.springview)
    SpringView mSpringView;
    @BindView(R.id.progress_loading_layout)
    ProgressLoadingLayout progressLoadingLayout;
    @BindView(R.id.imageview_right)
    ImageView mImageViewRight;
    @BindView(R.id.imageview_refresh)
    ImageView mImageViewRefresh;
    @BindView(R.id.linearlayout_refresh_follow)
    LinearLayout mLinearlayoutRefreshFollow;

    /**
     * Filter entries split from attrs on commas; it is only created for launch types 0 and 1.
     */
    private List<String> mListAttrs;

    CategoryThirdPresenter presenter;
    private ThridCategoryDetailAdapter mAdapter;
    GridAttrsCategoryDetailAdapter gridAttrsCategoryDetailAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before the title is set because it is what assigns title from the Intent;
        // initView comes last because it reads focus, appimag and attrs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_category_thrid);
        ButterKnife.bind(this);

        initData();

        mTextViewTitle.setText(title);
        initView();
    }

    private void initView(){
        // With no title the whole header row, image and follow button included, is hidden.
        if (TextUtils.isEmpty(title)){
            mLinearlayoutRefreshFollow.setVisibility(View.GONE);
        }else{
            mLinearlayoutRefreshFollow.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(appimag)){
                // appimag holds the image bytes as Base64 text; they are decoded and turned into a
                // Bitmap for the header image.
                byte[] bytes = Base64.decode(appimag, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                mImageViewRefresh.setImageBitmap(bitmap);
            }else{
                mImageViewRefresh.setImageResource(R.drawable.no_picture_horization);
            }
        }
        mTextViewRefreshTitle.setText(title);
        // focus only sets the starting look; from here on isFollow carries the state.
        if (focus == 0){//无关注
            mTextViewRefreshFollow.setText("关注");
            mTextViewRefreshFollow.setTextColor(Color.parseColor("#0065CC"));
            mTextViewRefreshFollow.setBackgroundResource(R.drawable.shape_follow);
            isFollow = false;
        }else{//已关注
            mTextViewRefreshFollow.setText("取消关注");
            mTextViewRefreshFollow.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow);
            mTextViewRefreshFollow.setTextColor(Color.parseColor("#FFFFFF"));
            isFollow = true;
        }

        mTextViewRefreshFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only following needs a logged-in user; guests get a login prompt and no request
                // is sent, while unfollowing goes straight to the presenter.
                if (!isFollow){//未关注
                    if (!presenter.currentUserIsGuest()){//非游客
                        presenter.follow(userId,webchanneltypeid,parentId,parentText, uid,currentText,deviceId);
                    }else{
                        Toast.makeText(NewCategoryThridActivity.this, "请您先登录", Toast.LENGTH_SHORT).show();
                    }
                }else{//关注
                    presenter.cancelFollow(userId,webchanneltypeid,parentId, uid);
                }
            }
        });

        // The filter icon only shows when the category has attribute text to offer.
        if (attrs != null && attrs.length() > 0){
            mImageViewRight.setVisibility(View.VISIBLE);
            mImageViewRight.setImageResource(R.drawable.popuup);
        }else{
            mImageViewRight.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.imageview_right,R.id.imageview_back})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.imageview_back:
                finish();
                break;
            case R.id.imageview_right:
                // Guards an empty filter list with a toast instead of opening an empty popup.
                if (mListAttrs.size() <= 0){
                    Toast.makeText(this, "没有国别筛选条件", Toast.LENGTH_SHORT).show();
                }else{
                    if (!isShow){
                        isShow = true;
                        showPopuWindow();
                        mImageViewRight.setImageResource(R.drawable.popudown);
                    }else{
                        // Closing by icon relies on the popup built last time; onDismiss resets
                        // the same flag and icon as well.
                        if (popWindow != null){
                            isShow = false;
                            popWindow.dismiss();
                            mImageViewRight.setImageResource(R.drawable.popuup);
                        }
                    }
                }
                break;
        }
    }
    /**
     * Builds a new popup and grid adapter on every opening, so the grid always reflects mListAttrs
     * as it is now.
     */
    private void showPopuWindow(){
        int width = getResources().getDisplayMetrics().widthPixels;

        View view = View.inflate(this,R.layout.popu_attrs_category_detail, null);
        GridView gridView = view.findViewById(R.id.gridview_popu_attrs_category_detail);
        gridAttrsCategoryDetailAdapter = new GridAttrsCategoryDetailAdapter(this, mListAttrs);
        gridView.setAdapter(gridAttrsCategoryDetailAdapter);
        // Full screen width by a fixed height of 980 pixels, dropped below the filter icon.
        popWindow = new PopupWindow(view, width, 980);
        popWindow.setAnimationStyle(R.style.pop_add);
        // Not focusable and not closed by outside touches, so it stays open until the icon is
        // tapped again or an entry is picked.
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(false);

        popWindow.showAsDropDown(mImageViewRight, 0, 0);
        // Dims the list container while the popup is open; onDismiss sets alpha back to 0.
        backgroundAlpha(80);//设置透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(0);
                isShow = false;
                mImageViewRight.setImageResource(R.drawable.popuup);
            }
        });

        gridAttrsCategoryDetailAdapter.setSelectedAttrListener(new GridAttrsCategoryDetailAdapter.SelectedAttrListener() {
            @Override
            public void selectedAttrListener(int position, String attr) {
                if (presenter != null){
                    // Picking a country resets to page 1 so the response replaces the list, and
                    // the filter is kept in selectedAttr for later refresh and load-more calls.
                    page = 1;
                    selectedAttr = attr;
                    mTextViewCountry.setText(selectedAttr);
                    presenter.getCategoryThirdList(webchanneltypeid,uid, parentId,page, selectedAttr);
                    popWindow.dismiss();
                    mImageViewRight.setImageResource(R.drawable.popuup);
                }
            }
        });
    }

    //设置透明度
    public void backgroundAlpha(int bgAlpha) {
        // The colour is set again on every call so there is a background drawable whose alpha,
        // from 0 to 255, can then be changed; 80 dims the list and 0 makes the overlay clear.
        linearLayoutContainer.setBackgroundColor(Color.parseColor("#e0000000"));
        linearLayoutContainer.getBackground().setAlpha(bgAlpha);
    }

    private void initData(){
        Intent intent = getIntent();

        // channelId defaults to 1 and type to 0 when the caller leaves those extras out.
        int channelId = intent.getIntExtra("channelId",1);
        int type = intent.getIntExtra("type",0);
        position = intent.getIntExtra("position",0);
        // type 0 comes with a CategoryParent, type 1 with a followed-item model, type 2 with a
        // purchased-item model; any other value leaves every field at its default.
        switch (type){
            case 0:
                CategoryParent categoryParent = intent.getParcelableExtra("entity");
                parentText = intent.getStringExtra("parenttext");
                webchanneltypeid = channelId;
                currentText = categoryParent.getApptext();
                uid = categoryParent.getUid();
                title = categoryParent.getText();
                parentId = categoryParent.getParentId();
                focus = categoryParent.getFocus();
                mTextViewRefreshFollow.setVisibility(View.VISIBLE);
                attrs = categoryParent.getAttrs();
                mListAttrs = new ArrayList<>();
                if (attrs != null && attrs.length() >0){
                    // Splits the attribute text on commas, for example "A,B" gives the entries A
                    // and B.
                    String s[] = attrs.split(",");
                    for (int i = 0; i<s.length;i++){
                        mListAttrs.add(s[i]);
                    }
                }
                if (categoryParent.getAppimage() != null){
                    appimag = categoryParent.getAppimage();
                }

                break;

            case 1:
                MyFollowSecondModel myFollowSecondModel = intent.getParcelableExtra("followSecondModel");
                parentText = intent.getStringExtra("parenttext");
                webchanneltypeid = channelId;
                currentText = myFollowSecondModel.getName();
                uid = myFollowSecondModel.getId().toString();
                title = myFollowSecondModel.getName();
                parentId = myFollowSecondModel.getParentId();
                // Launched from the followed list, so the category always starts as followed.
                focus = 1;
                mTextViewRefreshFollow.setVisibility(View.VISIBLE);
                attrs = myFollowSecondModel.getAttrs();
                mListAttrs = new ArrayList<>();
                if (attrs != null && attrs.length() >0){
                    String s[] = attrs.split(",");
                    for (int i = 0; i<s.length;i++){
                        mListAttrs.add(s[i]);
                    }
                }
                if (myFollowSecondModel.getAppimage() != null){
                    appimag = myFollowSecondModel.getAppimage();
                }
                break;
            case 2:
                OrgizationPurchasedThridModelNew orgizationPurchasedThridModelNew = intent.getParcelableExtra("orgizationPurchasedThridModelNew");
                parentText = intent.getStringExtra("parenttext");
                webchanneltypeid = channelId;
                currentText = orgizationPurchasedThridModelNew.getApptext();
                uid = orgizationPurchasedThridModelNew.getUid().toString();
                title = orgizationPurchasedThridModelNew.getApptext();
                // This shape carries no parent in its model, so parentId comes from its own extra;
                // the follow button is hidden and no filter list is built.
                parentId = intent.getStringExtra("parentId");
                mTextViewRefreshFollow.setVisibility(View.GONE);
                if (orgizationPurchasedThridModelNew.getAppimage() != null){
                    appimag = orgizationPurchasedThridModelNew.getAppimage();
                }
                break;
        }
        // The presenter is created before the guest check below, which needs it.
        presenter = new CategoryThirdPresenter(this);

        if (!presenter.currentUserIsGuest()){
            //已登录
            UserInfo bean = SP.INSTANCE.getBean("user_info", UserInfo.class);
            userId = bean.getUserId();
        }else{
            userId = 0;
        }
        // Sent along with follow requests from the header.
        deviceId = MapUtils.getDeviceId(SP.INSTANCE.getDeviceId());

        // The loading view stays up until showCategoryList switches to content or to the empty
        // state.
        progressLoadingLayout.showLoading();
        initPresenter();

        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        // The first page is already requested above; the SpringView listener only adds
        // pull-to-refresh and load-more on top of it.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);

        mAdapter = new ThridCategoryDetailAdapter();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setNestedScrollingEnabled(false);
        mRecycleview.setFocusable(false);
        mRecycleview.setAdapter(mAdapter);
    }

    private void initPresenter(){
        presenter.getCategoryThirdList(webchanneltypeid,uid, parentId,page, selectedAttr);
    }

    @Override
    public void showCategoryList(@NotNull ArticalModel articalModel) {
        // A missing list shows the empty state only on page 1; on later pages the rows already
        // shown stay, and the spinner is stopped either way.
        if (articalModel.getDocList() == null) {
            if (page==1) {
                progressLoadingLayout.showEmpty();
            }
            mSpringView.onFinishFreshAndLoad();
            return;
        }
        progressLoadingLayout.showContent();
        mRecycleview.setVisibility(View.VISIBLE);
        // The log id is replaced by each response, so onDestroy sends the last one received.
        logCategoryId = articalModel.getLogCategoryId();
        transformData(articalModel.getDocList());
        // An empty list leaves items null. On page 1 it shows the empty state, as a null list
        // does; on later pages the content stays as it was.
        if (items == null){
            if (page==1) {
                progressLoadingLayout.showEmpty();
            }
            mSpringView.onFinishFreshAndLoad();
            return;
        }
        // Page 1 replaces both the adapter data and itemsAll; later pages append, so 10 rows on
        // page 1 and 5 on page 2 leave 15 rows on screen.
        if (page ==1){
            mSpringView.onFinishFreshAndLoad();
            mAdapter.setNewData(items);
            itemsAll.clear();
            itemsAll.addAll(items);
        }else{
            if (items != null){
                itemsAll.addAll(items);
                mAdapter.setNewData(itemsAll);
                mAdapter.notifyDataSetChanged();
            }
            mSpringView.onFinishFreshAndLoad();
        }

        // The tap listener is set again on every response, with the same behaviour each time.
        mAdapter.setGoToArticalListener(new ThridCategoryDetailAdapter.GoToArticalListener() {
            @Override
            public void goToAritical(String docId) {
                // Any tap on a row marks the screen as having opened an article, which turns off
                // the log in onDestroy, even when the popup blocks opening.
                isGoToArticalDetail = true;
                if (popWindow != null && popWindow.isShowing()){
                    return;
                }else{
                    Intent intent = new Intent();
                    intent.setClass(NewCategoryThridActivity.this,NewsArticalActivity.class);
                    intent.putExtra("data",docId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The log is only sent when the user leaves without tapping any article row.
        if (!isGoToArticalDetail){
            presenter.putLog(logCategoryId);
        }
    }

    private void transformData(ArrayList<Article> articles){
        // Copies source, delivery date, title and code of each Article into an adapter row; a null
        // or empty list sets items to null, which showCategoryList reads as no data.
        if (articles != null && articles.size()>0){
            items = new ArrayList<>();
            for(Article itemModel : articles){
                ThridCategoryDetailAdapter.Item item = new ThridCategoryDetailAdapter.Item();
                item.resouce = itemModel.getSource();
                item.deliveddate = itemModel.getDeliveddate();
                item.title = itemModel.getTitle();
                item.code = itemModel.getCode();
                items.add(item);
            }
        }else{
            items = null;
        }
    }

    @Override
    public void followSucceed(int code, @NotNull String msg) {
        // Only code 0 changes the state; the server text "success" is shown as a fixed message and
        // any other text is shown as given.
        if (code == 0){//关注或者取消关注
            String message = "";
            if (msg.equals("success")){
                message = "关注成功";
            }else{
                message = msg;
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            mTextViewRefreshFollow.setText("取消关注");
            mTextViewRefreshFollow.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow);
            mTextViewRefreshFollow.setTextColor(Color.parseColor("#FFFFFF"));
            isFollow = true;
            // Lets other screens update the row at position for this uid without reloading.
            EventBus.getDefault().post(new CacnelFollowSucceedEvent(isFollow,uid,position));
        }
    }

    @Override
    public void cancelMyFollowSucceed(int code, @NotNull String msg) {
        if (code == 0){//关注或者取消关注
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            mTextViewRefreshFollow.setText("关注");
            mTextViewRefreshFollow.setTextColor(Color.parseColor("#0065CC"));
            mTextViewRefreshFollow.setBackgroundResource(R.drawable.shape_follow);
            isFollow = false;
            // Posts the same event type as following, with isFollow now false.
            EventBus.getDefault().post(new CacnelFollowSucceedEvent(isFollow,uid,position));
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

    @Override
    public void onRefresh() {
        // Resets to page 1 so the response replaces the list, keeping any chosen filter.
        page = 1;
        presenter.getCategoryThirdList(webchanneltypeid,uid, parentId,page, selectedAttr);
    }

    @Override
    public void onLoadmore() {
        // The page is raised before asking, so the response is appended after the rows already
        // loaded.
        page = page +1;
        presenter.getCategoryThirdList(webchanneltypeid,uid, parentId,page, selectedAttr);
    }
}
