/*
 * Drives a search screen made of an edit field, a dropdown of search fields, a suggestion list, a
 * submit button and a flowing list of recent hot words. onViewCreated wires the listeners and asks
 * the presenter for the fields and the hot words, and the answers arrive through the
 * BasicSearchView callbacks below. Those callbacks store the field pairs in param, install the
 * dropdown and completion adapters, and fill the hot-word list. Suggestions need param to have
 * loaded first, and completionAdapter exists only after the first batch of suggestions. Every
 * search path calls presenter.search, and turnToRealSearch opens SearchResultActivity.
 */
package com.lanrerex.android.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.support.v7.widget.RecyclerView

import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.presenter.search.BasicSearchPresenter
import com.lanrerex.android.mvp.view.search.BasicSearchView
import com.lanrerex.android.ui.BaseRecyclerAdapter
import com.lanrerex.android.view.DropdownEditText
import com.lanrerex.android.view.decoration.SpacingDecoration
import com.lanrerex.android.view.layoutmanager.FlowLayoutManager

import java.io.Serializable

/**
 * The fragment is both the view and, through initPresenter, the creator of its own presenter.
 */
class BasicSearchFragment : BaseFragment<BasicSearchView, BasicSearchPresenter>(), BasicSearchView {

    override fun initPresenter() = BasicSearchPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_basic_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<DropdownEditText>(R.id.det_basic_search).addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s) && param != null) {
                    // The dropdown item is cast to a pair whose first element is the key sent with
                    // the query. Before onSearchParamSuccess has installed the dropdown adapter
                    // there is no key, so no suggestions are asked for.
                    presenter!!.searchAssociate((requireView().findViewById<DropdownEditText>(R.id.det_basic_search).dropdownItem as Pair<String, String>).first, s.toString())
                } else if (::completionAdapter.isInitialized) {
                    // Empty text, or text typed before the fields arrive, clears old suggestions.
                    // The isInitialized check keeps the lateinit adapter from throwing before the
                    // first suggestions have created it.
                    completionAdapter.clear()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        requireView().findViewById<ImageView>(R.id.iv_basic_search_submit).setOnClickListener {
            val query = requireView().findViewById<DropdownEditText>(R.id.det_basic_search).text.toString()
            // Blank or whitespace-only input shows a toast instead of searching. The untrimmed
            // text is what gets sent, under "title" while the fields have not loaded.
            if (query.trim().isNotEmpty()) {
                presenter?.search(param?.let { (requireView().findViewById<DropdownEditText>(R.id.det_basic_search).dropdownItem as Pair<String, String>).first } ?: "title", requireView().findViewById<DropdownEditText>(R.id.det_basic_search).text)
            } else {
                Toast.makeText(activity!!, "请您输入要搜索的内容", Toast.LENGTH_SHORT).show()
            }
        }
        // Both requests are made on each view creation; the fields go to onSearchParamSuccess and
        // the hot words to showRecentHot.
        presenter!!.searchParam()
        presenter!!.getRecentHot()
    }

    /**
     * param is stored before the dropdown is installed, which lets the text watcher and the submit
     * button read a key. Each pair is shown by its second element and searched by its first, so a
     * pair (k, L) displays L and sends k.
     */
    override fun onSearchParamSuccess(param: List<Pair<String, String>>) {
        this.param = param
        Log.e("param-->", param.toString())
        requireView().findViewById<DropdownEditText>(R.id.det_basic_search).setDropdownAdapter(object : DropdownEditText.DropdownAdapter<Pair<String, String>>(activity!!, R.layout.layout_dropdown_text, param) {
            override fun getStringItem(pos: Int) = getItem(pos)!!.second

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                (view as TextView).text = getItem(position)?.second
                return view
            }
        }, null)
    }

    /**
     * The first batch of suggestions builds the completion adapter and the submit listener. Every
     * later batch only replaces the adapter's contents, so the listener is set once.
     */
    override fun onSuggestionSuccess(suggestions: List<String>) {
        Log.e("suggestions-->", suggestions.toString())
        if (::completionAdapter.isInitialized) {
            completionAdapter.clear()
            completionAdapter.addAll(suggestions)
        } else {
            completionAdapter = object : DropdownEditText.DropdownAdapter<String>(activity!!, android.R.layout.simple_spinner_dropdown_item, suggestions) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent)
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_grey_small, 0)
                    return view
                }
            }
            requireView().findViewById<DropdownEditText>(R.id.det_basic_search).setCompletionAdapter(completionAdapter)
            requireView().findViewById<DropdownEditText>(R.id.det_basic_search).setListener(object : DropdownEditText.OnSubmitListener {
                // Submitting a suggestion searches under the key of the field currently chosen in
                // the dropdown.
                override fun submit(submit: String) {
                    Log.e("param--11-->", (requireView().findViewById<DropdownEditText>(R.id.det_basic_search).dropdownItem as Pair<String, String>).first)
                    presenter?.search((requireView().findViewById<DropdownEditText>(R.id.det_basic_search).dropdownItem as Pair<String, String>).first, submit)
                }
            })
        }
    }

    override fun showRecentHot(words: List<String>) {
        val adapter = RecentHotAdapter(activity, words)
        adapter.setListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                // A tapped hot word is always searched under the title key, whatever the dropdown
                // shows.
                presenter?.search("title", adapter.getItem(holderPosition)!!)
            }
        })
        with(requireView().findViewById<RecyclerView>(R.id.rv_basic_search)) {
            layoutManager = FlowLayoutManager(true)
            this.adapter = adapter
            addItemDecoration(SpacingDecoration(0, activity!!.resources.getDimensionPixelSize(R.dimen.padding_8), activity!!.resources.getDimensionPixelSize(R.dimen.padding_16), 0))
        }
    }

    override fun turnToRealSearch(choose: String, key: String) {
        val intent = Intent(activity, SearchResultActivity::class.java)
        // The extras are data for choose, data1 for key, entity1 for the field pairs as an array
        // or null if they never loaded, and entity2, which is always true.
        intent.putExtra("data", choose)
        Log.e("choose-->", choose)
        intent.putExtra("data1", key)
        Log.e("choose-2->", key)
        intent.putExtra("entity1", param?.toTypedArray() as Serializable?)
        intent.putExtra("entity2", true)
        startActivity(intent)
    }

    /**
     * This stays null until onSearchParamSuccess runs. While it is null, typing asks for no
     * suggestions and submit searches under title.
     */
    private var param: List<Pair<String, String>>? = null

    companion object {
        fun newInstance() = BasicSearchFragment()
    }

    /**
     * Created by the first onSuggestionSuccess and reused after that, so read it only behind an
     * isInitialized check.
     */
    lateinit var completionAdapter: ArrayAdapter<String>

    override fun detach() {

    }
}

/** Support-fragment 28 has no requireView(); this is the same call on the fragment's view. */
private fun android.support.v4.app.Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this has no view")
