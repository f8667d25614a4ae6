/*
 * Loads the user's saved searches, lists them, and lets each one be opened or cancelled.
 * onCreateView builds the presenter, works out the user id, sets up the list and asks the
 * presenter for the saved searches with that id and the device id. getMyCustomizationSearchSucceed
 * wraps the results as adapter items and wires the row listeners. A cancel stores the chosen
 * customization id in a field and asks the presenter to delete it, and
 * DeleteMyCustomizationSearchSucceed later uses that stored id to drop the matching rows.
 */
package com.lanrerex.android.ui.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.follow.MyCustomizationSearchPresenter;
import com.lanrerex.android.ui.search.SearchResultActivity;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class MyCustomizationSearchFragment extends NewBaseFragment implements MyCustomizationSearchPresenter.MyCustomizationSearchView {
    private RecyclerView mRecycleView;
    private MyCustomizationSearchAdapter mAdapter;
    private ProgressLoadingLayout progressLoadingLayout;
    private MyCustomizationSearchPresenter myCustomizationSearchPresenter;
    /**
     * Id of the saved search last sent for deletion. The cancel listener sets it and the delete
     * callback reads it, so a second cancel before the first reply replaces it.
     */
    private int DeleteCustomizationSearchId;
    private int userId ;
    private ArrayList<MyCustomizationSearchAdapter.Item>items;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_customization_search, container, false);
        mRecycleView = view.findViewById(R.id.recycleview_my_customization_search);
        progressLoadingLayout= view.findViewById(R.id.progressLoadingLayout);
        myCustomizationSearchPresenter=new MyCustomizationSearchPresenter(this);
        // initData must run before initView, because initView's request sends userId.
        initData();
        initView();
        return view;
    }
    private void initData(){
        // A guest reads no stored user_info and sends 0 as the user id.
        if (!myCustomizationSearchPresenter.currentUserIsGuest()) {
            UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);
            userId=userInfo.getUserId();
        }else {
            userId=0;
        }

    }
    private void initView(){
        // The loading state stays until the success callback switches the layout to content or
        // empty.
        progressLoadingLayout.showLoading();
        mAdapter=new MyCustomizationSearchAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRecycleView.setAdapter(mAdapter);
        initPresenter();
    }
    private void initPresenter(){
        myCustomizationSearchPresenter.getMyCustomizationSearch(userId,SP.INSTANCE.getDeviceId());
    }

    @Override
    public void getMyCustomizationSearchSucceed(final ArrayList<SavedParam> myCustomizationSearchModels) {
        // A null or empty result shows the empty state and installs no listeners.
        if (myCustomizationSearchModels==null||myCustomizationSearchModels.size()<=0){
            progressLoadingLayout.showEmpty();
        }else {
            progressLoadingLayout.showContent();
            transformData(myCustomizationSearchModels);
            // transformData builds items for any non-empty list, which this branch already
            // ensures, so this return only guards.
            if (items==null){
                return;
            }
            mAdapter.setNewData(items);
            mAdapter.setGoToSearchDetailListener(new MyCustomizationSearchAdapter.GoToSearchDetailListener() {
                @Override
                public void GoToSearchDetail(SavedParam savedParam) {
                    // The saved query is held as JSON text and rebuilt into an AdvanceSearchParam
                    // with Gson. The activity also gets the SavedParam itself and the whole
                    // fetched list.
                    AdvanceSearchParam searchParam=new Gson().fromJson(savedParam.getQueryParam(),AdvanceSearchParam.class);
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("entity2", false);
                    intent.putExtra("entity", searchParam);
                    intent.putExtra("entity1",savedParam);
                    intent.putParcelableArrayListExtra("data",myCustomizationSearchModels);
                    startActivity(intent);
                }
            });
            mAdapter.setCancelCustomizationSearchListener(new MyCustomizationSearchAdapter.CancelCustomizationSearchListener() {
                @Override
                public void CancelSearchDetail(SavedParam savedParam) {
                    if (myCustomizationSearchPresenter!=null){
                        // The id is stored before the request so the reply handler knows which
                        // rows to remove.
                        DeleteCustomizationSearchId=savedParam.getCustomizationId();
                        myCustomizationSearchPresenter.CancelMyCustomizationSearch(savedParam.getCustomizationId());
                    }
                }
            });
        }
    }

    @Override
    public void DeleteMyCustomizationSearchSucceed(String result) {
        // The reply is passed through MapUtils.getDeviceId and compared with "success". A match
        // shows a fixed confirmation toast, and anything else shows the raw reply. Rows are
        // removed in both cases.
        String unquotedResult = MapUtils.getDeviceId(result);
        if (unquotedResult.equals("success")){
            Toast.makeText(getActivity(), "取消定制成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
        }
        if (items==null||mAdapter==null){
            return;
        }
        // Remove through the iterator so the list can be changed while walking it
        Iterator<MyCustomizationSearchAdapter.Item> iterator = items.iterator();
        while (iterator.hasNext()){
            MyCustomizationSearchAdapter.Item item = iterator.next();
            // Every item whose customization id equals the stored id is removed, duplicates
            // included, and the adapter is refreshed after each removal. For example, ids 3, 7, 7
            // with stored id 7 leave only 3, after two refreshes.
            if (item.savedParam.getCustomizationId().intValue()==DeleteCustomizationSearchId){
                iterator.remove();
                mAdapter.setNewData(items);
                mAdapter.notifyDataSetChanged();
            }
        }
       // When the last row is removed, the layout switches to its empty state.
       if (items.size()<=0){
           progressLoadingLayout.showEmpty();
       }
    }
    /**
     * Builds a fresh items list only for a non-empty input. For null or empty input, any earlier
     * items list is kept.
     */
    private void transformData(final ArrayList<SavedParam> myCustomizationSearchModels){
        if (myCustomizationSearchModels!=null){
            if (myCustomizationSearchModels.size()>0){
                items=new ArrayList<>();
                for (SavedParam savedParam : myCustomizationSearchModels){
                    MyCustomizationSearchAdapter.Item item=new MyCustomizationSearchAdapter.Item();
                    item.savedParam=savedParam;
                    items.add(item);
                }
            }
        }
    }
    /**
     * The presenter's loading callbacks and detach do nothing here; the loading display is driven
     * through progressLoadingLayout.
     */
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
