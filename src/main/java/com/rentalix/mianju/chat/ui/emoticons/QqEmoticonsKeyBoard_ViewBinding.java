/*
 * Connects a QqEmoticonsKeyBoard to its inflated views using ButterKnife. The constructor looks up
 * each required view by id in the source and stores it in a field of the target. For clickable
 * views it also installs a debouncing listener that calls a handler method on the target. Two
 * parallel sets of controls are bound, a shown bar and a no-show bar, and each pair of matching
 * buttons calls the same handler. The clickable views are also kept in this object's own fields so
 * that unbind() can detach their listeners. unbind() then clears the target's fields and the
 * target reference, and it may run only once.
 */
package com.rentalix.mianju.chat.ui.emoticons;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ui.keyboard.widget.EmoticonsEditText;
import com.rentalix.mianju.chat.ui.keyboard.widget.FuncLayout;

/**
 * T is bounded by QqEmoticonsKeyBoard, so the same binding code serves that class or any subclass
 * that inherits its fields and handler methods.
 */
public class QqEmoticonsKeyBoard_ViewBinding<T extends QqEmoticonsKeyBoard> implements Unbinder {
  /**
   * Holds the bound object from construction until unbind(); a null value here marks the bindings
   * as already cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps a clickable view as it was found, before the cast. unbind() uses
   * them to remove the listener this constructor set, so each one is non-null from construction
   * until unbind().
   */
  private View btnVoiceView;

  private View btnEmoticonView;

  private View btnPlusView;

  private View btnSendGiftsView;

  private View btnRedPacketView;

  private View btnCallVideoView;

  private View btnCallAudioView;

  private View btnVoiceNoShowView;

  private View btnGiftNoShowView;

  private View btnRedNoShowView;

  private View btnEmoticonNoShowView;

  private View btnPlusNoShowView;

  private View btnCallAudioNoShowView;

  private View btnCallVideoNoShowView;

