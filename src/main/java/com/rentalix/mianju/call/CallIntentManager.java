/*
 * Builds and starts the Intents that open the voice and video call screens, both for placing calls
 * and for answering them. Every entry point fills the extras FriendID, HostId, CallId, CallType
 * and isCall, and adds FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the Context is not
 * an Activity. Placing a call sets CallId 0 and isCall 1, takes HostId from the logged-in iLive
 * user, and sends the callee list as CallNumbers. Answering sets isCall 0 and uses the other
 * party's ID as both FriendID and HostId. The single-user make methods wrap the user ID in a
 * one-element list and delegate to the list versions.
 */
package com.rentalix.mianju.call;

import android.content.Context;
import android.content.Intent;

import com.rentalix.mianju.call.ui.activity.CallAudioActivity;
import com.rentalix.mianju.call.ui.activity.CallVideoActivity;
import com.rentalix.mianju.speed_call.GirlSpeedVideoActivity;
import com.rentalix.mianju.speed_call.SpeedAudioActivity;
import com.rentalix.mianju.speed_call.SpeedVideoActivity;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;

/**
 * 拨打与接听通话的入口函数
 * 第一部分：makeCall
 * 第二部分：acceptCall
 */

public class CallIntentManager {

    /*******************************************
     * ******************************************
     * intent 拨打相关接口：语音拨打
     ********************************************
     *****************************************/

