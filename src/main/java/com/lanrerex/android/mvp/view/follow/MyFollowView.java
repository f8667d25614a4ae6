/*
 * Callbacks for the my-follows screen, which deliver follow lists at three levels and the status
 * code of a cancel request.
 */
package com.lanrerex.android.mvp.view.follow;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.follow.MyFollowModel;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;

import java.util.ArrayList;

/**
 * 我的关注视图层
 */
public interface MyFollowView extends BaseView {
    void getMyFollowSucceed(ArrayList<MyFollowModel> data);
    /**
     * The second-level and third-level callbacks both take MyFollowSecondModel lists.
     */
    void getMyFollowSucceedSecond(ArrayList<MyFollowSecondModel> data);
    void getMyFollowSucceedThrid(ArrayList<MyFollowSecondModel> data);
    /**
     * Receives the status code of the cancel request.
     */
    void cancelMyFollowSucceed(int code);

}
