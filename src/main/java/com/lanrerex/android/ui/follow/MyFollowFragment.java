/*
 * Shows the user's follow categories as tabs over a ViewPager, or a login prompt for a guest. For
 * a logged-in user, onCreateView and each later reveal through onHiddenChanged ask the presenter
 * for the first-level categories using the stored user id. getMyFollowSucceed then builds one page
 * per category, using MyFollowExpertFragment for channel type 70 and ContentFragment for the
 * others, adds a trailing MyCustomizationFragment, and titles the tabs to match. A logout event
 * from the settings screen swaps the pager container for the login prompt. The EventBus
 * registration made in onCreateView is undone in onDestroyView, and the ButterKnife binding is
 * released in onDestroy.
 */
package com.lanrerex.android.ui.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.model.follow.MyFollowModel;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.follow.MyFollowPrensenter;
import com.lanrerex.android.mvp.view.follow.MyFollowView;
import com.lanrerex.android.ui.category.CategoryListFragment;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowFragment extends NewBaseFragment implements MyFollowView {
    ImageView mImageViewBack;
    TextView mTextViewNavTitle;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    MyPagerAdapter myPagerAdapter;
    private LinearLayout mLinearLayoutContainer;// 有数据的
    private RelativeLayout mRelativeLayoutNologin;
    private TextView mTextViewNoLogin;
    private RelativeLayout mRelatvieLayoutEmptyView;
    private MyFollowPrensenter myFollowPrensenter;
    /**
     * Read from the stored user_info bean each time the user is found to be logged in. It stays 0
     * while only a guest has been seen.
     */
    private int userId;
    Unbinder unbinder;

    /**
     * Builds a ContentFragment, not a MyFollowFragment, with the category name and id as
     * arguments. getMyFollowSucceed calls it for every category, including the type-70 one, whose
     * result it then discards.
     */
    public static ContentFragment newInstance(String name, int categoryId) {
        ContentFragment f = new ContentFragment();
        Bundle args = new Bundle();
        args.putString("catrgoryName", name);
        args.putInt("catrgoryId",categoryId);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before inflating. Because the unregister is in onDestroyView, logout events
        // arrive only while the view exists.
        EventBus.getDefault().register(this);
        View mainView = inflater.inflate(R.layout.fragment_my_follow,container,false);
        // The binding is kept only so that onDestroy can unbind it. All views here are found with
        // findViewById.
        unbinder=ButterKnife.bind(mainView);
        mImageViewBack = mainView.findViewById(R.id.iv_nav_up);
        mImageViewBack.setVisibility(View.INVISIBLE);
        mTextViewNavTitle = mainView.findViewById(R.id.tv_nav_title);
        mTabLayout = mainView.findViewById(R.id.tablayout);
        mViewPager = mainView.findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user switches to them.
        mViewPager.setOffscreenPageLimit(3);
        mLinearLayoutContainer = mainView.findViewById(R.id.linearlayout_have_data);
        mRelativeLayoutNologin = mainView.findViewById(R.id.relative_no_login);
        mTextViewNoLogin = mainView.findViewById(R.id.tv_go_login);
        mRelatvieLayoutEmptyView = mainView.findViewById(R.id.empty_view);
        mTextViewNavTitle.setText("\u5173\u6ce8");
        myFollowPrensenter = new MyFollowPrensenter(this);
        // A guest sees only the login prompt and no request is made. The pager can be filled later
        // by onHiddenChanged once the user has logged in.
        if (!myFollowPrensenter.currentUserIsGuest()) {
            mLinearLayoutContainer.setVisibility(View.VISIBLE);
            UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);
            userId = userInfo.getUserId();
            initView();

        } else {
            mLinearLayoutContainer.setVisibility(View.GONE);
            mRelativeLayoutNologin.setVisibility(View.VISIBLE);
            mTextViewNoLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(LoginActivity.class);
                }
            });
        }
        return mainView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessLogout(SettingActivity.LogoutSucceed logoutSucceed) {
        mRelativeLayoutNologin.setVisibility(View.VISIBLE);
        mLinearLayoutContainer.setVisibility(View.GONE);
        mTextViewNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(LoginActivity.class);
            }
        });

    }

    /**
     * Each time the fragment is shown again with a logged-in user, the login prompt gives way to the
     * pager and the category list is fetched anew. That lets a login made after creation take
     * effect, and every reply rebuilds the pager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!myFollowPrensenter.currentUserIsGuest()){
                mLinearLayoutContainer.setVisibility(View.VISIBLE);
                mRelativeLayoutNologin.setVisibility(View.GONE);
                UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);
                userId = userInfo.getUserId();
                initView();

            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super runs, mirroring the registration at the start of onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        // Only starts the category request. The pager and tabs are built in getMyFollowSucceed
        // when the reply arrives.
        myFollowPrensenter.getMyFollowFirstCategory(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FollowSucceedReresh(CategoryListFragment.FollowEvent followEvent) {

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

    @Override
    public void getMyFollowSucceed(ArrayList<MyFollowModel> models) {

        if (models != null && models.size() > 0) {
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            ArrayList<Fragment>fragments = new ArrayList<>();
            for (MyFollowModel followModel:models){
                ContentFragment contentFragment = ContentFragment.newInstance(followModel.getName(),followModel.getWebChannelTypeId());
                // Pages follow the reply's order. A category with channel type 70 gets the expert
                // list, and every other category keeps its ContentFragment.
                if (followModel.getWebChannelTypeId()!=70){
                    fragments.add(contentFragment);
                }else {
                    MyFollowExpertFragment followExpertFragment = new MyFollowExpertFragment();
                    fragments.add(followExpertFragment);
                }
            }
            // The customization page goes last, at index models.size(). For example, 3 categories
            // give pages 0 to 2 with customization at 3.
            if (!myFollowPrensenter.currentUserIsGuest()){   //用户已经登录。加上定制里面的栏目。
                MyCustomizationFragment myCustomizationFragment = new MyCustomizationFragment();
                fragments.add(myCustomizationFragment);
            }
            myPagerAdapter.setFragments(fragments);
            mViewPager.setAdapter(myPagerAdapter);
            // Blank tabs are added here, but setupWithViewPager then rebuilds the tab list from
            // the adapter's page count. That is why the titles are only set after it runs.
            for (int i = 0; i < models.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab());
            }
            if (!myFollowPrensenter.currentUserIsGuest()) {
                mTabLayout.addTab(mTabLayout.newTab());
            }
            mTabLayout.setupWithViewPager(mViewPager);

            // Tab i gets the name of model i for every i below models.size(). A customization tab
            // falls outside that range and is titled separately below.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                for (int j = 0; j < models.size(); j++) {
                    if (i == j) {
                        mTabLayout.getTabAt(i).setText(models.get(j).getName());
                    }
                }
            }
            if (!myFollowPrensenter.currentUserIsGuest()) {
                mTabLayout.getTabAt(models.size()).setText("\u5b9a\u5236");

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void getMyFollowSucceedSecond(ArrayList<MyFollowSecondModel> models) {

    }

    @Override
    public void getMyFollowSucceedThrid(ArrayList<MyFollowSecondModel> models) {

    }

    @Override
    public void cancelMyFollowSucceed(int succeed) {

    }

    /**
     * Serves the list passed to setFragments. setFragments must be called before the adapter is
     * given to a pager, because getCount and getItem read the list without a null check.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        protected List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            mFragmentList = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes the pager drop all pages on
            // notifyDataSetChanged and build them again from getItem.
            return POSITION_NONE;
        }

    }
}
