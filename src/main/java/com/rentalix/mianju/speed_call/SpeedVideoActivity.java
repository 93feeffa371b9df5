/*
 * Runs one speed video call screen, from invitation to hang-up. initView reads the other party's
 * profile from intent JSON and shows either the calling layout or the accepting layout. It then
 * either places the call (isCall 1, once IM login is done) or plays a video or image preview of
 * the caller (isCall 0). Accepting first passes a server check in acceptSpeedCall, and a
 * TIMCallStateEvent with status 3 switches to the connected layout in CallEstablish. Background
 * java.util.Timer countdowns hand UI and call work back to the main thread through mHandler
 * message codes 1 to 9. EventBus events, a call-state broadcast, a headset receiver and the
 * proximity sensor feed changes in, and onDestroy stops all five timers and unregisters these
 * listeners.
 */
package com.rentalix.mianju.speed_call;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.kelin.banner.view.BannerView;
import com.mm.framework.klog.KLog;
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
import com.rentalix.mianju.call.ui.widget.OnControlListener;
import com.rentalix.mianju.chat.bean.CallSystemTipsBean;
import com.rentalix.mianju.chat.boardcast.HeadsetReceiver;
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
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.widget.CustomPopWindow;
import com.rentalix.mianju.common.widget.instructseekbar.BubbleSeekBar;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.golden_house.entry.GHouseEntry;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.entity.GiftFloatBean;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.widget.GiftFloatView;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedAccept;
import com.rentalix.mianju.speed_call.entity.SpeedShow;
import com.rentalix.mianju.utils.AppUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.FileUtil;
import com.rentalix.mianju.utils.JsonParse;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.PlayMedia;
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
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SensorEventListener for the proximity sensor, HeadsetCallback for the headset
 * receiver, and ITXLivePlayListener for the preview player, whose events it ignores.
 */
public class SpeedVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback, ITXLivePlayListener {

    private static final String TAG = SpeedVideoActivity.class.getSimpleName();
    private AVRootView avRootView;
    private CallAideoCenterView callVideoCenterView;
    private SpeedVideoBottomView callVideoBottomView;
    private ImageView ivBgView;
    private ConstraintLayout llBeauty;
    /**
     * The beauty and whitening sliders live inside the bottom bar's beauty panel and are looked up
     * through callVideoBottomView, not through the activity root.
     */
    private BubbleSeekBar sb_beauty_progress, sb_Whitening_progress;
    /**
     * Saved slider levels read in initView, with defaults 50 and 60. They are passed raw to
     * makeCall and acceptCall and mapped through getBeautyProgress for the room filters.
     */
    private int beauty_progress, Whitening_progress;

    /**
     * The other party's profile, parsed from MakeUserInfo or AcceptUserInfo. It is null when both
     * are empty or the JSON fails to parse, and setTopData then leaves the top bar unchanged.
     */
    private SendCallCustomParam sendCallCustomParam;
    @BindView(R.id.call_video_top_layout)
    ConstraintLayout mTopLayout;
    @BindView(R.id.call_video_top_state)
    TextView mTopState;
    @BindView(R.id.call_video_top_follow)
    RoundButton mTopFollow;
    @BindView(R.id.call_video_top_image)
    ImageView mTopHeadImage;
    @BindView(R.id.call_video_top_name)
    TextView mTopName;
    @BindView(R.id.call_video_top_authentication)
    ImageView mTopAuthentication;
    @BindView(R.id.ll_float_view)
    LinearLayout mFloatView;

    /**
     * Created on the activity's thread when the instance is built, so TimerRunnable always runs on
     * the main thread and may touch views.
     */
    private Handler dateHandler = new Handler();
    /**
     * Set in getIntentData and used for every audio-mode, speaker and volume call. Because it is
     * static, every instance reads whatever AudioManager was stored last.
     */
    public static AudioManager m_am = null;
    private CustomPopWindow sendGiftWindow;
    private SendGiftsViewPager sendGiftsViewPager;
    private ChatService chatService;
    private SensorManager mSenserManager;

    /**
     * Static flag set true at the end of a successful initData and cleared in onPause.
     */
    public static boolean IS_CALL = false;

    private GiftsListsInfo giftsListInfo;
    private GiftsService giftsService = new GiftsService();

    /**
     * Connected call time in milliseconds; TimerRunnable adds 1000 per counted tick.
     */
    private long timer = 0;
    /**
     * Counted in seconds. It is the heartbeat countdown's starting value, and also the call time
     * after which TimerRunnable hangs up when no heartbeat has arrived yet.
     */
    private int CALL_TIMEOUT = 45;
    /**
     * Seconds left before the heartbeat watchdog ends the call. It is decremented on the CallTimer
     * thread and refilled to CALL_TIMEOUT by each OK heartbeat and by stopTimer.
     */
    private int callTimeout = CALL_TIMEOUT;

    private Timer CallTimer = null;  //检测通话倒计时
    private Timer AcceptCallTimer = null;  //接听倒计时
    /**
     * Read from the intent. 1 means this side dials out (sendCall or the IM-login wait); 0 means
     * an incoming invitation that loads a preview in videoShow; the default -1 does neither.
     */
    private int isCall = -1;
    /**
     * Starts as a copy of isCall and is set back to -1 once the call connects.
     */
    private int isCallSpeed = -1;

    /**
     * Stays false until the first OK CallHeartEvent. While false, TimerRunnable ends the call
     * after CALL_TIMEOUT seconds of counted call time.
     */
    boolean isRecviveCallHeart = false;
    boolean is_receive_rejectCall_callback = false;
    boolean isClickRejectOrEndCall = false;
    /**
     * Call length limit in seconds, 3600 by default. A successful acceptSpeedCall replaces it with
     * the server's call_time.
     */
    int maxCallTime = 60 * 60;
    /**
     * Wall-clock time of the last tick that TimerRunnable counted. It starts at 0, so the first
     * run always counts.
     */
    private long time;


