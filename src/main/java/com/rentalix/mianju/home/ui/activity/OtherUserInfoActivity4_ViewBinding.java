/*
 * Connects an OtherUserInfoActivity4 to the views of its inflated layout, and later disconnects
 * it. The constructor looks up each required view in the source through the Finder, casts it to
 * the declared widget type and stores it in a field of the target. For fourteen clickable views it
 * also installs a debouncing click listener. Thirteen of those listeners forward to the target's
 * onViewClicked, and one forwards to doubt. Those views are also kept in this object's own fields,
 * because unbind must reach them again to detach the listeners. The binding holds the target from
 * construction until unbind, which may run only once.
 */
package com.rentalix.mianju.home.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 其他人详情页
 */
public class OtherUserInfoActivity4_ViewBinding<T extends OtherUserInfoActivity4> implements Unbinder {
    /**
     * The activity whose fields are filled in. A null value here is the only record that unbind
     * has already run, and the guard at the top of unbind checks it.
     */
    protected T target;

    /**
     * Each field from here down holds one view that was given a click listener, so that unbind can
     * call setOnClickListener(null) on it. Views that are only bound to a target field, with no
     * listener, are not kept here, because the target's own field is cleared instead.
     */
    private View view2131755365;
    private View view2131755583;
    private View view2131755912;
    private View view2131755905;
    private View view2131755907;
    private View view2131755906;
    private View view2131755925;
    private View view2131755923;
    private View view2131755924;
    private View view2131755926;
    private View view2131755927;
    private View view2131755934;
    private View view2131755936;
    private View view2131755783;

