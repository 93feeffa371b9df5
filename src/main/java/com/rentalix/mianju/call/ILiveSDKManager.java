/*
 * Wraps the Tencent iLive call SDK in a single shared manager that places, answers, rejects and
 * ends one-to-one calls, and turns SDK callbacks into TIMCallStateEvent posts on the EventBus. The
 * constructor runs initSdk and then init, which loads ring sounds into two SoundPools and
 * registers this object and an incoming-call listener with ILVCallManager. The fields cutcallid,
 * friendid, isCalled and calltype carry the current call from makeCall or the incoming listener,
 * through acceptCall, endCall and rejectCall, to the onCallEstablish and onCallEnd callbacks.
 * MiChatApplication.call_status is shared app-wide; while it is non-zero, new incoming calls are
 * answered busy. Ringing, vibration and the heartbeat service start and stop along the same path.
 */
package com.rentalix.mianju.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.rentalix.mianju.R;
import com.rentalix.mianju.animal.giftanimal.GiftAnimalUtils;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.app.event.ForegroundCallback;
import com.rentalix.mianju.call.entity.CallHeart;
import com.rentalix.mianju.call.event.TIMCallStateEvent;
import com.rentalix.mianju.chat.ExCallOption.ExCallAcceptOption;
import com.rentalix.mianju.chat.ExCallOption.ExCallOption;
import com.rentalix.mianju.chat.bean.CallUserListBean;
import com.rentalix.mianju.chat.model.AcceptCallNoUnread;
import com.rentalix.mianju.chat.model.MissCallRecordBean;
import com.rentalix.mianju.chat.service.CallHeartService;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.message.SendKeepAliveMessage;
import com.rentalix.mianju.utils.InterceptCallUtils;
import com.rentalix.mianju.utils.MediaUtil;
import com.rentalix.mianju.utils.MsgTopUserListUtils;
import com.rentalix.mianju.utils.MyVibrator;
import com.rentalix.mianju.utils.PlayMedia;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.ScreenManagerUtil;
import com.rentalix.mianju.utils.WriteLogFileUtil;
import com.rentalix.mianju.utils.sendCustomCallRecordUtils;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVView;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives call lifecycle callbacks (ILVCallListener) and member mic and camera events
 * (ILVBCallMemberListener) once initCallSDK registers it; getInstance keeps a single instance in
 * liveSDK.
 */
public class ILiveSDKManager implements ILVCallListener, ILVBCallMemberListener {
    // 腾讯云 SDK 的 AppID 与账号类型，需替换为实际值
    private static final int TENCENT_CALL_APPID = 0;
    private static final int TENCENT_CALL_ACCOUNTTYPE = 0;

