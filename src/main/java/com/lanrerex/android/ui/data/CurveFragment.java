/*
 * Shows a data query result as a line chart or a bar chart, each in its own ECharts web view, with
 * a color legend list below. Queries go through DataResultPresenter. A DataDefaultEvent supplies
 * the default request and runs it, and a later ParameterSelctionEvent merges the chosen dimension
 * values into that same request and runs it again. The presenter answers through
 * showDataResultList, which stores the result, builds the x-axis labels and draws the line chart.
 * The toggle button then redraws the stored result in the other form, and both event handlers run
 * on the main thread between registration in onCreateView and unregistration in onDestroyView.
 */
package com.lanrerex.android.ui.data;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.model.data.DataCustom;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataDimensionDcList;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.lanrerex.android.mvp.model.data.LengendModel;
import com.lanrerex.android.mvp.model.data.Node;
import com.lanrerex.android.mvp.model.data.ResultListModel;
import com.lanrerex.android.mvp.presenter.data.DataResultPresenter;
import com.lanrerex.android.mvp.view.data.DataResultView;
import com.lanrerex.android.ui.data.adapter.CurveLengendAdapter;
import com.lanrerex.android.util.DataDefaultEvent;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.ParameterSelctionEvent;
import com.lanrerex.android.view.customview.EChartsWebView;
import com.lanrerex.android.view.customview.MyListView;
import com.github.abel533.echarts.Option;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Series;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurveFragment extends NewBaseFragment implements View.OnClickListener,
        DataResultView {

    Unbinder unbinder;
    EChartsWebView mEChartsHistogram;
    EChartsWebView mEchartsLine;
    ImageView mImageViewChange;
    RelativeLayout mRelativeImageViewChange;
    /**
     * Nothing in this class sets it to false, so parameter events are merged into the default
     * request as long as that holds.
     */
    boolean isDefault = true;
    /**
     * Palette given to the last chart built, filled from MapUtils.lengendcolor in that map's
     * iteration order.
     */
    ArrayList<Object> colors;
    private int id;
    /**
     * Starts false with the line chart shown; each toggle click flips it, switching to the bar
     * chart when it was false and back to the line chart when it was true.
     */
    private boolean isLine = false;
    /**
     * Last result that had at least one series; the toggle redraws from it, so an empty answer
     * leaves the previous result here even though both charts were cleared.
     */
    private DataResult dataResult;
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<DataResult.SeriesListBean> dataResultArrayList;
    private List<String> phoneExpensesData;
    private List<String> phoneflowData;
    /**
     * Category labels for the x axis, rebuilt from the result's times in showDataResultList and
     * shared by both chart builders.
     */
    private List<String> xAxisData;
    private DataResultPresenter dataResultPresenter;
    private ArrayList<Node> nodes;
    /**
     * Legend rows, refilled by both chart builders and held by curveLengendAdapter, which is
     * created over this exact list.
     */
    ArrayList<LengendModel> lengend = new ArrayList<>();
    ArrayList<ResultListModel.DimensionListBean> dimensionListBeansTest;
    ArrayList<ResultListModel.DimensionListBean> dimensionListBeans;
    private MyListView myListView;
    CurveLengendAdapter curveLengendAdapter;
    /**
     * resultListModelDefault is the request last received in a DataDefaultEvent; UpDataEvent edits
     * its dimension list and sends it again.
     */
    ResultListModel resultListModel, resultListModelDefault;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up by id here rather than through binding annotations; the unbinder is
        // still kept so onDestroyView can release it.
        View view = inflater.inflate(R.layout.fragment_curve, container, false);
        unbinder = ButterKnife.bind(view);
        mEChartsHistogram = view.findViewById(R.id.wv_histogram_by_android);
        mEchartsLine = view.findViewById(R.id.wv_line_by_android);
        mImageViewChange = view.findViewById(R.id.imagv_change_histogram_line);
        mRelativeImageViewChange = view.findViewById(R.id.relative_change_histogram_line);
        myListView = view.findViewById(R.id.listivew_curve_lengend);
        mRelativeImageViewChange.setOnClickListener(this);
        // The presenter reports back through this fragment's DataResultView methods, chiefly
        // showDataResultList.
        dataResultPresenter = new DataResultPresenter(this);
        // Registered with each new view, since onDestroyView unregisters.
        EventBus.getDefault().register(this);

        return view;
    }

    //默认曲线的指标查询
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpDataEvent(ParameterSelctionEvent parameterSelctionEvent) {
        // Each map key names a dimension and its integers are joined with commas, so [3, 7]
        // becomes "3,7" and an empty list becomes an empty string. A name not yet in the request
        // is appended as a new dimension, an existing one has its value replaced, and the request
        // is then sent again. resultListModelDefault must already have been set by
        // getDefaultDataEvent, and nothing is queried while isDefault is false.
        if (parameterSelctionEvent!=null){
            dimensionListBeans=new ArrayList<>();
            Map<String, ArrayList<Integer>> map=parameterSelctionEvent.selected;
            if (isDefault){
                //默认情况下，ResultLIstModel等于DataDefault
                List<ResultListModel.DimensionListBean> dimensionListBeanList=resultListModelDefault.getDimensionList();
                // Used only to test which dimension names the request already has; names appended
                // below are not added to it, which cannot matter because the selection map has no
                // duplicate keys.
                Map<String,String> copyMap=new HashMap<>();
                for (ResultListModel.DimensionListBean dimensionListBean:dimensionListBeanList){
                    copyMap.put(dimensionListBean.getDimensionName(),dimensionListBean.getDimensionValue());
                }
                for (Map.Entry<String,ArrayList<Integer>> info:map.entrySet()){
                    //条件中存在指标1，指标2... 将新增之后的指标1，指标2加入到
                    if (!copyMap.containsKey(info.getKey())){
                        ResultListModel.DimensionListBean dimensionListBean=new ResultListModel.DimensionListBean();
                        dimensionListBean.setDimensionName(info.getKey());
                        StringBuilder dimensionValue=new StringBuilder();
                        for (Integer integer:info.getValue()){
                            dimensionValue.append(integer+",");
                        }
                        // Drops the trailing comma; the length check keeps an empty selection from
                        // calling deleteCharAt with -1, which would throw.
                        if (dimensionValue.length()>0){
                            dimensionValue.deleteCharAt(dimensionValue.length()-1);
                        }
                        dimensionListBean.setDimensionValue(dimensionValue.toString());
                        // Appended to the list obtained from the default request, which is the
                        // request the query below sends.
                        dimensionListBeanList.add(dimensionListBean);
                    }else {
                        StringBuilder builder=new StringBuilder();
                        for (Integer value:info.getValue()){
                            builder.append(value+",");
                        }
                        if (builder.length()>0){
                            builder.deleteCharAt(builder.length()-1);
                        }
                        copyMap.put(info.getKey(), builder.toString());
                        //更新dimensionList下面的对应的维度
                        for (ResultListModel.DimensionListBean value:dimensionListBeanList){
                            if (value.getDimensionName().equals(info.getKey())){
                                value.setDimensionValue(builder.toString());
                            }
                        }
                    }
                }
                //默认查询
                if (dataResultPresenter!=null){
                    // Results of this query arrive in showDataResultList.
                    dataResultPresenter.getDataResultList(resultListModelDefault);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DataStructureDetailActivity, or this cast throws ClassCastException.
        id = ((DataStructureDetailActivity)
                activity).getId();
    }

    @Override
    public void onClick(View v) {
        // Only the toggle container is registered with this listener.
        switch (v.getId()) {
            case R.id.relative_change_histogram_line:
                // The bar chart is showing, so this click switches back to the line chart.
                if (isLine) {
                    mEchartsLine.setVisibility(View.VISIBLE);
                    mEChartsHistogram.setVisibility(View.GONE);
                    if (dataResult != null) {
                        setLineEChartDataByAndroid(dataResult);
                        mImageViewChange.setImageResource(R.drawable.pillarselected);
                    }
                    isLine = false;
                } else {
                    // The line chart is showing, so this click switches to the bar chart; the
                    // views switch even without data, but the chart and icon change only when a
                    // result is stored.
                    isLine = true;
                    mEchartsLine.setVisibility(View.GONE);
                    mEChartsHistogram.setVisibility(View.VISIBLE);
                    if (dataResult != null) {
                        setHistogramEChartDataByAndroid(dataResult);
                        mImageViewChange.setImageResource(R.drawable.showline);
                    }

                }
                break;
        }

    }

    // Default search
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDefaultDataEvent(DataDefaultEvent dataDefaultEvent) {
        // Stores the request so later parameter events can edit it, then runs it; the event is
        // ignored while the presenter is missing.
        if (dataDefaultEvent != null) {
            if (dataResultPresenter != null) {
                resultListModelDefault = dataDefaultEvent.resultListModel;
                dataResultPresenter.getDataResultList(dataDefaultEvent.resultListModel);
            }

        }


    }

    /**
     * Draws the stored result as bars, one Bar series per entry of the result's series list with
     * its values as strings in the order of xAxisData, then rebuilds the legend with matching
     * colors.
     */
    private void setHistogramEChartDataByAndroid(DataResult dataResult) {
        Option option = new Option();
        option.title().text("");
        option.tooltip().trigger(Trigger.axis);
        // The list the legend adapter holds is refilled, as the line chart does.
        lengend.clear();

        option.grid().containLabel(true);
        // containLabel keeps the rotated axis labels inside the grid, and the fixed margins leave
        // room below for the vertical x labels, all of which are drawn because the label interval
        // is 0.
        option.grid().show(false).left(6).right(6).bottom(50);
        option.grid().setY2(50);

        final CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.boundaryGap(true);
        categoryAxis.setData(xAxisData);
        categoryAxis.axisTick().show(false);
        categoryAxis.axisLabel().interval(0);
        categoryAxis.axisLabel().rotate(-90);
        option.xAxis(categoryAxis);
        // setScale lets the y axis start away from zero, so small differences between values stay
        // visible.
        ValueAxis valueAxis=new ValueAxis();
        valueAxis.axisLabel().rotate(-60);
        valueAxis.setScale(true);
        option.yAxis(valueAxis);
        final List<Series> series = new ArrayList<Series>();
        for (DataResult.SeriesListBean seriesListBean : dataResult.getSeriesList()) {
            Bar bar = new Bar(seriesListBean.getSeries());
            List<String> list = new ArrayList<>();
            for (DataResult.SeriesListBean.ValuesBean valuesBean : seriesListBean.getValues()) {
                list.add("" + valuesBean.getValue());
            }
            bar.setData(list);
            bar.barWidth(5);
            series.add(bar);
        }
        // ECharts assigns colors from this list to series in series order, and the legend loop
        // below relies on that same order.
        Set<Map.Entry<Integer, String>> entries = MapUtils.lengendcolor.entrySet();
        colors = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : entries) {
            colors.add(entry.getValue());
        }
        option.setColor(colors);
        option.series(series);
        mEChartsHistogram.setOption(option);

        List<Object> colorList = option.getColor();


        List<DataResult.SeriesListBean> seriesListBeans = dataResult.getSeriesList();
        // Legend row i takes palette color i, so the palette needs at least as many colors as
        // there are series.
        for (int i = 0; i < seriesListBeans.size(); i++) {
            LengendModel lengendModel = new LengendModel();
            lengendModel.setColor((String) colorList.get(i));
            lengendModel.setName(seriesListBeans.get(i).getSeries());
            lengend.add(lengendModel);
        }

        // The adapter is built once, with the list that exists at that moment. Later calls refill
        // that same list and reattach the adapter to the list view.
        if (curveLengendAdapter == null) {
            curveLengendAdapter = new CurveLengendAdapter(getActivity(), lengend);
        }
        myListView.setAdapter(curveLengendAdapter);
    }

    /**
     * 生成折线图
     */
    private void setLineEChartDataByAndroid(DataResult dataResult) {
        // Same layout, axes, palette and legend steps as the bar chart, but each series is a
        // smoothed Line named by its series value turned into text.
        Option option = new Option();
        option.title().text("");
        option.tooltip().trigger(Trigger.axis);
        lengend.clear();

        option.grid().containLabel(true);
        option.grid().show(false).left(6).right(6).bottom(50);
        option.grid().setY2(50);

        final CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.boundaryGap(true);
        categoryAxis.setData(xAxisData);
        categoryAxis.axisTick().show(false);
        categoryAxis.axisLabel().interval(0);
        categoryAxis.axisLabel().rotate(-90);
        option.xAxis(categoryAxis);
        ValueAxis valueAxis = new ValueAxis();
        valueAxis.setScale(true);
        valueAxis.axisLabel().rotate(-60);
        option.yAxis(valueAxis);
        final List<Series> series = new ArrayList<Series>();
        for (DataResult.SeriesListBean seriesListBean : dataResult.getSeriesList()) {
            Line line = new Line(seriesListBean.getSeries() + "");
            List<String> list = new ArrayList<>();
            for (DataResult.SeriesListBean.ValuesBean valuesBean : seriesListBean.getValues()) {
                list.add("" + valuesBean.getValue());
            }
            line.setData(list);
            // Smoothing changes only how points are joined; the plotted values stay the same.
            line.setSmooth(true);
            series.add(line);
        }

        Set<Map.Entry<Integer, String>> entries = MapUtils.lengendcolor.entrySet();
        colors = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : entries) {
            colors.add(entry.getValue());
        }
        option.setColor(colors);
        option.series(series);
        mEchartsLine.setOption(option);

        List<Object> colorList = option.getColor();

        List<DataResult.SeriesListBean> seriesListBeans = dataResult.getSeriesList();
        for (int i = 0; i < seriesListBeans.size(); i++) {
            LengendModel lengendModel = new LengendModel();
            lengendModel.setColor((String) colorList.get(i));
            lengendModel.setName(seriesListBeans.get(i).getSeries());
            lengend.add(lengendModel);
        }

        // Reuses the adapter either builder may already have made, since both refill the same
        // lengend list it holds.
        if (curveLengendAdapter == null) {
            curveLengendAdapter = new CurveLengendAdapter(getActivity(), lengend);
        }
        myListView.setAdapter(curveLengendAdapter);


    }


    @Override
    public void showDataResultList(DataResult dataResult) {
        //清空图表
        mEchartsLine.clear();
        mEChartsHistogram.clear();
        // A null result or an empty series list goes to the toast branch, leaving both charts
        // blank and the previous result stored.
        List<DataResult.SeriesListBean> seriesListBeans = dataResult == null ? null : dataResult.getSeriesList();
        if (seriesListBeans != null && seriesListBeans.size() > 0) {
            dataResultArrayList = (ArrayList<DataResult.SeriesListBean>) seriesListBeans;
            this.dataResult = dataResult;
            xAxisData = new ArrayList<>();
            for (String time : dataResult.getTimes()) {
                // Times are shortened to digits: the year character becomes "0" and the month
                // character is dropped, so "yyyy年m月" becomes "yyyy0m" and "yyyy年mm月" becomes
                // "yyyy0mm".
                time = time.replace("年", "0");
                time = time.replace("月", "");
                xAxisData.add(time + "");
            }
            // Every new result is shown as a line chart, whatever chart was visible before.
            setLineEChartDataByAndroid(dataResult);
            mImageViewChange.setImageResource(R.drawable.pillarselected);
            mEchartsLine.setVisibility(View.VISIBLE);
            mEChartsHistogram.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), "当前暂无数据指标", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This and the other DataResultView callbacks below are left empty; this fragment reacts only
     * to showDataResultList.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showDataDimensionDcList(List<DataDimensionDcList> dataDimensionDcList, TreeNode
            structureNode) {

    }

    @Override
    public void showDataDimensionList(DataDimensionAlLModel dataDimensionAlLModel) {

    }

    @Override
    public void showDataCustomList(DataCustom dataCustom) {

    }

    @Override
    public void showAddCustomSuccess(int id, String message) {

    }


    @Override
    public void dismissLoading() {

    }


    @Override
    public void detach() {

    }


    @Override
    public void onDestroyView() {

        // Releases the binding and the event subscription made in onCreateView, so events stop
        // reaching this fragment once its views are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }
}
