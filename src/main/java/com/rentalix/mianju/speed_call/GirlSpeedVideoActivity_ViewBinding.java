/*
 * Assigns the GirlSpeedVideoActivity's top-bar views, float placeholder and speed layout from the
 * source when it is built. Each lookup uses findRequiredViewAsType, which fails if an id is absent
 * or has a different view type. unbind nulls each field so the activity no longer holds the views,
 * then clears its own target, which makes a second unbind throw.
 */
package com.rentalix.mianju.speed_call;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;

public class GirlSpeedVideoActivity_ViewBinding<T extends GirlSpeedVideoActivity> implements Unbinder {
  protected T target;

  public GirlSpeedVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTopAuthentication = finder.findRequiredViewAsType(source, R.id.call_video_top_authentication, "field 'mTopAuthentication'", ImageView.class);
    target.mTopHeadImage = finder.findRequiredViewAsType(source, R.id.call_video_top_image, "field 'mTopHeadImage'", ImageView.class);
    target.mTopName = finder.findRequiredViewAsType(source, R.id.call_video_top_name, "field 'mTopName'", TextView.class);
    target.mTopState = finder.findRequiredViewAsType(source, R.id.call_video_top_state, "field 'mTopState'", TextView.class);
    target.mTopFollow = finder.findRequiredViewAsType(source, R.id.call_video_top_follow, "field 'mTopFollow'", RoundButton.class);
    target.mTopLayout = finder.findRequiredViewAsType(source, R.id.call_video_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    // mFloatView is bound to the placeHolder id here, whereas the audio bindings use
    // callAudioFloat for a field of the same name.
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.placeHolder, "field 'mFloatView'", LinearLayout.class);
    target.clSpeed = finder.findRequiredViewAsType(source, R.id.cl_speed, "field 'clSpeed'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; the target is set to null only after every field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopAuthentication = null;
    target.mTopHeadImage = null;
    target.mTopName = null;
    target.mTopState = null;
    target.mTopFollow = null;
    target.mTopLayout = null;
    target.mFloatView = null;
    target.clSpeed = null;

    this.target = null;
  }
}
