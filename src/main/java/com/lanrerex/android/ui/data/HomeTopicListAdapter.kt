/*
 * Binds Topic items into TextView rows. A topic with an appImage URL gets that image, loaded
 * through Glide, as the row's background. A topic without one gets the primary color with its
 * chnName as text. The view's tag records which image URL the background currently shows, so every
 * change of background to something else must reset it.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import java.util.ArrayList

class HomeTopicListAdapter(context: Context?, list: ArrayList<Topic>?) : BaseRefreshAdapter<Topic>(context, list) {
    override fun display(holder: RecyclerView.ViewHolder, item: Topic) {
        val textView = holder.itemView as TextView
        if (!TextUtils.isEmpty(item.appImage)){
            // Image rows carry no text, so this clears any name left by a recycled text row.
            textView.text = ""
            // The image is requested unless the view's background already shows this topic's
            // image (its tag). A view that does goes to the else branch, which clears any Glide
            // request on it.
            if (textView.tag != item.appImage){
                Glide.with(textView)
                        .load(item.appImage)
                        .into(object : CustomViewTarget<TextView, Drawable>(textView){
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // On failure a fixed drawable is shown and the tag is cleared, so
                                // the next bind of this row retries the load.
                                textView.setBackgroundResource(R.drawable.bg_btn_login)
                                textView.tag = null
                            }

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                textView.background = resource
                                // The URL is recorded only after the drawable is applied, which
                                // keeps the tag matching what the view really shows.
                                textView.tag = item.appImage
                            }

                            override fun onResourceCleared(placeholder: Drawable?) {
                            }

                        })
            }else{
                Glide.with(textView).clear(textView)
            }
        }else{
            // Clearing the tag means a later image topic bound to this recycled view will not be
            // skipped by the tag check.
            textView.tag = null
            textView.setBackgroundColor(ResourcesCompat.getColor(textView.context.resources, R.color.primaryColor, null))
            textView.text = item.chnName
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // display casts the row's itemView to TextView, so this layout's root must be a TextView.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_home_topic_list, parent, false)
        return BaseRecyclerAdapter.BaseViewHolder(inflate)
    }

}
