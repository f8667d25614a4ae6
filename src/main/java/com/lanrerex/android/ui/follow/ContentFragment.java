/*
 * Shows a user's followed content for one channel as two linked lists: the left list holds parent
 * categories and the right list holds the items under the chosen parent. On lazy load it reads the
 * channel id from its arguments and asks the presenter for parent categories.
 * getMyFollowSucceedSecond turns those into maps, and initView selects the first one and requests
 * its items, which arrive in getMyFollowSucceedThrid. thridSize and parentId are shared by the
 * item callbacks and by both cancel paths, which reload the items for parentId or, once thridSize
 * reaches zero, reload the parent list. The fragment is registered with EventBus from onCreate to
 * onDestroy so that cancels made in NewCategoryThridActivity also reach it.
 */
package com.lanrerex.android.ui.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.LazyLoadFragment;
import com.lanrerex.android.mvp.model.follow.MyFollowModel;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.follow.MyFollowPrensenter;
import com.lanrerex.android.mvp.view.follow.MyFollowView;
import com.lanrerex.android.ui.data.DataBaseActivity;
import com.lanrerex.android.ui.data.NewCategoryThridActivity;
import com.lanrerex.android.ui.data.TopicDetailActivity;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentFragment extends LazyLoadFragment implements MyFollowView {
    private ListView mListViewSecond;
    private ListView mListViewThird;

    /**
     * Channel id read from the arguments in initData; every presenter request in this fragment
     * passes it.
     */
    private int categoryId;
    private String categoryName;
    private MyFollowPrensenter myFollowPrensenter;
    MyFollowFirstAdatper mainAdapter;
    MyFollowSecondAdapter moreAdapter;
    /**
     * One map per parent category, with its name under "txt" and its parent id under "id"; row
     * positions of the left list index into it.
     */
    private List<Map<String, Object>> mainList;
    private ProgressLoadingLayout progressLoadingLayout;
    /**
     * Parent id whose items the right list currently shows; every reload after a cancel queries
     * with it.
     */
    String parentId;
    /**
     * Count of items shown on the right, decremented for each successful cancel to decide when the
     * parent itself may have become empty.
     */
    private int thridSize;


    /**
     * The argument keys written here must match the ones read in initData, spelled exactly as they
     * stand.
     */
    public static ContentFragment newInstance(String channleName, int channleId) {
        ContentFragment f = new ContentFragment();
        Bundle args = new Bundle();
        args.putString("catrgoryName", channleName);
        args.putInt("catrgoryId", channleId);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initview() {
        mListViewSecond = (ListView) findViewById(R.id.listivew_second);
        mListViewThird = (ListView) findViewById(R.id.listivew_third);
        progressLoadingLayout = (ProgressLoadingLayout) findViewById(R.id.progressLoadingLayout);
        // initData, initAdapter and the cancel handlers all call this presenter, so it must exist
        // before they run.
        myFollowPrensenter = new MyFollowPrensenter(this);
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void initData() {
        // The id defaults to 0 if none was passed, but the name must be present, or toString
        // throws on null.
        categoryId = getArguments().getInt("catrgoryId", 0);
        categoryName = getArguments().get("catrgoryName").toString();
        // Assumes a user_info bean is stored; its user id scopes every request in this fragment.
        myFollowPrensenter.getMyFollowSecondCategory(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), categoryId);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_content;
    }

    @Override
    public void getMyFollowSucceed(ArrayList<MyFollowModel> myFollowModelArrayList) {

    }

    @Override
    public void getMyFollowSucceedSecond(ArrayList<MyFollowSecondModel> myFollowSecondModels) {
        // A null or empty result shows the empty state and leaves both lists untouched.
        if (myFollowSecondModels != null && myFollowSecondModels.size() > 0) {
            mainList = new ArrayList<>();
            Map<String, Object> mainMap;
            for (int i = 0; i < myFollowSecondModels.size(); i++) {
                mainMap = new HashMap<>();
                mainMap.put("txt", myFollowSecondModels.get(i).getParentName());
                mainMap.put("id", myFollowSecondModels.get(i).getParentId());
                mainList.add(mainMap);
            }
            // Only reached with at least one parent, which initView relies on when it reads entry
            // 0.
            initView();
        } else {
            progressLoadingLayout.showEmpty();
        }
    }

    @Override
    public void getMyFollowSucceedThrid(ArrayList<MyFollowSecondModel> myFollowSecondModels) {
        if(myFollowSecondModels != null && myFollowSecondModels.size() >0){
            // Each reply replaces the right-hand adapter with a fresh one over the new list, so
            // the listeners are attached to that new instance.
            progressLoadingLayout.showContent();
            thridSize  = myFollowSecondModels.size();
            moreAdapter = new MyFollowSecondAdapter(getActivity(), myFollowSecondModels);
            mListViewThird.setAdapter(moreAdapter);
            moreAdapter.notifyDataSetChanged();

            moreAdapter.setCancleFollowListener(new MyFollowSecondAdapter.CancleFollowListener() {
                @Override
                public void onCancle(int position, int dataId, String secondname ,final String myFollowType) {
                    // parentId takes the secondname argument here, so the reload after a
                    // successful cancel queries with that value.
                    ContentFragment.this.parentId = secondname;
                    if (!myFollowType.equals("14")) {
                        myFollowPrensenter.cancelFollow(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), dataId, secondname, myFollowType);
                    } else {
                        myFollowPrensenter.cancelFollow(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), dataId, secondname, myFollowType);
                    }
                }
            });
            moreAdapter.setGoToThridListener(new MyFollowSecondAdapter.GoToThridListener() {
                @Override
                public void GoTo(MyFollowSecondModel model, String categorytext, int type) {
                    // Type 60 opens DataBaseActivity with the display text and the model id
                    // converted to a string.
                    if(type == 60){
                        Intent intent = new Intent();
                        intent.putExtra("databasename", categorytext);
                        intent.putExtra("chnids", model.getId() + "");
                        intent.setClass(getActivity(), DataBaseActivity.class);
                        startActivity(intent);
                    }else {
                        // For parent id "14" the model id must be numeric text, because parseInt
                        // throws otherwise.
                        if(model.getParentId().equals("14")){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TopicDetailActivity.class);
                            intent.putExtra("data", Integer.parseInt(model.getId()));
                            startActivity(intent);
                        }else {
                            // Any other item opens NewCategoryThridActivity with the whole model,
                            // the channel id and the parent text.
                            Intent intent = new Intent();
                            intent.putExtra("type",1);
                            intent.putExtra("followSecondModel",model);
                            intent.putExtra("channelId",categoryId);
                            intent.putExtra("parenttext",categorytext);
                            intent.setClass(getActivity(), NewCategoryThridActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the left list with row 0 highlighted, then loads the first parent's items; mainList
     * must be non-empty because entry 0 is read unconditionally.
     */
    private void initView() {

        mainAdapter = new MyFollowFirstAdatper(getActivity(), mainList);
        //点击第一个item后，仍然显示
        mainAdapter.setSelectItem(0);
        mListViewSecond.setAdapter(mainAdapter);
        if (mainList.size() == 0) {
            ArrayList<MyFollowSecondModel> myFollowSecondModelList = new ArrayList<>();
            moreAdapter = new MyFollowSecondAdapter(getActivity(), myFollowSecondModelList);
            mListViewThird.setAdapter(moreAdapter);
        }

        parentId = (String) mainList.get(0).get("id");
        // A tap records the tapped parent as parentId, requests its items and moves the highlight,
        // so later cancels reload that parent.
        mListViewSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                String id = (String) mainList.get(position).get("id");//得到一级目录的parentid
                parentId = (String) mainList.get(position).get("id");//得到一级目录的parentid
                initAdapter(position, id);

                mainAdapter.setSelectItem(position);
                mainAdapter.notifyDataSetChanged();
            }
        });
        mListViewSecond.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        initAdapter(0, parentId);
        // Taps on the right list only move its highlight; navigation and cancelling go through the
        // adapter's listeners.
        mListViewThird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                moreAdapter.setSelectItem(position);
                moreAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Shows the loading state until getMyFollowSucceedThrid swaps in content, and does nothing if
     * the presenter has not been created yet.
     */
    private void initAdapter(int index, String parentId) {
        if (myFollowPrensenter != null) {
            progressLoadingLayout.showLoading();
            myFollowPrensenter.getMyFollowThridCategory(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), categoryId, parentId, 1, 100);
        }
    }


    /**
     * Handles a cancel made in NewCategoryThridActivity on the main thread, with the same
     * bookkeeping as cancelMyFollowSucceed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelFollowSuccess(NewCategoryThridActivity.CacnelFollowSucceedEvent cacnelFollowSucceedEvent) {
        // Example: with thridSize 1 a cancel brings it to 0, so the parent list is reloaded
        // instead of the item list.
        thridSize--;
        if(thridSize <=0){
            myFollowPrensenter.getMyFollowSecondCategory(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), categoryId);
        }else {
            myFollowPrensenter.getMyFollowThridCategory(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), categoryId, parentId, 1, 100);
        }
    }

    @Override
    public void cancelMyFollowSucceed(int statusCode) {
        // Only status 0 counts as success; any other code leaves the count and both lists
        // unchanged.
        if (statusCode == 0) {
            Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
            thridSize--;
            if(thridSize <=0){
                myFollowPrensenter.getMyFollowSecondCategory(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), categoryId);
            }else {
                myFollowPrensenter.getMyFollowThridCategory(SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), categoryId, parentId, 1, 100);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
