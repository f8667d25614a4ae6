package com.lanrerex.android.mvp.view.follow;

/**
 *
 * @class describe 关注的页面相关接口
 */
public interface FollowView {


}
