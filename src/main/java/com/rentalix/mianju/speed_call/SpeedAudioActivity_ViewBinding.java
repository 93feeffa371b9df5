/*
 * Binds SpeedAudioActivity's float view, mask and last-text pair when it is built. unbind nulls
 * the same four fields and then the target, so calling it twice throws IllegalStateException.
 */
package com.rentalix.mianju.speed_call;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;

public class SpeedAudioActivity_ViewBinding<T extends SpeedAudioActivity> implements Unbinder {
  protected T target;

  public SpeedAudioActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mFloatView = finder.findRequiredViewAsType(source, R.id.callAudioFloat, "field 'mFloatView'", LinearLayout.class);
    // findRequiredView returns a plain View, so mMaskView is not cast to a narrower type.
    target.mMaskView = finder.findRequiredView(source, R.id.call_audio_mask, "field 'mMaskView'");
    // Uses the tv_last and tv_last_content ids; the video binding uses tv_lasts and
    // tv_last_contents for fields with the same names.
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tvLastContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFloatView = null;
    target.mMaskView = null;
    target.tvLast = null;
    target.tvLastContent = null;

    this.target = null;
  }
}
