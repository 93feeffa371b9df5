/*
 * Drives a repeating match-and-dial video call screen: handler message 7 asks the server for
 * candidates, the first one is checked and dialled, and two countdown timers re-run that request
 * when nobody is found or nobody answers. Call state arrives through EventBus events and two
 * broadcast receivers; status 3 switches the screen into a live call, which then runs a duration
 * ticker, a heartbeat watchdog and an auto-hide timer for the overlays. The timers run on
 * background threads and pass their work to the main thread through mHandler message codes.
 * FriendID, mCallId, peoples and onCallEstablish are shared state read by all these paths.
 */
package com.rentalix.mianju.speed_call;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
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
import com.rentalix.mianju.call.entity.SendCallCustomParam;
import com.rentalix.mianju.call.event.CallHeartEvent;
import com.rentalix.mianju.call.event.TIMCallStateEvent;
import com.rentalix.mianju.call.ui.activity.CallBaseActivity;
import com.rentalix.mianju.call.ui.widget.CallAideoCenterView;
import com.rentalix.mianju.call.ui.widget.CallVideoBottomView;
import com.rentalix.mianju.call.ui.widget.OnControlListener;
import com.rentalix.mianju.chat.bean.CallSystemTipsBean;
import com.rentalix.mianju.chat.boardcast.HeadsetReceiver;
import com.rentalix.mianju.chat.entity.CallCheck;
import com.rentalix.mianju.chat.entity.ChatMessage;
import com.rentalix.mianju.chat.entity.CustomMessage;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.entity.TextMessage;
import com.rentalix.mianju.chat.event.ChatMessageEvent;
import com.rentalix.mianju.chat.event.HeadsetCallback;
import com.rentalix.mianju.chat.event.OutLineCallEvent;
import com.rentalix.mianju.chat.service.ChatService;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager;
import com.rentalix.mianju.chat.view.ChatGiftAnimation;
import com.rentalix.mianju.common.activity.FastPayWebActivity2;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.common.widget.CustomPopWindow;
import com.rentalix.mianju.common.widget.instructseekbar.BubbleSeekBar;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.home.entity.GiftFloatBean;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.widget.GiftFloatView;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.entity.AuthStatusBean;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedInfo;
import com.rentalix.mianju.speed_call.entity.Speedpeoples;
import com.rentalix.mianju.speed_call.entity.SpringScaleInterpolator;
import com.rentalix.mianju.utils.AppUtil;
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
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GirlSpeedVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {

    private static final String TAG = GirlSpeedVideoActivity.class.getSimpleName();
    /**
     * Assigned in getIntentData and set to communication mode there; every speaker, volume and
     * call helper in this class is handed this instance.
     */
    public static AudioManager m_am = null;
    /**
     * Static flag set true once initData finishes its setup and cleared on each onPause, so it
     * reflects the last instance that touched it.
     */
    public static boolean IS_CALL = false;
    /**
     * Slider value in 0..100 loaded from the defaultsetting preferences in initView (default 60
     * for whitening, 50 for beauty) and turned into an SDK level by getBeautyProgress.
     */
    private int Whitening_progress;
    private AVRootView avRootView;
    private int beauty_progress;
    private CircleImageView civHead;
    @BindView(R.id.cl_speed)
    ConstraintLayout clSpeed;
    /**
     * Matching-phase timers: getDataTime cycles the placeholder avatars while no candidate is
     * found, getDataTime2 counts down the wait for the dialled candidate to answer; both end by
     * sending message 7.
     */
    private Timer getDataTime;
    private Timer getDataTime2;
    private ImageView ivBgView;
    private ConstraintLayout llBeauty;
    private BubbleSeekBar sb_beauty_progress, sb_Whitening_progress;
    private SensorManager mSenserManager;
    @BindView(R.id.call_video_top_authentication)
    ImageView mTopAuthentication;
    @BindView(R.id.call_video_top_follow)
    RoundButton mTopFollow;
    @BindView(R.id.call_video_top_image)
    ImageView mTopHeadImage;
    @BindView(R.id.call_video_top_layout)
    ConstraintLayout mTopLayout;
    @BindView(R.id.call_video_top_name)
    TextView mTopName;
    @BindView(R.id.call_video_top_state)
    TextView mTopState;
    private TextView tvName;
    private TextView tvNum;
    private TextView tv_people;
    private CallVideoBottomView callVideoBottomView;
    private CallAideoCenterView callVideoCenterView;
    private CustomPopWindow sendGiftWindow,quickReplyWindow;

    private TextView tv_money;
    private ChatService chatService;
    // The dialler has no card of its own (no MakeUserInfo): CallEstablish fills in the matched man.
    private SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
    private SendGiftsViewPager sendGiftsViewPager;
    String sex;
    /**
     * Main-thread handler that runs TimerRunnable, the in-call duration ticker; removing
     * TimerRunnable from it is how each hang-up path stops the ticker.
     */
    private Handler dateHandler = new Handler();
    /**
     * Elapsed call time in milliseconds, advanced by 1000 for each counted tick of TimerRunnable.
     */
    private long timer = 0;

    private GiftsService giftsService = new GiftsService();


    /**
     * Seconds used both as the heartbeat watchdog start value (callTimeout counts down from it)
     * and, in TimerRunnable, as the call length at which a call with no heartbeat yet is cut.
     */
    private int CALL_TIMEOUT = 45;
    private int callTimeout = CALL_TIMEOUT;
    private Timer CallTimer = null;
    private int isCall = -1;

    /**
     * Watchdog state: isRecviveCallHeart turns true on the first CallHeartEvent with isOK, which
     * disables TimerRunnable's no-heartbeat cut-off and starts the per-second CallTimer instead;
     * all three flags are reset in onDestroy.
     */
    boolean isRecviveCallHeart = false;
    boolean is_receive_rejectCall_callback = false;
    boolean isClickRejectOrEndCall = false;

    /**
     * True from CallEstablish until onDestroy; endCall and onRemoteCallEnd use it to choose
     * between finishing the screen and going back to matching, and dispatchTouchEvent manages the
     * overlays only while it is set.
     */
    boolean onCallEstablish = false;
    /**
     * Auto-hide countdown for the in-call overlays in seconds; each touch resets remain_time to 5,
     * a CallSystemTipsBean event adds 5 more, and startTouchTimer hides the overlays once it drops
     * to 1.
     */
    int SCREEN_TOUCH_MAX_TIME = 5;
    int remain_time = SCREEN_TOUCH_MAX_TIME;
    Timer screenTouchTimer = null;

    /**
     * Started by startWaitLoginIMResultTimer; it sends message 5 (dial) once
     * MiChatApplication.isLoginOk is true, or message 6 (error dialog) when its count runs out.
     */
    Timer waitLoginIMResult = null;
    /**
     * Makes loadGiftData run only for the first candidate returned by initSpeedData; later matches
     * keep that gift list.
     */
    private boolean isGift = true;
    /**
     * Candidates from the last non-empty speedPeoples reply; only element 0 is used, for the
     * matching card, the dialled id and, on connect, sendCallCustomParam.
     */
    private ArrayList<Speedpeoples.DataBean> peoples = new ArrayList<>();
    /**
     * Receives the timer-thread callbacks on the main thread. Codes: 1 ends the SDK call directly,
     * 2 and 3 run endCall, 4 binds the video root view to the call manager, 5 dials, 6 shows the
     * network error dialog, 7 restarts matching, 10 shows the next placeholder avatar.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                case 2:
                    endCall();
                case 3:

                    endCall();

                    break;
                case 4:
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 5:
                    sendCall();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(GirlSpeedVideoActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));
                    break;
                case 7:
                    // endCall posts message 7 700 ms later even when it is called from onDestroy,
                    // so this destroyed check keeps a closed screen from requesting a new match.
                    if (!isDestroyed()) {
                        iv_back.setVisibility(View.VISIBLE);
                        initSpeedData();
                    }

                    break;
                case 10:
                    // dataTime is written on the timer thread and reset to 10 by stopDataTimer, so
                    // it may already be 10 when this message is handled; the bound check skips it
                    // rather than index past the ten images.
                    if (dataTime < imgs.length) {
                        civHead.setImageResource(imgs[dataTime]);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    /**
     * Placeholder avatars cycled while searching; startDataTimer walks dataTime from 9 down to 0,
     * so they appear in reverse order.
     */
    private int[] imgs = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4, R.mipmap.boy5, R.mipmap.boy6, R.mipmap.boy7, R.mipmap.boy8, R.mipmap.boy9, R.mipmap.boy10};

    /**
     * Advances the displayed call duration once per second while connected and enforces the
     * cut-off for calls that never get a heartbeat.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // time starts at 0, so the first run always passes; after that a tick is counted only
            // when more than 900 ms have passed since the last counted one, which keeps early
            // repeats from inflating the duration.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                // Durations of 3 600 000 ms (one hour) or more go through ms2HMS, shorter ones
                // through ms2MS; the text is stored in the static
                // sendCustomCallRecordUtils.timeStr and also shown in the top bar.
                if (timer >= 3600000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(this, 1000);
                mTopState.setText(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(TimerRunnable, 1000);
            }

            // Until the first heartbeat arrives the call is cut once timer reaches CALL_TIMEOUT
            // seconds: with CALL_TIMEOUT 45, timer 45000 gives 45000 / 1000 = 45, so message 1
            // ends the call; after a heartbeat this check is skipped and CallTimer takes over.
            if (isRecviveCallHeart == false) {
                if (timer / 1000L >= CALL_TIMEOUT) {
                    KLog.e(TAG, "TimerRunnable endcall");
                    mHandler.sendEmptyMessage(1);
                    dateHandler.removeCallbacks(TimerRunnable);
                    // This class sets MiChatApplication.isCall on call status 3, so the screen
                    // closes here only for a call that reached that state.
                    if (MiChatApplication.isCall) {
                        finish();
                    }
                }
            }
        }
    };
    /**
     * Wall-clock time of the last counted duration tick, compared against the current time in
     * TimerRunnable.
     */
    private long time;
    int maxCallTime;


    String mode = "";
    private TextView tv;
    /**
     * Holds the last value passed to setMode or chosen in initView; setMode treats 1 as earpiece.
     */
    private int isHeadset = 0;
    private ImageView iv_back;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
        Intent Intent = getIntent();
        mCallType = 3;
        isCall = 1;
        maxCallTime = 1000 * 100;
        mode = Intent.getStringExtra("mode");

        FriendID = "";

        // FriendID was just set to an empty string, so this check always passes and sex is always
        // read from the session.
        if (FriendID != null) {
            sex = UserSession.getUserSex();
        }

        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // API 11 and later get MODE_IN_COMMUNICATION; older releases fall back to MODE_IN_CALL.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }

        // Gift float banners are fetched only when AppConstants.IS_MI is false, and the reply is
        // dropped if the screen is already finishing.
        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    if (LifeCycleUtil.isFinishing(GirlSpeedVideoActivity.this)) {
                        return;
                    }
                    View view = LayoutInflater.from(GirlSpeedVideoActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = (GiftFloatView) findViewById(R.id.call_video_float_view);
                    giftFloatView.addViews(view, data);
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video_sg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive call
        // state, heartbeats, chat messages and tip events only in between.
        EventBus.getDefault().register(this);
        WriteLogFileUtil.writeFileToSD(TAG, "onCreate");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen and keeps the display on for the whole
        // session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        //防截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Message 7 is sent last, so the first match request starts only after the sensor, headset
        // and call-state receivers are in place; any exception is logged and leaves matching
        // unstarted.
        super.initData();
        try {

            initSensorManage();
            RegisterHeadset();
            ScreenManagerUtil.screenLongLight(this);

            registerBoardcast();
            WriteLogFileUtil.writeFileToSD(TAG, "initData");

            IS_CALL = true;
            mHandler.sendEmptyMessage(7);
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "error");
        }

    }

    /**
     * Asks the server for candidates of type 3. An empty list restarts the avatar shuffle, which
     * requests again about 5 seconds later; a non-empty list replaces peoples, targets the first
     * entry, runs beforCallCheck to dial it and starts the 20-second answer countdown.
     */
    private void initSpeedData() {


        UserService.getInstance().speedPeoples("get","3", new ArrayList<>(), new ReqCallback<Speedpeoples>() {
            @Override
            public void onSuccess(Speedpeoples data) {
                if (isDestroyed()) {
                    return;
                }

                if (data != null) {
                    if (data.getErrno() == 0) {
                        // Each branch stops the other phase's countdown, so at this point only one
                        // of the two timers is left to send message 7.
                        if (data.getData().size()==0){
                            startDataTimer();
                            stopDataTimer2();
                            tv.setText("匹配中");
                        }else {
                            tv.setText("等待接听");
                            stopDataTimer();
                            startDataTimer2();
                            if (peoples.size()> 0){
                                peoples.clear();
                            }
                            peoples.addAll(data.getData());
                            if (peoples.size()>0){
                                FriendID = peoples.get(0).getUser_id();
                                updatePeople();
                                beforCallCheck(FriendID);
                                // isGift is cleared after the first load, so gift data is fetched
                                // once per screen even though this branch repeats on every
                                // re-match.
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

    MessageChangeReceiver myReceiver;
    private BroadcastReceiver receiver;

    /**
     * Listens for the action callStateAction131; MessageChangeReceiver treats a broadcast naming
     * mHostId as a hang-up.
     */
    void registerBoardcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    /**
     * Wrapped in try because unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    void unRegisterBoardcast() {
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HeadsetReceiver gets this activity as its HeadsetCallback and reports plug events back
     * through setMode.
     */
    void RegisterHeadset() {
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

    @Override
    public void setMode(int mode) {
        isHeadset = mode;
        if (isHeadset == 1) {
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {
            callControl.setSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }

    /**
     * Switches from matching to the live call: audio routing is reapplied from callControl, the
     * overlay auto-hide timer and the duration ticker start, and the video layout is arranged. It
     * needs avRootView, callControl and the bottom view from initView, and it reads
     * peoples.get(0), so initSpeedData must have stored a candidate.
     */
    public void CallEstablish(int callId) {
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);
        // Reads views 0 and 1 of avRootView for logging, so both must already exist when this
        // runs.
        KLog.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        onCallEstablish = true;
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        if (callControl.isSpeaker()) {
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        } else {
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        }
        startTouchTimer();
        mCallId = callId;
        // Swapping 0 and 1 puts the second video into the full-screen slot; the loop below turns
        // views 1 to 9 into small draggable windows.
        avRootView.swapVideoView(0, 1);
        // 设置远景点击交互
        for (int i = 1; i < 10; i++) {
            // Each small view is placed 20 px from the right edge, the local user's own stream is
            // mirrored, and a confirmed single tap swaps that view with view 0; index is copied to
            // a final so each listener keeps its own slot number.
            final int index = i;
            final AVVideoView minorView = avRootView.getViewByIndex(i);
            minorView.setPosLeft(DimenUtil.getScreenWidth(this) - minorView.getWidth() - 20);
            minorView.autoLayout();
            if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                minorView.setMirror(true);
            }
            minorView.setDragable(true);
            minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    avRootView.swapVideoView(0, index);
                    return false;
                }
            });
        }
        // Duration ticking starts one second after connect; TimerRunnable reposts itself from then
        // on.
        dateHandler.postDelayed(TimerRunnable, 1000);
        callVideoCenterView.setVisibility(View.INVISIBLE);
        mTopLayout.setVisibility(View.VISIBLE);
        callVideoBottomView.showCalledView();

        // The header data for the connected call is taken from the first candidate, and startCall
        // then binds it into the center view and the top bar.
        sendCallCustomParam.headpho = peoples.get(0).getHeadpho();
        sendCallCustomParam.nickname = peoples.get(0).getNickname();
        sendCallCustomParam.userid = peoples.get(0).getUser_id();

        startCall();
    }

    /**
     * Registers for proximity readings so onSensorChanged can switch the screen off and on; a
     * failure here is only logged and leaves the screen as it is.
     */
    void initSensorManage() {
        try {
            ScreenManagerUtil.turnOnScreen(this);
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the gift list cached in the michat_systemsetting preferences at once when one exists,
     * then asks the server for a fresh list, which replaces giftsListInfo, adds a floating banner
     * for each floating_window entry and refills the pager.
     */
    private void loadGiftData(String friendID) {
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        // The pager is filled only once a partner id exists.
        if (giftsListInfo != null && !friendID.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
        }
        // The request reads the field FriendID while the check above uses the parameter;
        // initSpeedData passes FriendID, so both hold the same value.
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                if (!isFinishing()) {
                    giftsListInfo = data;
                    if (data.floating_window != null) {

                        for (int i = 0; i < data.floating_window.size(); i++) {
                            GirlSpeedVideoActivity.this.addFloatView(data.floating_window.get(i).img, data.floating_window.get(i).url);
                        }

                    }
                    if (!FriendID.equals("")) {
                        sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                    }
                }

            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    private GiftsListsInfo giftsListInfo;
    /**
     * Container that addFloatView appends the floating banners to.
     */
    @BindView(2131755424)
    LinearLayout mFloatView;

    /**
     * Each banner is a 70 dp square ImageView with an 8 dp bottom margin, stacked in mFloatView in
     * the order received; a tap hands its url to PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(String img, final String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, GirlSpeedVideoActivity.this);

            }
        });
        mFloatView.addView(imageView);

        Glide.with(this).load(img).into(imageView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        if (data.status == 3) {
            // 成功接通
            updatePeople();
            stopDataTimer2();
            clSpeed.setVisibility(View.GONE);
            // rejectCall, TimerRunnable and MessageChangeReceiver finish the screen only when this
            // flag is set, so from here on hang-ups close the screen rather than stay to re-match.
            MiChatApplication.isCall = true;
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
            // Uses ILiveSDKManager.CALL_ID rather than mCallId, so the SDK's current call is ended
            // even when it is not the one this screen dialled.
            ILVCallManager.getInstance().rejectCall(ILiveSDKManager.CALL_ID);
            ILVCallManager.getInstance().endCall(ILiveSDKManager.CALL_ID);
            if (data.callid == mCallId) {
                onRemoteCallEnd(data.callid, data.endResult);
            }
        } else if (data.status == 6) {
            // 对方已挂断
            ToastUtil.showShortToastCenter("对方已挂断");
            endCall();
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        WriteLogFileUtil.writeFileToSD(TAG, "callSystemTipsBean");
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the version check; older
        // devices skip this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                    remain_time += SCREEN_TOUCH_MAX_TIME;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        IS_CALL = false;
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        WriteLogFileUtil.writeFileToSD(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage chatMessage = chatMessageEvent.getChatMessage();
        if (chatMessage == null) {
            return;
        }
        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        // The action is parsed before the sender check so it can be logged for every incoming
        // message.
        int userAction = JsonParse.getUserAction(chatMessage.getDesc());
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction----- =  " + userAction);
        }
        // Before the first match FriendID is the empty string set in getIntentData.
        if (!chatMessage.getSender().equals(FriendID)) {
            return;
        }
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
            endCall();
        }

        if (chatMessage.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG) ||
                chatMessage.getSummary().equals(CustomMessage.SUMMARY_AUDIO) ||
                chatMessage.getSummary().equals(CustomMessage.SUMMARY_VIDEO) ||
                chatMessage.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
            return;
        } else {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setTitle(getResourceString(R.string.call_other_refuse));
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

    /**
     * 获取美颜值
     *
     * @param progress progress
     * @return float
     **/
    private float getBeautyProgress(int progress) {
        // Maps a 0..100 slider value linearly onto 0..9: 50 gives 4.5, 60 gives 5.4, 100 gives
        // 9.0.
        return 9.0f * (float) (progress) / 100.0f;
    }

    /**
     * 设置美颜
     **/
    private void setBeauty() {
        // Slider moves apply the level live; the value is saved to defaultsetting only on finger
        // release, and initView reads the saved values back next time. The listeners are replaced
        // on each call, so reopening the panel does not stack them.
        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                new SPUtil("defaultsetting").put("beauty", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_Whitening_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Whitening is capped at slider 90, so the SDK never gets more than 9 * 90 / 100 =
                // 8.1, while the saved value is the raw progress.
                if (progress > 90) {
                    progress = 90;
                }
                ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                new SPUtil("defaultsetting").put("whiten", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        llBeauty.setVisibility(View.VISIBLE);
    }

    private RoundButton rb_quick1, rb_quick2, rb_quick3;
    private ImageView ib_close;
    private String qucikText;  //记录快速回复的内容

    /**
     * 快速回复弹出框里面的内容处理
     *
     * @param quickReplyView
     * @param mContext
     */
    private void handleLogic(View quickReplyView, Context mContext) {
        // Fills the three quick-reply buttons from the refusemessage preferences, using the
        // built-in default texts when nothing is saved, and wires one shared listener: close only
        // dismisses, and each reply button sends its own text through SendQuickReply.
        rb_quick1 = quickReplyView.findViewById(R.id.rb_quick1);
        rb_quick2 = quickReplyView.findViewById(R.id.rb_quick2);
        rb_quick3 = quickReplyView.findViewById(R.id.rb_quick3);
        ib_close = quickReplyView.findViewById(R.id.ib_close);
        SPUtil refuseUtil = new SPUtil("refusemessage");
        rb_quick1.setText(refuseUtil.getString("refuseone", "现在不方便接电话"));
        rb_quick2.setText(refuseUtil.getString("refusetwo", "请半小时后再打来"));
        rb_quick3.setText(refuseUtil.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener onClickLintener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ib_close:
                        quickReplyWindow.dissmiss();
                        break;
                    case R.id.rb_quick1:
                        qucikText = rb_quick1.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                    case R.id.rb_quick2:
                        qucikText = rb_quick2.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                    case R.id.rb_quick3:
                        qucikText = rb_quick3.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                }
            }
        };
        rb_quick1.setOnClickListener(onClickLintener);
        rb_quick2.setOnClickListener(onClickLintener);
        rb_quick3.setOnClickListener(onClickLintener);
        ib_close.setOnClickListener(onClickLintener);
    }

    /**
     * 发送快速回复信息
     *
     * @param quicktext
     */
    protected void SendQuickReply(String quicktext) {
        // Rejects the call and closes the popup at once without waiting for the send; both
        // callbacks repeat those two steps when the send finishes or fails. quickReplyWindow is
        // assigned right after handleLogic wires the buttons, so it is set by the time a button
        // can be pressed.
        chatService.sendMessage(new TextMessage(quicktext), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(final ChatMessage data) {
                KLog.d(data);
                quickReplyWindow.dissmiss();
                rejectCall();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
                quickReplyWindow.dissmiss();
                rejectCall();
            }
        });
        quickReplyWindow.dissmiss();
        rejectCall();
    }

    /**
     * Shows the partner header and hides the ringing views before the SDK accepts; UI exceptions
     * are swallowed so they cannot stop the accept. The saved beauty and whitening levels go to
     * the SDK and are then reapplied to the room.
     */
    protected void acceptCall() {
        try {
            setTopData(sendCallCustomParam);
            mTopLayout.setVisibility(View.VISIBLE);
            callVideoCenterView.setVisibility(View.INVISIBLE);
            ivBgView.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, beauty_progress, Whitening_progress);
        ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(beauty_progress));
        ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(Whitening_progress));
    }

    /**
     * Accepts null; each field updates its view only when present. Authentication "1" shows the
     * badge, empty or "0" hides it, and any other value leaves the badge as it was.
     */
    private void setTopData(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                // Bypasses the memory cache and keeps only the transformed resource on disk,
                // loaded at high priority.
                Glide.with(this).asBitmap()
                        .load(sendCallCustomParam.headpho)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(mTopHeadImage);
            }
            if (!StringUtil.isEmpty(sendCallCustomParam.nickname)) {
                mTopName.setText(sendCallCustomParam.nickname);
            }

            if (StringUtil.isEmpty(sendCallCustomParam.authentication)) {
                mTopAuthentication.setVisibility(View.GONE);
            } else {
                if ("1".equals(sendCallCustomParam.authentication)) {
                    mTopAuthentication.setVisibility(View.VISIBLE);
                } else if ("0".equals(sendCallCustomParam.authentication)) {
                    mTopAuthentication.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 结束通话
     */
    protected void endCall() {
        // Ends the SDK call 700 ms later and stops the duration ticker. A connected call closes
        // the screen; otherwise message 7 starts the next match, which is how hang-ups before
        // connection return to matching. new Handler() binds to the calling thread's looper, so
        // this must be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ILiveSDKManager.getInstance().endCall(mCallId);
                if (dateHandler != null) {
                    dateHandler.removeCallbacks(TimerRunnable);
                }
                if (onCallEstablish == true) {
                    finish();
                } else {
                    mHandler.sendEmptyMessage(7);
                }
            }
        }, 700);
    }

    /**
     * 拒接通话
     */
    protected void rejectCall() {
        // Unlike endCall it runs at once and never restarts matching; the screen closes only when
        // MiChatApplication.isCall is set, otherwise it stays open.
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        dateHandler.removeCallbacks(TimerRunnable);
        if (MiChatApplication.isCall) {
            finish();
        }
    }

    /**
     * Dials only when no call id is held and callNumbers has an entry, using callNumbers.get(0). A
     * makeCall result of -1 is treated as a failed dial: the call is ended, the call manager torn
     * down and, if isCall is set, the screen closes.
     */
    private void sendCall() {
        if (mCallId == 0) {
            if (callNumbers.size() >= 1) {
                mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, beauty_progress, Whitening_progress);
                ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(beauty_progress));
                ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(Whitening_progress));
                if (mCallId == -1) {
                    endCall();
                    ILVCallManager.getInstance().onDestory();
                    if (MiChatApplication.isCall) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Shows the first candidate's avatar, nickname and id on the matching card; it reads
     * peoples.get(0), so peoples must not be empty.
     */
    private void updatePeople() {
        GlideUtils.loadImageView(this,peoples.get(0).getHeadpho(),civHead);
        tvName.setText(peoples.get(0).getNickname());
        tvNum.setText("蜜蜜号："+peoples.get(0).getUser_id());
    }
    /**
     * Same outcome as the delayed part of endCall but immediate and without ending the SDK call
     * again: finish when connected, re-match otherwise.
     */
    public void onRemoteCallEnd(int callId, int endResult) {
        KLog.e(TAG, "onCallEnd->id: " + callId + "|" + endResult);

        dateHandler.removeCallbacks(TimerRunnable);
        if (onCallEstablish == true) {
            finish();
        } else {
            mHandler.sendEmptyMessage(7);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (outLineCallEvent == null) {
            return;
        }
        Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
        if (outLineCallEvent.userId.equals(mHostId)) {
            ILiveSDKManager.getInstance().rejectCall(mCallId);
            if (dateHandler != null) {
                dateHandler.removeCallbacks(TimerRunnable);
            }
            WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId + "mHostId = " + mHostId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent callHeartEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (callHeartEvent != null) {
            if (callHeartEvent.isOK() == true) {
                isRecviveCallHeart = true;
                callTimeout = CALL_TIMEOUT;
                if (CallTimer == null) {
                    startTimer();
                }
            }
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "video onNewIntent");
    }

    /**
     * Cancels the avatar shuffle and resets dataTime to 10 so the next startDataTimer begins a
     * full cycle; with no timer running only the counter is reset.
     */
    public void stopDataTimer() {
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

    /**
     * Cancels the answer countdown and resets dataTime2 to 20 for the next startDataTimer2; with
     * no timer running only the counter is reset.
     */
    public void stopDataTimer2() {
        dataTime2 = 20;
        try {
            if (getDataTime2 != null) {
                getDataTime2.cancel();
                getDataTime2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives callStateAction131 broadcasts; when the userId extra equals mHostId the SDK call is
     * rejected, the duration ticker stops and, once MiChatApplication.isCall is set, the screen
     * closes.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if (userId != null) {//处理消息
                if (userId.equals(mHostId)) {//  处理挂断
                    WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);
                    // 挂断请求
                    ILiveSDKManager.getInstance().rejectCall(mCallId);
                    dateHandler.removeCallbacks(TimerRunnable);
                    if (MiChatApplication.isCall) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        int result = -1;
        try {
            Gson gson = new Gson();
            sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            chatGiftAnimation = new ChatGiftAnimation(this);

            // The chat service is bound to mHostId, so quick replies go to that conversation and
            // not to FriendID.
            chatService = new ChatService(mHostId, TIMConversationType.C2C);

            try {
                if (!StringUtil.isEmpty(MakeUserInfo)) {
                    sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);
                } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                    sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                    OtherUserInfoDB.queryOtherUserInfo(FriendID);
                }
            } catch (Exception e1) {
                sendCallCustomParam = null;
            }

            avRootView = (AVRootView) findViewById(R.id.av_root_view);
            ivBgView = findViewById(R.id.iv_bgheadpho);
            callVideoCenterView = (CallAideoCenterView) findViewById(R.id.callVideoCenterView);
            callVideoBottomView = (CallVideoBottomView) findViewById(R.id.callVideoBottomView);
            llBeauty = callVideoBottomView.findViewById(R.id.ll_beauty_setting);
            sb_beauty_progress = callVideoBottomView.findViewById(R.id.sb_beauty_progress);
            sb_Whitening_progress = callVideoBottomView.findViewById(R.id.sb_Whitening_progress);
            // Saved slider values, defaulting to 50 for beauty and 60 for whitening, seed both the
            // sliders and the levels passed to makeCall and acceptCall.
            beauty_progress = new SPUtil("defaultsetting").getInt("beauty", 50);
            Whitening_progress = new SPUtil("defaultsetting").getInt("whiten", 60);
            sb_beauty_progress.setProgress(beauty_progress);
            sb_Whitening_progress.setProgress(Whitening_progress);

            // mCallId 0 means no incoming call to answer, so the outgoing waiting view is shown;
            // otherwise the accept view with a blurred copy of the partner avatar is used.
            if (mCallId == 0) {
                startCall();
            } else {
                callVideoBottomView.showAcceptingView();
                callVideoCenterView.setVisibility(View.VISIBLE);
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.call_video_invitation));
                if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    Glide.with(this)
                            .load(sendCallCustomParam.headpho)
                            .dontAnimate()
                            .transform(new BlurTransformation(this, 8, 3))
                            .into(ivBgView);
                }
            }
            initFollowView();
            callControl = new CallControl(avRootView);

            // A wired headset at start turns the speaker off and sets isHeadset to 0; without one
            // the speaker is on and isHeadset is 1.
            if (m_am.isWiredHeadsetOn() == true) {
                isHeadset = 0;
                callControl.setSpeaker(false);
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            } else {
                isHeadset = 1;
                callControl.setSpeaker(true);
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            }
            callVideoBottomView.setCallControl(callControl);

            callVideoBottomView.setOnControlListener(new OnControlListener() {
                @Override
                public void onControl(OperationType operationType) {
                    switch (operationType) {
                        case LoudSpeaker:
                            // 扬声器
                            if (callControl.isSpeaker()) {
                                callControl.setSpeaker(false);
                                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                            } else {
                                callControl.setSpeaker(true);
                                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                            }
                            break;
                        case Muted:
                            // 静音
                            callControl.changeMic();
                            break;
                        case Beauty:
                            // The panel toggles between GONE and VISIBLE, and setBeauty
                            // re-attaches the slider listeners each time it opens.
                            if (llBeauty.getVisibility() == View.GONE) {
                                llBeauty.setVisibility(View.VISIBLE);
                                setBeauty();
                            } else {
                                llBeauty.setVisibility(View.GONE);
                            }
                            // 美颜
                            break;

                        case Hangup:
                            // 挂断
                            endCall();
                            break;
                        case Reject:
                            rejectCall();
                            break;
                        case ChangeCamera:
                            // 切换摄像头
                            callControl.switchCamera();
                            break;
                        case Accept:

                            // Communication mode is forced before accepting, whatever the API
                            // level.
                            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            acceptCall();
                            break;

                        case QuickReply:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                            }
                            View quickReplyView = LayoutInflater.from(GirlSpeedVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            handleLogic(quickReplyView, GirlSpeedVideoActivity.this);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(GirlSpeedVideoActivity.this)
                                    .setView(quickReplyView)
                                    .enableBackgroundDark(true)
                                    .setBgDarkAlpha(.7f)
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
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                            }
                            int height;
                            // Sized for three rows of a four-column grid plus a 61 dp strip: at
                            // 1080 px width and density 3, (1080 - 96) / 4 = 246, times 3 is 738,
                            // plus 183 gives 921 px.
                            height = (DimenUtil.getScreenWidth(GirlSpeedVideoActivity.this) - DimenUtil.dp2px(GirlSpeedVideoActivity.this, 32)) / 4 * 3 + DimenUtil.dp2px(GirlSpeedVideoActivity.this, 61);
                            sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(GirlSpeedVideoActivity.this)
                                    .size(DimenUtil.getScreenWidth(GirlSpeedVideoActivity.this), height)
                                    .setView(sendGiftsViewPager)
                                    .enableBackgroundDark(false)
                                    .setBgDarkAlpha(.7f)
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);

                            // The pager is refilled each time the sheet opens, once a partner id
                            // and a gift list exist.
                            if (!FriendID.equals("") && giftsListInfo != null) {
                                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                            }
                            break;

                    }
                }
            });
            // When OfflineRecCall.initFlag is set the video root view is bound now; otherwise
            // binding is deferred by 2000 ms and done on the main thread through message 4.
            if (OfflineRecCall.initFlag) {
                ILVCallManager.getInstance().initAvView(avRootView);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(4);
                    }
                }, 2000);
            }

            WriteLogFileUtil.writeFileToSD(TAG, "iniview  stop = " + result);
        } catch (Exception e1) {
            WriteLogFileUtil.writeFileToSD(TAG, "connectGooglePay error = " + result);
            e1.printStackTrace();
        }
        // Runs outside the try, so the matching card is set up even when call UI setup threw.
        initSpeedView();
    }

    /**
     * Shows the calling layout with the card in sendCallCustomParam and the waiting status text;
     * initView calls it for an outgoing session and CallEstablish calls it after filling the card.
     */
    private void startCall() {
        callVideoBottomView.showCallingView();
        ivBgView.setVisibility(View.GONE);
        callVideoCenterView.setVisibility(View.VISIBLE);
        callVideoCenterView.bindData(sendCallCustomParam);
        callVideoCenterView.setCallStatus(getResourceString(R.string.message_waiting));
        setTopData(sendCallCustomParam);
    }

    /**
     * Binds the matching-card views, shows how many users are in pool 3 and the per-minute price
     * from getSpeedInfo, and starts the card drop-in and the two pulsing rings. The back button
     * notifies the server through exitSpeed and closes the screen without waiting for its reply.
     */
    private void initSpeedView() {
        civHead =  findViewById(R.id.civ_head);
        tvName =  findViewById(R.id.tv_name);
        tvNum =  findViewById(R.id.tv_num);
        tv_people =  findViewById(R.id.tv_people);
        tv =  findViewById(R.id.tv);
        tv_money =  findViewById(R.id.tv_money);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitSpeed();
                finish();
            }
        });
        UserService.getInstance().getSpeedInfo("3", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    tv_people.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分视频");
                    tv_money.setText(data.getData().getPrice() + "金币/分钟收益");
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int error, String message) {
                ToastUtil.showShortToastCenter(message);

            }
        });
        // Slides cl_top down by 220 dp over 3 s after a 500 ms delay, following
        // SpringScaleInterpolator(0.5f).
        findViewById(R.id.cl_top).animate().setDuration(3000).translationY(DimenUtil.dp2px(this, 220))
                .setInterpolator(new SpringScaleInterpolator(0.5f)).setStartDelay(500).start();
        setAnim1(findViewById(R.id.view1));
        setAnim2(findViewById(R.id.view2));
    }

    /**
     * Inner ring: grows from 1.0 to 1.4 around its centre while fading from 1 to 0.5 every 800 ms,
     * repeating without end; setAnim2 carries on from 1.4 to 1.8 and from 0.5 to 0.1 on the second
     * view.
     */
    private void setAnim1(View view) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation s = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a = new AlphaAnimation(1, 0.5f);
        s.setDuration(800);

        s.setRepeatCount(-1);
        a.setRepeatCount(-1);

        as.setDuration(800);
        as.addAnimation(s);
        as.addAnimation(a);
        view.startAnimation(as);

    }

    private void setAnim2(View view) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation s = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a = new AlphaAnimation(0.5f, 0.1f);
        s.setDuration(800);

        s.setRepeatCount(-1);
        a.setRepeatCount(-1);

        as.setDuration(800);
        as.addAnimation(s);
        as.addAnimation(a);
        view.startAnimation(as);
    }

    /**
     * The follow button is always shown, with its text changed to followed when the local database
     * marks FriendID as followed. It runs in initView while FriendID is still empty, and the click
     * handler reads FriendID at click time, so it follows whoever is the partner then.
     */
    void initFollowView() {
        boolean isFollow = OtherUserInfoDB.isFollowFriend(FriendID);
        if (isFollow) {
            mTopFollow.setVisibility(View.VISIBLE);
            mTopFollow.setText(getResourceString(R.string.followed));
        } else {
            mTopFollow.setVisibility(View.VISIBLE);
        }
        mTopFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendshipService friendshipService = new FriendshipService();
                friendshipService.followUser(FriendID, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                        mTopFollow.setText(getResourceString(R.string.followed));
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        });

    }

    /**
     * Posted to the UI thread because startTouchTimer calls it from a Timer thread. Hiding removes
     * the top, center and bottom overlays.
     */
    private void isHideOtherView(final boolean isHide) {
        GirlSpeedVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide == true) {
                    mTopLayout.setVisibility(View.INVISIBLE);
                    callVideoCenterView.setVisibility(View.GONE);
                    callVideoBottomView.setVisibility(View.GONE);
                } else {
                    // When the bottom bar comes back from GONE its buttons stay unclickable, so
                    // the touch that reveals it cannot also press a button; the next touch, with
                    // the bar already visible, makes them clickable.
                    if (callVideoBottomView.getVisibility() == View.GONE) {
                        callVideoBottomView.iv_sendgifts.setClickable(false);
                        callVideoBottomView.iv_changecamera.setClickable(false);
                        callVideoBottomView.iv_hangup.setClickable(false);
                        callVideoBottomView.iv_packup.setClickable(false);
                        callVideoBottomView.iv_loudspeaker.setClickable(false);
                        callVideoBottomView.iv_beauty.setClickable(false);
                        callVideoBottomView.iv_muted.setClickable(false);
                    } else {
                        callVideoBottomView.iv_sendgifts.setClickable(true);
                        callVideoBottomView.iv_changecamera.setClickable(true);
                        callVideoBottomView.iv_hangup.setClickable(true);
                        callVideoBottomView.iv_packup.setClickable(true);
                        callVideoBottomView.iv_loudspeaker.setClickable(true);
                        callVideoBottomView.iv_beauty.setClickable(true);
                        callVideoBottomView.iv_muted.setClickable(true);
                    }
                    mTopLayout.setVisibility(View.VISIBLE);
                    callVideoBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onCallEstablish == true) {
            isHideOtherView(false);

            if (screenTouchTimer == null) {
                startTouchTimer();
            }
            remain_time = SCREEN_TOUCH_MAX_TIME;

        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PlayMedia.setCallUpVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            PlayMedia.setCallDownVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        super.onResume();
        // Set on each resume and cleared only at the very end of onDestroy.
        MiChatApplication.isOnSpeed = true;
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        MiChatApplication.call_status = 0;
        EventBus.getDefault().unregister(this);
        stopTimer();
        stopDataTimer();
        stopDataTimer2();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        // Reset before endCall below, so the delayed part of endCall takes the message 7 branch
        // and not finish().
        onCallEstablish = false;
        ScreenManagerUtil.releaseScreenResouse();
        stopTouchTimer();
        stopWaitLoginIMResultTimer();
        UnRegisterHeadset();
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
        }
        if (CallSystemTipsBean.tips != null) {
            CallSystemTipsBean.tips.clear();
        }
        if (MiChatApplication.callUserListBean != null) {
            MiChatApplication.callUserListBean.clear();
        }
        if (MiChatApplication.hadHungupUserList != null) {
            MiChatApplication.hadHungupUserList.clear();
        }

        unRegisterBoardcast();
        if (!AppUtil.isRuning(MiChatApplication.getContext())) {
            AppUtil.startApp(getApplicationContext());
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy end");
        endCall();
        super.onDestroy();
        MiChatApplication.isOnSpeed = false;
    }

    /**
     * Tick counters for the two matching timers: dataTime counts 500 ms shuffle steps from 10,
     * dataTime2 counts one-second answer-wait steps from 20.
     */
    private int dataTime = 10;
    private int dataTime2 = 20;

    /**
     * First tick at 100 ms, then every 500 ms: ten ticks step dataTime from 10 to 0 and show
     * imgs[9] down to imgs[0], and the eleventh sends message 7, so a new request goes out about
     * 100 + 10 * 500 = 5100 ms after start.
     */
    public void startDataTimer() {
        stopDataTimer();
        getDataTime = new Timer();
        getDataTime.schedule(new TimerTask() {
            @Override
            public void run() {
                if (dataTime <= 0) {
                    dataTime = 10;
                    stopDataTimer();
                    mHandler.sendEmptyMessage(7);
                } else {
                    dataTime--;
                    mHandler.sendEmptyMessage(10);
                }
            }
        }, 100, 500);
    }

    /**
     * Same pattern at one tick per second: twenty ticks bring dataTime2 from 20 to 0 and the next
     * one sends message 7, about 20.1 s after start, to move to another candidate; call status 3
     * stops it before that.
     */
    public void startDataTimer2() {
        stopDataTimer2();
        getDataTime2 = new Timer();
        getDataTime2.schedule(new TimerTask() {
            @Override
            public void run() {
                if (dataTime2 <= 0) {
                    dataTime2 = 20;
                    stopDataTimer2();
                    mHandler.sendEmptyMessage(7);
                } else {
                    dataTime2--;
                }
            }
        }, 100, 1000);
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float distance = event.values[0];
            if (distance >= 1d) {
                ScreenManagerUtil.turnOnScreen(GirlSpeedVideoActivity.this);
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenManagerUtil.turnOffScreen(GirlSpeedVideoActivity.this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Heartbeat watchdog: callTimeout drops by one each second and CallHeartEvent refills it to
     * 45; with no heartbeat it reaches 1 after 44 ticks, about 44 s, and message 3 ends the call.
     */
    public void startTimer() {
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeout--;
                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                    Log.i(TAG, "接收不到心跳 callTimeout = " + callTimeout);
                    stopTimer();
                }
                Log.i(TAG, "通话超时 callTimeout = " + callTimeout);
            }
        }, 100, 1000);
    }

    /**
     * callTimeout is reset only when a timer was actually running.
     */
    public void stopTimer() {
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
            callTimeout = CALL_TIMEOUT;
        }
    }

    /**
     * Counts remain_time down each second from 5; at 1, about 4 s after the last touch, it stops
     * itself and hides the overlays. Each call creates a new Timer, and dispatchTouchEvent starts
     * one only when screenTouchTimer is null.
     */
    public void startTouchTimer() {
        screenTouchTimer = new Timer();
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remain_time--;
                Log.i(TAG, "屏幕触摸 = " + remain_time);
                if (remain_time <= 1) {
                    stopTouchTimer();
                    isHideOtherView(true);
                }
            }
        }, 100, 1000);

    }

    /**
     * remain_time is reset to 5 only when a timer was running.
     */
    public void stopTouchTimer() {
        try {
            if (screenTouchTimer != null) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;
                remain_time = SCREEN_TOUCH_MAX_TIME;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks left for the IM login wait; stopWaitLoginIMResultTimer restores it to 8.
     */
    int waitLoginIMTimeout = 8;

    /**
     * Polls MiChatApplication.isLoginOk every second for up to 8 ticks: the first tick that sees
     * it true sends message 5 to dial and stops; when the count reaches 0 the timer stops and
     * message 6 shows the network error dialog. Any earlier wait is cancelled first.
     */
    public void startWaitLoginIMResultTimer() {
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginIMTimeout > 0) {
                    if (MiChatApplication.isLoginOk == true) {
                        mHandler.sendEmptyMessage(5);
                        stopWaitLoginIMResultTimer();
                    }
                }

                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);

    }

    /**
     * One-button dialog whose button dismisses it and calls endCall, so the session returns to
     * matching unless the call is connected.
     */
    void callErrorTips(Context context, String title, String subTitle) {
        new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subTitle, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
            }
        }).setTitle(title).setSubTitle(subTitle).show();
    }


    public void stopWaitLoginIMResultTimer() {
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Ends the SDK call but does not call finish here.
        ILiveSDKManager.getInstance().endCall(mCallId);
    }

    /**
     * Runs the server's pre-call check for the chosen candidate. On success the candidate becomes
     * the only entry in callNumbers, any held call id is ended and cleared, and sendCall dials it.
     * On failure nothing is dialled: a 404 for SELF_SEX 2 checks auth status and opens the
     * returned page when status is 2; other cases parse the error body as CallCheck and show its
     * text or a quick-pay sheet.
     */
    void beforCallCheck(String friendUserId) {
        UserService.getInstance().getBeforCallCheck("pair", AppConstants.SELF_ID, friendUserId, "userinfo", "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                ProgressDialogUtils.closeProgressDialog();
                CallCheck callCheck = JsonParse.jsonParseCallCheck(data);
                if (callCheck != null) {
                    Log.i(TAG, " remote max_call_time = " + callCheck.getMaxCallTime());
                }
                if (OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null) {
                    String jsonParam = OtherUserInfoDB.queryOtherUserInfo(friendUserId).json;
                }
                FriendID = friendUserId;
                callNumbers = new ArrayList<String>();
                callNumbers.add(FriendID);
                // Clearing mCallId is what lets sendCall dial, since it does nothing while a call
                // id is held.
                if (mCallId > 0) {
                    ILiveSDKManager.getInstance().endCall(mCallId);
                }
                mCallId = 0;
                sendCall();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
                ProgressDialogUtils.closeProgressDialog();
                if (error == 404) {
                    if (AppConstants.SELF_SEX.equals("2")) {
                        new UserService().getAuthStatus(new ReqCallback<AuthStatusBean>() {
                            @Override
                            public void onSuccess(AuthStatusBean data) {
                                if (LifeCycleUtil.isFinishing(GirlSpeedVideoActivity.this)) {
                                    return;
                                }
                                if (data.getStatus() == 2) {
                                    Intent intent =
                                            new Intent(GirlSpeedVideoActivity.this, FastPayWebActivity2.class);
                                    intent.putExtra("URI", data.getUrl());
                                    intent.putExtra("title", "");
                                    startActivity(intent);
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
                                ToastUtil.showLongToastCenter(GirlSpeedVideoActivity.this, callCheck.getContent());
                            } else {
                                Log.i(TAG, "onFail:  "+callCheck.getPay_list());
                                new SendGiftUtil().analysisGiftData(GirlSpeedVideoActivity.this, callCheck.getQuick_pay(), 2);
                            }
                        }
                    }

                } else {
                    CallCheck callCheck = JsonParse.jsonParseCallCheck(message);
                    if (callCheck != null) {
                        if (callCheck.getbuttonname() == null) {
                            ToastUtil.showLongToastCenter(GirlSpeedVideoActivity.this, callCheck.getContent());
                        } else {
                            Log.i(TAG, "onFail:  "+callCheck.getPay_list());
                            new SendGiftUtil().analysisGiftData(GirlSpeedVideoActivity.this, callCheck.getQuick_pay(), 2);
                        }
                    }
                }
            }
        });
    }
    /**
     * Tells the server this user leaves pool 3 from inside the activity; both results are ignored,
     * as the back button closes the screen right after.
     */
    private void exitSpeed() {
        UserService.getInstance().boyStop(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {

            }

            @Override
            public void onFail(int error, String message) {

            }
        },"3","in_activity");
    }

}
