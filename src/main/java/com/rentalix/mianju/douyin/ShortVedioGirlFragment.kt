/*
 * Shows a list of short-video entries with an optional banner and a count of new messages, or,
 * when the list comes back empty, falls back to a web page loaded in an embedded WebView. Each
 * load goes through initDatas, which always asks the server for page 1 and then switches the UI
 * between the list branch and the web branch. It is triggered by view creation, pull-to-refresh,
 * the fragment becoming visible, and a RefreshSvEvent on the event bus. The banner target URL is a
 * top-level property shared by every instance and read by the banner click handler.
 */
package com.rentalix.mianju.douyin

import android.content.Context
import android.graphics.Rect
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.rentalix.mianju.R
import com.rentalix.mianju.chat.event.RefreshSvEvent
import com.rentalix.mianju.common.api.HttpApi
import com.rentalix.mianju.common.base.BaseHttpService
import com.rentalix.mianju.common.base.PaseJsonData
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.entity.WebBean
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.adapter.SVGirlMainAdapter
import com.rentalix.mianju.douyin.entity.SvGirlList
import com.rentalix.mianju.login.entity.UserSession
import com.rentalix.mianju.personal.UserIntentManager
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.app.MiChatApplication
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bundle keys that newInstance writes and onCreate reads back into param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Top-level, so all instances share one value; it is only overwritten when a response has a
 * banner, so a response without one keeps the previous URL, and an empty value makes banner taps
 * do nothing.
 */
var bannerWebUrl: String = ""

/**
 * 短视频-相亲
 */
