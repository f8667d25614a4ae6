/*
 * Lets the user edit one text value and hands it back to the calling screen. initView fills the
 * edit field from the "data" extra and wires a clear icon. Tapping the title bar's right-hand text
 * reads the field. If the field is empty, a toast is shown and the screen stays open. Otherwise
 * the value is returned as the "data" extra with RESULT_OK and the screen closes. The left icon
 * only calls onBackPressed and sets no result here.
 */
package com.lanrerex.android.ui.mine

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.util.ToastInstance

/**
 * 个人中心 修改资料
 */
class ChangeProfileActivity : ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>() {
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    // 初始化标题栏
    override fun initActionBar() {
        this.findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            this.onBackPressed()
        }
        this.findViewById<TextView>(R.id.tv_title).text = "修改信息"
        this.findViewById<TextView>(R.id.tv_title_right).text = "完成"

        this.findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            // TextUtils.isEmpty rejects only an empty string, so a value of spaces passes and is
            // returned unchanged.
            val name = findViewById<EditText>(R.id.et_change_profile).text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastInstance.INSTANCE.show(this, "请填写信息")
                return@setOnClickListener
            } else {
                // The caller reads the edited value from the "data" extra of this result Intent.
                // The same key carries the starting value in.
                this.setResult(Activity.RESULT_OK, Intent().putExtra("data", name))
                finish()
            }
        }
    }

    override fun initView() {
        this.setContentView(R.layout.activity_change_profile)

        // A missing "data" extra gives null, which leaves the field empty.
        this.findViewById<EditText>(R.id.et_change_profile).setText(intent.getStringExtra("data"))

        this.findViewById<ImageView>(R.id.iv_change_profile).setOnClickListener {
            // Clears the field only; nothing is returned until the right-hand text is tapped.
            this.findViewById<EditText>(R.id.et_change_profile).setText("")
        }
    }
}
