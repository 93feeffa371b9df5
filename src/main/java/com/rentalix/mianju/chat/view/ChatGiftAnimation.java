package com.rentalix.mianju.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The full-screen animation of a sent gift: the gift's picture grows in the middle of the screen
 * and fades out. At the end m_viewCallBack gets event 1.
 */
public class ChatGiftAnimation extends FrameLayout {

    /**
     * Timeline: grow 1000 ms, a 500 ms hold, then fade 1000 ms, making 2500 ms in all.
     */
    static final long DURATION = 2500;

    public FastCallBack m_viewCallBack;
    private final ImageView giftView;
    private AnimatorSet animator;

    public ChatGiftAnimation(Context context) {
        super(context);
        // Not clickable, so taps pass to the views beneath the animation.
        setClickable(false);
        giftView = new ImageView(context);
        // A square of half the screen width, e.g. 540 px on a 1080 px wide screen.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        addView(giftView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setGiftResource(Bitmap bitmap) {
        giftView.setImageBitmap(bitmap);
    }

    /**
     * Plays the animation from its start (a running one starts over). With removeWhenDone the view
     * leaves its parent when it ends, so that the host can add it again for the next gift.
     */
    public void start(final boolean removeWhenDone) {
        // Listeners are removed before cancel, because cancel fires onAnimationEnd. Otherwise the
        // old run would hide or remove the view and report the end.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = new AnimatorSet();
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(giftView, "scaleX", 0.2f, 1f),
                ObjectAnimator.ofFloat(giftView, "scaleY", 0.2f, 1f));
        grow.setDuration(DURATION * 2 / 5);
        ObjectAnimator fade = ObjectAnimator.ofFloat(giftView, "alpha", 1f, 0f);
        fade.setDuration(DURATION * 2 / 5);
        // The hold between growing and fading.
        fade.setStartDelay(DURATION / 5);
        animator.playSequentially(grow, fade);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                setVisibility(GONE);
                // The fade leaves alpha at 0. Resetting it keeps the next run's grow phase
                // visible.
                giftView.setAlpha(1f);
                if (removeWhenDone && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ChatGiftAnimation.this);
                }
                if (m_viewCallBack != null) {
                    m_viewCallBack.callback(1, null);
                }
            }
        });
        animator.start();
    }
}
