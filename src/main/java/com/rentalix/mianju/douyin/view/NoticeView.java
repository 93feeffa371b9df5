/*
 * Queues online notices and shows them one at a time: each slides in from the right, rests, then
 * slides out. postMessage drops duplicates, keeps the queue sorted and calls start. start dequeues
 * the head, fills the text and avatar, and posts initAnimator, which plays an AnimatorSet. When
 * that set ends, the listener calls start again while messages remain. A click reports the message
 * last shown to the registered listener.
 */
package com.rentalix.mianju.douyin.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.event.GHMessageEvent;
import com.rentalix.mianju.utils.DimenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NoticeView extends RelativeLayout implements View.OnClickListener {


    private static final int startTime = 2000;
    private static final int endTime = 1200;
    /**
     * Measured from the start of the set: entry ends at 300 + 2000 = 2300 ms, so the notice rests
     * about 2000 ms before leaving.
     */
    private static final int pauseTime = 4300 ;
    private static final int delayTime = 300;
    private TextView tv;
    private CircleImageView headIv;
    private List<GHMessageEvent> messageEvents;
    private OnNoticeClickListener onNoticeClickListener;
    private GHMessageEvent currentMessage;
    private AnimatorSet animatorSet;
    /**
     * True between posting initAnimator and its run, so a second start in that window neither
     * shows another message nor schedules a second animation.
     */
    private boolean pendingStart;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_notice, this, false);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(inflate, layoutParams);

        tv = (TextView) this.findViewById(R.id.content_tv);
        headIv = (CircleImageView) this.findViewById(R.id.head_iv);

        messageEvents = new ArrayList<>();

        setOnClickListener(this);
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.onNoticeClickListener = onNoticeClickListener;
    }

    /**
     * Drops an event whose user_id and user_type match one still waiting; the message on screen
     * has already left the queue, so it can be queued again. A null event only tries to resume the
     * queue.
     */
    public void postMessage(GHMessageEvent ghEvent) {
        if (messageEvents != null && ghEvent != null) {
            for (GHMessageEvent event : messageEvents) {
                if (event.user_id.equals(ghEvent.user_id) && event.user_type.equals(ghEvent.user_type)) {
                    return;
                }
            }
            messageEvents.add(ghEvent);
            Collections.sort(messageEvents, new NoticeSort());
            start();
        } else {
            start();
        }
    }

    // types starting with "g" (gold_house) are ordered first
    public static class NoticeSort implements Comparator<GHMessageEvent> {
        /**
         * Needs a non-empty user_type for substring. Collections.sort is stable, so messages of
         * equal type keep arrival order.
         */
        public int compare(GHMessageEvent o1, GHMessageEvent o2) {

            String type1 = o1.user_type.substring(0, 1).equals("g") ? "a" : o1.user_type;
            String type2 = o2.user_type.substring(0, 1).equals("g") ? "a" : o2.user_type;
            return type1.compareTo(type2);
        }
    }

    private void start() {
        // Returns while an animation is scheduled or running; onAnimationEnd calls start again
        // once the set has finished.
        if (pendingStart || (animatorSet != null && animatorSet.isRunning())) {
            return;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        setVisibility(View.VISIBLE);
        setTranslationX(DimenUtil.getScreenWidth(MiChatApplication.getContext()));
        if (messageEvents != null && messageEvents.size() > 0) {
            currentMessage = messageEvents.get(0);

            // A user_type outside these three cases leaves the previous text in place while the
            // avatar still changes.
            switch (currentMessage.user_type) {
                case "followers":
                    String content = "您关注的 “" + currentMessage.user_nickname + "” 已上线";
                    tv.setText(content);
                    break;
                case "watctman":
                    String content1 = "您的蜜友小宝贝 “" + currentMessage.user_nickname + "” 已上线";
                    tv.setText(content1);
                    break;
                case "gold_house":
                    String content2 = "您的 <font color='#fff35c'>“" + currentMessage.user_nickname + "”</font> 已上线";
                    Spanned spanned;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(content2, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = Html.fromHtml(content2);
                    }
                    tv.setText(spanned);
                    break;
            }

            Glide.with(headIv.getContext()).load(currentMessage.user_headpho).into(headIv);

            // initAnimator is posted to run on the UI thread after this call returns, since it
            // reads getWidth for the new content.
            messageEvents.remove(0);
            pendingStart = true;
            post(new Runnable() {
                @Override
                public void run() {
                    pendingStart = false;
                    initAnimator();
                }
            });
        }
    }

    private void initAnimator() {
        // Example with screen width 1080 and view width 600: pauseP = 240 + 600 = 840 and stopP =
        // 1680. The view moves from translationX 1080 to -840 with an overshoot, then to -1680.
        int pauseP = (DimenUtil.getScreenWidth(MiChatApplication.getContext()) - getWidth()) / 2 + getWidth();
        int stopP = DimenUtil.getScreenWidth(MiChatApplication.getContext()) + getWidth();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", -pauseP);
        animator1.setDuration(startTime);
        animator1.setStartDelay(delayTime);
        animator1.setInterpolator(new OvershootInterpolator());

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "translationX", -stopP);
        animator2.setDuration(endTime);
        animator2.setStartDelay(pauseTime);
        animator2.setInterpolator(new LinearInterpolator());

        animatorSet = new AnimatorSet();
        // with() starts both animators together, so the pause comes from the start delays, not
        // from sequencing: entry runs from 300 to 2300 ms and exit from 4300 to 5500 ms.
        animatorSet.play(animator1).with(animator2);
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // With an empty queue the chain stops and the view keeps its last translation; the
            // next postMessage restarts it.
            if (messageEvents != null && messageEvents.size() > 0) {

                start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    public void onClick(View view) {
        // currentMessage is not cleared after its animation, so a click reports the last message
        // shown until the next one is dequeued.
        if (onNoticeClickListener != null &&currentMessage != null) {
            onNoticeClickListener.OnClick(currentMessage);
        }
    }


    public interface OnNoticeClickListener {
        void OnClick(GHMessageEvent data);
    }
}
