/*
 * A gift overlay that inflates its layout, puts a tray image at half the screen height and makes a
 * caller-supplied icon bob just above the tray. init looks up the child views and places the tray,
 * so it must run before start. start shows the view and runs the bob animation. Touches toggle a
 * close icon that asks GiftAnimalUtils to close the animation. release empties the layout and
 * recycles the bitmap passed to init.
 */
package com.rentalix.mianju.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.MeasureViewUtils;

import java.math.BigDecimal;

public class ClotersGiftAnimal extends FrameLayout {
    public Context m_context;
    public ClotersGiftAnimal(Context context) {
        this(context,null);
    }
    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public ImageView img_gift_icon;//图标
    private FrameLayout gift_bg;//背景
    public ImageView img_gift_icon_tray;//托盘
    public ImageView img_close;//关闭图标
    /**
     * Height in px of the bob: the icon starts this far above its resting offset.
     */
    float offset_y = 40;//上下的XY点偏移
    double gift_tray_rate = 0.5;
    float img_gift_icon_tray_y = 0;//礼物托盘的y点
    /**
     * Recycled by release; a bitmap later passed to setCarGiftIconResource is not stored here and
     * is not recycled.
     */
    Bitmap gift_icon_bitmap = null;
    public void init(Bitmap bitmap){
        gift_icon_bitmap = bitmap;
        LayoutInflater layoutInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.clothers_gift_animal_layout, this, true);
        img_gift_icon = (ImageView)findViewById(R.id.img_gift_icon);
        img_gift_icon_tray = (ImageView)findViewById(R.id.img_gift_icon_tray);
        gift_bg = (FrameLayout)findViewById(R.id.gift_bg);
        gift_bg.setBackgroundResource(R.drawable.cloters_animal_bg);
        img_gift_icon_tray.setBackgroundResource(R.drawable.cloters_animal_tray);
        img_gift_icon.setImageBitmap(bitmap);
        img_gift_icon.setVisibility(VISIBLE);
        img_gift_icon_tray.setVisibility(VISIBLE);
        img_close = (ImageView)findViewById(R.id.img_close);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftAnimalUtils.getInstance().closeAnimal();
            }
        });
        initLocation();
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
    void initLocation(){
        BigDecimal y = new BigDecimal(Double.toString(DimenUtil.getScreenHeight(m_context)));
        BigDecimal crs = new BigDecimal(Double.toString(gift_tray_rate));
        // With a 1920 px screen height and a rate of 0.5, the tray is placed at y = 960 px and x =
        // 0 within its parent.
        img_gift_icon_tray_y = crs.multiply(y).floatValue();
        img_gift_icon_tray.setX(0);
        img_gift_icon_tray.setY(img_gift_icon_tray_y);
    }
    /**
     * Prints the view's on-screen position and its edges to standard output and changes nothing.
     */
    void test(View v){
        int[] location = new int[2];
        v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        int x = location[0];
        int y = location[1];
        System.out.println("x:" + x + "y:" + y);
        System.out.println("图片各个角Left："
                + v.getX() + "Right：" + v.getRight() + "Top："
                + v.getTop() + "Bottom：" + v.getBottom());
    }
    void startAnimal(long duration){
        MeasureViewUtils.measureView(img_gift_icon);
        img_gift_icon.measure(0,0);
        float iconWidth = img_gift_icon.getMeasuredWidth();
        MeasureViewUtils.measureView(img_gift_icon_tray);
        img_gift_icon_tray.measure(0,0);
        float fromX = 0;
        float toX = fromX;
        // For example, with a tray y of 960 and an icon 150 px tall, fromY = 960 - 150 - 40 = 770
        // and toY = 810, both as offsets from the icon's laid-out position.
        float fromY = img_gift_icon_tray_y-img_gift_icon.getMeasuredHeight()-offset_y;
        float toY = img_gift_icon_tray_y-img_gift_icon.getMeasuredHeight();
        //创建动画
        TranslateAnimation mTransAnimation = new TranslateAnimation(fromX, toX, fromY , toY);
        //用户界面停留在最后一帧
        mTransAnimation.setFillAfter(true);
        mTransAnimation.setDuration(duration);
        // A repeat count of 10 in REVERSE mode gives 11 passes, so the total time is 11 ×
        // duration. An odd number of passes ends on the forward end, toY, where fillAfter holds
        // the icon.
        mTransAnimation.setRepeatCount(10);
        mTransAnimation.setRepeatMode(Animation.REVERSE);
        mTransAnimation.setInterpolator(new AccelerateInterpolator());
        img_gift_icon.startAnimation(mTransAnimation);
        mTransAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    public void start(long duration) {
        // Any exception, such as a null icon when init has not run, is only printed, so start
        // fails silently.
        try {
            setVisibility(VISIBLE);
            startAnimal(duration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void release(){
        try {
            // Children are detached first; the fields still point at them, so their images are
            // cleared next, and the init bitmap is recycled only if it is not already recycled.
            removeAllViews();
            setVisibility(GONE);
            img_gift_icon_tray.setBackgroundResource(0);
            gift_bg.setBackgroundResource(0);
            img_gift_icon.setImageBitmap(null);
            if(gift_icon_bitmap != null && !gift_icon_bitmap.isRecycled()){
                gift_icon_bitmap.recycle();
                gift_icon_bitmap = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes only the displayed image; gift_icon_bitmap keeps the init bitmap, which is the one
     * release recycles.
     */
    public void setCarGiftIconResource(Bitmap bitmap) {
        img_gift_icon.setImageBitmap(bitmap);
    }

    public void setGiftBg(int drawablId){
        gift_bg.setBackgroundResource(drawablId);
    }
}
