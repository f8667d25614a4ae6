/*
 * Shows hot words as RecyclerView items inflated from item_recent_hot. The list and the click
 * listener that the fragment sets through setListener both live on BaseRecyclerAdapter.
 */
package com.lanrerex.android.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.ui.BaseRecyclerAdapter

class RecentHotAdapter(context: Context?, list: List<String>) : BaseRecyclerAdapter<String, BaseRecyclerAdapter.BaseViewHolder>(context, list) {

    override fun display(holder: BaseViewHolder, item: String) {
        // The text comes from getItem at the holder's adapter position rather than from the item
        // argument.
        holder.itemView.findViewById<TextView>(R.id.tv_recent_hot).text = getItem(holder.adapterPosition)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) = BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recent_hot, viewGroup, false))

}
