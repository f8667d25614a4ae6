/*
 * Handles the title-right button of SearchResultActivity and keeps all its state in that
 * activity's fields. The first click builds the menu popup and stores it in menuPopup; later
 * clicks reuse it. Listing saved searches fills mStrings, mListview and paramPopup from
 * savedParams. Picking one parses its JSON back into advanceSearchParam and asks the presenter for
 * page 1. Saving stores a new SavedParam in savedParam before calling saveAdvanceFactor.
 */
package com.lanrerex.android.ui.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.ListView
import android.widget.PopupWindow

import com.lanrerex.android.R
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam
import com.lanrerex.android.mvp.model.search.SavedParam
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.customview.CustomDialog
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_search_result.*

/**
 * Title-right menu of the advanced search results (SearchResultPopuAdapter): position 0 lists the
 * saved searches and runs the one picked, position 1 saves the current conditions under a name.
 */
class TitleRightClickListener(private val activity: SearchResultActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.menuPopup == null) {
            activity.menuPopup = ListPopupWindow(activity).apply {
                setAdapter(SearchResultPopuAdapter(activity))
                anchorView = v
                // Converts 160 dp to pixels; at a density of 3.0 this is 480 px.
                width = (160 * activity.resources.displayMetrics.density).toInt()
                isModal = true
                setOnItemClickListener { _, _, position, _ ->
                    dismiss()
                    // The menu is dismissed first, so it is not left open under the next popup or
                    // dialog. Any position other than 0 opens the naming dialog.
                    if (position == 0) chooseSaved() else askName()
                }
            }
        }
        // Never null here, because the block above creates the popup when it is missing.
        activity.menuPopup!!.show()
    }

    /**
     * Lists savedParams by name in paramPopup, which Back closes.
     */
    private fun chooseSaved() {
        val params = activity.savedParams
        // A null or empty list only shows a toast, and no popup opens.
        if (params == null || params.isEmpty()) {
            ToastInstance.INSTANCE.show(activity, "暂无定制")
            return
        }
        // Null names become empty strings, so there is still one row per saved search and row
        // positions match indexes into params.
        activity.mStrings = ArrayList(params.map { it.customizationName ?: "" })
        activity.mListview = ListView(activity).apply {
            adapter = ArrayAdapter(activity, R.layout.item_saved_param, activity.mStrings!!)
            setBackgroundColor(Color.WHITE)
            setOnItemClickListener { _, _, position, _ ->
                activity.paramPopup?.dismiss()
                // The position indexes the local params list captured above. The list was built in
                // the same order as the rows, so each row runs its own search.
                runSaved(params[position])
            }
        }
        activity.paramPopup = PopupWindow(activity.mListview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
        activity.paramPopup!!.showAsDropDown(activity.iv_title_right)
    }

    /**
     * Runs a saved search from page 1 with the current sort and shows its conditions.
     */
    private fun runSaved(saved: SavedParam) {
        // queryParam holds the JSON that askName wrote with Gson.toJson, so it parses back into
        // the same AdvanceSearchParam shape.
        val param = Gson().fromJson(saved.queryParam, AdvanceSearchParam::class.java)
        activity.savedParam = saved
        activity.advanceSearchParam = param
        activity.tv_search_result_factor.text = SpannableStringBuilder().apply {
            param.lisQuery?.forEachIndexed { index, factor ->
                append(factor.queryString)
                // The span covers only the text just appended. For example, with "A + " (length 4)
                // followed by "BC", the length becomes 6 and only positions 4 to 6 are coloured.
                setSpan(ForegroundColorSpan(Color.parseColor("#D20309")), length - factor.queryString.length, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // The separator goes only between factors, giving "A + B" with no trailing " + ".
                if (index != param.lisQuery.size - 1) {
                    append(" + ")
                }
            }
        }
        // Paging restarts at 1, so later page loads continue from this new search.
        activity.page = 1
        activity.progressLoadingLayout.showLoading()
        activity.presenter?.advanceSearch(param, 1, activity.sort)
    }

    /**
     * Asks for a name, then saves the current conditions. savedParam is set before the request,
     * because showCustomizeList looks the new entry up by its name.
     */
    private fun askName() {
        val dialog = CustomDialog(activity)
        activity.customDialog = dialog
        dialog.show()
        dialog.setClickListener { view, editText ->
            if (view.id == R.id.textview_submit) {
                // The name is trimmed, so a name of only spaces counts as empty.
                val name = editText.text.toString().trim()
                if (name.isEmpty()) {
                    ToastInstance.INSTANCE.show(activity, "请您输入定制名称")
                    // Returning here skips the dismiss below, so the dialog stays open for another
                    // try.
                    return@setClickListener
                }
                val saved = SavedParam()
                saved.customizationName = name
                // The conditions are serialized as they are when Submit is pressed.
                saved.queryParam = Gson().toJson(activity.advanceSearchParam)
                saved.userId = SP.getUserId()
                saved.deviceId = SP.getDeviceId()
                activity.savedParam = saved
                activity.presenter?.saveAdvanceFactor(saved)
            }
            // Any other button in the dialog closes it without saving.
            dialog.dismiss()
        }
    }
}
