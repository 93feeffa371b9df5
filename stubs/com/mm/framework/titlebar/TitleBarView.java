/*
 * Stand-in for the title bar widget of the maker's own framework library (not served): a bar with
 * a left image, a centred title and a right text, whose taps go to a TitleBarCallBack.
 */
package com.mm.framework.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.titlebar.barHelper.BarOrder;

public class TitleBarView extends FrameLayout {
    private final ImageView leftImage;
    private final TextView centerText;
    private final TextView rightText;
    private TitleBarCallBack callBack;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        leftImage = new ImageView(context);
        leftImage.setPadding(pad, 0, pad, 0);
        leftImage.setVisibility(GONE);
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        centerText = new TextView(context);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerText.setSingleLine(true);
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.left_1_click(true);
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.right_1_click();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitleBarCall(TitleBarCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    /** colorRes is a colour resource id. */
    public void setTitleBarBackColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** colorRes is a colour resource id. */
    public void setRightText(String text, int colorRes) {
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightText.setVisibility(VISIBLE);
    }

    /** Like setRightText(text, colorRes); bold sets a bold face. */
    public void setRightText(String text, int colorRes, boolean bold) {
        setRightText(text, colorRes);
        rightText.getPaint().setFakeBoldText(bold);
    }

    public View getRightView(BarOrder order) {
        return rightText;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
