/*
 * Single callback delivering a non-null list of picture stories to the screen.
 */
package com.lanrerex.android.mvp.view.data

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.PicStory

interface PicListView : BaseView {
    fun showPicList(array: ArrayList<PicStory>)
}
