/*
 * Shows one data structure's results as a curve or a table, with a popup for changing its filter
 * dimensions and saving the current choice as a named customization. On create it reads the
 * launching intent. A customization entry asks the presenter for the saved customization by id.
 * Any other entry asks for the structure's dimension list, whose defaults fill the shared MapUtils
 * selection maps and are posted as a DataDefaultEvent. The popup reloads the dimension list with
 * type set to 1 so the response fills its list instead, and a ParameterSelctionEvent received on
 * the main thread merges selected ids into dataCustomParam, which the save dialog sends through
 * the presenter.
 */
package com.lanrerex.android.ui.data;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.DataCustom;
import com.lanrerex.android.mvp.model.data.DataCustomParam;
import com.lanrerex.android.mvp.model.data.DataDimension;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataDimensionDcList;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.lanrerex.android.mvp.model.data.Node;
import com.lanrerex.android.mvp.model.data.ResultListModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.DataResultPresenter;
import com.lanrerex.android.mvp.view.data.DataResultView;
import com.lanrerex.android.ui.data.adapter.DataStructurePopuAdapter;
import com.lanrerex.android.util.AnimUtil;
import com.lanrerex.android.util.DataDefaultEvent;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.ParameterSelctionEvent;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.CustomDialog;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据结构详情页
 */
public class DataStructureDetailActivity extends NewBaseActivity implements DataResultView {
    /**
     * 返回
     */
    @BindView(R.id.back)
    ImageView mImgeViewBack;
    /**
     * 标题
     */
    @BindView(R.id.actionbar_title)
    TextView mTextViewActionBar;
    /**
     * 弹窗
     */
    @BindView(R.id.pop_menu)
    ImageView mImgeViewRight;
    /**
     * 二级导航
     */
    @BindView(R.id.textview_nav_secondname_data_structure_detail)
    TextView mTextViewNavSecondName;
    /**
     * 曲线
     */
    @BindView(R.id.textivew_curve)
    TextView mTextViewCurve;
    /*
     * 表格
     */
    @BindView(R.id.textivew_form)
    TextView mTextViewForm;

    /**
     * Save button and dimension list of the popup; showPop looks both up again in each newly
     * inflated popup view, so they stay null until the popup first opens.
     */
    TextView mTextViewSaveCustomData;
    ListView mListView;
    private List<String> mList;
    /**
     * Set only on the customization entry, where sourceType is 1.
     */
    private String customizationName;
    private FragmentManager mFragmentManager;
    /**
     * Both fragments are added to the same container and only toggled between shown and hidden.
     */
    private CurveFragment curveFragment;
    private FormFragment formFragment;
    private DataResultPresenter dataResultPresenter;
    /**
     * Replaced by a new instance every time showPop runs.
     */
    PopupWindow mPopupWindow;
    private String idFiled;

    /*本地动画*/
    AnimUtil animUtil;

    /**
     * Structure id, parsed from the "id" extra or taken from a loaded customization; used for
     * dimension reloads and saved into dataCustomParam on submit.
     */
    private int id;
    /**
     * Chooses what showDataDimensionList does with a response: 0 builds the default selection, 1
     * fills the popup list once defaults exist.
     */
    private int type;
    private int customizationId;
    /**
     * 1 for the customization entry, 0 for every other entry.
     */
    private int sourceType;
    private String dataSecondName;
    private String parentName;
    private String currentName;

    ArrayList<Node> nodes;

    ArrayList<DataDimension> dataDimensionList;

    /**
     * Carries the structure id and the same dimension bean list as dataCustomParam, posted in a
     * DataDefaultEvent.
     */
    private ResultListModel resultListModel;

    /**
     * Read from the stored user_info bean when a non-guest taps save, then written into
     * dataCustomParam on submit.
     */
    private int userId;

    CustomDialog customDialog;

    /**
     * Parameters for saving a customization; null until a non-empty dimension response or a
     * customization arrives, and UpDataEvent drops selections before then.
     */
    DataCustomParam dataCustomParam;
    private DataStructurePopuAdapter dataStructurePopuAdapter;

