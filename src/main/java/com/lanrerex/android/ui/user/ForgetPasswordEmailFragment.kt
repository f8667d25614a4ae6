/*
 * Checks a user name and an e-mail, then sends them to UserApi.resetPasswordByEmail through
 * ApiUtil. Each request is added to a CompositeDisposable that onDestroy clears. The result is
 * read in onLogicFailed: code 0 shows a toast and finishes the host activity, and any other code
 * shows the server's message. When attached to ForgetPasswordActivity, the fragment retitles that
 * activity's bar. It has no presenter.
 */
package com.lanrerex.android.ui.user

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.user.UserApi
import com.lanrerex.android.util.RegUtil
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.EditErrorText
import com.google.gson.JsonElement

import io.reactivex.disposables.CompositeDisposable

/**
 * Forgot password by e-mail: the server mails a reset link for the user name and its e-mail.
 */
class ForgetPasswordEmailFragment : BaseFragment<BaseView, BasePresenter<BaseView>>() {
    /**
     * Each submit click adds one request. Clearing it in onDestroy disposes any request still
     * pending, so its callback does not run on a destroyed fragment.
     */
    val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_password_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_forget_password_email_submit).setOnClickListener {
            // The text is trimmed, so a name of only spaces fails the empty check.
            val loginId = view.findViewById<EditErrorText>(R.id.et_forget_password_username).text.toString().trim()
            // Errors are shown on the field itself. Only the first failing field gets one, because
            // each check returns.
            if (TextUtils.isEmpty(loginId)) {
                view.findViewById<EditErrorText>(R.id.et_forget_password_username).error = "请填写用户名"
                return@setOnClickListener
            }
            val email = view.findViewById<EditErrorText>(R.id.et_forget_password_email).text.toString().trim()
            // RegUtil decides what counts as an e-mail, and it is given the trimmed text.
            if (!RegUtil.isEmail(email)) {
                view.findViewById<EditErrorText>(R.id.et_forget_password_email).error = "请填写正确的邮箱"
                return@setOnClickListener
            }
            // type 2: forgot password, as for the SMS code of ForgetPasswordPhoneFragment
            disposable.add(
                ApiUtil.INSTANCE.request(
                    ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).resetPasswordByEmail(loginId, email, 2),
                    object : NormalHandle() {
                        // Left empty; both outcomes are handled in onLogicFailed.
                        override fun onSuccess(data: JsonElement?) {
                        }

                        // Completion arrives as code 0 with no data.
                        override fun onLogicFailed(code: Int, message: String?) {
                            super.onLogicFailed(code, message)
                            if (code == 0) {
                                // Finishing the activity closes the whole forgot-password screen,
                                // not just this fragment.
                                ToastInstance.INSTANCE.show(activity!!, "重置密码邮件已发送，请查收")
                                activity!!.finish()
                            } else {
                                ToastInstance.INSTANCE.show(activity!!, message)
                            }
                        }
                    })
            )
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Only this host gets the e-mail title; other hosts keep their own title.
        if (context is ForgetPasswordActivity) {
            context.findViewById<TextView>(R.id.tv_title).text = getString(R.string.find_by_email)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The disposable is cleared after the base class's own teardown.
        disposable.clear()
    }

    /**
     * No presenter is used; the request goes straight through ApiUtil.
     */
    override fun initPresenter(): BasePresenter<BaseView>? = null

    companion object {
        fun newInstance(): ForgetPasswordEmailFragment {
            return ForgetPasswordEmailFragment()
        }
    }
}
