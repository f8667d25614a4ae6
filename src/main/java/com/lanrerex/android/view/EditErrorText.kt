/*
 * A text field with an error label under it, where XML attributes declared on this view are copied
 * onto the inner field during construction. Assigning a non-empty error shows the label with that
 * message. A null or empty error, or any edit to the field, hides the label.
 */
package com.lanrerex.android.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.lanrerex.android.R
import kotlinx.android.synthetic.main.view_edit_error_text.view.*

class EditErrorText : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun setText(value: Editable?) {
        et_edit_error.setText(value)
    }

    val text: Editable? get() {
        return et_edit_error.text
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_edit_error_text, this, true)
        // Missing attributes fall back to maxLines -1, inputType 0 and padding 0; missing text,
        // hint or drawables come back as null.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EditErrorText,
            0, 0
        )

        try {
            et_edit_error.maxLines = a.getInt(R.styleable.EditErrorText_android_maxLines, -1)
            et_edit_error.setText(a.getText(R.styleable.EditErrorText_android_text))
            et_edit_error.hint = a.getText(R.styleable.EditErrorText_android_hint)
            et_edit_error.inputType = a.getInt(R.styleable.EditErrorText_android_inputType, 0)
            et_edit_error.setCompoundDrawablesRelativeWithIntrinsicBounds(
                a.getDrawable(R.styleable.EditErrorText_android_drawableStart),
                a.getDrawable(R.styleable.EditErrorText_android_drawableTop),
                a.getDrawable(R.styleable.EditErrorText_android_drawableEnd),
                a.getDrawable(R.styleable.EditErrorText_android_drawableBottom)
            )
            et_edit_error.compoundDrawablePadding = a.getDimensionPixelSize(R.styleable.EditErrorText_android_drawablePadding, 0)
        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters above throws.
            a.recycle()
        }

        // Because setText also triggers this watcher, setting text programmatically clears any
        // shown error too.
        et_edit_error.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun showError(error: String?) {
        tv_edit_error.visibility = View.VISIBLE
        tv_edit_error.text = error
    }

    fun clearError() {
        // INVISIBLE keeps the label's space, so the layout does not shift when the error toggles.
        tv_edit_error.visibility = View.INVISIBLE
    }

    var error: String? = null
        // Renaming the JVM setter avoids a clash with the explicit setError(String?) below, which
        // would otherwise have the same JVM signature.
        @JvmName("error") set(value) {
            field = value
            // TextUtils.isEmpty treats null and "" alike, so both hide the label.
            if (!TextUtils.isEmpty(value)) {
                showError(value)
            } else {
                clearError()
            }
        }

    fun setError(error: String?) {
        this.error = error
    }

    var hint: String?
        get() = et_edit_error.hint?.toString()
        set(hint) {
        et_edit_error.hint = hint
    }

    // String overload of setText; like the Editable one, it clears any shown error through the
    // watcher.
    fun setText(hint: String?) {
        et_edit_error.setText(hint)
    }
}
