/*
 * Ring of eight circular avatars held in one inflated layout. initData loads image addresses into
 * the avatars in list order. rorate(select) turns the whole layout a further 45 degrees in the
 * negative direction and sets each avatar's own rotation positive by the same total, so faces stay
 * upright. It then shrinks the avatar at select - 1 and enlarges the one at select. Each turn
 * starts at -45 * select, so consecutive select values give one continuous motion.
 */
package com.rentalix.mianju.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 8个头像旋转
 */
public class RotateView extends RelativeLayout {
    /**
     * The eight avatars in civ1 to civ8 order; position i matches select in rorate and image i in
     * initData.
     */
    private ArrayList<CircleImageView> views;
    private ArrayList<String> arrayList;

    public RotateView(Context context) {
        super(context);
        initView(context);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is false, so the avatars are looked up in the returned view before addView
        // makes it the only child.
        View contenview = LayoutInflater.from(context).inflate(R.layout.rotate_view, this, false);
        views = new ArrayList<>();
        views.add((CircleImageView) contenview.findViewById(R.id.civ1));
        views.add((CircleImageView) contenview.findViewById(R.id.civ2));
        views.add((CircleImageView) contenview.findViewById(R.id.civ3));
        views.add((CircleImageView) contenview.findViewById(R.id.civ4));
        views.add((CircleImageView) contenview.findViewById(R.id.civ5));
        views.add((CircleImageView) contenview.findViewById(R.id.civ6));
        views.add((CircleImageView) contenview.findViewById(R.id.civ7));
        views.add((CircleImageView) contenview.findViewById(R.id.civ8));
        addView(contenview);
        //禁止剪切
        this.setClipChildren(false);

    }

    public void rorate(int select) {
        ScaleAnimation ofscale = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation nowscale = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ofscale.setDuration(1000);
        nowscale.setDuration(1000);

        ofscale.setRepeatCount(0);
        nowscale.setRepeatCount(0);

        ofscale.setFillAfter(true);
        nowscale.setFillAfter(true);

        // Animates drawing only, around the layout centre, and fillAfter holds the end angle. For
        // select = 2 it turns from -90 to -135 degrees, and each avatar is set to 135, so the net
        // avatar angle is 0.
        RotateAnimation rotatelv1 = new RotateAnimation(-45 * select, -45 * (select + 1), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotatelv1.setInterpolator(lir);
        rotatelv1.setDuration(1000);

        rotatelv1.setRepeatCount(0);

        rotatelv1.setFillAfter(true);

        this.startAnimation(rotatelv1);
        for (CircleImageView civ : views) {
            civ.animate().rotation(45f * (select + 1)).setDuration(1000).start();
        }
        // select 0 has no previous avatar, so index -1 is never read.
        if (select != 0) {
            views.get(select - 1).startAnimation(ofscale);
        }
        views.get(select).startAnimation(nowscale);

    }

    /**
     * Each string goes to the avatar at the same index; more than eight entries make views.get
     * throw, and fewer leave the remaining avatars unchanged.
     */
    public void initData(ArrayList<String> arrayList) {

        this.arrayList = arrayList;
        for (int i = 0; i < arrayList.size(); i++) {
            GlideUtils.loadImageView(views.get(i).getContext(),arrayList.get(i),views.get(i));
        }
    }

}
