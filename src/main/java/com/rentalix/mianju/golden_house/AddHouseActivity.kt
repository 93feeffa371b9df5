/*
 * Shows a purchase screen that pairs the user passed in through the intent with the current user's
 * name and avatar, then loads a product catalogue and lets the user buy one item. After the layout
 * is set up, initView stores the "girlId" extra and calls addData; on errno 0, initMData builds
 * the list from the first category, adds one tab per category and shows the first background.
 * Selecting a tab refills the shared datas list with that category's price list and updates the
 * title and background. Buying sends the chosen product id with girlId: success opens
 * GHouseActivity and closes this screen, while code 104 hands payment data to SendGiftUtil.
 */
package com.rentalix.mianju.golden_house

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager

import com.mm.framework.easyrecyclerview.decoration.DividerDecoration
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.GHResult
import com.rentalix.mianju.golden_house.adapter.ProducesAdapter
import com.rentalix.mianju.golden_house.entry.HouseList
import com.rentalix.mianju.golden_house.entry.HouseProduct
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.SendGiftUtil
import com.rentalix.mianju.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_add_house.*

/**
 * 功能描述：添加房产
 */
class AddHouseActivity : MichatBaseActivity() {
    lateinit var adapter: ProducesAdapter
    var products = ArrayList<HouseProduct.DataBean.PriceListBean>()
    // The single list backing the adapter; changeProducts clears and refills it in place, so the
    // adapter never needs a new list instance.
    var datas = ArrayList<HouseProduct.DataBean.PriceListBean>()
    // Empty until initView copies the extra; buyHouse sends it and also passes it on to
    // GHouseActivity.
    var girlId = ""
    companion object{
        /**
         * These three extra keys must match the ones initView reads back, or that value arrives as
         * null.
         */
        fun start(context:Context,recommendBean: HouseList.DataBean.RecommendBean){
            var intent = Intent(context,AddHouseActivity::class.java)
            intent.putExtra("girlId",recommendBean.user_id)
            intent.putExtra("nickname",recommendBean.nickname)
            intent.putExtra("head",recommendBean.headpho)
            context.startActivity(intent)
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_house
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        girlId = intent.getStringExtra("girlId")
        var nickname = intent.getStringExtra("nickname")
        var head = intent.getStringExtra("head")
        tv_women_name.text = nickname
        GlideUtils.loadImageView(this@AddHouseActivity,head,iv_h_women)
        tv_man_name.text = AppConstants.SELF_NICKNAME
        GlideUtils.loadImageView(this@AddHouseActivity,AppConstants.SELF_HEAD_URL,iv_h_man)
        // The request is asynchronous, so the list, tabs and background appear only once its
        // callback reaches initMData.
        addData()
        iv_back.setOnClickListener {
            this@AddHouseActivity.finish()
        }
    }
    
    private fun addData() {

            UserService.getInstance().getProducts(object : ReqCallback<HouseProduct>{
                override fun onSuccess(data: HouseProduct) {
                    // Only errno 0 builds the screen; any other code shows the server's content
                    // text and leaves the list and tabs empty.
                    if(data.errno==0){
                        initMData(data)
                    }else{
                        ToastUtil.showShortToastCenter(data.content)
                    }

                }

                override fun onFail(error: Int, message: String?) {
                }

            })
    }


    private fun initMData(data: HouseProduct) {
        // initList must run first because it creates adapter, which changeProducts uses once a tab
        // is selected.
        initList(data)
        initTab(data)
        // Only the first entry's background is shown at load, and, as in initList, an empty
        // data list loads no background.
        if(data.data.size>0){
            GlideUtils.loadImageView(this,data.data[0].house_bg,iv)
        }
    }

    private fun initList(data: HouseProduct) {
        rc_product.layoutManager = LinearLayoutManager(this)
        if(data.data.size>0){
            // Fills the list with the first category, matching the tab that the TabLayout selects
            // first.
            datas.addAll(data.data[0].price_list)
        }
        adapter = ProducesAdapter(R.layout.gh_products_item,datas,object : ProducesAdapter.BuyLisenter {
            override fun buy(prosition: Int, proId: String) {
                buyHouse(proId)
            }
        })
        val itemDecoration =  DividerDecoration(Color.parseColor("#0008000C"), DimenUtil.dp2px(this,2f), DimenUtil.dp2px(this,8f),DimenUtil.dp2px(this,8f))
        itemDecoration.setDrawLastItem(false)
        rc_product.addItemDecoration(itemDecoration)
        rc_product.adapter = adapter
    }

    private fun buyHouse(proId:String) {
        UserService.getInstance().buyHouse("",proId,girlId,object : ReqCallback<GHResult>{
            override fun onSuccess(data: GHResult) {
                ToastUtil.showShortToastCenter(data.content)
                // The server's text is shown for every result, before the code branches on errno.
                if(data.errno==0){
                    GHouseActivity.start(this@AddHouseActivity,data.house_id,girlId,HouseList.DataBean.ListBean())
                   finish()
                }else if(data.errno==104){
                    var util = SendGiftUtil()
                    util.analysisGiftData(this@AddHouseActivity,data.data.quick_pay,0)
                }
            }

            override fun onFail(error: Int, message: String?) {
                if(message!=null){
                    // On failure, code 104 passes the message string itself to SendGiftUtil
                    // instead of showing it; a null message produces nothing at all.
                    if(error==104){
                        SendGiftUtil().analysisGiftData(this@AddHouseActivity,message,0)
                    }else{
                        ToastUtil.showShortToastCenter(message)
                    }
                }
            }

        })
    }

    private fun initTab(data: HouseProduct) {
        var titles = ArrayList<String>()
        for ( item in data.data){
            titles.add(item.name)
        }
        var size = titles.size
        for (i in 0 until size){
            // The tag stores the category index, so onTabSelected can map a tab back to data.data;
            // for example, the third tab has tag 2 and reads data.data[2].
            tab.addTab(tab.newTab().setText(titles[i]).setTag(i))
        }
        // The listener is added after the tabs, so selecting the first tab automatically does not
        // call onTabSelected; initList and initMData have already set up that category.
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                var type = tab.getTag() as Int
                changeProducts(type,data)
                tv_t.setText(titles[type])
                GlideUtils.loadImageView(this@AddHouseActivity,data.data[type].house_bg,iv)
            }

        })
    }

    private fun changeProducts(type: Int,data: HouseProduct) {
        datas.clear()
        // Only indices 0 to 2 refill the list, each checked against the size; with four
        // categories, tag 3 clears datas and leaves the list empty.
        var l = data.data.size
        if(type==0&&l>0){
            datas.addAll(data.data[0].price_list)
        }else if(type==1&&l>1){
            datas.addAll(data.data[1].price_list)
        }else if(type==2&&l>2){
            datas.addAll(data.data[2].price_list)
        }
        adapter.replaceData(datas)
        adapter.loadMoreComplete()
    }
}
