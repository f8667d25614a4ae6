/*
 * Shows a two-level category picker for one channel: a left list of first-level categories and a
 * right list that holds either second-level categories or, for the first-level entry with uid
 * "14", a topic list. Once the view exists, initDataFrist builds both adapters and asks the
 * presenter for the first level. showFirstCategory fills that list and requests the second level
 * for the selected entry; the answer arrives in showSecondCategory or showTopicList. A follow tap
 * stores the tapped row and its id, and followSucceed uses them, together with isTopic, to mark
 * matching rows as followed. Between onViewCreated and onDestroyView the fragment is on the
 * default EventBus, where it handles logout, follow changes and banner jumps.
 */
package com.lanrerex.android.ui.category

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.event.GoToCategorySecondChannelEvent
import com.lanrerex.android.mvp.model.category.CategoryParent
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.category.CategoryListPresenter
import com.lanrerex.android.mvp.view.category.CategoryListView
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.ui.data.DataBaseActivity
import com.lanrerex.android.ui.data.NewCategoryThridActivity
import com.lanrerex.android.ui.data.TopicDetailActivity
import com.lanrerex.android.ui.data.TopicListAdapter
import com.lanrerex.android.ui.mine.SettingActivity
import com.lanrerex.android.ui.user.LoginActivity
import com.lanrerex.android.util.MapUtils
import com.lanrerex.android.util.NetworkUtils
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.decoration.CustomDividerDecoration