class ShortVedioGirlFragment() : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Never reassigned in this file, so the page passed to ShortVideoGirlActivity is always 1,
     * matching the page initDatas requests.
     */
    private var page = 1
    lateinit var adapter: SVGirlMainAdapter
    /**
     * Root view from onCreateView; every later findViewById, including those in network callbacks,
     * goes through it.
     */
    lateinit var views: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this)
        views = inflater.inflate(R.layout.fragment_short_vedio_girl, container, false)
        initView()
        return views
    }

    private fun initView() {
        // A pull gesture reruns the same page-1 request; the callbacks turn the spinner off.
        views.findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            initDatas()
        }
        // Starts the spinner by hand so the first automatic load, at the end of initView, shows
        // progress.
        views.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        views.findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(*intArrayOf(activity!!.resources.getColor(R.color.them_color)))
        views.findViewById<ImageView>(R.id.iv_banner).setOnClickListener {
            if (bannerWebUrl.isNotEmpty())
                UserIntentManager.navToWebViewActivity("", "", bannerWebUrl, activity)
        }
        views.findViewById<Button>(R.id.bt_sv).setOnClickListener {
            // 发布短视频
            AddSVActivity.start(activity!!)
        }
        views.findViewById<RecyclerView>(R.id.rc).setLayoutManager(LinearLayoutManager(activity))
        adapter = SVGirlMainAdapter(R.layout.sv_girl_item, object : SVGirlMainAdapter.ImgClickLisenter {
            override fun click(position: Int,user_id:String) {
                // The clicked position is sent as a string, along with the poster's user id.
                ShortVideoGirlActivity.start(activity!!, position.toString(),user_id,page)
            }

        }, activity!!)
        // The footer is attached before setAdapter, so it appears from the first layout.
        adapter!!.addFooterView(LayoutInflater.from(activity).inflate(R.layout.sv_girl_footer, views.findViewById<RecyclerView>(R.id.rc), false));
        views.findViewById<RecyclerView>(R.id.rc).setAdapter(adapter)
        // Each item gets a margin on the left, right and bottom, but only item 0 gets a top
        // margin; for example, item 0 gets margin on all four sides and item 1 gets top 0, so
        // neighbours are separated by one margin, not two.
        views.findViewById<RecyclerView>(R.id.rc).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                var margins = DimenUtil.dp2px(MiChatApplication.getContext(), 5.0f)
                outRect?.left = margins
                outRect?.right = margins
                outRect?.bottom = margins
                // 只有第一项留出顶部间距
                if (parent?.getChildAdapterPosition(view) == 0) {
                    outRect?.top = margins
                } else {
                    outRect?.top = 0
                }

            }
        })
        // Runs the first load once the adapter exists, since addData writes into it.
        initDatas()
    }

    /**
     * A visible hint reloads the list; the super call comes after the request is started.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // 相当于Fragment的onResume
            initDatas()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initDatas() {
        // The first argument is the page number, hard-coded to 1, so every refresh replaces the
        // list with the first page.
        UserService.getInstance().getSVGirlList(1, object : ReqCallback<SvGirlList> {
            override fun onSuccess(data: SvGirlList?) {
                // Both success and failure stop the spinner, so a refresh never leaves it
                // spinning.
                if (views.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing) {
                    views.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                }
                // data is dereferenced with !!, so a null success body throws; a non-zero errno
                // shows the server's content text instead of touching the list.
                if (data!!.errno == 0) {
                    if (data.data.list.size > 0) {
                        addData(data)
                        views.findViewById<WebView>(R.id.webView).visibility = View.GONE
                        views.findViewById<Button>(R.id.bt_sv).visibility = View.VISIBLE
                    } else {
                        // Empty list: the WebView replaces the list, the publish button and the
                        // new-message count are hidden, and the web page is configured and loaded
                        // again on each empty response.
                        views.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                        views.findViewById<Button>(R.id.bt_sv).visibility = View.GONE
                        initWebview()
                        views.findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                    }
                    // Only the first banner entry is used; its image fills iv_banner and its url
                    // becomes the click target.
                    if (data.data.banner.size > 0) {
                        // 设置轮播图
                        GlideUtils.loadImageView(this@ShortVedioGirlFragment, data.data.banner[0].img, views.findViewById<ImageView>(R.id.iv_banner))
                        bannerWebUrl = data.data.banner[0].url
                    }
                } else {
                    ToastUtil.showShortToastCenter(data.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                if (views.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing) {
                    views.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
                }
                ToastUtil.showShortToastCenter(message)
            }
        })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ShortVedioGirlFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                ShortVedioGirlFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    private fun initWebview() {
        var webset = views.findViewById<WebView>(R.id.webView).getSettings()
        webset.setUserAgentString(BaseHttpService.getUserAgent())
        webset.javaScriptEnabled = true
        // Exposes a WebBean bound to the hosting activity to page JavaScript under the name APP;
        // JavaScript is enabled just above.
        views.findViewById<WebView>(R.id.webView).addJavascriptInterface(WebBean(activity), "APP")
        webset.useWideViewPort = true
        webset.loadWithOverviewMode = true
        webset.cacheMode = WebSettings.LOAD_DEFAULT
        webset.allowFileAccess = false
        webset.javaScriptCanOpenWindowsAutomatically = true
        webset.loadsImagesAutomatically = true
        webset.defaultTextEncodingName = "utf-8"
        // 文字缩放固定为100%
        views.findViewById<WebView>(R.id.webView).getSettings().setTextZoom(100)
        try {
            views.findViewById<WebView>(R.id.webView).getSettings().setDomStorageEnabled(true)
            // setMixedContentMode exists from API 21, hence the version check; the try block keeps
            // a settings exception from stopping the page load below.
            if (Build.VERSION.SDK_INT >= 21) {
                views.findViewById<WebView>(R.id.webView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        views.findViewById<WebView>(R.id.webView).setWebViewClient(MyWebviewClient())
        views.findViewById<WebView>(R.id.webView).setWebChromeClient(WebChromeClient())
        val extraHeaders = HashMap<String, String>()
        val userAgent = BaseHttpService.getUserAgent()
        extraHeaders["User-Agent"] = userAgent
        // Credentials sent with the page request come from AppConstants when those are set,
        // otherwise from UserSession.
        val password = if (AppConstants.SELF_PASSWORD == null) UserSession.getPassword() else AppConstants.SELF_PASSWORD
        extraHeaders["X-API-PASSWORD"] = password
        val userid = if (AppConstants.SELF_ID == null) UserSession.getUserid() else AppConstants.SELF_ID
        extraHeaders["X-API-USERID"] = userid
        extraHeaders["language"] = "cn"
        extraHeaders["Referer"] = HttpApi.BASE_URL
        // The headers above go only with this first request to BASE_URL plus the month_top path.
        views.findViewById<WebView>(R.id.webView).loadUrl(HttpApi.BASE_URL + "/short_video/month_top.php", extraHeaders)
    }

    /**
     * 拦截应用内 in:// 链接
     */
    private inner class MyWebviewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("in://")) {
                if (!url.contains("in://exchange")) {
                    PaseJsonData.parseWebViewTag(url, activity)
                }
            } else {
                // Any other scheme returns false, so the WebView loads it itself.
                return false
            }
            return true
        }

        /**
         * Any certificate error cancels the load instead of proceeding.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so a late RefreshSvEvent cannot call initDatas
        // against a destroyed view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Delivered on the main thread because initDatas ends up changing views.
     */
    @RequiresApi(17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(refreshSvEvent: RefreshSvEvent) {
        initDatas()
    }

    private fun addData(data: SvGirlList) {
        // A count of 0 or less hides the badge; for example, new_hello 3 shows "3条最新消息", and
        // tapping it opens SVAccostedActivity.
        if (data.data.new_hello > 0) {
            // 显示
            views.findViewById<TextView>(R.id.tv_count).text = data.data.new_hello.toString() + "条最新消息"
            views.findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
            views.findViewById<TextView>(R.id.tv_count).setOnClickListener {
                // 去往列表
                SVAccostedActivity.start(activity!!)
            }
        } else {
            views.findViewById<TextView>(R.id.tv_count).visibility = View.GONE
        }
        // The list from the response is passed to replaceData on every successful non-empty load;
        // this code never appends pages.
        adapter.replaceData(data.data.list)
    }
}
