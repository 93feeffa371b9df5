/*
 * A two-button confirmation dialog, configured by chained setters before it is shown. onCreate
 * inflates custom_dialog, and initView copies the stored settings onto the views once, so setters
 * called after the first show do not change what is displayed. Submit and cancel report to one
 * OnCloseListener with a confirm flag. Cancel and the close icon dismiss the dialog, while submit
 * leaves dismissing to the listener. Touches outside the dialog do not close it.
 */
package com.rentalix.mianju;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

public class CustomDialog extends Dialog implements
        View.OnClickListener {
    private Context mContext;
    private String content; // 提示的内容
    private OnCloseListener listener;
    private String positiveName;// 提交
    private String negativeName;// 取消
    private String mImageUrl;
    private TextView contentTxt;
    private RoundButton submitTxt;
    private RoundButton cancelTxt;
    private String title;
    /**
     * Defaults to true, which keeps the layout's own gravity for the content. false switches the
     * content text to left alignment.
     */
    private boolean isGravity = true; // true 居中，false 居左
    private TextView titleTxt;
    private ImageView close;
    private boolean isShowClose;
    private String leftDesrc, rightDesrc, rightTextColor, leftTextColor;

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setLeftText(String rightDesrc) {
        this.leftDesrc = rightDesrc;
        return this;
    }

    public CustomDialog setRightText(String rightDesrc) {
        this.rightDesrc = rightDesrc;
        return this;
    }

    public CustomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public CustomDialog setGravity(Boolean isGravity) {
        this.isGravity = isGravity;
        return this;
    }

    public CustomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public CustomDialog setImage(String url) {
        this.mImageUrl = url;
        return this;
    }

    /**
     * initView always applies this flag, so the close icon stays GONE unless this was called
     * before the dialog was shown.
     */
    public CustomDialog setNegativeCloseShow() {
        this.isShowClose = true;
        return this;
    }

    public CustomDialog setNegativeCloseHide() {
        this.isShowClose = false;
        return this;
    }

    public CustomDialog setLeftTextColor(String color){
        this.leftTextColor=color;
        return this;
    }

    public CustomDialog setRightTextColor(String color){
        this.rightTextColor=color;
        return this;
    }

    /**
     * Content stays null with this constructor, so initView leaves the content view as laid out.
     */
    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomDialog(Context context, int theme,
                        String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialog(Context context, int theme,
                        String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (RoundButton) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (RoundButton) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.dialog_single_image);
        // Each button becomes visible only when it has a non-empty name. Otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
            submitTxt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
            cancelTxt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (isShowClose) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        if (!isGravity) {
            contentTxt.setGravity(Gravity.LEFT);
        }

        // Content is parsed as HTML, so tags such as <b> are rendered as styling rather than shown
        // as text.
        if (content != null) {
            contentTxt.setText(Html.fromHtml(content));
        }
        // The image view is shown only for a non-empty URL, with default_img as the placeholder
        // while Glide loads.
        if (!StringUtil.isEmpty(mImageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            GlideLoadUtil.getInstance().glideLoad(mContext, mImageUrl, imageView, R.drawable.default_img);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // Submit does not dismiss the dialog. The listener receives the dialog and must call
            // dismiss itself if the dialog should close. With no listener, submit does nothing.
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            // Cancel notifies the listener with false and then always dismisses, even when no
            // listener was set.
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * confirm is true for the submit button and false for cancel. The close icon dismisses without
     * calling the listener.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
