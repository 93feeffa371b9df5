/*
 * Binds the HomeActivity's two switch buttons, switch container, tabs indicator, ViewPager and
 * five bottom tabs by resource id through a Butter Knife Finder, and nulls them again on unbind.
 * HomeActivity_ViewBinder creates this object, its constructor does all the lookups, and unbind
 * can be called only once before it throws.
 */
package com.rentalix.mianju.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.BottomTabsIndicator;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.widget.RevampSwitchButton;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    /**
     * If any id is missing from source, or a view is of another class, the lookup throws and names
     * the quoted field.
     */
    public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.sbCanaudio = finder.findRequiredViewAsType(source, R.id.sb_canaudio, "field 'sbCanaudio'", RevampSwitchButton.class);
        target.sbCanvoido = finder.findRequiredViewAsType(source, R.id.sb_canvoido, "field 'sbCanvoido'", RevampSwitchButton.class);
        target.llSwitch = finder.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        target.bottomTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomTabsIndicator, "field 'bottomTabsIndicator'", BottomTabsIndicator.class);
        target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", ViewPager.class);
        target.btvMain = finder.findRequiredViewAsType(source, R.id.btv_main, "field 'btvMain'", BottomTabView.class);
        // No btvSV tab is bound here, unlike the HomeActivity2 binding.
        target.btvTrind = finder.findRequiredViewAsType(source, R.id.btv_trind, "field 'btvTrind'", BottomTabView.class);
        target.btvRank = finder.findRequiredViewAsType(source, R.id.btv_rank, "field 'btvRank'", BottomTabView.class);
        target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
        target.btvPerson = finder.findRequiredViewAsType(source, R.id.btv_person, "field 'btvPerson'", BottomTabView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sbCanaudio = null;
        target.sbCanvoido = null;
        target.llSwitch = null;
        target.bottomTabsIndicator = null;
        target.viewPger = null;

        target.btvMain = null;
        target.btvTrind = null;
        target.btvRank = null;
        target.btvChat = null;
        target.btvPerson = null;
        // Dropping the target last leaves this binding unable to touch the activity again.
        this.target = null;
    }
}
