/*
 * Callbacks for showing a possibly null expert list, a follow result, and an index value.
 */
package com.lanrerex.android.mvp.view.category

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.Expert

interface ExpertListView : BaseView {
    fun showExpertList(array: ArrayList<Expert>?)

    fun followSucceed(code: Int, message: String)

    fun afterIndex(index : Int)
}
