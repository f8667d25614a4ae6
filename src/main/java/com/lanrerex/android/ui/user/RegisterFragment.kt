/*
 * Shows one of two registration forms inside the host activity and passes checked input to
 * RegisterPresenter. The form comes from the type argument set in newInstance and read in
 * onAttach; onViewCreated then hides the other form's fields and wires this form's buttons. The
 * presenter answers through the RegisterView callbacks, which show toasts, display the picture
 * captcha and store its ick, start the 60-second SMS countdown, or close the activity on success.
 * Field checks run top to bottom and stop at the first bad field, marking only that field with an
 * error.
 */
package com.lanrerex.android.ui.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.presenter.user.RegisterPresenter
import com.lanrerex.android.mvp.view.user.RegisterView
import com.lanrerex.android.util.L
import com.lanrerex.android.util.RegUtil
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.EditErrorText

class RegisterFragment: BaseFragment<RegisterView, RegisterPresenter>(), RegisterView {

    /**
     * Key that came with the last picture captcha; null until getPicPinSuccess runs, and replaced
     * with each new captcha so it matches the image on screen.
     */
    private var ick: String? = null

    /**
     * Locks the SMS code button for 60 s after a code is sent, ticking once per second.
     */
    private val btnCountDown = object : CountDownTimer(60 * 1000, 1000){

        override fun onFinish() {
            // Restores the button's clickable look so another code can be requested.
            view!!.findViewById<Button>(R.id.btn_register_pin_phone).isEnabled = true
            view!!.findViewById<Button>(R.id.btn_register_pin_phone).text = getText(R.string.get_pin)

            view!!.findViewById<Button>(R.id.btn_register_pin_phone).setBackgroundResource(R.drawable.shape_pin_wait)
            view!!.findViewById<Button>(R.id.btn_register_pin_phone).setTextColor(Color.parseColor("#0065CC"))
        }

        override fun onTick(millisUntilFinished: Long) {

            // Whole seconds left, truncated by integer division: 59999 ms shows "59s".
            view!!.findViewById<Button>(R.id.btn_register_pin_phone).text = "${millisUntilFinished/1000}s"

            // Kept disabled while counting so no second code request can start before onFinish
            // re-enables it.
            view!!.findViewById<Button>(R.id.btn_register_pin_phone).isEnabled = false

            view!!.findViewById<Button>(R.id.btn_register_pin_phone).setBackgroundResource(R.drawable.shape_pin)
            view!!.findViewById<Button>(R.id.btn_register_pin_phone).setTextColor(Color.parseColor("#999999"))
        }

    }

    /**
     * Stays 1 unless onAttach finds another value in the arguments.
     */
    var type: Int = 1

