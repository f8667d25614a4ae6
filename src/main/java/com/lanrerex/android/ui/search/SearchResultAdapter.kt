/*
 * Binds Article items to search result rows and stores the highlighted title and source spans on
 * each article. Formatting then runs once per item instead of on every rebind.
 */
package com.lanrerex.android.ui.search

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.FormatUtil

class SearchResultAdapter(
    context: Context?,
    list: ArrayList<Article>?
):BaseRefreshAdapter<Article>(context, list){

    override fun display(holder: RecyclerView.ViewHolder, item: Article) {
        // The span is built lazily and kept on the item; title and context must be non-null here
        // or the `!!` throws.
        if (item.span==null) {
            item.span = FormatUtil.formatHighlight(item.title!!, context!!)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_item_search_result_title).text = item.span
        // The literal text "null" counts as no source.
        if (item.source!=null&&item.source!="null"){
            if (item.sourcespan==null){
                item.sourcespan=FormatUtil.formatHighlight(item.source!!,context!!)
            }
            holder.itemView.findViewById<TextView>(R.id.tv_item_search_result_source).text = item.sourcespan
        }else{
            // Cleared explicitly because recycled rows would otherwise keep a previous item's
            // source.
            holder.itemView.findViewById<TextView>(R.id.tv_item_search_result_source).text = ""
        }
        // Keep only the date part of "date time"
        val date = item.deliveddate?.split(" ")?.get(0)
        // A null deliveddate leaves the field empty, and a value with no space is shown whole.
        holder.itemView.findViewById<TextView>(R.id.tv_item_search_result_date).text = date
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // requires.
        return BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false))
    }
}
