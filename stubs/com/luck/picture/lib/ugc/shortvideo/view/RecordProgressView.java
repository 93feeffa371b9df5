/*
 * Stand-in for com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView of the PictureSelector
 * fork's short-video module (Tencent UGC demo code, not served): the bar that shows how much of the
 * longest allowed recording is used.
 */
package com.luck.picture.lib.ugc.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RecordProgressView extends ProgressBar {
    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
