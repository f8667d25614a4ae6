package com.lanrerex.android.ui.mine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.util.SP

/**
 * Profile screen with no presenter. Fields are read from the "user_info" entry in SP, and the name
 * and company rows are edited through ChangeProfileActivity.
 */
class UserInfoActivity : ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>() {
    /**
     * These codes tell onActivityResult which row opened ChangeProfileActivity, so the two must
     * stay distinct.
     */
    private val REQUEST_NAME = 0x00000101
    private val REQUEST_CORP = 0x00000102

    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initActionBar() {
        (findViewById<View>(R.id.iv_title_left) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findViewById<View>(R.id.tv_title) as TextView).setText(R.string.personal_profile)
    }

    override fun initView() {
        setContentView(R.layout.activity_user_info)
        // Null when nothing is stored. The safe calls then leave every text field empty instead of
        // crashing.
        val user = SP.getBean<UserInfo>("user_info", UserInfo::class.java)
        (findViewById<View>(R.id.tv_user_username) as TextView).text = user?.loginId
        (findViewById<View>(R.id.tv_user_name) as TextView).text = user?.userName
        (findViewById<View>(R.id.tv_user_gender) as TextView).text = user?.let {
            if (it.sex.equals(0)) "男" else "女"
        }
        (findViewById<View>(R.id.tv_user_phone) as TextView).text = user?.phone
        (findViewById<View>(R.id.tv_user_email) as TextView).text = user?.email
        // orEmpty keeps a null avatar away from Base64.decode, and an empty string is skipped too.
        if (user?.headImg.orEmpty().isNotEmpty()) {
            val bytes = Base64.decode(user?.headImg, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then shows no avatar.
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            (findViewById<View>(R.id.iv_user_avatar) as ImageView).setImageBitmap(bitmap)
        }
        (findViewById<View>(R.id.layout_user_name) as LinearLayout).setOnClickListener {
            val intent = Intent(this, ChangeProfileActivity::class.java)
            // The text currently shown is passed as the starting value for the editor.
            intent.putExtra("data", (findViewById<View>(R.id.tv_user_name) as TextView).text.toString())
            startActivityForResult(intent, REQUEST_NAME)
        }


        (findViewById<View>(R.id.layout_user_corp) as LinearLayout).setOnClickListener {
            val intent = Intent(this, ChangeProfileActivity::class.java)
            intent.putExtra("data", (findViewById<View>(R.id.tv_user_corp) as TextView).text.toString())
            startActivityForResult(intent, REQUEST_CORP)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave the text as it was. An accepted value only updates the view and
        // is not written back to SP.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    REQUEST_NAME -> {
                        (findViewById<View>(R.id.tv_user_name) as TextView).text = data?.getStringExtra("data")
                    }
                    REQUEST_CORP -> {
                        (findViewById<View>(R.id.tv_user_corp) as TextView).text = data?.getStringExtra("data")
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
