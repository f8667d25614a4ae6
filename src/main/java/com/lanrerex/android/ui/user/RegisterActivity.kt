/*
 * Hosts the registration screen: a RadioGroup of two buttons picks the phone form (type 1) or the
 * username form (type 0), restyles the buttons to mark the choice, and swaps a matching
 * RegisterFragment into R.id.layout_replace. initView inflates the layout, wires the listeners and
 * loads the phone form first; each form's fragment creates its own presenter.
 */
package com.lanrerex.android.ui.user

import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView

class RegisterActivity: ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>(){


    /**
     * Sets the title and makes the left title icon behave like the back button.
     */
    override fun initActionBar() {

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.register)

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener{

            onBackPressed()
        }
    }

    /**
     * This activity makes no presenter calls itself, so it returns none.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initView() {

        // Must run before every findViewById below, or those lookups would return null.
        setContentView(R.layout.activity_register)


        // Fires only when the checked button changes, so the fragment is swapped once per switch
        // and not on repeated taps of the same button.
        findViewById<RadioGroup>(R.id.rg_register).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener{

            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {


                when(checkedId){

                    // Fast option: 20f primary-colored text here, 16f gray on the other button,
                    // underline moved here, then the phone form (type 1) is loaded.
                    R.id.rb_register_fast -> {

                        findViewById<RadioButton>(R.id.rb_register_fast).textSize = 20f
                        findViewById<RadioButton>(R.id.rb_register_normal).textSize = 16f

                        findViewById<RadioButton>(R.id.rb_register_fast).setTextColor(ResourcesCompat.getColor(this@RegisterActivity.getResources(),
                            R.color.primaryColor,
                            null))
                        findViewById<RadioButton>(R.id.rb_register_normal).setTextColor(ResourcesCompat.getColor(this@RegisterActivity.getResources(),
                            R.color.text_lgray,
                            null))


                        val drawable = getResources().getDrawable(R.drawable.shape_blue_line_register)

                        // WithIntrinsicBounds sizes the underline from the drawable itself; the
                        // other button only needs clearing, so the plain setter with nulls is
                        // enough.
                        findViewById<RadioButton>(R.id.rb_register_fast).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
                        findViewById<RadioButton>(R.id.rb_register_normal).setCompoundDrawables(null, null, null, null)



                        showRegister(1)
                    }
                    // Mirror of the branch above for the normal option, ending with the username
                    // form (type 0).
                    R.id.rb_register_normal -> {

                        findViewById<RadioButton>(R.id.rb_register_fast).textSize = 16f
                        findViewById<RadioButton>(R.id.rb_register_normal).textSize = 20f

                        findViewById<RadioButton>(R.id.rb_register_fast).setTextColor(ResourcesCompat.getColor(this@RegisterActivity.getResources(),
                            R.color.text_lgray,
                            null))
                        findViewById<RadioButton>(R.id.rb_register_normal).setTextColor(ResourcesCompat.getColor(this@RegisterActivity.getResources(),
                            R.color.primaryColor,
                            null))


                        val drawable = getResources().getDrawable(R.drawable.shape_blue_line_register)

                        findViewById<RadioButton>(R.id.rb_register_normal).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
                        findViewById<RadioButton>(R.id.rb_register_fast).setCompoundDrawables(null, null, null, null)


                        showRegister(0)
                    }
                }
            }
        })

        // Checking the button in code routes the tap through the RadioGroup listener; a tap on the
        // already checked button changes nothing.
        findViewById<RadioButton>(R.id.rb_register_fast).setOnClickListener(object : View.OnClickListener{


            override fun onClick(v: View?) {

                if(!findViewById<RadioButton>(R.id.rb_register_fast).isChecked()){

                    findViewById<RadioButton>(R.id.rb_register_fast).setChecked(true)
                }
            }
        })

        findViewById<RadioButton>(R.id.rb_register_normal).setOnClickListener(object : View.OnClickListener{


            override fun onClick(v: View?) {

                if(!findViewById<RadioButton>(R.id.rb_register_normal).isChecked()){

                    findViewById<RadioButton>(R.id.rb_register_normal).setChecked(true)
                }
            }
        })

        //默认快速注册
        showRegister(1)

    }

    /**
     * Each call builds a new fragment, so switching forms starts the chosen one empty and discards
     * text typed in the other.
     */
    private fun showRegister(type: Int = 1) {

        supportFragmentManager.beginTransaction().replace(R.id.layout_replace, RegisterFragment.newInstance(type)).commit()
    }
}
