package com.lanrerex.android.ui.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.view.DropdownEditText

/**
 * Suggestion popup of the results screen, as on the basic search page: each suggestion with a small
 * search mark on its right.
 */
class SuggestionAdapter(
        context: Context,
        resource: Int,
        objects: List<String>
) : DropdownEditText.DropdownAdapter<String>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_grey_small, 0)
        return view
    }
}
