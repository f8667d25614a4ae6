/*
 * Callbacks for a result screen: an empty-result signal, one search result, suggestions, a
 * possibly null list of saved parameters, and a save-success notice.
 */
package com.lanrerex.android.mvp.view.search

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.search.SavedParam
import com.lanrerex.android.mvp.model.search.SearchResult

interface SearchResultView : BaseView {

    fun noSearchResult()

    fun searchSuccess(it: SearchResult)

    fun onSuggestionSuccess(it: List<String>)

    fun showCustomizeList(it: ArrayList<SavedParam>?)

    fun saveFactorSuccess()

}
