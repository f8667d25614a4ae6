/*
 * Shows a single-choice list of parent categories. The chosen row gets white text on a drawable,
 * other rows get hint-colored text on a plain background, and the listener hears only of a changed
 * choice.
 */
package com.lanrerex.android.ui.category

import android.content.Context
import android.graphics.Color
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.category.CategoryParent
import com.lanrerex.android.ui.BaseRecyclerAdapter

class CategoryFirstAdapter(
        context: Context?,
        list: List<CategoryParent>?
) : BaseRecyclerAdapter<CategoryParent, BaseRecyclerAdapter.BaseViewHolder>(context, list) {

    /**
     * Starts at 0, so the first row shows as chosen before any tap.
     */
    private var selectPosition = 0

    /**
     * Restyles no rows by itself, so the caller must notify the adapter.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
    }


    /**
     * With a null list this returns null, and with an empty list the get at 0 throws.
     */
    fun CheckItem(): CategoryParent? {
        return getItem(selectPosition)
    }


    override fun display(holder: BaseViewHolder, item: CategoryParent) {
        // This is set after the base class's listener, so it replaces it. Tapping row 2 while 0 is
        // chosen records 2, calls onClick(2) and rebinds every row; tapping row 2 again only
        // rebinds.
        holder.itemView.setOnClickListener {
            val lastPosition = selectPosition
            selectPosition = holder.adapterPosition
            if (lastPosition != this.selectPosition) {
                listener?.onClick(holder.adapterPosition)
            }
            notifyDataSetChanged()
        }
        holder.itemView.findViewById<TextView>(
                R.id.tv_item_category_first).text = item.apptext
        if (holder.adapterPosition == selectPosition) {
            //设置选中项的样式
            holder.itemView.findViewById<TextView>(
                    R.id.tv_item_category_first).setTextColor(Color.WHITE)
            holder.itemView.findViewById<TextView>(
                    R.id.tv_item_category_first).setBackgroundResource(
                    R.drawable.ic_bg_category_first)
        } else {
            // Both styles are set in full on each bind, because a recycled view keeps the previous
            // row's color and background.
            holder.itemView.findViewById<TextView>(
                    R.id.tv_item_category_first).setTextColor(
                    ResourcesCompat.getColor(context!!.resources,
                            R.color.text_color_edit_text_hint, null))
            holder.itemView.findViewById<TextView>(
                    R.id.tv_item_category_first).setBackgroundColor(
                    ResourcesCompat.getColor(context!!.resources,
                            R.color.bg_category_first, null))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category_first, parent, false)
        return BaseViewHolder(view)
    }


}
