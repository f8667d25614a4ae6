/*
 * The login screen offers two modes, password login and SMS pin login, and hands all network work
 * to LoginPresenter, which reports back through the LoginView callbacks. Two tabs switch the mode
 * by clearing the fields, changing their hints and showing or hiding the pin button. That button's
 * visibility is the only mode state, and login() reads it to choose between presenter.login and
 * presenter.fastLogin. WeChat login sends a SendAuth request, and a SendAuth.Resp posted on
 * EventBus reaches onEvent, so registration in preInit and unregistration in onDestroy bracket the
 * screen's life. On success it posts LoginSuccessEvent, opens MainActivity and finishes.
 */
package com.lanrerex.android.ui.user

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseActivity
import com.lanrerex.android.base.CommonAction
import com.lanrerex.android.mvp.presenter.user.LoginPresenter
import com.lanrerex.android.mvp.view.user.LoginView
import com.lanrerex.android.ui.MainActivity
import com.lanrerex.android.util.Configs
import com.lanrerex.android.util.Constant
import com.lanrerex.android.util.RegUtil
import com.lanrerex.android.util.TimeCountUtil
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.EditErrorText
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the view for the presenter it creates in initPresenter, and the presenter drives the UI
 * through loginSuccess, loginFailed, getPinSuccess and showIpLogin.
 */
class LoginActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView
{
    /**
     * 倒计时器
     */
    private var timeCount: CountDownTimer? = null

    /**
     * 登录出错
     */
    override fun loginFailed(code: Int, message: String)
    {
        // The message from the presenter is shown as it is, and code is ignored.
        ToastInstance.INSTANCE.show(this, message)
    }

    /**
     * 请求验证码成功
     */
    override fun getPinSuccess(code: Int, message: String)
    {
        // Only code 0 with the message exactly "success" shows the toast and starts the countdown,
        // and code 0 with any other message shows nothing. Any nonzero code shows the server
        // message instead.
        if (code == 0)
        {
            if (message.equals("success"))
            {
                ToastInstance.INSTANCE.show(this, "发送验证码成功")
                // Relies on the pin button's click handler having assigned timeCount before it
                // called presenter.loginPin, because the timer is only created there.
                timeCount!!.start()
            }
        }
        else
        {
                ToastInstance.INSTANCE.show(this, message)
        }
    }

    override fun detach()
    {
        // Detaching only hides the loading indicator and does not cancel requests.
        dismissLoading()
    }

    override fun initPresenter(): LoginPresenter
    {
        // The presenter receives this activity as its LoginView.
        return LoginPresenter(this)
    }

