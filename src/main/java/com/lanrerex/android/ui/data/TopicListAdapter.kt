/*
 * Binds topic rows in a refreshable list: each row shows a picture, a name and a follow button
 * whose label, background and text color follow the topic's focus flag. A tap on the follow button
 * goes to followListener with the holder's adapter position, so the owner decides whether to
 * follow or unfollow and then refreshes the row.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter

class TopicListAdapter(context: Context?, list: ArrayList<Topic>?):
        BaseRefreshAdapter<Topic>(context, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false))
    }

    override fun display(holder: RecyclerView.ViewHolder, item: Topic) {
        // An empty or null image address falls back to a bundled placeholder, so a recycled row
        // never keeps the previous topic's picture.
        if(TextUtils.isEmpty(item.appImage)){
            Glide.with(context!!)
                    .load(R.drawable.no_have_data_heng)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_item_topic_list))
        }else{
            Glide.with(context!!)
                    .load(item.appImage)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_item_topic_list))
        }

        holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list).text = item.chnName

        // The focus state is read from the item at the holder's current adapter position.
        val item = getItem(holder.adapterPosition)!!
        // Only a focus of exactly 1 shows the followed style. Any other value shows the follow
        // prompt.
        if(item.focus == 1){
            // 如果已关注
            holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).text = "已关注"
            holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).setBackgroundResource(R.drawable.shape_my_follow_cancel_follow)
            holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).setTextColor(Color.parseColor("#FFFFFF"))
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).text = "+关注"
            holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).setTextColor(Color.parseColor("#0065CC"))
            holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).setBackgroundResource(R.drawable.shape_follow)
        }

        // 关注
        holder.itemView.findViewById<TextView>(R.id.tv_item_topic_list_follow).setOnClickListener(object : View.OnClickListener{
            // The position is read when the button is clicked, not when the row is bound, so items
            // added or removed after binding still map to the right item.
            override fun onClick(view: View?) {
                if(followListener != null) {
                    val item = getItem(holder.adapterPosition)!!
                    // The first argument is true when focus is 0, which asks to follow. Any other
                    // value yields false.
                    followListener!!.onClick(if (item.focus == 0) true else false, holder.adapterPosition)
                }
            }
        })
    }

    interface FollowListener {
        fun onClick(operationType: Boolean, holderPosition: Int)
    }

    /**
     * Stays null until the owner sets it. Clicks are ignored while it is null.
     */
    var followListener: FollowListener? = null
}
