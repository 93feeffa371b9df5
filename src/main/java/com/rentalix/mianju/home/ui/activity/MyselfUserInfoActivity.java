/*
 * Shows the signed-in user's own profile page. It fetches the profile for the UserSession id
 * through UserService and fills the header views: name, id line, voice and text signatures,
 * face-auth badge, VIP badges and charm value. It builds a tab strip whose tabs depend on
 * AppConstants.SELF_SEX and swaps one of four cached fragments into myself_fragment according to
 * an action string. A floating button starts adding trends, photos or short videos for the
 * selected tab. Avatar and photo files go to QiniuService (token, upload, then URL reported to
 * UserService), and a RefreshMySelfInfoEvent reruns the fetch.
 */
package com.rentalix.mianju.home.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.qiniu.android.http.ResponseInfo;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.activity.FaceAuthActivity;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.common.utils.MediaPlayerUtile;
import com.rentalix.mianju.common.utils.PictureSelectorUtil;
import com.rentalix.mianju.douyin.AddSVActivity;
import com.rentalix.mianju.douyin.SVListFragment;
import com.rentalix.mianju.home.entity.QiniuToken;
import com.rentalix.mianju.home.event.RefreshMySelfInfoEvent;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.service.QiniuService;
import com.rentalix.mianju.home.ui.fragment.OtherDataFragment;
import com.rentalix.mianju.home.ui.fragment.OtherPhotoFragment;
import com.rentalix.mianju.home.ui.fragment.OtherTrendsFragment;
import com.rentalix.mianju.home.ui.widget.ReplaceHeadHintDialog;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import com.rentalix.mianju.home.ui.widget.SelectHeadPicDialog;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.FileUtil;
import com.rentalix.mianju.utils.MD5Utils;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches by view id for the edit, back, head image, floating button and voice
 * signature views registered in initView and setData.
 */
