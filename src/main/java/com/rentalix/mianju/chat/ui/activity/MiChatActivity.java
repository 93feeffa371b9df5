package com.rentalix.mianju.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.call.CallIntentManager;
import com.rentalix.mianju.chat.entity.CallCheck;
import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.chat.entity.TextMessage;
import com.rentalix.mianju.chat.event.ChatMessageEvent;
import com.rentalix.mianju.chat.event.CustomCallRecordEvent;
import com.rentalix.mianju.chat.service.ChatService;
import com.rentalix.mianju.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.rentalix.mianju.common.activity.FaceAuthActivity;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.GiftShopActivity;
import com.rentalix.mianju.personal.entity.AuthStatusBean;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.JsonParse;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.sendCustomCallRecordUtils;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The one-to-one chat with the user of the "personal_info" extra: the messages of this visit and
 * the input bar; the bar's call buttons start a call after the server's pre-call check. The call
 * state of the last call lives here as static fields (sendCustomCallRecordUtils, ILiveSDKManager).
 */
public class MiChatActivity extends MichatBaseActivity implements QqEmoticonsKeyBoard.OnKeyBoardListener {

    /** The call length, in seconds, when the pre-call check names none. */
    public static int MAX_CALL_TIME = 60 * 60;
    /** The text of the last ended call. */
    public static String call_desc = "";
    /** Non-zero while no chat screen is open: a call's end record is then sent, not posted to the chat. */
    public static int jumpFlag = 1;
    /** The kind (1000 video, 1001 voice) of the last call record. */
    public static int customSendType = 0;

    private static MiChatActivity instance;

    private OtherUserInfoReqParam userInfo;
    private ChatService chatService;
    private ArrayAdapter<String> messages;

    /** The chat screen that is open, or a detached one for starting calls from other screens. */
    public static MiChatActivity getMiChatActivityInstance() {
        // With no chat screen open, a new instance that was never started is kept, so other
        // screens can still call callAudioOrVideo. initView replaces it with the real screen.
        if (instance == null) {
            instance = new MiChatActivity();
        }
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_michat;
    }

    @Override
    protected void getIntentData() {
        userInfo = getIntent().getParcelableExtra("personal_info");
        // The "personal_info" extra is required, because its userid is read right away. A cached
        // nickname only fills an empty one and never overrides a nickname that was passed in.
        OtherUserInfoReqParam cached = OtherUserInfoDB.getOtherUserInfo(userInfo.userid);
        if (cached != null && StringUtil.isEmpty(userInfo.nickname)) {
            userInfo.nickname = cached.nickname;
        }
    }

    @Override
    protected String getBarTitle() {
        // The title falls back to the user id when no nickname is known.
        return StringUtil.isEmpty(userInfo.nickname) ? userInfo.userid : userInfo.nickname;
    }

