/*
 * Shows a paged list of experts with an alphabet sidebar, pull-to-refresh and pull-to-load.
 * initData and the SpringView callbacks ask ExpertListPresenter for a page, and the presenter
 * answers through showExpertList, which replaces or extends the adapter data kept in itemsAll.
 * Following runs from the adapter's follow button through onFollow, which stores the row and
 * expert id, to presenter.follow, whose reply in followSucceed sets focus on matching items.
 * Follow changes made in ExpertDetailActivity arrive as EventBus events handled by FollowSucceed.
 */
package com.lanrerex.android.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.model.data.Expert;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.category.ExpertListPresenter;
import com.lanrerex.android.mvp.view.category.ExpertListView;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.SideBar;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NewExpertListFragment extends NewBaseFragment implements ExpertListView,SpringView.OnFreshListener{

    private SpringView mSpringView;
    private RecyclerView mRecycleview;
    private NewExpertListAdapter expertListAdapter;
    private ProgressLoadingLayout progressLoadingLayout;
    private ExpertListPresenter presenter;
    private int userId;
    /**
     * The last page requested; 1 makes the reply replace the list, higher values make it append to
     * itemsAll.
     */
    private int page =1;
    /**
     * The most recent non-empty page, built afresh by transformData.
     */
    private ArrayList<NewExpertListAdapter.Item> items;
    /**
     * Every item shown so far across pages; follow updates search it by expert id.
     */
    private ArrayList<NewExpertListAdapter.Item> itemsAll = new ArrayList<>();
    /**
     * followPosition and expertId hold the row of the latest follow request, so followSucceed can mark
     * it once the server replies.
     */
    private int followPosition;
    private int expertId;
    private TextView tvPrompt;
    private SideBar sideBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_expert_list,container,false);
        mSpringView = view.findViewById(R.id.springview_expert_list);
        mRecycleview = view.findViewById(R.id.recyclerview_expert_list);
        progressLoadingLayout = view.findViewById(R.id.progresslayout);
        tvPrompt = view.findViewById(R.id.tv_prompt);
        sideBar = view.findViewById(R.id.sidebar);
        // This fragment is the SpringView listener, so pulling the header calls onRefresh and
        // pulling the footer calls onLoadmore.
        mSpringView.setHeader(new AliHeader(getActivity(),true));
        mSpringView.setFooter(new AliFooter(getActivity(),true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        expertListAdapter = new NewExpertListAdapter();
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setNestedScrollingEnabled(false);
        mRecycleview.setFocusable(false);
        mRecycleview.setAdapter(expertListAdapter);
        // The loading state lasts until showExpertList switches to content or to the empty view.
        progressLoadingLayout.showLoading();
        initData();
        initView();
        return view;
    }

    public static NewExpertListFragment newInstance() {
        return new NewExpertListFragment();
    }

    private void initView() {
        sideBar.setTextView(tvPrompt);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first char of the sidebar letter is used; -1 means no name starts with
                // it, so the list does not scroll.
                int position = expertListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecycleview.scrollToPosition(position);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy; the two calls must stay paired, since EventBus
        // holds the subscriber until it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Every item in itemsAll with the event's expertId gets focus 1 or 0,
     * then only the row at the event's own position is redrawn, not a position looked up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FollowSucceed(ExpertDetailActivity.FollowExpertSucceedEvent followExpertSucceedEvent){
        if (followExpertSucceedEvent != null){
            if (followExpertSucceedEvent.isFollow){
                for (NewExpertListAdapter.Item item : itemsAll){
                    if (item.expert.getId() == followExpertSucceedEvent.expertId){
                        item.expert.setFocus(1);
                    }
                }
                expertListAdapter.notifyItemChanged(followExpertSucceedEvent.position);
            }else{
                for (NewExpertListAdapter.Item item : itemsAll){
                    if (item.expert.getId() == followExpertSucceedEvent.expertId){
                        item.expert.setFocus(0);
                    }
                }
                expertListAdapter.notifyItemChanged(followExpertSucceedEvent.position);
            }
        }
    }



    private void initData() {
        presenter = new ExpertListPresenter(this);

        // Guests request with userId 0; signed-in users use the id in the stored user_info bean.
        if (!presenter.currentUserIsGuest()){
            userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        }else{
            userId = 0;
        }

        // A rebuilt view starts again at page 1, which replaces the list.
        page = 1;
        presenter.getExpertList(page,userId);
    }

    @Override
    public void afterIndex( int position) {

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

    /**
     * Handles each page reply; in every branch the SpringView header or footer is stopped.
     */
    @Override
    public void showExpertList(@org.jetbrains.annotations.Nullable ArrayList<Expert> expertList) {
        if (expertList != null && expertList.size()>0){
            progressLoadingLayout.showContent();
            mRecycleview.setVisibility(View.VISIBLE);
            transformData(expertList);
            if (items == null){
                mSpringView.onFinishFreshAndLoad();
                return;
            }
            if (page == 1){
                mSpringView.onFinishFreshAndLoad();
                // The adapter takes items while itemsAll holds the same Item objects, so focus
                // changes made through itemsAll show in the adapter.
                expertListAdapter.setNewData(items);
                itemsAll.clear();
                itemsAll.addAll(items);
            }else{
                if (items != null) {
                    itemsAll.addAll(items);
                    // From page 2 on, the adapter shows the whole accumulated itemsAll rather than
                    // just the new page.
                    expertListAdapter.setNewData(itemsAll);
                    expertListAdapter.notifyDataSetChanged();
                }
                mSpringView.onFinishFreshAndLoad();
            }
            // Set again on every non-empty reply; each call replaces the previous listener.
            expertListAdapter.setFollowExpertListener(new NewExpertListAdapter.FollowExpertListener() {
                @Override
                public void onFollow(Expert expert, int position) {
                    // Guests are sent to LoginActivity instead of following.
                    if (presenter.currentUserIsGuest()) {
                        readyGo(LoginActivity.class);
                        return;
                    }else {
                        if (presenter != null){
                            // Stored before the request so followSucceed can find the item when
                            // the reply arrives; a second tap before that reply overwrites both
                            // values.
                            followPosition = position;
                            expertId = expert.getId();
                        if (presenter.currentUserIsGuest()) {
                            readyGo(LoginActivity.class);
                            return;
                        } else {

                            presenter.follow(userId, 70, MapUtils.getDeviceId("0"), MapUtils.getDeviceId(""), expert.getId() + "", expert.getName(), MapUtils.getDeviceId(SP.INSTANCE.getDeviceId()));
                        }
                    }
                }
                }
            });
            expertListAdapter.setGoExpertDetailListener(new NewExpertListAdapter.GoExpertDetailListener() {
                @Override
                public void GoToExpertDetail(Expert expert, int position) {

                    // The extras carry the id, current focus, row position and name;
                    // ExpertDetailActivity must read them under these exact keys.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),ExpertDetailActivity.class);
                    intent.putExtra("expritId",expert.getId());
                    intent.putExtra("focus",expert.getFocus());
                    intent.putExtra("position",position);
                    intent.putExtra("name",expert.getName());
                    startActivity(intent);

                }
            });
        }else {
            // An empty reply on page 1 shows the empty state; on a later page the list stays as it
            // was, though page has already been incremented.
            if (page == 1){
                progressLoadingLayout.showEmpty();
            }
            mSpringView.onFinishFreshAndLoad();
        }
    }

    private void transformData(ArrayList<Expert> expertList) {

        // Leaves items unchanged on empty input; otherwise builds a new list, so earlier pages
        // already in itemsAll are untouched.
        if (expertList == null || expertList.size() <= 0 ) return;

        items = new ArrayList<>();
        for (Expert expert : expertList) {
            NewExpertListAdapter.Item item = new NewExpertListAdapter.Item();
            item.expert = expert;
            items.add(item);
        }

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showExpertList replace the list rather than append to it.
        page = 1;
        if (presenter != null){
            presenter.getExpertList(page,userId);
        }
    }

    @Override
    public void onLoadmore() {
        // The page is raised before the request, so the reply takes the appending branch of
        // showExpertList.
        page = page + 1;
        if (presenter != null){
            presenter.getExpertList(page,userId);
        }
    }

    @Override
    public void followSucceed(int code, @NotNull String msg) {
        // Only code 0 marks the item, and the toast appears only when the message is exactly
        // "success". Each entry with the stored expertId gets focus 1, then the stored row is
        // redrawn.
        if ( code == 0){
            if (msg.equals("success")){
                Toast.makeText(getActivity(),"关注成功",Toast.LENGTH_SHORT).show();
            }
            if (itemsAll != null && expertListAdapter != null){
                for (NewExpertListAdapter.Item item : itemsAll){
                    if (item.expert.getId() == expertId){
                        item.expert.setFocus(1);
                    }
                }
                expertListAdapter.notifyItemChanged(followPosition);
            }

        }
    }

}
