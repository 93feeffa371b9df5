package com.rentalix.mianju.animal.giftanimal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Plays the special gift animations (a car driving through, a pulsing flower, clothes dropping on
 * a tray) over an activity, one at a time. Each closes by itself when its run is over, or at once
 * through its close button (closeAnimal).
 */
public class GiftAnimalUtils {

    public static final int CAR = 0;
    public static final int FLOWER = 1;
    public static final int CLOTHES = 2;

    static final long CAR_DURATION = 1500;
    static final long FLOWER_DURATION = 800;
    static final long CLOTHES_DURATION = 300;

    private static GiftAnimalUtils instance;

    /**
     * Bound to the main looper, so the automatic close runs on the UI thread, where views may be
     * removed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            closeAnimal();
        }
    };
    private View current;
    private Runnable release;
    private long endTime;

    public static GiftAnimalUtils getInstance() {
        // Created lazily with no lock. Only the main thread may use it, since it adds and removes
        // views.
        if (instance == null) {
            instance = new GiftAnimalUtils();
        }
        return instance;
    }

    /** Plays the animation of kind (CAR, FLOWER or CLOTHES) with the gift's picture over activity. */
    public void showAnimal(Activity activity, int kind, Bitmap bitmap) {
        // Only one animation plays at a time: the one playing is closed, and its pending close
        // cancelled, before the next one starts.
        closeAnimal();
        final long total;
        if (kind == CAR) {
            final CarGiftAnimal car = new CarGiftAnimal(activity);
            car.init(bitmap);
            show(activity, car);
            car.start(CAR_DURATION);
            release = new Runnable() {
                @Override
                public void run() {
                    car.release();
                }
            };
            // The drive in, then the drive out of CarGiftAnimal's second stage (1000 ms).
            total = CAR_DURATION + 1000;
        } else if (kind == FLOWER) {
            final FlowerGiftAnimal flower = new FlowerGiftAnimal(activity);
            flower.init(bitmap);
            show(activity, flower);
            flower.start(FLOWER_DURATION);
            release = new Runnable() {
                @Override
                public void run() {
                    flower.release();
                }
            };
            // The first run plus maxRepeatCount repeats. With 3 repeats, 800 × 4 = 3200 ms.
            total = FLOWER_DURATION * (flower.maxRepeatCount + 1);
        } else {
            final ClotersGiftAnimal clothes = new ClotersGiftAnimal(activity);
            clothes.init(bitmap);
            show(activity, clothes);
            clothes.start(CLOTHES_DURATION);
            release = new Runnable() {
                @Override
                public void run() {
                    clothes.release();
                }
            };
            // Its drop runs once and repeats ten times.
            total = CLOTHES_DURATION * 11;
        }
        // Kept on the uptime clock, the same clock postDelayed counts on, so backgroundToFont
        // compares like with like. The car runs 1500 + 1000 = 2500 ms and the clothes 300 × 11 =
        // 3300 ms.
        endTime = SystemClock.uptimeMillis() + total;
        handler.postDelayed(autoClose, total);
    }

    private void show(Activity activity, View view) {
        current = view;
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Ends the animation that plays, if any, and takes it off the screen. */
    public void closeAnimal() {
        // Cancelled even when nothing plays, so an old automatic close cannot end the next
        // animation.
        handler.removeCallbacks(autoClose);
        if (current == null) {
            return;
        }
        // release is set right after each show, together with current.
        release.run();
        if (current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        // Both are cleared, so a second close returns at once.
        current = null;
        release = null;
    }

    /**
     * The app is back in front: an animation whose time ran out while it was hidden is closed now.
     */
    public void backgroundToFont() {
        // Only when the end time has passed. An animation with time left keeps playing, and its
        // pending close still ends it.
        if (current != null && SystemClock.uptimeMillis() >= endTime) {
            closeAnimal();
        }
    }
}
