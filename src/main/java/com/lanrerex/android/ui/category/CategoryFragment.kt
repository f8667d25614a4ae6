/*
 * Hosts a radio-group tab bar that swaps the content area between category lists for channels 1,
 * 20, 50 and 60 and an expert list. A GoToCategoryEvent from the event bus can pick the tab and a
 * first-level uid before the list is built. The checked-change listener then passes those values
 * to the new list fragment, and a GoToCategorySecondChannelEvent is posted afterwards.
 */
package com.lanrerex.android.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.event.GoToCategoryEvent
import com.lanrerex.android.mvp.event.GoToCategorySecondChannelEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryFragment : BaseFragment<BaseView, BasePresenter<BaseView>>() {
    /**
     * Holds the channel id of the last GoToCategoryEvent and stays 0 until one arrives.
     */
    var GetChannelIdForBanner = 0
    /**
     * Once an event sets this, it stays true for the fragment's life, so later tab switches also
     * pass true along with the event's uid.
     */
    private var isFromBanner = false
    /**
     * Starts as "0" and is passed to every list fragment, including on tab switches made without
     * any event.
     */
    private var uidFromBanner = "0"
    var firstUid = "0"


    companion object {
        fun newInstance(): CategoryFragment = CategoryFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?

    ): View? {
        return inflater.inflate(R.layout.fragment_category, container,
                false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so each view lifetime registers once
        // and events arrive only while requireView can succeed.
        EventBus.getDefault().register(this)
        requireView().findViewById<TextView>(R.id.tv_title).text = "信息分类大全"
        requireView().findViewById<ImageView>(R.id.iv_title_left).visibility = View.INVISIBLE
        initData()
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, which the view calls here require. The fields are set before a
     * button is checked, because checking fires the group listener, and that listener reads
     * isFromBanner and uidFromBanner to build the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectChannel(event: GoToCategoryEvent) {
        GetChannelIdForBanner = event.channId
        firstUid = event.firstUid
        isFromBanner = true
        uidFromBanner = event.firstUid
        // Channel ids other than 1, 20, 50 and 60 check no button, so the content is left as it
        // is, but the second-channel event is still posted.
        if (GetChannelIdForBanner == 1) {
            requireView().findViewById<RadioButton>(R.id.rb_category_news).isChecked = true
        }
        if (GetChannelIdForBanner == 20) {
            requireView().findViewById<RadioButton>(R.id.rb_category_report).isChecked = true
        }
        if (GetChannelIdForBanner == 50) {
            requireView().findViewById<RadioButton>(R.id.rb_category_feature).isChecked = true
        }
        if (GetChannelIdForBanner == 60) {
            requireView().findViewById<RadioButton>(R.id.rb_category_data).isChecked = true
        }
        // Posted right after the tab change; since commit only schedules its transaction, the new
        // list fragment may not be attached yet when this is posted.
        EventBus.getDefault()
                .post(GoToCategorySecondChannelEvent(firstUid))
    }
    private fun initData() {
        // Each branch replaces whatever fragment is in layout_content, and the expert tab takes no
        // channel or banner values.
        requireView().findViewById<RadioGroup>(R.id.rg_category).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_category_data -> {
                    activity!!.supportFragmentManager.beginTransaction()
                            .replace(R.id.layout_content,
                                    CategoryListFragment.newInstance(60,
                                            isFromBanner, uidFromBanner)).commit()
                }
                R.id.rb_category_news -> {
                    activity!!.supportFragmentManager.beginTransaction()
                            .replace(R.id.layout_content,
                                    CategoryListFragment.newInstance(1,
                                            isFromBanner, uidFromBanner)).commit()
                }
                R.id.rb_category_report -> {
                    activity!!.supportFragmentManager.beginTransaction()
                            .replace(R.id.layout_content,
                                    CategoryListFragment.newInstance(20,
                                            isFromBanner, uidFromBanner)).commit()
                }
                R.id.rb_category_feature -> {
                    activity!!.supportFragmentManager.beginTransaction()
                            .replace(R.id.layout_content,
                                    CategoryListFragment.newInstance(50,
                                            isFromBanner, uidFromBanner)).commit()
                }
                R.id.rb_category_expert -> {
                    activity!!.supportFragmentManager.beginTransaction()
                            .replace(R.id.layout_content,
                                    NewExpertListFragment.newInstance()).commit()
                }
            }
        }
        // Setting the listener does not fire it for a button already checked, so the news list
        // (channel 1) is loaded explicitly, with isFromBanner false. isFromBanner is set only by
        // onSelectChannel; when it is set, the default news list is not loaded over the banner's
        // choice.
        if (!isFromBanner) {
            activity!!.supportFragmentManager.beginTransaction()
                    .replace(R.id.layout_content,
                            CategoryListFragment.newInstance(1, false, uidFromBanner)).commit()
        }
    }
}

/** Support-fragment 28 has no requireView(); this is the same call on the fragment's view. */
private fun android.support.v4.app.Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this has no view")