    private static String TAG = ILiveSDKManager.class.getSimpleName();
    private static ILiveSDKManager liveSDK = null;
    /**
     * Set to true only by onException in this class, and not cleared here.
     */
    public static boolean callExceptionFlag = false;
    /**
     * Holds the id of the last call reported by onCallEnd, whether or not it matches cutcallid.
     */
    public static int CALL_ID = 0;
    /**
     * When the app comes to the foreground, this clears isBackground and re-shows any pending
     * incoming call. It restarts the keep-alive message only once the login home screen has been
     * reached. When the app goes to the background, it sets the flag, stops the keep-alive timer
     * and media playback, and refreshes the top user list. An exception in any step is printed and
     * skips the steps after it.
     */
    public static ForegroundCallback foregroundCallback = new ForegroundCallback() {
        @Override
        public void getForegroundCallback(boolean foreground) {
            Log.i(TAG, "getForegroundCallback " + foreground);
            try {
                if (foreground) {
                    MiChatApplication.isBackground = false;
                    //前台后检查手机是否有电话请求
                    InterceptCallUtils.showAcceptActivity();
                    if (MiChatApplication.isLoginHomeActivity) {
                        SendKeepAliveMessage.sendKeepAliveMessage();
                    }
                    GiftAnimalUtils.getInstance().backgroundToFont();

                } else {
                    MiChatApplication.isBackground = true;
                    SendKeepAliveMessage.stopTimer();
                    MediaUtil.getInstance().stop();
                    MsgTopUserListUtils.getInstance().getTopUserList(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Peer of the current call. It is set by the incoming listener, acceptCall and makeCall, and
     * is read for the call record, the missed-call entry, the heartbeat target and
     * AcceptCallNoUnread.userId.
     */
    private String friendid = "";// 好友id
    /**
     * Set to the callee by makeCall and cleared by onCallEnd and both endCall overloads.
     */
    private String calluser = "";
    /**
     * A value of 0 or below means no call; acceptCall, endCall and rejectCall then skip the SDK
     * request. It is not reset when a call ends, so it keeps the last id until a new call replaces
     * it.
     */
    private int cutcallid = 0;
    /**
     * Each pool is loaded with two sounds in init. The play ids 1 and 2 used in makeCall and in
     * the incoming listener follow that load order.
     */
    SoundPool makeCallSoundPool, acceptCallSoundPool;
    /**
     * Stream ids returned by SoundPool.play. The stop calls pass them back; before any play they
     * stay at 1.
     */
    int currMakeCallSoundPoolId = 1;
    int currAcceptCallSoundPoolId = 1;
    /**
     * Delay in milliseconds before the end and accept-failure events are posted.
     */
    private int EVNET_BUS_SEND_DELAY = 200;
    /**
     * Set to -1 when idle or when an incoming call has not been answered, 0 after acceptCall and 1
     * after makeCall. onCallEnd reads it to decide between a call record and a missed call, then
     * resets it to -1.
     */
    private int isCalled = -1;
    Context context;
    /**
     * Set only by makeCall. It picks the outgoing ring sound and the record code in onCallEnd, and
     * it becomes the heartbeat CallType, keeping the value from the last makeCall.
     */
    private int calltype;
    private float callWhitening_progress, callbeauty_progress;
    private boolean callHungup = false;

    /**
     * Runs SDK setup before init, so ILVCallManager is configured before listeners are added to
     * it.
     */
    public ILiveSDKManager() {
        initSdk(MiChatApplication.getContext());
        init(MiChatApplication.getContext());
    }

    /**
     * Creates the manager on first use without locking and returns the same instance afterwards.
     */
    public static ILiveSDKManager getInstance() {
        if (liveSDK == null) {
            liveSDK = new ILiveSDKManager();
        }
        return liveSDK;
    }

    public void initSdk(Context context) {
        ILiveSDK.getInstance().initSdk(context, TENCENT_CALL_APPID, TENCENT_CALL_ACCOUNTTYPE);
        ILVCallManager.getInstance().init(new ILVCallConfig()
                .setTimeOut(50)//发起通话设置超时时间
                .setAutoBusy(true) //设置自动回复忙线
        );
        ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
    }

    /**
     * Resets call_status to 0 before anything else. A failure while creating or loading the
     * SoundPools is ignored, and later play and stop calls sit in their own try blocks.
     */
    public void init(Context context) {
        MiChatApplication.call_status = 0;
        this.context = context;
        try {
            makeCallSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
            acceptCallSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
            makeCallSoundPool.load(context, R.raw.call_wait, 1);// 1优先级
            makeCallSoundPool.load(context, R.raw.speed, 1);
            acceptCallSoundPool.load(context, R.raw.called_wait, 1);
            acceptCallSoundPool.load(context, R.raw.speed, 1);
        } catch (Exception e) {

        }

        // Each invite is saved through InterceptCallUtils and appended to callUserListBean before
        // the busy check, so a caller who is answered busy still appears in that list. Types 1 and
        // 4 open the audio answer screen and set call_status 1; every other type opens the video
        // screen and sets call_status 2.
        newincominglisten = new ILVIncomingListener() {
            @Override
            public void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notificationObj) {
                Log.e(TAG, "时间戳 = " + notificationObj.getTimeStamp() + " call_status = " + MiChatApplication.call_status);
                WriteLogFileUtil.writeFileToSD("ILiveSDKManager", "callId = " + callId + "  userId " + notificationObj.getSponsorId());
                // 来电邀请
                if (MiChatApplication.mCount == 0) {
                    MiChatApplication.needAutoStartPermission = true;
                }

                KLog.d("michatapplication__test", "ilivesdk--onNewIncomingCall----mCount="
                        + MiChatApplication.mCount + "----needAutoStartPermission=" + MiChatApplication.needAutoStartPermission);
                InterceptCallUtils.saveData(callType, System.currentTimeMillis(), callId, notificationObj.getSponsorId(), notificationObj.getUserInfo());
                //启动接听页面
                if (notificationObj != null) {
                    CallUserListBean ss = new CallUserListBean();
                    ss.setCallId(callId);
                    ss.setUserId(notificationObj.getSponsorId());
                    MiChatApplication.callUserListBean.add(ss);
                    if (MiChatApplication.call_status != 0) {
                        //直接回复忙线
                        ILVCallManager.getInstance().responseLineBusy(callId);
                        return;
                    }
                    if (1 == callType || 4 == callType) {
                        CallIntentManager.acceptCallAudio(MiChatApplication.getContext(), callId, notificationObj, callType);
                        MiChatApplication.call_status = 1;
                    } else {
                        CallIntentManager.acceptCallVideo(MiChatApplication.getContext(), callId, notificationObj, callType);
                        MiChatApplication.call_status = 2;
                    }
                }
                // cutcallid is the call id that acceptCall, rejectCall and endCall act on. It is
                // not set for a call that was answered busy above, because that branch returns
                // before reaching this line.
                cutcallid = callId;
                friendid = notificationObj.getSponsorId();
                // 来电振动设置
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1) {
                    MyVibrator.startVibrator(true);
                }
                // 来电铃声设置
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
                    // Both branches loop sound 1 (the called_wait ring) without end (loop -1)
                    // until a stop call uses the saved stream id.
                    try {
                        if (callType == 3) {
                            currAcceptCallSoundPoolId = acceptCallSoundPool.play(1, 1, 1, 1, -1, 1);
                        } else {
                            currAcceptCallSoundPoolId = acceptCallSoundPool.play(1, 1, 1, 1, -1, 1);
                        }
                    } catch (Exception e) {

                    }
                }
                ScreenManagerUtil.onScreen();
                ScreenManagerUtil.unlockScreen();
            }
        };
        // Must follow the listener assignment above, because initCallSDK registers
        // newincominglisten with the SDK.
        initCallSDK();
    }

    /**
     * 初始化音视频服务
     */
    public void initCallSDK() {
        ILVCallManager.getInstance().addCallListener(this);
        //新来电监听
        ILVCallManager.getInstance().addIncomingListener(newincominglisten);
    }

    /**
     * When either argument is null, nothing is sent and the callback is never invoked.
     */
    public static void iLiveLogin(String identify, String userSign, ILiveCallBack callBack) {
        if (null != identify && null != userSign) {
            //登录方式
            ILiveLoginManager.getInstance().iLiveLogin(identify, userSign, callBack);
        }
    }

    /**
     * 通话接通
     */
    @Override
    public void onCallEstablish(int callid) {
        // Posts status 3 for the established call and stops both ring streams, playback and
        // vibration.
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callid);
        TIMCallStateEvent tevent = new TIMCallStateEvent();
        tevent.status = 3;
        tevent.callid = callid;
        // startHeartService reads cutcallid, so it is updated before the heartbeat starts below.
        cutcallid = callid;
        EventBus.getDefault().post(tevent);
        try {
            makeCallSoundPool.stop(currMakeCallSoundPoolId);
            acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error+238");
            e.printStackTrace();
        }
        PlayMedia.stop();
        // 停止振动
        MyVibrator.stopVibrator();
        // 开启心跳
        startHeartService();
        AcceptCallNoUnread.isAcceptOrReject = true;
    }

    /**
     * 通话结束
     */
    @Override
    public void onCallEnd(int callid, final int endResult, String endInfo) {
        // Every ended call updates CALL_ID and the AcceptCallNoUnread fields. Only the call
        // matching cutcallid resets state, stops sounds and the heartbeat, and posts status 4.
        KLog.e(TAG, " mCallId = " + callid + " endResult = " + endResult + " endInfo = " + endInfo);
        calluser = "";
        final TIMCallStateEvent tevent = new TIMCallStateEvent();
        tevent.status = 4;
        CALL_ID = callid;
        tevent.callid = callid;
        tevent.endResult = endResult;
        // The call record is sent only for the outgoing call this manager tracks, not for another
        // call that ended (such as a second caller's busy answer). The code passed is 1001 when
        // calltype is 1 and 1000 for every other type.
        if (isCalled == 1 && callid == cutcallid) {// 主动呼叫对方
            if (calltype == 1) {
                sendCustomCallRecordUtils.onRemoteCallEnd(friendid, isCalled, callid, endResult, 1001, sendCustomCallRecordUtils.mode, endInfo);
            } else {
                sendCustomCallRecordUtils.onRemoteCallEnd(friendid, isCalled, callid, endResult, 1000, sendCustomCallRecordUtils.mode, endInfo);
            }
        }
        if (callid == cutcallid) {
            WriteLogFileUtil.writeFileToSD(TAG, "callId  ==  cutcallid");
            // The Handler binds to the calling thread's Looper. The status 4 event is posted
            // EVNET_BUS_SEND_DELAY (200 ms) later, after the synchronous reset below has already
            // run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(tevent);
                    // 停止通话振动
                    MyVibrator.stopVibrator();
                    WriteLogFileUtil.writeFileToSD(TAG, "55555555");
                }
            }, EVNET_BUS_SEND_DELAY);
            MiChatApplication.call_status = 0;
            MiChatActivity.customSendType = 1000;
            try {
                makeCallSoundPool.stop(currMakeCallSoundPoolId);
                acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
            } catch (Exception e) {
                WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error");
                e.printStackTrace();
            }
            PlayMedia.stop();
            // 停止振动
            MyVibrator.stopVibrator();
            // 关闭心跳
            stopHeartService();
            // An incoming call that ends unanswered (the caller cancelled, 1, or it rang out, 2) is missed.
            if (isCalled == -1 && (endResult == 1 || endResult == 2)) {
                addMissCall(friendid);
            }
            // Clearing isCalled here means the next call starts out treated as incoming, until
            // makeCall or acceptCall changes it.
            isCalled = -1;
            callHungup = false;
            WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd 4444444444");
        }
        // Time is stored in whole seconds, and the user is friendid even when the ended call was
        // not the tracked one.
        AcceptCallNoUnread.time = System.currentTimeMillis() / 1000l;
        AcceptCallNoUnread.userId = friendid;
    }

    /**
     * Built in init and registered by initCallSDK; it handles every new invite.
     */
    private ILVIncomingListener newincominglisten;

    /** Keeps a missed call of userId: one record a caller, the latest first, with its count and time. */
    private static void addMissCall(String userId) {
        // Example: the list holds A with 2 and B with 1. A new miss from A removes A, so num = 1 +
        // 2 = 3, then inserts A with 3 at index 0, giving A(3), B(1). Walking backwards lets
        // remove(i) run without skipping entries. The time is in seconds.
        List<MissCallRecordBean> list = MiChatApplication.missCallRecordBeanList;
        int num = 1;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUserId().equals(userId)) {
                num += list.remove(i).getNum();
            }
        }
        list.add(0, new MissCallRecordBean(userId, num, System.currentTimeMillis() / 1000));
    }

    /**
     * 接受通话
     *
     * @param hostId             主叫的id
     * @param mCallType          通话类型
     * @param beauty_progress    磨皮
     * @param Whitening_progress 美白
     */
    public void acceptCall(int callid, String hostId, int mCallType, float beauty_progress, float Whitening_progress) {
        // isCalled becomes 0 before validation, so even an accept that returns early stops
        // onCallEnd from counting a missed call. The call answered is cutcallid from the incoming
        // listener, not the callid argument.
        isCalled = 0;
        if (cutcallid <= 0 || hostId == null || hostId.equals("")) {
            KLog.e(TAG, " start empty acceptCall mHostId = " + hostId + " mCallId = " + cutcallid);
            WriteLogFileUtil.writeFileToSD(TAG, "start empty  acceptCall mHostId = " + hostId + " mCallId = " + cutcallid);
            return;
        }
        friendid = hostId;
        ExCallAcceptOption option = new ExCallAcceptOption(hostId, mCallType).callTips("情侣 来电");
        option.setMemberListener(this);
        option.imsupport(false);
        option.heartBeatInterval(0);
        option.setCallType(mCallType);
        option.setOnlineCall(false);
        option.controlRole("zhubo");

        // Type 3 turns the camera on automatically. Types 2 and 3 also attach a view listener that
        // logs errInfo when views are requested.
        if (mCallType == 3) {
            option.autoCamera(true);
        }
        if (mCallType == 2 || mCallType == 3) {
            option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {

                @Override
                public void onComplete(String[] identifierList, AVView[] views, int count, int code, String errInfo) {
                    KLog.d("option--acceptCall-------errMsg" + errInfo);
                    String sex = UserSession.getUserSex();

                    if (sex == null)
                        return;
                    else if (sex.equals("2")) {

                    } else {

                    }

                }
            });
        }

        int accpet_no = 0;
        try {
            // A non-zero result posts status 6 with callid 0 after the usual delay and stops
            // vibration. If acceptCall throws, accpet_no stays 0 and no event is posted.
            accpet_no = ILVCallManager.getInstance().acceptCall(cutcallid, option);
            if (accpet_no != 0) {//接通失败
                if(accpet_no!=0){
                    TIMCallStateEvent event = new TIMCallStateEvent();
                    event.status = 6;//接通异常
                    event.callid = 0;
                    event.endResult = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(event);// 发送事件
                            MyVibrator.stopVibrator();
                        }
                    }, EVNET_BUS_SEND_DELAY);
                }
            }
        } catch (Exception e) {

        }

        KLog.e(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + cutcallid + " accpet_no = " + accpet_no);
        WriteLogFileUtil.writeFileToSD(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + cutcallid + " accpet_no = " + accpet_no);
    }

    /**
     * 挂断
     */
    public void endCall(int mCallId) {
        // When the IM login user is empty, this logs in again through ILIVELoginService before
        // ending. It then always ends cutcallid rather than mCallId, and marks callHungup
        // afterwards.
        if(TIMManager.getInstance().getLoginUser().equals("")){//如果还未登陆
            ILIVELoginService.getInstance().LogToILVE();
        }
        endCall(mCallId, false);
        callHungup = true;
    }


    /**
     * Local cleanup runs first in every case: status reset, heartbeat stop, ring stop and
     * vibration stop. The SDK is asked to end the call only when cutcallid is positive, and the
     * end is then reported through onCallEnd.
     */
    public void endCall(int mCallId, boolean isHungup) {
        MiChatApplication.call_status = 0;
        calluser = "";
        // 关闭心跳
        stopHeartService();
        // 停止铃声
        try {
            makeCallSoundPool.stop(currMakeCallSoundPoolId);
            acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error---endcall--384");
            e.printStackTrace();
        }
        // 停止振动
        MyVibrator.stopVibrator();
        if (cutcallid <= 0) {
            KLog.e(TAG, " start empty endCall  mCallId = " + cutcallid);
            WriteLogFileUtil.writeFileToSD(TAG, "start empty  endCall  mCallId = " + cutcallid);
            return;
        }
        ILVCallManager.getInstance().endCall(cutcallid);
        KLog.e(TAG, " endCall  mCallId = " + cutcallid);
        WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + cutcallid);

    }

    /**
     * 拒接
     */
    public void rejectCall(int mCallId) {
        // Resets call_status and stops vibration even when there is no call. Only a positive
        // cutcallid is passed to the SDK; the ring stream is left to onCallEnd.
        MiChatApplication.call_status = 0;
        // 停止通话振动
        MyVibrator.stopVibrator();
        if (cutcallid > 0)
            ILVCallManager.getInstance().rejectCall(cutcallid);
    }

    /**
     * 打电话
     *
     * @param am                 为了设置扬声器
     * @param mHostId            主播id，被叫
     * @param mCallType          通话类型
     * @param beauty_progress    磨皮
     * @param Whitening_progress 美白
     */
    public int makeCall(AudioManager am, String mHostId, final int mCallType, float beauty_progress, float Whitening_progress) {
        // calluser, calltype, isCalled and the beauty values are stored before the empty check, so
        // an empty host returns -1 but still leaves isCalled at 1. A valid call sets call_status
        // to 1, starts the outgoing ring and returns the id the SDK assigns, which also becomes
        // cutcallid.
        int mCallId = -1;
        calluser = mHostId;
        calltype = mCallType;
        isCalled = 1;
        callbeauty_progress = beauty_progress;
        callWhitening_progress = Whitening_progress;
        if (null == mHostId || mHostId.equals("")) {
            KLog.e(TAG, " start empty makeCall  mHostId = " + mHostId);
            WriteLogFileUtil.writeFileToSD(TAG, "start empty  makeCall  mHostId = " + mHostId);
            return mCallId;
        }
        friendid = mHostId;
        MiChatApplication.call_status = 1;//呼叫状态
        WriteLogFileUtil.writeFileToSD(TAG, "sendCall mHostId " + mHostId);
        // The custom parameter is the userinfobysendcall value from the michat_systemsetting
        // preferences, or an empty string when it is absent.
        ILVCallOption option = (ILVCallOption) new ExCallOption(mHostId, mCallType).setMemberListener(this)
                .customParam(new SPUtil("michat_systemsetting").getString("userinfobysendcall", ""))
                .setCallType(mCallType)
                .imsupport(false)
                .heartBeatInterval(0)
                .setOnlineCall(false)
                .controlRole("zhubo");

        if (mCallType == 3) {
            option.autoCamera(true);
        }
        if (mCallType == 2 || mCallType == 3) {
            option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {

                @Override
                public void onComplete(String[] identifierList, AVView[] views, int count, int code, String errInfo) {
                    String sex = UserSession.getUserSex();

                    if (sex == null) {
                    } else if (sex.equals("2")) {


                    } else {

                    }
                    KLog.d("option--acceptCall-------errMsg" + errInfo);
                }
            });
        }

        // 发起通话前铃声设置
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
            try {
                // Type 3 loops sound 2 (speed); every other type loops sound 1 (call_wait). The
                // stream id is kept for the stop calls.
                if (3 == calltype) {
                    currMakeCallSoundPoolId = makeCallSoundPool.play(2, 1, 1, 1, -1, 1);
                } else {
                    currMakeCallSoundPoolId = makeCallSoundPool.play(1, 1, 1, 1, -1, 1);
                }

            } catch (Exception e) {
                WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error---play--465");
                e.printStackTrace();
            }
        }
        try {
            // If makeCall throws, cutcallid keeps its previous value, which is then returned. The
            // callback only logs errors and leaves state unchanged.
            cutcallid = ILVCallManager.getInstance().makeCall(mHostId, option, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "onError: " + module + "$" + errCode + "&" + errMsg);
                }
            });
        } catch (Exception e) {

        }
        mCallId = cutcallid;
        return mCallId;
    }

    /**
     * 设置条件扬声器
     *
     * @param callEstablish 是否接通
     */
    public void setSpeakerMode(AudioManager audio, boolean ispeaker, boolean callEstablish) {
        // After the call is established, the audio mode and route come from four saved settings,
        // and setMode runs only when the mode differs. A saved route of 0 uses setSpeakerphoneOn;
        // any other value forces the route through setForceUseWrapper(0, 1) for the speaker or (0,
        // 0) for the earpiece. Before the call is established, only the speakerphone is toggled.
        if (callEstablish) {
            int speakAudioModeConfType = SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE);
            int speakAudioRoute = SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOROUTE);
            int insideAudioModeConfType = SPUtil.readSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE);
            int insideAudioRoute = SPUtil.readSystemSettingSP(SPUtil.INSIDEAUDIOROUTE);

            if (ispeaker) {
                if (audio.getMode() != speakAudioModeConfType)
                    audio.setMode(speakAudioModeConfType);
                if (speakAudioRoute == 0) {
                    audio.setSpeakerphoneOn(true);// 置为扬声器模式
                } else {
                    setForceUseWrapper(0, 1);
                }
            } else {
                if (audio.getMode() != insideAudioModeConfType)
                    audio.setMode(insideAudioModeConfType);
                if (insideAudioRoute == 0) {
                    audio.setSpeakerphoneOn(false);
                } else {
                    setForceUseWrapper(0, 0);
                }
            }

        } else {
            if (ispeaker) {
                audio.setSpeakerphoneOn(true);// 置为扬声器模式
            } else {
                audio.setSpeakerphoneOn(false);
            }
        }

    }

    /**
     * Looks up android.media.AudioSystem.setForceUse(int, int) by reflection and invokes it as a
     * static method with a null target. Returns false when the class or method cannot be found or
     * the invocation fails; setSpeakerMode ignores the result.
     */
    public static boolean setForceUseWrapper(int forWhat, int route) {
        boolean bRet = true;
        Method method = null;

        // Get the AudioSystem's Class
        Class audioSystemClass;
        try {
            audioSystemClass = Class.forName("android.media.AudioSystem");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Get the method
        try {
            method = audioSystemClass.getMethod("setForceUse", int.class, int.class);
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }

        // Invoke AudioSystem.setForceUse
        try {
            method.invoke(null, forWhat, route);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bRet = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            bRet = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }

    /**
     * Only logs camera changes; no event is posted.
     */
    @Override
    public void onCameraEvent(String identifier, boolean enable) {
        // 摄像头开启、关闭
        KLog.e(TAG, "[" + identifier + "] " + (enable ? "open" : "close") + " camera");
        WriteLogFileUtil.writeFileToSD(TAG, "onCameraEvent bEnable = " + enable);
    }

    /**
     * Posts status 5 immediately, carrying the new mic state in valuestatus.
     */
    @Override
    public void onMicEvent(String identifier, boolean enable) {
        // 麦克风开启、关闭
        KLog.e(TAG, "[" + identifier + "] " + (enable ? "open" : "close") + " mic");
        WriteLogFileUtil.writeFileToSD(TAG, " onMicEvent bEnable = " + enable);
        TIMCallStateEvent tevent = new TIMCallStateEvent();
        tevent.status = 5;// 麦克风状态变化
        tevent.valuestatus = enable;
        EventBus.getDefault().post(tevent);
    }

    /**
     * @param iExceptionId 错误所属模块
     * @param errCode      错误码
     * @param errMsg       错误描述
     */
    @Override
    public void onException(int iExceptionId, int errCode, String errMsg) {
        // Stops vibration, sets callExceptionFlag, and ends the tracked call through endCall(int),
        // which may log in again and sets callHungup.
        MyVibrator.stopVibrator();
        Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
        WriteLogFileUtil.writeFileToSD(TAG, "onException errCode = " + errCode + " errMsg=" + errMsg);
        callExceptionFlag = true;
        endCall(cutcallid);
    }

    /**
     * 开启心跳
     */
    void startHeartService() {
        // The heartbeat carries cutcallid as AVRoomID, calltype as last set by makeCall, and
        // friendid as both friend and the only target. A failure to start the service is ignored.
        Intent intent = new Intent(MiChatApplication.getContext(), CallHeartService.class);
        CallHeart ch = new CallHeart();
        ch.AVRoomID = cutcallid;
        ch.CallType = calltype;
        ch.friendid = friendid;
        ch.Targets.add(friendid);
        intent.putExtra(CallHeartService.CALLHEART, ch);
        try {
            MiChatApplication.getContext().startService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 停止心跳
     */
    void stopHeartService() {
        // Called from both onCallEnd and endCall, so it can run twice for one call; a failure to
        // stop the service is ignored.
        try {
            MiChatApplication.getContext().stopService(new Intent(MiChatApplication.getContext(), CallHeartService.class));
        } catch (Exception e) {

        }
    }


    /**
     * Stops only the incoming ring stream started by the incoming listener; any outgoing ring
     * keeps playing.
     */
    public void stopMic() {
        acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
    }

}