    /**
     * The list instance handed to both dataCustomParam and resultListModel, so changing one of its
     * beans changes both.
     */
    ArrayList<ResultListModel.DimensionListBean> dimensionListBeans;
    /**
     * Category from the latest dimension response, reported through putLog when the activity is
     * destroyed.
     */
    private String logCategoryId = "";

    /**
     * Picks the entry path from the intent, then sets up the two tabs and clears the static
     * selection maps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_structure_detail);
        ButterKnife.bind(this);
        // Lets UpDataEvent receive selections; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();
        dataResultPresenter = new DataResultPresenter(this);

        sourceType = getIntent().getIntExtra("type", 0);//type等于1，说明是从我的定制入口进入的，sourceType=0是从其他入口进入的
        if (sourceType == 1) {
            customizationName = getIntent().getStringExtra("customizationName");//接口参数
            customizationId = getIntent().getIntExtra("customizationId", 0);//接口参数
            mTextViewNavSecondName.setText(customizationName);
            // The action bar title for this path is set later, in showDataCustomList.
            dataResultPresenter.getDataCustomById(customizationId, SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId());
        } else {
            dataSecondName = getIntent().getStringExtra("dataSecondName");//接口参数
            parentName = getIntent().getStringExtra("parentName");//接口参数
            currentName = getIntent().getStringExtra("currentName");//接口参数
            // The extra is a string; Integer.parseInt throws NumberFormatException when it is
            // missing or not a decimal integer.
            id = Integer.parseInt(getIntent().getStringExtra("id"));//接口参数
            mTextViewActionBar.setText(dataSecondName);
            // For example parentName "Sales" with currentName "East" shows "Sales>East"; a null or
            // empty parentName shows just "East".
            if (parentName == null || parentName.length() == 0) {
                mTextViewNavSecondName.setText(currentName);
            } else {
                mTextViewNavSecondName.setText(parentName + ">" + currentName);
            }
            if (dataResultPresenter != null) {
                dataResultPresenter.getDataDimensionList(id);
                // Type 0 makes the dimension response build the default selection rather than fill
                // the popup.
                type = 0;//0  默认进入条件逻辑
            }
        }
        mImgeViewRight.setVisibility(View.VISIBLE);
        mImgeViewRight.setImageResource(R.drawable.ic_popu_selecti_param);

        curveFragment = new CurveFragment();
        formFragment = new FormFragment();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.relvtive_data_structure_container, curveFragment);
        fragmentTransaction.add(R.id.relvtive_data_structure_container, formFragment);
        // Hiding the table in the same transaction that adds it makes the curve the first visible
        // tab.
        fragmentTransaction.hide(formFragment);
        fragmentTransaction.commit();

        // Only click listeners are bound for this view, so a long click does not reach
        // onClickView; the selected background is therefore applied directly on the next line.
        mTextViewCurve.performLongClick();
        mTextViewCurve.setBackgroundResource(R.drawable.textview_curve_form);

        mPopupWindow = new PopupWindow(this);
        animUtil = new AnimUtil();
        // These maps are static in MapUtils, so clearing them drops selections left from an
        // earlier screen before new defaults are put in.
        if (MapUtils.mapdata != null)
            MapUtils.mapdata.clear();
        if (MapUtils.mapdataChange != null)
            MapUtils.mapdataChange.clear();

    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }

    /**
     * Returns the current structure id, which showDataCustomList can replace after creation.
     */
    public int getId() {
        return id;
    }

    @Override
    public void showDataResultList(final DataResult dataResult) {

    }

    /**
     * Shared handler for the four bound views; a tab click shows its fragment, then paints the
     * chosen tab white on its drawable and the other grey on a fully transparent background.
     */
    @OnClick({R.id.textivew_curve, R.id.textivew_form, R.id.pop_menu, R.id.back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.pop_menu://右边浮窗
                showPop();
                break;
            case R.id.textivew_curve://曲线
                showView(0);
                mTextViewCurve.setBackgroundResource(R.drawable.textview_curve_form);
                mTextViewCurve.setTextColor(Color.parseColor("#FFFFFF"));
                mTextViewForm.setTextColor(Color.parseColor("#999999"));
                mTextViewForm.setBackgroundColor(Color.argb(00, 00, 00, 00));
                break;
            case R.id.textivew_form:///表格
                showView(1);
                mTextViewForm.setBackgroundResource(R.drawable.textview_curve_form_normal);
                mTextViewCurve.setBackgroundColor(Color.argb(00, 00, 00, 00));
                mTextViewForm.setTextColor(Color.parseColor("#FFFFFF"));
                mTextViewCurve.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                break;
        }
    }

