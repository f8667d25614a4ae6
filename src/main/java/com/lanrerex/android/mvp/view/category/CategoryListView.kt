/*
 * Callbacks a presenter uses to hand category lists, topic lists and follow results to the screen;
 * both category callbacks accept a null list.
 */
package com.lanrerex.android.mvp.view.category

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.category.CategoryParent
import com.lanrerex.android.mvp.model.data.Topic

interface CategoryListView : BaseView {
    fun showFirstCategory(array: ArrayList<CategoryParent>?)

    fun showSecondCategory(array: ArrayList<CategoryParent>?)

    fun followSucceed(code: Int, message: String)

    fun showSecondCategoryFailed()

    fun showTopicList(array: ArrayList<Topic>)
}
