/*
 * Shows search results for either a basic keyword search or an advanced factor search, chosen once
 * at start by the boolean "entity2" extra. initView reads the intent extras, wires the sort tabs,
 * the pull-to-refresh container, the result list and the dropdown edit text, then fires the first
 * search through the presenter. The presenter answers through searchSuccess, noSearchResult,
 * onSuggestionSuccess, saveFactorSuccess and showCustomizeList. Every reload path reads the shared
 * page, sort and fromBasic fields, and page must be 1 before a fresh search so that searchSuccess
 * replaces the list instead of appending to it.
 */
package com.lanrerex.android.ui.search

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.ListView
import android.widget.PopupWindow

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF
import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam
import com.lanrerex.android.mvp.model.search.SavedParam
import com.lanrerex.android.mvp.model.search.SearchResult
import com.lanrerex.android.mvp.presenter.search.SearchResultPresenter
import com.lanrerex.android.mvp.view.search.SearchResultView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.ui.data.NewsArticalActivity
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.DropdownEditText
import com.lanrerex.android.view.customview.CustomDialog
import com.liaoinstan.springview.container.AliFooter
import com.liaoinstan.springview.container.AliHeader
import com.liaoinstan.springview.widget.SpringView

import kotlinx.android.synthetic.main.activity_search_result.*

/**
 * 搜索结果
 */
