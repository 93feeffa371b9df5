/*
 * Sets the activity's float view and mask view fields from the source when it is built, and unbind
 * clears both fields and drops the target reference.
 */
package com.rentalix.mianju.speed_call;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class GirlSpeedAudioActivity_ViewBinding<T extends GirlSpeedAudioActivity> implements Unbinder {
  protected T target;

  public GirlSpeedAudioActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    target.mMaskView = finder.findRequiredView(source, R.id.call_audio_mask, "field 'mMaskView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFloatView = null;
    target.mMaskView = null;

    this.target = null;
  }
}
