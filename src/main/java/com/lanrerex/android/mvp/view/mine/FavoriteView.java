/*
 * Callbacks for the favorites screen: the favorite list, and a code and message after a deletion.
 */
package com.lanrerex.android.mvp.view.mine;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.Favorite;

import java.util.ArrayList;

/**
 * 我的收藏接口
 */
public interface FavoriteView extends BaseView {
    void showFavorite(ArrayList<Favorite> docs);
    void deleteFavoriteSucceed(int code,String msg);

}
