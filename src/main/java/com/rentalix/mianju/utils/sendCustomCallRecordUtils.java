/*
 * Turns the end of a call into a short description and a call-record chat message. onRemoteCallEnd
 * reports the result to analytics and picks the text from endResult and endInfo, storing it in
 * MiChatActivity.call_desc. Depending on MiChatActivity.jumpFlag, it then either sends the text to
 * the peer at once or posts a CustomCallRecordEvent. reset clears callType, isCall and mode but
 * leaves userId and timeStr.
 */
package com.rentalix.mianju.utils;

import android.util.Log;

import com.rentalix.mianju.call.ILiveSDKManager;
import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.chat.event.CustomCallRecordEvent;
import com.rentalix.mianju.chat.service.ChatService;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.login.entity.UserSession;
import com.tencent.TIMConversationType;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.greenrobot.eventbus.EventBus;

public class sendCustomCallRecordUtils {

    private static String TAG = sendCustomCallRecordUtils.class.getSimpleName();

    public static int callType = -1;
    public static int isCall = -1;
    public static String mode = "";

    public static String userId = "";
    public static String timeStr = "";
    //与通话结束信息比对的错误文本，用来决定给用户的提示
    public static String localError = "no AVContext found";
    public static String localError1 = "last operate not completed";
    public static String localError2 = "wait serverResp timeout";

    private static ChatService chatService;

    public static void reset() {
        callType = -1;
        isCall = -1;
        mode = "";
    }

    /**
     * The parameters userId, isCall, callType and mode shadow the static fields of the same names,
     * so those statics are neither read nor changed here.
     */
    public static void onRemoteCallEnd(String userId, int isCall, int callId, int endResult, int callType, String mode, String endInfo) {

        WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id: " + callId + "|" + endResult);

        UmengUtils.getInstance().umeng_send_custom_call_busy(endResult, endInfo, callType);


        // The endResult checks are separate ifs, but each compares the same single value, so at
        // most one of them sets call_desc.
        if (endResult == 8008) {
            MiChatActivity.call_desc = "呼叫失败，请稍后重拨";
        }
        if (endResult == 4) { //通话时长
            MiChatActivity.call_desc = "通话时长 " + timeStr;
        }
        if (endResult == 3) { //已拒接
            MiChatActivity.call_desc = "已拒接，点击回拨";
        }
        if (endResult == 1) { //已取消
            // callExceptionFlag switches the cancel text to a network hint. It is cleared at the
            // end of this method, so it only affects the current call end.
            if (ILiveSDKManager.callExceptionFlag) {
                MiChatActivity.call_desc = "网络异常，请检查网络";
            } else {
                MiChatActivity.call_desc = "已取消，点击重拨";
            }
        }
        if (endResult == 2) { //呼叫超时
            MiChatActivity.call_desc = "呼叫超时";
        }
        if (endResult == 1003) {
            MiChatActivity.call_desc = "对方已挂断";
        }
        if (endResult == 101) {
            // Example: endInfo "wait serverResp timeout (x)" fails both equals checks and matches
            // the third through contains, which gives the network hint. A null endInfo skips all
            // three and uses the busy text.
            if (endInfo != null) {
                if (endInfo.equals(localError)) {
                    MiChatActivity.call_desc = "网络异常，请检查网络";
                } else if (endInfo.equals(localError1)) {
                    MiChatActivity.call_desc = "内部异常，请稍后重拨";
                } else if (endInfo.contains(localError2)) {
                    MiChatActivity.call_desc = "网络异常，请检查网络";
                } else {
                    // 未知错误时重新登录直播 SDK
                    ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Log.i(TAG, "onSuccess: 退出成功");
                            ILiveSDKManager.iLiveLogin(UserSession.getUserid(), UserSession.getUsersig(), new ILiveCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    Log.i(TAG, "onSuccess: 登陆成功");
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Log.i(TAG, "onError: 退出失败");
                        }
                    });
                    MiChatActivity.call_desc = "对方暂时不方便接听";
                }
            } else {
                MiChatActivity.call_desc = "对方正忙";
            }
        }
        if (endResult == 5) {
            MiChatActivity.call_desc = "对方暂时不方便接听，请稍后再拨";
        }
        // Fallback for when no case above has put text into call_desc.
        if (MiChatActivity.call_desc.equals("")) {
            MiChatActivity.call_desc = "对方正忙.";
        }

        // A non-zero jumpFlag sends the record straight away; otherwise a subscriber to the event
        // handles it.
        if (MiChatActivity.jumpFlag != 0) {
            sendCallCustomVideoMsg(callType, MiChatActivity.call_desc, userId);
            timeStr = "0";
        } else {
            EventBus.getDefault().post(new CustomCallRecordEvent(callType, MiChatActivity.call_desc, userId));
        }

        ILiveSDKManager.callExceptionFlag = false;
    }


    /**
     * Creates a new C2C ChatService for userId on each call, replacing the static one, and sends a
     * CustomMessage holding the action and text. Both callbacks are empty, so the outcome of the
     * send is not reported.
     */
    public static void sendCallCustomVideoMsg(int UserAction, String desc, String userId){
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + UserAction + "  desc " + desc);
        chatService = new ChatService(userId, TIMConversationType.C2C);
        ChatMessage message = new CustomMessage(UserAction, desc);
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

}
