/*
 * Shows a list of plain strings as rows; each row is inflated from item_recent_hot, and display
 * writes the string into its tv_recent_hot view.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.ui.BaseRecyclerAdapter

class ArticleRelativeAdapter(context: Context?, list: List<String>?) : BaseRecyclerAdapter<String, BaseRecyclerAdapter.BaseViewHolder>(context, list) {
    override fun display(holder: BaseViewHolder, item: String) {
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_recent_hot)
        textView.text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The row is inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recent_hot, parent, false)
        return BaseViewHolder(view)
    }
}