    /**
     * Binds views in the order they are listed. Any required view that is missing from the source,
     * or has the wrong class, makes the Finder fail at that point, so fields later in the sequence
     * stay unset. The target parameter is final because every anonymous listener below captures
     * it. As a result, each clickable view keeps a reference to the activity until unbind detaches
     * its listener.
     */
    public OtherUserInfoActivity4_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description string is not used to find the view. It names the field and method
        // involved, for the error the Finder reports when the id is absent from the source.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the found view against ImageView before it is assigned. A layout that
        // used another widget class under this id would fail here rather than at the first use of
        // ivBack.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can remove this listener even after target.ivBack has been set to
        // null.
        view2131755365 = view;
        // DebouncingOnClickListener drops a click that arrives too soon after another one, so a
        // rapid double tap calls the handler once. Every listener of this kind in the constructor
        // passes the clicked view p0 to the same onViewClicked. That method therefore has to tell
        // the views apart by looking at p0 itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view2131755583 = view;
        // ivMore shares onViewClicked with the back button, so the handler must tell the two views
        // apart by the p0 it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here, views without a click handler are looked up and cast in a single call. They
        // are stored only on the target, which is why no local view field is kept for them.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.otheruerifo_name, "field 'tvNickname'", TextView.class);
        target.mVoiceSignature = finder.findRequiredViewAsType(source, R.id.otheruerifo_voice_btn, "field 'mVoiceSignature'", ImageView.class);
        target.mVoiceSignatureLayout = finder.findRequiredViewAsType(source, R.id.self_voice_layout, "field 'mVoiceSignatureLayout'", LinearLayout.class);
        target.mVoicePrice = finder.findRequiredViewAsType(source, R.id.otheruerifo_voice_price, "field 'mVoicePrice'", TextView.class);
        target.mVideoPrice = finder.findRequiredViewAsType(source, R.id.otheruerifo_video_price, "field 'mVideoPrice'", TextView.class);
        target.mPriceLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_price_layout, "field 'mPriceLayout'", LinearLayout.class);
        target.mOtherCharm1 = finder.findRequiredViewAsType(source, R.id.otheruerifo_charm1, "field 'mOtherCharm1'", TextView.class);
        target.mOtherCharm2 = finder.findRequiredViewAsType(source, R.id.otheruerifo_charm2, "field 'mOtherCharm2'", TextView.class);
        target.rbID = finder.findRequiredViewAsType(source, R.id.otheruerifo_id, "field 'rbID'", TextView.class);
        target.mGiftLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
        target.mOtherSex = finder.findRequiredViewAsType(source, R.id.otheruerifo_sex, "field 'mOtherSex'", ImageView.class);
        // The expected class is the CircleImageView widget from the framework package. The
        // castView rule still applies: a plain ImageView under this id would fail the type check.
        target.mLeftHead = finder.findRequiredViewAsType(source, R.id.otheruerifo_small_left_head, "field 'mLeftHead'"
                , CircleImageView.class);
        target.tvOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.otheruerifo_left_grade, "field 'tvOtherfriendtitle'", TextView.class);
        target.tvOtherfriendtitlenext = finder.findRequiredViewAsType(source, R.id.otheruerifo_left_number, "field 'tvOtherfriendtitlenext'", TextView.class);
        target.mBigHeadImage = finder.findRequiredViewAsType(source, R.id.otheruerifo_big_head, "field 'mBigHeadImage'", ImageView.class);
        target.mRelationLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_small_right_layout, "field 'mRelationLayout'", FrameLayout.class);
        target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.otheruerifo_right_grade, "field 'tvSelftitle'", TextView.class);
        target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.otheruerifo_right_number, "field 'tvFriendtitlenext'", TextView.class);
        target.mEndText = finder.findRequiredViewAsType(source, R.id.otheruerifo_end, "field 'mEndText'", TextView.class);
        target.mOnlineText = finder.findRequiredViewAsType(source, R.id.otheruerifo_online, "field 'mOnlineText'", TextView.class);
        // The follow text is both a bound field and a click source. It gets the same find, cast,
        // store and listen sequence as the toolbar icons, and its clicks also arrive in
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.otheruerifo_follow, "field 'mFollowText' and method 'onViewClicked'");
        target.mFollowText = finder.castView(view, R.id.otheruerifo_follow, "field 'mFollowText'", TextView.class);
        view2131755912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRightHead = finder.findRequiredViewAsType(source, R.id.otheruerifo_small_right_head, "field 'mRightHead'", CircleImageView.class);
        // Here the image and the text of one action are both clickable and both forward to
        // onViewClicked. A tap on either one reaches the same handler, just with a different p0.
        view = finder.findRequiredView(source, R.id.otheruerifo_concubinage, "field 'mConcubinageImage' and method 'onViewClicked'");
        target.mConcubinageImage = finder.castView(view, R.id.otheruerifo_concubinage, "field 'mConcubinageImage'", ImageView.class);
        view2131755905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText' and method 'onViewClicked'");
        target.mConcubinageText = finder.castView(view, R.id.otheruerifo_concubinage_text, "field 'mConcubinageText'", TextView.class);
        view2131755907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mConcubinageLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_concubinage_layout, "field 'mConcubinageLayout'", LinearLayout.class);
        // The gift, message, voice and video actions below repeat the image-plus-text pairing.
        // That gives eight more clickable views, each stored in its own field for unbind.
        view = finder.findRequiredView(source, R.id.otheruerifo_gift, "field 'mGiftImage' and method 'onViewClicked'");
        target.mGiftImage = finder.castView(view, R.id.otheruerifo_gift, "field 'mGiftImage'", ImageView.class);
        view2131755906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_gift_text, "field 'mGiftText' and method 'onViewClicked'");
        target.mGiftText = finder.castView(view, R.id.otheruerifo_gift_text, "field 'mGiftText'", TextView.class);
        view2131755925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_message, "field 'mMessageImage' and method 'onViewClicked'");
        target.mMessageImage = finder.castView(view, R.id.otheruerifo_message, "field 'mMessageImage'", ImageView.class);
        view2131755923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_message_text, "field 'mMessageText' and method 'onViewClicked'");
        target.mMessageText = finder.castView(view, R.id.otheruerifo_message_text, "field 'mMessageText'", TextView.class);
        view2131755924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_voice, "field 'mVoiceImage' and method 'onViewClicked'");
        target.mVoiceImage = finder.castView(view, R.id.otheruerifo_voice, "field 'mVoiceImage'", ImageView.class);
        view2131755926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_voice_text, "field 'mVoiceText' and method 'onViewClicked'");
        target.mVoiceText = finder.castView(view, R.id.otheruerifo_voice_text, "field 'mVoiceText'", TextView.class);
        view2131755927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_video, "field 'mVideoImage' and method 'onViewClicked'");
        target.mVideoImage = finder.castView(view, R.id.otheruerifo_video, "field 'mVideoImage'", ImageView.class);
        view2131755934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.otheruerifo_video_text, "field 'mVideoText' and method 'onViewClicked'");
        target.mVideoText = finder.castView(view, R.id.otheruerifo_video_text, "field 'mVideoText'", TextView.class);
        view2131755936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These remaining views take no listener. Their only cleanup is the null assignment on the
        // target in unbind.
        target.mSignatureText = finder.findRequiredViewAsType(source, R.id.otheruerifo_signature, "field 'mSignatureText'", TextView.class);
        target.mSignatureLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_signature_layout, "field 'mSignatureLayout'", LinearLayout.class);
        // The tab bar is bound as the project's ScaleTabLayout type, so the target field can use
        // that widget's own methods without casting.
        target.mTabLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_tab, "field 'mTabLayout'", ScaleTabLayout.class);
        target.mAndOtherLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_and_other_layout, "field 'mAndOtherLayout'", ConstraintLayout.class);
        target.mAndSelfLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_and_self_layout, "field 'mAndSelfLayout'", ConstraintLayout.class);
        target.mOutText = finder.findRequiredViewAsType(source, R.id.otheruerifo_out, "field 'mOutText'", TextView.class);
        target.mVipLayout = finder.findRequiredViewAsType(source, R.id.otheruerifo_vip_layout, "field 'mVipLayout'", LinearLayout.class);
        target.mLeftMyHead = finder.findRequiredViewAsType(source, R.id.otheruerifo_small_left_my_head, "field 'mLeftMyHead'", CircleImageView.class);
        target.mRightMyHead = finder.findRequiredViewAsType(source, R.id.otheruerifo_small_right_my_head, "field 'mRightMyHead'", CircleImageView.class);
        target.tarenzhuyeJuba = finder.findRequiredViewAsType(source, R.id.iv_tarenzhuye_juba, "field 'tarenzhuyeJuba'", ImageView.class);

        // The view is bound without a type argument, so the target receives a plain View and no
        // class check is made on it.
        target.ratingbarWrap = finder.findRequiredView(source, R.id.ratingbar_wrap, "field 'ratingbarWrap'");
        target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", MaterialRatingBar.class);
        target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.llOtheruserifoVoice = finder.findRequiredViewAsType(source, R.id.ll_otheruerifo_voice, "field 'llOtheruserifoVoice'", LinearLayout.class);
        target.llOtheruserifoVideo = finder.findRequiredViewAsType(source, R.id.ll_otheruerifo_video, "field 'llOtheruserifoVideo'", LinearLayout.class);
        // This view has a click method but no target field. Its only reference is view2131755783,
        // which unbind uses to detach the listener.
        view = finder.findRequiredView(source, R.id.doubt, "method 'doubt'");
        view2131755783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, doubt takes no argument, so the clicked view is not
                // passed on.
                target.doubt();
            }
        });

    }

    /**
     * Releases the activity's views and this binding's hold on the activity. The steps run in a
     * fixed order: first the fields on the target are cleared, then the listeners are detached,
     * and finally the target reference is dropped. A second call is rejected rather than ignored.
     */
    @Override
    public void unbind() {
        // A local copy is used because this.target is cleared only at the very end, after the
        // local copy has been used to reach every field.
        T target = this.target;
        // This fires on any call after the first, because the last step of a successful unbind
        // sets this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each of the fifty-one fields filled by the constructor is set back to null. After this,
        // any access to them from the activity sees null instead of the old views.
        target.ivBack = null;
        target.ivMore = null;
        target.toolbar = null;
        target.tvNickname = null;
        target.mVoiceSignature = null;
        target.mVoiceSignatureLayout = null;
        target.mVoicePrice = null;
        target.mVideoPrice = null;
        target.mPriceLayout = null;
        target.mOtherCharm1 = null;
        target.mOtherCharm2 = null;
        target.rbID = null;
        target.mGiftLayout = null;
        target.mOtherSex = null;
        target.mLeftHead = null;
        target.tvOtherfriendtitle = null;
        target.tvOtherfriendtitlenext = null;
        target.mBigHeadImage = null;
        target.mRelationLayout = null;
        target.tvSelftitle = null;
        target.tvFriendtitlenext = null;
        target.mEndText = null;
        target.mOnlineText = null;
        target.mFollowText = null;
        target.mRightHead = null;
        target.mConcubinageImage = null;
        target.mConcubinageText = null;
        target.mConcubinageLayout = null;
        target.mGiftImage = null;
        target.mGiftText = null;
        target.mMessageImage = null;
        target.mMessageText = null;
        target.mVoiceImage = null;
        target.mVoiceText = null;
        target.mVideoImage = null;
        target.mVideoText = null;
        target.mSignatureText = null;
        target.mSignatureLayout = null;
        target.mTabLayout = null;
        target.mAndOtherLayout = null;
        target.mAndSelfLayout = null;
        target.mOutText = null;
        target.mVipLayout = null;
        target.mLeftMyHead = null;
        target.mRightMyHead = null;
        target.tarenzhuyeJuba = null;
        target.ratingbarWrap = null;
        target.ratingBar = null;
        target.score = null;
        target.llOtheruserifoVoice = null;
        target.llOtheruserifoVideo = null;

        // Detaching each listener matters because each listener holds a reference to the target. A
        // view that outlived the activity would otherwise keep the activity reachable, and a late
        // click could still call onViewClicked or doubt.
        view2131755365.setOnClickListener(null);
        // Clearing the local field as well means this binding no longer references the view after
        // unbind.
        view2131755365 = null;
        view2131755583.setOnClickListener(null);
        view2131755583 = null;
        view2131755912.setOnClickListener(null);
        view2131755912 = null;
        view2131755905.setOnClickListener(null);
        view2131755905 = null;
        view2131755907.setOnClickListener(null);
        view2131755907 = null;
        view2131755906.setOnClickListener(null);
        view2131755906 = null;
        view2131755925.setOnClickListener(null);
        view2131755925 = null;
        view2131755923.setOnClickListener(null);
        view2131755923 = null;
        view2131755924.setOnClickListener(null);
        view2131755924 = null;
        view2131755926.setOnClickListener(null);
        view2131755926 = null;
        view2131755927.setOnClickListener(null);
        view2131755927 = null;
        view2131755934.setOnClickListener(null);
        view2131755934 = null;
        view2131755936.setOnClickListener(null);
        view2131755936 = null;
        // This is the doubt view. It is detached like the others even though no target field was
        // ever cleared for it.
        view2131755783.setOnClickListener(null);
        view2131755783 = null;

        // This step must come last. Setting this.target to null both releases the activity and
        // arms the guard that turns a repeated unbind into an IllegalStateException.
        this.target = null;
    }
}
