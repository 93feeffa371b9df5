/*
 * Binds AllListInfo items into rows that hold only a round avatar and a nickname, with no click
 * handling.
 */
package com.rentalix.debug;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.personal.entity.AllListInfo;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.util.List;

public class DeFolAdapter extends BaseQuickAdapter<AllListInfo, BaseViewHolder> {

    public DeFolAdapter(int layoutResId, @Nullable List<AllListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Sex "2" loads through glideGirlDefault and any other value, null included, through
     * glideManDefault; the name view id is taken from the cn.smssdk.gui R class.
     */
    @Override
    protected void convert(BaseViewHolder helper, AllListInfo item) {
        CircleImageView cHead = helper.getView(R.id.c_head);
        if ("2".equals(item.sex)) {
            GlideLoadUtil.getInstance().glideGirlDefault(cHead.getContext(), item.smallheadpho, cHead);
        } else {
            GlideLoadUtil.getInstance().glideManDefault(cHead.getContext(), item.smallheadpho, cHead);
        }
        helper.setText(cn.smssdk.gui.R.id.tv_name, item.nickname);
    }
}
