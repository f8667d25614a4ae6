/*
 * Binds PicStory items into rows of the item_report_list layout for a refreshable list.
 * onCreateViewHolder inflates each row and wraps it in a BaseViewHolder, and display then fills
 * that row's cover picture, title and formatted date. When an item has no picture, a bundled
 * drawable is shown instead.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.FormatUtil
import java.util.ArrayList

class PicListAdapter(context: Context?, list: ArrayList<PicStory>?) : BaseRefreshAdapter<PicStory>(context, list) {

    override fun display(holder: RecyclerView.ViewHolder, item: PicStory) {
        // docImage carries the cover picture as Base64
        if(item.docImage != null) {
            // Base64.DEFAULT decoding; BitmapFactory.decodeByteArray returns null when the bytes
            // are not a decodable image.
            val docImgBase = Base64.decode(item.docImage, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(docImgBase, 0, docImgBase.size)
            val bitmapDrawable = BitmapDrawable(context!!.resources, bitmap)
            // The picture is set as the view background rather than its image content, so it is
            // stretched to fill the view's bounds.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_report_list).background = bitmapDrawable
        } else {
            // Only a null docImage reaches this fallback; an empty string goes through the
            // decoding branch above.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_report_list).setBackgroundResource(R.drawable.no_have_data_heng)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_item_report_list_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_item_report_list_date).text = FormatUtil.homeDate(item.deliveddate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself; parent only
        // supplies layout params.
        var view = LayoutInflater.from(context).inflate(R.layout.item_report_list, parent, false)
        return BaseRecyclerAdapter.BaseViewHolder(view)
    }
}
