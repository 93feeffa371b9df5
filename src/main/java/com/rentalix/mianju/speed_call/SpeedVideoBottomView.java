/*
 * Builds the bottom control panel for a speed-match video call from view_speed_video_bottom and
 * turns each button tap into an OperationType sent to the OnControlListener. It holds two sibling
 * panels, the in-call control layout and the accept layout, and the show methods switch which one
 * is visible. For the speaker and mute buttons, onClick first notifies the listener and then reads
 * the CallControl to pick the icon. Both the listener and the CallControl come from setters and
 * must be set before the first tap.
 */
package com.rentalix.mianju.speed_call;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.entity.CallControl;
import com.rentalix.mianju.call.entity.OperationType;
import com.rentalix.mianju.call.ui.widget.OnControlListener;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.widget.instructseekbar.BubbleSeekBar;

/**
 * 速配视频呼叫的操作控制视图
 */
public class SpeedVideoBottomView extends FrameLayout implements View.OnClickListener {

    /**
     * Stored by every constructor but not read within this class; initView uses getContext()
     * instead.
     */
    private Context mContext;
    /**
     * Receives every OperationType from onClick and is dereferenced without a null check, so a tap
     * before setOnControlListener throws NullPointerException.
     */
    private OnControlListener onControlListener;
    /**
     * Queried after the listener runs to choose the speaker, mute and camera icons; it must be set
     * before those buttons are tapped.
     */
    private CallControl callControl;

    /**
     * Parent of the in-call buttons; its children are looked up inside it rather than from the
     * root.
     */
    private ConstraintLayout mControlLayout;

    public ImageView iv_loudspeaker;
    public ImageView iv_beauty;
    public ImageView iv_sendgifts;
    public ImageView iv_muted;
    public ImageView iv_packup;
    public ImageView iv_hangup;
    public ImageView iv_changecamera;
    public ImageView debug_video_beauty_image;

    public ConstraintLayout callAcceptView;              //被叫状态接通操作界面
    public ImageView mAppeptLoudspeaker, mAppeptqQuickreply, mAppeptMuted;
    public TextView mAppeptAnswer, mAppeptReject, mAppeptReject2;

    /**
     * Beauty and whitening sliders; they are looked up here but given no listener in this class.
     */
    public BubbleSeekBar sb_beauty_progress;
    public BubbleSeekBar sb_Whitening_progress;

