/*
 * Shows eight circular images from a layout inside this frame and animates them. rorate scales the
 * image at a position up from nothing; for positions 2 and above it also turns the whole frame 45
 * degrees and scales the previous image from its center. Every constructor runs initViews, which
 * fills views so that civ1 to civ8 map to indexes 0 to 7.
 */
package com.rentalix.mianju.myview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import com.mm.framework.widget.CircleImageView
import com.rentalix.mianju.R

class RorateView : FrameLayout {
    /**
     * Only the list-taking constructors and initData set this, so after the context-only
     * constructor, reading it before initData throws UninitializedPropertyAccessException.
     */
    lateinit var arrayList: ArrayList<String>
    lateinit var views: ArrayList<CircleImageView>

    constructor(context: Context?) : super(context) {
        initViews(context)
    }

    constructor(context: Context?, arrayList: ArrayList<String>) : super(context) {
        this.arrayList = arrayList
        initViews(context)

    }

    constructor(context: Context?, attrs: AttributeSet?, arrayList: ArrayList<String>) : super(
        context,
        attrs
    ) {
        this.arrayList = arrayList
        initViews(context)
    }

    fun initData(arrayList: ArrayList<String>){
        this.arrayList = arrayList
        arrayList.forEachIndexed { index, s ->
        }
    }

    private fun initViews(context: Context?) {
        // Inflated with attachToRoot false and then added by addView, so the layout's root becomes
        // a single child of this frame.
        var parentView = LayoutInflater.from(context).inflate(R.layout.rotate_view, this, false)
        views = arrayListOf(
            parentView.findViewById(R.id.civ1),
            parentView.findViewById(R.id.civ2),
            parentView.findViewById(R.id.civ3),
            parentView.findViewById(R.id.civ4),
            parentView.findViewById(R.id.civ5),
            parentView.findViewById(R.id.civ6),
            parentView.findViewById(R.id.civ7),
            parentView.findViewById(R.id.civ8)
        )
        addView(parentView)
    }

    /**
     * index must be 0 to 7 or views[index] throws; e.g. index 3 turns the frame, scales civ3 from
     * its center and scales civ4 about a pivot at twice its own width and height.
     */
    fun rorate(index: Int) {
        val smallScaleAnimation = ScaleAnimation(0f, 1.0f, 0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        var bigScaleAnimation = ScaleAnimation(0f, 1.0f, 0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 2f)

        smallScaleAnimation.duration = 1000
        bigScaleAnimation.duration = 1000
        // repeatCount 1 plays each animation twice, 2000 ms in all, and fillAfter keeps the final
        // full-size state.
        smallScaleAnimation.repeatCount = 1
        bigScaleAnimation.repeatCount = 1
        smallScaleAnimation.fillAfter = true
        bigScaleAnimation.fillAfter = true

        if(index<=1){
        } else {
            val animationa = RotateAnimation(0f, 45f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            val linear = LinearInterpolator()
            animationa.interpolator = linear
            animationa.duration = 1000
            animationa.repeatCount = 1
            animationa.fillAfter = true
            startAnimation(animationa)
            // index is at least 2 here, so index-1 is a valid earlier position in views.
            views[index-1].startAnimation(smallScaleAnimation)
        }
        views[index].startAnimation(bigScaleAnimation)
    }


}
