/*
 * Claims SeekBar's own change listener and turns its events into the three
 * OnProgressChangedListener callbacks. The listener field is read on each event, so it can be set
 * or replaced at any time.
 */
package com.rentalix.mianju.common.widget.instructseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0-100 slider that reports each change, the value when the finger lifts, and the value it
 * settles on.
 */
public class BubbleSeekBar extends SeekBar {

    /**
     * The float arguments always equal the int progress, which lies in 0 to 100; for example, 42
     * is passed as 42 and 42.0.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        // The class takes this slot for itself, so a caller who replaces it with
        // setOnSeekBarChangeListener stops all three callbacks.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Fires for user drags and for setProgress from code alike, because fromUser
                    // is not passed on.
                    listener.onProgressChanged(progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // When the finger lifts, both callbacks receive the same progress,
                    // getProgressOnActionUp first and then getProgressOnFinally.
                    int progress = getProgress();
                    listener.getProgressOnActionUp(progress, progress);
                    listener.getProgressOnFinally(progress, progress);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }
}
