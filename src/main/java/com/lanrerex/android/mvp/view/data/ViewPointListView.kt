/*
 * Single callback delivering a non-null list of view points to the screen.
 */
package com.lanrerex.android.mvp.view.data

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.ViewPoint

interface ViewPointListView : BaseView {
    fun showViewPoint(array: ArrayList<ViewPoint>)
}
