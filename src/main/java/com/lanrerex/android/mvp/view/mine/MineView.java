package com.lanrerex.android.mvp.view.mine;

import com.lanrerex.android.mvp.base.BaseView;

/**
 * 我的页面view
 */
public interface MineView extends BaseView {


}
