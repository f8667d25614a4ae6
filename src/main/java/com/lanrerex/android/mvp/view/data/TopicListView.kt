/*
 * Callbacks for showing a non-null topic list and reporting a follow result with code and message.
 */
package com.lanrerex.android.mvp.view.data

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.Topic

interface TopicListView : BaseView {
    fun showTopicList(array: ArrayList<Topic>)

    fun followSucceed(code: Int, message: String)
}
