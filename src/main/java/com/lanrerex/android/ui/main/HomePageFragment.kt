/*
 * Shows the app's home page: a banner, five section lists and a QR-code scanner, all filled from a
 * presenter that calls back into the show methods. onViewCreated checks the network and then calls
 * initDataView, which wires the views and calls initData; initData fires six presenter requests,
 * and each reply arrives at the matching show method, which builds a fresh adapter. A scan result
 * comes back through onActivityResult, which turns it into an article code, stores it in the code
 * field and asks the presenter for that article. showArical then opens the article screen using
 * that stored code. The userId and deviceId fields are set in initDataView and read by initData,
 * so initDataView must run before a refresh.
 */
package com.lanrerex.android.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseFragment
import com.lanrerex.android.mvp.model.data.ArticleContent
import com.lanrerex.android.mvp.model.data.BannerEntity
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.model.data.ViewPoint
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.presenter.main.HomePresenter
import com.lanrerex.android.mvp.view.main.HomeView
import com.lanrerex.android.ui.MainActivity
import com.lanrerex.android.ui.data.HomeTopicListAdapter
import com.lanrerex.android.ui.data.NewsArticalActivity
import com.lanrerex.android.ui.data.NewsHomeListAdapter
import com.lanrerex.android.ui.data.NewsListActivity
import com.lanrerex.android.ui.data.PicHomeListAdapter
import com.lanrerex.android.ui.data.PicListActivity
import com.lanrerex.android.ui.data.ReportListActivity
import com.lanrerex.android.ui.data.ReportListAdapter
import com.lanrerex.android.ui.data.TopicDetailActivity
import com.lanrerex.android.ui.data.TopicListActivity
import com.lanrerex.android.ui.data.ViewPointListActivity
import com.lanrerex.android.ui.data.ViewPointListAdapter
import com.lanrerex.android.ui.search.SearchActivity
import com.lanrerex.android.util.NetworkUtils
import com.lanrerex.android.util.SP
import com.lanrerex.android.util.ToastInstance
import com.lanrerex.android.view.decoration.CustomDividerDecoration
import com.lanrerex.android.view.decoration.GridSpacingDecoration
import com.lanrerex.android.view.decoration.SpacingDecoration
import com.liaoinstan.springview.container.AliHeader
import com.liaoinstan.springview.widget.SpringView
import com.xys.libzxing.zxing.activity.CaptureActivity
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.fragment_home_page.*

import java.io.Serializable
import java.util.Arrays
import java.util.regex.Pattern

class HomePageFragment : BaseFragment<HomeView, HomePresenter>(), HomeView, SpringView.OnFreshListener {

    companion object {
        //初始化fragment
        fun newInstance(): HomePageFragment {
            return HomePageFragment()
        }
    }

    /**
     * Paging is not supported: a pull-up load ends the spring animation at once without asking for
     * more data.
     */
    override fun onLoadmore() {
        springview_home_page_fragment.onFinishFreshAndLoad()
    }

    /**
     * Re-sends all six requests with the userId and deviceId already stored; the pull-down
     * animation ends when showPicList is called back.
     */
    override fun onRefresh() {
        // 走一次接口
        initData()
    }

    override fun detach() {

    }

    //跳转
    override fun showArical(article: ArticleContent) {
        // The article argument is not read; the extra is the code field set in onActivityResult,
        // so a scan must have run before the presenter reports success.
        val intent = Intent()
        intent.putExtra("data", code)
        intent.setClass(activity, NewsArticalActivity::class.java)
        startActivity(intent)
    }

    /**
     * With code 0, only the message "success" shows the invalid-QR toast, and any other message
     * with code 0 shows nothing. Any non-zero code shows the server message as it is.
     */
    override fun showArticleFailed(code: Int, message: String) {
        if (code == 0) {
            when (message) {
                "success" -> {
                    ToastInstance.INSTANCE.show(activity!!, "无效的二维码")
                }
            }
        } else {
            ToastInstance.INSTANCE.show(activity!!, message)
        }
    }

    override fun initPresenter(): HomePresenter? {
        return HomePresenter(this)
    }

    /**
     * Filled in by initDataView and passed to getTopicList on every load or refresh; 0 stands for
     * a guest.
     */
    var userId = 0
    /**
     * Stays empty when SP has no device id; onActivityResult keeps the previous value in that case
     * instead of clearing it.
     */
    var deviceId = ""
    var code = ""  //获取扫描出来的二维码code值

