/*
 * Adapter for the letter index: builds each row from item_index and puts its String into that
 * row's text.
 */
package com.lanrerex.android.ui.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.ui.BaseRecyclerAdapter

class IndexAdapter(context: Context?, list: List<String>?) : BaseRecyclerAdapter<String, BaseRecyclerAdapter.BaseViewHolder>(context, list) {

    /**
     * The cast needs the root view of item_index to be a TextView.
     */
    override fun display(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_index, parent, false)
        )
    }
}
