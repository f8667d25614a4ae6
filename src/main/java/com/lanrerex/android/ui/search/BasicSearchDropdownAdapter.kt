package com.lanrerex.android.ui.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanrerex.android.view.DropdownEditText

/**
 * Field dropdown of the results screen, as on the basic search page: each (key, label) pair shows
 * its label.
 */
class BasicSearchDropdownAdapter(
        context: Context,
        resource: Int,
        objects: List<Pair<String, String>>
) : DropdownEditText.DropdownAdapter<Pair<String, String>>(context, resource, objects) {

    override fun getStringItem(pos: Int) = getItem(pos)!!.second

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as TextView).text = getItem(position)?.second
        return view
    }
}