    //----处理二维码
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1008 is the request code that the scan button passes to startActivityForResult; other
        // results are ignored here.
        if (requestCode == 1008 && data!=null) {
            val bundle = data!!.extras
            val scanResult = bundle!!.getString("result")
            // Each uppercase letter that the matcher finds is replaced in the copy, so for example
            // "Foo?DocId=12" becomes "foo?docid=12" and the later "docid" match ignores case.
            var lowerCaseResult: String = scanResult
            //将大写字母转为小写
            val matcher = Pattern.compile("[A-Z]").matcher(scanResult)
            while (matcher.find()){
                lowerCaseResult = lowerCaseResult.replace(matcher.group(), matcher.group().toLowerCase())
            }
            // Index 1 is the text after the first "?" and before any second "?". Only that part is
            // read as the query; a text without "?" has none.
            val resultBetweenUrl = lowerCaseResult.split("?")

            //按"&"分割参数
            val params = Arrays.asList(*resultBetweenUrl.getOrElse(1) { "" }.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())

            var docId = ""
            // Any parameter whose text contains "docid" matches, and the last match wins. Without
            // a numeric docid the code is not an article's.
            for (param in params) {
                if (param.contains("docid")) {
                    // Takes the text after the first "=", so "docid=12" gives "12" and a bare
                    // "docid" gives "".
                    docId = param.split("=").getOrElse(1) { "" }

                    Log.e("docIdArtical",docId)
                }
            }
            // Values such as "", "12abc" or "1.5" fail toLongOrNull and stop here with a toast
            // before any request is made.
            if (docId.toLongOrNull() == null) {
                ToastInstance.INSTANCE.show(activity!!, "无效的二维码")
                return
            }
            //判断当前用户是否是游客模式------
            var currentUserId = 0
            // A signed-in user must have a stored user_info bean, because its userId is read
            // without a null fallback; guests are sent as 0.
            val mIsGuest = presenter!!.currentUserIsGuest()
            if (mIsGuest) {
                currentUserId = 0
            } else {
                val value = SP.getBean("user_info", UserInfo::class.java)
                //赋值
                currentUserId = value!!.userId
            }

            val id = SP.getDeviceId()
            if(id!=null){
                deviceId = SP.getDeviceId()!!
            }


            // The code field is kept for showArical; for docid 12 it becomes "A10_12", the same
            // prefix that banner article clicks use.
            this.code = "A10_"+docId //获取扫描出来的二维码code值
            presenter!!.getArticle(code, "A10",  currentUserId,
                    deviceId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Offline, the content layer is hidden and the error layer shown; the presenter is not
        // called until the reload button is pressed.
        if (!NetworkUtils.isNetWorkAvailable(activity!!)) {
            //无网络--显示无网络界面,层级放在onCreateView中写的UI的层之下
            no_data_error.visibility = View.VISIBLE

            linearlayout_content.visibility = View.GONE

            //重新加载数据按钮
            text_load_again.setOnClickListener(object : View.OnClickListener{
                //重新获取网络数据
                override fun onClick(v: View?) {
                    // Reload goes straight to initDataView(1) without checking the network again,
                    // and type 1 swaps the two layers back.
                    initDataView(1)
                }

            })


        } else { //有网络
            no_data_error.visibility = View.GONE

            linearlayout_content.visibility = View.VISIBLE

            initDataView(0)//初始化view
        }
    }


    //初始化页面上的数据
    private fun initDataView(type: Int){

        if(type ==1){//type 为1,从点击了text_load_again之后，重新获取网络数据，进入activity
            no_data_error.visibility = View.GONE

            linearlayout_content.visibility = View.VISIBLE
        }

        //判断当前用户是否是游客模式------
        val mIsGuest = presenter?.currentUserIsGuest()!!
        if (mIsGuest) {
            userId = 0
        } else {
            val value = SP.getBean("user_info", UserInfo::class.java)
            //赋值
            userId = value!!.userId
        }

        deviceId = SP.getDeviceId() ?: ""//手机设备名字

        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        // The banner fills the screen width and its height is width times 0.37439615, rounded; a
        // 1080-pixel width gives 404.35, so 404 pixels.
        val width =dm.widthPixels

        //设置banner的宽高
        var param = LinearLayout.LayoutParams(width,Math.round(width*0.37439615f))
        banner_home_page.layoutParams = param

        //点击搜索输入框
        tv_home_page_search_view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity, SearchActivity::class.java))
            }

        })


        //设置下拉刷新上拉加载
        springview_home_page_fragment.setListener(this)
        //设置下拉样式
        springview_home_page_fragment.header = AliHeader(activity!!, true)
        //setType
        springview_home_page_fragment.type = SpringView.Type.FOLLOW

        //点击扫一扫
        iv_home_page_scan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, CaptureActivity::class.java)
                // The result returns to onActivityResult under request code 1008.
                startActivityForResult(intent, 1008)
            }

        })

        //点击文章
        layout_home_page_news.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity, NewsListActivity::class.java))
            }

        })

        //点击观点
        layout_home_page_view_point.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity, ViewPointListActivity::class.java))
            }

        })

        //点击报告
        layout_home_page_report.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity, ReportListActivity::class.java))
            }

        })
        //点击专题
        layout_home_page_topic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                startActivity(Intent(activity, TopicListActivity::class.java))
            }

        })
        //点击图说
        layout_home_page_pic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(activity, PicListActivity::class.java))
            }

        })


        // One decoration instance is added to the news, view-point and report lists, so a change
        // to its fields affects all three.
        val itemDecoration = CustomDividerDecoration(1)
        itemDecoration.width = resources.getDimension(R.dimen.default_divider_size)
        itemDecoration.left = resources.getDimension(R.dimen.padding_16)
        itemDecoration.right = resources.getDimension(R.dimen.padding_16)
        itemDecoration.bottom = resources.getDimension(R.dimen.padding_4)
        itemDecoration.setExclude(-1)

        //文章
        rv_home_page_news.addItemDecoration(itemDecoration)
        rv_home_page_news.layoutManager = LinearLayoutManager(getActivity())
        //观点
        rv_home_page_view_point.addItemDecoration(itemDecoration)
        rv_home_page_view_point.layoutManager = LinearLayoutManager(getActivity())
        //报告
        rv_home_page_report.layoutManager = LinearLayoutManager(getActivity())
        rv_home_page_report.addItemDecoration(itemDecoration)

        //专题
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_home_page_topic.layoutManager = layoutManager

        val verticalSpace = resources.getDimensionPixelSize(R.dimen.padding_8)
        val horizontalSpace = resources.getDimensionPixelSize(R.dimen.padding_8)
        //添加余白值
        val spacingDecoration = SpacingDecoration(0,
                verticalSpace,
                resources.getDimensionPixelSize(R.dimen.padding_16),
                horizontalSpace)
        spacingDecoration.extraPosition = 0
        spacingDecoration.extraLeft = resources.getDimensionPixelSize(R.dimen.padding_16)
        rv_home_page_topic.addItemDecoration(spacingDecoration)

        //图说
        rv_home_page_pic.layoutManager = GridLayoutManager(activity, 2)

        val dec = GridSpacingDecoration()
        dec.setSpacing(resources.getDimensionPixelSize(R.dimen.padding_8))
        rv_home_page_pic.addItemDecoration(dec)

        //---------
        rv_home_page_news.isNestedScrollingEnabled = false
        rv_home_page_view_point.isNestedScrollingEnabled = false
        rv_home_page_report.isNestedScrollingEnabled = false
        rv_home_page_pic.isNestedScrollingEnabled = false

        // Called from initDataView after the views are wired, so every reload or reconnect rebinds
        // the listeners and adds the three decorations to the lists again before fetching.
        initData()

    }

    /**
     * Each request is skipped when the presenter is null; the replies may arrive in any order,
     * each to its own show method.
     */
    private fun initData() {
        presenter?.getBanner()
        presenter?.getNews()
        presenter?.getViewpoint()
        presenter?.getReportList()
        presenter?.getTopicList(userId, deviceId)
        presenter?.getPicList()
    }

    override fun showBanner(banners: ArrayList<BannerEntity>) {
        // An empty list returns early and leaves whatever the banner showed before.
        if (banners.size == 0) {
            return
        }

        val titles = ArrayList<String?>()
        for (item in banners) {
            // Only the image URLs are handed to the banner; the click listener reads the other
            // fields from the same list by position.
            titles.add(item.imgUrl)
        }
        banner_home_page.setImages(titles).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).isAutoPlay(true)
                .setImageLoader(object : ImageLoader() {
                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                        if (path is String) {
                            val str = path

                            // Any path starting with "http", including "https", is loaded by
                            // Glide; every other string is treated as Base64 image data and
                            // decoded to a bitmap.
                            if (str.startsWith("http")) {
                                Glide.with(activity!!)
                                        .load(str)
                                        .into(imageView!!)
                            } else {
                                //非网络地址时按Base64图片解码
                                val decodedString = Base64.decode(str, Base64.DEFAULT)
                                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

                                imageView!!.setImageBitmap(decodedByte)
                            }
                        }
                    }
                })
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {

                        val itemData = banners[position]
                        Log.e("typeid-->", "" + itemData.typeid)
                        // Banner types map to screens: 1 opens an article with code "A10_" plus
                        // the id, 2 opens a topic by integer id, 3 opens a web page with URL and
                        // title, 4 opens memo text with title, 6 switches MainActivity to a
                        // category; 5 and any other type do nothing.
                        when (itemData.typeid) {
                            1 -> {
                                //跳转至文章详情页
                                Log.e("wenzhang--->", "A10_" + itemData.id)
                                val intent = Intent(activity, NewsArticalActivity::class.java)
                                intent.putExtra("data", "A10_" + itemData.id)
                                startActivity(intent)

                            }
                            2 -> {
                                //跳转至专题详情页
                                val id = "${itemData.id}".toInt()
                                val intent = Intent(activity, TopicDetailActivity::class.java)
                                intent.putExtra("data", id)
                                startActivity(intent)
                            }
                            3 -> {
                                //跳转至h5界面
                                val url = "${itemData.url}"
                                val title = "${itemData.title}"
                                val intent = Intent(activity, BannerH5Activity::class.java)
                                intent.putExtra("data", url)
                                intent.putExtra("data1", title)
                                startActivity(intent)
                            }

                            4 -> {
                                //跳转至memo
                                val memo = "${itemData.memo}"
                                val title = "${itemData.title}"
                                val intent = Intent(activity, BannerH5MeMoActivity::class.java)
                                intent.putExtra("data", memo)
                                intent.putExtra("data1", title)
                                startActivity(intent)
                            }
                            5 -> {
                            }
                            6 -> {
                                //分类界面

                                val id = "${itemData.channelId}".toInt()

                                val typeid = "${itemData.secondTypeId}"

                                (activity as MainActivity).gotoCategoryFragment(id, typeid)
                            }
                            else -> {

                            }
                        }
                    }
                }).start()
    }

    //回复banner动画
    override fun onStart() {
        super.onStart()
        // Autoplay runs only while the fragment is started, so the banner does not rotate while it
        // is hidden behind another screen.
        banner_home_page.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        banner_home_page.stopAutoPlay()
    }

    //文章
    override fun showNews(article: ArrayList<Article>) {
        // An empty reply keeps the previous adapter; a non-empty one replaces it with a new
        // adapter.
        if (article.size == 0) {
            return
        }

        val adapter = NewsHomeListAdapter(activity, article)
        adapter.setListener { position ->
            val intent = Intent(activity, NewsArticalActivity::class.java)
            val item = adapter.getItem(position)
            // The clicked item's code is sent as the "data" extra that the article screen reads,
            // the same extra that showArical fills.
            intent.putExtra("data", item!!.code)
            startActivity(intent)
        }

        rv_home_page_news.adapter = adapter
    }

    //观点
    override fun showViewpoint(points: ArrayList<ViewPoint>) {
        if (points.size == 0) {
            return
        }

        // Works like showNews, except that a missing item sends a null code instead of failing.
        val adapter = ViewPointListAdapter(activity, points)
        adapter.setListener { position ->
            val intent = Intent(activity, NewsArticalActivity::class.java)
            val item = adapter.getItem(position)
            intent.putExtra("data", item?.code)
            startActivity(intent)
        }

        rv_home_page_view_point.adapter = adapter
    }

    //图说
    override fun showPicList(pics: ArrayList<PicStory>) {

        // The spring animation ends here before the empty check, so a refresh stops spinning even
        // when no pictures arrive; no other callback ends it.
        springview_home_page_fragment.onFinishFreshAndLoad()

        if (pics.size == 0) {
            return
        }

        val adapter = PicHomeListAdapter(activity, pics)
        adapter.setListener { position ->
            val intent = Intent(activity, NewsArticalActivity::class.java)
            val item = adapter.getItem(position)
            intent.putExtra("data", item?.code)
            startActivity(intent)
        }
        rv_home_page_pic.adapter = adapter
    }

    //专题
    override fun showTopicList(topics: ArrayList<Topic>) {
        if (topics.size == 0) {
            return
        }


        // Clicking a topic opens its detail screen with the item's chnId as the "data" extra.
        val adapter = HomeTopicListAdapter(activity, topics)
        adapter.setListener { position ->
            val intent = Intent(activity, TopicDetailActivity::class.java)
            val item = adapter.getItem(position)
            // The cast picks the Serializable overload of putExtra, so a null chnId is accepted.
            intent.putExtra("data", item?.chnId as Serializable?)
            startActivity(intent)
        }

        rv_home_page_topic.adapter = adapter
    }

    //报告
    override fun showReportList(report: ArrayList<Article>) {
        if (report.size == 0) {
            return
        }

        // Report items are Article objects like the news list, and clicks open the same article
        // screen with the item's code.
        val adapter = ReportListAdapter(activity, report)
        adapter.setListener { position ->
            val intent = Intent(activity, NewsArticalActivity::class.java)
            val item = adapter.getItem(position)
            intent.putExtra("data", item?.code)
            startActivity(intent)
        }

        rv_home_page_report.adapter = adapter
    }
}
