/*
 * Provides an adapter base whose ArrayList can be appended to page by page. Subclasses create
 * holders and fill rows in display, and clicks go to the listener by current adapter position.
 */
package com.lanrerex.android.ui

import android.content.Context
import android.support.v7.widget.RecyclerView

abstract class BaseRefreshAdapter<E>(
        val context: Context?,
        @get:JvmName("list") @set:JvmName("list") var list: ArrayList<E>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @set:JvmName("listener") var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) { this.listener = listener }

    fun setList(list: ArrayList<E>?) { this.list = list }

    fun getList(): ArrayList<E>? = list

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            listener?.onClick(holder.adapterPosition)
        }
        // The item at position must be non-null, because the !! throws on a null list or element.
        display(holder, getItem(position)!!)
    }

    fun getItem(pos: Int): E? {
        return list?.get(pos)
    }

    abstract fun display(holder: RecyclerView.ViewHolder, item: E)
    /**
     * Appends in place: holding [a, b], addAll([c]) gives [a, b, c]. Null data is ignored, and a
     * null list first becomes empty. Nothing is notified, so the caller must do that.
     */
    fun addAll(data: ArrayList<E>?) {
        if (data == null) return
        if (list == null) list = ArrayList()
        list?.addAll(data)
    }

    fun interface OnItemClickListener {
        fun onClick(holderPosition: Int)
    }

}
