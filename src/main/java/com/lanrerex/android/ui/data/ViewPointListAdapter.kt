/*
 * Binds view point rows: author picture, document class, title, author, formatted date and a
 * divider. The picture is loaded by Glide from a URL when the text begins with "http", decoded
 * from Base64 image bytes otherwise, or replaced by a bundled placeholder when the text is empty.
 * The divider is hidden on the last row so the list ends without a trailing line.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.ViewPoint
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.FormatUtil

/**
 * 观点列表适配器
 */
class ViewPointListAdapter(context: Context?, list: ArrayList<ViewPoint>?) :
        BaseRefreshAdapter<ViewPoint>(context, list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_view_point, parent, false))
    }

    override fun display(holder: RecyclerView.ViewHolder, item: ViewPoint) {
        // A load still pending from the row's previous item must not land on this one.
        Glide.with(this.context!!).clear(holder.itemView.findViewById<ImageView>(R.id.iv_view_point))
        if (!TextUtils.isEmpty(item.authorImage)) {
            if (item.authorImage is String) {
                // Values beginning with "http" are loaded asynchronously as URLs. Anything else is
                // decoded as Base64 on the main thread while the row is bound.
                if (item.authorImage!!.startsWith("http")) {
                    Glide.with(this.context!!)
                            .load(item.authorImage)
                            .into(holder.itemView.findViewById<ImageView>(R.id.iv_view_point))
                } else {
                    // Text that is not Base64, or bytes that are no image, leave the row without
                    // a picture.
                    val bitmap: Bitmap? = try {
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch below turns into a null bitmap.
                        val decode: ByteArray = Base64.decode(item.authorImage, Base64.DEFAULT)
                        BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    // A null bitmap clears the view, so the picture from the row's previous item
                    // does not remain.
                    holder.itemView.findViewById<ImageView>(R.id.iv_view_point).setImageBitmap(bitmap)
                }
            }
        } else {
            // 暂时没有图片数据.用一张默认图片代替.
            holder.itemView.findViewById<ImageView>(R.id.iv_view_point).setImageResource(R.drawable.no_picture_vertical)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_item_view_point_doc_class).text = item.docClass
        holder.itemView.findViewById<TextView>(R.id.tv_view_point_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_view_point_author).text = item.author.toString()
        holder.itemView.findViewById<TextView>(R.id.tv_view_point_date).text = FormatUtil.homeDate(item.deliveddate)
        // The check uses the current itemCount, so a row bound before more items were appended
        // keeps its hidden divider until it is rebound. For example, with 10 items only position 9
        // hides its divider; after 10 more are appended and everything is rebound, position 9
        // shows it again and position 19 hides it.
        if (holder.adapterPosition == itemCount - 1) holder.itemView.findViewById<View>(R.id.view_common_divider).visibility = View.GONE
        else holder.itemView.findViewById<View>(R.id.view_common_divider).visibility = View.VISIBLE
    }
}
