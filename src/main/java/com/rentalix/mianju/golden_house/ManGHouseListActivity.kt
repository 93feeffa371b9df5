/*
 * Shows a screen with two vertical lists, the user's house entries and a recommendation list, plus
 * a banner and an iv_black icon. initView sets up both RecyclerViews and their click handlers,
 * then calls addData. addData requests the house list for the current page and page_recommend, and
 * also fetches PersonalListBean into the application's stored data. A successful response goes to
 * initMData, which sets the icon's visibility, fills the banner and fills the lists. Once
 * tv_change sets isChange, later responses refresh only the recommendation list and leave the
 * house list as it was.
 */
package com.rentalix.mianju.golden_house

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.mm.framework.easyrecyclerview.decoration.DividerDecoration
import com.rentalix.mianju.R
import com.rentalix.mianju.chat.ChatIntentManager
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.golden_house.adapter.HouseRecommentAdapter
import com.rentalix.mianju.golden_house.adapter.HousesAdapter
import com.rentalix.mianju.golden_house.entry.GHouseEntry
import com.rentalix.mianju.golden_house.entry.HouseList
import com.rentalix.mianju.home.params.OtherUserInfoReqParam
import com.rentalix.mianju.personal.service.SettingService
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.GetUnReadListTopUtils
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.app.MiChatApplication
import com.rentalix.mianju.personal.model.PersonalListBean
import kotlinx.android.synthetic.main.activity_man_ghouse_list.*

class ManGHouseListActivity : MichatBaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ManGHouseListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_man_ghouse_list
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    lateinit var adapter: HousesAdapter
    lateinit var adapterRecomment: HouseRecommentAdapter
    // Nothing here sets this back to false, so after the first tap on tv_change every later
    // response skips initHouses.
    var isChange = false
    // page is sent unchanged with each request; only page_recommend moves, and it moves only when
    // tv_change is tapped.
    var page = 1
    var page_recommend = 1

    override fun initView() {
        super.initView()
        rc_house.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = HousesAdapter(R.layout.houses_item)
        // The alpha byte 00 makes the divider fully transparent, so it only adds spacing; the
        // sizes go through dp2px so the spacing scales with screen density.
        val itemDecoration = DividerDecoration(Color.parseColor("#00ffffff"), DimenUtil.dp2px(this, 4f), DimenUtil.dp2px(this, 8f), DimenUtil.dp2px(this, 8f))
        // Leaves no gap after the last house item.
        itemDecoration.setDrawLastItem(false)
        rc_house.addItemDecoration(itemDecoration)
        rc_house.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            var adapterInternal = adapter
            // position indexes the adapter's data list, whose items are added as ListBean by
            // initHouses.
            var item = adapterInternal.data.get(position) as HouseList.DataBean.ListBean
            // When SELF_SEX is "1", GHouseActivity gets the item's to_user_id; otherwise
            // GHouseGirlActivity gets user_id.
            if (AppConstants.SELF_SEX == "1") {
                GHouseActivity.start(this@ManGHouseListActivity, item.id, item.to_user_id, item)
            } else {
                GHouseGirlActivity.start(this@ManGHouseListActivity, item.id, item.user_id, item)
            }
        }


        //推荐列表
        rc_people.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapterRecomment = HouseRecommentAdapter(R.layout.houses_recommend_item, object : HouseRecommentAdapter.RecommentLinsenter {
            override fun recomment(postion: Int, recommendBean: HouseList.DataBean.RecommendBean) {
                if (AppConstants.SELF_SEX == "1") {
                    AddHouseActivity.start(this@ManGHouseListActivity, recommendBean)
                } else {
                    // The recommended user's user_id is wrapped in an OtherUserInfoReqParam for
                    // the chat screen; getUnReadTop is called first with a null callback.
                    var infoReqparam = OtherUserInfoReqParam()
                    infoReqparam.userid = recommendBean.user_id
                    GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null)
                    ChatIntentManager.navToMiChatActivity(this@ManGHouseListActivity, infoReqparam, "default_msg");
                }
            }

        });

        rc_people.adapter = adapterRecomment

        addData()
        iv_black.setOnClickListener({
            GHBlackActivity.start(this)
        })
        iv_back.setOnClickListener {
            finish()
        }
        tv_change.setOnClickListener {
            isChange = true
            // Each tap asks for the next recommendation page, with no upper bound checked here.
            page_recommend++
            addData()
        }
    }

    private fun addData() {
        UserService.getInstance().getGHouseList(page_recommend, page, object : ReqCallback<HouseList> {
            override fun onSuccess(data: HouseList?) {
                // A null response and a failed request each end in a toast, and the lists are left
                // unchanged.
                if (data == null) {
                    ToastUtil.showShortToastCenter("加载失败")
                    return
                }
                // A non-zero errno shows the server's content text instead of loading data.
                if (data!!.errno != 0) {
                    ToastUtil.showShortToastCenter(data!!.content)
                } else {
                    initMData(data!!)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter("网络不可用，请稍后再试")
            }

        })
        // Runs on every addData call, including each tap on tv_change; a failure is ignored.
        SettingService().getMyPam(object : ReqCallback<PersonalListBean> {
            override fun onSuccess(personalListBean: PersonalListBean) {
                MiChatApplication.getContext().setDate("personalListBean", personalListBean)
            }

            override fun onFail(error: Int, message: String) {
            }
        })
    }

    private fun initMData(houseList: HouseList) {
        if (houseList.getData().getBlack_count() > 0) {
            iv_black.visibility = View.VISIBLE
        } else {
            iv_black.visibility = View.GONE
        }
        // An empty banner list leaves whatever the banner already shows.
        if (houseList.getData().getBanner().size > 0) {
            initBanner(houseList.getData().getBanner())
        }

        // addData appends to the adapter, so skipping this after tv_change keeps the house list
        // from being added a second time.
        if (!isChange)
            initHouses(houseList.getData().getList())

        // replaceData swaps in the whole page, so an empty recommendation page keeps the previous
        // one on screen.
        if (houseList.getData().getRecommend().size > 0) {
            adapterRecomment.replaceData(houseList.getData().getRecommend())
            adapterRecomment.loadMoreComplete()
        }
    }

    /**
     * 初始化houses
     */
    private fun initHouses(list: List<HouseList.DataBean.ListBean>) {
        // An empty list shows tv_none instead, with text chosen by SELF_SEX.
        if (list.isNotEmpty()) {
            adapter.addData(list!!)
            adapter.loadMoreComplete()
        } else {
            tv_none.visibility = View.VISIBLE
            if (AppConstants.SELF_SEX == "1") {
                tv_none.text = "你还没有金屋藏娇哦~快去寻找你的对象吧"
            } else {
                tv_none.text = "你还没有被金屋独宠哦~快去寻找你的对象吧"
            }
        }
    }

    /**
     * 初始化banner
     */
    private fun initBanner(banners: List<HouseList.DataBean.BannerBean>) {
        // Maps each banner's img into a GHouseEntry and hands the whole list to the banner view in
        // one call.
        var entries = ArrayList<GHouseEntry>()
        for (it in banners) {
            entries.add(GHouseEntry(it.img, ""))
        }

        banner.setEntries(entries)

    }


}
