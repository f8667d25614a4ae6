/*
 * Declares an empty presenter class with no members or behavior.
 */
package com.lanrerex.android.mvp.presenter.follow;

public class FollowPresenter {
}