    //右上角弹框
    private void showPop() {
        // A fresh window and view on every call, so mListView and mTextViewSaveCustomData always
        // refer to the latest popup.
        mPopupWindow = new PopupWindow();
        View popView = LayoutInflater.from(this).inflate(R.layout.popu_data_structure_detail, null);
        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dataResultPresenter != null) {
            dataResultPresenter.getDataDimensionList(id);
            // Reloading the dimensions with type 1 makes the response fill this popup's list
            // instead of resetting the defaults, once those exist.
            type = 1;//0  默认进入条件逻辑,1 popu点击打开条件逻辑
        }
        mListView = mPopupWindow.getContentView().findViewById(R.id.listview_data_structure_detail);
        mTextViewSaveCustomData = mPopupWindow.getContentView().findViewById(R.id.tv_save_custom_data);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.pop_add);// 设置动画
        mPopupWindow.setFocusable(true);// 获取焦点，这将导致它在显示的时候暂停其他PopupWindow
        mPopupWindow.setTouchable(true); // 设置popupwindow可点击
        mPopupWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击
        mPopupWindow.showAsDropDown(mImgeViewRight, -150, 30);
        //保存为定制
        mTextViewSaveCustomData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests only get a toast; other users have their id cached in userId first,
                // because the dialog's submit writes userId into dataCustomParam.
                if (dataResultPresenter.currentUserIsGuest()) {
                    Toast.makeText(DataStructureDetailActivity.this, "登录以后才能保存定制", Toast.LENGTH_SHORT).show();
                } else {
                    userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
                    initDialog();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Merges the selected ids per dimension name into dataCustomParam's dimension list. A name not
     * yet in the list gets a new bean whose value is its ids joined by commas, so {"area": [3, 7]}
     * adds a bean with value "3,7"; a name already present has its bean value replaced by the
     * joined ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpDataEvent(ParameterSelctionEvent parameterSelctionEvent) {
        /**
         * 描述：接收保存为定制获得筛选参数值
         */
        if (parameterSelctionEvent != null) {
            dimensionListBeans = new ArrayList<>();
            Map<String, ArrayList<Integer>> mapdataChange = parameterSelctionEvent.selected;
            // Selections that arrive before any dimension data exist are dropped.
            if (dataCustomParam == null) {
                return;
            }
            List<ResultListModel.DimensionListBean> dimensionListBeans = dataCustomParam.getDimensionList();
            // Maps each current dimension name to its value, used to tell new names from existing
            // ones.
            Map<String, String> groupByName = new HashMap<>();
            for (ResultListModel.DimensionListBean dimensionListBean : dimensionListBeans) {
                groupByName.put(dimensionListBean.getDimensionName(), dimensionListBean.getDimensionValue());
            }

            for (Map.Entry<String, ArrayList<Integer>> entry : mapdataChange.entrySet()) {

                if (!groupByName.containsKey(entry.getKey())) {
                    ResultListModel.DimensionListBean dimensionListBean = new ResultListModel.DimensionListBean();
                    dimensionListBean.setDimensionName(entry.getKey());
                    StringBuilder valueBuilder = new StringBuilder();
                    for (Integer selectedId : entry.getValue()) {
                        valueBuilder.append(selectedId + ",");
                    }
                    // Deletes the trailing comma in place; an empty selection leaves an empty
                    // value.
                    if (valueBuilder.length() > 0) {
                        valueBuilder.deleteCharAt(valueBuilder.length() - 1).toString();
                    }
                    dimensionListBean.setDimensionValue(valueBuilder.toString());
                    dimensionListBeans.add(dimensionListBean);

                } else {
                    StringBuilder valueBuilder = new StringBuilder();
                    for (Integer selectedId : entry.getValue()) {
                        valueBuilder.append(selectedId + ",");
                    }
                    if (valueBuilder.length() > 0) {
                        valueBuilder.deleteCharAt(valueBuilder.length() - 1).toString();
                    }

                    if (!valueBuilder.toString().equals(entry.getValue())) {
                        groupByName.put(entry.getKey(), valueBuilder.toString());
                        // Every bean with the matching name receives the new value.
                        for (ResultListModel.DimensionListBean dimensionListBean : dimensionListBeans) {
                            if (dimensionListBean.getDimensionName().equals(entry.getKey()))
                                dimensionListBean.setDimensionValue(valueBuilder.toString());
                        }
                    }
                }

            }

        }
    }

    /**
     * Opens the naming dialog. Cancel only closes it; submit needs a name that is not blank after
     * trimming, then fills dataCustomParam with that name, the device id, the structure id and
     * userId, passes it to addDataCustom and closes the dialog.
     */
    private void initDialog() {
        customDialog = new CustomDialog(this);
        customDialog.show();
        customDialog.setClickListener(new CustomDialog.OkClickListener() {
            @Override
            public void onClik(View view, EditText editText) {
                switch (view.getId()) {
                    case R.id.textview_cancel:
                        customDialog.dismiss();
                        break;
                    case R.id.textview_submit:
                        if (editText.getText().toString().trim().length() <= 0) {
                            Toast.makeText(DataStructureDetailActivity.this, "请您输入定制名称", Toast.LENGTH_SHORT).show();
                        } else {
                            if (dataCustomParam != null) {
                                dataCustomParam.setCustomizationName(editText.getText().toString().trim());
                                dataCustomParam.setDeviceId(SP.INSTANCE.getDeviceId());
                                dataCustomParam.setStructureid(id);
                                dataCustomParam.setUserId(userId);
                            }
                            dataResultPresenter.addDataCustom(dataCustomParam);
                            if (customDialog != null) {
                                customDialog.dismiss();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stores the log category and dimension list, then either builds the defaults or fills the
     * popup. Building defaults turns each dimension's idFiled and defaultIds into a bean, parses
     * the ids into both MapUtils maps, shares one bean list between dataCustomParam and
     * resultListModel and posts it. Filling the popup sets an adapter whose row taps open
     * ParameterSelectionActivity with the row's table, field and defaultIds. A null or empty list
     * only shows a toast.
     */
    @Override
    public void showDataDimensionList(DataDimensionAlLModel dataDimensionAlLModel) {
        dataDimensionList = new ArrayList<>();
        logCategoryId = dataDimensionAlLModel.getLogCategoryId();
        // The cast succeeds only when getDeList returns an ArrayList; any other List type throws
        // ClassCastException.
        dataDimensionList = (ArrayList<DataDimension>) dataDimensionAlLModel.getDeList();
        if (dataDimensionList != null && dataDimensionList.size() > 0) {
            // Until the defaults exist, a response builds them, even one that arrives after the
            // popup has set type to 1.
            if (type == 0 || dataCustomParam == null) {//type==0 默认进入条件逻辑
                dataCustomParam = new DataCustomParam();
                resultListModel = new ResultListModel();
                resultListModel.setStructrueid(id);
                dimensionListBeans = new ArrayList<>();
                for (DataDimension dataDimension : dataDimensionList) {
                    ResultListModel.DimensionListBean dimensionListBean = new ResultListModel.DimensionListBean();
                    dimensionListBean.setDimensionName(dataDimension.getIdFiled());
                    dimensionListBean.setDimensionValue(dataDimension.getDefaultIds());
                    dimensionListBeans.add(dimensionListBean);
                }

                for (ResultListModel.DimensionListBean dimensionListBean : dimensionListBeans) {
                    // Each default value must be a comma-separated list of integers, e.g. "3,7"
                    // gives [3, 7]; an empty value gives [], and non-numeric text makes parseInt
                    // throw.
                    List<String> stringList = Arrays.asList(dimensionListBean.getDimensionValue().split(","));
                    ArrayList<Integer> intList = new ArrayList<>();
                    for (String s : stringList) {
                        if (s.isEmpty()) continue;
                        int num = Integer.parseInt(s);
                        intList.add(num);
                    }
                    MapUtils.putMapDataChange(dimensionListBean.getDimensionName(), intList);
                    //默认显示选择条件
                    MapUtils.putMapData(dimensionListBean.getDimensionName(), intList);
                }
                dataCustomParam.setDimensionList(dimensionListBeans);
                resultListModel.setDimensionList(dimensionListBeans);
                EventBus.getDefault().post(new DataDefaultEvent(resultListModel));
            } else {
                // Built once from the first popup response and reused by later popups with the
                // list it was created with.
                if (dataStructurePopuAdapter == null) {
                    dataStructurePopuAdapter = new DataStructurePopuAdapter(this, dataDimensionList);
                }
                // mListView is the list of the popup most recently built by showPop.
                mListView.setAdapter(dataStructurePopuAdapter);
                dataStructurePopuAdapter.setDataMenuClickListener(new DataStructurePopuAdapter.DataMenuClickListener() {
                    @Override
                    public void ScreenConditions(int position, String table, String field, String defaultIds) {
                        Intent intent = new Intent();
                        intent.setClass(DataStructureDetailActivity.this, ParameterSelectionActivity.class);
                        intent.putExtra("table", table);
                        intent.putExtra("idFiled", field);
                        intent.putExtra("defaultIds", defaultIds);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
            }
        } else {
            Toast.makeText(this, "暂无数据指标", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDataDimensionDcList(List<DataDimensionDcList> list, TreeNode mRoot) {

    }

    /**
     * Unregisters from EventBus before the parent teardown, then reports the latest logCategoryId.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (dataResultPresenter != null) {
            dataResultPresenter.putLog(logCategoryId);
        }
    }

    /**
     * Customization path: adopts the saved structure id, copies each saved dimension name and
     * value into a new list shared by dataCustomParam and resultListModel, and posts it as a
     * DataDefaultEvent. Unlike the default path, it leaves the MapUtils maps empty.
     */
    @Override
    public void showDataCustomList(DataCustom dataCustom) {
        mTextViewActionBar.setText("我的定制");
        id = dataCustom.getStructrueid();
        dataCustomParam = new DataCustomParam();
        resultListModel = new ResultListModel();
        resultListModel.setStructrueid(dataCustom.getStructrueid());
        dimensionListBeans = new ArrayList<>();
        for (ResultListModel.DimensionListBean dimensionModel : dataCustom.getDimensionList()) {
            ResultListModel.DimensionListBean dimensionListBean = new ResultListModel.DimensionListBean();
            dimensionListBean.setDimensionName(dimensionModel.getDimensionName());
            dimensionListBean.setDimensionValue(dimensionModel.getDimensionValue());
            dimensionListBeans.add(dimensionListBean);
        }
        dataCustomParam.setDimensionList(dimensionListBeans);
        resultListModel.setDimensionList(dimensionListBeans);
        EventBus.getDefault().post(new DataDefaultEvent(resultListModel));
    }

    @Override
    public void showAddCustomSuccess(int code, String message) {
        if (code == 0) {
            if (MapUtils.getDeviceId(message).equals("success")) {
                Toast.makeText(this, "存为定制成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides both fragments, then shows the one for tab, 0 for the curve and 1 for the table; any
     * other value leaves both hidden.
     */
    private void showView(int tab) {
        if (curveFragment != null)
            hideFrag(curveFragment);
        if (formFragment != null)
            hideFrag(formFragment);
        switch (tab) {
            case 0:
                if (curveFragment != null) {
                    showFrag(curveFragment);
                }
                break;
            case 1:
                if (formFragment != null) {
                    showFrag(formFragment);
                }
                break;
        }
    }

    /**
     * Each hide and show commits its own transaction, so showView commits up to three.
     */
    public void hideFrag(final Fragment frag) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.hide(frag);
        ft.commit();
    }

    public void showFrag(final Fragment frag) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.show(frag);
        ft.commit();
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
}
