/*
 * Binds CategoryParent entries to item_category_second rows. Each row shows the item's apptext, an
 * image decoded from its Base64 appimage string (or a placeholder drawable), and a follow button
 * whose label, text color and background depend on whether focus equals 1. Taps on that button go
 * to the optional followListener with the row's current position and followed state, so the screen
 * that owns the adapter decides what request to make.
 */
package com.lanrerex.android.ui.category

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.category.CategoryParent
import com.lanrerex.android.ui.BaseRecyclerAdapter

class CategorySecondAdapter(context: Context?, list: MutableList<CategoryParent>?)
    : BaseRecyclerAdapter<CategoryParent, BaseRecyclerAdapter.BaseViewHolder>(context, list) {

    override fun display(holder: BaseViewHolder, item: CategoryParent) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_item_category_second)!!.text = item.apptext

        // A null or empty appimage falls back to the placeholder. Otherwise the string is
        // Base64-decoded and BitmapFactory builds the bitmap from the whole byte array.
        if (!TextUtils.isEmpty(item.appimage)) {
            val decode = Base64.decode(item.appimage, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            itemView.findViewById<ImageView>(R.id.iv_item_category_second)!!.setImageBitmap(bitmap)
        } else {
            itemView.findViewById<ImageView>(R.id.iv_item_category_second)!!.setImageResource(R.drawable.no_picture_horization)
        }

        val focus = item.focus
        // A null focus is treated like any value other than 1 and gets the unfollowed '+' style.
        if (focus != null && focus == 1) {
            itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.text = "已关注"
            itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.setTextColor(Color.parseColor("#FFFFFF"))
            itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow)
        } else {
            itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.text = "+关注"
            itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.setTextColor(Color.parseColor("#0065CC"))
            itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.setBackgroundResource(R.drawable.shape_follow)
        }

        itemView.findViewById<TextView>(R.id.tv_item_category_second_follow)!!.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (followListener != null) {
                            // The position and item are read at click time from
                            // holder.adapterPosition rather than captured during binding, so a
                            // moved row reports its current item. The followed flag is true only
                            // when that item's focus is 1.
                            followListener!!.onClick(getItem(holder.adapterPosition)!!.focus == 1, holder.adapterPosition)
                        }
                    }
                }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category_second, parent, false)
        return BaseViewHolder(view)
    }

    /**
     * Assigned by the adapter's owner; while it is null, button taps do nothing.
     */
    var followListener: FollowListener? = null

    interface FollowListener {
        fun onClick(followed:Boolean,position:Int)
    }
}