        public static void makeCallAudio(Context context, ArrayList<String> nums ,String userinfo, String userID, int maxCallTime){
            Intent intent = new Intent();
            intent.setClass(context, CallAudioActivity.class);

            //存储好友ID
            intent.putExtra("FriendID", userID);
            //存储主播ID
            intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
            //存储自己UserInfo
            intent.putExtra("MakeUserInfo", userinfo);
            //存储为call类型
            intent.putExtra("CallId", 0);
            // Outgoing voice calls always carry CallType 1; maxCallTime is passed through as
            // given.
            intent.putExtra("CallType", 1);
            intent.putExtra("isCall", 1);
            intent.putExtra("maxCallTime", maxCallTime);
            // Every ID in nums is sent as CallNumbers while only userID becomes FriendID, so a
            // list of several numbers still names a single friend.
            intent.putStringArrayListExtra("CallNumbers", nums);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        //单个用户拨打
        public static void makeCallAudio(Context context, String userId ,String userinfo, int maxCallTime){
            // Wraps the one callee in a list so it is both FriendID and the sole CallNumbers
            // entry; for example, userId "u1" gives FriendID "u1" and CallNumbers ["u1"].
            ArrayList<String> nums = new ArrayList<>();
            nums.add(userId) ;
            makeCallAudio(context,nums,userinfo, userId, maxCallTime);
        }
        //根据来电通知接听，callType为4时进入极速语音界面
        public static void acceptCallAudio(Context context, int callId, ILVIncomingNotification phonePot, int callType){
            Intent intent = new Intent();
            // FriendID and HostId both take the sponsor ID from the incoming notification.
            intent.putExtra("FriendID", phonePot.getSponsorId());
            // A callType of 4 opens SpeedAudioActivity and any other value opens
            // CallAudioActivity; in both cases the value goes out unchanged as CallType.
            if (callType == 4){
                intent.setClass(context, SpeedAudioActivity.class);
            }else {
                intent.setClass(context, CallAudioActivity.class);
            }
            //存储主播ID
            intent.putExtra("HostId", phonePot.getSponsorId());
            //存储对方UserInfo
            intent.putExtra("AcceptUserInfo", phonePot.getUserInfo());
            //存储为accept类型
            intent.putExtra("CallId", callId);
            intent.putExtra("CallType", callType);
            intent.putExtra("isCall", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        //根据好友ID接听
        public static void acceptCallAudio(Context context, int callId, String friendID, String userInfo){
            Intent intent = new Intent();
            intent.putExtra("FriendID", friendID);
            intent.setClass(context, CallAudioActivity.class);
            //存储主播ID
            intent.putExtra("HostId", friendID);
            //存储对方UserInfo
            intent.putExtra("AcceptUserInfo", userInfo);
            //存储为accept类型
            intent.putExtra("CallId", callId);
            // This overload takes no type, so it always answers into the normal voice screen with
            // CallType 1.
            intent.putExtra("CallType", 1);
            intent.putExtra("isCall", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    /***************************************************
     * *************************************************
     * intent 拨打相关接口：视频拨打
     ****************************************************
     **************************************************/
        //currentType为3时进入极速视频界面
    public static void makeCallVideo(Context context, ArrayList<String> nums , String userInfo, String userID, int maxCallTime , int currentType){
        Intent intent = new Intent();
        // On the placing side a currentType of 3 opens GirlSpeedVideoActivity, whereas answering
        // with type 3 opens SpeedVideoActivity; any other value opens CallVideoActivity.
        if(currentType == 3){
            intent.setClass(context, GirlSpeedVideoActivity.class);
        }else{
            intent.setClass(context, CallVideoActivity.class);
        }

        //存储好友ID
        intent.putExtra("FriendID", userID);
        //存储主播ID
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        //存储自己UserInfo
        intent.putExtra("MakeUserInfo", userInfo);
        //存储为call类型
        intent.putExtra("CallId", 0);
        // CallType records the same currentType that picked the screen, so a value of 3 marks the
        // speed path.
        intent.putExtra("CallType", currentType);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", maxCallTime);
        intent.putStringArrayListExtra("CallNumbers", nums);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
        //单个用户拨打
        public static void makeCallVideo(Context context, String userId , String userInfo, int maxCallTime , int currentType){
            // Same one-element wrapping as the audio overload; the user ID fills both FriendID and
            // CallNumbers.
            ArrayList<String> nums = new ArrayList<>();
            nums.add(userId) ;
            makeCallVideo(context,nums, userInfo, userId, maxCallTime, currentType);
        }
        //根据来电通知接听普通视频
        public static void acceptCallVideo(Context context, int callId, ILVIncomingNotification phonePot){
            Intent intent = new Intent();
            intent.putExtra("FriendID", phonePot.getSponsorId());
            intent.setClass(context, CallVideoActivity.class);
            //存储主播ID
            intent.putExtra("HostId", phonePot.getSponsorId());
            //存储对方UserInfo
            intent.putExtra("UserInfo", phonePot.getUserInfo());
            // Video answers put the caller's info under both UserInfo and AcceptUserInfo, whereas
            // the voice answers fill only AcceptUserInfo.
            intent.putExtra("AcceptUserInfo", phonePot.getUserInfo());
            //存储为accept类型
            intent.putExtra("CallId", callId);
            // A hard-wired CallType of 2 makes this a normal video answer; speed video needs the
            // overload that takes currentType.
            intent.putExtra("CallType", 2);
            intent.putExtra("isCall", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        //重载接口 int currentType 分出一般视频与极速视频
    public static void acceptCallVideo(Context context, int callId, ILVIncomingNotification phonePot , int currentType){
        Intent intent = new Intent();
        intent.putExtra("FriendID", phonePot.getSponsorId());
        //进入currentType版本视频活动
        if(currentType == 3){
            intent.setClass(context, SpeedVideoActivity.class);
        }else{
            intent.setClass(context, CallVideoActivity.class);
        }
        //存储主播ID
        intent.putExtra("HostId", phonePot.getSponsorId());
        //存储对方UserInfo
        intent.putExtra("UserInfo", phonePot.getUserInfo());
        intent.putExtra("AcceptUserInfo", phonePot.getUserInfo());
        //存储为accept类型
        intent.putExtra("CallId", callId);
        // currentType is forwarded as given, so CallType here can be 3 or any other value the
        // caller passes.
        intent.putExtra("CallType", currentType);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
        //根据好友ID接听
        public static void acceptCallVideo(Context context, int callId, String friendID, String userInfo){
            Intent intent = new Intent();
            intent.putExtra("FriendID", friendID);
            // Answering by friend ID always opens CallVideoActivity with CallType 2, and userInfo
            // fills both user-info keys.
            intent.setClass(context, CallVideoActivity.class);
            //存储主播ID
            intent.putExtra("HostId", friendID);
            //存储对方UserInfo
            intent.putExtra("UserInfo", userInfo);
            intent.putExtra("AcceptUserInfo", userInfo);
            //存储为accept类型
            intent.putExtra("CallId", callId);
            intent.putExtra("CallType", 2);
            intent.putExtra("isCall", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
}
