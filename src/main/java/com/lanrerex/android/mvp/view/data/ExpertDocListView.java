/*
 * Callbacks for an expert's document list: the detail model, plus a code and message after
 * following or cancelling a follow.
 */
package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.ExpertDetailModel;

/**
 * 专家文献检索接口
 */
public interface ExpertDocListView extends BaseView {
    void showExpertDocList(ExpertDetailModel expertDetailModel);

    void followSucceed(int code, String msg);

    void cancelMyFollowSucceed(int code, String msg);
}
