/*
 * Shows the "my purchases" screen. When the view is built it picks one of three layouts: a login
 * prompt for guests, a paged personal list of bought documents, or organisation tabs built from
 * first-level catalogue entries. The presenter is created with this fragment as its view and
 * answers through showDocList, showDocListEmpty or showOrgizationPurchasedFirst. The personal list
 * shares page, items and itemsAll between the first load, pull-to-refresh, load-more and purchase
 * events, and each request asks for ten entries of the current page. EventBus events for logout
 * and for a completed purchase switch the screen to the login prompt or reload the list.
 */
package com.lanrerex.android.ui.purchased;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedSecondModel;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;
import com.lanrerex.android.mvp.model.purchased.UserPurchasedModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.purchased.UserOrgizationPurchasePresenter;
import com.lanrerex.android.mvp.view.purchased.UserPurchasedView;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasedFragment extends NewBaseFragment implements UserPurchasedView, SpringView.OnFreshListener {

    private RecyclerView mRecyCleView;
    private ImageView mImageViewBack;
    private TextView mTextViewTitle;
    private SpringView mSpringViewUserPurchase;
    private UserPurchaseAdapter userPurchaseAdapter;
    /**
     * Holds only the rows of the most recent response, replaced by transformData on each call.
     */
    private ArrayList<UserPurchaseAdapter.Item> items;
    /**
     * Holds every row shown so far across pages. A page-1 response resets it and later pages are
     * appended.
     */
    private ArrayList<UserPurchaseAdapter.Item> itemsAll = new ArrayList<>();
    private ProgressLoadingLayout progressLoadingLayout;
    /**
     * 1-based page number sent with each list request. onRefresh and purchase events reset it to
     * 1, and onLoadmore advances it.
     */
    private int page = 1;
    /**
     * Presenter used for the list and catalogue requests. It stays null until initDataUser or
     * initDataOrgization runs, which is why onRefresh and onLoadmore check it.
     */
    UserOrgizationPurchasePresenter userOrgizationPurchasePresenter;
    private RelativeLayout mRelativeLayoutEmptyView;
    private int userId;
    private TextView mTextViewNoLogin;
    private RelativeLayout mRelativeLayoutNologin;
    /**
     * User info read from SP under "user_info". It is only set for a logged-in user.
     */
    UserInfo bean;
    /**
     * Presenter created in onCreateView; here it is used only for the guest check.
     */
    private UserOrgizationPurchasePresenter userPresenter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public static PurchasedFragment newInstance() {
        return  new PurchasedFragment();
    }
    /**
     * Builds one organisation tab page, putting the category name and id into its arguments under
     * the keys "catrgoryName" and "catrgoryId". showOrgizationPurchasedFirst calls it once per
     * catalogue entry.
     */
    public static PurchaseOrgizationFragment newInstance(String catrgoryName, int catrgoryId) {
        PurchaseOrgizationFragment purchaseOrgizationFragment = new PurchaseOrgizationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catrgoryName", catrgoryName);
        bundle.putInt("catrgoryId", catrgoryId);
        purchaseOrgizationFragment.setArguments(bundle);
        return purchaseOrgizationFragment;
    }

    /**
     * On logout, hides whichever of the tabs, pager and list exist, then shows the login prompt,
     * whose link opens LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessLogout(SettingActivity.LogoutSucceed logoutSucceed) {
        if (mTabLayout != null) {
            mTabLayout.setVisibility(View.GONE);
        }
        if (mViewPager != null) {
            mViewPager.setVisibility(View.GONE);
        }
        if (mRecyCleView != null) {
            mRecyCleView.setVisibility(View.GONE);
        }
        mRelativeLayoutNologin.setVisibility(View.VISIBLE);
        mTextViewNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(LoginActivity.class);
            }
        });
    }

    /**
     * The fragment stays subscribed from the building of its view until the view is destroyed,
     * so logout and purchase events arrive only in that span.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_purchased, container, false);
        userPresenter = new UserOrgizationPurchasePresenter(this);
        // Guests get the login prompt. Logged-in users get either the personal list or the
        // organisation tabs, depending on their stored user info.
        if (!userPresenter.currentUserIsGuest()) {
            bean = SP.INSTANCE.getBean("user_info", UserInfo.class);
            // An isAdv() value of 0 selects the personal list; any other value selects the
            // organisation layout.
            if (bean.isAdv() == 0) {
                view = inflater.inflate(R.layout.fragment_purchased, container, false);
                mRecyCleView = view.findViewById(R.id.recycleview_has_purchased);
                mImageViewBack = view.findViewById(R.id.iv_top_left);
                mSpringViewUserPurchase = view.findViewById(R.id.spring_user_purchase);
                progressLoadingLayout = view.findViewById(R.id.act_templatefragment_ploading);
                mTextViewTitle = view.findViewById(R.id.tv_top_title);
                mImageViewBack.setVisibility(View.INVISIBLE);
                mTextViewTitle.setText("我的已购");
                mRelativeLayoutNologin = view.findViewById(R.id.relative_no_login);
                mRelativeLayoutNologin.setVisibility(View.GONE);
                mTextViewNoLogin = view.findViewById(R.id.tv_go_login);
                mTextViewNoLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(LoginActivity.class);
                    }
                });
                // initDataUser needs the spring view, recycler and loading layout found above, so
                // it must run after these lookups.
                initDataUser();
            }else {
                view = userType3Show(inflater, container);
            }
        }else {
            // Only the header and login prompt are wired here. The list views stay null, so
            // PurchaseSucceed does nothing and no presenter exists for refresh or load-more.
            view = inflater.inflate(R.layout.fragment_purchased, container, false);
            mImageViewBack = view.findViewById(R.id.iv_top_left);
            mTextViewTitle = view.findViewById(R.id.tv_top_title);
            mRelativeLayoutNologin = view.findViewById(R.id.relative_no_login);
            mRelativeLayoutNologin.setVisibility(View.VISIBLE);
            mTextViewNoLogin = view.findViewById(R.id.tv_go_login);
            mTextViewNoLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(LoginActivity.class);
                }
            });
            mImageViewBack.setVisibility(View.INVISIBLE);
            mTextViewTitle.setText("我的已购");
        }
        return view;
    }

    /**
     * Inflates the organisation layout, wires the header and login prompt, then requests the
     * first-level catalogues. The tabs are filled later, in showOrgizationPurchasedFirst.
     */
    private View userType3Show(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_purchased_orgization, container, false);
        mImageViewBack = view.findViewById(R.id.iv_top_left);
        mTextViewTitle = view.findViewById(R.id.tv_top_title);
        mRelativeLayoutNologin = view.findViewById(R.id.relative_no_login);
        mRelativeLayoutEmptyView = view.findViewById(R.id.empty_view);
        mTextViewNoLogin = view.findViewById(R.id.tv_go_login);
        mRelativeLayoutNologin.setVisibility(View.GONE);
        mTextViewNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(LoginActivity.class);
            }
        });
        mImageViewBack.setVisibility(View.INVISIBLE);
        mTextViewTitle.setText("我的已购");
        mTabLayout = view.findViewById(R.id.tablayout_origzation_purchased);
        mViewPager = view.findViewById(R.id.viewpager_origzation_purchased);
        initDataOrgization();
        return view;
    }

    private void initDataOrgization() {
        userOrgizationPurchasePresenter = new UserOrgizationPurchasePresenter(this);
        UserInfo bean = SP.INSTANCE.getBean("user_info", UserInfo.class);
        userOrgizationPurchasePresenter.getOrganizationBuyCatelogsFirst(bean.getUserId());
    }

    /**
     * A completed purchase rebuilds the adapter and re-requests the list from page 1. Only the
     * personal list layout has one; the organisation and guest layouts are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PurchaseSucceed(PurchaseSucceedEvent purchaseSucceedEvent) {
        if (mSpringViewUserPurchase != null) {
            page = 1;
            initDataUser();
        }
    }
    private void initDataUser() {
        // The header and footer enable pull-to-refresh and load-more. Registering this fragment as
        // the listener routes both gestures to onRefresh and onLoadmore.
        mSpringViewUserPurchase.setHeader(new AliHeader(getActivity(), true));
        mSpringViewUserPurchase.setFooter(new AliFooter(getActivity(), true));
        mSpringViewUserPurchase.setType(SpringView.Type.FOLLOW);
        mSpringViewUserPurchase.setListener(this);

        // A new adapter is created on every call, so after a purchase the list is empty until the
        // page-1 response arrives.
        userPurchaseAdapter = new UserPurchaseAdapter();
        mRecyCleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyCleView.setHasFixedSize(true);
        mRecyCleView.setNestedScrollingEnabled(false);
        mRecyCleView.setFocusable(false);
        mRecyCleView.setAdapter(userPurchaseAdapter);
        initDataUserPresenter();
    }

    private void initDataUserPresenter() {
        userOrgizationPurchasePresenter = new UserOrgizationPurchasePresenter(this);
        // The loading state stays until showDocList or showDocListEmpty switches it to content or
        // empty.
        progressLoadingLayout.showLoading();
        UserInfo bean = SP.INSTANCE.getBean("user_info", UserInfo.class);
        // Requests the current page with a page size of 10, using the userId from the stored user
        // info.
        userOrgizationPurchasePresenter.getUserBuyDocsList(bean.getUserId(), page, 10);
    }

    @Override
    public void showDocList(final ArrayList<UserPurchasedModel> userPurchasedModels) {
        // A null or empty page 1 shows the empty state. An empty later page only stops the spring
        // animation and leaves the rows already shown.
        if (userPurchasedModels == null || userPurchasedModels.size() <= 0) {
            if (page == 1) {
                progressLoadingLayout.showEmpty();
            }
            mSpringViewUserPurchase.onFinishFreshAndLoad();
        }else {
            if (progressLoadingLayout != null) {
                progressLoadingLayout.showContent();
            }
            mSpringViewUserPurchase.onFinishFreshAndLoad();
            // Converts this response into items before the page check below uses it.
            transformData(userPurchasedModels);
            if (items == null) {
                mSpringViewUserPurchase.onFinishFreshAndLoad();
                return;
            }
            // Page 1 replaces the adapter data and resets itemsAll; later pages append. For
            // example, page 1 with 10 rows gives 10, and a page 2 with 4 rows gives 14 in
            // itemsAll.
            if (page == 1) {
                mSpringViewUserPurchase.onFinishFreshAndLoad();
                userPurchaseAdapter.setNewData(items);
                itemsAll.clear();
                itemsAll.addAll(items);
            }else {
                itemsAll.addAll(items);
                userPurchaseAdapter.setNewData(itemsAll);
                userPurchaseAdapter.notifyDataSetChanged();
                mSpringViewUserPurchase.onFinishFreshAndLoad();
            }
            // The listener is set again on every non-empty response. A row click opens
            // NewsArticalActivity with the row's code in the extra "data".
            userPurchaseAdapter.setGoToArticalListener(new UserPurchaseAdapter.GoToArticalListener() {
                @Override
                public void goTo(String code) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewsArticalActivity.class);
                    intent.putExtra("data", code);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showOrgizationPurchasedFirst(ArrayList<MyPurchaseModel> orgizationFirstList) {
        // Creates one tab page per catalogue entry, in list order.
        if (orgizationFirstList != null && orgizationFirstList.size() > 0) {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            for (MyPurchaseModel model : orgizationFirstList) {
                fragmentList.add(PurchaseOrgizationFragment.newInstance(model.getName(), model.getWebChannelTypeId()));
            }
            // The pages are nested in this fragment, so the pager uses its child manager.
            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            // The fragment list must be set before the pager gets the adapter, because getCount
            // and getItem read it.
            myPagerAdapter.setFragments(fragmentList);
            mViewPager.setAdapter(myPagerAdapter);
            for (int i =0;i<orgizationFirstList.size();i++) {
                mTabLayout.addTab(mTabLayout.newTab());
            }
            // This adapter supplies no page titles, so the titles are set after
            // setupWithViewPager. The nested loop gives tab i the name of entry i.
            mTabLayout.setupWithViewPager(mViewPager);
            int tabCount = mTabLayout.getTabCount();
            String title;
            for(int i =0;i<tabCount;i++){
                for (int j = 0;j<orgizationFirstList.size();j++) {

                    if (i == j) {
                        title = orgizationFirstList.get(j).getName();
                        mTabLayout.getTabAt(i).setText(title);
                    }
                }
            }
        }else {
            // A null or empty catalogue list shows the empty view instead of tabs.
            mRelativeLayoutEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDocListEmpty(int type, String msg) {
        // Only type 0 is handled. For any other type the screen stays as it is, including the
        // loading state.
        if (type == 0) {
            mSpringViewUserPurchase.onFinishFreshAndLoad();
            if (page == 1) {
                progressLoadingLayout.showEmpty();
            }
        }
    }

    /**
     * Maps each model to an adapter Item. submitTime is stored through toString and is formatted
     * later by the adapter.
     */
    private void transformData(ArrayList<UserPurchasedModel> models) {
        if (models == null || models.size() <= 0) {
            return;
        }
        items = new ArrayList<>();
        UserPurchaseAdapter.Item item;


        for (UserPurchasedModel model : models) {

            item = new UserPurchaseAdapter.Item();
            item.title = model.getTitle();
            item.orign = model.getCatelogName();
            item.time = model.getSubmitTime().toString();
            item.code = model.getCode();
            items.add(item);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes showDocList replace the list rather than append to it.
        page = 1;
        if (userOrgizationPurchasePresenter != null) {
            userOrgizationPurchasePresenter.getUserBuyDocsList(
                    SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), page, 10);
        }
    }

    @Override
    public void onLoadmore() {
        // Asks for the next page; showDocList appends its rows to itemsAll.
        page++;
        if (userOrgizationPurchasePresenter != null) {
            userOrgizationPurchasePresenter.getUserBuyDocsList(
                    SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), page, 10);
        }
    }

    /**
     * The second- and third-level organisation results, detach, and the loading hooks need no
     * handling on this screen, so these methods are empty.
     */
    @Override
    public void showOrgizationPurchasedSecond(ArrayList<OrgizationPurchasedSecondModel> orgizationSecondList) {

    }

    @Override
    public void showOrgizationPurchasedThrid(ArrayList<OrgizationPurchasedThridModelNew> orgizationThridList) {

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
     * Pager adapter for the organisation tabs. FragmentStatePagerAdapter keeps only the saved
     * state of pages that are off screen.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        protected List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments){
            mFragmentList= fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