import kotlinx.android.synthetic.main.fragment_category_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryListFragment : BaseFragment<CategoryListView, CategoryListPresenter>(), CategoryListView {
    companion object {
        /**
         * Only chnid goes into the arguments bundle, under "data". The banner flag and uid are
         * written straight into fields, and categoryFirstUid stays "0" unless isFromBanner is
         * true.
         */
        fun newInstance(chnid: Int, isFromBanner: Boolean, uidFromBanner: String): CategoryListFragment {
            val fragment = CategoryListFragment()
            val bundle = Bundle()
            bundle.putInt("data", chnid)
            fragment.arguments = bundle
            fragment.isFromBanner = isFromBanner
            if (isFromBanner) {
                fragment.categoryFirstUid = uidFromBanner
            }
            return fragment
        }
    }

    /**
     * Default only: onCreate overwrites it from the arguments. The value 60 switches second-level
     * taps and follows to the chnids-based path.
     */
    private var chnid = 1
    private var isFromBanner = false
    private var categoryFirstUid = "0"
    /**
     * Row of the first-level list whose second level is loaded when the lists are first filled.
     * initDataFrist resets it to 0 unless the fragment came from a banner.
     */
    private var selectionPosition = 0
    private var categoryFirst: ArrayList<CategoryParent>? = null
    /**
     * 0 for a guest. Otherwise it is the stored UserInfo's userId, or 1 when no bean is stored. It
     * is passed to every presenter request.
     */
    private var userId: Int = 1
    private var deviceId: String = ""
    /**
     * Row last tapped for follow. followSucceed redraws only this row, so it must be set before
     * presenter.follow is called.
     */
    private var clickedPosition = 0
    /**
     * Tells followSucceed whether the right list holds topics, matched by channelId, or
     * categories, matched by uid. It is set only by first-level taps.
     */
    private var isTopic: Boolean = false
    private var topics: ArrayList<Topic>? = null
    private var categorys: ArrayList<CategoryParent>? = null
    private lateinit var firstAdapter: CategoryFirstAdapter
    private var secondAdapter: CategorySecondAdapter? = null
    private var channelId: String? = null
    /**
     * Id that followSucceed compares against category uids. It is set by follow taps, by
     * first-level taps and, to the first entry's uid, by showFirstCategory.
     */
    private var uid = ""

    /**
     * On logout the user becomes a guest (userId 0), and the lists are rebuilt and reloaded
     * through initData(1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessLogout(event: SettingActivity.LogoutSucceed) {
        userId = 0
        initData(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chnid = if (arguments != null) {
            arguments!!.getInt("data")
        } else {
            1
        }
        // The !! throws if SP has no device id, so one must be stored before this fragment is
        // created.
        deviceId = SP.getDeviceId()!!

        // Needs the presenter to exist by this point. If it is null, the !! throws.
        userId = if (!presenter?.currentUserIsGuest()!!) {
            val account = SP.getBean("user_info", UserInfo::class.java)
            account?.userId ?: 1
        } else {
            0
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun CancelFollowSuccess(event: NewCategoryThridActivity.CacnelFollowSucceedEvent) {
        if (event.isFollow) {
            categorys?.forEach {
                if (it?.uid.equals(event.id)) {
                    it?.focus = 1
                }
            }
            rv_category_second.adapter!!.notifyItemChanged(event.position)
        } else {
            categorys?.forEach {
                if (it?.uid.equals(event.id)) {
                    it?.focus = 0
                }
            }
            rv_category_second.adapter!!.notifyItemChanged(event.position)

        }
    }

    override fun showFirstCategory(category: ArrayList<CategoryParent>?) {
        categoryFirst = category
        if (isFromBanner) {
            // The last entry whose uid equals categoryFirstUid wins. If none matches,
            // selectionPosition keeps its earlier value, which is 0 by default on the banner path.
            for (item in 0 until category!!.size) {
                if (category[item].uid!!.equals(categoryFirstUid)) {
                    selectionPosition = item
                }
            }
            firstAdapter.setSelectPosition(selectionPosition)
        }

        // Set the list before reading the item at selectionPosition, since getItem reads from the
        // adapter's list.
        firstAdapter.setList(category)
        val item = firstAdapter.getItem(selectionPosition)
        if (category != null && category.size > 0) {
            firstAdapter.notifyItemRangeChanged(0, category.size)
            // uid always takes the first entry's uid, even when the banner path selected another
            // row. Example: uids "3","7","9" with banner uid "7" gives selectionPosition 1, so the
            // second level is requested for "7" while uid holds "3".
            uid = category[0].uid!!
            val deviceId = SP.getDeviceId()
            // Double quotes are stripped from the stored device id before it is sent.
            val replace = deviceId!!.replace("\"", "")
            presenter?.getSecondCategory(chnid, item?.uid!!, userId, replace)
        } else {
            firstAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Replaces the right-hand adapter with a new TopicListAdapter on each call. Taps open
     * TopicDetailActivity with the topic's chnId under "data".
     */
    override fun showTopicList(topics: ArrayList<Topic>) {
        progressLoadingLayout.showContent()
        this.topics = topics
        val adapter = TopicListAdapter(activity, topics)
        adapter.setListener(object :
            BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                val intent = Intent(activity, TopicDetailActivity::class.java)
                val item = adapter?.getItem(holderPosition)
                intent.putExtra("data", (item as Topic).chnId)
                startActivity(intent)
            }
        })
        adapter.followListener = (object : TopicListAdapter.FollowListener {
            override fun onClick(followed: Boolean, position: Int) {
                val item = adapter?.getItem(position) as Topic
                val category = firstAdapter.CheckItem()
                // clickedPosition and channelId are stored even for guests, who only get the login
                // toast, because followSucceed reads them later.
                clickedPosition = position
                channelId = item.chnId!!.toString()
                val deviceId = SP.getDeviceId()
                val replace = deviceId!!.replace("\"", "")
                val currentUserIsGuest = presenter?.currentUserIsGuest()!!
                if (currentUserIsGuest) {
                    Toast.makeText(activity!!, "请您先登录", Toast.LENGTH_SHORT).show()
                } else {
                    // A topic follow always sends channel 1 rather than chnid. The parent comes
                    // from the checked first-level item and the child from the topic's chnId and
                    // chnName.
                    presenter?.follow(userId, 1, category?.uid!!, category.apptext!!, item.chnId!!.toString(), item.chnName!!, replace)
                }
            }

        })
        rv_category_second.adapter = adapter
    }

    /**
     * Builds a new CategorySecondAdapter for each result. categorys keeps the same list so that
     * follow results and cancel events can update focus in place.
     */
    override fun showSecondCategory(category: ArrayList<CategoryParent>?) {
        progressLoadingLayout.showContent()
        categorys = category
        val adapter = CategorySecondAdapter(activity, category)
        adapter.setListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                val item = adapter?.getItem(holderPosition)
                val category = firstAdapter.CheckItem()
                // Channel 60 opens DataBaseActivity with the item's apptext, chnids and uid. Every
                // other channel opens NewCategoryThridActivity with the entity, channel, row
                // position and parent text.
                if (chnid == 60) {
                    val intent = Intent()
                    intent.putExtra("databasename", item?.apptext)
                    intent.putExtra("chnids", item?.chnids)
                    intent.putExtra("uid", item?.uid)
                    intent.setClass(activity!!, DataBaseActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, NewCategoryThridActivity::class.java)
                    intent.putExtra("entity", item)
                    intent.putExtra("channelId", chnid)
                    intent.putExtra("type", 0)
                    // This row position is the one CancelFollowSuccess later redraws from
                    // event.position.
                    intent.putExtra("position", holderPosition)
                    intent.putExtra("parenttext", category!!.apptext)
                    startActivity(intent)
                }

            }
        })
        adapter.followListener = (object :
            CategorySecondAdapter.FollowListener {
            override fun onClick(followed: Boolean, position: Int) {

                val item = adapter?.getItem(position)
                val category = firstAdapter.CheckItem()

                val currentUserIsGuest = presenter?.currentUserIsGuest()!!
                if (currentUserIsGuest) {
                    Toast.makeText(activity!!, "请您先登录", Toast.LENGTH_SHORT).show()
                } else {

                    val deviceId = SP.getDeviceId()
                    val replace = deviceId!!.replace("\"", "")
                    // These fields must be set before follow is sent, since followSucceed uses
                    // them to find and redraw the row.
                    clickedPosition = position
                    uid = item?.uid!!
                    if (presenter?.currentUserIsGuest()!!) {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    } else {
                        // On channel 60 the item's chnids is sent as the followed id. Elsewhere
                        // the item's uid is sent.
                        if (chnid == 60) {
                            presenter?.follow(userId, chnid, category?.uid!!, category.apptext!!, item.chnids!!, item.apptext!!, replace)

                        } else {
                            presenter?.follow(userId, chnid, category?.uid!!, category.apptext!!, item.uid!!, item.apptext!!, replace)
                        }

                    }
                }
            }
        })
        rv_category_second.adapter = adapter

    }

    override fun initPresenter(): CategoryListPresenter? {
        return CategoryListPresenter(this)
    }

    /**
     * Inflates without attaching; the fragment manager adds the view to container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so subscribers that touch the
        // synthetic views only run while those views exist.
        EventBus.getDefault().register(this)
        // Offline: show the error layout, and let the retry text call initData(1), which swaps the
        // content back in and starts loading.
        if (!NetworkUtils.isNetWorkAvailable(activity!!)) {
            layout_page_error.visibility = (View.VISIBLE)
            linearlayout_content_category_list.visibility = View.GONE
            text_load_again.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    initData(1)
                }
            })
        } else {
            layout_page_error.visibility = (View.GONE)
            linearlayout_content_category_list.visibility = View.VISIBLE
            initData(0)
        }

    }

    /**
     * type 1 first swaps the error layout for the content. type 0 assumes the content is already
     * visible.
     */
    private fun initData(type: Int) {
        if (type == 1) {
            layout_page_error.visibility = (View.GONE)
            linearlayout_content_category_list.visibility = View.VISIBLE
        }
        initDataFrist()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SelectFirstOnEvent(event: GoToCategorySecondChannelEvent) {
        // Acts when this channel's loaded first level holds the banner's uid (the channel was
        // already shown), then reselects that uid and loads its second level.
        if (categoryFirst?.any { it.uid == event.categoryFirstUid } == true) {
            categoryFirstUid = event.categoryFirstUid
            for (item in 0 until categoryFirst!!.size) {
                if (categoryFirst!![item].uid!!.equals(categoryFirstUid)) {
                    selectionPosition = item
                }
            }
            firstAdapter.setSelectPosition(selectionPosition)
            firstAdapter.notifyDataSetChanged()
            presenter?.getSecondCategory(chnid, categoryFirstUid + "", userId, MapUtils.getDeviceId(deviceId))
        }
    }

    /**
     * Empty marker posted on the default EventBus after each successful follow; it carries no
     * data.
     */
    inner class FollowEvent

    /**
     * code 0 means success. The toast shows only when message is "success". Any other code shows
     * the message as is.
     */
    override fun followSucceed(code: Int, message: String) {
        if (code == 0) {
            if (message == "success") {
                ToastInstance.INSTANCE.show(activity!!, "关注成功")
            }

            // Example: a follow on category row 2 with uid "15" leaves uid "15" and
            // clickedPosition 2. Every category whose uid is "15" gets focus 1, and row 2 is
            // redrawn.
            if (isTopic) {
                topics!!.forEach {
                    if (it?.chnId.toString().equals(channelId)) {
                        it?.focus = 1
                    }
                }
                (rv_category_second.adapter)!!.notifyItemChanged(clickedPosition)
            } else {
                categorys!!.forEach {
                    if (it?.uid.equals(uid)) {
                        it?.focus = 1
                    }
                }
                (rv_category_second.adapter)!!.notifyItemChanged(clickedPosition)
            }
            EventBus.getDefault().post(FollowEvent())
        } else {
            Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
        }


    }


    /**
     * Runs on first load, retry and logout. Each run replaces firstAdapter, so the lateinit field
     * is set before showFirstCategory or SelectFirstOnEvent can use it.
     */
    private fun initDataFrist() {
        rv_category_first.layoutManager = LinearLayoutManager(activity)
        val default_divider = CustomDividerDecoration()
        default_divider.setWidth(resources.getDimension(R.dimen.default_divider_size))
        default_divider.setColor(ResourcesCompat.getColor(resources, R.color.divider_color, null))
        default_divider.setLeft(resources.getDimension(R.dimen.padding_8))
        default_divider.setRight(resources.getDimension(R.dimen.padding_12))
        // Added only when no decoration exists, so repeated runs do not stack dividers.
        if (rv_category_first.itemDecorationCount == 0) rv_category_first.addItemDecoration(default_divider)

        if (!isFromBanner) {
            selectionPosition = 0
        }
        firstAdapter = CategoryFirstAdapter(activity, null)
        rv_category_first.adapter = firstAdapter
        firstAdapter.setListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                val item = firstAdapter.getItem(position)
                var isTopic = false
                // uid "14" loads topics (arguments 1 and 200) instead of a second level. Both
                // branches send the raw deviceId, without stripping quotes.
                when (item?.uid) {
                    "14" -> {
                        progressLoadingLayout.showLoading()
                        presenter?.getTopicCategory(1, 200, userId, deviceId)
                        isTopic = true
                    }
                    else -> {
                        uid = item?.uid!!
                        progressLoadingLayout.showLoading()
                        presenter?.getSecondCategory(chnid, item.uid!!, userId, deviceId)
                        isTopic = false
                    }
                }
                // The local value is copied to the field only after the request is sent.
                // followSucceed reads the field to choose which list to update.
                this@CategoryListFragment.isTopic = isTopic
            }
        })
        rv_category_second.layoutManager = LinearLayoutManager(activity)
        val default_divider2 = CustomDividerDecoration()
        default_divider2.setWidth(resources.getDimension(R.dimen.default_divider_size))
        if (rv_category_second.itemDecorationCount == 0) rv_category_second.addItemDecoration(default_divider2)

        // The loading view stays until showSecondCategory or showTopicList calls showContent.
        progressLoadingLayout.showLoading()
        presenter?.getFirstCategory(chnid)

    }


    override fun detach() {

    }

    override fun onDestroyView() {
        // Unregister before the view goes away so that no event handler reaches destroyed views.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun showSecondCategoryFailed() {

    }
}
