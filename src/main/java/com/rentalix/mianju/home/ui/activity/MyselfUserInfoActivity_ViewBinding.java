/*
 * Wires MyselfUserInfoActivity to its layout. The constructor looks up each view id in source
 * through the Finder, casts the view and stores it in the activity's field, then attaches a
 * debounced click on the doubt view that calls target.doubt(). unbind reverses this: it clears
 * every field, detaches that listener and drops the target so the views can be freed. Each binding
 * is bound once, in its constructor, and can be unbound once.
 */
package com.rentalix.mianju.home.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * T may be MyselfUserInfoActivity or a subclass, so one binding class serves both.
 */
public class MyselfUserInfoActivity_ViewBinding<T extends MyselfUserInfoActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind, which sets it to null and so marks the
   * binding as spent.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener the view carries.
   */
  private View viewDoubt;

  public MyselfUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException when the id is absent from source
    // or the view is of another class; the quoted text names the field in that message. One
    // missing view therefore stops binding partway.
    target.mScaleTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mScaleTabLayout'", ScaleTabLayout.class);
    target.mFloatImage = finder.findRequiredViewAsType(source, R.id.other_float_bg, "field 'mFloatImage'", ImageView.class);
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.myself_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mEditData = finder.findRequiredViewAsType(source, R.id.myself_edit_data, "field 'mEditData'", TextView.class);
    target.mBreakImage = finder.findRequiredViewAsType(source, R.id.myself_break, "field 'mBreakImage'", ImageView.class);
    target.mHeadImage = finder.findRequiredViewAsType(source, R.id.myself_head_image, "field 'mHeadImage'", ImageView.class);
    target.mNameText = finder.findRequiredViewAsType(source, R.id.myself_name, "field 'mNameText'", TextView.class);
    target.mIdText = finder.findRequiredViewAsType(source, R.id.myself_id, "field 'mIdText'", TextView.class);
    target.mOtherCharm1 = finder.findRequiredViewAsType(source, R.id.myself_charm1, "field 'mOtherCharm1'", TextView.class);
    target.mOtherCharm2 = finder.findRequiredViewAsType(source, R.id.myself_charm2, "field 'mOtherCharm2'", TextView.class);
    target.mVipLayout = finder.findRequiredViewAsType(source, R.id.myself_vip_data_layout, "field 'mVipLayout'", LinearLayout.class);
    target.mSignatureLayout = finder.findRequiredViewAsType(source, R.id.myself_signature_layout, "field 'mSignatureLayout'", LinearLayout.class);
    target.mVoiceSignatureLayout = finder.findRequiredViewAsType(source, R.id.self_voice_layout, "field 'mVoiceSignatureLayout'", LinearLayout.class);
    target.mSignatureText = finder.findRequiredViewAsType(source, R.id.myself_signature, "field 'mSignatureText'", TextView.class);
    target.mVoicePrice = finder.findRequiredViewAsType(source, R.id.myself_voice_price, "field 'mVoicePrice'", TextView.class);
    target.mVideoPrice = finder.findRequiredViewAsType(source, R.id.myself_video_price, "field 'mVideoPrice'", TextView.class);
    target.faceStatusLayout = finder.findRequiredViewAsType(source, R.id.myself_face_status_layout, "field 'faceStatusLayout'", LinearLayout.class);
    target.mPriceLayout = finder.findRequiredViewAsType(source, R.id.myself_price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", MaterialRatingBar.class);
    // Looked up as a plain View, so no cast is made.
    target.ratingbarWrap = finder.findRequiredView(source, R.id.ratingbar_wrap, "field 'ratingbarWrap'");
    target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.mVoiceSignature = finder.findRequiredViewAsType(source, R.id.myself_voice_btn, "field 'mVoiceSignature'", ImageView.class);
    viewDoubt = finder.findRequiredView(source, R.id.doubt, "method 'doubt'");
    // The debounced listener drops a further click until the main thread has handled its next
    // posted task, so a double tap calls doubt once.
    viewDoubt.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor argument, not this.target. unbind removes this listener, so
        // it cannot reach a cleared activity.
        target.doubt();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScaleTabLayout = null;
    target.mFloatImage = null;
    target.mAppBarLayout = null;
    target.mEditData = null;
    target.mBreakImage = null;
    target.mHeadImage = null;
    target.mNameText = null;
    target.mIdText = null;
    target.mOtherCharm1 = null;
    target.mOtherCharm2 = null;
    target.mVipLayout = null;
    target.mSignatureLayout = null;
    target.mVoiceSignatureLayout = null;
    target.mSignatureText = null;
    target.mVoicePrice = null;
    target.mVideoPrice = null;
    target.faceStatusLayout = null;
    target.mPriceLayout = null;
    target.ratingBar = null;
    target.ratingbarWrap = null;
    target.score = null;
    target.mVoiceSignature = null;
    // The listener is removed before the reference is dropped; otherwise the view would keep the
    // listener and, through it, the activity.
    viewDoubt.setOnClickListener(null);
    viewDoubt = null;

    this.target = null;
  }
}
