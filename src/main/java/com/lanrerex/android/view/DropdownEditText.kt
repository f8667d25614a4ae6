/*
 * A compound view that pairs a text field (et_view_dropdown's sibling et_view_dropdown for typing)
 * with a tappable selector label sp_view_dropdown and an arrow icon iv_view_dropdown, each with
 * its own ListPopupWindow. setDropdownAdapter builds the selector popup on its first call and only
 * swaps the adapter on later calls. setCompletionAdapter does the same for a suggestion popup
 * under the text field, which opens whenever the field is non-empty. A selector tap updates the
 * label and spSelection, which dropdownItem reads. A suggestion tap passes that item's filter
 * string to the OnSubmitListener, and isSearchResult with choosePosition lets callers preselect an
 * item.
 */
package com.lanrerex.android.view

import android.content.Context
import android.support.v7.widget.ListPopupWindow
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListAdapter

import com.lanrerex.android.R
import kotlinx.android.synthetic.main.view_dropdown_edit_text.view.*

class DropdownEditText : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private lateinit var spinnerAdapter: ListAdapter
    // Index into spinnerAdapter that dropdownItem reads. It is updated on each selector tap, and
    // set to choosePosition when the popup is first built with a pending search result.
    private var spSelection: Int = 0
    private lateinit var spinnerPopup: ListPopupWindow
    // One-shot flag that is cleared once it is used, either when the popup is first built or on
    // the next item tap; while it is set, the label shows the item at choosePosition instead.
    private var isSearchResult: Boolean = false
    private var choosePosition = 0
    // The content width is measured only on the first open, so an adapter swapped in later is not
    // remeasured.
    private var measured = false

    fun isSearchResult(): Boolean {
        return isSearchResult
    }

    fun setSearchResult(isSearchResult: Boolean) {
        this.isSearchResult = isSearchResult
    }

    fun getChoosePosition(): Int {
        return choosePosition
    }

    fun setChoosePosition(choosePosition: Int) {
        this.choosePosition = choosePosition
    }

    // Sets both values together so that the next popup build or item tap shows the item at
    // position.
    fun setChoosePosition(position: Int, isSearchResult: Boolean) {
        this.choosePosition = position
        this.isSearchResult = isSearchResult
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_dropdown_edit_text, this, true)
    }

    fun <T> setDropdownAdapter(adapter: DropdownAdapter<T>, listener: OnDropdownItemClick<T>? = null) {
        spinnerAdapter = adapter
        // On later calls only the adapter is replaced; the listeners, label text and measured
        // width stay from the first call.
        if (::spinnerPopup.isInitialized) {
            spinnerPopup.setAdapter(spinnerAdapter)
        } else {
            spinnerPopup = ListPopupWindow(context)
            spinnerPopup.setModal(true)
            spinnerPopup.height = ListPopupWindow.WRAP_CONTENT
            spinnerPopup.anchorView = sp_view_dropdown
            spinnerPopup.setOnItemClickListener(object: AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // With a pending search result, the label shows choosePosition's item from the
                    // adapter captured on the first call. spSelection still becomes the tapped
                    // position below.
                    if (isSearchResult) {
                        sp_view_dropdown.text = adapter.getStringItem(choosePosition)
                        isSearchResult = false
                    } else {
                        // Reads the adapter from the popup's list, so an adapter swapped in by a
                        // later call is used here.
                        sp_view_dropdown.text = (spinnerPopup.listView!!.adapter as DropdownAdapter<T>).getStringItem(position)
                    }
                    listener?.onClick(spinnerPopup.listView!!.adapter.getItem(position) as T)
                    if (spinnerPopup.isShowing) {
                        spinnerPopup.dismiss()
                    }
                    spSelection = position
                }

            })
            // A tap toggles the popup. The arrow turns 180 degrees while it is open, and the
            // dismiss listener resets the arrow however the popup closes, including outside taps
            // and item taps.
            sp_view_dropdown.setOnClickListener {
                if (!spinnerPopup.isShowing) {
                    iv_view_dropdown.rotation = 180F
                    if (!measured) {
                        spinnerPopup.setContentWidth(measureContentWidth(adapter))
                        measured = true
                    }
                    spinnerPopup.show()
                } else {
                    spinnerPopup.dismiss()
                }
            }
            spinnerPopup.setOnDismissListener {
                iv_view_dropdown.rotation = 0F
            }
            spinnerPopup.setAdapter(spinnerAdapter)
            // Initial label text. For example, with choosePosition 3 and the flag set, the label
            // shows item 3 and dropdownItem returns item 3; otherwise the label shows item 0.
            if (isSearchResult) {
                sp_view_dropdown.text = adapter.getStringItem(choosePosition)
                spSelection = choosePosition
                isSearchResult = false
            } else {
                sp_view_dropdown.text = adapter.getStringItem(0)
            }
        }
    }

    interface OnSubmitListener {
        fun submit(submit: String)
    }

    interface OnDropdownItemClick<T> {
        fun onClick(item: T)
    }

    private var listener: OnSubmitListener? = null

    fun setListener(listener: OnSubmitListener?) { this.listener = listener }
    private lateinit var dropdownPopup: ListPopupWindow

    // Builds the popup on the first call and only swaps the adapter after that; unlike the
    // selector popup, this one is not set modal.
    fun <T> setCompletionAdapter(adapter: T) where T : Filterable, T : ListAdapter {
        if (::dropdownPopup.isInitialized) {
            dropdownPopup.setAdapter(adapter)
        } else {
            dropdownPopup = ListPopupWindow(context)
            dropdownPopup.height = ListPopupWindow.WRAP_CONTENT
            dropdownPopup.anchorView = et_view_dropdown
            dropdownPopup.setOnItemClickListener(object: AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The type bound on setCompletionAdapter guarantees the cast; the submitted
                    // string comes from the adapter's filter conversion and is not written back
                    // into the field.
                    val filterable = dropdownPopup.listView?.adapter as Filterable
                    listener?.submit(filterable.filter.convertResultToString(dropdownPopup.listView!!.adapter.getItem(position)).toString())
                }

            })
            dropdownPopup.setAdapter(adapter)

            // This watcher only shows the popup after a non-empty edit and hides it after an empty
            // one; it does not itself call the adapter's filter.
            et_view_dropdown.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (TextUtils.isEmpty(s)) {
                        dropdownPopup.dismiss()
                    } else {
                        dropdownPopup.show()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
        }
    }

    // Before any tap this returns item 0, or the item at choosePosition when the initial text came
    // from it.
    // Throws if setDropdownAdapter was never called.
    val dropdownItem: Any get() {
        return spinnerAdapter.getItem(spSelection)
    }

    val text: String get() {
        return et_view_dropdown.text.toString()
    }

    // Moves the caret to the end of the new text; a null argument clears the field and puts the
    // caret at 0.
    fun setText(text: CharSequence?) {
        et_view_dropdown.setText(text)
        et_view_dropdown.setSelection(text?.length ?: 0)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        et_view_dropdown.addTextChangedListener(watcher)
    }

    open class DropdownAdapter<T>(
        context: Context,
        resource: Int,
        objects: List<T>
    ) : ArrayAdapter<T>(context, resource, objects) {
        /**
         * The label text defaults to the item's string form, so a null item shows as "null".
         * Subclasses override this to choose other label text.
         */
        open fun getStringItem(pos: Int): String {
            return "${getItem(pos)}"
        }
    }

    // Width of the widest item view, used as the popup's content width.
    private fun measureContentWidth(adapter: DropdownAdapter<*>): Int {
        var width = 0
        var view: View? = null
        var parent: ViewGroup? = null
        var itemType = 0

        // Unspecified specs let each item measure at its natural size, not constrained by the
        // popup.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        val count = adapter.count
        for (i in 0 until count) {
            val positionType = adapter.getItemViewType(i)
            // A recycled view is reused only while the view type stays the same; resetting it to
            // null makes getView inflate a view that matches the new type.
            if (positionType != itemType) {
                itemType = positionType
                view = null
            }

            // This throwaway parent lets getView inflate with layout params, and it is never
            // attached to the window.
            if (parent == null) {
                parent = FrameLayout(context)
            }

            view = adapter.getView(i, view, parent)
            view!!.measure(widthMeasureSpec, heightMeasureSpec)

            val itemWidth = view.measuredWidth

            // Keeps the maximum, so items of 120, 180 and 150 px give 180, and an empty adapter
            // gives 0.
            if (itemWidth > width) {
                width = itemWidth
            }
        }

        return width
    }
}
