/*
 * Drives the "mine" profile screen: a header with the user's name, login time and avatar, and a
 * list of entries that open other screens. When the view is created, the header gets guest
 * placeholders or the current user's id goes to the presenter's getUserInfo; showMinUserInfo, this
 * fragment's side of the MinView contract, paints a logged-in header from a UserModel. EventBus
 * logout and profile-change events rerun that same initData path. Each gated entry asks the
 * presenter for guest status at tap time and opens either its target or LoginActivity. The
 * purchased and follow entries call listeners the host sets instead of starting activities.
 */
package com.lanrerex.android.ui.mine

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.model.mine.UserModel
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.mine.MinePresenter
import com.lanrerex.android.mvp.presenter.mine.MinePresenter.MinView
import com.lanrerex.android.ui.user.LoginActivity
import com.lanrerex.android.util.RoundImageUtil
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment implements MinView itself, so the presenter built in initPresenter gets this
 * fragment as its view.
 */
@Suppress("DEPRECATION")
class MineFragment : BaseFragment<MinView, MinePresenter>(), MinView {

    override fun detach() {

    }

    /**
     * Stays null until setGoToFollowFragmentClick is called; until then, tapping the follow entry
     * as a logged-in user does nothing.
     */
    private var goToFollowFragmentClick: GoToFollowFragmentClick? = null

    /**
     * Set once in onCreate; the handlers in this class ask the presenter again rather than reading
     * this flag.
     */
    var isGuest = false

    /**
     * The login time comes from the stored "login_time" preference, not from the model.
     */
    override fun showMinUserInfo(userModel: UserModel) {
        requireView().findViewById<TextView>(R.id.tv_mine_name).text = userModel.userName
        requireView().findViewById<TextView>(R.id.tv_mine_date).text =
            "登录时间:" + SP.getString("login_time")
        // TextUtils.isEmpty covers both null and "", so either one falls to the default head
        // image.
        if (!TextUtils.isEmpty(userModel.headImg)) {
            // headImg holds Base64 text; the decoded bytes are turned into a bitmap and then
            // rounded before display.
            val decode: ByteArray = Base64.decode(userModel.headImg, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            requireView().findViewById<ImageView>(R.id.iv_mine)
                .setImageBitmap(RoundImageUtil.getRoundedCornerBitmap(bitmap))
        } else {
            // Logged-in users without an avatar get userhead, while guests get headdefault.
            requireView().findViewById<ImageView>(R.id.iv_mine).setImageResource(R.drawable.userhead)
        }
    }

    override fun initPresenter(): MinePresenter? {
        // The presenter keeps this fragment as its view, so its callbacks land in showMinUserInfo.
        return MinePresenter(this)
    }

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the presenter must exist by then; otherwise the !!
        // throws.
        isGuest = presenter!!.currentUserIsGuest()
    }

