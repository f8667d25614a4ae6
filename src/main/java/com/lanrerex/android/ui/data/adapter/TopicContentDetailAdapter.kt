/*
 * Shows a list of Article rows for a topic: onCreateViewHolder inflates item_news_topic rows, and
 * display fills each row's title view and time view from one Article.
 */
package com.lanrerex.android.ui.data.adapter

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

import java.util.ArrayList

/**
 * 话题新闻
 */
class TopicContentDetailAdapter(context: Context?, list: ArrayList<Article>?) : BaseRefreshAdapter<Article>(context, list) {

    /**
     * Looks up both views by id on every bind rather than keeping them in the holder, so both ids
     * must exist in item_news_topic.
     */
    override fun display(holder: RecyclerView.ViewHolder, item: Article) {
        // 标题
        val title = holder.itemView.findViewById<TextView>(R.id.textivew_content_topic_detail)
        title.text = item.title
        val  time= holder.itemView.findViewById<TextView>(R.id.textview_topic_detail_time)
        // The stored deliveddate is passed through FormatUtil.homeDate, so the row shows that
        // method's formatted output rather than the raw value.
        time.text = FormatUtil.homeDate(item.deliveddate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing parent with attachToRoot false applies the parent's layout params to the row but
        // leaves attaching the row to the RecyclerView.
        return BaseRecyclerAdapter.BaseViewHolder(inflater.inflate(R.layout.item_news_topic, parent, false))
    }
}
