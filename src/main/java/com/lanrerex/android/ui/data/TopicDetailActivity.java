/*
 * Shows one topic: a header image or text label, a horizontal strip of leaf tabs headed by a
 * synthetic "首页" tab, and a vertical content list. initView reads the topic id from the "data"
 * extra and asks the presenter for details. showTopicDetail builds the tabs and a placeholder
 * overview list, then requests per-leaf content, which arrives in showTopicContent. Choosing a tab
 * other than "首页", or a row's "more", swaps the list to a paged article list fed by
 * showTopicContentList. The page and currentLeafId fields are shared by those listeners and by the
 * pull-to-refresh callbacks.
 */
package com.lanrerex.android.ui.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lanrerex.android.R;
import com.lanrerex.android.base.ActionBarBaseActivity;
import com.lanrerex.android.mvp.model.data.Leaf;
import com.lanrerex.android.mvp.model.data.Topic;
import com.lanrerex.android.mvp.model.search.Article;
import com.lanrerex.android.mvp.presenter.data.TopicDetailPresenter;
import com.lanrerex.android.mvp.view.data.TopicDetailView;
import com.lanrerex.android.ui.BaseRefreshAdapter;
import com.lanrerex.android.ui.data.adapter.TopicContentAdapter;
import com.lanrerex.android.ui.data.adapter.TopicContentDetailAdapter;
import com.lanrerex.android.ui.data.adapter.TopicHeaderAdapter;
import com.lanrerex.android.view.decoration.SpacingDecoration;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TopicDetailActivity extends ActionBarBaseActivity<TopicDetailView, TopicDetailPresenter> implements
        TopicDetailView, SpringView.OnFreshListener {

    private TextView tvTopic;
    private ImageView ivTopic;
    private RecyclerView rvHeader;
    private RecyclerView rvContent;
    private TopicContentAdapter contentAdapter;
    private TopicContentDetailAdapter topicContentDetailAdapter;
    private TopicHeaderAdapter headerAdapter;
    private RecyclerView.ItemDecoration spacingDecoration;
    private TextView tvTitle;
    private ImageView ivLeft;
    private SpringView mSpringView;
    /**
     * One-based page of the article list for currentLeafId: reset to 1 on every tab or "more"
     * choice and on refresh, raised by one on load-more.
     */
    private int page = 1;
    /**
     * Starts at -1 before any leaf is chosen, is 0 for the synthetic "首页" tab, and otherwise holds
     * the leaf whose articles are listed; backToMain sets it back to -1.
     */
    private int currentLeafId = -1;

    @Nullable
    @Override
    public TopicDetailPresenter initPresenter() {
        return new TopicDetailPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_topic_detail);
        tvTopic = findViewById(R.id.tv_topic_detail);
        ivTopic = findViewById(R.id.iv_topic_detail);
        rvHeader = findViewById(R.id.rv_topic_detail_header);
        rvContent = findViewById(R.id.rv_topic_detail_content);
        tvTitle = findViewById(R.id.tv_specmark_action);
        ivLeft = findViewById(R.id.iv_specmark_back);

        // The spring view is enabled here, but showTopicDetail switches it off while the overview
        // list is shown; only the article list turns it back on.
        mSpringView = findViewById(R.id.ptr_topic_detail);
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);

        // A missing extra falls back to topic id 1.
        int id = getIntent().getIntExtra("data", 1);
        getPresenter().getTopicDetail(id);
    }

    @Override
    public void showTopicDetail(Topic data) {
        tvTitle.setText(data.getChnName());

        // A non-empty image string is shown as an image: an "http" prefix loads it by URL through
        // Glide, and anything else is decoded as Base64 bitmap bytes. With no image, the Chinese
        // name is shown as text on a gray background instead.
        if (!TextUtils.isEmpty(data.getAppImage())) {
            ivTopic.setVisibility(View.VISIBLE);
            tvTopic.setVisibility(View.GONE);
            if (data.getAppImage() instanceof String) {
                if (data.getAppImage().startsWith("http")) {
                    Glide.with(this).load(data.getAppImage()).into(ivTopic);
                } else {
                    byte[] decode = Base64.decode(data.getAppImage(), Base64.DEFAULT);
                    // If the bytes are not a decodable image, decodeByteArray returns null and the
                    // ImageView shows nothing.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivTopic.setImageBitmap(bitmap);
                }
            }
        } else {
            ivTopic.setVisibility(View.GONE);
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.gray, null));
            tvTopic.setText(data.getChnName());
            tvTopic.setTextColor(Color.parseColor("#0065CC"));
        }

        rvHeader.setHasFixedSize(true);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display localDisplay = wm.getDefaultDisplay();
        // Screen width decides below how much side spacing each tab gets.
        int ScreenX = localDisplay.getWidth();
        ArrayList<Leaf> leafList = data.getLeafList();
        // Finds the longest leaf name in characters; every tab is then budgeted 28 units per
        // character of that name, so all tabs get the same estimated width (a longest name of 4
        // characters gives 112).
        int maxSize=0;
        for (Leaf leaf : leafList) {
            if (leaf.getLeafName().length()>maxSize){
                maxSize=leaf.getLeafName().length();
            }
        }
        int itemSize=maxSize*28;
        RecyclerView.ItemDecoration decortion;
        // The +1 counts the "首页" tab added below. Example on a 1080-wide screen with itemSize 112:
        // 5 leaves give 6*112=672, which fits, so leftover = 1080/6-112 = 68 and each tab gets 34
        // on each side; 10 leaves give 1232 > 1080, which falls back to padding_20 per side.
        if ((leafList.size()+1)*itemSize>ScreenX){
            decortion = new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_20)
                    ,0
                    , getResources().getDimensionPixelSize(R.dimen.padding_20)
                    ,0);
        }else {
            int leftoverWidth =(ScreenX/(leafList.size()+1))-itemSize;
            // A leftover under 40 (for example, 1080/6-150 = 30) also falls back to padding_20.
            if (leftoverWidth < 40) {
                decortion = new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_20)
                        ,0
                        , getResources().getDimensionPixelSize(R.dimen.padding_20)
                        ,0);
            } else {
                decortion = new SpacingDecoration(leftoverWidth / 2,0, leftoverWidth / 2,0);
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeader.setLayoutManager(llm);
        // The tabs use a copy, so inserting "首页" at index 0 leaves data.getLeafList() untouched;
        // that list still goes to the presenter.
        ArrayList<Leaf> arrayList = new ArrayList<>();
        arrayList.addAll(data.getLeafList());
        Leaf leafFirst = new Leaf();
        leafFirst.setLeafName("首页");
        leafFirst.setLeafId(0);

        arrayList.add(0, leafFirst);

        rvHeader.addItemDecoration(decortion);
        headerAdapter = new TopicHeaderAdapter(this, arrayList);
        // The "首页" tab starts selected, matching the overview content requested on the next line.
        headerAdapter.setSelectedPosition(0);
        getPresenter().getTopicContent(data.getLeafList());

        headerAdapter.setCheckListener(new TopicHeaderAdapter.OnCheckListener() {
            @Override
            public void onCheck(int position) {
                page = 1;
                currentLeafId = headerAdapter.getItem(position).getLeafId();
                String leafName = headerAdapter.getItem(position).getLeafName();
                // The synthetic tab is recognised by both id 0 and its name. It disables paging
                // and reloads the overview for all leaves. Any other tab enables paging, loads
                // page 1 of that leaf, and removes the padding_8 spacing that only the overview
                // list uses.
                if (currentLeafId==0&&leafName.equals("首页")){
                    mSpringView.setEnable(false);
                    getPresenter().getTopicContent(data.getLeafList());
                }else {
                    mSpringView.setEnable(true);
                    getPresenter().getTopicContentList(currentLeafId,page);
                    rvContent.removeItemDecoration(spacingDecoration);
                }

            }
        });

        rvHeader.setAdapter(headerAdapter);

        // Paging stays off while the overview list is visible, because no leaf has been chosen to
        // page through yet.
        mSpringView.setEnable(false);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        rvContent.setLayoutManager(llm2);
        rvContent.setHasFixedSize(true);
        spacingDecoration = new SpacingDecoration(0, getResources().getDimensionPixelSize(R.dimen.padding_8), 0,0);
        rvContent.addItemDecoration(spacingDecoration);

        // Placeholder rows hold one entry per leaf with null articles. They stay until
        // showTopicContent installs the filled adapter.
        ArrayList<Pair<Leaf, ArrayList<Article>>> contentDatas = new ArrayList<>();

        for (Leaf f : data.getLeafList()) {
            Pair<Leaf, ArrayList<Article>> pair = new Pair<>(f, null);
            contentDatas.add(pair);
        }

        contentAdapter = new TopicContentAdapter(this, contentDatas);

        // This listener is set on the placeholder adapter and copied into each replacement by
        // showTopicContent, so it has to be set before the first content result arrives.
        contentAdapter.setOnMoreClickListener(new TopicContentAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                page = 1;
                currentLeafId  = contentAdapter.getItem(position).first.getLeafId();
                rvContent.removeItemDecoration(spacingDecoration);
                getPresenter().getTopicContentList(currentLeafId,page);
            }
        });

        rvContent.setAdapter(contentAdapter);
    }

    @Override
    public void showTopicContent(List<Pair<Leaf, ArrayList<Article>>> contentDatas) {
        // A leading "首页" row is dropped.
        if (!contentDatas.isEmpty() && contentDatas.get(0).first.getLeafName().equals("首页")) {
            contentDatas.remove(0);
        }

        // The adapter takes an ArrayList, so the rows are copied; the remove(0) above has still
        // altered the caller's list.
        ArrayList<Pair<Leaf, ArrayList<Article>>> contentDatasList = new ArrayList<>(contentDatas);
        // A new adapter is built each time rather than filling the placeholder one; it keeps the
        // "more" listener.
        TopicContentAdapter.OnMoreClickListener onMoreClickListener = contentAdapter.getOnMoreClickListener();
        contentAdapter = new TopicContentAdapter(this, contentDatasList);
        contentAdapter.setOnMoreClickListener(onMoreClickListener);
        rvContent.setAdapter(contentAdapter);
    }

    @Override
    public void showTopicContentList(ArrayList<Article> contentDatas) {
        // An empty page still goes through the steps below: on first entry an empty detail adapter
        // is installed, page 1 is cleared, and later pages append nothing.
        if (contentDatas.size()==0) Toast.makeText(this, "已加载完毕", Toast.LENGTH_SHORT).show();
        mSpringView.onFinishFreshAndLoad();
        // The attached adapter tells which mode is active. The overview adapter means this is the
        // first article result since leaving the overview, so the detail adapter is built, wrapped
        // in RecyclerAdapterWithHF and paging enabled. Otherwise page 1 replaces the rows and
        // later pages append to them.
        if (rvContent.getAdapter() instanceof TopicContentAdapter) {
            topicContentDetailAdapter = new TopicContentDetailAdapter(this, contentDatas);
            topicContentDetailAdapter.setListener(new BaseRefreshAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(TopicDetailActivity.this, NewsArticalActivity.class);
                    // The article is opened by its code, passed under the "data" extra.
                    intent.putExtra("data", topicContentDetailAdapter.getItem(position).getCode());
                    startActivity(intent);
                }
            });
            rvContent.setAdapter(new RecyclerAdapterWithHF(topicContentDetailAdapter));
            mSpringView.setEnable(true);
        } else {
            if (page == 1) {
                topicContentDetailAdapter.setList(contentDatas);
            } else {
                topicContentDetailAdapter.addAll(contentDatas);
            }

            topicContentDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {
        // Ends any refresh or load-more animation once the presenter reports that a request is
        // over.
        mSpringView.onFinishFreshAndLoad();
    }

    @Override
    public void initActionBar() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * If the overview list is showing, this leaves the screen. Otherwise it restores the overview
     * adapter and its spacing, clears the tab selection, disables paging and resets currentLeafId
     * to -1.
     */
    private void backToMain() {
        if (rvContent.getAdapter() instanceof TopicContentAdapter) {
            onBackPressed();
        } else {
            headerAdapter.clearCheck();
            rvContent.setAdapter(contentAdapter);
            rvContent.addItemDecoration(spacingDecoration);
            mSpringView.setEnable(false);
            currentLeafId=-1;
        }
    }

    @Override
    public void detach() {

    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of currentLeafId; paging is enabled only in the article list, so refresh
        // happens only there.
        page = 1;
        getPresenter().getTopicContentList(currentLeafId,page);
    }

    @Override
    public void onLoadmore() {
        // Advances page by one before the request, so showTopicContentList appends the result
        // instead of replacing the rows.
        page = ++page;
        getPresenter().getTopicContentList(currentLeafId,page);
    }
}
