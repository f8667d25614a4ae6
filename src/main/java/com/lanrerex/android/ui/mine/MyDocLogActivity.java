/*
 * Shows the signed-in user's article browsing history for one chosen day as a paged list with
 * pull-to-refresh and load-more. onCreate binds the views, reads the user id, sets up the
 * expandable calendar and marks today, then calls initData. initData wires the SpringView and
 * adapter and sends the first request through MyDocLogPresenter. Every request carries the user
 * id, the device id, the date string in time, the page number and a page size of 10. Results come
 * back in getMyDocSucceed, which reads the shared page field to choose between replacing and
 * appending, so page must be set before each request.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.mine.MyDocLogModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.mine.MyDocLogPresenter;
import com.lanrerex.android.mvp.view.mine.MyDocLogView;
import com.lanrerex.android.ui.mine.adapter.MyDocLogAdapter;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Calendar;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class MyDocLogActivity extends NewBaseActivity implements MyDocLogView,SpringView.OnFreshListener{

    @BindView(R.id.recycleview_my_doc_log)
    RecyclerView mRecyCleView;
    @BindView(R.id.imageview_action_bar_back)
    ImageView mImagViewBack;
    @BindView(R.id.textview_action_bar_title)
    TextView mTextViewTitle;
    @BindView(R.id.springview_my_docl_log)
    SpringView mSpringView;
    @BindView(R.id.textview_date)
    TextView mTextViewDate;
    @BindView(R.id.textview_clip_read)
    TextView mTextViewClip;
    @BindView(R.id.progressLoading)
    ProgressLoadingLayout progressLoadingLayout;
    //添加的日历控件
    private ExpCalendarView expCalendarView;
    private TextView YearMonthTv;
    /**
     * Tracks whether the calendar is in its expanded month view; it starts false to match the
     * shrink() call in onCreate.
     */
    private boolean ifExpand = false;

    private MyDocLogAdapter mAdapter;
    /**
     * Holds the last tapped date, or today's date at start; the toggle reads it when collapsing
     * the calendar.
     */
    private DateData selectedDate;
    private MyDocLogPresenter myDocLogPresenter;
    /**
     * Holds only the items converted from the latest response page; itemsAll collects them across
     * pages.
     */
    private ArrayList<MyDocLogAdapter.Item> items;
    /**
     * 1-based number of the page last requested. onRefresh and date taps reset it to 1, and
     * onLoadmore increments it.
     */
    private int page = 1;
    private int userId;
    /**
     * Date sent to the server, built as year, month and day joined by hyphens with no zero
     * padding, so month 3 is written as 3.
     */
    private String time;
    public MyDocLogActivity() {
    }

    @Override
    public void onRefresh() {
        // With page back at 1, getMyDocSucceed replaces the list instead of appending to it.
        page = 1;
        if(myDocLogPresenter != null) {
            myDocLogPresenter.getDocLog(userId, SP.INSTANCE.getDeviceId(), time, page, 10);
        }
    }
    private ArrayList<MyDocLogAdapter.Item> itemsAll = new ArrayList<>();

    @Override
    public void onLoadmore() {
        // The increment happens before the request, so the response handler sees a page above 1
        // and appends.
        page++;
        if(myDocLogPresenter != null) {
            myDocLogPresenter.getDocLog(userId, SP.INSTANCE.getDeviceId(), time, page, 10);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doc_log);
        // This must run before any annotated field is used, because it fills mRecyCleView,
        // mSpringView and the other bound views.
        ButterKnife.bind(this);
        progressLoadingLayout.showLoading();
        mTextViewTitle.setText("我的足迹");
        // A stored user_info bean must exist here; its id is reused in every later request.
        userId = SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId();
        expCalendarView = findViewById(R.id.calendar_exp);
        expCalendarView.shrink();//初始为收起状态
        expCalendarView.getMarkedDates().removeAdd();//清除已标记的日期
        expCalendarView.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                // Clearing the marks first keeps only the tapped date marked.
                expCalendarView.getMarkedDates().removeAdd();
                expCalendarView.markDate(date);
                selectedDate = date;
                // The string is rebuilt in the same form initData uses, so the request and the
                // date label match.
                time = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
                if (myDocLogPresenter != null) {
                    // A new date starts again from the first page, so the response replaces the
                    // previous day's list.
                    page = 1;
                    myDocLogPresenter.getDocLog(userId, SP.INSTANCE.getDeviceId(), time, page, 10);
                }
                mTextViewDate.setText(time);
            }
        });
        //调用伸缩的ImageView的初始化方法
        imageInit();
        //初始化日期
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0 (January is 0), so 1 is added to get the calendar month
        // number.
        selectedDate = new DateData(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+ 1,calendar.get(Calendar.DATE));
        expCalendarView.markDate(selectedDate);
        mTextViewDate.setText(selectedDate.getYear() + "-" + selectedDate.getMonth() + "-" + selectedDate.getDay());
        // initData must run after selectedDate is set, because it builds time from that date.
        initData();
        mImagViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        mSpringView.setHeader(new AliHeader(this, true));
        mSpringView.setFooter(new AliFooter(this, true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        mAdapter = new MyDocLogAdapter();
        mRecyCleView.setLayoutManager(new LinearLayoutManager(this));
        mRecyCleView.setHasFixedSize(true);
        mRecyCleView.setNestedScrollingEnabled(false);
        mRecyCleView.setFocusable(false);
        mRecyCleView.setAdapter(mAdapter);
        time = selectedDate.getYear() + "-" + selectedDate.getMonth() + "-" + selectedDate.getDay();
        // The first page is requested only after the adapter is attached, so the response has a
        // list to fill.
        initPresenter(0);
    }
    private void initPresenter(int flag){
       myDocLogPresenter = new MyDocLogPresenter(this);
       page = 1;
       myDocLogPresenter.getDocLog(userId, SP.INSTANCE.getDeviceId(), time, page, 10);
    }
    //伸缩图片
    private void imageInit(){
        final ImageView expandIV = findViewById(R.id.main_expandIV);
        expandIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ifExpand){
                    // When collapsing, static CellConfig fields are set before shrink(). The
                    // selected date is passed as the week anchor. These fields are static, so they
                    // are shared by every calendar in the process.
                    CellConfig.Month2WeekPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.doclog);
                    CellConfig.weekAnchorPointDate = selectedDate;
                    expCalendarView.shrink();
                }else{
                    // When expanding, the matching static fields are set before expand() switches
                    // to month view.
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.doclog);
                    expCalendarView.expand();
                }
                // The flag is flipped after the branch runs, so the next tap takes the other
                // branch.
                ifExpand = !ifExpand;
            }
        });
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
    public void getMyDocSucceed(ArrayList<MyDocLogModel> myDocLogModels){
        // A null or empty page on page 1 hides the list and shows the empty state. On a later page
        // the loaded list stays and only the spinner stops.
        if (myDocLogModels == null||myDocLogModels.size() <= 0){
            if(page == 1){
                mRecyCleView.setVisibility(View.GONE);
                progressLoadingLayout.showEmpty();
            }
            // The SpringView is told to finish on every path; otherwise its header or footer would
            // stay in the loading state.
            mSpringView.onFinishFreshAndLoad();
            return;
        }else{
            progressLoadingLayout.showContent();
            mTextViewClip.setText("已浏览过的文章");
            mRecyCleView.setVisibility(View.VISIBLE);
            transformData(myDocLogModels);
            if(items == null){
               mSpringView.onFinishFreshAndLoad();
               return;
            }
            // On page 1 the adapter gets the new page's list, and itemsAll is reset to a copy of
            // it so later pages append to it.
            if(page == 1){
                mSpringView.onFinishFreshAndLoad();
                mAdapter.setNewData(items);
                itemsAll.clear();
                itemsAll.addAll(items);
                mAdapter.notifyDataSetChanged();
            }
            else{
                // On later pages new items are appended and the adapter gets the whole list. For
                // example, 10 items on page 1 plus 10 on page 2 show 20 rows.
                itemsAll.addAll(items);
                mAdapter.setNewData(itemsAll);
                mAdapter.notifyDataSetChanged();
                mSpringView.onFinishFreshAndLoad();
            }
        }
    }
    /**
     * Maps each model to an adapter item holding its title and creation time. For null or empty
     * input it returns early and leaves items unchanged.
     */
    private void transformData(ArrayList<MyDocLogModel> myDocLogModels) {
        if (myDocLogModels == null || myDocLogModels.size() <= 0) return;
        else {
            items = new ArrayList<>();
             for(MyDocLogModel myDocLogModel : myDocLogModels){
                 MyDocLogAdapter.Item item = new MyDocLogAdapter.Item();
                 item.title = myDocLogModel.getTitle();
                 item.time = myDocLogModel.getCreateTime();
                 items.add(item);
             }
        }
    }
}
