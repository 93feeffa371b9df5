/*
 * Lists the users who sent greetings. initView loads the list once through
 * UserService.getAccostedList and shows it with a BaseQuickAdapter over Accosted.DataBean rows. A
 * tap takes the row's user_id, passes it to GetUnReadListTopUtils.getUnReadTop and then opens the
 * chat with an OtherUserInfoReqParam that holds only that id.
 */
package com.rentalix.mianju.douyin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentalix.mianju.R
import com.rentalix.mianju.chat.ChatIntentManager
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.Accosted
import com.rentalix.mianju.home.params.OtherUserInfoReqParam
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.GetUnReadListTopUtils
import com.rentalix.mianju.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_sv_accosted.*

/**
 * 对我感兴趣: who greeted the user on her short videos (reading marks them seen); a tap opens
 * the chat with him.
 */
class SVAccostedActivity : MichatBaseActivity() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SVAccostedActivity::class.java))
        }
    }

    // Reuses the sv_gril_item_item row layout and hides its iv_praise icon, so each row shows only
    // the name, greeting text, time and avatar.
    val adapter = object : BaseQuickAdapter<Accosted.DataBean, BaseViewHolder>(R.layout.sv_gril_item_item) {
        override fun convert(helper: BaseViewHolder, item: Accosted.DataBean) {
            helper.setText(R.id.tv_nickname, item.nickname)
            helper.setText(R.id.tv_content, item.content)
            helper.setText(R.id.tv_date, item.time)
            helper.setVisible(R.id.iv_praise, false)
            val head = helper.getView<ImageView>(R.id.svgi_headImg)
            GlideUtils.loadImageView(head.context, item.headpho, head)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_sv_accosted

    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        iv_back.setOnClickListener { finish() }
        rc.layoutManager = LinearLayoutManager(this)
        rc.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val param = OtherUserInfoReqParam()
            // The position indexes the adapter's current data, which replaceData last set. The
            // param carries only the userid, with no other profile fields.
            param.userid = adapter.data[position].user_id
            GetUnReadListTopUtils.getInstance().getUnReadTop(param.userid, null)
            ChatIntentManager.navToMiChatActivity(this, param)
        }
        UserService.getInstance().getAccostedList(object : ReqCallback<Accosted> {
            override fun onSuccess(data: Accosted) {
                // errno 0 means success and replaces the list. Any other value shows the reply's
                // content as a toast and leaves the list as it was.
                if (data.errno == 0) {
                    adapter.replaceData(data.data)
                } else {
                    ToastUtil.showShortToastCenter(data.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
                // A transport failure shows its message; the list stays empty if nothing was
                // loaded before.
                ToastUtil.showShortToastCenter(message)
            }
        })
    }
}
