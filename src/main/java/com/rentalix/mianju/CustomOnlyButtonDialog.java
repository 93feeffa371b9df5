/*
 * A single-button notice dialog, configured by chained setters and drawn from
 * custom_only_button_dialog when first shown. initView applies the title, text, button label and
 * button colour once, so later setter calls do not update a visible dialog. The button only
 * forwards to the listener. The dialog neither dismisses itself nor closes on an outside touch.
 */
package com.rentalix.mianju;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class CustomOnlyButtonDialog extends Dialog implements
        View.OnClickListener {
    private Context mContext;
    private String subTitle; // 提示的内容
    private OnCloseListener listener;
    private TextView contentTxt;
    private String title;
    private String button_name;
    private String  okTextColor;
    private TextView titleTxt;
    private TextView okTxt;

    public CustomOnlyButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomOnlyButtonDialog setSubTitle(String rightDesrc) {
        this.subTitle = rightDesrc;
        return this;
    }

    public CustomOnlyButtonDialog setButton(String name) {
        this.button_name = name;
        return this;
    }

    public CustomOnlyButtonDialog seOkTextColor(String okTextColor) {
        this.okTextColor = okTextColor;
        return this;
    }



    public CustomOnlyButtonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomOnlyButtonDialog(Context context, int theme,
                                  String content) {
        super(context, theme);
        this.mContext = context;
        this.subTitle = content;
    }

    public CustomOnlyButtonDialog(Context context, int theme,
                                  String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.subTitle = content;
        this.listener = listener;
    }

    /**
     * This constructor sets no content, so the sub-title keeps the layout's text unless
     * setSubTitle is called.
     */
    protected CustomOnlyButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_only_button_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        okTxt = (TextView) findViewById(R.id.btn_commit);
        okTxt.setOnClickListener(this);
        // Each text is applied only when it is non-empty; otherwise the layout's text stays. The
        // sub-title is set as plain text, with no HTML parsing.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            contentTxt.setText(subTitle);
        }
        if (!TextUtils.isEmpty(button_name)){
            okTxt.setText(button_name);
        }

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else.
        if (!TextUtils.isEmpty(okTextColor)){
            okTxt.setTextColor(Color.parseColor(okTextColor));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener must dismiss the dialog itself. With no listener, the button has no
            // effect.
            case R.id.btn_commit:
                if (listener != null) {
                    listener.onClick(this);
                }
                break;
            default:
                break;
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

}
