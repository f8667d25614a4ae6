/*
 * Hosts the search screen in one fragment container, starting on the basic search fragment and
 * letting the title bar's right icon swap it for the advanced one and back. The toggle decides
 * what to show next from the first fragment the manager holds, and resets the icon to match.
 * initActionBar looks up the title views by id, so the layout from initView must already be set
 * when it runs. Loading callbacks go straight to the base activity's requestStarted and
 * requestEnded, and there is no presenter.
 */
package com.lanrerex.android.ui.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView

class SearchActivity : ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>(),BaseView{

    override fun showLoading() {
        requestStarted()
    }

    override fun dismissLoading() {
        requestEnded()
    }

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setText(R.string.search)
        findViewById<ImageView>(R.id.iv_title_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_title_right).setImageResource(R.drawable.ic_search_switch)
        // Toggles between basic and advanced search
        findViewById<ImageView>(R.id.iv_title_right).setOnClickListener {
            // Only the first attached fragment is checked, so anything else added to the manager
            // could change which branch runs.
            val fragments = supportFragmentManager.fragments
            // With no fragment attached, the basic fragment is placed but the icon is left as it
            // is.
            if (fragments.size==0) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.layout_replace, BasicSearchFragment.newInstance())
                    .commit()
            }
            else if (fragments[0] is BasicSearchFragment) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.layout_replace, AdvanceSearchFragment.newInstance())
                    .commit()
                // The icon changes along with the fragment, so it always shows which search is
                // currently in place.
                findViewById<ImageView>(R.id.iv_title_right).setImageResource(R.drawable.advance_search_menu)
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.layout_replace, BasicSearchFragment.newInstance())
                    .commit()
                findViewById<ImageView>(R.id.iv_title_right).setImageResource(R.drawable.ic_search_switch)
            }

        }
        // Every call shows the basic fragment, matching the ic_search_switch icon set above.
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_replace, BasicSearchFragment.newInstance())
            .commit()
    }

    override fun initView() {
        setContentView(R.layout.activity_action_bar_fragment)

    }

    /**
     * No presenter; loading state goes through the base activity instead.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun detach() {

    }

}