public class MyselfUserInfoActivity extends MichatBaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * A RESULT_OK result with this request code clears the cached photo fragment, switches the
     * action to photos and reloads the whole profile.
     */
    public static final int REQUEST_CODE = 2;
    /**
     * These three action strings, read from the "action" extra or derived from the tab index,
     * choose both the initial tab and the fragment that getFragment shows; any other value,
     * including null, selects the data fragment.
     */
    public static final String ACTION_VIDEO = "action_video";
    public static final String ACTION_TREND = "action_trend";
    public static final String ACTION_PHOTO = "action_photo";
    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mScaleTabLayout;
    @BindView(R.id.other_float_bg)
    ImageView mFloatImage;
    @BindView(R.id.myself_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.myself_edit_data)
    TextView mEditData;
    @BindView(R.id.myself_break)
    ImageView mBreakImage;
    @BindView(R.id.myself_head_image)
    ImageView mHeadImage;
    @BindView(R.id.myself_name)
    TextView mNameText;
    @BindView(R.id.myself_id)
    TextView mIdText;
    @BindView(R.id.myself_charm1)
    TextView mOtherCharm1;
    @BindView(R.id.myself_charm2)
    TextView mOtherCharm2;
    @BindView(R.id.myself_vip_data_layout)
    LinearLayout mVipLayout;
    @BindView(R.id.myself_signature_layout)
    LinearLayout mSignatureLayout;
    @BindView(R.id.self_voice_layout)
    LinearLayout mVoiceSignatureLayout;
    @BindView(R.id.myself_signature)
    TextView mSignatureText;
    @BindView(R.id.myself_voice_price)
    TextView mVoicePrice;
    @BindView(R.id.myself_video_price)
    TextView mVideoPrice;
    @BindView(R.id.myself_face_status_layout)
    LinearLayout faceStatusLayout;
    @BindView(R.id.myself_price_layout)
    LinearLayout mPriceLayout;
    @BindView(R.id.ratingbar)
    public MaterialRatingBar ratingBar;
    @BindView(R.id.ratingbar_wrap)
    public View ratingbarWrap;
    @BindView(R.id.score)
    public TextView score;

    @BindView(R.id.myself_voice_btn)
    ImageView mVoiceSignature;
    /**
     * Both animators are built in initAnim and move mFloatImage on translationY: up runs from 200
     * to 0 and down runs from 0 to 200.
     */
    private ObjectAnimator mAnimatorUp;
    private ObjectAnimator mAnimatorDown;
    private int lastDy;
    /**
     * Filled in beforeCreate from the platform dimen; initView replaces 0 with 20dp, so it is
     * nonzero after initView.
     */
    int statusBar_Height = 0;
    /**
     * Set to the screen width in initView, matching the square header image that setData lays out.
     */
    float head_height;
    float title_height;
    int screenWidth;
    private OtherDataFragment mOtherDataFragment;
    private OtherPhotoFragment mOtherPhotoFragment;
    private OtherTrendsFragment mOtherTrendsFragment;
    private SVListFragment svListFragment;
    /**
     * Set from UserSession in initView; when it is empty, initData skips the network request
     * entirely.
     */
    private String userid = ""; //个人id
    OtherUserInfoReqParam infoReqparam;
    UserService userService = new UserService();
    private boolean isLady = false;
    private String mAction;
    boolean isPlaying = false;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    private boolean tryDownloadedVoiceFail = false;
    private File VoiceLocalFile;
    private String voiceLocalUrl;
    boolean hasstop = false;
    /**
     * Refreshed from the "sys_setting" preferences key "gifttag_url" on every setData call.
     */
    static String baseurl = "";
    /**
     * Filled only during the first setData, so the counts shown in tab titles are those of the
     * first load.
     */
    private List<String> mTabStr = new ArrayList();
    /**
     * Guards the tab titles, default tab and tab listener so they are set up exactly once;
     * onEventBus also forces it false before reloading.
     */
    private boolean isFirst = true;
    /**
     * Index of the selected tab; the same index means different tabs depending on SELF_SEX, and
     * the floating button reads it to choose its action.
     */
    private int mCurrentPosition;
    /**
     * One player is reused for every voice signature: setData resets and prepares it,
     * playMemosound toggles it, and onDestroy releases it.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Becomes true only in the asynchronous prepared callback; playMemosound does nothing until
     * then.
     */
    private boolean mPlayerPrepared = false;

    private QiniuService qiniuService = QiniuService.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // May be null when the extra is absent; getFragment and setData then fall through to the
        // data tab.
        mAction = getIntent().getStringExtra("action");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Looks up the system status bar height resource; a lookup result of 0 means not
            // found, so statusBar_Height stays 0 and initView uses its fallback.
            int rid = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (rid > 0) statusBar_Height = getResources().getDimensionPixelSize(rid);
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Override
    protected boolean hasTitleBar() {
        // The header area comes from the layout itself, so the base class adds no title bar.
        return false;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();

        // The id is read here, before initData runs, because initData uses it to decide whether to
        // request the profile.
        userid = UserSession.getUserid();
        infoReqparam = new OtherUserInfoReqParam();
        // This dialog is closed in the success or fail callback of the profile request in
        // initData.
        ProgressDialogUtils.showProgressDialog2(MyselfUserInfoActivity.this, getResources().getString(R.string.loading));
        // Fixed 49dp title height; head_height and screenWidth both come from the screen width in
        // pixels.
        title_height = DimenUtil.dp2px(this, 49);
        head_height = DimenUtil.getScreenWidth(this);
        screenWidth = DimenUtil.getScreenWidth(this);

        LinearLayout.LayoutParams params;
        if (statusBar_Height > 0)
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
        else {
            // Fallback of 20dp so later reads of statusBar_Height never see 0.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
        }

        // The voice signature layout is not registered here; setData registers it only when the
        // profile has a memoSound.
        mEditData.setOnClickListener(this);
        mFloatImage.setOnClickListener(this);
        mBreakImage.setOnClickListener(this);
        mHeadImage.setOnClickListener(this);
        faceStatusLayout.setOnClickListener(this);
    }

    //已经是VIP的时候添加会员标签

    private void addVIP(int imgid) {
        //布局参数，宽高！
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every badge gets an 8dp top margin; only badges after the first get a 6dp left gap, so
        // yellow plus blue gives left margins of 0 and 6dp.
        params1.topMargin = DimenUtil.dp2px(this, 8);
        if (mVipLayout.getChildCount() > 0) {
            params1.leftMargin = DimenUtil.dp2px(this, 6);
        }
        ImageView i = new ImageView(this);
        i.setImageResource(imgid);
        i.setLayoutParams(params1);
        mVipLayout.addView(i);
    }

    //添加认证状态
    private void addFactAuthStatusView(final int res, final boolean toUpdate) {
        // Old views are removed at once, but the new badge is added in a posted Runnable that runs
        // later on the UI thread.
        faceStatusLayout.removeAllViews();
        faceStatusLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView i = new ImageView(MyselfUserInfoActivity.this);
                i.setImageResource(res);
                i.setLayoutParams(params1);
                faceStatusLayout.addView(i);

                // Only the unauthenticated case (toUpdate false) makes the badge tappable, opening
                // FaceAuthActivity; review and authenticated badges ignore taps.
                if (!toUpdate) {
                    i.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MyselfUserInfoActivity.this, FaceAuthActivity.class));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Called on every initData, so each reload rebuilds both animators on mFloatImage.
        initAnim();
        if (!StringUtil.isEmpty(userid)) {
            infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = userid;

            // "Y" asks the server to include the photo, trend, honor and gift header sections in
            // the profile response.
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    // Skips updating views when the response arrives after the activity has begun
                    // finishing.
                    if (!isFinishing()) {
                        infoReqparam = data;
                        setData(data);
                        ProgressDialogUtils.closeProgressDialog();
                        // Runs after setData so the data fragment, if newly created, receives the
                        // freshly returned profile.
                        getFragment(mAction);
                    }
                }

                @Override
                public void onFail(int errCode, String message) {
                    // An errCode of -1 shows the generic network error string; any other code
                    // shows the server message.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, getResources().getString(R.string.net_error));
                    } else {
                        ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, message);
                    }
                    KLog.d(message);
                    ProgressDialogUtils.closeProgressDialog();
                }
            });
        } else {
            // Without a user id, setData is called with whatever infoReqparam currently holds and
            // no request is made.
            if (infoReqparam != null)
                setData(infoReqparam);
        }
    }


    private void getFragment(String mAction) {
        // Each fragment is created once and cached in its field, then reused on later tab
        // switches; replace swaps it into myself_fragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (ACTION_TREND.equals(mAction)) {
            if (mOtherTrendsFragment == null) {
                mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
            }

            ft.replace(R.id.myself_fragment, mOtherTrendsFragment);
            // Trend, photo and video tabs show the floating button with a matching add icon; the
            // data tab hides it.
            mFloatImage.setVisibility(View.VISIBLE);
            mFloatImage.setImageResource(R.drawable.self_add_trend);
            mOtherTrendsFragment.setInitViewListener(new OtherTrendsFragment.InitViewListener() {
                @Override
                public void onListener() {

                }
            });
        } else if (ACTION_PHOTO.equals(mAction)) {
            if (mOtherPhotoFragment == null) {
                mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
            }
            ft.replace(R.id.myself_fragment, mOtherPhotoFragment);

            mFloatImage.setVisibility(View.VISIBLE);
            mFloatImage.setImageResource(R.drawable.self_add_photo);
            mOtherPhotoFragment.setInitViewListener(new OtherTrendsFragment.InitViewListener() {
                @Override
                public void onListener() {

                }
            });
        } else if (ACTION_VIDEO.equals(mAction)) {
            if (svListFragment == null) {
                svListFragment = SVListFragment.newInstance(userid);
            }
            ft.replace(R.id.myself_fragment, svListFragment);
            mFloatImage.setVisibility(View.VISIBLE);
            mFloatImage.setImageResource(R.drawable.self_add_video);
        } else {
            if (mOtherDataFragment == null) {
                // The data fragment captures infoReqparam when it is created; onEventBus nulls the
                // field so a reload builds a new one with fresh data.
                mOtherDataFragment = OtherDataFragment.newInstance(this.infoReqparam);
            }

            ft.replace(R.id.myself_fragment, mOtherDataFragment);
            mFloatImage.setVisibility(View.INVISIBLE);
        }

        // Allows the commit even if the activity state was already saved, since this can run from
        // a network callback; the change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void setData(OtherUserInfoReqParam data) {
        // Cleared on every call so a refresh does not duplicate the VIP badges added below.
        mVipLayout.removeAllViews();
        if (isFirst) {
            // SELF_SEX "1" gets three tabs (data, trends, photos); any other value gets four, with
            // videos at index 1. For example, the photo action selects index 2 in the first case
            // and 3 in the second.
            if (AppConstants.SELF_SEX.equals("1")) {
                mTabStr.add("资料");
                mTabStr.add("动态(" + infoReqparam.trendscount + ")");
                mTabStr.add("相册(" + infoReqparam.photoscount + ")");
                mScaleTabLayout.setTitleList(mTabStr);
                if (ACTION_PHOTO.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(2);
                    mCurrentPosition = 2;
                } else if (ACTION_TREND.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(1);
                    mCurrentPosition = 1;
                } else {
                    mScaleTabLayout.setDefaultSelectPosition(0);
                    mCurrentPosition = 0;
                }
            } else {
                mTabStr.add("资料");
                mTabStr.add("视频(" + infoReqparam.shortVideoNum + ")");
                mTabStr.add("动态(" + infoReqparam.trendscount + ")");
                mTabStr.add("相册(" + infoReqparam.photoscount + ")");
                mScaleTabLayout.setTitleList(mTabStr);
                if (ACTION_PHOTO.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(3);
                    mCurrentPosition = 3;
                } else if (ACTION_TREND.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(2);
                    mCurrentPosition = 2;
                } else if (ACTION_VIDEO.equals(mAction)) {
                    mScaleTabLayout.setDefaultSelectPosition(1);
                    mCurrentPosition = 1;
                } else {
                    mScaleTabLayout.setDefaultSelectPosition(0);
                    mCurrentPosition = 0;
                }
            }
            // Maps the tapped index back to an action string; index 0 leaves it empty, which
            // getFragment treats as the data tab.
            mScaleTabLayout.addOnScaleTabSelectedListener(new ScaleTabLayout.OnScaleTabSelectedListener() {
                @Override
                public void onScaleTabSelected(int lastPosition, int currentPosition) {
                    mCurrentPosition = currentPosition;
                    // This local shadows the field, so tab taps change the shown fragment but
                    // leave the field mAction as it was.
                    String mAction = "";
                    if (AppConstants.SELF_SEX.equals("1")) {
                        switch (currentPosition) {
                            case 0:
                                break;

                            case 1:
                                mAction = ACTION_TREND;
                                break;

                            case 2:
                                mAction = ACTION_PHOTO;
                                break;
                        }
                    } else {
                        switch (currentPosition) {
                            case 0:
                                break;

                            case 1:
                                mAction = ACTION_VIDEO;
                                break;

                            case 2:
                                mAction = ACTION_TREND;
                                break;

                            case 3:
                                mAction = ACTION_PHOTO;
                                break;
                        }
                    }
                    getFragment(mAction);
                }
            });
            isFirst = false;

        }

        // Pins the head image as a square of screen-width side to the top, left and right of its
        // ConstraintLayout parent.
        ConstraintLayout.LayoutParams paramsHead = new ConstraintLayout.LayoutParams(screenWidth, screenWidth);
        paramsHead.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsHead.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        paramsHead.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        mHeadImage.setLayoutParams(paramsHead);

        SPUtil spUtil = new SPUtil("sys_setting");
        baseurl = spUtil.getString("gifttag_url");
        mNameText.setText(data.nickname);
        // Sex "2" marks the profile as a lady's.
        if (data.sex.equals("2"))
            isLady = true;
        else
            isLady = false;
        //放大图
        GlideLoadUtil.getInstance().glideLoadBigHead(data.sex, MyselfUserInfoActivity.this, data.headpho, mHeadImage);
        // 180001女,22岁
        mIdText.setText(getResourceString(R.string.id_name) + data.userid + "," + ("2".equals(data.sex) ? "女" : "男") + "," + data.age + "岁");
        // A non-empty memoSound URL shows the voice layout, wires its click to playMemosound and
        // starts preparing the shared player.
        if (!StringUtil.isEmpty(data.memoSound)) {
            mVoiceSignatureLayout.setVisibility(View.VISIBLE);
            mVoiceSignatureLayout.setOnClickListener(MyselfUserInfoActivity.this);
            try {
                // reset() returns the shared player to its idle state, so setDataSource can be
                // called again when the profile is refreshed. prepareAsync() returns at once and
                // the player is marked ready in its prepared callback.
                mPlayerPrepared = false;
                mPlayer.reset();
                mPlayer.setDataSource(data.memoSound);
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayerPrepared = true;
                    }
                });
                mPlayer.prepareAsync();// 准备
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion only stops the voice animation; the button background must be
                        // an AnimationDrawable for this cast to succeed.
                        AnimationDrawable animationVoice = (AnimationDrawable) mVoiceSignature.getBackground();
                        animationVoice.stop();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mVoiceSignatureLayout.setVisibility(View.GONE);
        }
        // Text present sets the signature; otherwise the layout is hidden.
        if (!StringUtil.isEmpty(data.memotext)) {
            mSignatureText.setText(data.memotext);
        } else {
            mSignatureLayout.setVisibility(View.GONE);
        }


        // 认证状态
        if ("2".equals(infoReqparam.sex)) {
            switch (infoReqparam.auth_status) {

                case 0:
                    addFactAuthStatusView(R.mipmap.home_review_authentication, true);
                    break;

                case 1:
                    addFactAuthStatusView(R.mipmap.home_authentication, true);
                    break;

                case 2:
                    addFactAuthStatusView(R.mipmap.home_my_unauthentication, false);
                    break;
            }
        }
        // Each vipInfo flag equal to "Y" adds its badge, in the order yellow, blue, purple and
        // new, so spacing follows that order.
        if (data.vipInfo != null) {
            if (!StringUtil.isEmpty(data.vipInfo.yellow) && data.vipInfo.yellow.equals("Y")) {
                addVIP(R.drawable.ic_goldcarmen);
            }
            if (!StringUtil.isEmpty(data.vipInfo.blue) && data.vipInfo.blue.equals("Y")) {
                addVIP(R.drawable.ic_bluecarmen);
            }
            if (!StringUtil.isEmpty(data.vipInfo.purple) && data.vipInfo.purple.equals("Y")) {
                addVIP(R.drawable.iv_purplecarmen);
            }
            if (!StringUtil.isEmpty(data.vipInfo.new_vip) && data.vipInfo.new_vip.equals("Y")) {
                addVIP(R.drawable.iv_new_vip_carmen);
            }
        }

        // An empty charm value is shown as 0 after the charm label.
        if (!StringUtil.isEmpty(data.charmvalue)) {
            mOtherCharm1.setText(getResources().getString(R.string.charm) + data.charmvalue);
        } else {
            mOtherCharm1.setText(getResources().getString(R.string.charm) + "0");
        }

        Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.icon_lady_charm);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOtherCharm1.setCompoundDrawables(drawable, null, null, null);
    }

    @OnClick(R.id.doubt)
    public void doubt(){
        // Shows an explanation dialog from rating_bar_doubt; its close view dismisses it.
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this, com.rentalix.mianju.R.style.DoubtDialog);
        View view = getLayoutInflater().inflate(com.rentalix.mianju.R.layout.rating_bar_doubt, null);
        alterDiaglog.setView(view);
        View close = view.findViewById(com.rentalix.mianju.R.id.close);
        final AlertDialog dialog = alterDiaglog.create();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registration here is paired with unregistering in onDestroy so the event bus holds no
        // reference after the activity is gone.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Marks the player unusable before releasing it; after release it cannot be reset or
        // prepared again.
        mPlayerPrepared = false;
        mPlayer.release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        hasstop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        hasstop = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the separate MediaPlayerUtile only while isPlaying is true; the shared mPlayer is
        // not touched here.
        if (isPlaying) {
            mediaPlayerUtile.stopPlayer();
        }
        // Frees Glide's memory cache whenever the page leaves the screen.
        GlideUtils.GuideClearMemory(this);
    }

    private void initAnim() {
        mAnimatorUp = new ObjectAnimator();
        mAnimatorUp.setTarget(mFloatImage);
        mAnimatorUp.setPropertyName("translationY");
        mAnimatorUp.setFloatValues(200, 0);

        mAnimatorDown = new ObjectAnimator();
        mAnimatorDown.setTarget(mFloatImage);
        mAnimatorDown.setPropertyName("translationY");
        mAnimatorDown.setFloatValues(0, 200);
    }

    /**
     * Shows the button when the total scroll is negative, the current step is not negative, and
     * their magnitudes differ by at least 30. For example, totalDy -50 and currentDy 10 give 40,
     * so the button moves up. The mirror case hides it.
     */
    private void scrollListener(int totalDy, int currentDy) {
        if (totalDy < 0) {//上滑
            if (currentDy >= 0 && Math.abs(Math.abs(currentDy) - Math.abs(totalDy)) >= 30) {
                setAnimUp();
            }
        } else if (totalDy > 0) { // 下滑
            if (currentDy <= 0 && Math.abs(Math.abs(currentDy) - Math.abs(totalDy)) >= 30) {
                setAnimDown();
            }
        }
    }

    private void setAnimDown() {
        // The running check keeps repeated scroll callbacks from restarting the animation midway.
        if (!mAnimatorDown.isRunning()) {
            mAnimatorDown.start();
        }
    }

    private void setAnimUp() {
        if (!mAnimatorUp.isRunning()) {
            mAnimatorUp.start();
        }
    }

    /**
     * Toggles playback: a tap while playing pauses and stops the animation, and a tap while paused
     * starts both; before preparation finishes, taps are ignored.
     */
    private void playMemosound() {
        if (!mPlayerPrepared) {
            return;
        }
        AnimationDrawable animationVoice = (AnimationDrawable) mVoiceSignature.getBackground();

        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            animationVoice.stop();
        } else {
            mPlayer.start();
            animationVoice.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // Drops the event once the activity is finishing or destroyed; on SDKs below 18 the
        // refresh runs without this check.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (refreshMySelfInfoEvent != null) {
            // Forces a new data fragment with fresh data, while isFirst false keeps the existing
            // tabs and their counts.
            mOtherDataFragment = null;
            isFirst = false;
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_edit_data: // 我的页面的编辑资料
                UserIntentManager.navToSetUserInfo(MyselfUserInfoActivity.this, true);
                break;
            case R.id.myself_break:
                finish();
                break;
            case R.id.myself_head_image:

                // While the stored "isShow" flag in "upHint" is true (the default when missing), a
                // hint dialog appears first and its button opens the picture source dialog.
                SharedPreferences sharedPreferences = getSharedPreferences("upHint", MODE_PRIVATE);
                boolean isShow = sharedPreferences.getBoolean("isShow", true);
                if (isShow) {
                    // The dialog gets true unless SELF_SEX is "2".
                    ReplaceHeadHintDialog replaceHeadHintDialog = ReplaceHeadHintDialog.getInstance("2".equals(AppConstants.SELF_SEX) ? false : true);
                    replaceHeadHintDialog.setCancelable(false);
                    replaceHeadHintDialog.setOnClickListener(new ReplaceHeadHintDialog.OnClickListener() {
                        @Override
                        public void OnClick() {
                            showSelectHeadPicDialog();
                        }
                    });

                    replaceHeadHintDialog.show(getSupportFragmentManager(), "ReplaceHeadHintDialog");
                } else {
                    showSelectHeadPicDialog();
                }


                break;
            case R.id.other_float_bg:
                // Tab index to action: for SELF_SEX "1", index 1 adds a trend and 2 picks up to 9
                // pictures with request 108; otherwise 1 adds a short video, 2 adds a trend and 3
                // picks pictures. Index 0 does nothing.
                if (AppConstants.SELF_SEX.equals("1")) {
                    if (mCurrentPosition == 1) {
                        UserIntentManager.navToAddTrendsActivity(MyselfUserInfoActivity.this, 2);
                    } else if (mCurrentPosition == 2) {
                        PictureSelectorUtil.selectPictureForTrends(this, 9, 108);
                    }
                } else {
                    if (mCurrentPosition == 2) {
                        UserIntentManager.navToAddTrendsActivity(MyselfUserInfoActivity.this, 2);
                    } else if (mCurrentPosition == 3) {
                        PictureSelectorUtil.selectPictureForTrends(this, 9, 108);
                    } else if (mCurrentPosition == 1) {
                        AddSVActivity.Companion.start(this);
                    }
                }
                break;
            case R.id.self_voice_layout:
                playMemosound();
                break;
        }
    }

    private void showSelectHeadPicDialog() {
        // Camera results return with request 188 and gallery results with 103; both are handled in
        // onActivityResult.
        SelectHeadPicDialog selectHeadPicDialog = new SelectHeadPicDialog();
        selectHeadPicDialog.setOnClickListener(new SelectHeadPicDialog.OnClickListener() {
            @Override
            public void openCamera() {
                PictureSelectorUtil.openCameraRatioOne(MyselfUserInfoActivity.this, 188);
            }

            @Override
            public void openGallery() {
                PictureSelectorUtil.selectHeadPho(MyselfUserInfoActivity.this, 103);
            }
        });
        selectHeadPicDialog.show(getSupportFragmentManager(), "SelectHeadPicDialog");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    mOtherPhotoFragment = null;
                    mAction = ACTION_PHOTO;
                    initData();
                    break;
                // 选择照片后的回调
                case 103:
                    // Only the first item is used: its compressed path if compressed, else its
                    // cropped path; it then goes through getAvatarToken to set the head picture.
                    List<LocalMedia> selectheadList = PictureSelector.obtainMultipleResult(data);
                    if (selectheadList.size() != 0) {
                        File file1;
                        if (selectheadList.get(0).isCompressed()) {
                            file1 = FileUtil.getFileByPath(selectheadList.get(0).getCompressPath());
                        } else {
                            file1 = FileUtil.getFileByPath(selectheadList.get(0).getCutPath());
                        }
                        getAvatarToken(file1);
                    }
                    break;
                case 108:
                    List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);
                    if (selectheadphoList.size() != 0) {
                        // Each selected file runs its own token and upload chain, so three
                        // pictures cause three uploads, three toasts, and the shared dialog closes
                        // on the first one that finishes.
                        ProgressDialogUtils.showProgressDialog2(MyselfUserInfoActivity.this, getResources().getString(R.string.uploading_picture));
                        for (LocalMedia localMedia : selectheadphoList) {
                            File file1;
                            if (localMedia.isCompressed()) {
                                file1 = FileUtil.getFileByPath(localMedia.getCompressPath());
                            } else {
                                file1 = FileUtil.getFileByPath(localMedia.getPath());
                            }

                            if (file1 != null) {
                                getNewAvatarToken(file1);
                            } else {
                                // A file that cannot be resolved reports failure for that item
                                // while the loop continues with the others.
                                uploadAvatarFailure();
                            }
                        }
                    }
                    break;
                case 188:
                    uploadAuthPho(data);
                    break;
            }
        }

    }

    /**
     * Camera path: uses the first result like the gallery path, but uploads through qiniuUpload,
     * which fetches the token itself.
     */
    private void uploadAuthPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(MyselfUserInfoActivity.this, getResourceString(R.string.uploading_picture));
        List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);

        if (selectheadphoList.size() != 0) {
            File file;
            if (selectheadphoList.get(0).isCompressed()) {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCompressPath());
            } else {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCutPath());
            }
            uploadAvatar(file);
        }
    }

    private void uploadAvatar(final File file) {
        qiniuService.qiniuUpload(file, "upload", "image", "head", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo info) {
                // A null info is logged as a token failure; otherwise the response is logged.
                // Either way the user sees a failure toast.
                if (info == null) {
                    Log.e(TAG, "onFailure: get token failure");
                } else {
                    Log.e(TAG, info.toString());
                }
                showShortToast("图片上传失败");
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onSuccess(QiniuToken token, ResponseInfo info, JSONObject res, List<QiniuUploadParams> paramsList) {
                // Only the first returned entry's image URL is sent to the server as the new head
                // picture.
                if (paramsList != null && paramsList.size() > 0) {
                    if (paramsList.get(0).getImgUrl() != null)
                        uploadAvatarSuccess(paramsList.get(0).getImgUrl());
                    return;
                }
            }
        });
    }

    private void getAvatarToken(File file) {
        showLoading(getResourceString(R.string.uploading_picture));
        // Tries a token available without a network call first; null falls back to requesting a
        // new one asynchronously.
        QiniuToken token = qiniuService.getQiNiuToken("upload", "image", "head");
        if (token != null) {
            executeUploadAvatar(file, token, true);
        } else {
            getNewAvatarToken(file, true);
        }
    }

    private void executeUploadAvatar(final File file, final QiniuToken token, final boolean isChangeHeadPic) {
        // Object key is the token's save path plus an MD5Utils.encrypt16 digest of the current
        // millis joined to the file name, so re-uploading the same file gets a new key.
        String fileName = token.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + file.getName());
        qiniuService.upload(file, fileName, token, new QiniuService.IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo info) {
                uploadAvatarFailure();
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject res) {
                uploadAvatarSuccess(token, res);
            }

            @Override
            public void onTokenExpired() {
                // An expired token is replaced and the same file is uploaded again with the new
                // one.
                getNewAvatarToken(file, isChangeHeadPic);
            }
        });
    }

    private void uploadAvatarSuccess(QiniuToken token, JSONObject res) {
        String url = null;
        String key;
        try {
            // The public URL is the CDN host joined directly to the returned key. If reading the
            // key throws, the error is logged and url keeps the host alone.
            url = token.getCdnhost();// 七牛云的网址
            key = res.getString("key");// 七牛云的图片名
            url = url + key;// 我们需要的完整路径
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
        final String newUrl = url;
        new UserService().setUserHeadPic(url, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                showShortToast("头像上传成功");
                // Updates the session's head picture in both stored and in-memory forms, then
                // shows the new image in the header.
                UserSession.saveSelfHeadpho(newUrl);
                UserSession.setSelfHeadpho(newUrl);
                Glide.with(MyselfUserInfoActivity.this).load(newUrl).into(mHeadImage);
            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
                showShortToast(message);
            }
        });
    }

    /**
     * Used by the camera path, which opened a ProgressDialogUtils dialog, so both that dialog and
     * the base loading view are closed.
     */
    private void uploadAvatarSuccess(final String url) {
        new UserService().setUserHeadPic(url, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ProgressDialogUtils.closeProgressDialog();
                dismissLoading();
                showShortToast("头像上传成功");
                UserSession.saveSelfHeadpho(url);
                UserSession.setSelfHeadpho(url);
                Glide.with(MyselfUserInfoActivity.this).load(url).into(mHeadImage);
            }

            @Override
            public void onFail(int errCode, String message) {
                ProgressDialogUtils.closeProgressDialog();
                dismissLoading();
                showShortToast(message);
            }
        });
    }

    /**
     * Head picture variant: a fresh token continues to the three-argument executeUploadAvatar,
     * which reports the result through setUserHeadPic.
     */
    private void getNewAvatarToken(final File file, final boolean isChangeHeadPic) {
        qiniuService.getQiNiuToken("upload", "image", "head", new QiniuService.IQiniuToken() {
            @Override
            public void onFailure() {
                uploadAvatarFailure();
            }

            @Override
            public void onResponse(QiniuToken token) {
                executeUploadAvatar(file, token, true);
            }
        });
    }

    /**
     * Photo variant: a fresh token continues to the two-argument executeUploadAvatar, which adds
     * the file to the album through UploadPhoto.
     */
    private void getNewAvatarToken(final File file) {
        qiniuService.getQiNiuToken("upload", "image", "head", new QiniuService.IQiniuToken() {
            @Override
            public void onFailure() {
                uploadAvatarFailure();
            }

            @Override
            public void onResponse(QiniuToken token) {
                executeUploadAvatar(file, token);
            }
        });
    }

    private void executeUploadAvatar(final File file, final QiniuToken token) {
        String fileName = token.getSavepath() + MD5Utils.encrypt16(System.currentTimeMillis() + file.getName());
        qiniuService.upload(file, fileName, token, new QiniuService.IQiniuUpload() {
            @Override
            public void onFailure(ResponseInfo info) {
                uploadAvatarFailure();
            }

            @Override
            public void onSuccess(ResponseInfo info, JSONObject res) {
                uploadAvatarSuccess(token, res, file);
            }

            @Override
            public void onTokenExpired() {
                getNewAvatarToken(file);
            }
        });
    }

    /**
     * Closes both kinds of progress indicator because either flow may have opened one.
     */
    private void uploadAvatarFailure() {
        dismissLoading();
        ProgressDialogUtils.closeProgressDialog();
        showShortToast("上传失败");
    }

    private void uploadAvatarSuccess(QiniuToken token, JSONObject res, File file) {
        String url = null;
        String key = null;
        String hash = null;
        try {
            url = token.getCdnhost();// 七牛云的网址
            key = res.getString("key");// 七牛云的图片名
            hash = res.getString("hash");
            url = url + key;// 我们需要的完整路径
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }

        // One album entry with type "image", the file size in bytes as a string, the key as name,
        // the hash and the CDN URL.
        QiniuUploadParams params = new QiniuUploadParams();
        params.setType("image");
        params.setSize(file.length() + "");
        params.setName(key);
        params.setHash(hash);
        params.setImgUrl(url);
        List<QiniuUploadParams> qiniuUploadParamsList = new ArrayList<>();
        qiniuUploadParamsList.add(params);
        userService.UploadPhoto(qiniuUploadParamsList, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The try lets the dialog close and the toast show even if refreshing the
                    // photo fragment throws, for example when it was never created and the field
                    // is null.
                    mOtherPhotoFragment.replaceData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ProgressDialogUtils.closeProgressDialog();
                showShortToast("上传成功");
                dismissLoading();
            }

            @Override
            public void onFail(int errCode, String message) {
                uploadAvatarFailure();
            }
        });
    }
}