class SearchResultActivity : ActionBarBaseActivity<SearchResultView,SearchResultPresenter>(),
        SearchResultView,SpringView.OnFreshListener {

    // Set in initView from "entity2" (true when the extra is absent); every reload path uses it to
    // choose between presenter.search and presenter.advanceSearch.
    private var fromBasic=true
    private lateinit var adapter: SearchResultAdapter
    var advanceSearchParam:AdvanceSearchParam?=null
    var mListview:ListView?=null
    var mPopupWindow:PopupWindow?=null
    var mStrings:ArrayList<String>?=null
    var menuPopup:ListPopupWindow?=null
    private var nameDialog:AlertDialog?=null
    internal var customDialog: CustomDialog?=null
    var savedParams:ArrayList<SavedParam>?=null
    var savedParam:SavedParam?=null
    var paramPopup:PopupWindow?=null
    private var completionAdapter:ArrayAdapter<String>?=null
    // Index of the dropdown entry whose key equals the chosen key; stays 0 when no entry matches.
    var choosePosition=0
    // Page counter starting at 1; page 1 makes searchSuccess replace the list, and any higher page
    // makes it append.
    var page=1
    // Either "deliveddate" or "_score", switched by the two sort tabs and passed with every paged
    // request.
    var sort="deliveddate"
    // Last reported total; noSearchResult reuses it on later pages so the shown count does not
    // drop to zero.
    private var totalSum:Int?=0

    // Page is raised before the request, so the answer lands in the append branch of
    // searchSuccess.
    override fun onLoadmore() {
        page+=1
        if (fromBasic){
            // The dropdown item is a Pair whose first value is the field key sent with the typed
            // text.
            presenter?.search((det_search_result.dropdownItem as Pair<String,String>).first,det_search_result.text,page,sort = sort)
        }else{
            // advanceSearchParam is set in initView whenever fromBasic is false.
            presenter?.advanceSearch(advanceSearchParam!!,page,sort)
        }
    }

    // Resetting page to 1 makes the answer replace the list rather than extend it.
    override fun onRefresh() {
        page=1
        if (fromBasic){
            presenter?.search((det_search_result.dropdownItem as Pair<String,String>).first,det_search_result.text,page,sort = sort)
        }else{
            presenter?.advanceSearch(advanceSearchParam!!,page,sort)
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
        // Ends both the header (refresh) and footer (load more) animations of the spring
        // container.
        ptr_search_result.onFinishFreshAndLoad()
    }

    override fun initPresenter(): SearchResultPresenter? {
        return SearchResultPresenter(this)
    }

    override fun initActionBar() {
        iv_title_left.setOnClickListener { this.onBackPressed() }
        tv_title.text=getString(R.string.search_result)
        iv_title_right.setImageResource(R.drawable.ic_advance_search)
        // The advanced-search button appears only for an advanced search and a logged-in user,
        // meaning SP.getUserId() is non-null.
        iv_title_right.visibility= if (fromBasic||SP.getUserId()==null) View.GONE else View.VISIBLE
        iv_title_right.setOnClickListener(TitleRightClickListener(this))
    }

    override fun detach() {}

    override fun initView() {
        setContentView(R.layout.activity_search_result)
        fromBasic=intent.getBooleanExtra("entity2",true)
        progressLoadingLayout.showLoading()
        // This button sits in the basic search bar, which is hidden in advanced mode, so it always
        // runs a basic search from page 1.
        iv_search_result_submit.setOnClickListener{
            page=1
            progressLoadingLayout.showLoading()
            presenter?.search((det_search_result.dropdownItem as Pair<String,String>).first,det_search_result.text,page,sort = sort)
        }

        // The date tab starts selected to match the initial sort value "deliveddate".
        tv_search_result_sort_date.isSelected=true
        tv_search_result_sort_date.setTextColor(Color.parseColor("#FFFFFF"))
        ptr_search_result.setHeader(AliHeader(this,true))
        ptr_search_result.setFooter(AliFooter(this,true))
        ptr_search_result.type=SpringView.Type.FOLLOW
        ptr_search_result.setListener(this)
        // Each tab acts only when it is not already selected, so tapping the active tab sends no
        // request; otherwise it swaps selection and colours, sets sort and reloads from page 1.
        tv_search_result_sort_date.setOnClickListener {
            if (!tv_search_result_sort_date.isSelected){
                tv_search_result_sort_date.setTextColor(Color.parseColor("#FFFFFF"))
                tv_search_result_sort_relative.setTextColor(Color.parseColor("#999999"))
                tv_search_result_sort_date.isSelected=true
                tv_search_result_sort_relative.isSelected=false
                sort="deliveddate"
                page=1
                progressLoadingLayout.showLoading()
                if (fromBasic)
                    presenter?.search((det_search_result.dropdownItem as Pair<String,String>).first,det_search_result.text,page,sort = sort)
                else
                    presenter?.advanceSearch(advanceSearchParam!!,page,sort)
            }
        }
        tv_search_result_sort_relative.setOnClickListener {
            if (!tv_search_result_sort_relative.isSelected){
                tv_search_result_sort_relative.isSelected=true
                tv_search_result_sort_date.isSelected=false
                tv_search_result_sort_date.setTextColor(Color.parseColor("#999999"))
                tv_search_result_sort_relative.setTextColor(Color.parseColor("#FFFFFF"))
                sort="_score"
                page=1
                progressLoadingLayout.showLoading()
                if (fromBasic)
                    presenter?.search((det_search_result.dropdownItem as Pair<String,String>).first,det_search_result.text,page,sort = sort)
                else
                    presenter?.advanceSearch(advanceSearchParam!!,page,sort)
            }
        }
        adapter= SearchResultAdapter(this,null)
        // Tapping a row opens the article screen with the row's code in the "data" extra.
        adapter.setListener(object :BaseRefreshAdapter.OnItemClickListener{
            override fun onClick(holderPosition: Int) {
                var intent=Intent(this@SearchResultActivity,NewsArticalActivity::class.java)
                var item=adapter.getItem(holderPosition)
                intent.putExtra("data",item!!.code)
                startActivity(intent)
            }
        })
        rv_search_result.layoutManager=LinearLayoutManager(this)
        rv_search_result.adapter=RecyclerAdapterWithHF(adapter)
        if (fromBasic){
            layout_search_result_bar.visibility=View.VISIBLE
            layout_search_result_factor.visibility=View.GONE
            ptr_search_result.enable=true
            // In basic mode "data" carries the field key and "data1" the query text.
            var choose=intent.getStringExtra("data")
            var value=intent.getStringExtra("data1")
            det_search_result.setText(value)
            var lis=intent.getSerializableExtra("entity1") as Array<Pair<String,String>>?
            // The "entity1" extra must be an Array of Pair; the cast fails on anything else. It is
            // absent when the fields had not loaded, and then the key alone is offered.
            initBasicSearchParam(lis?.toList() ?: listOf(Pair(choose,choose)),choose)
            progressLoadingLayout.showLoading()
            // Page and sort are omitted here, so the presenter's default argument values apply to
            // the first search.
            presenter?.search(choose,value)
        }else{
            layout_search_result_bar.visibility=View.GONE
            layout_search_result_factor.visibility=View.VISIBLE
            ptr_search_result.enable=true
            advanceSearchParam=intent.getParcelableExtra("entity")
            // Joins each factor's queryString with " + " and colours every query red; for queries
            // "a" and "b" the text is "a + b", with spans over 0..1 and 4..5.
            tv_search_result_factor.setText(
                    SpannableStringBuilder().apply{
                        advanceSearchParam!!.lisQuery?.let { it.forEachIndexed { index, factor ->
                            append(factor.queryString)
                            // After append, length minus the query length marks where that query
                            // starts, so the span covers only the text just added.
                            setSpan(ForegroundColorSpan(Color.parseColor("#D20309")),length-factor.queryString.length,length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            if (index!=it.size-1){
                                append(" + ")
                            }
                        } }
                    }
            )
            // In advanced mode "entity1" and "data" hold the saved parameter and the saved list,
            // not the dropdown data used in basic mode.
            savedParam=intent.getParcelableExtra("entity1")
            savedParams=intent.getParcelableArrayListExtra("data")
            presenter?.advanceSearch(advanceSearchParam!!,1,sort)
        }

        // This first listener only requests suggestions; onSuggestionSuccess replaces it with one
        // that runs the search.
        det_search_result.setListener(object : DropdownEditText.OnSubmitListener{
            override fun submit(submit: String) {
                progressLoadingLayout.showLoading()
                presenter?.searchAssociate((det_search_result.dropdownItem as Pair<String,String>).first,submit)
            }
        })
    }

    // Linear scan of the fields; with duplicate keys the last match wins.
    private fun initBasicSearchParam(lis: List<Pair<String,String>>,choose:String) {

        val size=lis.size
        for (i in 0 until size){
            if (lis[i].first==choose)
                choosePosition=i
        }
        var dropdownAdapter=BasicSearchDropdownAdapter(this,R.layout.layout_dropdown_text,lis)
        det_search_result.setChoosePosition(choosePosition,true)
        det_search_result.setDropdownAdapter(dropdownAdapter)
    }


    // The first call creates the suggestion adapter and installs the searching submit listener;
    // later calls only refill that adapter.
    override fun onSuggestionSuccess(suggestions: List<String>) {
        progressLoadingLayout.showContent()
        if (completionAdapter!=null){
            completionAdapter?.clear()
            completionAdapter?.addAll(suggestions)
        }else{
            completionAdapter=SuggestionAdapter(this@SearchResultActivity,android.R.layout.simple_spinner_dropdown_item,suggestions)
            det_search_result.setCompletionAdapter(completionAdapter!!)
            det_search_result.setListener(object : DropdownEditText.OnSubmitListener{
                override fun submit(submit: String) {
                    page=1
                    progressLoadingLayout.showLoading()
                    // page is reset to 1 above, while sort is left to the presenter's default for
                    // this call.
                    presenter?.search((det_search_result.dropdownItem as Pair<String,String>).first,submit)
                }
            })
        }

    }

    override fun searchSuccess(result: SearchResult)
    {
        progressLoadingLayout.showContent()
        totalSum=result.total
        // For a total of 25 the text is "共25条" and the red span covers 1..3, which is exactly the
        // digits.
        var sum=SpannableStringBuilder("共"+result.total+"条").apply { setSpan(ForegroundColorSpan(Color.RED),1,result.total.toString().length+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
        tv_search_result_sum.text=sum
        ptr_search_result.onFinishFreshAndLoad()
        // Page 1 replaces the rows, and later pages append the new hits to the ones already shown.
        if (page==1){
            adapter.setList(result.hits)
        }else{
            adapter.addAll(result.hits)
        }
        adapter.notifyDataSetChanged()
    }

    override fun noSearchResult() {
        progressLoadingLayout.showContent()
        ToastInstance.INSTANCE.show(this@SearchResultActivity,"没有搜索结果")
        // A search from page 1 clears the list and the total; a further page keeps both. Total 0
        // gives "共0条" with the span over 1..2.
        if (page==1){
            totalSum=0
            adapter.setList(null)
            adapter.notifyDataSetChanged()
        }
        var sum=SpannableStringBuilder("共"+totalSum+"条")
        ptr_search_result.onFinishFreshAndLoad()
        sum.setSpan(ForegroundColorSpan(Color.RED),1,totalSum.toString().length+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_search_result_sum.text=sum
    }

    // Back first closes paramPopup when it is showing and consumes the key; otherwise the activity
    // finishes, and false is returned.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if (paramPopup!=null&&paramPopup!!.isShowing) {
                paramPopup!!.dismiss()
                return true
            }else{
                finish()
            }
        }
        return false
    }

    override fun saveFactorSuccess() {
        ToastInstance.INSTANCE.show(this,"保存成功")
        // After a save the factor list is fetched again, and the result arrives in
        // showCustomizeList.
        presenter?.getFactorList()
    }

    // Drops the popup reference and stores the new list. A missing customizationId is filled from
    // the first entry with the same name in the list after sorting it with
    // SortedByDescendingComparator; first throws NoSuchElementException when no name matches.
    override fun showCustomizeList(lis: ArrayList<SavedParam>?) {
        paramPopup=null
        if (savedParam!!.customizationId==null){
            savedParam!!.customizationId=lis!!.sortedWith(SortedByDescendingComparator()).first { it.customizationName==savedParam?.customizationName }.customizationId
        }
        savedParams=lis
    }
}
