/*
 * Scrolls one bubble, showing an item's text, avatar and optional gift icon, from the right edge
 * of the screen to the left, looping forever. addData and startAnimator rebuild an ObjectAnimator
 * on translationX. Its listener picks what the bubble shows: a shuffled first item at start, then
 * the next item in list order on each repeat. endAnimator detaches the listener, cancels the
 * animator and hides the view. The list is shared between the public setters and the animator
 * callbacks.
 */
package com.rentalix.mianju.douyin.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.douyin.entity.SVList;
import com.rentalix.mianju.utils.DimenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarrageView extends RelativeLayout {


    private CircleImageView headIv;
    private TextView tv;
    private ImageView giftIv;

    /**
     * Stored by reference because setList does not copy, and the start listener shuffles this same
     * list in place, so the caller's list order changes too.
     */
    private List<SVList.DataBean.HelloListBean> list;
    /**
     * Multiplier on screen width for the end point: with width W the view runs from translationX W
     * to -2W, a span of 3W, in each 4500 ms pass.
     */
    private static final float interval = 2f;
    private ObjectAnimator animator;
    private static final long duration = 4500;

    /**
     * Index of the next item to show on a repeat; reset to 1 each time the animator starts.
     */
    private int position;
    private Context context;

    public BarrageView(Context context) {
        super(context);
        init(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_barrage, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(inflate, layoutParams);

        tv = (TextView) this.findViewById(R.id.content_tv);
        headIv = (CircleImageView) this.findViewById(R.id.head_iv);
        giftIv = (ImageView) this.findViewById(R.id.gift_iv);

    }

    public void setList(List<SVList.DataBean.HelloListBean> list) {
        this.list = list;
    }

    /**
     * A null item is not added, but the scroll still restarts when the list is non-empty. Each
     * call rebuilds the animator, so the bubble jumps back to the right edge and the list is
     * reshuffled.
     */
    public void addData(SVList.DataBean.HelloListBean data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null) {
            list.add(data);
        }
        startAnimator();
    }

    public void startAnimator() {
        if (list != null && list.size() > 0) {
            start();
        }
    }

    public void endAnimator() {
        if (animator != null) {
            // Listeners are detached before cancel so no callback runs during cancellation; the
            // view is hidden only when an animator existed.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
            setVisibility(View.GONE);
        }
    }

    private void start() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        setVisibility(View.VISIBLE);
        setTranslationX(DimenUtil.getScreenWidth(MiChatApplication.getContext()));
        animator = ObjectAnimator.ofFloat(this, "translationX", -DimenUtil.getScreenWidth(MiChatApplication.getContext()) * interval);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Example with three items: after the shuffle, item 0 shows first, then repeats
                // show indexes 1, 2, 0, 1 and so on through position modulo size.
                Collections.shuffle(list);
                setData(list.get(0));
                position = 1;
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                int p = position % list.size();
                if (list.size() > p) {
                    setData(list.get(p));
                }
                position++;
            }
        });
        animator.start();
    }

    private void setData(SVList.DataBean.HelloListBean bean) {
        // Does nothing once endAnimator has cleared the animator or when the host Activity is
        // destroyed, so Glide is not asked to load into a finished screen.
        if (animator != null) {
            if (context == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            tv.setText(bean.getContent());
            Glide.with(MiChatApplication.getContext()).load(bean.getHeadpho()).into(headIv);
            // The gift icon is shown only when gift_img is non-null and is hidden otherwise, so a
            // reused bubble drops the previous item's icon.
            if (bean.getGift_img() != null) {
                giftIv.setVisibility(View.VISIBLE);
                Glide.with(MiChatApplication.getContext()).load(bean.getGift_img()).into(giftIv);
            } else {
                giftIv.setVisibility(View.GONE);
            }
        }

    }
}
