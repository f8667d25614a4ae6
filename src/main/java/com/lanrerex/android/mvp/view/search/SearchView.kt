/*
 * Three no-argument callbacks that signal search, complex search and preset-saving success.
 */
package com.lanrerex.android.mvp.view.search

import com.lanrerex.android.mvp.base.BaseView

interface SearchView : BaseView {
    fun onSearchSuccess()

    fun onComplexSearchSuccess()

    fun onSavePreset()

}