    companion object {

        /**
         * Stores type in the arguments Bundle, which onAttach reads back; the Bundle stays with
         * the fragment when the system recreates it.
         */
        fun newInstance(type: Int): RegisterFragment {

            val fragment = RegisterFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun registerFailed(code: Int, message: String) {

        // Shows the message passed in; nothing is cleared, so the filled form stays for
        // correction.
        ToastInstance.INSTANCE.show(activity!!, message)
    }

    override fun getPhonePinSuccess(code: Int, message: String) {

        // Only code 0 counts as sent and starts the countdown; any other code leaves the button
        // free for a retry.
        if(code==0){
            ToastInstance.INSTANCE.show(activity!!, "验证码已发送")
            btnCountDown.start()
        }else{
            ToastInstance.INSTANCE.show(activity!!, "验证码发送失败")

        }

    }

    override fun onDestroyView() {

        // Stops the countdown so its callbacks no longer run once the view is gone, where view!!
        // would throw.
        if(btnCountDown != null){
            btnCountDown.cancel()
        }
        super.onDestroyView()
    }

    override fun getPicPinSuccess(ick: String, pinBItmap: Bitmap) {

        // Kept for registerByUsername, which sends it together with the typed answer.
        this.ick = ick

        view!!.findViewById<ImageView>(R.id.iv_register_pin).setImageBitmap(pinBItmap)
    }

    override fun registerSuccess() {

        ToastInstance.INSTANCE.show(activity!!, "注册成功！")

        // Closes the whole registration activity, not just this fragment.
        activity?.finish()

    }

    override fun initPresenter(): RegisterPresenter? {

        // The presenter gets this fragment as its view, so the callbacks above receive its
        // results.
        return RegisterPresenter(this)
    }

    override fun onAttach(context: Context?) {

        super.onAttach(context)

        // Runs before onViewCreated, so type is set by the time the form is chosen; a missing key
        // falls back to 1.
        this.type = arguments?.getInt("type", 1)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        L.v("onViewCreated--->")

        // 0: username registration with picture captcha, 1: phone registration with SMS code
        when(type){
            0 -> {

                L.v("case 0")
                view.findViewById<EditErrorText>(R.id.et_register_phone).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_register_pin_phone).visibility = View.GONE

                // Requests a captcha as soon as the form appears; submission is refused until its
                // ick has arrived.
                presenter?.getPicPin()

                // Tapping the image fetches a new captcha, which replaces both the image and ick.
                view.findViewById<ImageView>(R.id.iv_register_pin).setOnClickListener(object : View.OnClickListener{


                    override fun onClick(v: View?) {

                        presenter?.getPicPin()

                    }
                })

                // Checks run in order: username, name, email format via RegUtil, password,
                // confirmation, equal passwords, then captcha answer and ick; the first failing
                // check sets an error on its field and nothing is sent.
                view.findViewById<Button>(R.id.btn_register).setOnClickListener(object : View.OnClickListener{

                    override fun onClick(v: View?) {

                        val username = view.findViewById<EditErrorText>(R.id.et_register_username).text.toString()

                        if(!TextUtils.isEmpty(username)){

                            val name = view.findViewById<EditErrorText>(R.id.et_register_name).text.toString()
                            if(!TextUtils.isEmpty(name)){

                                val email = view.findViewById<EditErrorText>(R.id.et_register_email).text.toString()

                                if(RegUtil.isEmail(email)){

                                    val pwd = view.findViewById<EditErrorText>(R.id.et_register_password).text.toString()
                                    if(!TextUtils.isEmpty(pwd)){

                                        val pwd_again = view.findViewById<EditErrorText>(R.id.et_register_password_confirm).text.toString()
                                        if(!TextUtils.isEmpty(pwd_again)){

                                            if(pwd == pwd_again){

                                                val pin = view.findViewById<EditErrorText>(R.id.et_register_pin_pic).text.toString()
                                                if(!TextUtils.isEmpty(pin) && ick != null){

                                                    // ick is the key from the last picture captcha
                                                    // received; without one there is no captcha to
                                                    // answer yet.
                                                    presenter?.registerByUsername(username, pwd, pwd_again, name, email, ick!!, pin)

                                                }else{
                                                    view.findViewById<EditErrorText>(R.id.et_register_pin_pic).setError("请填写验证码")
                                                }

                                            }else{

                                                // Both password fields get the error, since either
                                                // one may hold the typo.
                                                view.findViewById<EditErrorText>(R.id.et_register_password).setError("两次输入的密码不一致")
                                                view.findViewById<EditErrorText>(R.id.et_register_password_confirm).setError("两次输入的密码不一致")

                                            }

                                        }else{

                                            view.findViewById<EditErrorText>(R.id.et_register_password_confirm).setError("请再输入一次密码")
                                        }

                                    }else{

                                        view.findViewById<EditErrorText>(R.id.et_register_password).setError("请填写密码")
                                    }

                                }else{

                                    view.findViewById<EditErrorText>(R.id.et_register_email).setError("请填写正确的邮箱")

                                }
                            }else{

                                view.findViewById<EditErrorText>(R.id.et_register_name).setError("请填写姓名")

                            }
                        }else{

                            view.findViewById<EditErrorText>(R.id.et_register_username).setError("请填写用户名")

                        }
                    }

                })

            }
            1 -> {

                L.v("case 1")
                // The phone form hides the username, name and email fields and the picture captcha
                // row; the phone and SMS code fields stay visible.
                view.findViewById<EditErrorText>(R.id.et_register_username).visibility = View.GONE
                view.findViewById<EditErrorText>(R.id.et_register_name).visibility = View.GONE
                view.findViewById<EditErrorText>(R.id.et_register_email).visibility = View.GONE

                view.findViewById<LinearLayout>(R.id.layout_register_pin_pic).visibility = View.GONE

                // Sends a code request only for a number RegUtil.isPhone accepts; the countdown
                // starts later, in getPhonePinSuccess, once the presenter reports success.
                view.findViewById<Button>(R.id.btn_register_pin_phone).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {

                        val phone = view.findViewById<EditErrorText>(R.id.et_register_phone).text.toString()

                        if(RegUtil.isPhone(phone)){

                            presenter?.getPhonePin(phone)

                        }else{

                            view.findViewById<EditErrorText>(R.id.et_register_phone).setError("请填写正确的手机号")

                        }
                    }
                })

                // Same first-failure order as the username form: phone, SMS code, password,
                // confirmation, then equality; no captcha key is needed here.
                view.findViewById<Button>(R.id.btn_register).setOnClickListener(object : View.OnClickListener{

                    override fun onClick(v: View?) {

                        val phone = view.findViewById<EditErrorText>(R.id.et_register_phone).text.toString()
                        if(RegUtil.isPhone(phone)){

                            val pin = view.findViewById<EditErrorText>(R.id.et_register_pin_phone).text.toString()
                            if(!TextUtils.isEmpty(pin)){

                                val password = view.findViewById<EditErrorText>(R.id.et_register_password).text.toString()

                                if(!TextUtils.isEmpty(password)){

                                    val passwordAgain = view.findViewById<EditErrorText>(R.id.et_register_password_confirm).text.toString()
                                    if(!TextUtils.isEmpty(passwordAgain)){

                                        if(password == passwordAgain){

                                            // Only the first password goes to the presenter; the
                                            // confirmation served only for the equality check.
                                            presenter?.registerByPhone(phone, pin, password)
                                        }else{

                                            view.findViewById<EditErrorText>(R.id.et_register_password).setError("两次输入的密码不一致")
                                            view.findViewById<EditErrorText>(R.id.et_register_password_confirm).setError("两次输入的密码不一致")

                                        }

                                    }else{

                                        view.findViewById<EditErrorText>(R.id.et_register_password_confirm).setError("请再输入一次密码")

                                    }

                                }else{

                                    view.findViewById<EditErrorText>(R.id.et_register_password).setError("请填写密码")

                                }

                            }else{

                                view.findViewById<EditErrorText>(R.id.et_register_pin_phone).setError("请填写验证码")

                            }
                        }else{

                            view.findViewById<EditErrorText>(R.id.et_register_phone).setError("请填写正确的手机号")

                        }
                    }

                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without attaching (false); the fragment manager adds the view to its container.
        return inflater.inflate(R.layout.fragment_register, container, false)

    }

    override fun detach() {

    }
}
