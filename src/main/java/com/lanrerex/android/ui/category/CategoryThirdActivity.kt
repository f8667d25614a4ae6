/*
 * Shows a third-level category screen: a pull-to-refresh list of articles under a header with the
 * category's title, image and a follow/unfollow button. preInit must run first because it fills
 * the lateinit fields (title, uid, parentId, parentText) from either a CategoryParent extra (type
 * 0) or a MyFollowSecondModel extra (any other type), along with the user id and device id;
 * initView and initActionBar then read them. loadData asks CategoryThirdPresenter for a page, and
 * showCategoryList replaces or extends the adapter's list. Follow and cancel requests also go
 * through the presenter, whose success callbacks update isFollow and the button and post an
 * EventBus event.
 */
package com.lanrerex.android.ui.category

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.chanven.lib.cptr.PtrClassicFrameLayout
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseActionBarRefreshActivity
import com.lanrerex.android.mvp.model.category.CategoryParent
import com.lanrerex.android.mvp.model.data.ArticalModel
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.category.CategoryThirdPresenter
import com.lanrerex.android.mvp.view.category.CategoryThirdView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.ui.data.NewsArticalActivity
import com.lanrerex.android.ui.search.SearchResultAdapter
import com.lanrerex.android.util.MapUtils
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance

import org.greenrobot.eventbus.EventBus

class CategoryThirdActivity : BaseActionBarRefreshActivity<Article, CategoryThirdView, CategoryThirdPresenter>(), CategoryThirdView {
    /**
     * Taken from the 'channelId' extra, defaulting to 1, and passed with every presenter request.
     */
    private var webchanneltypeid: Int = 0

    /**
     * Initial follow state: copied from the CategoryParent in the type 0 path and forced to 1 in
     * the follow-list path. initView only checks whether it is 0.
     */
    private var focus: Int = 0
    /**
     * Stays 0 for guests, because preInit sets it from the stored UserInfo only for logged-in
     * users.
     */
    private var userId: Int = 0
    private lateinit var parentId: String
    private var appimag: String = ""

    private lateinit var parentText: String
    private lateinit var uid: String
    private var currentText: String = ""      //二级Title
    private var deviceId: String = ""


    /**
     * Follow state as shown on the button. The click handler uses it to choose between follow and
     * cancelFollow, and after initView only the success callbacks change it.
     */
    private var isFollow: Boolean = false

    private lateinit var title: String
    private var attrs: String = ""

    override fun initPresenter(): CategoryThirdPresenter? = CategoryThirdPresenter(this)

