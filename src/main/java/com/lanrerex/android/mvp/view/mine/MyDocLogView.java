/*
 * Callback through which the footprint screen receives its list of MyDocLogModel entries.
 */
package com.lanrerex.android.mvp.view.mine;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.MyDocLogModel;

import java.util.ArrayList;

/**
 * 我的足迹接口
 */
public interface MyDocLogView extends BaseView {
    void getMyDocSucceed(ArrayList<MyDocLogModel> doc);

}
