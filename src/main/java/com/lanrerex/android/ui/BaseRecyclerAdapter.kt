/*
 * Provides a RecyclerView adapter base over a nullable list. Item count, binding and click
 * reporting come from here, while subclasses inflate rows and fill them in display.
 */
package com.lanrerex.android.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BaseRecyclerAdapter<E, VH : RecyclerView.ViewHolder>(
        val context: Context?,
        @get:JvmName("list") @set:JvmName("list") var list: List<E>?) : RecyclerView.Adapter<VH>() {
    @set:JvmName("listener") var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) { this.listener = listener }

    fun setList(list: List<E>?) { this.list = list }

    fun getList(): List<E>? = list

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // adapterPosition is read at tap time, so the click reports the row's current place rather
        // than the position it was bound at.
        holder.itemView.setOnClickListener {
            listener?.onClick(
                    holder.adapterPosition)
        }
        display(holder, getItem(position)!!)

    }

    open fun getItem(pos: Int): E? {
        return list?.get(pos)
    }

    abstract fun display(holder: VH, item: E)


    fun interface OnItemClickListener {
        fun onClick(holderPosition: Int)
    }

    class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
