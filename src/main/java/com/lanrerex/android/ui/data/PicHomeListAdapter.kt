/*
 * Binds PicStory items into rows from item_pic_list. The title goes into tv_item_pic_home_list.
 * The row's background is docImage, a Base64-encoded image decoded on every bind, or a fixed
 * drawable when docImage is empty.
 */
package com.lanrerex.android.ui.data

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import java.util.ArrayList

class PicHomeListAdapter(context: Context?, list: ArrayList<PicStory>?) : BaseRefreshAdapter<PicStory>(context, list) {
    override fun display(holder: RecyclerView.ViewHolder, item: PicStory) {
        val view = holder.itemView
        if (!TextUtils.isEmpty(item.docImage)){

            // Base64.DEFAULT accepts line breaks in the input, and decodeByteArray returns null if
            // the bytes are not a supported image format.
            val decode = Base64.decode(item.docImage, Base64.DEFAULT)
            val bitmapDrawable = BitmapDrawable(view.context.resources, BitmapFactory.decodeByteArray(decode,0,decode.size))
            view.background = bitmapDrawable
        }else{
            // Because rows are recycled, the empty case must reset the background, or a previous
            // story's image would stay.
            view.setBackgroundResource(R.drawable.no_have_data_heng)
        }

        view.findViewById<TextView>(R.id.tv_item_pic_home_list).text = item.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pic_list, parent, false)
        return BaseRecyclerAdapter.BaseViewHolder(view)
    }

}
