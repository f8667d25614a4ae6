/*
 * Callbacks for a search entry screen: parameter pairs, suggestions, recent hot terms, and a
 * hand-off carrying a chosen value and a key.
 */
package com.lanrerex.android.mvp.view.search

import com.lanrerex.android.mvp.base.BaseView

interface BasicSearchView : BaseView {

    fun onSearchParamSuccess(it: List<Pair<String, String>>)

    fun onSuggestionSuccess(it: List<String>)

    fun turnToRealSearch(choosen: String, key: String)

    fun showRecentHot(it: List<String>)

}
