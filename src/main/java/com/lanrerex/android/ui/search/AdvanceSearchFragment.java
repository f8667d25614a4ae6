/*
 * Builds an advanced search: editable condition rows through AdvanceSearchFactorAdapter, an
 * optional start and end date, and a list of saved customizations through SavedParamAdapter.
 * onViewCreated wires the date, submit and clear-date controls and asks the presenter for the
 * selectable query items; getSearchParamSuccess then creates the condition adapter and only then
 * wires the plus and minus icons. onResume asks the presenter for the saved list each time, and
 * showCustomizeList rebuilds that list. Both submit and a tap on a saved entry open
 * SearchResultActivity with the query in the "entity" extra.
 */
package com.lanrerex.android.ui.search;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseFragment;
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam;
import com.lanrerex.android.mvp.model.data.Factor;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.mvp.presenter.search.AdvanceSearchPresenter;
import com.lanrerex.android.mvp.view.search.AdvanceSearchView;
import com.lanrerex.android.ui.BaseRecyclerAdapter;
import com.lanrerex.android.util.ToastInstance;
import com.lanrerex.android.view.customview.wheel.DatePicker;
import com.lanrerex.android.view.customview.wheel.LineConfig;
import com.lanrerex.android.view.decoration.CustomDividerDecoration;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class AdvanceSearchFragment extends BaseFragment<AdvanceSearchView, AdvanceSearchPresenter> implements AdvanceSearchView{

    private RecyclerView rvFactor;
    private RecyclerView rvCustomize;
    private ImageView ivPlus;
    private ImageView ivMinus;
    private TextView tvSubmit;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView mTextViewDelDate;

    private DatePickerDialog startDialog = null;
    private DatePickerDialog endDialog = null;


    /**
     * Passed to initDialog to choose which date field receives the picked date.
     */
    private static final int START_TYPE = 0;
    private static final int END_TYPE = 1;

    private AdvanceSearchFactorAdapter factorAdapter;
    private SavedParamAdapter savedParamAdapter;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static AdvanceSearchFragment newInstance() {
        return new AdvanceSearchFragment();
    }

    @Nullable
    @Override
    public AdvanceSearchPresenter initPresenter() {
        return new AdvanceSearchPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are looked up once here so the listeners in onViewCreated and the presenter
        // callbacks can reach them later.
        View view = inflater.inflate(R.layout.fragment_advance_search, container, false);

        rvFactor = view.findViewById(R.id.rv_advance_search_factor);
        rvCustomize = view.findViewById(R.id.rv_advance_search_customize);
        ivPlus = view.findViewById(R.id.iv_advance_search_plus);
        ivMinus = view.findViewById(R.id.iv_advance_search_minus);
        tvSubmit = view.findViewById(R.id.tv_advance_search_submit);
        tvStart = view.findViewById(R.id.tv_advance_search_start);
        tvEnd = view.findViewById(R.id.tv_advance_search_end);
        mTextViewDelDate = view.findViewById(R.id.textview_del_date);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tap on the start or end field builds and shows a new picker, and the chosen date
        // goes back into the tapped field.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog(START_TYPE);
            }
        });

        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog(END_TYPE);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date is set only when its field has text, so an empty field leaves that bound
                // unset on the param.
                AdvanceSearchParam param = new AdvanceSearchParam();
                String start = tvStart.getText().toString();
                if (!TextUtils.isEmpty(start)) {
                    param.setStartTime(start);
                }
                String end = tvEnd.getText().toString();
                if (!TextUtils.isEmpty(end)) {
                    param.setEndTime(end);
                }
                // Null means the factors have not loaded, there are no rows or a row has no search
                // text. The user sees a toast and no search starts.
                List<Factor> list = factorAdapter == null ? null : factorAdapter.getParam();
                if (list == null) {
                    ToastInstance.Companion.getINSTANCE().show(getActivity(), "请输入正确的参数", Toast.LENGTH_SHORT);
                } else {
                    param.setLisQuery(list);
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("entity2", false);
                    // Saved entries are sent only when at least one exists; otherwise the result
                    // screen gets no "data" extra.
                    if (savedParamAdapter != null
                            && savedParamAdapter.getItemCount() > 0) {
                        // The saved list is wrapped in a new ArrayList because this extra takes an
                        // ArrayList.
                        intent.putParcelableArrayListExtra("data", new ArrayList<>(savedParamAdapter.getList()));
                    }
                    intent.putExtra("entity", param);
                    startActivity(intent);
                }
            }
        });
        //清除日期
        mTextViewDelDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only fields holding non-blank text are cleared; a field holding only spaces
                // keeps them.
                if (tvStart.getText().toString().trim().length() > 0) {
                    tvStart.setText("");
                }
                if (tvEnd.getText().toString().trim().length() > 0) {
                    tvEnd.setText("");
                }
            }
        });
        // Requests the selectable query items; until getSearchParamSuccess runs, factorAdapter
        // stays null and submit only shows the toast.
        getPresenter().getSearchParam();
    }

    /**
     * Shows a wheel date picker limited to 1 January 1900 through today and opened on today.
     */
    private void initDialog(final int type) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCanLoop(true);//开启循环滚动
         picker.setWheelModeEnable(true);//开启立体效果
        picker.setTopPadding(15);
        picker.setRangeStart(1900, 1, 1);//开始年月
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so March reads as 2 and is passed to the picker as 3.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        picker.setRangeEnd(currentYear, currentMonth, currentDay);//结束年月
        picker.setSelectedItem(currentYear, currentMonth, currentDay);//初始化当前年月
        picker.setWeightEnable(true);

        picker.setCanLoop(false);//不循环滚动
        picker.setTopBackgroundColor(Color.parseColor("#0065CC"));//头部颜色
        picker.setTopHeight(50);//头部高度dp
        picker.setTopLineColor(Color.parseColor("#FFFFFFFF"));
        picker.setTopLineHeight(1);//头部分割线高度
        picker.setTitleText("选择日期");
        picker.setTitleTextColor(Color.parseColor("#FFFFFFFF"));//头部标题颜色
        picker.setTitleTextSize(16);//头部标题字号
        picker.setCancelTextColor(Color.parseColor("#FFFFFFFF"));//取消按钮颜色和字号
        picker.setCancelTextSize(17);
        picker.setSubmitTextColor(Color.parseColor("#FFFFFFFF"));//确定按钮颜色和字号
        picker.setSubmitTextSize(17);
        picker.setSelectedTextColor(Color.parseColor("#FF333333"));
        picker.setUnSelectedTextColor(Color.parseColor("#FF999999"));//滚轮上未选中的文字颜色
        picker.setWheelModeEnable(false);
        //设置分割线的样式
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#DDDDDD"));//线颜色
        config.setAlpha(120);//线透明度
        picker.setLineConfig(config);
        picker.setBackgroundColor(Color.parseColor("#FFFFFFFF")); //滚轮背景颜色
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The year, month and day strings are joined with dashes in that order, unchanged.
                String stringDate = year + "-" + month + "-" + day;
                // A type other than START_TYPE or END_TYPE writes nothing.
                switch (type) {
                    case START_TYPE:
                        tvStart.setText(stringDate);
                        break;
                    case END_TYPE:
                        tvEnd.setText(stringDate);
                        break;
                }
            }
        });
        picker.show();    //显示

    }

    @Override
    public void detach() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the saved list on every resume rather than once, so the list below is rebuilt
        // each time the presenter answers.
        getPresenter().getCustomize();
    }

    @Override
    public void showCustomizeList(final ArrayList<SavedParam> params) {
        // Each reload replaces the adapter and its click listener, so clicks always use the latest
        // list. The divider is added on the first load only.
        savedParamAdapter = new SavedParamAdapter(getActivity(), params);
        savedParamAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                SavedParam item = savedParamAdapter.getItem(position);
                // The saved entry holds its query as JSON, which is parsed back into the same
                // AdvanceSearchParam type that submit sends; the entry itself goes in "entity1"
                // and the whole saved list in "data".
                AdvanceSearchParam param = new Gson().fromJson(item.getQueryParam(), AdvanceSearchParam.class);
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("entity2", false);
                intent.putExtra("entity", param);
                intent.putExtra("entity1", item);
                intent.putParcelableArrayListExtra("data", params);
                startActivity(intent);
            }
        });
        rvCustomize.setAdapter(savedParamAdapter);
        rvCustomize.setLayoutManager(new LinearLayoutManager(getActivity()));
        CustomDividerDecoration decoration = new CustomDividerDecoration();
        decoration.setWidth(getResources().getDimension(R.dimen.default_divider_size));
        decoration.setLeft(getResources().getDimension(R.dimen.padding_16));
        decoration.setRight(getResources().getDimension(R.dimen.padding_16));
        // The count check matters because showCustomizeList runs after every resume, and adding
        // the decoration each time would stack another divider on each return.
        if (rvCustomize.getItemDecorationCount() == 0) {
            rvCustomize.addItemDecoration(decoration);
        }
    }

    @Override
    public void getSearchParamSuccess(ArrayList<Factor> result) {
        // A new adapter is made for each result, and its constructor adds the first row from
        // result, so result must hold at least one item.
        factorAdapter = new AdvanceSearchFactorAdapter(getActivity(), result);
        rvFactor.setAdapter(factorAdapter);
        rvFactor.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The plus and minus icons get listeners only here, so taps before the query items load do
        // nothing.
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factorAdapter.addParam();
                // addParam does not notify, so the insert at the new last index is reported here,
                // while removeParam reports its own removal.
                factorAdapter.notifyItemInserted(factorAdapter.getItemCount() - 1);
            }
        });

        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factorAdapter.removeParam();
            }
        });

    }
}