    override fun showCategoryList(articalModel: ArticalModel) {
        // Page 1 is a refresh and replaces the list; any later page is appended.
        if (page == 1) {
            adapter.setList(articalModel.docList)
        } else {
            adapter.addAll(articalModel.docList)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    /**
     * Ends whichever of the pull-to-refresh or load-more animations is running; refreshComplete
     * finishes both.
     */
    override fun dismissLoading() {
        if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)!!.isRefreshing) {
            findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)!!.refreshComplete()
        }
        if (findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)!!.isLoadingMore) {
            findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)!!.refreshComplete()
        }
    }

    override fun preInit() {
        val channelId: Int = intent.getIntExtra("channelId", 1)
        val type = intent.getIntExtra("type", 0)
        // Type 0 means the screen was opened from a category list with a full CategoryParent.
        // Otherwise it came from the user's follow list, so the item is already followed: focus is
        // set to 1 and attrs stays empty.
        if (type == 0) {
            val categoryParent: CategoryParent = intent.getParcelableExtra("entity")
            parentText = intent.getStringExtra("parenttext")
            webchanneltypeid=channelId
            currentText=categoryParent.apptext!!
            uid = categoryParent.uid!!
            title = categoryParent.text!!
            parentId = categoryParent.parentId!!
            focus = categoryParent.focus!!
            attrs = categoryParent.attrs!!
            if (categoryParent.appimage != null)
                appimag = categoryParent.appimage!!
        } else {
            val model = intent.getParcelableExtra<MyFollowSecondModel>("followSecondModel")
            parentText = intent.getStringExtra("parenttext")
            webchanneltypeid=channelId
            currentText=model.name!!
            uid = model.id.toString()
            title = model.name!!
            parentId = model.parentId!!
            focus = 1
            if (model.appimage != null)
                appimag = model.appimage!!
        }

        // The presenter must already exist here. A guest keeps userId 0, while a logged-in user
        // must have a UserInfo stored under 'user_info' or the !! throws.
        if (presenter?.currentUserIsGuest()!!) {
            //游客
        } else {
            //合法用户
            val userInfo: UserInfo? = SP.getBean("user_info", UserInfo::class.java)
            userId = userInfo!!.userId
        }

        // The stored device id is passed through MapUtils.getDeviceId and later sent with follow
        // requests.
        deviceId = MapUtils.getDeviceId(SP.getDeviceId()!!)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun detach() {
    }


    override fun initView() {
        super.initView()
        // An empty title hides the header's follow row entirely, but the title text and button
        // state below are still set.
        if (TextUtils.isEmpty(title)) {
            findViewById<LinearLayout>(R.id.layout_refresh_follow)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_refresh_follow)!!.visibility =View.VISIBLE
            // Uses the same Base64-to-bitmap decoding and placeholder fallback as the list rows.
            if (!TextUtils.isEmpty(appimag)) {
                val decode = Base64.decode(appimag, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                findViewById<ImageView>(R.id.iv_refresh)!!.setImageBitmap(bitmap)
            } else {
                findViewById<ImageView>(R.id.iv_refresh)!!.setImageResource(R.drawable.no_picture_horization)
            }
        }
        findViewById<TextView>(R.id.tv_refresh_title)!!.text = title

        //设置关注按钮的状态
        if (focus == 0) {
            //未关注
            findViewById<TextView>(R.id.tv_refresh_follow)!!.text = "关注"
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setTextColor(Color.parseColor("#0065CC"))
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setBackgroundResource(R.drawable.shape_follow)
            isFollow = false
        } else {
            findViewById<TextView>(R.id.tv_refresh_follow)!!.text = "取消关注"
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow)
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setTextColor(Color.parseColor("#FFFFFF"))
            isFollow = true
        }
        //关注按钮跟点击事件
        findViewById<TextView>(R.id.tv_refresh_follow)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The click only sends a request; the button and isFollow change only when the
                // presenter reports success.
                if (!isFollow) {
                    //添加成功之后-->修改isFollow->true   UI
                    presenter?.follow(userId, webchanneltypeid, parentId, parentText, uid, currentText, deviceId)
                } else {
                    //取消关注
                    //页面请求调用取消关注的接口
                    presenter?.cancelFollow(userId, webchanneltypeid, parentId, uid)
                }
            }
        })
    }

    /**
     * 取消关注成功
     */
    override fun cancelMyFollowSucceed(code: Int, message: String) {
        // Only code 0 counts as success. Any other code leaves the button and isFollow as they
        // were and shows no message.
        if (code == 0) {
            android.widget.Toast.makeText(this, "取消成功", android.widget.Toast.LENGTH_SHORT).show()
            //修改按钮的UI和操作
            findViewById<TextView>(R.id.tv_refresh_follow)!!.text = "关注"
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setTextColor(Color.parseColor("#0065CC"))
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setBackgroundResource(R.drawable.shape_follow)
            isFollow = false
            EventBus.getDefault().post(CacnelFollowSucceedEvent())
        }
    }


    class FollowSuccessdEvent()

    class CacnelFollowSucceedEvent()

    /**
     * 关注接口请求成功
     */
     override fun followSucceed(code: Int, message: String) {
        if (code == 0) {
            // 改变forcusBtn的状态
            ToastInstance.INSTANCE.show(this, if (message.equals("success")) {
                "关注成功"
            } else
                message, Toast.LENGTH_SHORT)
            findViewById<TextView>(R.id.tv_refresh_follow)!!.text = "取消关注"
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setBackgroundResource(R.drawable.shape_my_follow_cancel_follow)
            findViewById<TextView>(R.id.tv_refresh_follow)!!.setTextColor(Color.parseColor("#FFFFFF"))
            isFollow = true
            EventBus.getDefault().post(CacnelFollowSucceedEvent())
        }
    }

    override fun buildAdapter(): BaseRefreshAdapter<Article> {
        // The adapter starts with a null list, and rows arrive through showCategoryList.
        val baseRefreshAdapter = SearchResultAdapter(this, null)
        baseRefreshAdapter.setListener(object : BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                val intent = Intent(this@CategoryThirdActivity, NewsArticalActivity::class.java)
                // Opens the article by the clicked item's code; if getItem returns null, the
                // 'data' extra is null.
                intent.putExtra("data", baseRefreshAdapter.getItem(holderPosition)?.code)
                startActivity(intent)
            }
        })
        return baseRefreshAdapter
    }

    override fun loadData(page: Int) {
        // attrs is set only in the type 0 path, so a screen opened from the follow list sends an
        // empty string.
        presenter?.getCategoryThirdList(webchanneltypeid, uid, parentId, page, attrs)
    }

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        // The action bar shows the same title as the header.
        findViewById<TextView>(R.id.tv_title)!!.text = title
    }
}
