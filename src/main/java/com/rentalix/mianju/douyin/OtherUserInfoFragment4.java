/*
 * Shows another user's profile page. On lazy load it fetches the user's info, fills the header
 * (square avatar, nickname and colour, id/sex/age line, verification icon, medal icons, follow
 * state) and builds tabs, and getFragment maps each tab position onto a child fragment for data,
 * short videos, trends or photos. Clicks on the header and bottom bar open chat, a call-type
 * dialog, a gift popup, golden-house or harem screens, or an action sheet for memo, block, report
 * and share; another click toggles following through FriendshipService. Many click handlers read
 * infoReqparam, which initView, lazyFetchData and setData keep filled. EventBus subscribers,
 * registered in onCreate and dropped in onDestroy, refresh the nickname, reload for another user,
 * play a gift animation or close the gift popup.
 */
package com.rentalix.mianju.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.call.entity.SendCallCustomParam;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.event.SendGiftsEvent;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.chat.ui.emoticons.SendGiftsViewPager;
import com.rentalix.mianju.chat.view.ChatGiftAnimation;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.share.ShareBottomDialog;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.common.utils.MediaPlayerUtile;
import com.rentalix.mianju.common.widget.CustomPopWindow;
import com.rentalix.mianju.golden_house.AddHouseActivity;
import com.rentalix.mianju.golden_house.GHouseActivity;
import com.rentalix.mianju.golden_house.entry.HouseList;
import com.rentalix.mianju.harem.HaremConferringDialog;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.entity.SayHelloBean;
import com.rentalix.mianju.home.entity.SendGiftBean;
import com.rentalix.mianju.home.event.CloseDialogEvent;
import com.rentalix.mianju.home.event.RefreshNicknameEvent;
import com.rentalix.mianju.home.event.RefreshOtherUserInfoEvent;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.activity.OtherUserHonorsActivity;
import com.rentalix.mianju.home.ui.fragment.KickingOtherFriendDialog;
import com.rentalix.mianju.home.ui.fragment.OtherDataFragment;
import com.rentalix.mianju.home.ui.fragment.OtherPhotoFragment;
import com.rentalix.mianju.home.ui.fragment.OtherTrendsFragment;
import com.rentalix.mianju.home.ui.fragment.PersonalFragment;
import com.rentalix.mianju.home.ui.fragment.RelieveFriendlyDialog;
import com.rentalix.mianju.home.ui.fragment.SetMemoNameDialog;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import com.rentalix.mianju.home.ui.widget.SelectCallDialog;
import com.rentalix.mianju.personal.entity.AllListInfo;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.personal.ui.widget.DebugDialog;
import com.rentalix.mianju.utils.ClickUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.UmengMobClickAgent;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserInfoFragment4 extends MichatBaseFragment implements View.OnClickListener {

    @BindView(R.id.otheruerifo_big_head)
    ImageView mBigHeadImage;
    @BindView(R.id.otheruerifo_name)
    TextView tvNickname;
    @BindView(R.id.otheruerifo_id)
    TextView rbID;
    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mTabLayout;

    @BindView(R.id.otheruerifo_bottom_layout)
    LinearLayout llb;
    @BindView(R.id.otheruerifo_follow)
    TextView mFollowText;
    @BindView(R.id.otheruerifo_message)
    ImageView mMessageImage;
    @BindView(R.id.otheruerifo_message_text)
    TextView mMessageText;
    @BindView(R.id.otheruerifo_voice)
    ImageView mVoiceImage;
    @BindView(R.id.otheruerifo_voice_text)
    TextView mVoiceText;
    @BindView(R.id.otheruerifo_gift)
    ImageView mGiftImage;
    @BindView(R.id.otheruerifo_gift_text)
    TextView mGiftText;
    @BindView(R.id.otheruerifo_gift_layout)
    LinearLayout mGiftLayout;
    @BindView(R.id.otheruerifo_concubinage)
    ImageView mConcubinageImage;
    @BindView(R.id.otheruerifo_concubinage_text)
    TextView mConcubinageText;
    @BindView(R.id.otheruerifo_concubinage_layout)
    LinearLayout mConcubinageLayout;
    @BindView(R.id.auth_status_iv)
    ImageView auth_status_iv;


    @BindView(R.id.otheruerifo_vip_layout)
    LinearLayout mVipLayout;

    /**
     * Current profile. initView ensures it is non-null, and lazyFetchData replaces it with the
     * server response. Click handlers read ids, names and flags from it.
     */
    OtherUserInfoReqParam infoReqparam;

    /**
     * Gift popup built by showGift. It is kept so that onDestroy and CloseDialogEvent can dismiss
     * it, and it stays null until the first gift click.
     */
    private CustomPopWindow sendGiftWindow;
    private SendGiftsViewPager sendGiftsViewPager;
    private GiftsListsInfo giftsListInfo;

    private ChatGiftAnimation chatGiftAnimation;

    /**
     * Child fragments are created the first time their tab is selected in getFragment and reused
     * after that. RefreshOtherUserInfoEvent nulls them so a different user gets fresh instances.
     */
    private OtherTrendsFragment mOtherTrendsFragment;
    private OtherPhotoFragment mOtherPhotoFragment;
    private OtherDataFragment mOtherDataFragment;
    private SVListFragment svListFragment;


    /**
     * Starts as an empty string rather than null, so the equals calls and StringUtil.isEmpty
     * checks work before arguments are read. lazyFetchData fetches only when it is non-empty.
     */
    private String userid = "";
    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Flags mirrored from the last profile. isLady gates the honors link, isFollower picks follow
     * or unfollow, and isBlack picks block or unblock in the action sheet; isBlack also flips when
     * the server call succeeds.
     */
    private boolean isLady = false;
    private boolean isFollower = false;
    private boolean isBlack = false;
    /**
     * Checked before the page is left or hidden, so that mediaPlayerUtile is stopped. hasstop
     * records whether the page was last made invisible.
     */
    boolean isPlaying = false;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    boolean hasstop = false;

    /**
     * Set in lazyFetchData when the video or trends count is "0" and read by getFragment. A
     * missing tab shifts the position of every tab after it, so getFragment needs these flags.
     */
    private boolean noTrends = false;
    private boolean noSV = false;
    /**
     * Same value as the request code that onActivityResult checks before it sends a gift.
     */
    private final int SEND_GIFT = 4;

    @BindView(R.id.new_jin_wu_ll)
    View newJinWuLl;

    @BindView(R.id.iv_gh)
    ImageView ivGH;

    @BindView(R.id.iv_xuanfei)
    ImageView ivXuanFei;
    @BindView(R.id.iv_jinwu)
    ImageView ivJinWu;

    @BindView(R.id.bg_iv)
    View likeBgView;

    @BindView(R.id.like_icon)
    ImageView likeIcon;

    @BindView(R.id.ll_call_video_float)
    LinearLayout llCallVideoFloat;


    @BindView(R.id.iv_tarenzhuye_juba)
    ImageView tarenzhuyeJuba;


    /**
     * Reads back the arguments stored by getInstance, then registers with EventBus. Registration
     * must happen before any of the subscribed events are posted, and onDestroy undoes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userid = bundle.getString("userid");
            infoReqparam = bundle.getParcelable("otheruserinfo");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling into this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);

        if (sendGiftWindow != null) {

            // Dismisses the gift popup so it does not outlive the fragment.
            sendGiftWindow.dissmiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Called as the page is shown or hidden, for example inside a pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the page becomes visible, posts a StopEvent carrying "-1" and clears hasstop.
            EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            hasstop = false;
        } else {
            // When the page is hidden, closes any loading dialog, stops audio that is playing and
            // asks GlideUtils to clear image memory.
            ProgressDialogUtils.closeProgressDialog();
            hasstop = true;
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
            }
            GlideUtils.GuideClearMemory(getActivity());
        }
    }

    /**
     * Factory that stores the id and the optional profile in the arguments bundle, so they survive
     * re-creation of the fragment. onCreate reads them back under the same two keys.
     */
    public static OtherUserInfoFragment4 getInstance(String userid, OtherUserInfoReqParam userInfo) {
        OtherUserInfoFragment4 fragment = new OtherUserInfoFragment4();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putParcelable("otheruserinfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_otheruserinfo4;
    }

    /**
     * Runs before lazyFetchData. It guarantees infoReqparam is non-null and creates the views that
     * the gift flow reuses.
     */
    @Override
    protected void initView() {


        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            // A profile passed to the fragment takes priority over the separate userid argument.
            userid = infoReqparam.userid;
        }

        tarenzhuyeJuba.setOnClickListener(this);
        // The gift pager and the animation view are created once here. Every gift popup and every
        // GiftsAnimation event reuses them.
        sendGiftsViewPager = new SendGiftsViewPager(activity, getFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(activity);

    }

    @Override
    protected void initData() {


    }

    /**
     * Loads the profile and rebuilds the tabs. It is called again by RefreshOtherUserInfoEvent
     * after userid changes.
     */
    @Override
    protected void lazyFetchData() {
        //处理数据
        if (!StringUtil.isEmpty(userid)) {
            // Builds a new request each time. The "Y" flags ask the server to include the photo,
            // trend, honor and gift header data along with the profile.
            infoReqparam = new OtherUserInfoReqParam();
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";//相册数量
            infoReqparam.gettrendheader = "Y";//动态数量
            infoReqparam.gethonorheader = "Y";//个人&守护信息
            infoReqparam.getgiftheader = "Y";//礼物列表
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(final OtherUserInfoReqParam data) {
                    // The callback can arrive after the user has left, so it is ignored once the
                    // activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // The response replaces the request object, so later click handlers see the
                    // server's fields.
                    infoReqparam = data;
                    setData(data);
                    ProgressDialogUtils.closeProgressDialog();
                    // Resets the tab strip before rebuilding it. It sets an empty title list, then
                    // removes the old tab TextViews and the indicator, so a reload does not stack
                    // a second set of tabs.
                    List<String> mTabStr = new ArrayList<>();
                    mTabLayout.setTitleList(mTabStr);
                    ArrayList<TextView> textViews = mTabLayout.getmViewList();
                    if (textViews.size() > 0) {
                        for (int i = 0; i < textViews.size(); i++) {
                            mTabLayout.removeView(textViews.get(i));
                        }
                        textViews.clear();
                        mTabLayout.removeView(mTabLayout.getmIndicatorView());
                    }
                    mTabLayout.setmViewList(textViews);
                    // A normal user gets 资料 plus one tab per non-zero count, in the order videos,
                    // trends, photos. For example, shortVideoNum "0", trendscount "5" and
                    // photoscount "3" give [资料, 动态(5), 相册(3)] with noSV true and noTrends false.
                    // Counts are compared as strings, so only exactly "0" hides a tab.
                    if (!judgeIsOffical()) {
                        mTabStr.add("资料");
                        if (!"0".equals(data.shortVideoNum)) {
                            mTabStr.add("视频(" + data.shortVideoNum + ")");
                            noSV = false;
                        } else {
                            noSV = true;
                        }
                        if (!"0".equals(data.trendscount)) {
                            mTabStr.add("动态(" + data.trendscount + ")");
                            noTrends = false;
                        } else {
                            noTrends = true;
                        }
                        if (!"0".equals(data.photoscount)) {
                            mTabStr.add("相册(" + data.photoscount + ")");
                        }
                    } else {
                        // An official account, as found by judgeIsOffical, gets only the trends
                        // title.
                        mTabStr.add("动态(" + data.trendscount + ")");
                    }
                    mTabLayout.setTitleList(mTabStr);
                    // isSv is read from the application object. When it is "1", the page opens on
                    // position 1 (videos when that tab exists) instead of the data tab.
                    String isSv = (String) MiChatApplication.getContext().getDate("isSv",true);
                    if ("1".equals(isSv)) {
                        mTabLayout.setDefaultSelectPosition(1);
                        getFragment(1);
                    } else {
                        mTabLayout.setDefaultSelectPosition(0);
                        getFragment(0);
                    }
                    // From now on every tab selection is routed to getFragment with the new
                    // position.
                    mTabLayout.addOnScaleTabSelectedListener(new ScaleTabLayout.OnScaleTabSelectedListener() {
                        @Override
                        public void onScaleTabSelected(int lastPosition, int currentPosition) {
                            getFragment(currentPosition);
                        }
                    });
                }

                @Override
                public void onFail(int error, String message) {
                    if (LifeCycleUtil.isFinishing(getActivity())) {
                        return;
                    }
                    // Error -1 gets the generic network-error text; any other error shows the
                    // server's message.
                    if (error == -1) {
                        ToastUtil.showShortToastCenter(getResources().getString(R.string.net_error));
                    } else {
                        ToastUtil.showShortToastCenter(message);
                    }
                    ProgressDialogUtils.closeProgressDialog();
                }
            });
        } else if (infoReqparam != null) {
            //不重新刷新数据了
            setData(infoReqparam);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Plays a received gift animation on top of the whole activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        chatGiftAnimation.setGiftResource(giftsAnimation.getBitmap());
        // The posted start runs after the view is attached and laid out. The direct start call
        // below runs immediately as well.
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        // Adding the view to the activity's content covers the full screen, not just this
        // fragment.
        activity.addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);

    }

    /**
     * Maps a tab position to a child fragment and swaps it into otheruerifo_fragment. With videos:
     * 0 data, 1 videos, 2 trends (photos when noTrends), 3 photos. Without videos each later tab
     * moves down one: 1 trends (photos when noTrends), 2 photos, anything else data. For example,
     * tabs [资料, 动态(5), 相册(3)] with index 2 give the photo fragment.
     */
    private void getFragment(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (noSV){
            if (1 == index) {
                //用index去判断现在点击的是哪个tab，进行fragment转换。
                if (noTrends) {
                    if (mOtherPhotoFragment == null) {
                        mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);
                } else {
                    if (mOtherTrendsFragment == null) {
                        mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherTrendsFragment);
                }
            } else if (2 == index) {
                if (mOtherPhotoFragment == null) {
                    mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);
            } else {
                if (mOtherDataFragment == null) {
                    mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherDataFragment);
            }
        }else {
            if (2 == index) {
                //用index去判断现在点击的是哪个tab，进行fragment转换。
                if (noTrends) {
                    if (mOtherPhotoFragment == null) {
                        mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);
                } else {
                    if (mOtherTrendsFragment == null) {
                        mOtherTrendsFragment = OtherTrendsFragment.newInstance(userid);
                    }
                    fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherTrendsFragment);
                }
            } else if (3 == index) {
                if (mOtherPhotoFragment == null) {
                    mOtherPhotoFragment = OtherPhotoFragment.newInstance(userid);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherPhotoFragment);
            }
            else if (1 == index) {
                if (svListFragment == null) {
                    svListFragment = SVListFragment.newInstance(userid);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment, svListFragment);
            } else {
                if (mOtherDataFragment == null) {
                    mOtherDataFragment = OtherDataFragment.newInstance(infoReqparam);
                }
                fragmentTransaction.replace(R.id.otheruerifo_fragment, mOtherDataFragment);
            }
        }
        // Allowing state loss lets the swap run from a network callback even after the host's
        // state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String otherSex;

    /**
     * Renders a profile into the header and bottom bar. It does nothing if the activity is gone or
     * destroyed.
     */
    public void setData(final OtherUserInfoReqParam data) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // otherSex stays null until this runs; the left_view and right_view clicks check for
            // that.
            otherSex = data.sex;
            newJinWuLl.setVisibility(View.VISIBLE);
            // Sex "2" is the value the code treats as female (see the 女 label below). It chooses
            // which background the golden-house bar uses.
            if (otherSex.equals("2")) {
                newJinWuLl.setBackgroundResource(R.mipmap.boy_see_girl_bt_image);
            } else {
                newJinWuLl.setBackgroundResource(R.mipmap.girl_see_boy_bt_image);
            }

            // Makes the big avatar a square as wide as the screen. Zero is ConstraintLayout's
            // parent id, so the avatar is pinned to the parent's top, left and right edges.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DimenUtil.getScreenWidth(getActivity()), DimenUtil.getScreenWidth(getActivity()));
            layoutParams.topToTop = 0;
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            mBigHeadImage.setLayoutParams(layoutParams);
            // Returns false, so the long press is not consumed. The dialog appears only when
            // PersonalFragment.VERIFY is "4", and it receives a fixed text, the user id and
            // face_value.
            mBigHeadImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if ("4".equals(PersonalFragment.VERIFY)) {
                        DebugDialog debugDialog = new DebugDialog(getActivity(), R.style.CustomDialog, "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。",
                                data.userid, data.face_value);
                        debugDialog.show();
                    }
                    return false;
                }
            });


            // Builds the id line. For example, usernum 1001, sex "2" and age 22 give the id label
            // followed by "1001,女,22岁"; any sex other than "2" shows 男.
            String mTextRbID = getResourceString(R.string.id_name) + data.usernum + "," + ("2".equals(data.sex) ? "女" : "男") + "," + data.age + "岁";
            rbID.setText(mTextRbID);
            // Stores the gift-tag base URL from the "sys_setting" preferences in the static
            // baseurl field.
            baseurl = new SPUtil("sys_setting").getString("gifttag_url");

            newJinWuLl.setVisibility(View.VISIBLE);

            if (data.sex.equals("2")) {
                //女
                isLady = true;
                tarenzhuyeJuba.setVisibility(View.VISIBLE);
                ivGH.setVisibility(View.GONE);
                mConcubinageLayout.setVisibility(View.GONE);
                newJinWuLl.setBackgroundResource(R.mipmap.boy_see_girl_bt_image);
            } else {//男

                isLady = false;

                ivGH.setVisibility(View.GONE);
                mConcubinageLayout.setVisibility(View.GONE);
                newJinWuLl.setBackgroundResource(R.mipmap.girl_see_boy_bt_image);
            }
            llb.setVisibility(View.VISIBLE);


            GlideLoadUtil.getInstance().glideLoadBigHead(infoReqparam.sex, getActivity(), data.midleheadpho, mBigHeadImage);

            tvNickname.setText(data.nickname);
            String nickname_color = data.nickname_color;

            // Applies the server-sent nickname colour only when it is non-empty. Color.parseColor
            // throws on a malformed value, and the catch keeps the default colour in that case.
            if (nickname_color != null && nickname_color.length() > 0) {
                try {
                    tvNickname.setTextColor(Color.parseColor(nickname_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The user counts as blocked only when isblack is exactly "Y".
            isBlack = !StringUtil.isEmpty(data.isblack) && data.isblack.equals("Y");
            Drawable drawable = null;
            // Sex "1" hides the verification icon. Any other value clears the medal row and shows
            // the verified or unverified icon.
            if ("1".equals(data.sex)) {
                drawable = MiChatApplication.getContext().getResources()
                        .getDrawable(R.drawable.icon_man_plute);
                auth_status_iv.setVisibility(View.GONE);
            } else {
                mVipLayout.removeAllViewsInLayout();
                auth_status_iv.setVisibility(View.VISIBLE);

                // Verification is read from infoReqparam rather than from data. After a fetch both
                // refer to the same object, because lazyFetchData assigns infoReqparam before
                // calling setData.
                if (!StringUtil.isEmpty(infoReqparam.verify)
                        && infoReqparam.verify.equals("1")) {
                    auth_status_iv.setImageResource(R.mipmap.home_authentication_true);
                } else {
                    auth_status_iv.setImageResource(R.mipmap.home_authentication_false);
                }

                drawable = MiChatApplication.getContext().getResources()
                        .getDrawable(R.drawable.icon_lady_responserate);
            }
            // Sets the drawable's bounds to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            // Only "Y" means already followed. The button then offers unfollow; otherwise it shows
            // "+ " and the follow text.
            if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("Y")) {
                isFollower = true;
                mFollowText.setText(getResources().getString(R.string.unfollow));
            } else {
                isFollower = false;
                mFollowText.setText("+ " + getResources().getString(R.string.follow));
            }

            // Rebuilds the medal row from the profile's show_medal URLs.
            addVip(data.show_medal);
        }

    }

    /**
     * Goes through getActivity, so it must only be called while the fragment is attached.
     */
    private String getResourceString(int resourceId) {
        return getActivity().getResources().getString(resourceId);
    }

    /**
     * Appends a local image resource to the medal row with an 8dp top margin. It adds a 6dp left
     * margin only when the row already has children.
     */
    private void addVIP(int mRes) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = DimenUtil.dp2px(getActivity(), 8);
        if (mVipLayout.getChildCount() > 0) {
            linearLayoutParams.leftMargin = DimenUtil.dp2px(getActivity(), 6);
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(mRes);
        imageView.setLayoutParams(linearLayoutParams);
        mVipLayout.addView(imageView);
    }

    /**
     * Rebuilds the medal row from image URLs. It always clears the row first, so a null or empty
     * array leaves the row empty.
     */
    private void addVip(String[] url) {


        mVipLayout.removeAllViews();

        if (url == null || url.length == 0) {
            return;
        }

        // Each medal is a 15dp square with 7dp spacing between icons.
        int size = DimenUtil.dp2px(MiChatApplication.getContext(), 15);
        int margin = DimenUtil.dp2px(MiChatApplication.getContext(), 7);

        // i is only compared with zero, so the first icon gets no left margin and every later icon
        // gets the 7dp margin.
        int i = 0;
        for (final String s : url) {
            LinearLayout.LayoutParams linearLayoutParams =
                    new LinearLayout.LayoutParams(size, size);
            linearLayoutParams.leftMargin = i == 0 ? 0 : margin;
            final ImageView imageView = new ImageView(getActivity());
            mVipLayout.addView(imageView, linearLayoutParams);
            // Glide loading is posted so it runs after the new ImageView has been added and laid
            // out. s and imageView are final, so each posted task keeps its own URL and view.
            mVipLayout.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(OtherUserInfoFragment4.this).load(s).into(imageView);
                }
            });
            i = margin;
        }
    }


    /**
     * Linear scan of the cached official-account list for this user's id. It returns false when no
     * system parameters are cached.
     */
    private boolean judgeIsOffical() {
        boolean judge = false;
        SysParamBean sysParamBeanCache = AppConstants.sysParamBean;
        if (sysParamBeanCache != null) {
            List<SysParamBean.Offical> official_account = sysParamBeanCache.official_account;
            int length = official_account.size();
            String userid = this.userid;
            for (int i = 0; i < length; i++) {
                if (userid.equals(official_account.get(i).getUserId())) {
                    judge = true;
                    break;
                }
            }
        }
        return judge;
    }

    private void likeAnimation() {

        // Rotates between -15 and +15 degrees around the icon's bottom centre (half the measured
        // width, full measured height). CycleInterpolator(2) runs two full swings within 500 ms
        // and ends back at 0, so the icon settles upright.
        RotateAnimation animator = new RotateAnimation(0f, 15f, likeIcon.getMeasuredWidth() / 2, likeIcon.getMeasuredHeight());
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setDuration(500);
        likeIcon.startAnimation(animator);

    }

    /**
     * Sends the one-tap greeting gift, which this code allows only when is_say_hello_gift is 0.
     */
    private void sayHello() {
        if (infoReqparam != null) {
            if (infoReqparam.is_say_hello_gift == 0) {
                final String userid = infoReqparam.userid;
                GiftsService.getInstance().giftSayHello(userid, "detail", new ReqCallback<SayHelloBean.DateBean>() {
                    @Override
                    public void onSuccess(SayHelloBean.DateBean data) {
                        // Results are ignored once the fragment is detached, so no dialog or
                        // animation starts on a dead page.
                        if (LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                            GiftsService.getInstance().sendGiftAnimation(null, data.gift_url, data.say_msg, userid, data.gift_id,data.gift_name);
                        }

                    }

                    @Override
                    public void onFail(int error, String message) {
                        if (LifeCycleUtil.isAttach(OtherUserInfoFragment4.this)) {
                            // Error 104 hands the message to SendGiftUtil.analysisGiftData with
                            // mode 2. It uses mContext when present and the application context
                            // otherwise. Any other error just shows the message.
                            if (error == 104) {
                                if (mContext != null) {
                                    new SendGiftUtil().analysisGiftData((Context) mContext, message, 2);
                                } else {
                                    new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), message, 2);
                                }
                            } else {
                                ToastUtil.showShortToastCenter(message);
                            }
                        }

                    }
                });
            } else {
                // Any non-zero is_say_hello_gift shows the "already greeted today" toast. The
                // pronoun comes from the current user's own sex: "2" gives 他, anything else 她.
                ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
            }
        }

    }


    /**
     * One ButterKnife handler for all the listed view ids. It switches on the clicked view's id,
     * and an icon and its label share a case, so both behave the same.
     */
    @OnClick({2131755912, 2131755365, 2131755583, 2131755915, 2131755916, 2131755907, 2131755905, 2131755925, 2131755906, 2131755924, 2131755923, 2131755927, 2131755926, 2131755903, 2131755929, 2131755928, 2131755920})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case 2131755365:
                //返回
                if (isPlaying) {
                    // Audio is stopped before finishing, so playback does not continue after the
                    // activity closes.
                    mediaPlayerUtile.stopPlayer();
                }
                getActivity().finish();
                break;

            case R.id.otheruerifo_message:
            case R.id.otheruerifo_message_text:
                //聊天
                UmengMobClickAgent.getInstance().OnEvent("details_chat", UmengMobClickAgent.newHashMap("obj_id", infoReqparam.userid));
                // Calls GetUnReadListTopUtils.getUnReadTop for this user, then opens the chat
                // screen with the full profile.
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
                break;

            case R.id.otheruerifo_voice:
            case R.id.otheruerifo_voice_text:
                //视频或语音通话
                final SelectCallDialog selectCallDialog = new SelectCallDialog();
                selectCallDialog.setOnClickListener(new SelectCallDialog.OnClickListener() {
                    @Override
                    public void callVideo() {

                        UmengMobClickAgent.getInstance().OnEvent("details_video", UmengMobClickAgent.newHashMap("obj_id", infoReqparam.userid));
                        SendCallCustomParam sendVideoCustomParam = new SendCallCustomParam();
                        sendVideoCustomParam.userid = infoReqparam.userid;
                        sendVideoCustomParam.sex = infoReqparam.sex;
                        sendVideoCustomParam.headpho = infoReqparam.headpho;
                        sendVideoCustomParam.plutevalue = infoReqparam.plutevalue;
                        sendVideoCustomParam.charmvalue = infoReqparam.charmvalue;
                        sendVideoCustomParam.nickname = infoReqparam.nickname;
                        // callVideo passes 1000 and callVoice passes 1001 to callAudioOrVideo.
                        // Only the param's userid reaches that call.
                        MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(), getActivity(), 1000, sendVideoCustomParam.userid, "userinfo", 2);
                    }

                    @Override
                    public void callVoice() {

                        UmengMobClickAgent.getInstance().OnEvent("details_voice", UmengMobClickAgent.newHashMap("obj_id", infoReqparam.userid));
                        SendCallCustomParam sendAudioCustomParam = new SendCallCustomParam();
                        sendAudioCustomParam.userid = infoReqparam.userid;
                        sendAudioCustomParam.sex = infoReqparam.sex;
                        sendAudioCustomParam.headpho = infoReqparam.headpho;
                        sendAudioCustomParam.plutevalue = infoReqparam.plutevalue;
                        sendAudioCustomParam.charmvalue = infoReqparam.charmvalue;
                        sendAudioCustomParam.nickname = infoReqparam.nickname;
                        MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(), getActivity(), 1001, sendAudioCustomParam.userid, "userinfo", 2);
                    }
                });

                selectCallDialog.show(getChildFragmentManager(), "SelectCallDialog");

                break;
            case R.id.otheruerifo_gift:
            case R.id.otheruerifo_gift_text:
                // Without a profile there is no user id to send gifts to, so a network-error toast
                // is shown and the handler returns.
                if (infoReqparam == null) {

                    ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.net_error_title));
                    return;
                }
                UmengMobClickAgent.getInstance().OnEvent("details_red_packet", UmengMobClickAgent.newHashMap("obj_id", infoReqparam.userid));
                loadGiftData(infoReqparam.userid);
                break;

            case R.id.iv_more://更多
                // The sheet needs the profile's share data for its share item, so it opens only
                // when that data is present.
                if (infoReqparam != null && infoReqparam.share != null) {
                    ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // which follows the order of the addSheetItem calls below: 1 memo, 2
                            // block or unblock, 3 report, 4 share.
                            switch (which) {
                                case 1://备注
                                    SetMemoNameDialog setMemoNameDialog = new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, getActivity());
                                    setMemoNameDialog.show(getChildFragmentManager());
                                    break;
                                case 2:
                                    // isBlack decides whether to call revertDenial or denialUser.
                                    // Only a successful response flips the flag, so a failed call
                                    // leaves the state unchanged.
                                    if (isBlack) {
                                        friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                isBlack = false;
                                                ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.have_cancelled));
                                            }

                                            @Override
                                            public void onFail(int error, String message) {
                                                ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.have_failed));
                                            }
                                        });
                                    } else {
                                        friendshipService.denialUser(userid, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                isBlack = true;
                                                ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.put_black_succeed));
                                                KLog.d(data);
                                            }

                                            @Override
                                            public void onFail(int error, String message) {
                                                ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.put_black_failed));
                                                KLog.d(message);
                                            }
                                        });
                                    }
                                    break;
                                case 3://举报
                                    HomeIntentManager.navToAccusationUser(getActivity(), userid);
                                    break;
                                case 4://分享
                                    ShareBottomDialog dialog = new ShareBottomDialog(getActivity(), infoReqparam.share);
                                    dialog.show(getChildFragmentManager());
                                    break;
                                default:
                                    break;
                            }

                        }
                    };
                    // The label of the second item is computed from isBlack at the moment the
                    // sheet is built, so it matches the branch taken in the listener.
                    new ActionSheetDialog(getActivity()).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancelText(getResources().getString(R.string.cancel))
                            .addSheetItem(getResources().getString(R.string.add_note), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem(isBlack ? getResources().getString(R.string.remove_black_list) : getResources().getString(R.string.put_black_list), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem(getResources().getString(R.string.report), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .addSheetItem(getResources().getString(R.string.share), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                            .show();
                } else {
                    ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.net_error_title));
                }
                break;
            case R.id.stv_morepho://更多照片
                HomeIntentManager.navToOtherUserInfoPhoto(getActivity(), userid);
                break;
            case R.id.stv_morethends:
                HomeIntentManager.navToOtherUserInfoThends(getActivity(), userid);
                break;
            case R.id.stv_moregifts:
                // The gifts page opens only when is_hide_all_gift is "0"; otherwise the click does
                // nothing.
                if ("0".equals(infoReqparam.is_hide_all_gift)) {
                    //更多礼物
                    HomeIntentManager.navToOtherUserInfoGifts(getActivity(), userid, "gift");
                }
                break;
            case R.id.stv_morehonors:
                //更多荣誉
                if (isLady) {
                    HomeIntentManager.navToOtherUserInfoHonors(getActivity(), userid);
                }

                break;
            case R.id.left_view:
                // Does nothing until setData has set otherSex. A female profile opens the harem
                // dialog; any other profile opens the web page at HAREM_CONFERRING plus the user
                // id.
                if (otherSex != null) {
                    if ("2".equals(otherSex)) {
                        //后宫建设
                        HaremConferringDialog.getInstance(userid).show(getChildFragmentManager(), "HaremConferringDialog");
                    } else {
                        PaseJsonData.parseWebViewTag(HttpApi.HAREM_CONFERRING + userid, getActivity());
                    }
                }

                break;
            case R.id.right_view:
                if (otherSex != null) {
                    if ("2".equals(otherSex)) {
                        //添加到金屋
                        UmengMobClickAgent.getInstance().OnEvent("details_golden_house", UmengMobClickAgent.newHashMap("obj_id", infoReqparam.userid));
                        // An empty house_id means the user is not yet in a golden house, so the
                        // add screen opens with a bean built from the profile. Otherwise the
                        // existing house is opened by its id.
                        if (infoReqparam.house_id.equals("")) {
                            HouseList.DataBean.RecommendBean bean = new HouseList.DataBean.RecommendBean();
                            bean.setHeadpho(infoReqparam.headpho);
                            bean.setNickname(infoReqparam.nickname);
                            bean.setUser_id(infoReqparam.userid);
                            AddHouseActivity.Companion.start(activity, bean);
                        } else {
                            GHouseActivity.Companion.start(activity, infoReqparam.house_id, infoReqparam.userid, new HouseList.DataBean.ListBean());
                        }
                    } else {
                        //私聊
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = userid;
                        GetUnReadListTopUtils.getInstance().getUnReadTop(otherUserInfoReqParam.userid, null);
                        ChatIntentManager.navToMiChatActivity(getActivity(), otherUserInfoReqParam, "default_msg");
                    }
                }
                break;
            case R.id.bg_iv:
                // ClickUtil.isFastClick filters rapid repeat taps, so one tap sends at most one
                // greeting and plays one animation.
                if (!ClickUtil.isFastClick()) {
                    sayHello();
                    likeAnimation();
                }
                break;
            case R.id.otheruerifo_concubinage_text:
            case R.id.otheruerifo_concubinage:
                //荣誉
                UmengMobClickAgent.getInstance().OnEvent("details_monarch", UmengMobClickAgent.newHashMap("obj_id", userid));
                Intent intent = new Intent(getActivity(), OtherUserHonorsActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;

            // Same golden-house routing as the right_view branch, without the check on otherSex.
            case R.id.iv_gh:
                UmengMobClickAgent.getInstance().OnEvent("details_golden_house", UmengMobClickAgent.newHashMap("obj_id", infoReqparam.userid));
                if (infoReqparam.house_id.equals("")) {
                    HouseList.DataBean.RecommendBean bean = new HouseList.DataBean.RecommendBean();
                    bean.setHeadpho(infoReqparam.headpho);
                    bean.setNickname(infoReqparam.nickname);
                    bean.setUser_id(infoReqparam.userid);
                    AddHouseActivity.Companion.start(activity, bean);
                } else {
                    GHouseActivity.Companion.start(activity, infoReqparam.house_id, infoReqparam.userid, new HouseList.DataBean.ListBean());
                }
                break;
            // Dismiss buttons: each click hides the related badges and layouts.
            case R.id.iv_xuanfei:
                ivXuanFei.setVisibility(View.GONE);
                ivGH.setVisibility(View.GONE);
                mConcubinageLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_jinwu:
                ivJinWu.setVisibility(View.GONE);
                ivXuanFei.setVisibility(View.GONE);
                break;

            case R.id.otheruerifo_follow:
                // The loading dialog opens before the id check. Each server callback closes it
                // unless the activity is finishing.
                ProgressDialogUtils.showProgressDialog2(getActivity(), getResourceString(R.string.loading));
                if (isFollower) {
                    //取关

                    if (!StringUtil.isEmpty(userid)) {
                        // On success, isFollower flips and the button text is set to match the new
                        // state.
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (LifeCycleUtil.isFinishing(getActivity())) {
                                    return;
                                }
                                showShortToast(getResources().getString(R.string.have_cancelled));
                                isFollower = false;
                                mFollowText.setText("+ " + getResourceString(R.string.follow));
                                ProgressDialogUtils.closeProgressDialog();
                            }

                            @Override
                            public void onFail(int error, String message) {
                                if (LifeCycleUtil.isFinishing(getActivity())) {
                                    return;
                                }
                                ToastUtil.showShortToastCenter(getResources().getString(R.string.unfollow_failed));

                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    }

                } else {
                    //关注
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.followUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (LifeCycleUtil.isFinishing(getActivity())) {
                                    return;
                                }
                                showShortToast(getResources().getString(R.string.followed));
                                isFollower = true;
                                mFollowText.setText(getResources().getString(R.string.followed));
                                ProgressDialogUtils.closeProgressDialog();
                            }

                            @Override
                            public void onFail(int error, String message) {
                                if (LifeCycleUtil.isFinishing(getActivity())) {
                                    return;
                                }
                                ToastUtil.showShortToastCenter(getResources().getString(R.string.follow_failed));

                                ProgressDialogUtils.closeProgressDialog();
                            }
                        });
                    }

                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent refreshNicknameEvent) {

        // On API 18 and above the event is ignored once the activity is gone, finishing or
        // destroyed. Activity.isDestroyed only exists from that API level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity() == null || getActivity().isFinishing()
                    || getActivity().isDestroyed()) {
                return;
            }
        }

        // Updates both the stored profile and the visible name, so later chat or memo actions use
        // the new nickname.
        if (refreshNicknameEvent != null && !StringUtil.isEmpty(refreshNicknameEvent.getNickname())) {
            infoReqparam.nickname = refreshNicknameEvent.getNickname();
            tvNickname.setText(refreshNicknameEvent.getNickname());
        }
    }

    /**
     * Switches the page to another user. Dropping the cached child fragments makes getFragment
     * create new ones for the new id before lazyFetchData reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshOtherUserInfoEvent otherUserInfoEvent) {

        if (otherUserInfoEvent != null) {
            userid = otherUserInfoEvent.getUserId();
            mOtherTrendsFragment = null;
            mOtherPhotoFragment = null;
            mOtherDataFragment = null;
            svListFragment = null;
            lazyFetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseDialogEvent closeDialogEvent) {
        // Closes the gift popup when the event asks for it; the popup may not exist yet.
        if (closeDialogEvent.isClose) {
            if (sendGiftWindow != null) {
                sendGiftWindow.dissmiss();
            }
        }
    }

    /**
     * Gift to send again after the payment screen returns. onActivityResult reads it.
     */
    private OtherUserInfoReqParam.GiftBean mGiftId;

    /**
     * Sends one gift to the user through GiftsService.
     */
    private void sendGift(final OtherUserInfoReqParam.GiftBean giftId, final String userid, final String username) {
        final GiftsService giftService = new GiftsService();
        giftService.sendGift(userid, giftId.getId(), "1", "recomm", "", new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(final SendGiftBean data) {
                // The custom IM message is sent only when the server returned a body. The success
                // toast is shown either way.
                if (data != null) {
                    new SendGiftUtil().serverSendCustomIM(getActivity(), giftId.getImage(), 1, giftId.getId(), giftId.getName(), userid, 3, giftId.getAnim_type());
                }
                ToastUtil.showShortToastCenter("恭喜！" + username + "已收到你赠送的" + giftId.getName() + "，面如桃花哟！");
            }

            @Override
            public void onFail(int error, final String message) {
                ProgressDialogUtils.closeProgressDialog();
                // -1 gets the network-error text. 502 shows the insufficient-gold text and passes
                // the message to analysisGiftData with mode 4. Any other non-null message is shown
                // as-is.
                if (error == -1) {
                    ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.net_error));
                } else {
                    if (message != null) {
                        if (error == 502) {
                            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.gold_insufficient));
                            new SendGiftUtil().analysisGiftData(getActivity(), message, 4);
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                }
            }
        });

    }

    /**
     * Handles only the views wired by hand with setOnClickListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tarenzhuye_juba:
                // Opens the report screen for this user.
                HomeIntentManager.navToAccusationUser(getActivity(), userid);
                break;
            case R.id.otheruerifo_out:
                if (infoReqparam != null && infoReqparam.friendInfo != null) {
                    // When the current user's own sex is "2", an empty friendly value or "0.0"
                    // shows the intimacy message instead of the dialog. Any other value opens
                    // RelieveFriendlyDialog with the nickname, title and coin amount. Users of any
                    // other sex get KickingOtherFriendDialog instead.
                    if (AppConstants.SELF_SEX.equals("2")) {
                        if (!StringUtil.isEmpty(infoReqparam.friendInfo.friendly) && !infoReqparam.friendInfo.friendly.equals("0.0")) {
                            AllListInfo allListInfo = new AllListInfo();
                            allListInfo.nickname = infoReqparam.nickname;
                            allListInfo.friendtitle = infoReqparam.friendInfo.friendtitle;
                            allListInfo.goldcoin = infoReqparam.friendInfo.goldcoin;
                            allListInfo.userid = infoReqparam.userid;
                            RelieveFriendlyDialog relieveFriendlyDialog = new RelieveFriendlyDialog(allListInfo);
                            relieveFriendlyDialog.show(getChildFragmentManager());
                        } else {
                            ToastUtil.showShortToastCenter(getResources().getString(R.string.intimacy));
                        }
                    } else {
                        KickingOtherFriendDialog kickingOtherFriendDialog = new KickingOtherFriendDialog(userid, infoReqparam, getActivity());
                        kickingOtherFriendDialog.show(getChildFragmentManager());
                    }
                } else {
                    ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.net_error_title));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prefers the gift list cached as JSON in the "michat_systemsetting" preferences, under the
     * list URL plus the call gift mode. It asks the server only when that cache does not parse,
     * and then opens the popup.
     */
    private void loadGiftData(final String userid) {
        giftsListInfo = GiftsListsInfo.PaseJsonData(
                new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null) {
            // An empty user id still opens the popup but skips filling the pager.
            if (!userid.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_VIDEO);
            }
            showGift(userid);
        } else {
            new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(final GiftsListsInfo data) {
                    giftsListInfo = data;
                    //添加浮窗
                    if (data.floating_window != null) {
                        for (int i = 0; i < data.floating_window.size(); i++) {
                            addFloatView(data.floating_window.get(i).img, data.floating_window.get(i).url);
                        }
                    }

                    if (!userid.equals("")) {
                        sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_VIDEO);
                    }
                    showGift(userid);
                }

                // A failed list request is ignored silently, so the popup does not open.
                @Override
                public void onFail(int error, String message) {
                }
            });
        }
    }

    /**
     * Popup height is four gift columns across the screen minus 32dp, three rows of square cells,
     * plus 61dp. For example, a 1080px screen at density 3 gives (1080-96)/4 = 246, then 246*3 +
     * 183 = 921px. Integer division drops any remainder.
     */
    private void showGift(String userid) {
        int height = (DimenUtil.getScreenWidth(activity) - DimenUtil.dp2px(activity, 32)) / 4 * 3 + DimenUtil.dp2px(activity, 61);
        // Shown at the bottom, anchored on the bottom bar, with the rest of the screen dimmed to
        // 0.7. Each call builds a new window and overwrites sendGiftWindow.
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .size(DimenUtil.getScreenWidth(activity), height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(llb, Gravity.BOTTOM, 0, 0);
        if (!userid.equals("") && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_VIDEO);
        }
    }

    /**
     * Adds a 70dp square image with an 8dp bottom margin. Tapping it opens its URL through
     * parseWebViewTag, and Glide loads the image into the view.
     */
    private void addFloatView(String img, final String url) {
        ImageView imageView = new ImageView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(activity, 70), DimenUtil.dp2px(activity, 70));
        layoutParams.bottomMargin = DimenUtil.dp2px(activity, 8);
        imageView.setLayoutParams(layoutParams);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(url, activity);
            }
        });
        llCallVideoFloat.addView(imageView);
        Glide.with(this).load(img).into(imageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for request code 4, the value SEND_GIFT holds, resends the
        // pending gift to the profile's user.
        if (Activity.RESULT_OK == resultCode && 4 == requestCode) {
            Log.e("--------------------", "payResult: " + "充值成功，发送礼物");
            sendGift(mGiftId, infoReqparam.userid, infoReqparam.nickname);
        }
    }

    /**
     * Static, so the gift-tag base URL last set by setData is shared by every instance of this
     * fragment.
     */
    static String baseurl = "";
}
