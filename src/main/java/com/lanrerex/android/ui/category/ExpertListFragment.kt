/*
 * Shows a list of experts beside a letter index, loading pages from ExpertListPresenter one after
 * another and appending each page to ExpertListAdapter. onViewCreated sets up both lists and the
 * click and follow handlers, then asks for page 1. Each showExpertList reply then requests the
 * next page. Follow state changes arrive two ways: the presenter's followSucceed reply and
 * FollowExpertSucceedEvent on the event bus. Both set focus on the matching experts in the adapter
 * list.
 */
package com.lanrerex.android.ui.category

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chanven.lib.cptr.PtrDefaultHandler
import com.chanven.lib.cptr.PtrFrameLayout
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.model.data.Expert
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.category.ExpertListPresenter
import com.lanrerex.android.mvp.view.category.ExpertListView
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.util.MapUtils
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_expert_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExpertListFragment : BaseFragment<ExpertListView, ExpertListPresenter>(), ExpertListView {

    /**
     * Inner adapter that holds the data; the RecyclerView gets it wrapped in
     * RecyclerAdapterWithHF, so list edits and notify calls go through this field.
     */
    private lateinit var adapter: ExpertListAdapter

    /**
     * onFollow sets followPosition and expertId before it sends the request, so followSucceed
     * knows which row to update; a second tap before the reply replaces both.
     */
    private var followPosition: Int = 0

    /**
     * Stays 0 for a guest, or when no stored user info is found.
     */
    private var userId: Int = 0

    /**
     * Number of the last page requested; showExpertList stops asking after page 10.
     */
    private var page = 1

    private var expertId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered from onCreate to onDestroy, which is longer than the view lives;
        // FollowSucceed is delivered on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Holds only the page most recently received, not the whole list.
     */
    var experts: ArrayList<Expert>? = null

    override fun initPresenter(): ExpertListPresenter = ExpertListPresenter(this)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_expert_list, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FollowSucceed(event: ExpertDetailActivity.FollowExpertSucceedEvent) {
        // Sets focus to 1 or 0 on every expert with the event's id, but redraws only the row at
        // event.position.
        if (event.isFollow) {
            for (expert in adapter.list!!) {
                if (expert.id == event.expertId)
                    expert.focus = 1
            }
            adapter.notifyItemChanged(event.position)
        } else {
            for (expert in adapter.list!!) {
                if (expert.id == event.expertId)
                    expert.focus = 0
            }
            adapter.notifyItemChanged(event.position)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId = if (presenter!!.currentUserIsGuest()) {
            0
        } else {
            // A missing bean or userId falls back to 0, the same value a guest gets.
            SP.getBean("user_info", UserInfo::class.java)?.userId ?: 0
        }

        rv_expert_list.layoutManager = LinearLayoutManager(activity)
        adapter = ExpertListAdapter(activity, null)
        rv_expert_list.adapter = RecyclerAdapterWithHF(adapter)

        rv_expert_list_index.layoutManager = LinearLayoutManager(activity)
        // index letters "A".."Z"
        val indexAdapter = IndexAdapter(activity,
                (90 downTo 65).map { it.toChar().toString() }.reversed()
        ).apply {
            setListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onClick(holderPosition: Int) {
                }
            })
        }
        rv_expert_list_index.adapter = indexAdapter

        adapter.expertDetailListener = (object : ExpertListAdapter.ExpertDetailListener {
            override fun onClick(position: Int, expert: Expert) {
                val intent = Intent(activity, ExpertDetailActivity::class.java)
                intent.putExtra("expritId", expert.id as Serializable?)
                intent.putExtra("focus", expert.focus as Serializable?)
                intent.putExtra("position", position)
                intent.putExtra("name", expert.name)
                startActivity(intent)
            }
        })

        adapter.onFollowListener = (object : ExpertListAdapter.ExpertFollowListener {
            override fun onFollow(position: Int, expert: Expert) {
                followPosition = position
                expertId = expert.id
                presenter?.follow(userId, 70, MapUtils.getDeviceId("0"), MapUtils.getDeviceId(""), expert.id.toString(), expert.name!!, MapUtils.getDeviceId(SP.getDeviceId()))
            }
        })

        if (ptr_expert_list != null) {
            ptr_expert_list.setLoadMoreEnable(false)
            // Nothing is reloaded here: the header just closes after 2000 ms, and the inner null
            // check covers a view that is gone by then.
            ptr_expert_list.setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    ptr_expert_list.postDelayed({
                        if (ptr_expert_list != null)
                            ptr_expert_list.refreshComplete()
                    }, 2000)
                }
            })
        }
        progressLoadingLayout.showLoading()
        // A rebuilt view starts again at page 1.
        page = 1
        // Starts the paging chain that showExpertList continues.
        presenter?.getExpertList(page, userId)
    }

    override fun showExpertList(experts: java.util.ArrayList<Expert>?) {
        // A null page ends the chain; the empty state shows only when this happens on page 1, so
        // pages already shown stay on screen.
        if (experts == null) {
            if (page == 1) {
                progressLoadingLayout.showEmpty()
            }
            return
        }
        progressLoadingLayout.showContent()

        this.experts = experts

        // The count taken before adding is the position where the new rows begin.
        val itemCount = adapter.itemCount
        adapter.addAll(experts)
        adapter.notifyItemRangeChanged(itemCount, adapter.itemCount)

        // Each reply asks for the next page until page 10 arrives: the reply to page 9 requests
        // page 10, and the reply to page 10 requests nothing.
        if (page < 10)
            presenter?.getExpertList(++page, userId)
    }

    /**
     * Moves item index to the top of the list with no offset.
     */
    override fun afterIndex(index: Int) {
        (rv_expert_list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    override fun followSucceed(code: Int, message: String) {
        // Only code 0 counts as success; the message is then shown and the expert saved by
        // onFollow is marked followed.
        if (code == 0) {
            ToastInstance.INSTANCE.show(activity!!, message)
            for (expert in adapter.list!!) {
                if (expert.id == expertId)
                    expert.focus = 1
            }
            adapter.notifyItemChanged(followPosition)
        }
    }

    override fun detach() {

    }

    companion object {
        fun newInstance(): ExpertListFragment {
            return ExpertListFragment()
        }
    }
}
