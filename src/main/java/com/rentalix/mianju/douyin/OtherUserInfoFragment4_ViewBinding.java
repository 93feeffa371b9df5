/*
 * Wires a fragment's views to its fields and its click handling. The constructor looks each view
 * up by id in source through the finder, stores it in a field of the target, and gives each
 * clickable view a listener that forwards to target.onViewClicked. unbind() reverses this by
 * nulling the target's view fields and removing every listener, so it must follow the constructor
 * and run at most once. Every lookup is required, so the inflated layout must contain each id.
 */
package com.rentalix.mianju.douyin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;

/**
 * Binds OtherUserInfoFragment4's @BindView fields and routes its @OnClick views to
 * onViewClicked; unbind() clears both and may be called only once.
 */
public class OtherUserInfoFragment4_ViewBinding<T extends OtherUserInfoFragment4> implements Unbinder {
  /**
   * The bound fragment; it is set in the constructor and nulled last in unbind, which uses null to
   * detect a second call.
   */
  protected T target;
  /**
   * Views that have a click listener are kept here because unbind clears the target's fields
   * first, and because back, more, left and right have no target field at all.
   */
  private View followTextView;
  private View messageImageView;
  private View messageTextView;
  private View voiceImageView;
  private View voiceTextView;
  private View giftImageView;
  private View giftTextView;
  private View concubinageImageView;
  private View concubinageTextView;
  private View ivGHView;
  private View ivXuanFeiView;
  private View ivJinWuView;
  private View bgIvView;
  private View backView;
  private View moreView;
  private View leftView;
  private View rightView;

