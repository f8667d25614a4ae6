/*
 * Hosts the password recovery flow, starting on the phone step fragment in a shared container. The
 * title bar's left icon closes the whole activity.
 */
package com.lanrerex.android.ui.user

import android.widget.ImageView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView

class ForgetPasswordActivity : ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>() {

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_action_bar_fragment)
        // Because this transaction is on the back stack, back first pops it and leaves the
        // container empty instead of finishing.
        supportFragmentManager.beginTransaction()
                .replace(R.id.layout_replace, ForgetPasswordPhoneFragment.newInstance())
                .addToBackStack("forget_phone")
                .commit()
    }

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }
}
