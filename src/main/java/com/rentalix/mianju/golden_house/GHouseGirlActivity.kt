package com.rentalix.mianju.golden_house

import android.content.Context
import com.rentalix.mianju.golden_house.entry.HouseList

/**
 * 功能描述：金屋 as the woman of the house sees it (userId is the man).
 */
class GHouseGirlActivity : GHouseActivity() {
    companion object {
        fun start(context: Context, houseId: String, userId: String, item: HouseList.DataBean.ListBean) {
            // This uses the same extras as the man's screen, so the shared initView reads them
            // unchanged.
            context.startActivity(GHouseActivity.intent(context, GHouseGirlActivity::class.java, houseId, userId, item))
        }
    }
}
