/*
 * Runs a pair-matching voice call screen: it asks the server for a waiting partner, dials the
 * first one returned, and switches to an in-call layout once the call SDK reports the call as
 * established. Matching is driven by handler message 7, which re-runs initSpeedData. Two
 * java.util.Timer loops re-send message 7 when they run out: getDataTime while nobody is found,
 * and getDataTime2 while dialing. endCall or a remote hang-up before establishment also queues
 * message 7 after one second. After establishment, TimerRunnable on dateHandler counts talk time
 * and CallTimer counts down the heartbeat timeout; CallHeartEvent resets that countdown. EventBus
 * events, a broadcast, the proximity sensor and headset plugging all act on the same shared state,
 * chiefly onCallEstablish, mCallId and FriendID.
 */
package com.rentalix.mianju.speed_call;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.CustomOnlyButtonDialog;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.app.event.OfflineRecCall;
import com.rentalix.mianju.call.ILiveSDKManager;
import com.rentalix.mianju.call.entity.CallControl;
import com.rentalix.mianju.call.entity.OperationType;
import com.rentalix.mianju.call.event.CallHeartEvent;
import com.rentalix.mianju.call.event.CloseCallAudioEvent;
import com.rentalix.mianju.call.event.TIMCallStateEvent;
import com.rentalix.mianju.call.ui.activity.CallBaseActivity;
import com.rentalix.mianju.call.ui.widget.CallAudioBottomView;
import com.rentalix.mianju.call.ui.widget.CallAudioCenterView;
import com.rentalix.mianju.call.ui.widget.OnControlListener;
import com.rentalix.mianju.chat.bean.CallSystemTipsBean;
import com.rentalix.mianju.chat.boardcast.HeadsetReceiver;
import com.rentalix.mianju.chat.entity.CallCheck;
import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.entity.TextMessage;
import com.rentalix.mianju.chat.event.ChatMessageEvent;
import com.rentalix.mianju.chat.event.ChooseGiftCountActivityEvent;
import com.rentalix.mianju.chat.event.HeadsetCallback;
import com.rentalix.mianju.chat.event.OutLineCallEvent;
import com.rentalix.mianju.chat.event.SendGiftsEvent;
import com.rentalix.mianju.chat.service.ChatService;
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager;
import com.rentalix.mianju.chat.view.ChatGiftAnimation;
import com.rentalix.mianju.chat.view.FastCallBack;
import com.rentalix.mianju.common.activity.FastPayWebActivity2;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.common.widget.CustomPopWindow;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.entity.GiftFloatBean;
import com.rentalix.mianju.home.entity.SendGiftBean;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.widget.GiftFloatView;
import com.rentalix.mianju.personal.entity.AuthStatusBean;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedInfo;
import com.rentalix.mianju.speed_call.entity.Speedpeoples;
import com.rentalix.mianju.speed_call.entity.SpringScaleInterpolator;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.JsonParse;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.PlayMedia;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.ScreenManagerUtil;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.WriteLogFileUtil;
import com.rentalix.mianju.utils.sendCustomCallRecordUtils;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SensorEventListener for the proximity sensor, OnClickListener for the speed-call
 * buttons wired in initSpeed, and HeadsetCallback so HeadsetReceiver can report plugging through
 * setMode.
 */
public class GirlSpeedAudioActivity extends CallBaseActivity implements SensorEventListener, View.OnClickListener, HeadsetCallback {
    private static final String TAG = GirlSpeedAudioActivity.class.getSimpleName();
    private AVLoadingIndicatorView av;
    private AVRootView avRootView;
    MessageChangeReceiver myReceiver;
    private CallAudioBottomView callAudioBottomView;
    private CircleImageView civ_head;
    ConstraintLayout cl_bottom;
    private ImageView ivBgView;
    private ImageView iv_back, iv_fol, iv_gift;
    @BindView(R.id.callAudioFloat)
    LinearLayout mFloatView;
    @BindView(R.id.call_audio_mask)
    View mMaskView;
    private TextView tv, tv_change, tv_ready, tv_time, tv_name, tv_num, tv_exit, tv_mute, tv_out, tv_people, tv_fol, tv_gift;
    private CallAudioCenterView callAudioCenterView;
    private ChatService chatService;
    private CustomPopWindow sendGiftWindow, quickReplyWindow;
    private BroadcastReceiver receiver;
    /**
     * Main-thread handler that runs TimerRunnable about once a second to update the talk-time
     * display.
     */
    private Handler dateHandler = new Handler();
    private GiftsService giftsService = new GiftsService();
    /**
     * getDataTime runs while nobody is found and getDataTime2 while waiting for an answer; each
     * start method stops its old timer first, so there is at most one of each.
     */
    private Timer getDataTime, getDataTime2;
    private SendGiftsViewPager sendGiftsViewPager;
    private SensorManager mSenserManager;
    private SpeedInfo.DataBean.GiftBean speedGift;
    /**
     * time holds the wall-clock millisecond of the last counted tick and timer the elapsed talk
     * time in milliseconds; both are zeroed whenever a call ends or a search round times out.
     */
    private long time, timer = 0;
    private int isCall = -1;
    /**
     * Counted in seconds: TimerRunnable compares it with timer/1000, and CallTimer counts
     * callTimeout down from it once per second.
     */
    private int CALL_TIMEOUT = 45;//呼叫超时时间
    int maxCallTime;//最大通话时长,单位毫秒
    /**
     * Countdown restored to CALL_TIMEOUT by each OK heartbeat and by stopTimer; startTimer ends
     * the call when it reaches 1.
     */
    private int callTimeout = CALL_TIMEOUT;
    /**
     * Heartbeat countdown timer, created by CallEstablish only when it is null and cancelled by
     * stopTimer.
     */
    private Timer CallTimer = null;
    /**
     * Static, set in getIntentData and used by initView, sendCall, the speaker toggles and the
     * volume keys, so getIntentData must have run before any of them.
     */
    static public AudioManager m_am = null;
    /**
     * Cleared only in onDestroy, so once one heartbeat has arrived TimerRunnable no longer ends
     * the call after CALL_TIMEOUT seconds.
     */
    boolean isRecviveCallHeart = false;//是否收到对方回复的心跳包
    boolean is_receive_rejectCall_callback = false;//是否收到拒绝回调
    boolean isClickRejectOrEndCall = false;//防止点击两次
    boolean onCallEstablish = false;//是否收到建立回调
    private String qucikText;
    /**
     * Partner user id of the current match; it is empty until initSpeedData finds someone, and the
     * gift panels only receive data while it is non-empty.
     */
    String FriendID = "";
    boolean mic_open = false;
    long lastClickAcceptTime = 0;