  /**
   * Binds in a fixed order and stops at the first failure. If an id is missing or has the wrong
   * type, the lookup throws part way through, and the target fields assigned before that point
   * stay set.
   */
  public QqEmoticonsKeyBoard_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted description is
    // used only in the exception message when the view is absent or of another type.
    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", Button.class);
    // A clickable view is first fetched untyped. That one reference can then be cast for the
    // target field, kept in btnVoiceView for unbind(), and given its listener.
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'btn_voice'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    btnVoiceView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled. The clicked view p0 is ignored and the handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    btnEmoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    // The plus button is wired to the target method btn_plug; the field name and the method name
    // differ.
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'btn_plug'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'", Button.class);
    btnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_plug();
      }
    });
    // Both container layouts are bound as plain fields with no listeners, so showing or hiding
    // either bar is left entirely to the target.
    target.noShowLayout = finder.findRequiredViewAsType(source, R.id.michat_no_show_layout, "field 'noShowLayout'", LinearLayout.class);
    target.showLayout = finder.findRequiredViewAsType(source, R.id.michat_show_layout, "field 'showLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btn_sendgifts' and method 'btn_sendgifts'");
    target.btn_sendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btn_sendgifts'", ImageView.class);
    btnSendGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_red_packet, "field 'btn_red_packet' and method 'btn_red_packet'");
    target.btn_red_packet = finder.castView(view, R.id.btn_send_red_packet, "field 'btn_red_packet'", ImageView.class);
    btnRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_red_packet();
      }
    });
    // The video call button's click is routed to the target method btn_camera rather than to a
    // method named after the button.
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_camera'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    btnCallVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_camera();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btn_call_audio' and method 'btn_call_audio'");
    target.btn_call_audio = finder.castView(view, R.id.btn_call_audio, "field 'btn_call_audio'", ImageView.class);
    btnCallAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
    // lyKvml must be a FuncLayout in the layout file, otherwise the cast inside
    // findRequiredViewAsType throws.
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.chat_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mNoShowBottomLayout = finder.findRequiredViewAsType(source, R.id.chat_bottom_layout_no_show, "field 'mNoShowBottomLayout'", LinearLayout.class);
    target.mEditTextNoShow = finder.findRequiredViewAsType(source, R.id.et_chat_no_show, "field 'mEditTextNoShow'", EmoticonsEditText.class);
    // The no-show voice button calls the same btn_voice handler as the shown one. Since p0 is
    // ignored, the handler cannot tell which bar was tapped.
    view = finder.findRequiredView(source, R.id.btn_voice_no_show, "field 'mVoiceBtnNoShow' and method 'btn_voice'");
    target.mVoiceBtnNoShow = finder.castView(view, R.id.btn_voice_no_show, "field 'mVoiceBtnNoShow'", Button.class);
    btnVoiceNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sendgifts_no_show, "field 'mGiftBtnNoShow' and method 'btn_sendgifts'");
    target.mGiftBtnNoShow = finder.castView(view, R.id.btn_sendgifts_no_show, "field 'mGiftBtnNoShow'", ImageView.class);
    btnGiftNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_red_packet_no_show, "field 'mRedBtnNoShow' and method 'btn_red_packet'");
    target.mRedBtnNoShow = finder.castView(view, R.id.btn_send_red_packet_no_show, "field 'mRedBtnNoShow'", ImageView.class);
    btnRedNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_red_packet();
      }
    });
    // The no-show talk button, like btnTalk, is bound as a field only, with no click listener from
    // this class.
    target.mTalkBtnNoShow = finder.findRequiredViewAsType(source, R.id.btn_talk_no_show, "field 'mTalkBtnNoShow'", Button.class);
    view = finder.findRequiredView(source, R.id.btn_emoticon_no_show, "field 'mEmoticonBtnNoShow' and method 'btn_emoticon'");
    target.mEmoticonBtnNoShow = finder.castView(view, R.id.btn_emoticon_no_show, "field 'mEmoticonBtnNoShow'", Button.class);
    btnEmoticonNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    // mSendBtnNoShow, like btnSend, gets no listener here, so any send action on it has to be
    // attached by the target itself.
    target.mSendBtnNoShow = finder.findRequiredViewAsType(source, R.id.btn_send_no_show, "field 'mSendBtnNoShow'", Button.class);
    view = finder.findRequiredView(source, R.id.btn_plus_no_show, "field 'mPlusBtnNoShow' and method 'btn_plug'");
    target.mPlusBtnNoShow = finder.castView(view, R.id.btn_plus_no_show, "field 'mPlusBtnNoShow'", Button.class);
    btnPlusNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_plug();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio_no_show, "field 'btnCallAudioNoShow' and method 'btn_call_audio'");
    target.btnCallAudioNoShow = finder.castView(view, R.id.btn_call_audio_no_show, "field 'btnCallAudioNoShow'", ImageView.class);
    btnCallAudioNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_video_no_show, "field 'btnCallVideoNoShow' and method 'btn_camera'");
    target.btnCallVideoNoShow = finder.castView(view, R.id.btn_call_video_no_show, "field 'btnCallVideoNoShow'", ImageView.class);
    btnCallVideoNoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_camera();
      }
    });
    // llCWords is the last binding; it is reached only if every earlier required lookup succeeded.
    target.llCWords = finder.findRequiredViewAsType(source, R.id.ll_c_words, "field 'llCWords'", LinearLayout.class);
  }

  /**
   * Undoes the constructor in two passes: first it nulls every target field, then it detaches and
   * drops each stored clickable view.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second call fails fast, because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling exactly the fields the constructor assigned lets the views be collected even while
    // the target object stays alive.
    target.etChat = null;
    target.btnSend = null;
    target.btnTalk = null;
    target.btnVoice = null;
    target.btnEmoticon = null;
    target.btnPlus = null;
    target.noShowLayout = null;
    target.showLayout = null;
    target.btn_sendgifts = null;
    target.btn_red_packet = null;
    target.btnCallVideo = null;
    target.btn_call_audio = null;
    target.lyKvml = null;
    target.mBottomLayout = null;
    target.mNoShowBottomLayout = null;
    target.mEditTextNoShow = null;
    target.mVoiceBtnNoShow = null;
    target.mGiftBtnNoShow = null;
    target.mRedBtnNoShow = null;
    target.mTalkBtnNoShow = null;
    target.mEmoticonBtnNoShow = null;
    target.mSendBtnNoShow = null;
    target.mPlusBtnNoShow = null;
    target.btnCallAudioNoShow = null;
    target.btnCallVideoNoShow = null;
    target.llCWords = null;

    // Each setOnClickListener(null) removes a debouncing listener created in the constructor. That
    // listener holds the target, so removing it keeps the views from keeping the target reachable.
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    btnEmoticonView.setOnClickListener(null);
    btnEmoticonView = null;
    btnPlusView.setOnClickListener(null);
    btnPlusView = null;
    btnSendGiftsView.setOnClickListener(null);
    btnSendGiftsView = null;
    btnRedPacketView.setOnClickListener(null);
    btnRedPacketView = null;
    btnCallVideoView.setOnClickListener(null);
    btnCallVideoView = null;
    btnCallAudioView.setOnClickListener(null);
    btnCallAudioView = null;
    btnVoiceNoShowView.setOnClickListener(null);
    btnVoiceNoShowView = null;
    btnGiftNoShowView.setOnClickListener(null);
    btnGiftNoShowView = null;
    btnRedNoShowView.setOnClickListener(null);
    btnRedNoShowView = null;
    btnEmoticonNoShowView.setOnClickListener(null);
    btnEmoticonNoShowView = null;
    btnPlusNoShowView.setOnClickListener(null);
    btnPlusNoShowView = null;
    btnCallAudioNoShowView.setOnClickListener(null);
    btnCallAudioNoShowView = null;
    btnCallVideoNoShowView.setOnClickListener(null);
    btnCallVideoNoShowView = null;

    // Cleared last, so the guard at the top of unbind() rejects any later call.
    this.target = null;
  }
}
