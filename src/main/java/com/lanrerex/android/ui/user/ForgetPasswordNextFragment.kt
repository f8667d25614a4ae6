/*
 * Final step of password recovery or change: it takes the type, phone and pin from its arguments,
 * checks the new password and its confirmation, then calls the user API. Type 0 resets by phone
 * with the pin and a Base64-encoded new password. Type 1 modifies it with the stored userId and
 * the old and new passwords. A reply code of 0 shows a toast and finishes the host activity.
 */
package com.lanrerex.android.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.user.UserApi
import com.lanrerex.android.util.RegUtil
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.EditErrorText
import com.google.gson.JsonElement

class ForgetPasswordNextFragment : BaseFragment<BaseView, BasePresenter<BaseView>>() {
    private var type=0  // 0:忘记密码，重新设置密码；1：更改密码，输入原密码
    private lateinit var phone:String
    private lateinit var pin:String

    companion object {
        /**
         * Overwritten on every newInstance call, so it always holds the most recent fragment.
         */
        private var instance : ForgetPasswordNextFragment? = null

        /**
         * The phone goes under "data" and the pin under "data1"; the parameter order (pin, phone)
         * differs from the key order.
         */
        fun newInstance(type:Int = 0,pin:String,phone: String): ForgetPasswordNextFragment {
            synchronized(ForgetPasswordNextFragment::class.java) {
                run { // a new fragment each time, so its arguments are this reset's phone and pin
                    instance = ForgetPasswordNextFragment()
                    val bundle = Bundle()
                    bundle.putInt("type",type)
                    bundle.putString("data",phone)
                    bundle.putString("data1",pin)
                    instance!!.arguments = bundle
                }

                return instance!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forget_password_next,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must have been set through newInstance, or the `!!` throws when the view is
        // created.
        type = arguments!!.getInt("type",0)
        phone = arguments!!.getString("data","")
        pin = arguments!!.getString("data1","")
        // Only type 1 asks for the old password.
        if (type==0){
            requireView().findViewById<EditErrorText>(R.id.et_forget_password_old_password).visibility = View.GONE
        }else{
            requireView().findViewById<EditErrorText>(R.id.et_forget_password_old_password).visibility = View.VISIBLE
        }
        // Captured by the click listener; for type 0 it stays empty.
        var oldPassword=""
        requireView().findViewById<Button>(R.id.btn_forget_password_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (type==1) {
                    oldPassword = requireView().findViewById<EditErrorText>(R.id.et_forget_password_old_password).text.toString()
                    if (TextUtils.isEmpty(oldPassword)) {
                        if (type == 0) {
                            requireView().findViewById<EditErrorText>(R.id.et_forget_password_old_password).error = "请填写正确的密码"
                            return
                        }
                        oldPassword = ""
                    }
                }
                val password = requireView().findViewById<EditErrorText>(R.id.et_forget_password_new_password).text.toString()
                // The checks run in order: new password format, then confirm format, then
                // equality. Each failure marks the field and returns before any request.
                if (RegUtil.properPassword(password)){
                    val confirm = requireView().findViewById<EditErrorText>(R.id.et_forget_password_confirm).text.toString()
                    if (RegUtil.properPassword(confirm)){
                        // A mismatch marks both fields, since it cannot tell which one is wrong.
                        if (password!=confirm){
                            requireView().findViewById<EditErrorText>(R.id.et_forget_password_new_password).error = "两次输入的密码不一致"
                            requireView().findViewById<EditErrorText>(R.id.et_forget_password_confirm).error = "两次输入的密码不一致"
                            return
                        }
                        // With NO_WRAP the Base64 text has no line breaks; for example "abc" is
                        // sent as "YWJj". Type 1 passes both passwords as typed, and a missing
                        // stored userId throws at the `!!`.
                        val observable = if (type==0){
                            ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).resetPasswordByPhone(phone,pin,Base64.encodeToString(password.toByteArray(),Base64.NO_WRAP))
                        }else{
                            ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).modifyPassword(SP.getString("userId")!!, oldPassword,password)
                        }
                        ApiUtil.INSTANCE.request(observable,object : NormalHandle() {
                            override fun onLogicFailed(code: Int, message: String?) {
                                // Success is acted on here when code is 0; this override does
                                // nothing for other codes.
                                if (code==0) {
                                    ToastInstance.INSTANCE.show(activity!!, if (type == 0) "重置成功" else "修改成功")
                                    activity!!.finish()
                                }
                            }

                            // Left empty, so this screen does nothing with data passed to
                            // onSuccess.
                            override fun onSuccess(data: JsonElement?) {
                            }
                        })
                    }else{
                        requireView().findViewById<EditErrorText>(R.id.et_forget_password_confirm).error = "请按照正确的密码格式填写"
                    }
                }else{
                    requireView().findViewById<EditErrorText>(R.id.et_forget_password_new_password).error = "请按照正确的密码格式填写"
                }
            }
        })
    }

    /**
     * No presenter; this fragment calls ApiUtil directly.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

}

/** Support-fragment 28 has no requireView(); this is the same call on the fragment's view. */
private fun android.support.v4.app.Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this has no view")
