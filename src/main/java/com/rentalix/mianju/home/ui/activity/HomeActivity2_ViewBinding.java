/*
 * Looks up the activity's views by resource id in a source object through a Butter Knife Finder
 * and stores each in the matching field of a HomeActivity2, then clears those fields on unbind.
 * The constructor does all the binding; unbind may run only once, since it nulls the held target
 * and a second call throws. Compared with the HomeActivity binding, it also wires a btvSV tab, an
 * image view and a NoticeView, and it takes its tabs indicator type from the home widget package.
 */
package com.rentalix.mianju.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.BottomTabView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.widget.RevampSwitchButton;
import com.rentalix.mianju.douyin.view.NoticeView;
import com.rentalix.mianju.home.ui.widget.BottomTabsIndicator;

/**
 * Generic over T so that a subclass of HomeActivity2 can reuse the same field wiring.
 */
public class HomeActivity2_ViewBinding<T extends HomeActivity2> implements Unbinder {
    protected T target;

    public HomeActivity2_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted field name appears in the message, so a layout missing any of
        // these ids fails at bind time.
        target.sbCanaudio = finder.findRequiredViewAsType(source, R.id.sb_canaudio, "field 'sbCanaudio'", RevampSwitchButton.class);
        target.sbCanvoido = finder.findRequiredViewAsType(source, R.id.sb_canvoido, "field 'sbCanvoido'", RevampSwitchButton.class);
        target.llSwitch = finder.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        target.bottomTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomTabsIndicator, "field 'bottomTabsIndicator'", BottomTabsIndicator.class);
        target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", ViewPager.class);
        target.btvMain = finder.findRequiredViewAsType(source, R.id.btv_main, "field 'btvMain'", BottomTabView.class);
        target.btvSV= finder.findRequiredViewAsType(source, R.id.btv_sv, "field 'btvSV'", BottomTabView.class);
        target.btvTrind = finder.findRequiredViewAsType(source, R.id.btv_trind, "field 'btvTrind'", BottomTabView.class);
        target.btvRank = finder.findRequiredViewAsType(source, R.id.btv_rank, "field 'btvRank'", BottomTabView.class);
        target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
        target.btvPerson = finder.findRequiredViewAsType(source, R.id.btv_person, "field 'btvPerson'", BottomTabView.class);
        //服务在线
        target.homeFuwuzaixia=finder.findRequiredViewAsType(source, R.id.iv_home_fuwuzaixia, "field 'homeFuwuzaixia'", ImageView.class);
        target.noticeView = finder.findRequiredViewAsType(source, R.id.notice_view, "field 'noticeView'", NoticeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sbCanaudio = null;
        target.sbCanvoido = null;
        target.llSwitch = null;
        target.bottomTabsIndicator = null;
        target.viewPger = null;

        target.btvMain = null;
        target.btvSV = null;
        target.btvTrind = null;
        target.btvRank = null;
        target.btvChat = null;
        target.btvPerson = null;
        target.homeFuwuzaixia=null;
        target.noticeView = null;
        // Cleared last, after every field, so the check above rejects any later call.
        this.target = null;
    }
}
