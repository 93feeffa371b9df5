/*
 * Binds PersonalFragment's recycler and its two RevampSwitchButton fields by id and writes them
 * straight into the target, so those fields must not be private. unbind nulls them and then the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.widget.RevampSwitchButton;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if the id is missing or the view is of another
   * type.
   */
  public PersonalFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.personal_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.speedSwitch = finder.findRequiredViewAsType(source, R.id.sb_speed, "field 'speedSwitch'", RevampSwitchButton.class);
    target.speedSwitchAudio = finder.findRequiredViewAsType(source, R.id.sb_speed_audio, "field 'speedSwitchAudio'", RevampSwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.speedSwitch = null;
    target.speedSwitchAudio = null;

    this.target = null;
  }
}
