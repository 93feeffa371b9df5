package com.rentalix.mianju.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Finder;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ui.keyboard.widget.EmoticonsEditText;
import com.rentalix.mianju.chat.ui.keyboard.widget.FuncLayout;

/**
 * The chat screen's input bar: text or hold-to-talk, the "more" grid under it, and the gift, red
 * packet and call buttons, which the screen handles through its OnKeyBoardListener.
 */
public class QqEmoticonsKeyBoard extends LinearLayout {

    public static final int FUNC_MORE = 1;

    /** What the chat screen does for the bar's buttons. */
    public interface OnKeyBoardListener {
        void onSendText(String text);

        void onSendGifts();

        void onSendRedPacket();

        /** callType 1000 a video call, 1001 a voice call. */
        void onCall(int callType);
    }

    EmoticonsEditText etChat;
    Button btnSend;
    Button btnTalk;
    Button btnVoice;
    Button btnEmoticon;
    Button btnPlus;
    LinearLayout noShowLayout;
    LinearLayout showLayout;
    ImageView btn_sendgifts;
    ImageView btn_red_packet;
    ImageView btnCallVideo;
    ImageView btn_call_audio;
    FuncLayout lyKvml;
    LinearLayout mBottomLayout;
    LinearLayout mNoShowBottomLayout;
    EmoticonsEditText mEditTextNoShow;
    Button mVoiceBtnNoShow;
    ImageView mGiftBtnNoShow;
    ImageView mRedBtnNoShow;
    Button mTalkBtnNoShow;
    Button mEmoticonBtnNoShow;
    Button mSendBtnNoShow;
    Button mPlusBtnNoShow;
    ImageView btnCallAudioNoShow;
    ImageView btnCallVideoNoShow;
    LinearLayout llCWords;

    private OnKeyBoardListener listener;

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_qq, this);
        // Binding must run after the inflate, so the views exist, and before btnSend gets its
        // listener.
        new QqEmoticonsKeyBoard_ViewBinding<>(this, Finder.VIEW, this);
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etChat.getText().toString().trim();
                // Blank or whitespace-only text is not sent. With no listener yet, the text stays
                // in the box.
                if (!text.isEmpty() && listener != null) {
                    listener.onSendText(text);
                    etChat.setText("");
                }
            }
        });
    }

    /** The chat this bar writes to: its "more" grid is made for that user. */
    public void setUp(String userId, OnKeyBoardListener listener) {
        // Until setUp runs, the button taps do nothing, because each one checks for a listener.
        this.listener = listener;
        lyKvml.addFuncView(FUNC_MORE, new MichatMoreGridView(getContext(), userId));
    }

    /** Switches between typing and hold-to-talk. */
    void btn_voice() {
        // The toggle follows the talk button's current state: if it is not visible, talk mode
        // turns on and the text box hides.
        boolean talk = btnTalk.getVisibility() != VISIBLE;
        btnTalk.setVisibility(talk ? VISIBLE : GONE);
        etChat.setVisibility(talk ? GONE : VISIBLE);
        lyKvml.hideAllFuncView();
    }

    /** Back to typing, with the function panel closed. */
    void btn_emoticon() {
        // The function panel closes first, so typing never shows with the grid still open.
        lyKvml.hideAllFuncView();
        btnTalk.setVisibility(GONE);
        etChat.setVisibility(VISIBLE);
        etChat.requestFocus();
    }

    void btn_plug() {
        lyKvml.toggleFuncView(FUNC_MORE);
    }

    void btn_sendgifts() {
        if (listener != null) {
            listener.onSendGifts();
        }
    }

    void btn_red_packet() {
        if (listener != null) {
            listener.onSendRedPacket();
        }
    }

    void btn_camera() {
        if (listener != null) {
            listener.onCall(1000);
        }
    }

    void btn_call_audio() {
        if (listener != null) {
            listener.onCall(1001);
        }
    }
}
