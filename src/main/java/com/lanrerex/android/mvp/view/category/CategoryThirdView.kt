/*
 * Callbacks through which a presenter delivers one article model and reports follow and
 * cancel-follow results, each with a code and message.
 */
package com.lanrerex.android.mvp.view.category

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.ArticalModel

interface CategoryThirdView : BaseView {
    fun showCategoryList(articalModel: ArticalModel)

    fun followSucceed(code: Int, message: String)

    fun cancelMyFollowSucceed(code: Int, message: String)
}
