/*
 * Hosts four bottom tabs that share one content container, and checking a radio button in the
 * bottom group replaces that container with the tab's fragment. An EventBus subscriber lets the
 * mine tab open the purchased tab by checking its radio button, which runs the same listener path.
 * The subscription starts in initView and ends in onDestroy, so it lasts for the activity's life.
 */
package com.lanrerex.android

import android.widget.RadioGroup
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.presenter.main.MainPresenter
import com.lanrerex.android.mvp.view.main.MainView
import com.lanrerex.android.ui.category.CategoryFragment
import com.lanrerex.android.ui.main.HomePageFragment
import com.lanrerex.android.ui.mine.MineFragment
import com.lanrerex.android.ui.purchased.PurchasedFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : ActionBarBaseActivity<MainView, MainPresenter>() {
    override fun initActionBar() {
    }

    override fun initView() {
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)
        // Each switch builds a new fragment with newInstance and uses replace without a back
        // stack, so the previous tab's fragment is removed and Back does not step through tabs.
        rg_main_bottom.setOnCheckedChangeListener { _: RadioGroup, checkeId: Int ->
            run {
                when (checkeId) {
                    R.id.rb_main_home -> {
                        showMain()
                    }
                    R.id.rb_main_category -> {
                        showCategory()
                    }
                    R.id.rb_main_purchased -> {
                        showPurshased()
                    }
                    R.id.rb_main_mine -> {
                        showMine()
                    }
                }
            }
        }
        // Shows the home page at startup by calling showMain directly, because no check event has
        // fired yet.
        showMain()
    }

    private fun showMine() {
        supportFragmentManager.beginTransaction().replace(R.id.layout_replace, MineFragment.newInstance()).commit()
    }

    private fun showMain() {
        supportFragmentManager.beginTransaction().replace(R.id.layout_replace, HomePageFragment.newInstance()).commit()
    }

    /**
     * Runs on the main thread because checking the purchased tab commits a fragment transaction
     * through the tab listener, so the bottom radio selection matches the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(goToPurchaseEvent: MineFragment.GoToPurchaseEvent) {
        rg_main_bottom.check(R.id.rb_main_purchased)
    }

    private fun showPurshased() {
        supportFragmentManager.beginTransaction().replace(R.id.layout_replace, PurchasedFragment.newInstance()).commit()
    }

    private fun showCategory() {
        supportFragmentManager.beginTransaction().replace(R.id.layout_replace, CategoryFragment.newInstance()).commit()
    }

    /**
     * No presenter is created, so presenter stays null and the null-safe onDetach in BaseActivity
     * does nothing.
     */
    override fun initPresenter(): MainPresenter? = null
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
