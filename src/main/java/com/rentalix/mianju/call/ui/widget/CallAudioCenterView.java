package com.rentalix.mianju.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.call.entity.SendCallCustomParam;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.utils.StringUtil;

/**
 * The middle of a call screen: the peer's avatar and nickname, and the call's state (waiting,
 * invited, or the talk time).
 */
public class CallAudioCenterView extends FrameLayout {

    public TextView mCallVoiceSignature;
    private final ImageView head;
    private final TextView name;
    private final TextView status;

    public CallAudioCenterView(Context context) {
        this(context, null);
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_call_center, this);
        head = findViewById(R.id.call_center_head);
        name = findViewById(R.id.call_center_name);
        status = findViewById(R.id.call_center_status);
        mCallVoiceSignature = findViewById(R.id.call_center_signature);
    }

    /**
     * Each call replaces the whole status line.
     */
    public void setCallStatus(String text) {
        status.setText(text);
    }

    /** Shows the peer from the call's user info; null (info that did not parse) changes nothing. */
    public void bindData(SendCallCustomParam param) {
        if (param == null) {
            return;
        }
        // An empty avatar URL loads nothing and leaves the current picture in place.
        if (!StringUtil.isEmpty(param.headpho)) {
            GlideUtils.loadImageView(getContext(), param.headpho, head);
        }
        // The user id stands in when the nickname is empty, so the name line is never left blank
        // for that reason.
        name.setText(StringUtil.isEmpty(param.nickname) ? param.userid : param.nickname);
    }
}
