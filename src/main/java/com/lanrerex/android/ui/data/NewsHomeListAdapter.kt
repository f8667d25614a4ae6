/*
 * Binds Article items into rows inflated from item_news and shows only each article's title;
 * display treats the whole row view as a TextView.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import java.util.ArrayList

class NewsHomeListAdapter(context: Context?, list: ArrayList<Article>?) : BaseRefreshAdapter<Article>(context, list) {
    override fun display(holder: RecyclerView.ViewHolder, item: Article) {
        // The cast requires item_news to have a TextView as its root; any other root throws
        // ClassCastException at bind time.
        val textView = holder.itemView as TextView
        textView.text = item.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false)
        return BaseRecyclerAdapter.BaseViewHolder(view)
    }
}
