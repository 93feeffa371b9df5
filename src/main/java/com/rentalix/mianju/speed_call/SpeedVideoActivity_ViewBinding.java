/*
 * Binds SpeedVideoActivity's top-bar views, float placeholder, video view, banner and last-text
 * pair when it is built. Each lookup goes through findRequiredViewAsType, which fails when an id
 * is missing or has a different type. unbind sets the same eleven fields to null and then drops
 * the target, so a second call throws IllegalStateException. The field list in the constructor and
 * in unbind must stay in step, or a view would outlive the binding.
 */
package com.rentalix.mianju.speed_call;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.kelin.banner.view.BannerView;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SpeedVideoActivity_ViewBinding<T extends SpeedVideoActivity> implements Unbinder {
  protected T target;

  public SpeedVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTopAuthentication = finder.findRequiredViewAsType(source, R.id.call_video_top_authentication, "field 'mTopAuthentication'", ImageView.class);
    target.mTopHeadImage = finder.findRequiredViewAsType(source, R.id.call_video_top_image, "field 'mTopHeadImage'", ImageView.class);
    target.mTopName = finder.findRequiredViewAsType(source, R.id.call_video_top_name, "field 'mTopName'", TextView.class);
    target.mTopState = finder.findRequiredViewAsType(source, R.id.call_video_top_state, "field 'mTopState'", TextView.class);
    target.mTopFollow = finder.findRequiredViewAsType(source, R.id.call_video_top_follow, "field 'mTopFollow'", RoundButton.class);
    target.mTopLayout = finder.findRequiredViewAsType(source, R.id.call_video_top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    target.mFloatView = finder.findRequiredViewAsType(source, R.id.placeHolder, "field 'mFloatView'", LinearLayout.class);
    // The type check is against TXCloudVideoView from the Tencent SDK, so the layout must declare
    // that exact view class or a subclass.
    target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TXCloudVideoView.class);
    target.bannerView = finder.findRequiredViewAsType(source, R.id.banner1, "field 'bannerView'", BannerView.class);
    // These ids end in s, unlike tv_last and tv_last_content in the audio binding, though the
    // field names are the same.
    target.tvLast = finder.findRequiredViewAsType(source, R.id.tv_lasts, "field 'tvLast'", TextView.class);
    target.tvLastContent = finder.findRequiredViewAsType(source, R.id.tv_last_contents, "field 'tvLastContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled last, so this check stops a second unbind from touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopAuthentication = null;
    target.mTopHeadImage = null;
    target.mTopName = null;
    target.mTopState = null;
    target.mTopFollow = null;
    target.mTopLayout = null;
    target.mFloatView = null;
    target.videoView = null;
    target.bannerView = null;
    target.tvLast = null;
    target.tvLastContent = null;

    this.target = null;
  }
}
