/*
 * A gift overlay that inflates its layout, places a caller-supplied icon at 45% of the screen
 * height and pulses it by scaling both axes together. init must run before start because it looks
 * up the child views. start shows the overlay and the icon and begins the pulse. Touches toggle a
 * close icon whose click asks GiftAnimalUtils to close the animation. release empties the layout
 * and recycles the bitmap given to init.
 */
package com.rentalix.mianju.animal.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.utils.DimenUtil;

import java.math.BigDecimal;

public class FlowerGiftAnimal extends FrameLayout {

    public Context m_context;
    public FlowerGiftAnimal(Context context) {
        this(context,null);
    }

    public FlowerGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }
    public ImageView img_gift_icon;//图标
    public ImageView img_close;//关闭图标
    private FrameLayout gift_bg;//背景
    private Bitmap gift_icon_bitmap = null;

    void init(Bitmap bitmap){
        gift_icon_bitmap = bitmap;
        LayoutInflater layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.flower_gift_anmial_layout, this, true);
        img_gift_icon = (ImageView)findViewById(R.id.img_gift_icon);
        img_close = (ImageView)findViewById(R.id.img_close);
        gift_bg = (FrameLayout)findViewById(R.id.gift_bg);
        gift_bg.setBackgroundResource(R.drawable.flower_animal_bg);
        img_gift_icon.setImageBitmap(bitmap);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftAnimalUtils.getInstance().closeAnimal();
            }
        });
        setLocation();
    }
    double gift_y_srceen_rate = 0.45;
    /**
     * Computes the icon's y with BigDecimal so the product carries no binary rounding: a 1920 px
     * screen gives 0.45 × 1920 = 864 px.
     */
    void setLocation(){
        BigDecimal h = new BigDecimal(Double.toString(DimenUtil.getScreenHeight(m_context)));
        BigDecimal crs = new BigDecimal(Double.toString(gift_y_srceen_rate));
        float img_gift_icon_y = crs.multiply(h).floatValue();
        img_gift_icon.setY(img_gift_icon_y);
    }
    boolean isTouch = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showCloseImg();
        return super.onTouchEvent(event);
    }
    void showCloseImg(){
        isTouch = !isTouch;
        if(isTouch){
            img_close.setVisibility(VISIBLE);
        }else{
            img_close.setVisibility(GONE);
        }
    }

    /**
     * The repeat count for both scale animators: 3 repeats in REVERSE mode give 4 passes (grow,
     * shrink, grow, shrink), so the icon ends back at scale 1.0.
     */
    int maxRepeatCount = 3;
    int repeatCount = 0;
    void startAnimal(long duration){
        // The default pivot is the view's centre, so the icon grows around its middle up to 1.5
        // times its size.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(img_gift_icon, "scaleX", 1.0f, 1.5f);//scaleX
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(img_gift_icon, "scaleY", 1.0f, 1.5f);//scaleY
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(maxRepeatCount);
        anim2.setRepeatCount(maxRepeatCount);
        AnimatorSet animSet = new AnimatorSet();
        // AnimatorSet.setDuration applies to each child, so each pass lasts duration and the whole
        // pulse about 4 × duration.
        animSet.setDuration(duration);
        animSet.playTogether(anim1, anim2);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }
    public void start(long duration) {
        setVisibility(VISIBLE);
        img_gift_icon.setVisibility(VISIBLE);
        startAnimal(duration);
    }

    public void release(){
        try {
            removeAllViews();
            setVisibility(GONE);
            gift_bg.setBackgroundResource(0);
            img_gift_icon.setImageBitmap(null);
            // Only the bitmap from init is recycled, and only once: the null and isRecycled checks
            // make a second release skip it.
            if(gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()){
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
