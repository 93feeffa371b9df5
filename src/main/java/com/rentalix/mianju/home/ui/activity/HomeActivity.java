/*
 * Binds the bottom tab views, the switch row and the pager from activity_home, and marks the main
 * tab selected when the view is set up. No adapter or tab listener is attached here, so the pager
 * has no pages and tab taps do not move it.
 */
package com.rentalix.mianju.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.BottomTabsIndicator;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.widget.RevampSwitchButton;

import butterknife.BindView;

/** The first home screen, kept beside HomeActivity2 (which the app opens): the bottom bar over a pager. */
public class HomeActivity extends MichatBaseActivity {
    @BindView(R.id.sb_canaudio)
    RevampSwitchButton sbCanaudio;
    @BindView(R.id.sb_canvoido)
    RevampSwitchButton sbCanvoido;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.bottomTabsIndicator)
    BottomTabsIndicator bottomTabsIndicator;
    @BindView(R.id.viewPger)
    ViewPager viewPger;
    @BindView(R.id.btv_main)
    BottomTabView btvMain;
    @BindView(R.id.btv_trind)
    BottomTabView btvTrind;
    @BindView(R.id.btv_rank)
    BottomTabView btvRank;
    @BindView(R.id.btv_chat)
    BottomTabView btvChat;
    @BindView(R.id.btv_person)
    BottomTabView btvPerson;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Only the selected state changes here; the other tabs keep the state the layout gives
        // them.
        btvMain.setSelected(true);
    }
}