    String sex;
    /**
     * Besides showing the connected state, this is passed to every setSpeakerMode call, makes
     * dispatchTouchEvent manage the controls, and lets the accept and ring-timeout timers cancel
     * themselves.
     */
    boolean onCallEstablish = false; //是否接通
    /**
     * remain_time counts down from this value once per second, and the controls hide when it
     * reaches 1. A reset to 5 hides them on the fourth tick, about 3 seconds later.
     */
    int SCREEN_TOUCH_MAX_TIME = 5;
    int remain_time = SCREEN_TOUCH_MAX_TIME;  //触摸屏幕倒计时
    Timer screenTouchTimer = null; //点击屏幕
    Timer waitLoginIMResult = null; //等待IM登录
    MessageChangeReceiver myReceiver;
    /**
     * Seconds to wait for IM login before the network error dialog. stopWaitLoginIMResultTimer
     * restores it to 8.
     */
    int waitLoginIMTimeout = 8;
    String mode = "";


    /**
     * Main-thread executor for work requested by the Timer threads, keyed by msg.what. 1 ends the
     * call in the SDK with its extra flag; 2 and 3 run endCall; 4 binds the video root view; 5
     * places the call; 6 shows the network error dialog; 7 rejects as reason 4; 8 shows the
     * auto-accept countdown; 9 hides it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  // 超时自动挂断
                    // Sent by TimerRunnable when no heartbeat has arrived. This is the only place
                    // the two-argument SDK endCall is used.
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                case 2:
                    endCall();
                case 3:
                    endCall();
                    break;
                case 4:
                    // Binds the AV root view to the call manager. This message is posted 2 seconds
                    // after initView when OfflineRecCall.initFlag was not yet set.
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 5:
                    sendCall();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(SpeedVideoActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));
                    break;
                case 7:
                    // Sent by the ring-timeout timer. The call is rejected and finished locally,
                    // and the server is told the reason was 4.
                    rejectCall();
                    rejects(4);
                    break;
                case 8:
                    // Shows the current value first and then decrements it. With the start value 8
                    // the label reads 8, 7, 6 and so on, one step per timer tick.
                    tvLast.setText(String.valueOf(callAcceptTime));
                    tvLastContent.setText(callAcceptTime + "秒后自动接听");
                    callAcceptTime--;
                    break;
                case 9:
                    tvLast.setVisibility(View.GONE);
                    tvLastContent.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Auto-accept countdown labels, shown only when MiChatApplication.isOnSpeed is set and hidden
     * by message 9 or once the call connects.
     */
    @BindView(R.id.tv_lasts)
    TextView tvLast;
    @BindView(R.id.tv_last_contents)
    TextView tvLastContent;
    /**
     * Surface for the caller's preview video. It is hidden and destroyed when the call is
     * rejected, connects, or the activity is destroyed.
     */
    @BindView(2131755623)
    TXCloudVideoView videoView;
    /**
     * Image carousel used instead of the video when the preview type is "0".
     */
    @BindView(2131755694)
    BannerView bannerView;

