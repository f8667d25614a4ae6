/*
 * Callback through which the my-likes screen receives its list of DocLike entries.
 */
package com.lanrerex.android.mvp.view.mine;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.DocLike;

import java.util.ArrayList;

/**
 * 我的点赞接口
 */
public interface DocLikeView extends BaseView {
    void showDocLikeList(ArrayList<DocLike> docs);
}
