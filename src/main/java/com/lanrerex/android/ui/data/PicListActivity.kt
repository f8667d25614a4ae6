/*
 * Shows a paged list of picture stories with pull-to-refresh and load-more. loadData(page) calls
 * PicListPresenter.getPicList, and showPicList replaces the adapter's list on page 1 or appends to
 * it otherwise, then redraws. Tapping a row opens NewsArticalActivity with the story's code in the
 * "data" extra. Unlike NewsListActivity, it does not override onNetDisconnected, so in this class
 * only showPicList and dismissLoading stop the SpringView animations.
 */
package com.lanrerex.android.ui.data

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseActionBarNewRefreshActivity
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.mvp.presenter.data.PicListPresenter
import com.lanrerex.android.mvp.view.data.PicListView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.ToastInstance
import com.liaoinstan.springview.widget.SpringView
import java.util.ArrayList

class PicListActivity : BaseActionBarNewRefreshActivity<PicStory, PicListView, PicListPresenter>(), PicListView {
    override fun showPicList(picStories: ArrayList<PicStory>) {
        // An empty page signals the end of the data with a toast but is still handed to the
        // adapter, so an empty first page clears the list.
        if (picStories.size == 0){
            ToastInstance.INSTANCE.show(this, "已加载完毕")
        }
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
        if (page == 1)
            adapter.setList(picStories)
        else
            adapter.addAll(picStories)
        adapter.notifyDataSetChanged()
    }

    override fun dismissLoading() {
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
    }

    override fun buildAdapter(): BaseRefreshAdapter<PicStory> {

        // Rows come from PicListAdapter, not PicHomeListAdapter, and it starts without a list;
        // showPicList supplies the items.
        val picListAdapter = PicListAdapter(this, null)
        picListAdapter.setListener(object : BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                val intent = Intent(this@PicListActivity, NewsArticalActivity::class.java)
                intent.putExtra("data", picListAdapter.getItem(holderPosition)?.code)
                startActivity(intent)
            }
        })
        return picListAdapter
    }

    override fun loadData(page: Int) {
        presenter?.getPicList(page)
    }

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.pic_story)
    }

    override fun initPresenter(): PicListPresenter? {
        return PicListPresenter(this)
    }

    override fun showLoading() {

    }

    override fun detach() {

    }
}