    /**
     * 通话计时
     */
    private Runnable TimerRunnable = new Runnable() {
        // Counts a second only when more than 900 ms of wall time have passed since the last
        // counted run. A run that comes sooner changes nothing and posts nothing further. Each
        // counted second is written to sendCustomCallRecordUtils.timeStr and to the top state
        // label.
        @Override
        public void run() {
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                // 60*60*1000 ms is one hour, so a timer of 3,600,000 or more switches the text
                // from minutes:seconds to hours:minutes:seconds.
                if (timer >= 60 * 60 * 1000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(TimerRunnable, 1000);
                mTopState.setText(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(TimerRunnable, 1000);
            }

            // With no heartbeat yet, 45 counted seconds (timer 45000) end the call. Message 1
            // informs the SDK, the clock is removed, and endCall finishes the screen.
            if (!isRecviveCallHeart && timer / 1000 >= CALL_TIMEOUT) {
                KLog.e(TAG, "TimerRunnable endcall");
                mHandler.sendEmptyMessage(1);
                dateHandler.removeCallbacks(TimerRunnable);
                endCall();
            }
            // maxCallTime is in seconds, hence timer / 1000. With the default 3600 this fires
            // after an hour, or after the server's call_time once the call was accepted.
            if (timer / 1000 >= maxCallTime) { //通话超时直接挂机
                mHandler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Seconds before the speed-mode auto-accept; startAcceptTimer reads it and message 8 lowers
     * it.
     */
    int callAcceptTime = 8;  //接听倒计时
    /**
     * Ring timeout for the non-speed path. callOverTime lowers it once per tick and rejects on the
     * sixteenth tick, about 15 seconds after the start.
     */
    int overTime = 15;  //超时
    private Timer callOverTime = null;  //检测通话倒计时

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_video;
    }

    /**
     * Calls the base class first, then reads the call type (default 2), isCall and mode from the
     * intent and puts audio into a call mode. Unless AppConstants.IS_MI is set, it also fetches
     * floating gift data into the call_video_float_view widget.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
        Intent intent = getIntent();
        mCallType = intent.getIntExtra("CallType", 2);
        isCall = intent.getIntExtra("isCall", -1);
        isCallSpeed = isCall;
        mode = intent.getStringExtra("mode");


        // The user's sex is read from the session only when a FriendID is present.
        if (FriendID != null) {
            sex = UserSession.getUserSex();
        }

        m_am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // API 11 and later use MODE_IN_COMMUNICATION for voice-over-IP routing; older devices fall
        // back to MODE_IN_CALL. CallEstablish repeats the same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }

        if (!AppConstants.IS_MI) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean data) {
                    // The request can finish after the screen has closed. The early return keeps
                    // the callback from inflating or touching views of a finishing activity.
                    if (LifeCycleUtil.isFinishing(SpeedVideoActivity.this)) {
                        return;
                    }
                    View view = LayoutInflater.from(SpeedVideoActivity.this).inflate(R.layout.gift_float_layout, null);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        WriteLogFileUtil.writeFileToSD(TAG, "onCreate");
    }

    /**
     * Wakes the screen and keeps it on, shows the call over the lock screen, and sets FLAG_SECURE,
     * which keeps the window out of screenshots and recordings.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        //设置屏幕亮屏常亮
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //禁止截屏录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * All setup steps share one try block, so an exception in any step skips the rest, including
     * the timer start, and is only logged. MiChatApplication.isOnSpeed picks between the
     * auto-accept countdown and the 15-second ring timeout.
     */
    @Override
    protected void initData() {
        super.initData();
        try {
            loadGiftData();
            initSensorManage();
            RegisterHeadset();
            ScreenManagerUtil.screenLongLight(this);
            registerBoardcast();
            WriteLogFileUtil.writeFileToSD(TAG, "initData");
            IS_CALL = true;
            if (MiChatApplication.isOnSpeed) {
                startAcceptTimer();  //接听倒计时
            } else {
                startOverTime();  //超时倒计时
            }
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "error");
        }

    }

    /**
     * MessageChangeReceiver handles "callStateAction131" broadcasts for the rest of the activity's
     * life; unRegisterBoardcast removes it in onDestroy.
     */
    void registerBoardcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered. The catch keeps onDestroy
     * going if registration never happened.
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
     * The preview player's play and network status events are required by ITXLivePlayListener but
     * ignored here.
     */
    @Override
    public void onPlayEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * 把广播注册
     */
    private BroadcastReceiver receiver;

    /**
     * HeadsetReceiver gets this activity as its HeadsetCallback and is registered only for
     * ACTION_HEADSET_PLUG broadcasts.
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

    /**
     * Holds the last value given to setMode. initView also sets it, using 1 when no wired headset
     * is plugged in and 0 otherwise.
     */
    private int isHeadset = 0;

    /**
     * Called through HeadsetCallback. Mode 1 turns the loudspeaker off in both callControl and the
     * SDK and shows ya_loudspeaker_icon_n on both speaker buttons; any other value turns it on
     * with ya_loudspeaker_icon_s.
     */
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
     * Called when a TIMCallStateEvent reports status 3. It reapplies the audio mode and the
     * speaker choice stored in callControl, starts the controls auto-hide timer and the duration
     * clock, and rearranges the video views. It then shows the connected bottom bar and brings
     * this task to the front. In speed mode it also finishes the activity returned by
     * getTop2Activity.
     */
    public void CallEstablish(final int callId) {
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);
        KLog.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        onCallEstablish = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
        startTouchTimer();  //开始点击屏幕
        // The event's call id replaces any id from sendCall or the intent, so later endCall and
        // rejectCall calls act on the connected call.
        mCallId = callId;
        avRootView.swapVideoView(0, 1);
        //将小画面置顶
        for (int i = 1; i < 10; i++) {
            // The loop index is copied into a final local so each view's gesture listener swaps
            // its own slot.
            final int index = i;
            AVVideoView minorView = avRootView.getViewByIndex(i);
            minorView.setPosLeft(DimenUtil.getScreenWidth(this) - minorView.getWidth() - 20);
            minorView.autoLayout();
            if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                minorView.setMirror(true);
            }
            //设置小画面可拖动
            minorView.setDragable(true);
            //给小画面添加点击事件，点击后切换大小被画面
            minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    avRootView.swapVideoView(0, index);
                    return false;
                }
            });
        }
        // The duration clock starts only here, so timer measures connected time, not ringing time.
        dateHandler.postDelayed(TimerRunnable, 1000);
        callVideoCenterView.setVisibility(View.INVISIBLE);
        mTopLayout.setVisibility(View.VISIBLE);
        callVideoBottomView.showCalledView();

        //将通话界面移到前台
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(this.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);

        // The call is now established, so isCallSpeed returns to -1.
        isCallSpeed = -1;
        if (MiChatApplication.isOnSpeed) {
            MiChatApplication.getContext().finishActivity(MiChatApplication.getContext().getTop2Activity());
        }
    }

    /**
     * Wakes the screen and registers for proximity readings, which onSensorChanged uses to switch
     * the screen off near the ear. Any failure, such as a missing sensor service, is logged and
     * skipped.
     */
    void initSensorManage() {
        try {
            ScreenManagerUtil.turnOnScreen(this);
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载礼物数据
     */
    private void loadGiftData() {
        // Fills the gift pager twice. First it uses the gift list JSON cached in shared
        // preferences under the list API key plus the call mode, so gifts show immediately. The
        // network result then overwrites giftsListInfo and the pager, and each floating_window
        // entry gets an icon.
        giftsListInfo = GiftsListsInfo.PaseJsonData((new SPUtil("michat_systemsetting")).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        // An empty FriendID means there is no recipient, so the pager is not filled.
        if (giftsListInfo != null && !FriendID.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
        }

        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListsInfo) {
                // The request may return after the screen has closed; the finishing check skips
                // all view updates then.
                if (!SpeedVideoActivity.this.isFinishing()) {
                    giftsListInfo = giftsListsInfo;

                    if (giftsListsInfo.floating_window != null) {
                        for (int i = 0; i < giftsListsInfo.floating_window.size(); i++) {
                            addFloatView(giftsListsInfo.floating_window.get(i).img, giftsListsInfo.floating_window.get(i).url);
                        }
                    }

                    if (!FriendID.equals("")) {
                        sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                    }
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {

            }
        });

    }

    /**
     * Adds a 70×70 dp clickable icon with an 8 dp bottom gap to the floating column. Tapping it
     * hands the url to PaseJsonData.parseWebViewTag, and Glide loads the image asynchronously.
     */
    private void addFloatView(String img, final String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, SpeedVideoActivity.this);
            }
        });
        mFloatView.addView(imageView);
        Glide.with(this).load(img).into(imageView);
    }

    /**
     * Builds the gift pager, gift animation and a C2C chat service for mHostId, then parses the
     * other party's profile and restores the beauty levels. It picks the calling or accepting
     * layout, sets the speaker from the wired-headset state, and wires the bottom bar's actions.
     * The invitation preview and the speed-mode label check sit outside the try block, so they
     * still run if the setup throws.
     */
    @Override
    protected void initView() {
        super.initView();
        int result = -1;
        try {
            Gson gson = new Gson();
            sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            chatGiftAnimation = new ChatGiftAnimation(this);
            chatService = new ChatService(mHostId, TIMConversationType.C2C);
            try {
                // MakeUserInfo wins when both strings are set. Only the accept path also queries
                // the other user's local record by FriendID.
                if (!StringUtil.isEmpty(MakeUserInfo)) {
                    sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);
                } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                    sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                    OtherUserInfoDB.queryOtherUserInfo(FriendID);
                }
            } catch (Exception e) {
                sendCallCustomParam = null;
            }
            avRootView = (AVRootView) findViewById(R.id.av_root_view);

            ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
            callVideoCenterView = (CallAideoCenterView) findViewById(R.id.callVideoCenterView);
            callVideoBottomView = (SpeedVideoBottomView) findViewById(R.id.callVideoBottomView);
            llBeauty = (ConstraintLayout) callVideoBottomView.findViewById(R.id.ll_beauty_setting);
            sb_beauty_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_beauty_progress);
            sb_Whitening_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_Whitening_progress);

            // Both levels come from the "defaultsetting" preferences, where setBeauty saves them
            // when the user lets go of a slider.
            beauty_progress = new SPUtil("defaultsetting").getInt("beauty", 50);
            Whitening_progress = new SPUtil("defaultsetting").getInt("whiten", 60);

            sb_beauty_progress.setProgress(beauty_progress);
            sb_Whitening_progress.setProgress(Whitening_progress);
            // A call id of 0 means no call exists yet, so this side is dialing; any other id is an
            // incoming call waiting to be accepted.
            if (mCallId == 0) {
                callVideoBottomView.showCallingView();
                ivBgView.setVisibility(View.GONE);
                callVideoCenterView.setVisibility(View.VISIBLE);
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.message_waiting));
                setTopData(sendCallCustomParam);
            } else {
                callVideoBottomView.showAcceptingView();
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.call_video_invitation));
                if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    // The caller's avatar, blurred with radius 8 and sampling 3, becomes the
                    // accepting-screen background.
                    Glide.with(this).load(sendCallCustomParam.headpho).dontAnimate().transform(new BlurTransformation(this, 8, 3)).into(ivBgView);
                }
                // The player is created later by videoShow, so at this point the null check in
                // stopPlay makes this call do nothing.
                stopPlay(true);
            }
            initFollowView();
            callControl = new CallControl(avRootView);
            // Without a wired headset the loudspeaker starts on; with one, audio goes to the
            // headset and both speaker icons show the off state.
            if (!m_am.isWiredHeadsetOn()) {
                callControl.setSpeaker(true);
                isHeadset = 1;
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            } else {
                isHeadset = 0;
                callControl.setSpeaker(false);
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            }
            callVideoBottomView.setCallControl(callControl);

            // Dispatches bottom-bar actions. Hangup ends a connected or outgoing call, while
            // Reject and Reject2 decline an invitation and report reasons 2 and 1 to the server.
            callVideoBottomView.setOnControlListener(new OnControlListener() {
                @Override
                public void onControl(OperationType operationType) {
                    switch (operationType) {
                        case LoudSpeaker:
                            // Flips the current speaker state in both callControl and the SDK; the
                            // speaker icons are not changed here.
                            if (callControl.isSpeaker()) {
                                callControl.setSpeaker(false);
                                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                            } else {
                                callControl.setSpeaker(true);
                                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                            }
                            break;
                        case Beauty:
                            //这里判断，如果美颜布局是显示则隐藏，隐藏则显示
                            if (llBeauty.getVisibility() == View.GONE) {
                                llBeauty.setVisibility(View.VISIBLE);
                                setBeauty();
                            } else {
                                llBeauty.setVisibility(View.GONE);
                            }
                            break;
                        case Muted:
                            callControl.changeMic();
                            break;
                        case Hangup:
                            endCall();
                            break;
                        // The preview surface is destroyed before rejecting, so no video keeps
                        // playing while the activity finishes.
                        case Reject:
                            if (videoView != null) {
                                videoView.setVisibility(View.GONE);
                                videoView.onDestroy();
                            }
                            rejectCall();
                            rejects(2);
                            break;
                        case Reject2:
                            if (videoView != null) {
                                videoView.setVisibility(View.GONE);
                                videoView.onDestroy();
                            }
                            rejectCall();
                            rejects(1);
                            break;
                        case ChangeCamera:
                            callControl.switchCamera();
                            break;

                        case Accept:
                            // The auto-accept countdown is stopped first so its timer thread
                            // cannot call acceptSpeedCall a second time.
                            stopAcceptTimer();
                            acceptSpeedCall();
                            break;

                        case QuickReply:
                            // Opening a popup on a finishing or destroyed activity would fail, so
                            // the tap is ignored then. The same check guards SendGift.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                    && (isFinishing() || isDestroyed())) {
                                break;
                            }
                            View quickReplyView = LayoutInflater.from(SpeedVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            handleLogic(quickReplyView, SpeedVideoActivity.this);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(SpeedVideoActivity.this)
                                    .setView(quickReplyView)
                                    .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f)//控制亮度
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
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                    && (isFinishing() || isDestroyed())) {
                                break;
                            }
                            // A quarter of the width left after 32 dp of margins, times three,
                            // plus 61 dp. On a 1080 px screen at density 3 that is (1080 − 96) / 4
                            // × 3 + 183 = 246 × 3 + 183 = 921 px, using integer division.
                            int height = (DimenUtil.getScreenWidth(SpeedVideoActivity.this) - DimenUtil.dp2px(SpeedVideoActivity.this, 32)) / 4 * 3 + DimenUtil.dp2px(SpeedVideoActivity.this, 61);
                            sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(SpeedVideoActivity.this)
                                    .size(DimenUtil.getScreenWidth(SpeedVideoActivity.this), height)
                                    .setView(sendGiftsViewPager)
                                    .enableBackgroundDark(false)//弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f)//控制亮度
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
                            if (!FriendID.equals("") && giftsListInfo != null) {
                                // Opening the panel refills it with the "call_pair" mode string,
                                // while loadGiftData fills it with AppConstants.IMMODE_TYPE_VIDEO.
                                sendGiftsViewPager.addData(giftsListInfo, FriendID, "call_pair");
                            }

                            break;
                        default:
                            break;
                    }
                }
            });


            // Outgoing calls are placed at once when IM login has finished; otherwise
            // startWaitLoginIMResultTimer retries for up to 8 seconds before showing the network
            // error.
            if (isCall == 1) {
                Log.i(TAG, "MiChatApplication.isLoginOk = " + MiChatApplication.isLoginOk);
                if (MiChatApplication.isLoginOk) {
                    sendCall();
                } else {
                    startWaitLoginIMResultTimer();
                }
            }

            // When OfflineRecCall.initFlag is false, binding the video view is delayed 2 seconds
            // through message 4 instead of happening now.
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
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "connectGooglePay error = " + result);
            e.printStackTrace();
        }
        // Outside the try block, so an incoming invitation fetches its preview even if the view
        // setup above threw.
        if (isCall == 0) {//接收到邀请
            videoShow();
        }
        if (!MiChatApplication.isOnSpeed) {
            tvLast.setVisibility(View.GONE);
            tvLastContent.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to accept the speed call for FriendID with type "3". Errno 0 stores
     * call_time as maxCallTime in seconds and lets the SDK accept; -5 rejects the call and opens
     * the response's quick_pay flow; any other errno only shows the server text. It is called both
     * from the Accept button and from the auto-accept timer thread.
     */
    private void acceptSpeedCall() {


        UserService.getInstance().acceptSpeed(FriendID, "3", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept t) {
                if (t.getErrno() == 0) {
                    maxCallTime = Integer.valueOf(t.getData().getCall_time());
                    m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    acceptCall();
                } else if (t.getErrno() == -5) {
                    rejectCall();
                    SendGiftUtil sendGiftUtil = new SendGiftUtil();
                    sendGiftUtil.analysisGiftData(SpeedVideoActivity.this, t.getData().getQuick_pay(), 0);

                } else {
                    ToastUtil.showShortToastCenter(t.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    /**
     * Reports a decline to the server, as "in_activity" in speed mode or "in_home" otherwise. The
     * reason codes used in this class are 1 for Reject2 and the back key, 2 for Reject, and 4 for
     * the ring timeout. Success is ignored and failure is shown as a toast.
     */
    private void rejects(int reason) {
        String rejectType = "";
        if (MiChatApplication.isOnSpeed) {
            rejectType = "in_activity";
        } else {
            rejectType = "in_home";
        }
        UserService.getInstance().reject(rejectType, "3", FriendID, String.valueOf(reason), new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult t) {


            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    /**
     * Fetches the caller's preview for type "3" and shows the price in the bottom bar. Preview
     * type "0" fills the image banner; any other type plays the video URL.
     */
    private void videoShow() {

        UserService.getInstance().getShow("3", FriendID, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow t) {
                if (t != null && t.getData() != null && t.getData().getType() != null) {

                    callVideoBottomView.setPrice(t.getPrice());
                    if (t.getData().getType().equals("0")) { // 图片
                        initBanner(t.getData().getList().getImg_url());
                        bannerView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    } else {// 视频资料
                        videoUrl = t.getData().getList().getVideo_url();
                        initVedio(videoUrl);
                        bannerView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        // The SDK microphone is stopped while the preview video plays.
                        ILiveSDKManager.getInstance().stopMic();
                    }

                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });


    }

    String videoUrl;



    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;

    /**
     * Each call builds a new player and config, caches up to 20 items under FileUtil.VIDEO_PATH,
     * and starts playback at once.
     */
    private void initVedio(String videoUrl) {
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        mTXPlayConfig.setCacheFolderPath(FileUtil.VIDEO_PATH);
        mTXPlayConfig.setMaxCacheItems(20);
        videoView.disableLog(true);
        startPlay(videoUrl);
    }

    /**
     * This activity is attached as the play listener, and hardware decoding is enabled with zero
     * render rotation before playback starts.
     */
    private void startPlay(String videoUrl) {
        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(true);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.startPlay(videoUrl, 6);
    }

    //播放器停止播放
    protected void stopPlay(boolean clearLastFrame) {
        // The listener is cleared before stopping so no further play events arrive. The call does
        // nothing when no preview was ever started, which is why initView, acceptCall and
        // onDestroy can call it freely.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
        }
    }


    /**
     * Wraps each image URL in a GHouseEntry with an empty second field and hands the list to the
     * banner; an empty list gives an empty banner.
     */
    private void initBanner(List<String> imgUrl) {
        List<GHouseEntry> entries = new ArrayList<>();


        for (int i = 0; i < imgUrl.size(); i++) {
            entries.add(new GHouseEntry(imgUrl.get(i), ""));
        }
        bannerView.setEntries(entries);

    }

    /**
     * The follow button is always visible, and its label reads "followed" when the local database
     * already marks FriendID as followed. A tap calls the follow API; on success it records "Y"
     * locally and updates the label, and failures are ignored.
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
                    public void onSuccess(String s) {
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                        mTopFollow.setText(getResourceString(R.string.followed));
                    }

                    @Override
                    public void onFail(int error, String message) {

                    }
                });
            }
        });
    }

    /**
     * Posted through runOnUiThread because the touch timer calls it from a background thread.
     * Hiding makes the top bar invisible and removes the center and bottom views.
     */
    private void isHideOtherView(final boolean isHide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide) {
                    mTopLayout.setVisibility(View.INVISIBLE);
                    callVideoCenterView.setVisibility(View.GONE);
                    callVideoBottomView.setVisibility(View.GONE);
                } else {
                    // The buttons' clickable flag follows the bar's state before this call. A
                    // hidden bar comes back with its buttons not clickable, so the ACTION_DOWN
                    // that reveals it does not press a button. The next dispatched event finds the
                    // bar visible and makes them clickable again.
                    if (callVideoBottomView.getVisibility() == View.GONE) {
                        //btn不可点击
                        callVideoBottomView.iv_sendgifts.setClickable(false);
                        callVideoBottomView.iv_changecamera.setClickable(false);
                        callVideoBottomView.iv_hangup.setClickable(false);
                        callVideoBottomView.iv_packup.setClickable(false);
                        callVideoBottomView.iv_loudspeaker.setClickable(false);
                        callVideoBottomView.iv_beauty.setClickable(false);
                        callVideoBottomView.iv_muted.setClickable(false);
                    } else {
                        //btn可点击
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

    /**
     * While connected, every touch event shows the controls, restarts the hide timer if it had
     * stopped, and resets the countdown to 5 seconds. The rest repeats the default Activity
     * dispatch: onUserInteraction on ACTION_DOWN, then the window, then onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onCallEstablish) { //接通情况的点击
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

    /**
     * 按键监听,调节音量
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys go through PlayMedia on the call AudioManager and then to the default
        // handling. The back key reports a reject with reason 1 and consumes the event, so the
        // screen is not closed here.
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PlayMedia.setCallUpVolume(m_am);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            PlayMedia.setCallDownVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 拒绝
            rejects(1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Status 3 means connected: the preview and countdown are hidden, the player is stopped, and
     * CallEstablish takes over. Status 4 quits the room and rejects and ends the SDK's stored call
     * id. Status 6 ends the call, and 5 or any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        if (data.status == 3) {
            MiChatApplication.isCall = true;
            videoView.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            tvLastContent.setVisibility(View.GONE);
            tvLast.setVisibility(View.GONE);

            stopPlay(true);
            CallEstablish(data.callid);
        } else if (data.status == 4) {
            //退房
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
            ILVCallManager.getInstance().rejectCall(ILiveSDKManager.CALL_ID);
            ILVCallManager.getInstance().endCall(ILiveSDKManager.CALL_ID);
            // Only an end event for this screen's own call id closes it; ends reported for another
            // call id leave it open.
            if (data.callid == mCallId)
                onRemoteCallEnd(data.callid, data.endResult);

        } else if (data.status == 5) {
        } else if (data.status == 6) {
            endCall();
        }
    }

    /**
     * Each call-system tip keeps the controls visible 5 seconds longer. For example, a remain_time
     * of 3 becomes 8, so hiding waits about 7 more ticks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        WriteLogFileUtil.writeFileToSD(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean == null) return;
        try {
            remain_time += SCREEN_TOUCH_MAX_TIME;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static IS_CALL flag whenever the screen leaves the foreground, even though the
     * call may continue.
     */
    @Override
    protected void onPause() {
        IS_CALL = false;
        super.onPause();
    }

    /**
     * Handles chat messages only from FriendID. User action 1000 ends the call. System, audio,
     * video and gift summaries are then ignored, and any other text is shown in a dialog whose two
     * buttons both end the call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        WriteLogFileUtil.writeFileToSD(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (isFinishing() || isDestroyed())) {
            return;
        }
        ChatMessage chatMessage = chatMessageEvent.getChatMessage();
        if (chatMessage == null) return;
        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        int userAction = JsonParse.getUserAction(chatMessage.getDesc());
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction----- =  " + userAction);
        }
        if (chatMessage.getSender().equals(FriendID)) {
            if (userAction == 1000) {
                Log.i(TAG, "onEventBus1 userAction =  " + userAction);
                WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
                endCall();
            }
            if (chatMessage.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)
                    || chatMessage.getSummary().equals(CustomMessage.SUMMARY_AUDIO)
                    || chatMessage.getSummary().equals(CustomMessage.SUMMARY_VIDEO)
                    || chatMessage.getSummary().equals(CustomMessage.SUMMARY_GIFT)) return;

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
     * Maps a slider value to the room's 0–9 filter scale; 50 gives 450 / 100f = 4.5 and 60 gives
     * 5.4.
     */
    private float getBeautyProgress(int progress) {
        return 9 * progress / 100f;
    }


    /**
     * 美颜
     */
    private void setBeauty() {
        // Live slider moves apply the filter to the room, and releasing a slider saves the raw
        // value under "beauty" or "whiten", which initView reads on the next call.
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
                // Whitening is capped at 90 before mapping, so the strongest filter level is 8.1;
                // the value saved on release is not capped.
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


    private CustomPopWindow quickReplyWindow;

    /**
     * Fills the three quick-reply buttons from the "refusemessage" preferences or the built-in
     * defaults. Any of them sends its own label through SendQuickReply, and the close icon only
     * dismisses the popup.
     */
    private void handleLogic(View quickReplyView, final Context mContext) {
        final RoundButton quick1 = (RoundButton) quickReplyView.findViewById(R.id.rb_quick1);
        final RoundButton quick2 = (RoundButton) quickReplyView.findViewById(R.id.rb_quick2);
        final RoundButton quick3 = (RoundButton) quickReplyView.findViewById(R.id.rb_quick3);
        final ImageView close = (ImageView) quickReplyView.findViewById(R.id.ib_close);

        SPUtil refuseUtil = new SPUtil("refusemessage");
        quick1.setText(refuseUtil.getString("refuseone", "现在不方便接电话"));
        quick2.setText(refuseUtil.getString("refusetwo", "请半小时后再打来"));
        quick3.setText(refuseUtil.getString("refusethree", "亲爱的 先送我礼物哦~"));

        View.OnClickListener onClickLintener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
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
                    case R.id.ib_close:
                        quickReplyWindow.dissmiss();
                        break;
                }

            }
        };

        quick1.setOnClickListener(onClickLintener);
        quick2.setOnClickListener(onClickLintener);
        quick3.setOnClickListener(onClickLintener);
        close.setOnClickListener(onClickLintener);


    }

    /**
     * The last quick-reply text chosen, set just before it is sent.
     */
    private String qucikText;

    /**
     * 发送自定义快捷回复
     */
    protected void SendQuickReply(final String quicktext) {
        // Sends the text to mHostId through the chat service, then dismisses the popup and rejects
        // the call at once without waiting for the send. The success and failure callbacks each
        // dismiss and reject again.
        chatService.sendMessage(new TextMessage(quicktext), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(data);
                quickReplyWindow.dissmiss();
                rejectCall();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                KLog.d(errmsg);
                quickReplyWindow.dissmiss();
                rejectCall();
            }
        });

        quickReplyWindow.dissmiss();
        rejectCall();
    }

    /**
     * The top-bar updates are wrapped in a catch, so a view failure cannot stop the SDK accept
     * that follows. The saved beauty levels go to the SDK accept and are then applied to the room
     * through getBeautyProgress, and the preview is hidden and stopped.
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

        videoView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        stopPlay(true);

    }

    /**
     * A null profile leaves the top bar unchanged. The avatar is loaded as a bitmap at high
     * priority, skipping the memory cache. An authentication value of "1" shows the badge, while
     * "0" or an empty value hides it; any other value leaves it as it was.
     */
    private void setTopData(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                Glide.with(this)
                        .asBitmap()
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
     * Every hang-up path in this class goes through here to hungups.
     */
    protected void endCall() {
        hungups();
    }


    /**
     * Ends mCallId in the SDK, removes the pending duration ticks and finishes the activity;
     * timers and receivers are released in onDestroy.
     */
    private void hungups() {
        ILiveSDKManager.getInstance().endCall(mCallId);
        if (dateHandler != null)
            dateHandler.removeCallbacks(TimerRunnable);
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The auto-accept countdown stops before the SDK reject, so its timer thread cannot accept a
     * call that was just declined.
     */
    protected void rejectCall() {
        stopAcceptTimer();
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        dateHandler.removeCallbacks(TimerRunnable);
        finish();
    }

    /**
     * Dials only when no call id exists yet and callNumbers has at least one entry, always calling
     * the first one. The saved beauty levels are passed to makeCall and applied to the room. A
     * returned id of -1 ends the call, tears down the call manager and finishes.
     */
    private void sendCall() {
        if (mCallId == 0&&callNumbers.size()>=1) {  //拨打出去
            mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, beauty_progress, Whitening_progress);
            ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(beauty_progress));
            ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(Whitening_progress));
            if (mCallId == -1) {
                endCall();
                ILVCallManager.getInstance().onDestory();
                finish();
            }

        }
    }


    /**
     * Used for status-4 events that match mCallId. It stops the duration clock and closes the
     * screen.
     */
    public void onRemoteCallEnd(int callId, int endResult) {
        KLog.e(TAG, "onCallEnd->id: " + callId + "|" + endResult);
        dateHandler.removeCallbacks(TimerRunnable);
        finish();
    }

    /**
     * Runs on the posting thread, not the main thread. When the offline user is mHostId it rejects
     * the call and stops the clock, but leaves the activity open.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (isFinishing() || isDestroyed())) {
            return;
        }
        if (outLineCallEvent == null) return;
        Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
        if (outLineCallEvent.userId.equals(mHostId)) {
            ILiveSDKManager.getInstance().rejectCall(mCallId);
            if (dateHandler != null)
                dateHandler.removeCallbacks(TimerRunnable);
            WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId + "mHostId = " + mHostId);
        }

    }

    /**
     * Each OK heartbeat marks heartbeats as received, which turns off TimerRunnable's 45-second
     * cutoff, and refills the watchdog to 45 seconds. The watchdog is started only when none is
     * running.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent callHeartEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (isFinishing() || isDestroyed())) {
            return;
        }

        if (callHeartEvent != null && callHeartEvent.isOK()) {
            isRecviveCallHeart = true;
            callTimeout = CALL_TIMEOUT;
            if (CallTimer == null) {
                startTimer();
            }
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }


    /**
     * 检测心跳
     */

    public void startTimer() {
        // Heartbeat watchdog: the first tick comes after 100 ms, then one per second, each
        // lowering callTimeout. Starting from 45 with no new heartbeat, the 44th tick reaches 1,
        // about 43 seconds in, and posts message 3 to end the call.
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                callTimeout--;
                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                    Log.i(TAG, "接收不到心跳 callTimeout = " + callTimeout);
                    // Cancelling from inside its own task stops later ticks; stopTimer also
                    // refills callTimeout.
                    stopTimer();
                }
                Log.i(TAG, "通话超时 callTimeout = " + callTimeout);
            }
        }, 100, 1000);
    }

    /**
     * A new intent for this running screen is only logged; its extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "video onNewIntent");
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        // Besides cancelling the timer, this resets callTimeout to CALL_TIMEOUT so a restarted
        // watchdog gets the full 45 seconds.
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
            callTimeout = CALL_TIMEOUT;
        }
    }

    /**
     * 停止计时器
     */
    public void stopAcceptTimer() {
        // Cancels the auto-accept countdown; callAcceptTime keeps its current value.
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;
        }
    }

    /**
     * 接听计时器
     */
    public void startAcceptTimer() {
        // Any earlier countdown is cancelled first, so only one auto-accept timer runs. Starting
        // from 8, ticks one to seven post message 8, showing 8 down to 2. On the eighth tick,
        // about 7 seconds in, the value is 1 and the call has not connected, so it accepts, stops
        // and hides the labels.
        stopAcceptTimer();
        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (onCallEstablish) {
                    stopAcceptTimer();
                }
                if (callAcceptTime <= 1 && !onCallEstablish) {
                    acceptSpeedCall();
                    stopAcceptTimer();
                    mHandler.sendEmptyMessage(9);
                } else {
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);
    }

    /**
     * Clears MiChatApplication.isCall, which the status-3 event sets, each time the screen returns
     * to the foreground.
     */
    @Override
    protected void onResume() {
        MiChatApplication.isCall = false;
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        super.onResume();
    }

    /**
     * 停止超时计时器
     */
    public void stopOverTime() {
        // Cancels the ring-timeout timer without touching overTime.
        if (callOverTime != null) {
            callOverTime.cancel();
            callOverTime = null;
        }
    }

    /**
     * 超时计时器
     */
    public void startOverTime() {
        // Ticks every second after a 100 ms delay and cancels itself once the call connects. When
        // overTime reaches 0 it stops and sends message 7, which rejects the call with reason 4.
        callOverTime = new Timer();
        callOverTime.schedule(new TimerTask() {

            @Override
            public void run() {
                if (onCallEstablish) {
                    stopOverTime();
                }
                if (overTime <= 0) {
                    stopOverTime();
                    mHandler.sendEmptyMessage(7);
                } else {
                    overTime--;
                }
            }
        }, 100, 1000);
    }

    /**
     * Resets the call flags, stops all five timers, and unregisters EventBus, the headset
     * receiver, the sensor listener and the call-state broadcast. It also clears the shared lists
     * of call tips, call users and hung-up users, and destroys the preview. If the app is no
     * longer running, it is started again.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        MiChatApplication.call_status = 0;
        EventBus.getDefault().unregister(this);
        stopTimer();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        onCallEstablish = false;
        ScreenManagerUtil.releaseScreenResouse();
        stopTouchTimer(); // 隐藏结束
        stopWaitLoginIMResultTimer(); // 等待登陆结束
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
            MiChatApplication.hadHungupUserList.clear(); // 通话结束清空
        }

        unRegisterBoardcast();
        // Only when AppUtil reports the app as not running is it started again from the
        // application context.
        if (!AppUtil.isRuning(MiChatApplication.getContext())) {
            AppUtil.startApp(getApplicationContext());
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy end");
        if (bannerView != null)
            bannerView.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            videoView.onDestroy();
        }
        stopPlay(true);
        stopAcceptTimer();
        stopOverTime();
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * values[0] is the proximity distance in centimetres; under 1.0 counts as near and turns the
     * screen off, and 1.0 or more turns it back on.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Log.i(TAG, "onSensorChanged");
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float distance = sensorEvent.values[0];
            if (distance >= 1.0) {
                ScreenManagerUtil.turnOnScreen(this);
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenManagerUtil.turnOffScreen(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }


    /**
     * 监听挂机房间
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        /**
         * Only broadcasts whose userId equals mHostId act: the call is rejected, the clock stops,
         * and the app navigates to the home screen. A missing or different userId is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if (userId != null && userId.equals(mHostId)) {
                WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                dateHandler.removeCallbacks(TimerRunnable);
                HomeIntentManager.navToHomeActivity(SpeedVideoActivity.this, 0);
            }
        }
    }

    /**
     * Counts remain_time down on a background thread. At 1 it stops itself and hides the controls
     * through isHideOtherView, which switches to the UI thread; dispatchTouchEvent and tip events
     * keep pushing the value back up.
     */
    public void startTouchTimer() {
        screenTouchTimer = new Timer();
        screenTouchTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                remain_time -= 1;
                Log.i(TAG, "屏幕触摸 = " + remain_time);
                if (remain_time <= 1) {
                    stopTouchTimer();
                    isHideOtherView(true);
                }
            }
        }, 100, 1000);
    }

    /**
     * Clearing the reference matters because dispatchTouchEvent restarts the timer only when it is
     * null; the countdown is also reset to 5.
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
     * Starting from 8, ticks one to seven (values 7 down to 1) post message 5 to place the call as
     * soon as login is done. If login never finishes, the eighth tick, about 7 seconds in, posts
     * message 6 for the error dialog.
     */
    public void startWaitLoginIMResultTimer() {
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout -= 1;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginIMTimeout > 0 && MiChatApplication.isLoginOk) {
                    mHandler.sendEmptyMessage(5);
                    stopWaitLoginIMResultTimer();
                }
                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * Shows a single-button dialog with the given title and subtitle; pressing the button
     * dismisses it and ends the call.
     */
    void callErrorTips(final Context context, final String title, final String subTitle) {
        final CustomOnlyButtonDialog onlyButtonDialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subTitle, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
            }
        }).setTitle(title).setSubTitle(subTitle);
        onlyButtonDialog.show();
    }


    /**
     * Resets waitLoginIMTimeout to 8 so a restarted wait gets its full time again.
     */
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

    /**
     * Ends the SDK call without calling super, so the back action does not finish the activity
     * directly here.
     */
    @Override
    public void onBackPressed() {
        ILiveSDKManager.getInstance().endCall(mCallId);
    }
}
