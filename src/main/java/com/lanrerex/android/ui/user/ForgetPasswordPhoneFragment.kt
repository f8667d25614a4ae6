/*
 * Lets a user request an SMS verification code for a phone number, then moves on to the next
 * password-reset screen with that code and number. Tapping the code button checks the phone and
 * builds a countdown. It then sends the request and disables the button until a reply comes back.
 * A reply code of 0 starts the countdown; any other code resets the button. Both next-step and
 * email links swap fragments inside layout_replace. Pending requests and timers are cleared when
 * the view or fragment is torn down.
 */
package com.lanrerex.android.ui.user

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.user.UserApi
import com.lanrerex.android.util.Configs
import com.lanrerex.android.util.RegUtil
import com.lanrerex.android.util.TimeCountUtil
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.EditErrorText
import com.google.gson.JsonElement

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ForgetPasswordPhoneFragment : BaseFragment<BaseView, BasePresenter<BaseView>>() {
    /**
     * 验证码
     */
    private var pin: String? = null
    /**
     * Rebuilt on every valid code-button tap before the request is sent, so the reply callbacks
     * always see the timer for the latest tap.
     */
    var timeCount: CountDownTimer? = null
    /**
     * Holds every code request so onDestroy can dispose them before their callbacks reach a
     * missing view.
     */
    val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_password_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<Button>(R.id.btn_forget_password_pin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val phone = getView()!!.findViewById<EditErrorText>(R.id.et_forget_password_phone).text.toString()
                if (RegUtil.isPhone(phone)) {
                    // 60000 ms total with 1000 ms steps gives 60 ticks; the timer is only started
                    // once the reply confirms the send.
                    timeCount = TimeCountUtil(
                        60000, 1000, getView()!!.findViewById(R.id.btn_forget_password_pin),
                        Configs.VERIFY_SMS, true
                    )

                    //2 找回密码验证码
                    disposable.add(
                        ApiUtil.INSTANCE.request(
                            ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).phoneCode(phone, 2),
                            object : NormalHandle() {
                                // Disabling on subscribe blocks repeat taps while the request is
                                // in flight; every reply path below re-enables it.
                                override fun onSubscribe(d: Disposable) {
                                    super.onSubscribe(d)
                                    getView()!!.findViewById<Button>(R.id.btn_forget_password_pin).isEnabled = false
                                }

                                override fun onSuccess(data: JsonElement?) {
                                    Log.e("datapin-->", data.toString())
                                }

                                override fun onLogicFailed(code: Int, message: String?) {
                                    super.onLogicFailed(code, message)
                                    getView()!!.findViewById<Button>(R.id.btn_forget_password_pin).isEnabled = true

                                    // A logic result with code 0 counts as a successful send:
                                    // toast, swap the background and start the countdown. Any
                                    // other code shows the server message, then cancels the timer
                                    // and calls onFinish directly to reset the button.
                                    if (code == 0) {
                                        ToastInstance.INSTANCE.show(getActivity()!!, "验证码已发送")
                                        getView()!!.findViewById<Button>(R.id.btn_forget_password_pin).setBackgroundResource(R.drawable.shape_pin)
                                        timeCount!!.start()
                                    } else {
                                        ToastInstance.INSTANCE.show(getActivity()!!, message)
                                        timeCount!!.cancel()
                                        timeCount!!.onFinish()
                                    }
                                }

                                // Network or parsing errors only re-enable the button, so the user
                                // can retry without a countdown.
                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    getView()!!.findViewById<Button>(R.id.btn_forget_password_pin).isEnabled = true
                                }
                            })
                    )
                } else {
                    ToastInstance.INSTANCE.show(getActivity()!!, "请输入正确的手机号")
                }
            }
        })

        getView()!!.findViewById<LinearLayout>(R.id.linearlayout_forget_password_by_email).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Replaces without adding to the back stack, so Back does not return to this
                // screen.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.layout_replace, ForgetPasswordEmailFragment.newInstance())
                    ?.commit()
            }
        })

        getView()!!.findViewById<Button>(R.id.btn_forget_password_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pin = getView()!!.findViewById<EditErrorText>(R.id.et_forget_password_pin_phone).text.toString().trim()
                // The empty check runs first, so with both fields blank the user is told to get a
                // code, not to fix the phone.
                if (TextUtils.isEmpty(pin)) {
                    ToastInstance.INSTANCE.show(getActivity()!!, "请先获取验证码")
                    return
                }

                val phone = getView()!!.findViewById<EditErrorText>(R.id.et_forget_password_phone).text.toString()
                if (RegUtil.isPhone(phone)) {
                    // pin is the trimmed text of this same field, so this only passes when the
                    // entry has no leading or trailing spaces.
                    if (getView()!!.findViewById<EditErrorText>(R.id.et_forget_password_pin_phone).text.toString().equals(pin)) {

                        // Passes 0, the code and the phone as arguments to the next step.
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.replace(
                                R.id.layout_replace,
                                ForgetPasswordNextFragment.newInstance(0, pin!!, phone)
                            )
                            ?.commit()
                    } else {
                        ToastInstance.INSTANCE.show(getActivity()!!, "请输入正确的验证码")
                    }
                } else {
                    ToastInstance.INSTANCE.show(getActivity()!!, "请输入正确的手机号")
                }
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the per-tap timer here because its button belongs to the view being destroyed.
        timeCount?.cancel()
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads everything from its own fields.
         */
        fun newInstance(): ForgetPasswordPhoneFragment {
            return ForgetPasswordPhoneFragment()
        }
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The title is only set when the host is ForgetPasswordActivity; other hosts keep their
        // own.
        if (context is ForgetPasswordActivity) {
            context.findViewById<TextView>(R.id.tv_title).text = getString(R.string.find_by_phone)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
        btnCountDown.cancel()
    }

    /**
     * No presenter is created; all work runs directly through ApiUtil.
     */
    override fun initPresenter(): BasePresenter<BaseView>? = null

    /**
     * A 60 s timer with 1 s ticks; for example, 59000 ms left shows "59s". Both callbacks use
     * view!!, so the timer must be cancelled before the view is gone.
     */
    private val btnCountDown = object : CountDownTimer(60 * 1000.toLong(), 1000) {
        override fun onFinish() {
            view!!.findViewById<Button>(R.id.btn_forget_password_pin).isEnabled = true
            view!!.findViewById<Button>(R.id.btn_forget_password_pin).text = getText(R.string.get_pin)
        }

        override fun onTick(millisUntilFinished: Long) {
            view!!.findViewById<Button>(R.id.btn_forget_password_pin).text = "${millisUntilFinished / 1000}s"
        }
    }
}
