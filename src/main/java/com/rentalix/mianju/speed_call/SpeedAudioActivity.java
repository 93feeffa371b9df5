package com.rentalix.mianju.speed_call;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.ui.activity.CallScreenActivity;
import com.rentalix.mianju.call.ui.widget.CallAudioBottomView;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedAccept;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.ToastUtil;

/**
 * A man answers a woman's speed voice call (call type 4). Waiting in the voice queue, he answers
 * by himself after ACCEPT_COUNTDOWN seconds; otherwise an unanswered call is turned down after
 * UNANSWERED seconds. Answering asks the server first (acceptSpeed): it gives the time he can pay
 * for, or errno -5 and the recharge offer.
 */
public class SpeedAudioActivity extends CallScreenActivity {

    /**
     * In seconds; waitTick runs once every 1000 ms.
     */
    static final int ACCEPT_COUNTDOWN = 8;
    /**
     * In seconds, counted only outside the voice queue.
     */
    static final int UNANSWERED = 15;

    LinearLayout mFloatView;
    View mMaskView;
    TextView tvLast;
    TextView tvLastContent;
    private CallAudioBottomView bottomView;
    /**
     * Ticks of waitTick since the screen started; the first tick is at once.
     */
    private int waited;

    private final Runnable waitTick = new Runnable() {
        @Override
        public void run() {
            // Once talking, the tick is not posted again.
            if (established) {
                return;
            }
            waited++;
            if (MiChatApplication.isOnSpeedAudio) {
                // The first tick shows 7, and the eighth, about 7 s later, reaches 0 and answers.
                int left = ACCEPT_COUNTDOWN - waited;
                tvLast.setText(String.valueOf(left));
                tvLastContent.setText(left + "秒后自动接听");
                if (left <= 0) {
                    accept();
                    return;
                }
            } else if (waited >= UNANSWERED) {
                report(4);
                SpeedAudioActivity.super.reject();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_audio_call;
    }

    @Override
    protected void initView() {
        centerView = findViewById(R.id.callAudioCenterView);
        bottomView = findViewById(R.id.callAudioBottomView);
        bottomView.setOnControlListener(this);
        bottomView.showAcceptingView();
        centerView.setCallStatus(getResourceString(R.string.call_audio_invitation));
        // The countdown views belong only to the voice queue.
        if (!MiChatApplication.isOnSpeedAudio) {
            tvLast.setVisibility(View.GONE);
            tvLastContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        bottomView.setCallControl(callControl);
        bottomView.callAcceptView.setCallControl(callControl);
        // post, not postDelayed, so the countdown shows at once.
        handler.post(waitTick);
    }

    /** Answers once the server agrees; errno -5 turns the call down and offers a recharge. */
    @Override
    protected void accept() {
        // The tick stops so the countdown cannot answer again while the server is asked.
        handler.removeCallbacks(waitTick);
        UserService.getInstance().acceptSpeed(FriendID, "4", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept data) {
                if (data.getErrno() == 0) {
                    // Set before answering, so the call is capped at the time the balance pays
                    // for.
                    maxCallTime = Integer.valueOf(data.getData().getCall_time());
                    SpeedAudioActivity.super.accept();
                } else if (data.getErrno() == -5) {
                    // super.reject skips report(2): a short balance is not a refusal.
                    SpeedAudioActivity.super.reject();
                    new SendGiftUtil().analysisGiftData(SpeedAudioActivity.this, data.getData().getQuick_pay(), 0);
                } else {
                    // Other errors leave the call ringing with the countdown stopped, so only the
                    // buttons act.
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    protected void reject() {
        // The refusal is reported before the call is torn down.
        report(2);
        super.reject();
    }

    /** Tells the server why the call was not taken: 1 next, 2 refused, 4 unanswered. */
    private void report(int reason) {
        // "in_activity" from the voice queue, "in_home" otherwise; the man's lobby leaves with
        // "in_home" too.
        UserService.getInstance().reject(MiChatApplication.isOnSpeedAudio ? "in_activity" : "in_home", "4",
                FriendID, String.valueOf(reason), new ReqCallback<SResult>() {
                    @Override
                    public void onSuccess(SResult data) {
                    }

                    @Override
                    public void onFail(int error, String message) {
                        ToastUtil.showShortToastCenter(message);
                    }
                });
    }

    /** Talking: the countdown goes, and the voice queue's waiting room under this screen closes. */
    @Override
    protected void onEstablished() {
        super.onEstablished();
        bottomView.showCalledView();
        tvLast.setVisibility(View.GONE);
        tvLastContent.setVisibility(View.GONE);
        if (MiChatApplication.isOnSpeedAudio) {
            // Only in the queue is the waiting room under this call.
            MiChatApplication.getContext().finishActivity(MiChatApplication.getContext().getTop2Activity());
        }
    }

    /** Back does not leave a ringing call: it only tells the server the man passed on it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !established) {
            report(1);
            // The event is consumed, so the screen stays until the call is answered or turned
            // down.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
