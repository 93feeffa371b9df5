/*
 * Stand-in for com.opensource.svgaplayer.SVGAImageView of SVGAPlayer (not served on Maven
 * Central): an ImageView that plays the SVGADrawable it holds, frame by frame at the animation's
 * rate, loops times (0 for ever).
 */
package com.opensource.svgaplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * The attributes are passed on only to ImageView, so an SVGA source or auto-play set in the
     * layout is ignored here. SVGAPlayer's view reads those attributes.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable svga = (SVGADrawable) drawable;
        SVGAVideoEntity video = svga.getVideoItem();
        if (animator != null) {
            animator.cancel();
        }
        int frames = Math.max(video.frames, 1);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setDuration(frames * 1000L / Math.max(video.fps, 1));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                svga.setCurrentFrame((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
