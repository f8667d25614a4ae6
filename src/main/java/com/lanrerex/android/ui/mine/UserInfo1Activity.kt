/*
 * Shows and edits the signed-in user's profile. initView fills the views from the stored UserInfo,
 * wires the row clicks and asks the presenter for the server copy. Edits reach the screen either
 * through onActivityResult, for the name, company and head image, or straight from the sex dialog.
 * Each change then goes to the presenter, and its callbacks (showUserInfo, setUserInfoSuccess,
 * changeUserHead) write the accepted values back. Three fields are shared along this path: user,
 * sex and headImg. SP is rewritten only from the success callbacks.
 */
package com.lanrerex.android.ui.mine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v7.app.AlertDialog

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.model.mine.UserModel
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.mine.ChangeUserInfoPresenter
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Profile screen. Fields are read from the "user_info" entry in SP and then from the server; the
 * name and company rows are edited through ChangeProfileActivity, sex and head image here, and
 * every change is saved through ChangeUserInfoPresenter and announced with ChangeUserInfoEvent.
 */
class UserInfo1Activity : ActionBarBaseActivity<ChangeUserInfoPresenter.ChangeUserView, ChangeUserInfoPresenter>(),
    ChangeUserInfoPresenter.ChangeUserView {
    /**
     * The request codes tell onActivityResult which launch is answering. Name and company open the
     * same ChangeProfileActivity and differ only by code.
     */
    private val REQUEST_NAME = 0x00000101
    private val REQUEST_CORP = 0x00000102
    private val REQUEST_HEAD = 0x00000103

    /**
     * Null when SP holds no "user_info" entry. In that case saveUserInfo and changeHead return at
     * once, and the server fetch at the end of initView is skipped.
     */
    private var user: UserInfo? = null
    /**
     * 0 picks the first gender label and any other value the second. saveUserInfo sends this
     * value, not the text shown, so every place that changes the label also sets it.
     */
    private var sex = 0
    /**
     * Base64 text of the last picked image. It is held here until changeUserHead reports success,
     * then copied into user and SP.
     */
    private var headImg: String? = null

    override fun initPresenter(): ChangeUserInfoPresenter? {
        return ChangeUserInfoPresenter(this)
    }

    override fun initActionBar() {
        (findViewById<View>(R.id.iv_title_left) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findViewById<View>(R.id.tv_title) as TextView).setText(R.string.personal_profile)
    }

    override fun initView() {
        setContentView(R.layout.activity_user_info)
        user = SP.getBean<UserInfo>("user_info", UserInfo::class.java)
        // A read-only local copy, so the reads below all see one value even though the property is
        // a var.
        val user = user
        (findViewById<View>(R.id.tv_user_username) as TextView).text = user?.loginId
        (findViewById<View>(R.id.tv_user_name) as TextView).text = user?.userName
        (findViewById<View>(R.id.tv_user_gender) as TextView).text = user?.let {
            // 0 shows the first label and any other value shows the second, matching the dialog's
            // item order.
            if (it.sex.equals(0)) "男" else "女"
        }
        (findViewById<View>(R.id.tv_user_phone) as TextView).text = user?.phone
        (findViewById<View>(R.id.tv_user_email) as TextView).text = user?.email
        (findViewById<View>(R.id.tv_user_corp) as TextView).text = user?.unit
        sex = user?.sex ?: 0
        // orEmpty turns a null headImg into an empty string, so decoding runs only for non-empty
        // text. decodeByteArray gives null for bytes it cannot read, and setImageBitmap(null)
        // leaves the view without a bitmap.
        if (user?.headImg.orEmpty().isNotEmpty()) {
            val bytes = Base64.decode(user?.headImg, Base64.DEFAULT)
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            (findViewById<View>(R.id.iv_user_avatar) as ImageView).setImageBitmap(bitmap)
        }
        (findViewById<View>(R.id.layout_user_name) as LinearLayout).setOnClickListener {
            val intent = Intent(this, ChangeProfileActivity::class.java)
            // The current text goes out as "data", and the edited value comes back under the same
            // key in onActivityResult.
            intent.putExtra("data", (findViewById<View>(R.id.tv_user_name) as TextView).text.toString())
            startActivityForResult(intent, REQUEST_NAME)
        }


        (findViewById<View>(R.id.layout_user_corp) as LinearLayout).setOnClickListener {
            val intent = Intent(this, ChangeProfileActivity::class.java)
            intent.putExtra("data", (findViewById<View>(R.id.tv_user_corp) as TextView).text.toString())
            startActivityForResult(intent, REQUEST_CORP)
        }

        findViewById<LinearLayout>(R.id.layout_user_gender).setOnClickListener {
            // which is the item index, 0 or 1, so it maps straight onto sex. The change is saved
            // at once, with no confirm step.
            AlertDialog.Builder(this).setItems(arrayOf("男", "女")) { _, which ->
                sex = which
                (findViewById<View>(R.id.tv_user_gender) as TextView).text = if (sex == 0) "男" else "女"
                saveUserInfo()
            }.show()
        }
        findViewById<LinearLayout>(R.id.layout_user_avatar).setOnClickListener {
            // The picked image's Uri comes back as data.data under REQUEST_HEAD.
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_HEAD)
        }
        // The server copy arrives later through showUserInfo or showUserInfoFaied and overwrites
        // what SP gave.
        user?.let { presenter?.getUserInfo(it.userId) }
    }

    /**
     * Sends name, sex and company as shown on screen.
     */
    private fun saveUserInfo() {
        // Name and company are read from the text views, so callers set those views before calling
        // this.
        val user = user ?: return
        presenter?.setUserInfo(user.userId,
            (findViewById<View>(R.id.tv_user_name) as TextView).text.toString(), sex,
            (findViewById<View>(R.id.tv_user_corp) as TextView).text.toString())
    }

    private fun changeHead(data: Intent?) {
        val user = user ?: return
        // The whole picked file is read into memory. There is no upload when there is no Uri or
        // the resolver gives no stream.
        val bytes = data?.data?.let { contentResolver.openInputStream(it)?.use { s -> s.readBytes() } } ?: return
        // Stored as one unwrapped line. changeUserHead decodes it with DEFAULT, which reads such
        // input.
        headImg = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // The same body is passed both on its own and inside the multipart part "file" with the
        // file name "head.jpg".
        val requestFile = RequestBody.create(MediaType.parse("image/*"), bytes)
        presenter?.ChangeUserHead(user.userId, requestFile,
            MultipartBody.Part.createFormData("file", "head.jpg", requestFile))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave the text as it was. An accepted value is shown and sent to the
        // server; SP is updated once the server accepts it.
        when (resultCode) {
            // Any result other than RESULT_OK falls through, so nothing changes on cancel.
            RESULT_OK -> {
                when (requestCode) {
                    REQUEST_NAME -> {
                        (findViewById<View>(R.id.tv_user_name) as TextView).text = data?.getStringExtra("data")
                        saveUserInfo()
                    }
                    REQUEST_CORP -> {
                        (findViewById<View>(R.id.tv_user_corp) as TextView).text = data?.getStringExtra("data")
                        saveUserInfo()
                    }
                    REQUEST_HEAD -> changeHead(data)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun showUserInfo(userModel: UserModel?) {
        // A null model is ignored. The login id and avatar are not touched here, and SP is not
        // updated.
        userModel ?: return
        (findViewById<View>(R.id.tv_user_name) as TextView).text = userModel.userName
        (findViewById<View>(R.id.tv_user_gender) as TextView).text = if (userModel.sex == 0) "男" else "女"
        (findViewById<View>(R.id.tv_user_phone) as TextView).text = userModel.phone
        (findViewById<View>(R.id.tv_user_email) as TextView).text = userModel.email
        (findViewById<View>(R.id.tv_user_corp) as TextView).text = userModel.unit
        // Keeps sex in step with the server, so the next save sends the server's value.
        sex = userModel.sex
    }

    override fun showUserInfoFaied(code: Int, msg: String?) {
        ToastInstance.INSTANCE.show(this, msg)
    }

    override fun setUserInfoSuccess(code: Int, msg: String?) {
        // Code 0 means accepted. The SP copy is rebuilt from what the screen shows, which is what
        // saveUserInfo sent.
        if (code == 0) {
            user?.userName = (findViewById<View>(R.id.tv_user_name) as TextView).text.toString()
            user?.unit = (findViewById<View>(R.id.tv_user_corp) as TextView).text.toString()
            user?.sex = sex
            SP.putBean("user_info", user)
            ToastInstance.INSTANCE.show(this, "修改成功")
            // Announces the change on the default EventBus.
            EventBus.getDefault().post(ChangeUserInfoEvent())
        } else {
            ToastInstance.INSTANCE.show(this, msg)
        }
    }

    override fun changeUserHead(code: Int, msg: String?) {
        if (code == 0) {
            // headImg is the value changeHead encoded before the upload.
            user?.headImg = headImg
            SP.putBean("user_info", user)
            val bytes = Base64.decode(headImg, Base64.DEFAULT)
            (findViewById<View>(R.id.iv_user_avatar) as ImageView)
                .setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            EventBus.getDefault().post(ChangeUserInfoEvent())
        } else {
            ToastInstance.INSTANCE.show(this, msg)
        }
    }

    /**
     * No loading indicator; the presenter's view hooks below are left empty.
     */
    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun detach() {
    }

    /**
     * Posted after the server accepted a change of the profile.
     */
    class ChangeUserInfoEvent

}