    override fun preInit()
    {
        super.preInit()
        // Without this registration onEvent would never receive the SendAuth.Resp from WeChat
        // authorization.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy()
    {
        super.onDestroy()
        // timeCount stays null if the pin button was never tapped with a valid phone number, so
        // the check skips the timer then.
        if (timeCount != null)
        {
            timeCount!!.cancel()
            // CountDownTimer.cancel does not call onFinish, so it is called directly to run the
            // timer's end-of-count handling.
            timeCount!!.onFinish()
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(resp: SendAuth.Resp)
    {
        Log.e("code-->", "weixin auth code received")
        // The authorization code from WeChat is forwarded, and nothing happens when presenter is
        // null.
        presenter?.weixinLogin(resp.code)
    }

    override fun loginSuccess()
    {
        ToastInstance.INSTANCE.show(this, "登录成功")
        // Posted before finishing so any subscriber learns of the login while this screen still
        // exists.
        EventBus.getDefault().post(LoginSuccessEvent())
        CommonAction.getInstance().OutSign()
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen from the back stack after MainActivity is started.
        finish()
    }

    override fun showLoading()
    {
        // Loading display is delegated to the base activity's request tracking.
        requestStarted()
    }

    override fun dismissLoading()
    {
        requestEnded()
    }

    fun login()
    {
        // Read at each click, so it reflects whatever mode the tabs last set.
        val userName = findViewById<EditErrorText>(R.id.et_login_username).text.toString()//获得用户名
        if (!TextUtils.isEmpty(userName))
        {
            // A GONE pin button means password mode. In both modes et_login_password holds the
            // secret, either the password or the SMS pin.
            if (findViewById<TextView>(R.id.tv_login_pin).visibility == View.GONE)
            {
                val passWord = findViewById<EditErrorText>(R.id.et_login_password).text.toString()//获得密码
                if (TextUtils.isEmpty(passWord))
                {
                    // Shows the error on the field and returns without calling the presenter.
                    findViewById<EditErrorText>(R.id.et_login_password).error = "请填写密码"
                    return
                }
                presenter?.login(userName, passWord)
            }
            else
            {
                val pin = findViewById<EditErrorText>(R.id.et_login_password).text.toString()//获得验证码
                if (TextUtils.isEmpty(pin))
                {
                    findViewById<EditErrorText>(R.id.et_login_password).error = "请填写短信验证码"
                    return
                }
                presenter?.fastLogin(userName, pin)
            }
        }
        else
        {
            // An empty username flags only that field, and the second field is not checked.
            findViewById<EditErrorText>(R.id.et_login_username).error = "请输入手机号"
        }
    }


    /**
     * 忘记密码
     */
    private fun forgetPassword()
    {
        startActivity(Intent(this, ForgetPasswordActivity::class.java))
    }

    /**
     * 注册
     */
    private fun register()
    {
            startActivity(Intent(this, RegisterActivity::class.java))
    }

    /**
     * 微信登录
     */
    private fun weixinLogin()
    {
        //微信登录
        val api = WXAPIFactory.createWXAPI(this, Constant.appId, true)
        // The app is registered with the same appId used to create the API before the request is
        // sent.
        api.registerApp(Constant.appId)
        val req = SendAuth.Req()
        // The scope asks WeChat for user-info authorization.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // The result does not come back here but as a SendAuth.Resp handled by onEvent.
        api.sendReq(req)
    }

    override fun initView()
    {
        setContentView(R.layout.activity_login)
        // The login button runs login(), which validates input and picks the presenter call by
        // mode.
        findViewById<Button>(R.id.btn_login).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                login()
            }
        })

        findViewById<TextView>(R.id.tv_login_forget).setOnClickListener{
            forgetPassword()
        }
        findViewById<TextView>(R.id.tv_login_reg).setOnClickListener{
            register()
        }

        findViewById<TextView>(R.id.tv_login_weixin).setOnClickListener{
            weixinLogin()
        }

        findViewById<TextView>(R.id.tv_login_ip).setOnClickListener{
            ipLogin()
        }

        // The close image ends the screen without logging in.
        findViewById<ImageView>(R.id.imagv_gb).setOnClickListener {
            finish()
        }

        //统一验证 TV
        findViewById<TextView>(R.id.rb_login_unified).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Making the selected tab unclickable and the other clickable means repeated taps
                // on the active tab do nothing.
                findViewById<TextView>(R.id.rb_login_unified).isClickable = false
                findViewById<TextView>(R.id.rb_login_dynamic).isClickable = true
                if (findViewById<TextView>(R.id.rb_login_unified).textSize != 20f)
                {
                    findViewById<TextView>(R.id.rb_login_unified).setTextColor(ResourcesCompat.getColor(resources, R.color.primaryColor, null))
                    findViewById<TextView>(R.id.rb_login_unified).textSize = 20f
                    findViewById<TextView>(R.id.rb_login_dynamic)
                        .setTextColor(ResourcesCompat.getColor(resources, R.color.text_color_register_unchecked, null))
                    findViewById<TextView>(R.id.rb_login_dynamic).textSize = 16f

                    // Hiding the pin button switches login() to password mode.
                    findViewById<TextView>(R.id.tv_login_pin).visibility = View.GONE

                    val userName = findViewById<EditErrorText>(R.id.et_login_username).text.toString()

                    // The fields are cleared only when the username has non-blank text. For
                    // example, "   " trims to length 0, so both fields keep their content.
                    if (userName.trim().length > 0)
                    {
                        findViewById<EditErrorText>(R.id.et_login_username).setText("")
                        findViewById<EditErrorText>(R.id.et_login_password).setText("")
                    }

                    findViewById<EditErrorText>(R.id.et_login_username).hint = getString(R.string.hint_input_phone_or_email)
                    findViewById<EditErrorText>(R.id.et_login_password).hint = getString(R.string.hint_input_password)

                    /**
                     * 选中现象
                     */
                    findViewById<TextView>(R.id.rb_login_unified).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // The active underline takes the primary color and the label's natural width,
                    // measured just above with UNSPECIFIED specs.
                    findViewById<View>(R.id.line_login_unified).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.primaryColor, null))
                    findViewById<View>(R.id.line_login_unified).layoutParams =
                        LinearLayout.LayoutParams(findViewById<TextView>(R.id.rb_login_unified).getMeasuredWidth(),
                            findViewById<View>(R.id.line_login_unified).layoutParams.height)