    private int isHeadset = 0;//监听耳机插入和拔出，0：表示没插，1：表示插入,默认开免提
    Timer waitLoginIMResult = null;//等待im登陆结果后继续后面的呼叫流程,超时时间8秒，超过8秒延时拨通
    int waitLoginIMTimeout = 8;//超时时间默认8秒
    private GiftsListsInfo giftsListInfo;//礼物列表


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_audio_girl;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        getIntent();
        // Fixes the call parameters for this screen instead of reading extras: call type 4, which
        // sendCall passes to makeCall, and an empty partner id until matching supplies one.
        mCallType = 4;
        isCall = 1;//主动要求呼叫模式
        maxCallTime = 100000;

        FriendID = "";

        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // CallEstablish sets the same audio mode again once the call is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
    }

    @Override
    protected void initData() {
        super.initData();
        //设置手机常亮，不锁屏
        ScreenManagerUtil.screenLongLight(this);
        initSensorManage();
        RegisterHeadset();
        registerBoardcast();
        // On IS_MI builds the mask view is hidden; loadGiftData also skips the floating gift view
        // there and hides the voice signature instead.
        if (AppConstants.IS_MI) {
            mMaskView.setVisibility(View.GONE);
        }
        // Starts the first matching round at once; every later round also goes through message 7.
        mHandler.sendEmptyMessage(7);
    }

    /**
     * 注册广播接收器
     */
    void registerBoardcast() {
        // MessageChangeReceiver rejects the call and closes the screen when a callStateAction131
        // broadcast carries a userId equal to mHostId.
        IntentFilter filter = new IntentFilter();
        filter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    /**
     * 注销广播接收器
     */
    void unRegisterBoardcast() {
        // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initSensorManage() {
        //添加红外监听
        ScreenManagerUtil.turnOnScreen(this);//确保重新获得焦点后亮屏
        mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Proximity readings go to onSensorChanged, which turns the screen off while something is
        // near; onDestroy removes the listener.
        mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    void RegisterHeadset() {
        // 注册耳机插拔的监听广播
        receiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, intentFilter);
    }

    void UnRegisterHeadset() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void loadGiftData(String friendID) {

        // Fills the gift panel first from the list cached in shared preferences under the call
        // gift-mode key, so the panel has data before the network reply below arrives; a null
        // parse result skips this step.
        String str = new SPUtil("michat_systemsetting")
                .getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(str);
        if (giftsListInfo != null) {
            if (!FriendID.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
        if (!AppConstants.IS_MI) {
            // The floating gift view is filled only on non-IS_MI builds, and only if the activity
            // is still alive when the reply comes.
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    if (LifeCycleUtil.isFinishing(GirlSpeedAudioActivity.this)) {
                        return;
                    }
                    View view = LayoutInflater.from(GirlSpeedAudioActivity.this).inflate(com.rentalix.mianju.R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(view, data);
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        } else {
            callAudioCenterView.mCallVoiceSignature.setVisibility(View.GONE);
        }
        // The fresh list replaces the cached one; each floating_window entry becomes a clickable
        // image in mFloatView through addFloatView.
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {

            @Override
            public void onSuccess(GiftsListsInfo data) {
                /**activity被销毁的情况下不再操作*/
                if (GirlSpeedAudioActivity.this.isFinishing()) {
                    return;
                }
                giftsListInfo = data;
                if (data.floating_window != null) {
                    for (int i = 0; i < data.floating_window.size(); i++) {
                        addFloatView(data.floating_window.get(i).img, data.floating_window.get(i).url);
                    }
                }
                if (!FriendID.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    private void addFloatView(String img, String url) {
        ImageView imageView = new ImageView(this);
        // Each image is a 70x70dp square with 8dp below it. Tapping it hands its url to
        // PaseJsonData.parseWebViewTag, and Glide loads img after the view is added.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, GirlSpeedAudioActivity.this);
            }
        });
        mFloatView.addView(imageView);
        Glide.with(this).load(img).into(imageView);
    }

    @Override
    protected void initView() {
        super.initView();
        // One gift pager is created here and reused by every gift popup; each opening calls
        // addData on it again.
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(GirlSpeedAudioActivity.this);
        // Quick replies go to mHostId as a C2C conversation, not to FriendID.
        chatService = new ChatService(mHostId, TIMConversationType.C2C);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        ivBgView = findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = findViewById(R.id.callAudioCenterView);
        callAudioBottomView = findViewById(R.id.callAudioBottomView);
        // An mCallId of 0 means nothing has been dialed yet, so the bottom bar starts in its
        // calling state with the waiting text.
        if (mCallId == 0) {
            callAudioBottomView.showCallingView();
            callAudioCenterView.setCallStatus(getResourceString(R.string.message_waiting));
        }
        //设置默认是否开启扬声器
        callControl = new CallControl(avRootView);
        // The speaker defaults to on without a wired headset and off with one. callControl holds
        // the logical state, while setSpeakerMode switches the device route.
        if (!m_am.isWiredHeadsetOn()) {
            callControl.setSpeaker(true);
            isHeadset = 1;
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        } else {
            isHeadset = 0;//默认不开扬声器
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        }
        callAudioBottomView.setCallControl(callControl);
        callAudioBottomView.callAcceptView.setCallControl(callControl);
        callAudioBottomView.setOnControlListener(new OnControlListener() {

            @Override
            public void onControl(OperationType operationType) {
                switch (operationType) {
                    case LoudSpeaker:
                        if (callControl.isSpeaker()) { //当前开着扬声器
                            callControl.setSpeaker(false);
                            //扬声器需要用逻辑开关控制，音频路由需要用设备开关控制
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                        } else {
                            callControl.setSpeaker(true);
                            //扬声器需要用逻辑开关控制，音频路由需要用设备开关控制
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                        }
                        break;
                    case Muted:
                        callControl.changeMic();
                        break;
                    case Hangup:
                        /**两秒内不允许拒绝操作*/
                        if ((System.currentTimeMillis() - lastClickAcceptTime) > 2000) {
                            endCall();
                        }
                        break;
                    case QuickReply:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            /**activity被销毁的情况下不再操作*/
                            if (GirlSpeedAudioActivity.this.isFinishing() || GirlSpeedAudioActivity.this.isDestroyed()) {
                                return;
                            }
                        }
                        // A new quick-reply popup is inflated on each tap. handleLogic wires its
                        // buttons, and quickReplyWindow keeps the latest popup so the click and
                        // send handlers can dismiss it.
                        View quickReplyView = LayoutInflater.from(GirlSpeedAudioActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        handleLogic(quickReplyView, GirlSpeedAudioActivity.this);
                        quickReplyWindow =
                                new CustomPopWindow.PopupWindowBuilder(GirlSpeedAudioActivity.this)
                                        .setView(quickReplyView)
                                        .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                                        .setBgDarkAlpha(0.7f) // 控制亮度
                                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                                Log.e("TAG", "onDismiss");
                                            }
                                        })
                                        .create()
                                        .showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                        break;
                    case SendGift:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            /**activity被销毁的情况下不再操作*/
                            if (GirlSpeedAudioActivity.this.isFinishing() || GirlSpeedAudioActivity.this.isDestroyed()) {
                                return;
                            }
                        }
                        sendGiftControl(sendGiftsViewPager, GirlSpeedAudioActivity.this);
                        // Height is a quarter of the screen width less 32dp, times three, plus
                        // 61dp, using integer division. For a 1080px screen at density 3: (1080 -
                        // 96) / 4 = 246, times 3 = 738, plus 183 = 921px.
                        int height = ((DimenUtil.getScreenWidth(GirlSpeedAudioActivity.this) - DimenUtil.dp2px(GirlSpeedAudioActivity.this, 32)) / 4) * 3 + DimenUtil.dp2px(GirlSpeedAudioActivity.this, 61);
                        sendGiftWindow =
                                new CustomPopWindow.PopupWindowBuilder(GirlSpeedAudioActivity.this)
                                        .size(DimenUtil.getScreenWidth(GirlSpeedAudioActivity.this), height)
                                        .setView(sendGiftsViewPager)
                                        .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                                        .setBgDarkAlpha(0.7f) // 控制亮度
                                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {

                                                Log.e("TAG", "onDismiss");
                                            }
                                        })
                                        .create()
                                        .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
                        if (!FriendID.equals("")) {
                            if (giftsListInfo != null) {
                                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                            }
                        }
                        break;
                }
            }
        });

        // If the offline-call state is already initialized, the AV view is attached now; otherwise
        // message 4 attaches it after two seconds.
        if (OfflineRecCall.initFlag) {
            avRootView.setAutoOrientation(false);
            ILVCallManager.getInstance().initAvView(avRootView);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(4);
                }
            }, 2000);
        }

        initSpeed();
    }

    private void initSpeed() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        cl_bottom = findViewById(R.id.cl_bottom);

        tv_exit = findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        tv_out = findViewById(R.id.tv_out);
        tv_out.setOnClickListener(this);
        tv_mute = findViewById(R.id.tv_mute);
        tv_mute.setOnClickListener(this);
        iv_fol = findViewById(R.id.iv_fol);
        iv_fol.setOnClickListener(this);
        iv_gift = findViewById(R.id.iv_gift);
        iv_gift.setOnClickListener(this);
        tv_change = findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);

        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        tv_time = findViewById(R.id.tv_time);

        tv_ready = findViewById(R.id.tv_ready);
        av = findViewById(R.id.av);
        tv = findViewById(R.id.tv);
        tv_people = findViewById(R.id.tv_people);
        tv_fol = findViewById(R.id.tv_fol);
        tv_gift = findViewById(R.id.tv_gift);

        // Shows the waiting layout, since onCallEstablish is still false at this point.
        showSpeedView();

        // Slides the lll view down 220dp over three seconds after a 500 ms delay, with
        // SpringScaleInterpolator shaping the motion.
        findViewById(R.id.lll).animate()
                .setDuration(3000)
                .translationY(DimenUtil.dp2px(this, 220))
                .setInterpolator(new SpringScaleInterpolator(0.5f))
                .setStartDelay(500)
                .start();

        // The two rings form one pulse: view grows from 1.0 to 1.4 scale while fading to half
        // opacity, and view2 carries on from 1.4 to 1.8 while fading from 0.5 to 0.1.
        setAnim1(findViewById(R.id.view));
        setAnim2(findViewById(R.id.view2));

        // Fetches mode 4 info: the live participant count for the waiting text, and the gift whose
        // id iv_fol sends. The gift image is loaded only when its url is non-empty.
        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    tv_people.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分电话");
                    speedGift = data.getData().getGift();
                    if (speedGift != null) {
                        if (speedGift.getImage().length() > 0) {
                            GlideUtils.loadImageView(GirlSpeedAudioActivity.this, speedGift.getImage(), iv_fol);
                        }
                    }
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }

            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });

    }


    private void setAnim1(View view) {
        // Scale and alpha both loop forever around the view's centre. The set's 800 ms duration is
        // pushed down to both children, including the alpha animation, which sets none of its own;
        // passing true makes them share one interpolator.
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        as.setDuration(800);
        as.addAnimation(scaleAnimation);
        as.addAnimation(alphaAnimation);
        view.startAnimation(as);
    }

    private void setAnim2(View view) {
        // Same loop as setAnim1, but starting where that one ends, so the outer ring picks up at
        // 1.4 scale and half opacity.
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        as.setDuration(800);
        as.addAnimation(scaleAnimation);
        as.addAnimation(alphaAnimation);
        view.startAnimation(as);
    }

    private void showSpeedView() {
        // Two fixed layouts keyed only on onCallEstablish. In a call, the timer, gift button and
        // bottom controls show and the matching indicator hides. Before that, the back button, the
        // status text and the loading indicator show.
        if (onCallEstablish) {
            iv_back.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);
            iv_fol.setVisibility(View.GONE);
            iv_gift.setVisibility(View.VISIBLE);
            tv_fol.setVisibility(View.GONE);
            tv_gift.setVisibility(View.VISIBLE);
            cl_bottom.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv_ready.setVisibility(View.GONE);
            av.setVisibility(View.GONE);
            tv_people.setVisibility(View.GONE);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            iv_fol.setVisibility(View.GONE);
            iv_gift.setVisibility(View.GONE);
            tv_fol.setVisibility(View.GONE);
            tv_gift.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv_ready.setVisibility(View.VISIBLE);
            av.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        // Status 3 means the call is established: both matching timers stop first so they cannot
        // re-send message 7, then CallEstablish switches the screen. Status 4 leaves the room and
        // lets onRemoteCallEnd either finish or start a new round; status 6 ends the call locally.
        if (data.status == 3) {
            stopDataTimer2();
            stopDataTimer();
            CallEstablish(data.callid);
        } else if (data.status == 4) {
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.e("------", "onSuccess: 退房成功");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e("------", "onSuccess: 退房失败");
                }
            });
            onRemoteCallEnd(data.callid, data.endResult);
        } else if (data.status == 6) {
            endCall();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//增大音量键
            PlayMedia.setCallUpVolume(m_am);//调大音量
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//减小音量键
            PlayMedia.setCallDownVolume(m_am);//调小音量
        }

        // The back key is consumed, so it never closes the screen; leaving goes through iv_back,
        // tv_exit or a call end.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //activity被销毁的情况下不再操作
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        ChatMessage chatMessage = chatMessageEvent.getChatMessage();
        if (chatMessage != null) {
            /**取用户状态*/
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());

            // Only messages from the current partner count; a user action of 1001 in the
            // description ends the call.
            if (chatMessage.getSender().equals(FriendID)) {
                int userAction = JsonParse.getUserAction(chatMessage.getDesc());
                if (userAction == 1001) {
                    WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
                    endCall();
                }
                //自定义消息不进行对话框提示
                if (chatMessage.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)
                        || chatMessage.getSummary().equals(CustomMessage.SUMMARY_AUDIO)
                        || chatMessage.getSummary().equals(CustomMessage.SUMMARY_VIDEO)
                        || chatMessage.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
                    return;
                }
                // Any other text from the partner opens a dialog showing it. Both of its buttons
                // call endCall, so either choice moves on to the next match or closes the screen.
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(GirlSpeedAudioActivity.this);
                normalDialog.setTitle(getResourceString(R.string.message_call_refuse));
                normalDialog.setMessage(chatMessage.getDesc());
                normalDialog.setPositiveButton(getResourceString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endCall();
                            }
                        });
                normalDialog.setNegativeButton(getResourceString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endCall();
                            }
                        });
                // 显示
                normalDialog.show();
            }
        }
    }

    private void sendGiftControl(final SendGiftsViewPager sendGiftsViewPager, Context mContext) {

    }

    private void handleLogic(final View quickReplyView, Context mContext) {
        final RoundButton quick1 = quickReplyView.findViewById(R.id.rb_quick1);
        final RoundButton quick2 = quickReplyView.findViewById(R.id.rb_quick2);
        final RoundButton quick3 = quickReplyView.findViewById(R.id.rb_quick3);
        ImageView close = quickReplyView.findViewById(R.id.ib_close);
        // Button texts come from the refusemessage preferences and fall back to the three built-in
        // phrases. A tap sends that button's text, and the close icon only dismisses the popup.
        SPUtil refuseUtil = new SPUtil("refusemessage");
        quick1.setText(refuseUtil.getString("refuseone", "现在不方便接电话"));
        quick2.setText(refuseUtil.getString("refusetwo", "请半小时后再打来"));
        quick3.setText(refuseUtil.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener onClickLintener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ib_close:
                        quickReplyWindow.dissmiss();
                        break;
                    case R.id.rb_quick1:
                        qucikText = quick1.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                    case R.id.rb_quick2:
                        qucikText = quick2.getText().toString();
                        SendQuickReply(qucikText);

                        break;
                    case R.id.rb_quick3:
                        qucikText = quick3.getText().toString();
                        SendQuickReply(qucikText);

                        break;
                }
            }
        };
        quick1.setOnClickListener(onClickLintener);
        quick2.setOnClickListener(onClickLintener);
        quick3.setOnClickListener(onClickLintener);
        close.setOnClickListener(onClickLintener);
    }

    protected void SendQuickReply(String quicktext) {
        // The popup is dismissed whether sending succeeds or fails, so quickReplyWindow must
        // already have been created when this runs.
        chatService.sendMessage(new TextMessage(quicktext), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(data);
                quickReplyWindow.dissmiss();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
                quickReplyWindow.dissmiss();
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    protected void endCall() {
        // Ends whatever mCallId refers to. After more than 3 minutes of talk (timer > 180000 ms),
        // it opens the follow screen if the partner is not yet followed, then resets the counters.
        ILiveSDKManager.getInstance().endCall(mCallId);
        if (timer > 3 * 60 * 1000) { //  大于3分钟
            if (!OtherUserInfoDB.isFollowFriend(FriendID)) {
                HomeIntentManager.navToFollowActivity(FriendID);
            }
        }
        if (dateHandler != null) {
            time = 0;
        }
        timer = 0;
        dateHandler.removeCallbacks(TimerRunnable);
        isClickRejectOrEndCall = true;
        // CloseCallAudioEvent(true) is posted on every end, established or not.
        EventBus.getDefault().post(new CloseCallAudioEvent(true));
        // An established call closes the screen. Otherwise the dial is dropped (mCallId set to 0)
        // and a new matching round starts one second later; this is how tv_change skips to another
        // partner.
        if (onCallEstablish) {
            finish();
        } else {
            mCallId = 0;
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. It is where the matching loop restarts (7) and where timer
            // threads reach the UI (3 and 10).
            switch (msg.what) {
                case 1:
                    // Message 1 comes from TimerRunnable when no heartbeat has arrived; it calls
                    // the SDK's two-argument endCall, bypassing this class's endCall bookkeeping.
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                case 2:
                    endCall();
                case 3://通话超时
                    endCall();
                    break;
                case 4:
                    avRootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 5://拨打电话
                    sendCall();
                    break;
                case 6://通话错误提示框
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(GirlSpeedAudioActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));
                    break;
                case 7:
                    // A round runs only while the activity lives and no call is up, so late timer
                    // messages after establishment or destruction are dropped.
                    if (!isDestroyed() && !onCallEstablish) {
                        iv_back.setVisibility(View.VISIBLE);
                        initSpeedData();
                    }
                    break;
                case 10:
                    // arg1 carries dataTime as it was when message 10 was sent, so the index stays
                    // within the 10-entry table.
                    civ_head.setImageResource(imgs[msg.arg1]);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Avatars cycled while searching; message 10 indexes this table with dataTime, which
     * startDataTimer sends as values from 9 down to 1.
     */
    private int[] imgs = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4, R.mipmap.boy5, R.mipmap.boy6, R.mipmap.boy7, R.mipmap.boy8, R.mipmap.boy9, R.mipmap.boy10};

    private boolean isGift = true;
    /**
     * Tracks only the tv_mute icon; the real mic state is flipped by callControl.changeMic.
     */
    private boolean micEnalbe = false;

    private void sendCall() {
        // Dials only when no call id is held and callNumbers has an entry; beforCallCheck clears
        // mCallId and puts FriendID into callNumbers just before calling this.
        if (mCallId == 0) {
            Log.d("Tag", callNumbers.size() + m_am.toString());
            if (callNumbers.size() > 0) {
                Log.d("Tag", callNumbers.size() + m_am.toString());
                mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, 0, 0);
            }
        }
    }

    private void addLogMessage(String strMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            // Back and exit both ask the server to stop queueing through exitSpeed, then finish
            // without waiting for the reply.
            case R.id.tv_exit:
                exitSpeed();
                finish();
                break;
            case R.id.iv_gift:
                sendGift();
                break;
            case R.id.tv_change:
                endCall();
                break;
            case R.id.iv_fol:
                // Sends one of the speed gift fetched in initSpeed to FriendID. On error 502 the
                // message is handed to SendGiftUtil to parse; other errors are shown as a toast.
                new GiftsService().sendGift(FriendID, speedGift.getId(), "1", "call_pair_voice", "", new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean data) {
                        ToastUtil.showShortToastCenter("赠送成功");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (error == 502) {
                            SendGiftUtil sendGiftUtil = new SendGiftUtil();
                            sendGiftUtil.analysisGiftData(GirlSpeedAudioActivity.this, message, 0);
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                });
                break;
            case R.id.tv_out:
                // The speaker field only drives the tv_out icon; the route toggle below follows
                // callControl's own state.
                if (speaker) {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_in), null, null);
                } else {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_out), null, null);
                }
                speaker = !speaker;
                if (callControl.isSpeaker()) { //当前开着扬声器
                    callControl.setSpeaker(false);
                    //扬声器需要用逻辑开关控制，音频路由需要用设备开关控制
                    ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                } else {
                    callControl.setSpeaker(true);
                    //扬声器需要用逻辑开关控制，音频路由需要用设备开关控制
                    ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                }
                break;
            case R.id.tv_mute:
                if (micEnalbe) {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_no_mute), null, null);
                } else {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_mute), null, null);
                }
                micEnalbe = !micEnalbe;
                callControl.changeMic();
                break;
        }

    }

    private boolean speaker = false;

    @Override
    public void setMode(int mode) {
        Log.i(TAG, "callback = " + mode);
        // Mode 1 means a headset is plugged in: the speaker turns off and both loudspeaker icons
        // show the off drawable. Any other value turns the speaker on.
        isHeadset = mode;
        if (isHeadset == 1) {//有耳机插入
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {//没有耳机插入
            callControl.setSpeaker(true);
            //扬声器需要用逻辑开关控制，音频路由需要用设备开关控制
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }

    public void CallEstablish(int callId) {
        KLog.e(TAG, "onCallEstablish->" + "0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        onCallEstablish = true;//通话建立完成
        Log.i(TAG, "Mute the ringtone for waiting");
        callAudioBottomView.showCalledView();
        // Talk counters start from zero and TimerRunnable first fires after one second; CallTimer
        // is started only if none is running.
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
        if (CallTimer == null) {
            startTimer();
        }
        showSpeedView();
        // updatePeople reads peoples.get(0), so it relies on initSpeedData having filled peoples
        // before this partner was dialed.
        updatePeople();
    }


    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // A second is counted only if at least 900 ms have passed since the last counted tick,
            // and the runnable reposts itself only in that case.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {// 关键代码
                time = System.currentTimeMillis();
                timer += 1000;
                // From one hour on the text uses ms2HMS, below that ms2MS; for example timer 65000
                // goes through ms2MS.
                if (timer >= 60 * 60 * 1000) {//一小时以上
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                callAudioCenterView.setCallStatus(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                tv_time.setText("通话中：" + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(TimerRunnable, 1000);
            }
            // Without any heartbeat, the call ends after CALL_TIMEOUT seconds of talk. At timer
            // 45000, 45000 / 1000 = 45 meets the limit, so message 1 ends the SDK call and the
            // screen finishes.
            if (!isRecviveCallHeart) {//如果没收到心跳回应
                if (timer / 1000 >= CALL_TIMEOUT) {
                    mHandler.sendEmptyMessage(1);
                    dateHandler.removeCallbacks(TimerRunnable);
                    finish();
                }
            }
        }
    };
    /**
     * Countdowns for the two matching timers. dataTime counts 500 ms ticks from 10 while nobody is
     * found; dataTime2 counts one-second ticks from 18 while waiting for an answer. Each stop
     * method restores its start value.
     */
    private int dataTime = 10;
    private int dataTime2 = 18;

    private void initSpeedData() {
        final ArrayList<String> ids = new ArrayList<>();
        // Asks the server for waiting partners in mode 4 with an empty id list; the reply decides
        // between another search cycle and dialing.
        UserService.getInstance().speedPeoples("get", "4", new ArrayList<>(), new ReqCallback<Speedpeoples>() {
            @Override
            public void onSuccess(Speedpeoples data) {
                // A poll result that arrives after the call is established is ignored.
                if (!isDestroyed() && !onCallEstablish) {
                    showSpeedView();
                    if ((data.getErrno() == 0)) {
                        // Nobody is free: show the searching text and run getDataTime, which
                        // cycles avatars and polls again about 4.6 s later (first tick at 100 ms,
                        // nine 500 ms decrements, re-poll on the tenth tick).
                        if (data.getData().size() == 0) {
                            tv_ready.setText("匹配中");
                            startDataTimer();
                            stopDataTimer2();
                            tv_name.setVisibility(View.GONE);
                            tv_num.setVisibility(View.GONE);

                        } else {
                            // Someone is found: switch to getDataTime2, which polls again after
                            // about 18.1 s (ticks at 100 ms then every second, 18 decrements,
                            // re-poll on the nineteenth tick) unless status 3 stops it first.
                            tv_ready.setText("等待接听");
                            stopDataTimer();
                            startDataTimer2();
                            if (peoples.size() > 0) {
                                peoples.clear();
                            }
                            // peoples is replaced with the new list, and only its first entry is
                            // dialed through beforCallCheck.
                            peoples.addAll(data.getData());
                            if (peoples.size() > 0) {
                                FriendID = peoples.get(0).getUser_id();
                                updatePeople();
                                beforCallCheck(FriendID);
                                // 礼物列表只加载一次
                                if (isGift) {
                                    loadGiftData(FriendID);
                                    isGift = false;
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }

                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Last list of waiting partners from the server; only index 0 is shown or dialed.
     */
    private ArrayList<Speedpeoples.DataBean> peoples = new ArrayList<>();

    private void updatePeople() {
        // Shows the first entry of peoples (avatar, nickname and user id), so callers must make
        // sure peoples is not empty.
        GlideUtils.loadImageView(this, peoples.get(0).getHeadpho(), civ_head);
        tv_name.setText(peoples.get(0).getNickname());
        tv_num.setText("蜜蜜号：" + peoples.get(0).getUser_id());

        tv_name.setVisibility(View.VISIBLE);
        tv_num.setVisibility(View.VISIBLE);
    }

    public void onRemoteCallEnd(int callId, int endResult) {
        // Same split as endCall: an established call finishes the screen, otherwise a new matching
        // round starts one second later. Unlike endCall, it neither ends the SDK call nor clears
        // mCallId.
        if (onCallEstablish) {
            time = 0;
            timer = 0;
            dateHandler.removeCallbacks(TimerRunnable);
        }
        if (onCallEstablish) {
            dateHandler.removeCallbacks(TimerRunnable);
            finish();
        } else {
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftAnimation) {
        // Shows the gift animation full screen. start(true) is called both via post and directly,
        // and the view is added to the content only once.
        chatGiftAnimation.setGiftResource(giftAnimation.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {
                if (eventModel == 1) {
                    removeGiftAnimationView();
                }
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        chatGiftAnimation.start(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallHeartEvent callHeartEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            /**activity被销毁的情况下不再操作*/
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        // An OK heartbeat disables TimerRunnable's no-heartbeat cut-off and restores the CallTimer
        // countdown to 45 seconds.
        if (callHeartEvent.isOK()) {
            isRecviveCallHeart = true;//收到心跳回应
            callTimeout = CALL_TIMEOUT;
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            /**activity被销毁的情况下不再操作*/
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
    }

    /**
     * 接收到对方断网或者后台
     *
     * @param outLineCallEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            /**activity被销毁的情况下不再操作*/
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        Log.d(TAG, "OutLineCallEvent ");

        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
            // Only ends the SDK call when the offline user is mHostId; it does not finish or reset
            // the screen itself.
            if (outLineCallEvent.userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().endCall(mCallId);
            }
        }
    }


    private void removeGiftAnimationView() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "audio onNewIntent");
    }

    @Override
    protected void onResume() {
        ILVCallManager.getInstance().onResume();
        super.onResume();

    }

    //------------- 实现接口 SensorEventListener--------------
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float proximity = event.values[0];
            // A proximity reading of 1.0 or more counts as far and keeps the screen on; anything
            // smaller, such as 0 with the phone held close, turns it off.
            if (proximity >= 1.0) {
                ScreenManagerUtil.turnOnScreen(this);
            } else {
                ScreenManagerUtil.turnOffScreen(this);
            }
        }

    }


    @Override
    protected void onPause() {
        // Pauses the call SDK and closes any open gift popup so it does not stay up across the
        // pause.
        ILVCallManager.getInstance().onPause();
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e("---------------", "onDestroy: ");
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent());//关闭礼物窗口
        EventBus.getDefault().unregister(this);
        // onCallEstablish is cleared before the endCall at the end, so that call takes the
        // not-established path; the message 7 it queues then finds the activity destroyed and does
        // nothing.
        onCallEstablish = false;
        stopTimer();
        stopDataTimer();
        stopDataTimer2();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        stopWaitLoginIMResultTimer();
        WriteLogFileUtil.writeFileToSD(TAG, "mediaPlayer audio release");
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }

        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
        }
        UnRegisterHeadset();
        mic_open = false;
        // Resets the app-wide call state and user lists so other screens see no call in progress.
        MiChatApplication.call_status = 0;//通话结束
        if (MiChatApplication.callUserListBean != null) {
            MiChatApplication.callUserListBean.clear();
        }
        if (MiChatApplication.hadHungupUserList != null) {
            MiChatApplication.hadHungupUserList.clear();
        }
        unRegisterBoardcast();
        endCall();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Ends the SDK call without finishing; the back key itself is already consumed in
        // onKeyDown.
        ILiveSDKManager.getInstance().endCall(mCallId);
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Lets the screen show over the lock screen, wakes the display and keeps it on for the
        // whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; all the @Subscribe handlers above depend
        // on it.
        EventBus.getDefault().register(this);
    }

    public void stopDataTimer() {
        // Safe to call repeatedly: it resets the count and cancels only if a timer exists, so
        // startDataTimer can call it first.
        dataTime = 10;
        try {
            if (getDataTime != null) {
                getDataTime.cancel();
                getDataTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopDataTimer2() {
        dataTime2 = 18;
        try {
            if (getDataTime2 != null) {
                getDataTime2.cancel();
                getDataTime2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDataTimer() {
        stopDataTimer();
        getDataTime = new Timer();
        getDataTime.schedule(new TimerTask() {
            @Override
            public void run() {//每次需要执行的代码放到这里面。
                // Runs on the Timer thread, so UI work goes through mHandler: message 10 on each
                // tick, and message 7 at the end after cancelling itself. The final tick also
                // clears the talk counters and stops CallTimer.
                if (dataTime <= 1) { //计时结束
                    dataTime = 10;    //恢复默认值
                    stopDataTimer();//关掉计时器
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(7);
                    if (dateHandler != null && TimerRunnable != null) {
                        time = 0;
                    }
                    timer = 0;
                    dateHandler.removeCallbacks(TimerRunnable);
                    stopTimer();
                } else {
                    dataTime--;
                    mHandler.obtainMessage(10, dataTime, 0).sendToTarget();
                }
            }
        }, 100, 500);
    }


    public void startDataTimer2() {
        stopDataTimer2();
        getDataTime2 = new Timer();
        getDataTime2.schedule(new TimerTask() {
            @Override
            public void run() {//每次需要执行的代码放到这里面。
                if (dataTime2 <= 0) { //计时结束
                    dataTime2 = 18;    //恢复默认值
                    stopDataTimer2();//关掉计时器
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(7);
                } else {
                    dataTime2--;
                }
            }
        }, 100, 1000);
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run()// 每次需要执行的代码放到这里面。
            {
                // Counts down once a second from 100 ms on; at 1 or below, message 3 ends the
                // call. Starting at 45, the 44th tick, about 43.1 s in, gets there unless a
                // heartbeat resets it.
                callTimeout--;
                if (callTimeout <= 1) {// 通话超时
                    mHandler.sendEmptyMessage(3);
                }
                Log.i(TAG, "Call duration callTimeout = " + callTimeout);
            }
        }, 100, 1000);// 每秒执行一次
    }

    /**
     * 结束计时器
     */
    public void stopTimer() {
        try {
            // callTimeout is restored only when a timer was actually running.
            if (CallTimer != null) {
                CallTimer.cancel();
                CallTimer = null;
                callTimeout = CALL_TIMEOUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void callErrorTips(final Context context, final String title, final String subTitle) {
        // Single-button dialog; pressing the button dismisses it and ends the call through
        // endCall.
        new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subTitle, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
            }
        }).setTitle(title).setSubTitle(subTitle).show();
    }


    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("userId");
            // A broadcast naming mHostId rejects the call, stops the talk counter and closes the
            // screen; broadcasts for other user ids are only logged.
            if (userId != null && userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                time = 0;
                timer = 0;
                dateHandler.removeCallbacks(TimerRunnable);
                finish();
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    /**
     * 结束计时器
     */
    public void stopWaitLoginIMResultTimer() {
        try {
            // Cancels the timer and restores the 8 second default only if a timer exists.
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void beforCallCheck(final String friendUserId) {
        // Asks the server whether this pair call may be placed; only the success path dials, so a
        // partner the check refuses is never called.
        UserService.getInstance().getBeforCallCheck("pair", AppConstants.SELF_ID, friendUserId, "userinfo", "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ProgressDialogUtils.closeProgressDialog();
                CallCheck callCheck = JsonParse.jsonParseCallCheck(data);
                if (callCheck != null) {
                    Log.i(TAG, " remote max_call_time = " + callCheck.getMaxCallTime());
                }
                if (OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null) {
                    String userInfo = OtherUserInfoDB.queryOtherUserInfo(friendUserId).json;
                }
                FriendID = friendUserId;// 对方userid
                callNumbers = new ArrayList<>();
                callNumbers.add(FriendID);
                // Ends any earlier attempt, then clears mCallId so sendCall dials again.
                if (mCallId != 0) {
                    ILiveSDKManager.getInstance().endCall(mCallId);
                }
                mCallId = 0;
                sendCall();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
                ProgressDialogUtils.closeProgressDialog();
                // A 404 when SELF_SEX is 2 triggers an auth-status check, and status 2 opens the
                // pay web page with the returned URL. Other failures are parsed as a CallCheck and
                // shown either as a toast or as a quick-pay prompt.
                if (error == 404 && AppConstants.SELF_SEX.equals("2")) {
                    new UserService().getAuthStatus(new ReqCallback<AuthStatusBean>() {
                        @Override
                        public void onSuccess(AuthStatusBean data) {
                            if (!LifeCycleUtil.isFinishing(GirlSpeedAudioActivity.this)) {
                                if (data.getStatus() == 2) {
                                    Intent intent = new Intent(GirlSpeedAudioActivity.this, FastPayWebActivity2.class);
                                    intent.putExtra("URI", data.getUrl());
                                    intent.putExtra("title", "");
                                    GirlSpeedAudioActivity.this.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFail(int error, String message) {

                        }
                    });
                } else {
                    CallCheck callCheck = JsonParse.jsonParseCallCheck(message);
                    if (callCheck != null) {
                        if (callCheck.getbuttonname() == null) {
                            ToastUtil.showLongToastCenter(GirlSpeedAudioActivity.this, callCheck.getContent());
                        } else { // 回复礼物
                            Log.i(TAG, "onFail:  " + callCheck.getPay_list());
                            SendGiftUtil sendGiftUtil = new SendGiftUtil();
                            sendGiftUtil.analysisGiftData(GirlSpeedAudioActivity.this, callCheck.getQuick_pay(), 2);
                        }
                    }
                }

            }
        });
    }

    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            /**activity被销毁的情况下不再操作*/
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        sendGiftControl(sendGiftsViewPager, this);
        // Uses the same height rule and pager as the SendGift control in initView, opened here
        // from iv_gift once connected.
        int height = ((DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32)) / 4) * 3 + DimenUtil.dp2px(this, 61);
        sendGiftWindow =
                new CustomPopWindow.PopupWindowBuilder(this)
                        .size(DimenUtil.getScreenWidth(this), height)
                        .setView(sendGiftsViewPager)
                        .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                        .setBgDarkAlpha(0.7f) // 控制亮度
                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                                Log.e("TAG", "onDismiss");
                            }
                        })
                        .create()
                        .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
        if (!FriendID.equals("")) {
            if (giftsListInfo != null) {
                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
    }

    /**
     * Sends boyStop for mode 4 with the in_activity tag; the result is ignored, and the caller
     * finishes right after without waiting.
     */
    private void exitSpeed() {
        //结束排麦
        UserService.getInstance().boyStop(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {

            }

            @Override
            public void onFail(int error, String message) {

            }
        }, "4", "in_activity");
    }
}
