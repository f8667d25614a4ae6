/*
 * Lists the current user's customizations and lets the user open or cancel each one. onCreateView
 * builds the views and the presenter, resolves the user id, and then requests the list with that
 * id and the device id. getMyCustomizationDataSucceed converts the models into adapter items and
 * wires the open and cancel listeners. A cancel remembers the id in DeleteCustomizationDataId, so
 * that DeleteMyCustomizationDataSucceed can drop the matching row and show the empty state when no
 * rows remain.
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
import com.lanrerex.android.mvp.model.follow.MyCustomizationDataModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.follow.MyCustomizationDataPresenter;
import com.lanrerex.android.ui.data.DataStructureDetailActivity;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;

import java.util.ArrayList;

public class MyCustomizationDataFragment extends NewBaseFragment implements MyCustomizationDataPresenter.MyCustomizationDataView {
    private RecyclerView mRecycleView;
    private int userId;
    private MyCustomizationDataPresenter myCustomizationDataPresenter;
    private ProgressLoadingLayout progressLoadingLayout;
    private ArrayList<MyCustomizationDataAdapter.Item> items;
    private MyCustomizationDataAdapter mAdapter;
    /**
     * Id of the most recent cancel request; a second cancel sent before the first reply overwrites
     * it.
     */
    private int DeleteCustomizationDataId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_customization_data, container, false);
        mRecycleView = view.findViewById(R.id.recyvleview_my_customization_data);
        progressLoadingLayout = view.findViewById(R.id.progressLoadingLayout);
        // The presenter must exist before initData, which asks it whether the user is a guest, and
        // initData must set userId before initView starts the request.
        myCustomizationDataPresenter = new MyCustomizationDataPresenter(this);
        initData();
        initView();
        return view;
    }

    private void initData() {
        if (!myCustomizationDataPresenter.currentUserIsGuest()) {
            userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        } else {
            // Guests are sent with user id 0, alongside the device id.
            userId = 0;
        }
    }


    private void initView() {
        // Stays in the loading state until the first reply swaps in either the content or the
        // empty view.
        progressLoadingLayout.showLoading();
        mAdapter = new MyCustomizationDataAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setHasFixedSize(true);
        // Turning off nested scrolling and focus keeps the list from scrolling on its own or
        // grabbing focus when it sits inside another scrolling parent.
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRecycleView.setAdapter(mAdapter);
        initPresenter();
    }

    private void initPresenter() {
        myCustomizationDataPresenter.getMyCustomizationData(userId, SP.INSTANCE.getDeviceId());
    }

    @Override
    public void getMyCustomizationDataSucceed(ArrayList<MyCustomizationDataModel> myCustomizationDataModels) {
        if (myCustomizationDataModels != null && myCustomizationDataModels.size() > 0) {
            progressLoadingLayout.showContent();
            transformData(myCustomizationDataModels);
            if (items == null) return;
            mAdapter.setNewData(items);

            // The listeners are only set when the reply has rows, which is the only case in which
            // rows exist to be tapped.
            mAdapter.setGoToDatalDetailListener(new MyCustomizationDataAdapter.GoToDatalDetailListener() {
                @Override
                public void GoToDataStructureDetail(int customizationId, String customizationName) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DataStructureDetailActivity.class);
                    intent.putExtra("customizationName",customizationName);
                    intent.putExtra("customizationId", customizationId);
                    // DataStructureDetailActivity receives the customization name, its id and a
                    // fixed type of 1.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            mAdapter.setCancelCustomizationDataListener(new MyCustomizationDataAdapter.CancelCustomizationDataListener() {
                @Override
                public void CancelDataDetail(int customizationId) {
                    if(myCustomizationDataPresenter != null){
                        DeleteCustomizationDataId = customizationId;
                        myCustomizationDataPresenter.CancelMyCustomizationData(customizationId,userId);
                    }
                }
            });
        } else {
            progressLoadingLayout.showEmpty();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void DeleteMyCustomizationDataSucceed(String code) {
        // The reply text is passed through MapUtils.getDeviceId and must equal "success" for the
        // confirmation toast; otherwise the raw text is shown.
        if(MapUtils.getDeviceId(code).equals("success")){
            Toast.makeText(getActivity(),"取消定制成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(),code,Toast.LENGTH_SHORT).show();
        }
        // The row is removed whatever the reply said, matched by DeleteCustomizationDataId; for
        // example, with rows for ids 5 and 8 and a pending id of 8, only the row for id 5 stays.
        if(items == null || mAdapter == null) return;
        for(MyCustomizationDataAdapter.Item item : items){
            if(item.customizationId == DeleteCustomizationDataId){
                items.remove(item);
                mAdapter.setNewData(items);
                mAdapter.notifyDataSetChanged();
                // stop iterating after removal to avoid a ConcurrentModificationException
                break;
            }
        }

        // Once the last row is gone, the empty state replaces the list.
        if(items.size() <=0){
            progressLoadingLayout.showEmpty();
        }

    }

    /**
     * Builds a new item list in the same order as the models, copying name and id; a null or empty
     * input leaves items as it was.
     */
    private void transformData(ArrayList<MyCustomizationDataModel> myCustomizationDataModels) {
        if (myCustomizationDataModels != null && myCustomizationDataModels.size() > 0) {
            items = new ArrayList<>();

            for(MyCustomizationDataModel dataModel : myCustomizationDataModels){
                MyCustomizationDataAdapter.Item item  = new MyCustomizationDataAdapter.Item();
                item.name = dataModel.getCustomizationName();
                item.customizationId = dataModel.getCustomizationId();
                items.add(item);
            }
        }
    }
}
