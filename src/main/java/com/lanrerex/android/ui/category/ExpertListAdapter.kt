/*
 * Binds each Expert to a row of item_expert_list: a portrait loaded from a URL with Glide or
 * decoded from Base64 bytes, the name, a summary built from zhiwu and zhicheng, and a follow
 * button whose label and style depend on focus. BaseRefreshAdapter supplies context and list and
 * calls display for each row, while onCreateViewHolder inflates the row. Taps are passed on
 * through the two listener fields.
 */
package com.lanrerex.android.ui.category

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.Expert
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter

import java.util.ArrayList

class ExpertListAdapter(context: Context?, list: ArrayList<Expert>?) :
    BaseRefreshAdapter<Expert>(context, list) {

    /**
     * Null by default, so a follow tap does nothing until a caller sets it.
     */
    var onFollowListener: ExpertFollowListener? = null
    var expertDetailListener: ExpertDetailListener? = null

    override fun display(holder: RecyclerView.ViewHolder, item: Expert) {
        // Clearing the drawable for a null or empty image stops a recycled row from keeping the
        // previous expert's picture.
        if(item.authorImage.isNullOrEmpty()){
            holder.itemView.findViewById<ImageView>(R.id.iv_item_expert_list)
                .setImageDrawable(null)
        } else {
            if(!item.authorImage.isNullOrEmpty()){
                if(item.authorImage is String){
                    // The author image is either a URL or Base64-encoded image data
                    if(item.authorImage.startsWith("http")){
                    // context!! throws if the adapter was built with a null context.
                    Glide.with(context!!).load(item.authorImage).into(holder.itemView.findViewById<ImageView>(R.id.iv_item_expert_list))
                    } else {
                        // Base64.decode throws IllegalArgumentException on malformed input, and
                        // decodeByteArray returns null for bytes that are not an image, which
                        // leaves the view empty.
                        val bytes = Base64.decode(item.authorImage, Base64.DEFAULT)
                        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        holder.itemView.findViewById<ImageView>(R.id.iv_item_expert_list).setImageBitmap(image)
                    }
                }
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_item_expert_list)
                    .setImageResource(R.drawable.no_picture_vertical)
            }
        }


        holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_name).text = item.name
        // For example, zhiwu "A" and zhicheng "B" display as "A B".
        holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_summary).text =
                item.zhiwu + " " + item.zhicheng
        val focus = item.focus
        // Only a focus of exactly 0 gets the unfollowed label in blue on shape_follow. A null
        // focus or any other value, such as 1, falls to the followed label in white.
        if(focus != null && focus == 0){
            holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).text = "+关注"
            holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).setTextColor(Color.parseColor("#0065CC"))
            holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).setBackgroundResource(R.drawable.shape_follow)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).text = "已关注"
            holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).setBackgroundResource(R.drawable.shape_my_follow_cancel_follow)
            holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // The listeners are reset on every bind because holders are recycled. adapterPosition is
        // read at tap time, so it reflects any moves made since binding.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                expertDetailListener?.onClick(holder.adapterPosition, item)
            }
        })

        holder.itemView.findViewById<TextView>(R.id.tv_item_expert_list_follow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onFollowListener?.onFollow(holder.adapterPosition, item)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_list, parent, false))
    }

    /**
     * The adapter never changes focus itself, so the implementer must update the item and rebind
     * the row.
     */
    interface ExpertFollowListener{
        fun onFollow(position: Int, expert: Expert);
    }

    interface ExpertDetailListener{
        fun onClick(position: Int, expert: Expert);
    }
}