  /**
   * source is what the finder searches for the ids; a missing id or a wrong view type throws, and
   * the description string names the field or method in the message.
   */
  public OtherUserInfoFragment4_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, which needs the raw view for its listener as well as the
    // cast field.
    View view;
    // Finds the view and checks its type in one step, for views that only need a field.
    target.mBigHeadImage = finder.findRequiredViewAsType(source, R.id.otheruerifo_big_head, "field 'mBigHeadImage'", ImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.otheruerifo_name, "field 'tvNickname'", TextView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.otheruerifo_id, "field 'rbID'", TextView.class);
    // The view with this id must be a ScaleTabLayout or a subclass of it, or the cast fails.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mTabLayout'", ScaleTabLayout.class);
    target.llb = finder.findRequiredViewAsType(source, R.id.otheruerifo_bottom_layout, "field 'llb'", LinearLayout.class);
    // Lookup and cast are separate here because the follow text is both a field and a click
    // target; the description names both.
    view = finder.findRequiredView(source, R.id.otheruerifo_follow, "field 'mFollowText' and method 'onViewClicked'");
    target.mFollowText = finder.castView(view, R.id.otheruerifo_follow, "field 'mFollowText'", TextView.class);
    followTextView = view;
    // Debounced, so a click arriving while an earlier one is still pending is dropped; the
    // anonymous class captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so one handler serves every clickable view here and has to tell
        // them apart by that view.
        target.onViewClicked(p0);
      }
    });
    // The message icon and its text label are separate click targets with their own ids, and both
    // reach onViewClicked.
    view = finder.findRequiredView(source, R.id.otheruerifo_message, "field 'mMessageImage' and method 'onViewClicked'");
    target.mMessageImage = finder.castView(view, R.id.otheruerifo_message, "field 'mMessageImage'", ImageView.class);
    messageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_message_text, "field 'mMessageText' and method 'onViewClicked'");
    target.mMessageText = finder.castView(view, R.id.otheruerifo_message_text, "field 'mMessageText'", TextView.class);
    messageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same icon-plus-label pattern: two required ids, two listeners, and two entries cleared in
    // unbind.
    view = finder.findRequiredView(source, R.id.otheruerifo_voice, "field 'mVoiceImage' and method 'onViewClicked'");
    target.mVoiceImage = finder.castView(view, R.id.otheruerifo_voice, "field 'mVoiceImage'", ImageView.class);
    voiceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_voice_text, "field 'mVoiceText' and method 'onViewClicked'");
    target.mVoiceText = finder.castView(view, R.id.otheruerifo_voice_text, "field 'mVoiceText'", TextView.class);
    voiceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_gift, "field 'mGiftImage' and method 'onViewClicked'");
    target.mGiftImage = finder.castView(view, R.id.otheruerifo_gift, "field 'mGiftImage'", ImageView.class);
    giftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_gift_text, "field 'mGiftText' and method 'onViewClicked'");
    target.mGiftText = finder.castView(view, R.id.otheruerifo_gift_text, "field 'mGiftText'", TextView.class);
    giftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mGiftLayout gets no listener here, so only its icon and label react to taps through this
    // binding.
    target.mGiftLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.otheruerifo_concubinage, "field 'mConcubinageImage' and method 'onViewClicked'");
    target.mConcubinageImage = finder.castView(view, R.id.otheruerifo_concubinage, "field 'mConcubinageImage'", ImageView.class);
    concubinageImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText' and method 'onViewClicked'");
    target.mConcubinageText = finder.castView(view, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText'", TextView.class);
    concubinageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConcubinageLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_concubinage_layout, "field 'mConcubinageLayout'", LinearLayout.class);
    // These views are bound for the fragment's use only and carry no click listener.
    target.auth_status_iv = finder.findRequiredViewAsType(source, R.id.auth_status_iv, "field 'auth_status_iv'", ImageView.class);
    target.mVipLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_vip_layout, "field 'mVipLayout'", LinearLayout.class);
    // Bound as a plain View without a type check, so the layout may use any view class for this
    // id.
    target.newJinWuLl = finder.findRequiredView(source, R.id.new_jin_wu_ll, "field 'newJinWuLl'");
    view = finder.findRequiredView(source, R.id.iv_gh, "field 'ivGH' and method 'onViewClicked'");
    target.ivGH = finder.castView(view, R.id.iv_gh, "field 'ivGH'", ImageView.class);
    ivGHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_xuanfei, "field 'ivXuanFei' and method 'onViewClicked'");
    target.ivXuanFei = finder.castView(view, R.id.iv_xuanfei, "field 'ivXuanFei'", ImageView.class);
    ivXuanFeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jinwu, "field 'ivJinWu' and method 'onViewClicked'");
    target.ivJinWu = finder.castView(view, R.id.iv_jinwu, "field 'ivJinWu'", ImageView.class);
    ivJinWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // likeBgView is typed View, so no cast is needed; the field and the click listener use the
    // same view.
    view = finder.findRequiredView(source, R.id.bg_iv, "field 'likeBgView' and method 'onViewClicked'");
    target.likeBgView = view;
    bgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // likeIcon gets no listener; among these like views, only bg_iv is clickable.
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.llCallVideoFloat = finder.findRequiredViewAsType(source, R.id.ll_call_video_float, "field 'llCallVideoFloat'", LinearLayout.class);
    target.tarenzhuyeJuba = finder.findRequiredViewAsType(source, R.id.iv_tarenzhuye_juba, "field 'tarenzhuyeJuba'", ImageView.class);
    // Back, more, left and right exist only as click targets: the description names just the
    // method, and the private fields are the only references kept.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_view, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding; unbind removes the listeners in the same order in which they were added.
    view = finder.findRequiredView(source, R.id.right_view, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Changes nothing on the views except removing their click listeners; the rest of their state
   * stays as it was.
   */
  @Override
  public void unbind() {
    // Read into a local so that the null check and every assignment use the same value.
    T target = this.target;
    // A second call fails immediately instead of writing into a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the fragment's references to its views, so fragment code that runs after
    // unbind finds them null.
    target.mBigHeadImage = null;
    target.tvNickname = null;
    target.rbID = null;
    target.mTabLayout = null;
    target.llb = null;
    target.mFollowText = null;
    target.mMessageImage = null;
    target.mMessageText = null;
    target.mVoiceImage = null;
    target.mVoiceText = null;
    target.mGiftImage = null;
    target.mGiftText = null;
    target.mGiftLayout = null;
    target.mConcubinageImage = null;
    target.mConcubinageText = null;
    target.mConcubinageLayout = null;
    target.auth_status_iv = null;
    target.mVipLayout = null;
    target.newJinWuLl = null;
    target.ivGH = null;
    target.ivXuanFei = null;
    target.ivJinWu = null;
    target.likeBgView = null;
    target.likeIcon = null;
    target.llCallVideoFloat = null;
    target.tarenzhuyeJuba = null;

    // Removing each listener breaks the view's hold on a listener that captures the target
    // fragment; the private reference is dropped right after.
    followTextView.setOnClickListener(null);
    followTextView = null;
    messageImageView.setOnClickListener(null);
    messageImageView = null;
    messageTextView.setOnClickListener(null);
    messageTextView = null;
    voiceImageView.setOnClickListener(null);
    voiceImageView = null;
    voiceTextView.setOnClickListener(null);
    voiceTextView = null;
    giftImageView.setOnClickListener(null);
    giftImageView = null;
    giftTextView.setOnClickListener(null);
    giftTextView = null;
    concubinageImageView.setOnClickListener(null);
    concubinageImageView = null;
    concubinageTextView.setOnClickListener(null);
    concubinageTextView = null;
    ivGHView.setOnClickListener(null);
    ivGHView = null;
    ivXuanFeiView.setOnClickListener(null);
    ivXuanFeiView = null;
    ivJinWuView.setOnClickListener(null);
    ivJinWuView = null;
    bgIvView.setOnClickListener(null);
    bgIvView = null;
    // Back, more, left and right are cleared only here, because the target never had fields for
    // them.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    // Cleared last, so any later unbind call hits the check above and throws.
    this.target = null;
  }
}