    /**
     * After logout, initData runs again; if the presenter now reports a guest, the header switches
     * to the placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessLogout(@Suppress("UNUSED_PARAMETER") event: SettingActivity.LogoutSucceed) {
        initData()
    }

    /**
     * A profile edit reruns initData, which fetches the user again by the stored id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeUserInfo(@Suppress("UNUSED_PARAMETER") event: UserInfo1Activity.ChangeUserInfoEvent) {
        initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here, as the view is built, lets logout and profile-edit events refresh the
        // header; both handlers run on the main thread because they touch views.
        EventBus.getDefault().register(this)

        // A guest header shows "请登录" and "未登录", and tapping the name opens LoginActivity.
        if (presenter?.currentUserIsGuest()!!) {
            requireView().findViewById<TextView>(R.id.tv_mine_date).text = "请登录"
            requireView().findViewById<TextView>(R.id.tv_mine_name).text = "未登录"
            requireView().findViewById<ImageView>(R.id.iv_mine)
                .setImageResource(R.drawable.headdefault)
            requireView().findViewById<TextView>(R.id.tv_mine_name).setOnClickListener {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        } else {
            initData()
        }

        requireView().findViewById<TextView>(R.id.tv_title).text = "我的"
        // The left title icon is hidden, but it keeps a listener that swaps a fresh MineFragment
        // into the activity's layout_replace container.
        requireView().findViewById<ImageView>(R.id.iv_title_left).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.layout_replace, newInstance()).commit()
        }

        // Every gated entry below follows this pattern: a logged-in user gets the target screen,
        // and a guest gets LoginActivity.
        requireView().findViewById<TextView>(R.id.tv_mine_setting).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                startActivity(Intent(activity, SettingActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.my_common_mine_frament).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                startActivity(Intent(activity, MyCommonActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }


        requireView().findViewById<TextView>(R.id.tv_mine_order).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                // A logged-in user must have a stored "user_info" bean; if it is absent or of
                // another type, the cast throws.
                val userInfo = SP.getBean("user_info", UserInfo::class.java) as UserInfo
                // isAdv == 1 blocks orders, accounts and related entries with a toast;
                // return@setOnClickListener leaves only this lambda.
                if (userInfo.isAdv == 1) {
                    ToastInstance.INSTANCE.show(requireActivity(), "您使用的是机构账号")
                    return@setOnClickListener
                }
                startActivity(Intent(activity, MyOrderActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_mine_collection).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                startActivity(Intent(activity, MyCollectionActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_mine_purchased).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                // The host's purchase listener receives the tapped view; if none is set, a
                // logged-in tap does nothing.
                if (goToPurchaseFragmetnClick != null) {
                    goToPurchaseFragmetnClick!!.onClick(requireView().findViewById(R.id.tv_mine_purchased))
                }
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_mine_attention).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                if (goToFollowFragmentClick != null) {
                    goToFollowFragmentClick!!.onClick(requireView().findViewById(R.id.tv_mine_attention))
                }
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }

        }
        requireView().findViewById<TextView>(R.id.tv_mine_like).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                startActivity(Intent(activity, MyFavoriteActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_mine_footprint).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                startActivity(Intent(activity, MyDocLogActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_mine_account).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                val userInfo = SP.getBean("user_info", UserInfo::class.java) as UserInfo
                if (userInfo.isAdv == 1) {
                    ToastInstance.INSTANCE.show(requireActivity(), "您使用的是机构账号")
                    return@setOnClickListener
                }
                startActivity(Intent(activity, MyAccountActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        // The hotline, question and about entries open for guests and users alike.
        requireView().findViewById<TextView>(R.id.tv_mine_hotline).setOnClickListener {
            startActivity(Intent(activity, ServerLineActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tv_mine_question).setOnClickListener {
            startActivity(Intent(activity, QuestionActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.tv_mine_about).setOnClickListener {
            startActivity(Intent(activity, AboutMeActivity::class.java))
        }
        // This entry uses the same isAdv gate as the order and account entries.
        requireView().findViewById<TextView>(R.id.tv_mine_relate).setOnClickListener {
            if (!presenter!!.currentUserIsGuest()) {
                val userInfo = SP.getBean("user_info", UserInfo::class.java) as UserInfo
                if (userInfo.isAdv == 1) {
                    ToastInstance.INSTANCE.show(requireActivity(), "您使用的是机构账号")
                    return@setOnClickListener
                }
                startActivity(Intent(activity, OrigzationRelatedActivity::class.java))
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }

    /**
     * Both event handlers and onViewCreated share this routine; only the guest branch touches
     * views directly.
     */
    private fun initData() {
        if (presenter?.currentUserIsGuest()!!) {
            requireView().findViewById<TextView>(R.id.tv_mine_date).text = "请登录"
            requireView().findViewById<TextView>(R.id.tv_mine_name).text = "未登录"
            requireView().findViewById<ImageView>(R.id.iv_mine)
                .setImageResource(R.drawable.headdefault)
            requireView().findViewById<TextView>(R.id.tv_mine_name).setOnClickListener {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        } else {
            val userInfo = SP.getBean("user_info", UserInfo::class.java) as UserInfo
            // For example, a stored bean with userId 42 leads to getUserInfo(42) on the presenter.
            val userId = userInfo.userId
            presenter?.getUserInfo(userId)
        }
    }

    override fun onDestroyView() {
        // Unregistering before super keeps each register in onViewCreated paired, since EventBus
        // throws when a subscriber registers twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Kept separate from the follow listener, so the host can route the two entries to different
     * destinations.
     */
    private var goToPurchaseFragmetnClick: GoToPurchaseFragmetnClick? = null
    fun setGoToPurchaseFragmetnClick(goToPurchaseFragmetnClick: GoToPurchaseFragmetnClick) {
        this.goToPurchaseFragmetnClick = goToPurchaseFragmetnClick
    }

    /**
     * Implemented by the host so that tapping the purchased entry can switch to another fragment.
     */
    interface GoToPurchaseFragmetnClick {
         fun onClick(view: View)
    }

    interface GoToFollowFragmentClick {
        fun onClick(view: View)
    }

    /**
     * Whatever is set here replaces any earlier follow listener; a single one is kept.
     */
    fun setGoToFollowFragmentClick(goToFollowFragmentClick: GoToFollowFragmentClick) {
        this.goToFollowFragmentClick = goToFollowFragmentClick
    }

    class GoToPurchaseEvent
}

/** Support-fragment 28 has no requireView(); this is the same call on the fragment's view. */
private fun android.support.v4.app.Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this has no view")