    @Override
    protected void initView() {
        // This marks a chat screen as open, so call end records reach this screen. onDestroy sets
        // jumpFlag back to 1.
        instance = this;
        jumpFlag = 0;
        chatService = new ChatService(userInfo.userid, TIMConversationType.C2C);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(messages);
        QqEmoticonsKeyBoard keyBoard = findViewById(R.id.chat_keyboard);
        keyBoard.setUp(userInfo.userid, this);
        String defaultMsg = getIntent().getStringExtra("default_msg");
        if (defaultMsg != null) {
            ((android.widget.EditText) findViewById(R.id.et_chat)).setText(defaultMsg);
        }
        // Registration comes last, after the list adapter exists, because both event handlers add
        // to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSendText(String text) {
        chatService.sendMessage(new TextMessage(text), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                // A sent text is listed only once the send succeeds. A failure shows just a toast.
                messages.add(getString(R.string.chat_me) + data.getSummary());
            }

            @Override
            public void onFail(int error, String message) {
                showShortToast(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        // Only messages sent by this chat's user are listed. Messages from anyone else are ignored
        // here.
        if (userInfo.userid.equals(event.getChatMessage().getSender())) {
            messages.add(event.getChatMessage().getSummary());
        }
    }

    /** A call's end record: sent to its user by the newest chat screen, and shown here when that is this chat's user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CustomCallRecordEvent event) {
        // Every open chat screen gets this event, but only the one held in instance sends the
        // record. That way it goes out once.
        if (instance == this) {
            sendCustomCallRecordUtils.sendCallCustomVideoMsg(event.callType, event.desc, event.userId);
        }
        if (userInfo.userid.equals(event.userId)) {
            messages.add(getString(R.string.chat_me) + new CustomMessage(event.callType, event.desc).getSummary() + event.desc);
        }
    }

    @Override
    public void onSendGifts() {
        Intent intent = new Intent(this, GiftShopActivity.class);
        intent.putExtra("mode", AppConstants.GIFTMODE_TYPE_STORE);
        intent.putExtra("immode", AppConstants.IMMODE_TYPE_GIFT_SHOP);
        intent.putExtra("userid", userInfo.userid);
        startActivity(intent);
    }

    @Override
    public void onSendRedPacket() {
        // A red packet opens the same gift shop as a gift.
        onSendGifts();
    }

    @Override
    public void onCall(int callType) {
        // "message" names this screen as the source, and 2 is the videoType passed on to a video
        // call.
        callAudioOrVideo(this, this, callType, userInfo.userid, "message", 2);
    }

    /**
     * Starts a call to userid after the server's pre-call check: callType 1000 a video call (of
     * kind videoType), 1001 a voice call; from names the screen it comes from. A woman who is not
     * verified is sent to face verification; a refusal shows its reason or the recharge offer.
     */
    public void callAudioOrVideo(final Activity activity, final Context context, final int callType, final String userid,
                                 String from, final int videoType) {
        final boolean video = callType == 1000;
        final UserService userService = new UserService();
        userService.getBeforCallCheck("", AppConstants.SELF_ID, userid, from, video ? "Y" : "N", new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                CallCheck callCheck = JsonParse.jsonParseCallCheck(data);
                OtherUserInfoDB.OtherUserInfo other = OtherUserInfoDB.queryOtherUserInfo(userid);
                // The callee's profile JSON is empty when no profile is cached.
                String userInfo = other == null ? "" : other.json;
                // If the check answer cannot be parsed, the call gets MAX_CALL_TIME, which is 3600
                // s (one hour).
                int maxCallTime = callCheck != null ? callCheck.getMaxCallTime() : MAX_CALL_TIME;
                if (video) {
                    CallIntentManager.makeCallVideo(context, userid, userInfo, maxCallTime, videoType);
                } else {
                    CallIntentManager.makeCallAudio(context, userid, userInfo, maxCallTime);
                }
            }

            @Override
            public void onFail(int error, String message) {
                // A 404 for a woman (SELF_SEX "2") shows no toast. Only an auth status of 2 opens
                // face verification; any other status, or a failed status request, does nothing.
                if (error == 404 && "2".equals(AppConstants.SELF_SEX)) {
                    userService.getAuthStatus(new ReqCallback<AuthStatusBean>() {
                        @Override
                        public void onSuccess(AuthStatusBean data) {
                            if (data.getStatus() == 2) {
                                // NEW_TASK is added because context may not be an activity.
                                context.startActivity(new Intent(context, FaceAuthActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }

                        @Override
                        public void onFail(int error, String message) {
                        }
                    });
                    return;
                }
                // The refusal message is parsed as a check. Plain text shows as a toast, a check
                // without a button name shows its content, and a check with a button name opens
                // the recharge offer from quick_pay.
                CallCheck callCheck = JsonParse.jsonParseCallCheck(message);
                if (callCheck == null) {
                    ToastUtil.showShortToastCenter(message);
                } else if (callCheck.getbuttonname() == null) {
                    ToastUtil.showLongToastCenter(activity, callCheck.getContent());
                } else {
                    new SendGiftUtil().analysisGiftData(context, callCheck.getQuick_pay(), 2);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // instance is cleared only if it still points to this screen, so a newer chat screen keeps
        // its place.
        if (instance == this) {
            instance = null;
        }
        // Any chat screen's destroy sets jumpFlag back to 1.
        jumpFlag = 1;
    }
}
