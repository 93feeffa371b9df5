/*
 * Shows one given view as its only child and, when gift data comes with it, loads the gift picture
 * into the first ImageView found in that view and makes a tap on the view open the gift's link.
 */
package com.rentalix.mianju.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.home.entity.GiftFloatBean;
import com.rentalix.mianju.personal.UserIntentManager;

/** Holds the floating gift entry of a call screen: its picture, and a tap opens its link. */
public class GiftFloatView extends FrameLayout {
    public GiftFloatView(Context context) {
        super(context);
    }

    public GiftFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addViews(View view, final GiftFloatBean data) {
        // Each call replaces whatever the previous call added.
        removeAllViews();
        addView(view);
        // Without data the view is shown as it is, with no picture loaded and no click handler
        // set.
        if (data == null) {
            return;
        }
        ImageView image = findImage(view);
        if (image != null) {
            Glide.with(getContext()).load(data.img).into(image);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.openLink(getContext(), data.url);
            }
        });
    }

    /**
     * Depth-first search in child order: the view itself if it is an ImageView, else the first
     * match among its descendants, else null.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
