/*
 * Presenter bound to SearchView; its methods have empty bodies and make no calls.
 */
package com.lanrerex.android.mvp.presenter.search

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.view.search.SearchView

class SearchPresenter(v: SearchView): BasePresenter<SearchView>(v) {

    override fun detach() {

    }

    fun search() {
        //普通搜索

    }

    fun complexSearch() {
        //复杂搜索

    }

    fun savePreset() {

    }
}
