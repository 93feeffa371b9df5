/*
 * A gift overlay that inflates its own layout, shows a caller-supplied bitmap and moves it in two
 * chained translate animations. init must run first because it looks up every child view. start
 * then shows the view and runs the first move, whose end listener launches the second move from
 * the position saved in last_car_loction_x/y. Touching the overlay toggles a close icon whose
 * click asks the GiftAnimalUtils singleton to close the animation. release clears the views and
 * recycles the bitmap given to init.
 */
package com.rentalix.mianju.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.MeasureViewUtils;

import java.math.BigDecimal;

public class CarGiftAnimal extends FrameLayout {

    public Context m_context;

    public CarGiftAnimal(Context context) {
        this(context,null);
    }

    public CarGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }


    private ImageView gift_icon;
    private FrameLayout gift_bg;
    private ImageView img_close;
    AnimationSet animationList = null;
    int num = 3;
    long car_first_duration = 1500;
    long car_second_gift_duration = 1500;
    int gift_animation_type = 0;
    double car_marin_top_scale = 0.17;//汽车的上边距
    double car_marin_right_scale = 0.16;//汽车的右边距
    float last_car_loction_x = 0;//上一次汽车的位置(X轴)
    float last_car_loction_y = 0;//上一次汽车的位置(Y轴)
    /**
     * Kept so release can recycle the bitmap handed to init; after release the caller must not
     * draw that bitmap again.
     */
    Bitmap gift_icon_bitmap = null;

    void init(Bitmap bitmap){
        gift_icon_bitmap = bitmap;
        LayoutInflater layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.control_car_gift_animation, this, true);
        gift_icon = (ImageView)findViewById(R.id.gift_icon);
        gift_bg = (FrameLayout)findViewById(R.id.gift_bg);
        gift_bg.setBackgroundResource(R.drawable.car_gift_bg);
        gift_icon.setImageBitmap(bitmap);
        img_close = (ImageView)findViewById(R.id.img_close);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftAnimalUtils.getInstance().closeAnimal();
            }
        });
    }
    boolean isTouch = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch event that reaches this view toggles the close icon, and the event is then
        // passed on unchanged.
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
     * @desciption:开始动画(第一阶段只调用这一次)
     */
    public void start(long duration) {
        setVisibility(VISIBLE);
        gift_icon.setVisibility(VISIBLE);
        showCarFirstGiftAnimation(duration);
    }

    public void release(){
        try {
            // Children are removed first, but the icon and background fields still point at the
            // detached views, so their images are cleared afterwards. If init never ran, gift_icon
            // is null, the catch swallows the exception and the bitmap is left alone.
            removeAllViews();
            setVisibility(GONE);
            gift_icon.setImageBitmap(null);
            gift_bg.setBackgroundResource(0);
            if(gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()){
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * @desciption:第一阶段截取图片的动画(这个结束后会调用第二阶段的动画
     */
    void showCarFirstGiftAnimation(long duration) {
        // measure(0,0) uses an UNSPECIFIED spec, so imageW is the icon's natural width.
        MeasureViewUtils.measureView(gift_icon);
        gift_icon.measure(0,0);
        int imageW = gift_icon.getMeasuredWidth();
        // Building BigDecimals from Double.toString keeps the products exact before floatValue.
        // With a 1080x1920 screen and a 200 px icon: image_y = 326.4, image_x = 172.8, fromX =
        // 707.2, ToX = 340, fromY = 326.4 - 66 = 260.4 (200 / 3 is integer division), ToY = 300.
        BigDecimal h = new BigDecimal(Double.toString(DimenUtil.getScreenHeight(m_context)));
        BigDecimal cts = new BigDecimal(Double.toString(car_marin_top_scale));
        BigDecimal w = new BigDecimal(Double.toString(DimenUtil.getScreenWidth(m_context)));
        BigDecimal crs = new BigDecimal(Double.toString(car_marin_right_scale));
        float image_y = cts.multiply(h).floatValue();
        float image_x = crs.multiply(w).floatValue();
        float fromX = DimenUtil.getScreenWidth(m_context) - image_x - imageW;
        float ToX = DimenUtil.getScreenWidth(m_context)/2-200;
        float fromY = image_y - imageW / 3;
        float ToY = 300;
        // Saved so the second phase starts exactly where this one stops; fillAfter keeps the icon
        // drawn there in between.
        last_car_loction_x = ToX;
        last_car_loction_y = ToY;
        // With float arguments, TranslateAnimation takes offsets from the icon's laid-out
        // position, not screen coordinates.
        TranslateAnimation mTransAnimation = new TranslateAnimation(fromX, ToX, fromY , ToY);
        mTransAnimation.setDuration(duration);
        //用户界面停留在最后一帧
        mTransAnimation.setFillAfter(true);
        gift_icon.startAnimation(mTransAnimation);
        mTransAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second phase always gets 1000 ms, whatever duration start was given.
                showCarSecondGiftAnimation(1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * @desciption:第二阶段截取图片的动画
     */
    void showCarSecondGiftAnimation(long duration){
        MeasureViewUtils.measureView(gift_icon);
        gift_icon.measure(0,0);
        int iconWidth = gift_icon.getMeasuredWidth();
        // Moves from the first phase's end to an x offset of minus one icon width and a y offset
        // of 600; AnticipateInterpolator with tension 1.0 first pulls slightly backwards before
        // moving forward.
        TranslateAnimation secondAnimation = new TranslateAnimation(last_car_loction_x,-iconWidth, last_car_loction_y, 600);
        AnticipateInterpolator decInterpolator = new AnticipateInterpolator(1.0f);
        secondAnimation.setInterpolator(decInterpolator);
        secondAnimation.setDuration(duration);
        secondAnimation.setFillAfter(true);
        gift_icon.startAnimation(secondAnimation);
    }

    /**
     * Replaces the background set in init; called before init, it throws because gift_bg is still
     * null.
     */
    public void setGiftBg(int drawablId){
        gift_bg.setBackgroundResource(drawablId);
    }
}
