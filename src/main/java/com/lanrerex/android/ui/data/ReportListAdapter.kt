/*
 * Binds Article items to rows of item_report_list for the featured report list, filling in
 * document class, title, formatted delivery date and a cover picture. The picture is decoded from
 * a Base64 string, and a bundled placeholder is used when that string is null or empty. Rows are
 * inflated in onCreateViewHolder and reused through BaseViewHolder.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.FormatUtil
import java.util.ArrayList

/**
 * 精选报告列表 adapter
 */
class ReportListAdapter(context: Context?, list: ArrayList<Article>?) : BaseRefreshAdapter<Article>(context, list) {

    override fun display(holder: RecyclerView.ViewHolder, item: Article) {
        holder.itemView.findViewById<TextView>(R.id.tv_item_report_list_doc_class).text = item.getDocClass()
        holder.itemView.findViewById<TextView>(R.id.tv_item_report_list_title).text = item.getTitle()
        holder.itemView.findViewById<TextView>(R.id.tv_item_report_list_date).text = FormatUtil.homeDate(item.getDeliveddate())
        // TextUtils.isEmpty treats both null and "" as missing, so neither case is decoded.
        if (!TextUtils.isEmpty(item.getDocImage())) {
            val data = Base64.decode(item.getDocImage(), Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            // The bitmap becomes the ImageView's content and is scaled by its scaleType, not
            // stretched as a background.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_report_list).setImageBitmap(bitmap)
        } else {
            // Rows are recycled, so both branches must set an image; otherwise a reused row would
            // keep the previous item's picture.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_report_list).setImageResource(R.drawable.no_picture_horization)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_report_list, parent, false)
        return BaseRecyclerAdapter.BaseViewHolder(view)
    }
}
