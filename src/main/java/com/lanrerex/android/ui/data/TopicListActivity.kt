/*
 * Displays a paged topic list whose rows can be opened or followed and unfollowed. preInit reads
 * the optional "entity" topic and resolves the user id (0 for guests) and the device id, so it
 * must run before loadData or any follow request uses them. A follow click stores channel, row
 * position and direction in fields, then calls the presenter. followSucceed later reads those
 * fields to update focus flags and redraw the row. showTopicList replaces or appends pages and
 * ends the PtrClassicFrameLayout refresh and load-more states.
 */
package com.lanrerex.android.ui.data

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chanven.lib.cptr.PtrClassicFrameLayout
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseActionBarRefreshActivity
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.data.TopicListPresenter
import com.lanrerex.android.mvp.view.data.TopicListView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.MapUtils
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.decoration.CustomDividerDecoration
import java.io.Serializable
import java.util.ArrayList

class TopicListActivity : BaseActionBarRefreshActivity<Topic, TopicListView, TopicListPresenter>(), TopicListView {

    private var topic : Topic? = null
    /**
     * Holds only the most recently delivered page, not the whole list shown.
     */
    private var topics : ArrayList<Topic>? = null
    private var userId : Int? = null
    /**
     * Set by each follow click and read back in followSucceed to find the affected topics.
     */
    private var channelId : Int? = null
    private var deviceId : String? = null
    /**
     * Row redrawn by followSucceed; it relies on a follow click having set this first.
     */
    private var followPosition : Int? = null
    /**
     * Whether the last follow click followed (true) or unfollowed (false) its topic.
     */
    private var following = true

    /**
     * A code of 0 counts as success. The toast appears only when message is "success", but focus
     * flags update for any code-0 reply.
     */
    override fun followSucceed(code: Int, message: String) {
        if (code == 0) {
            if (message == "success") {
                ToastInstance.INSTANCE.show(this, if (following) "关注成功" else "取消成功")
            }
            // Every loaded topic with the followed channel id is set to focus 1 (0 after an
            // unfollow), not just the clicked one.
            adapter.getList()!!.forEach {
                if (it.chnId == channelId) {
                    it.focus = if (following) 1 else 0
                }
            }
            // Only the clicked row is redrawn here.
            adapter.notifyItemChanged(followPosition!!)
        } else {
            ToastInstance.INSTANCE.show(this, message)
        }
    }

    override fun preInit() {
        super.preInit()
        topic = intent.getParcelableExtra("entity")
        // Guests are sent as user id 0. Otherwise a "user_info" bean must be stored in SP, or the
        // !! throws.
        if(presenter!!.currentUserIsGuest()) {
            userId = 0
        } else {
            val user = SP.getBean("user_info", UserInfo::class.java)!!
            userId = user.userId
        }
        // Read once here; loadData dereferences it with !!, so it must be non-null.
        deviceId = SP.getDeviceId()
    }

    override fun buildAdapter(): BaseRefreshAdapter<Topic> {
        val adapter = TopicListAdapter(this, null)
        adapter.setListener(object : BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                startActivity(Intent(this@TopicListActivity, TopicDetailActivity::class.java).apply {
                    // chnId is nullable, so casting it to Serializable selects that putExtra
                    // overload.
                    putExtra("data", adapter.getItem(holderPosition)!!.chnId as Serializable)
                })
            }
        })
        adapter.followListener = object: TopicListAdapter.FollowListener {
            // followed is the state the user asked for: true to follow, false to cancel.
            override fun onClick(followed: Boolean, position: Int) {
                val topic = adapter.getItem(position)!!
                channelId = topic.chnId
                // Position and direction are stored before the request, because the reply in
                // followSucceed carries neither.
                followPosition = position
                following = followed
                if (!followed) {
                    // Unfollowing returns early and needs only the channel id, while following
                    // also sends the channel name and device id.
                    presenter?.cancelFollow(userId!!, 1, "14", topic.chnId!!.toString())
                    return
                }
                presenter?.follow(
                        userId!!,
                        1,
                        "14",
                        "热点专题",
                        topic.chnId!!.toString(),
                        topic.chnName!!,
                        MapUtils.getDeviceId(deviceId)
                )
            }

        }
        return adapter
    }

    override fun loadData(page: Int) {
        // Requests pages of 10, using the userId and deviceId resolved in preInit.
        presenter?.getTopicList(page, 10, userId!!, deviceId!!)
    }

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.fine_topic)
        if (topic != null) {
            findViewById<LinearLayout>(R.id.layout_refresh_follow).visibility = View.GONE


        } else {
            findViewById<LinearLayout>(R.id.layout_refresh_follow).visibility = View.GONE
            findViewById<TextView>(R.id.tv_refresh_title).text = getString(R.string.fine_topic)
            findViewById<TextView>(R.id.tv_refresh_follow).setOnClickListener {
            }
        }
    }

    override fun initView() {
        super.initView()
        val recyclerView : RecyclerView = findViewById(R.id.rv_refresh)
        val customDivider = CustomDividerDecoration()
        // getDimension returns the resource converted to pixels for this screen.
        customDivider.setWidth(resources.getDimension(R.dimen.default_divider_size))
        recyclerView.addItemDecoration(customDivider)
    }

    override fun initPresenter(): TopicListPresenter? {
        return TopicListPresenter(this)
    }

    override fun showTopicList(topics: ArrayList<Topic>) {

        // For an empty page, both indicators end only if a refresh is active; the list update
        // below still runs.
        if (topics.size <= 0) {
            if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).isRefreshing) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).refreshComplete()
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).loadMoreComplete(true)
            }
        }
        this.topics = topics

        // Page 1 replaces the list and ends a pull-to-refresh. Later pages append and end the
        // load-more state.
        if (page == 1) {
            if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).isRefreshing) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).refreshComplete()
            }
            adapter.setList(topics)
        } else {
            if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).isLoadingMore) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).loadMoreComplete(true)
            }
            adapter.addAll(topics)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {
        // Checks each indicator separately, so whichever request was active stops animating.
        if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).isRefreshing) {
            findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).refreshComplete()

        }
        if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).isLoadingMore) {
            findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh).refreshComplete()
        }
    }

    override fun detach() {

    }
}