                    // The inactive tab's underline is painted white and sized to that tab label's
                    // current measured width.
                    findViewById<View>(R.id.line_login_dynamic).setBackgroundColor(Color.WHITE)
                    findViewById<View>(R.id.line_login_dynamic).layoutParams =
                        LinearLayout.LayoutParams(findViewById<TextView>(R.id.rb_login_dynamic).getMeasuredWidth(),
                            findViewById<View>(R.id.line_login_dynamic).layoutParams.height)
                }
            }

        })

        // Sizes the password tab's underline to its label at startup, before any tab is tapped.
        findViewById<TextView>(R.id.rb_login_unified).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        findViewById<View>(R.id.line_login_unified).layoutParams =
            LinearLayout.LayoutParams(findViewById<TextView>(R.id.rb_login_unified).getMeasuredWidth(),
                findViewById<View>(R.id.line_login_unified).layoutParams.height)

        //动态密码登录 TV
        findViewById<TextView>(R.id.rb_login_dynamic).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                findViewById<TextView>(R.id.rb_login_unified).isClickable = true
                findViewById<TextView>(R.id.rb_login_dynamic).isClickable = false
                if (findViewById<TextView>(R.id.rb_login_dynamic).textSize != 20f)
                {
                    findViewById<TextView>(R.id.rb_login_dynamic).setTextColor(ResourcesCompat.getColor(resources, R.color.primaryColor, null))
                    findViewById<TextView>(R.id.rb_login_dynamic).textSize = 20f
                    findViewById<TextView>(R.id.rb_login_unified)
                        .setTextColor(ResourcesCompat.getColor(resources, R.color.text_color_register_unchecked, null))
                    findViewById<TextView>(R.id.rb_login_unified).textSize = 16f

                    // Showing the pin button switches login() to the SMS pin path through
                    // fastLogin.
                    findViewById<TextView>(R.id.tv_login_pin).visibility = View.VISIBLE

                    val userName = findViewById<EditErrorText>(R.id.et_login_username).text.toString()

                    if (userName.trim().length > 0)
                    {
                        findViewById<EditErrorText>(R.id.et_login_username).setText("")
                        findViewById<EditErrorText>(R.id.et_login_password).setText("")
                    }

                    // SMS mode asks for a phone number and a pin instead of account and password.
                    findViewById<EditErrorText>(R.id.et_login_username).hint = getString(R.string.input_phone)
                    findViewById<EditErrorText>(R.id.et_login_password).hint = getString(R.string.input_pin)

                    /**
                     * 选中现象
                     */
                    findViewById<TextView>(R.id.rb_login_dynamic).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    findViewById<View>(R.id.line_login_dynamic).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.primaryColor, null))
                    findViewById<View>(R.id.line_login_dynamic).layoutParams =
                        LinearLayout.LayoutParams(findViewById<TextView>(R.id.rb_login_dynamic).getMeasuredWidth(),
                            findViewById<View>(R.id.line_login_dynamic).layoutParams.height)

                    findViewById<View>(R.id.line_login_unified).setBackgroundColor(Color.WHITE)
                    findViewById<View>(R.id.line_login_unified).layoutParams =
                        LinearLayout.LayoutParams(findViewById<TextView>(R.id.rb_login_unified).getMeasuredWidth(),
                            findViewById<View>(R.id.line_login_unified).layoutParams.height)
                }
            }
        })

        findViewById<TextView>(R.id.tv_login_pin).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val phone = findViewById<EditErrorText>(R.id.et_login_username).text.toString()//获得手机号

                // Invalid numbers stop here with a toast, so no timer is created and no request is
                // made.
                if (!RegUtil.isPhone(phone))
                {
                    ToastInstance.INSTANCE.show(this@LoginActivity, "请输入正确的手机号")
                    return
                }

                // A timer of 60000 ms ticking every 1000 ms gives 60 ticks and is bound to the pin
                // button. It is only created here, and getPinSuccess starts it.
                timeCount = TimeCountUtil(60000L, 1000L, findViewById<TextView>(R.id.tv_login_pin),
                    Configs.VERIFY_SMS, true)
                // The presenter's answer comes back through getPinSuccess.
                presenter?.loginPin(phone)
            }

        })
        // Asks the presenter whether IP login is offered, and the answer arrives in showIpLogin
        // after the layout is set.
        presenter?.checkIpLogin()
    }

    /**
     * @param isShowIp 是否显示IP登录
     */
    override fun showIpLogin(isShowIp: Boolean)
    {
        // The IP login entry is shown or removed from the layout according to the presenter's
        // answer.
        if (isShowIp)
        {
            findViewById<TextView>(R.id.tv_login_ip).visibility = View.VISIBLE
        }
        else
        {
            findViewById<TextView>(R.id.tv_login_ip).visibility = View.GONE
        }
    }

    private fun ipLogin()
    {
        // IP login is fully delegated to the presenter, and success or failure returns through the
        // same callbacks.
        presenter?.ipLogin()
    }

    /**
     * 登录成功后通过EventBus发送的事件
     */
    class LoginSuccessEvent

}
