/*
 * Shows query results as a table in a ListView and rebuilds that table when presenter results
 * arrive. A DataDefaultEvent supplies the base query model, which this fragment keeps and sends to
 * DataResultPresenter. Later ParameterSelctionEvent events merge the user's selected dimension
 * values into that same model and send it again. The presenter answers through showDataResultList,
 * which turns series and times into titles and rows for MyFormAdapter. The EventBus subscription
 * lasts from onCreateView to onDestroyView, so events only update the fragment while it has a
 * view.
 */
package com.lanrerex.android.ui.data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.DataCustom;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataDimensionDcList;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.lanrerex.android.mvp.model.data.ResultListModel;
import com.lanrerex.android.mvp.presenter.data.DataResultPresenter;
import com.lanrerex.android.mvp.view.data.DataResultView;
import com.lanrerex.android.ui.data.adapter.MyFormAdapter;
import com.lanrerex.android.util.DataDefaultEvent;
import com.lanrerex.android.util.ParameterSelctionEvent;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormFragment extends Fragment implements DataResultView {
    ListView mListViewMyForm;
    private MyFormAdapter myFormAdapter;
    /**
     * Row number, starting at 1, mapped to a one-entry map from that row's time to one value per
     * series, in the same order as the series titles.
     */
    Map<Integer, Map<String, ArrayList<Double>>> valuesList = new HashMap<>();
    /**
     * Column headers: a fixed first label, then one name per series.
     */
    private ArrayList<String> titles = new ArrayList<>();
    ArrayList<ResultListModel.DimensionListBean> dimensionListBeans;
    private DataResultPresenter dataResultPresenter;
    boolean isDefault = true;
    /**
     * Model from the last DataDefaultEvent; parameter selections rewrite its dimension list and
     * resend it.
     */
    ResultListModel resultListModelDefault;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_form, container, false);
        mListViewMyForm = view.findViewById(R.id.listview_form);
        // The presenter is created before registering, so the null checks in the event handlers
        // pass once events can arrive.
        initData();
        // Registered with each new view, since onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initData() {
        dataResultPresenter = new DataResultPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpDataEvent(ParameterSelctionEvent event) {
        if (event != null) {

            dimensionListBeans = new ArrayList<>();
            // Keys are dimension names; values are the selected ids for that dimension.
            final Map<String, ArrayList<Integer>> map = event.selected;
            if (isDefault) {

                // Needs a prior DataDefaultEvent to have set resultListModelDefault. Beans are
                // edited through the list this getter returns, and the model itself is what gets
                // sent afterwards.
                List<ResultListModel.DimensionListBean> dimensionListBeen = resultListModelDefault.getDimensionList();
                // Name-to-value lookup used only to decide whether a selected dimension already
                // exists in the model.
                Map<String, String> stringMap = new HashMap<>();
                for (ResultListModel.DimensionListBean bean : dimensionListBeen) {
                    stringMap.put(bean.getDimensionName(), bean.getDimensionValue());
                }
                // 循环遍历当前Map集合
                for (Map.Entry<String, ArrayList<Integer>> entry : map.entrySet()) {
                    // 如果选择的维度不包含在默认维度中，则添加新的
                    if (!stringMap.containsKey(entry.getKey())) {
                        ResultListModel.DimensionListBean bean = new ResultListModel.DimensionListBean();
                        bean.setDimensionName(entry.getKey());
                        // Ids are joined with commas, e.g. [3, 7] gives "3,7"; an empty selection
                        // gives "" because the trailing-comma removal is guarded by the length
                        // check.
                        StringBuilder valueBuilder = new StringBuilder();
                        for (Integer integer : entry.getValue()) {
                            valueBuilder.append(integer + ",");
                        }
                        if (valueBuilder.length() > 0) {
                            valueBuilder.deleteCharAt(valueBuilder.length() - 1);
                        }
                        bean.setDimensionValue(valueBuilder.toString());
                        // 添加
                        dimensionListBeen.add(bean);
                    } else {
                        // 如果包含，则修改值

                        StringBuilder valueBuilder = new StringBuilder();
                        for (Integer integer : entry.getValue()) {
                            valueBuilder.append(integer + ",");
                        }
                        if (valueBuilder.length() > 0) {
                            valueBuilder.deleteCharAt(valueBuilder.length() - 1);
                        }
                        stringMap.put(entry.getKey(), valueBuilder.toString());
                        // Every bean with a matching name is updated, so duplicate names all get
                        // the new value.
                        for (ResultListModel.DimensionListBean bean : dimensionListBeen) {
                            if (bean.getDimensionName().equals(entry.getKey())) {
                                bean.setDimensionValue(valueBuilder.toString());
                            }
                        }
                    }
                }
                // 请求数据
                if (dataResultPresenter != null)
                    dataResultPresenter.getDataResultList(resultListModelDefault);
            }
        }
    }

    /**
     * 接受事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDefaultDataEvent(DataDefaultEvent event) {
        if (event != null) {
            if (dataResultPresenter != null) {
                resultListModelDefault = event.resultListModel;
                // The model is stored only when a presenter exists, so a later selection event
                // edits the model that was actually requested.
                dataResultPresenter.getDataResultList(event.resultListModel);
            }

        }
    }

    @Override
    public void showDataResultList(DataResult dataResult) {
        List<DataResult.SeriesListBean> seriesList = dataResult == null ? null : dataResult.getSeriesList();

        // A null result or a null or empty series list leaves the previous table and its data
        // untouched.
        if (seriesList != null && dataResult.getSeriesList().size() > 0) {
            if (titles != null || titles.size() > 0) {
                titles.clear();
            }
            if (valuesList.size() > 0 || valuesList.size() > 0) {
                valuesList.clear();
            }

            // Fixed label for the first column, which holds each row's time.
            titles.add("\u65f6\u95f4/\u5e8f\u5217\u53f7");
            for (DataResult.SeriesListBean seriesListBean : seriesList) {
                titles.add(seriesListBean.getSeries());
            }
            // One row per entry in getTimes(), kept in that order. For example, with times [t1,
            // t2], series A having a value only at t1 and series B only at t2, row 1 is {t1: [a1,
            // 0]} and row 2 is {t2: [0, b2]}.
            for (int i = 0; i < dataResult.getTimes().size(); i++) {
                ArrayList<Double> doubles = new ArrayList<Double>();
                Map<String, ArrayList<Double>> map = new HashMap<>();
                for (int j = 0; j < seriesList.size(); j++) {
                    List<DataResult.SeriesListBean.ValuesBean> valuesBeen = seriesList.get(j).getValues();
                    // Only the first value whose time matches is taken. A series with no value at
                    // this time adds 0, which the table shows as an empty cell, so every value
                    // stays under its own series.
                    for (int k = 0; k < valuesBeen.size(); k++) {
                        if (dataResult.getTimes().get(i).equals(valuesBeen.get(k).getTime())) {
                            doubles.add(valuesBeen.get(k).getValue());
                            break;
                        }
                    }
                    // After series j, the list should hold j + 1 values. If it still holds j, no
                    // matching time was found, so a 0 is added as padding.
                    if (doubles.size() == j) {
                        doubles.add(0d);
                    }
                }
                map.put(dataResult.getTimes().get(i), doubles);
                // The key starts at 1, so row keys run from 1 to the number of times.
                valuesList.put(i + 1, map);
            }
            // The adapter is built once, from the same titles and valuesList objects. Later
            // results clear and refill those objects in place and set the adapter again so the
            // ListView redraws.
            if (myFormAdapter == null) {
                myFormAdapter = new MyFormAdapter(getActivity(), valuesList, titles);
                mListViewMyForm.setAdapter(myFormAdapter);
            } else {
                mListViewMyForm.setAdapter(myFormAdapter);
            }
        }
    }

    /**
     * The remaining DataResultView callbacks are left empty; this fragment only acts on
     * showDataResultList.
     */
    @Override
    public void showDataCustomList(DataCustom dataCustom) {
    }

    @Override
    public void showDataDimensionDcList(List<DataDimensionDcList> dataDimensionDcLists, TreeNode parent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showAddCustomSuccess(int code, String text) {

    }

    @Override
    public void showDataDimensionList(DataDimensionAlLModel data) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void detach() {

    }


    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onCreateView. It stops events from
        // reaching the fragment after its ListView is gone, and it avoids a duplicate registration
        // when a new view is created.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
