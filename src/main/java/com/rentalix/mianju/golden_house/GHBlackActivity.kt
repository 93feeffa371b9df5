/*
 * Shows a list of blacklisted entries and lets the user remove one after confirming. initView
 * creates the adapter in initList before addData sends its request, so the callback always finds
 * adapter ready. Tapping remove opens a tips dialog, and confirming calls toBlackHouse. On errno
 * 0, the whole list is fetched again with addData.
 */
package com.rentalix.mianju.golden_house

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager

import com.mm.framework.easyrecyclerview.decoration.DividerDecoration
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.golden_house.adapter.GHBlackAdapter
import com.rentalix.mianju.golden_house.entry.BlackList
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.DimenUtil
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.utils.dialog.DialogUtil
import com.rentalix.mianju.utils.dialog.GHTipsDialog
import kotlinx.android.synthetic.main.activity_ghblack.*

/**
 * 功能描述：黑名单
 */
class GHBlackActivity:MichatBaseActivity() {
    lateinit var adapter: GHBlackAdapter
    // Nothing here changes page, so every addData call requests the same page and replaces the
    // whole list.
    var page = 1
    companion object{
        fun start(context: Context){
            val intent = Intent(context,GHBlackActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_ghblack
    }

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener {
            finish()
        }
        initList()
        addData()
    }

    override fun hasTitleBar(): Boolean {
        return false
    }
    private fun addData() {
        UserService.getInstance().blackGirls(page,object : ReqCallback<BlackList>{
            override fun onSuccess(data: BlackList) {
                if(data.errno==0){
                    // replaceData swaps out all the contents instead of appending, so a reload
                    // after a removal shows only what the server returns.
                    adapter.replaceData(data.data)
                    adapter.loadMoreComplete()

                }else{
                    ToastUtil.showShortToastCenter(data.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }

        })
    }
    private fun initList() {
        rc.layoutManager = LinearLayoutManager(this)
        adapter = GHBlackAdapter(R.layout.gh_black_item, object : GHBlackAdapter.RemoveClickLisenter{
            // Both ids are forwarded unchanged and in order; toBlackHouse treats them as girlId
            // and then houseId.
            override fun remoce(id: String,id1: String) {
                removeBlack(id,id1)
            }
        })
        var itemDecoration =  DividerDecoration(Color.parseColor("#f8f8f8"), DimenUtil.dp2px(this,1f), DimenUtil.dp2px(this,8f),DimenUtil.dp2px(this,8f))
        itemDecoration.setDrawLastItem(false)
        rc.addItemDecoration(itemDecoration)
        rc.adapter = adapter


    }

    private fun removeBlack(id: String,id1: String) {
        // The request is sent only when determine fires; closing the dialog any other way leaves
        // the list unchanged.
        DialogUtil.showGHTipsDialog(this,1,object : GHTipsDialog.TipsClickLisenter {
             override fun determine() {
                    toBlackHouse(id,id1)
                 }
         })

    }
    private fun toBlackHouse(girlId:String,houseId:String){
        UserService.getInstance().toBlackHouse(girlId,houseId,object :ReqCallback<SResult>{
            override fun onSuccess(data: SResult) {
                ToastUtil.showShortToastCenter(data.content)
                if(data.errno==0){
                    // The list is reloaded only on success; on a non-zero code it stays as it was,
                    // and only the server's text is shown.
                    addData()
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }

        })
    }
}