    public SpeedVideoBottomView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SpeedVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SpeedVideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflates the layout into this FrameLayout, caches the child views, sets visibility from the
     * build flag and registers this view as the click listener for each button. Every constructor
     * calls it, so the views exist as soon as the object is built.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_speed_video_bottom, this);

        sb_beauty_progress = (BubbleSeekBar) findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = (BubbleSeekBar) findViewById(R.id.sb_Whitening_progress);

        mControlLayout = (ConstraintLayout) findViewById(R.id.ll_control_layout);
        // The unchecked casts throw ClassCastException if the layout changes a view's type, and a
        // missing id leaves a null that fails at the setOnClickListener calls below.
        iv_loudspeaker = (ImageView) mControlLayout.findViewById(R.id.iv_loudspeaker);
        iv_beauty = (ImageView) mControlLayout.findViewById(R.id.iv_beauty);
        iv_sendgifts = (ImageView) mControlLayout.findViewById(R.id.iv_sendgifts);
        iv_muted = (ImageView) mControlLayout.findViewById(R.id.iv_muted);
        iv_packup = (ImageView) mControlLayout.findViewById(R.id.iv_packup);
        iv_hangup = (ImageView) mControlLayout.findViewById(R.id.iv_hangup);
        iv_changecamera = (ImageView) mControlLayout.findViewById(R.id.iv_changecamera);

        TextView iv_beauty_text = (TextView) mControlLayout.findViewById(R.id.iv_beauty_text);
        TextView call_video_send_gift_text = (TextView) mControlLayout.findViewById(R.id.call_video_send_gift_text);
        TextView debug_video_beauty_text = (TextView) mControlLayout.findViewById(R.id.debug_video_beauty_text);
        debug_video_beauty_image = (ImageView) mControlLayout.findViewById(R.id.debug_video_beauty_image);

        // When IS_MI is set, the debug beauty button replaces the regular beauty and gift
        // controls. INVISIBLE rather than GONE keeps the hidden views' space in the
        // ConstraintLayout, so constraints anchored to them still resolve the same way.
        if (AppConstants.IS_MI) {
            debug_video_beauty_text.setVisibility(View.VISIBLE);
            debug_video_beauty_image.setVisibility(View.VISIBLE);

            iv_beauty.setVisibility(View.INVISIBLE);
            iv_beauty_text.setVisibility(View.INVISIBLE);
            call_video_send_gift_text.setVisibility(View.INVISIBLE);
            iv_sendgifts.setVisibility(View.INVISIBLE);

        } else {
            iv_beauty.setVisibility(View.VISIBLE);
            iv_beauty_text.setVisibility(View.VISIBLE);
            call_video_send_gift_text.setVisibility(View.VISIBLE);
            iv_sendgifts.setVisibility(View.VISIBLE);

            debug_video_beauty_text.setVisibility(View.INVISIBLE);
            debug_video_beauty_image.setVisibility(View.INVISIBLE);
        }

        // Each button routes to onClick, which dispatches by view id.
        iv_loudspeaker.setOnClickListener(this);
        iv_beauty.setOnClickListener(this);
        iv_sendgifts.setOnClickListener(this);
        iv_muted.setOnClickListener(this);
        iv_packup.setOnClickListener(this);
        iv_hangup.setOnClickListener(this);
        iv_changecamera.setOnClickListener(this);
        debug_video_beauty_image.setOnClickListener(this);

        // Accept-panel views are searched from this view's root rather than inside mControlLayout.
        callAcceptView = (ConstraintLayout) findViewById(R.id.ll_accepted_layout);
        mAppeptLoudspeaker = (ImageView) findViewById(R.id.call_video_accept_loudspeaker);
        mAppeptqQuickreply = (ImageView) findViewById(R.id.iv_quickreply);
        mAppeptMuted = (ImageView) findViewById(R.id.call_video_accept_muted);
        mAppeptAnswer = (TextView) findViewById(R.id.iv_answer);
        mAppeptReject = (TextView) findViewById(R.id.iv_reject);
        mAppeptReject2 = (TextView) findViewById(R.id.iv_reject2);

        mAppeptLoudspeaker.setOnClickListener(this);
        mAppeptqQuickreply.setOnClickListener(this);
        mAppeptMuted.setOnClickListener(this);
        mAppeptAnswer.setOnClickListener(this);
        mAppeptReject.setOnClickListener(this);
        mAppeptReject2.setOnClickListener(this);
        // isOnSpeed is read once, at inflation. In speed mode the second reject button is
        // relabelled with the change-person text and the first reject button is removed with GONE.
        // Later changes to the flag do not update an existing view.
        if (MiChatApplication.isOnSpeed) {
            mAppeptReject2.setText("换人");
            mAppeptReject.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the per-minute coin price on the answer button as a two-line label; price is
     * concatenated as given, so a null prints as the text null.
     */
    public void setPrice(String price) {
        mAppeptAnswer.setText("接听缘分视频\n支付" + price + "金币/分钟");
    }

    /**
     * 显示呼出状态布局
     */
    public void showCallingView() {
        // Shows the control panel and hides the accept panel; showCalledView sets the same two
        // visibilities.
        mControlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /**
     * 显示呼入状态布局
     */
    public void showCalledView() {
        mControlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
    }

    /**
     * 显示接通状态布局
     */
    public void showAcceptingView() {
        // Only the accept panel is visible after this, so its answer, reject, speaker, mute and
        // quick-reply buttons are the ones that receive taps.
        mControlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                // The listener is told first, then the icon is chosen from callControl, so the
                // icon shows the state held once the listener returns: speaker on picks the _s
                // drawable, off picks the _n drawable.
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker()) {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            // Reached only from the accept panel's quick-reply button, whose id is iv_quickreply.
            case R.id.iv_quickreply:
                onControlListener.onControl(OperationType.QuickReply);
                break;
            case R.id.iv_muted:
                onControlListener.onControl(OperationType.Muted);
                // Same order as the speaker case: mic enabled picks ya_muted_icon_s, and disabled
                // picks ya_muted_icon_n.
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_reject:
                onControlListener.onControl(OperationType.Reject);
                break;
            // In speed mode this is the only visible reject button, since iv_reject is set GONE in
            // initView.
            case R.id.iv_reject2:
                onControlListener.onControl(OperationType.Reject2);
                break;
            case R.id.iv_answer:
                onControlListener.onControl(OperationType.Accept);
                break;
            case R.id.iv_sendgifts:
                onControlListener.onControl(OperationType.SendGift);
                break;
            case R.id.iv_hangup:
                onControlListener.onControl(OperationType.Hangup);
                break;
            // Both beauty buttons send the same Beauty operation; which one is visible depends on
            // IS_MI.
            case R.id.debug_video_beauty_image:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_beauty:
                onControlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_changecamera:
                onControlListener.onControl(OperationType.ChangeCamera);
                if (callControl.isBackCamera()) {
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                } else {
                    iv_changecamera.setImageResource(R.drawable.ya_video_changecamera_n);
                }
                break;
            case R.id.iv_packup:
                onControlListener.onControl(OperationType.Packup);
                break;
            // The accept-panel speaker and mute buttons send the same operations as their
            // control-panel counterparts. They update the control-panel icons iv_loudspeaker and
            // iv_muted, so those icons are already current if the control panel is shown later.
            case R.id.call_video_accept_loudspeaker:
                onControlListener.onControl(OperationType.LoudSpeaker);
                if (callControl.isSpeaker()) {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.call_video_accept_muted:
                onControlListener.onControl(OperationType.Muted);
                if (callControl.isMicEnalbe()) {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    iv_muted.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
        }
    }

    /**
     * Holds the reference given; onClick queries it on each toggle tap rather than keeping its own
     * copy of the state.
     */
    public void setCallControl(CallControl callControl) {
        this.callControl = callControl;
    }

    /**
     * Replaces any earlier listener; only the latest one receives operations.
     */
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }
}
