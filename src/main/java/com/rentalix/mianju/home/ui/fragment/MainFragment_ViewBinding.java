/*
 * Binds MainFragment's sixteen view fields from its layout and clears them again. The constructor
 * looks up each id through the Finder and writes the view straight into the matching target field,
 * cast to the declared type, so those fields must not be private. unbind nulls every field and
 * then the stored target. A second unbind throws IllegalStateException.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled only at the end of unbind; that null marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Every lookup is required: findRequiredViewAsType fails if the id is missing from source or the
   * view is of another class, and the quoted field name goes into that error.
   */
  public MainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.main_title, "field 'mTitle'", TextView.class);
    target.mSearchImage = finder.findRequiredViewAsType(source, R.id.main_search, "field 'mSearchImage'", ImageView.class);
    target.mSearchLayout = finder.findRequiredViewAsType(source, R.id.popup_main_bg, "field 'mSearchLayout'", ConstraintLayout.class);
    target.mSearchCancel = finder.findRequiredViewAsType(source, R.id.popup_main_cancel, "field 'mSearchCancel'", TextView.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.popup_main_edit, "field 'editText'", TextView.class);
    target.mHeadRecycler = finder.findRequiredViewAsType(source, R.id.head_main_recycler, "field 'mHeadRecycler'", RecyclerView.class);
    // mainTab is looked up under the otheruerifo_tab id, so a layout change must keep that id on
    // the tab view.
    target.mainTab = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mainTab'", ScaleTabLayout.class);
    target.bottomViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'bottomViewPager'", ViewPager.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.llNet = finder.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
    target.fol_ll = finder.findRequiredViewAsType(source, R.id.fol_ll, "field 'fol_ll'", LinearLayout.class);
    // findRequiredView returns a plain View with no type check, so startLL is stored as a View.
    target.startLL = finder.findRequiredView(source, R.id.start_ll, "field 'startLL'");
    target.toSettingStartTv = finder.findRequiredViewAsType(source, R.id.to_setting_start_tv, "field 'toSettingStartTv'", TextView.class);
    target.toSettingStartTvs = finder.findRequiredViewAsType(source, R.id.to_setting_start_tvs, "field 'toSettingStartTvs'", TextView.class);
    // speedVideoView and speedVoiceView come from the to_top_btn and to_top_voice ids, not ids
    // that match their field names.
    target.speedVideoView = finder.findRequiredViewAsType(source, R.id.to_top_btn, "field 'speedVideoView'", ImageView.class);
    target.speedVoiceView = finder.findRequiredViewAsType(source, R.id.to_top_voice, "field 'speedVoiceView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy is checked first; a null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSearchImage = null;
    target.mSearchLayout = null;
    target.mSearchCancel = null;
    target.editText = null;
    target.mHeadRecycler = null;
    target.mainTab = null;
    target.bottomViewPager = null;
    target.scrollView = null;
    target.llNet = null;
    target.fol_ll = null;
    target.startLL = null;
    target.toSettingStartTv = null;
    target.toSettingStartTvs = null;
    target.speedVideoView = null;
    target.speedVoiceView = null;

    // Clearing the target last is what makes the next unbind call throw.
    this.target = null;
  }
}
