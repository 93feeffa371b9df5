/*
 * Shows one house to the signed-in user. The header is drawn first from the house passed in the
 * intent. Every onResume then makes two separate UserService calls, one for the house info and one
 * for the house's post feed. A good info answer is stored in info, redraws the header, and raises
 * a dialog if the house has expired. A good feed answer replaces the contents of the shared list
 * and tells the adapter. The adapter's greeting callback sends a greeting and reloads both calls
 * on success. GHouseGirlActivity reuses this class through intent().
 */
package com.rentalix.mianju.golden_house

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.golden_house.adapter.HouseMainAdapter
import com.rentalix.mianju.golden_house.entry.HouseInfo
import com.rentalix.mianju.golden_house.entry.HouseItem
import com.rentalix.mianju.golden_house.entry.HouseList
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.utils.dialog.DialogUtil
import com.rentalix.mianju.utils.dialog.GHPastTimeDialog
import kotlinx.android.synthetic.main.activity_ghouse.*

/**
 * 功能描述：金屋 (the man's side; GHouseGirlActivity is the woman's). The house as handed over
 * shows at once; each time the screen comes back, the house and its posts load again.
 */
open class GHouseActivity : MichatBaseActivity() {
    companion object {
        /**
         * Builds its Intent through intent() so that this screen and the subclass use the same
         * extra keys.
         */
        fun start(context: Context, houseId: String, userId: String, item: HouseList.DataBean.ListBean) {
            context.startActivity(intent(context, GHouseActivity::class.java, houseId, userId, item))
        }

        /**
         * The keys "house_id", "user_id" and "item" must match what initView reads back. The item
         * is sent as a Parcelable, which is why HouseList.DataBean.ListBean implements it.
         */
        fun intent(context: Context, cls: Class<*>, houseId: String, userId: String, item: HouseList.DataBean.ListBean): Intent {
            return Intent(context, cls).putExtra("house_id", houseId).putExtra("user_id", userId).putExtra("item", item)
        }
    }

    var houseId = ""
    // Stays null until the first good house-info answer, so the settings button does nothing
    // before then.
    var info: HouseInfo.DataBean? = null
    // The adapter holds this same list object, so updates clear and refill it in place instead of
    // assigning a new list.
    val list = ArrayList<HouseItem.DataBean>()
    lateinit var adapter: HouseMainAdapter

    override fun getLayoutResId(): Int = R.layout.activity_ghouse

    override fun hasTitleBar(): Boolean = false

    override fun initView() {
        houseId = intent.getStringExtra("house_id")
        // Draws the header from the handed house before any network call, so the screen is not
        // blank while loading.
        show(intent.getParcelableExtra("item"))
        rc.layoutManager = LinearLayoutManager(this)
        adapter = HouseMainAdapter(list, object : HouseMainAdapter.GreetingLisenter {
            override fun click() {
                greet()
            }
        })
        rc.adapter = adapter
        iv_back.setOnClickListener { finish() }
        tv_set.setOnClickListener { info?.let { openSet(it) } }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start and on every return to the screen, so the house and feed are
        // always fetched again.
        loadData()
    }

    private fun show(item: HouseList.DataBean.ListBean?) {
        // A missing item, or one without an id, leaves the header views as they are. A later
        // house-info answer can still fill them.
        if (item?.id == null) {
            return
        }
        tv_title.text = item.title
        tv_names.text = "@${item.boy_name} & @${item.girl_name}"
        tv_desc.text = item.desc
        // For example, past_time "5" gives "还有5天到期". Any value other than "0" or "-1" is shown as
        // a day count.
        tv_time.text = when (item.past_time) {
            "0" -> "已过期"
            "-1" -> "永久"
            else -> "还有${item.past_time}天到期"
        }
        GlideUtils.loadImageView(this, item.boy_head, civ_boy)
        GlideUtils.loadImageView(this, item.girl_head, civ_girl)
    }

    /** The settings screen, where the man also renews; the user's own head is the one of their side. */
    private fun openSet(h: HouseInfo.DataBean) {
        // SELF_SEX "1" picks boy_head. Any other value picks girl_head.
        val myHead = if (AppConstants.SELF_SEX == "1") h.boy_head else h.girl_head
        // A null product_id is sent as an empty string, so the settings screen always gets a
        // value.
        GHSetActivity.start(this, houseId, h.to_user_id, h.girl_name, h.boy_name, myHead, h.past_time, h.desc,
                h.boy_head, h.girl_head, h.product_id ?: "")
    }

    private fun loadData() {
        UserService.getInstance().getHouseInfo(houseId, object : ReqCallback<HouseInfo> {
            override fun onSuccess(data: HouseInfo) {
                // On a nonzero errno, info and the header keep their last values and only the
                // message is shown.
                if (data.errno != 0) {
                    ToastUtil.showShortToastCenter(data.content)
                    return
                }
                info = data.data
                show(data.data)
                // An expired house asks the man to renew (or the woman to wait); leaving closes it.
                if (data.data.past_time == "0") {
                    val man = AppConstants.SELF_SEX == "1"
                    DialogUtil.showGHPastTimeDialog(this@GHouseActivity, if (man) 1 else 2, object : GHPastTimeDialog.DetermineLisenter {
                        override fun determine() {
                            if (man) {
                                openSet(data.data)
                            }
                        }
                    })
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }
        })
        // This request runs alongside the house-info call without waiting for it. Neither answer
        // depends on the other.
        UserService.getInstance().getGHDanymic(houseId, "", object : ReqCallback<HouseItem> {
            override fun onSuccess(data: HouseItem) {
                // A nonzero errno or a failure keeps the previous feed on screen. Failures are not
                // reported to the user.
                if (data.errno == 0) {
                    list.clear()
                    list.addAll(data.data)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFail(error: Int, message: String?) {
            }
        })
    }

    /** The woman's daily greeting (the feed's greeting row): her own photo is the card. */
    private fun greet() {
        // The message is shown whether or not the greeting worked. Only errno 0 reloads the house
        // and feed so the new greeting appears.
        UserService.getInstance().greeting(houseId, AppConstants.SELF_HEAD_URL, object : ReqCallback<SResult> {
            override fun onSuccess(data: SResult) {
                ToastUtil.showShortToastCenter(data.content)
                if (data.errno == 0) {
                    loadData()
                }
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }
        })
    }
}
