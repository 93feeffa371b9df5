/*
 * Drives the signed-in user's personal tab: a RecyclerView of menu rows with a profile header
 * above it. On every onResume, addData starts IMEventService and fetches the profile. setdata then
 * binds that profile into the header, the top cards, the speed switches and the menu list. setdata
 * also writes card and help URLs into the "sys_setting" SPUtil store, and onClick reads them back
 * later. EventBus subscriptions are registered in onCreate and removed in onDestroy. A Timer
 * re-posts a gift stop event shortly after the tab becomes visible.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.app.event.FaceAuthOkEvent;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.chat.event.SendGiftsEvent;
import com.rentalix.mianju.common.activity.PayWebActivity;
import com.rentalix.mianju.common.activity.WebActivity;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.widget.RevampSwitchButton;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.home.event.RefreshMySelfInfoEvent;
import com.rentalix.mianju.home.event.RefreshUnReadEvent;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.FriendListActivity;
import com.rentalix.mianju.home.ui.activity.MyselfUserInfoActivity;
import com.rentalix.mianju.impush.IMEventService;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.entity.Upgrade;
import com.rentalix.mianju.personal.entity.UserConfigInfo;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.model.PersonalListBean.BoxmenuBean;
import com.rentalix.mianju.personal.model.PersonalListBean.IconList;
import com.rentalix.mianju.personal.model.PersonalListBean.LineAd;
import com.rentalix.mianju.personal.model.PersonalListBean.TopListBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.CheckValidUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that one onClick serves every header view wired in initView. The
 * view fields below are looked up once in initView and then rewritten by setdata on each profile
 * refresh.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    public static String VERIFY = "2";
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set true in onViewCreated and false in onDestroyView. The RefreshPersonalFragment handler
     * checks it because EventBus events can arrive while no view exists.
     */
    boolean isViewPrepare = false;
    /**
     * Injected through ButterKnife from the content layout. It must already be bound when initView
     * runs, because initView dereferences it at once.
     */
    @BindView(R.id.personal_recycler)
    RecyclerView mRecyclerView;

    private CircleImageView mHeadImage;
    private TextView mNameText;
    private TextView mIdText;
    private TextView mGoldText;
    private TextView mCoinText;
    private ImageView mBigImage;
    private View newVipLayout;
    private FrameLayout coinLayout;
    private FrameLayout goldLayout;

    private TextView mSignatureText;
    private TextView mFansText;
    private TextView mFollowText;
    private TextView mFriendText;
    private ImageView leftIv;
    private ImageView right_iv;
    private ImageView auth_iv;

    private FrameLayout vipLayout;
    private ImageView ImHeadPersonalVip;
    private ImageView ImNewHeadPersonalVip;
    private TextView newVipTv;
    private TextView TvVip;

    private ImageView ImHeadPersonalCoin;
    private ImageView ImHeadPersonalGold;


    private TextView TvVipGo;


    private TextView TvCoinGo;
    private TextView TvCoin;

    private TextView TvGold;


    ImageView free_get_coins;
    private TextView TvGoldGo;

    String userheadpho;

    TextView mGoDataText;
    private LinearLayout mVipLayout;
    private LinearLayout clHeadBottomLayout;
    /**
     * Written by setdata only when the line ad has an image, and read by the free_get_coins click.
     */
    private String lineAdUrl;
    private PersonalAdapter mAdapter;
    /**
     * The two speed switches live in the fragment layout, not the inflated header. setdata
     * restores their state from the server, and their listeners call openSpeed.
     */
    @BindView(R.id.sb_speed)
    RevampSwitchButton speedSwitch;
    @BindView(R.id.sb_speed_audio)
    RevampSwitchButton speedSwitchAudio;
    /**
     * Hold the first and second entries of list_big_icon so the left_iv and right_iv clicks can
     * route to their URLs.
     */
    private IconList leftIconBean;
    private IconList rightIconBean;


    /**
     * The arguments bundle carries the title under the key "title".
     */
    public static PersonalFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_personal2;
    }

    @Override
    protected void initView() {
        // Posts the same stop event that setUserVisibleHint and the timer task post.
        EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PersonalAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // headview
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_personal, null);
        free_get_coins = headView.findViewById(R.id.free_get_coins);
        free_get_coins.setOnClickListener(this);

        auth_iv = headView.findViewById(R.id.auth_iv);

        leftIv = headView.findViewById(R.id.left_iv);
        right_iv = headView.findViewById(R.id.right_iv);
        leftIv.setOnClickListener(this);
        right_iv.setOnClickListener(this);


        mIdText = (TextView) headView.findViewById(R.id.head_personal_id);
        mNameText = (TextView) headView.findViewById(R.id.head_personal_name);
        mHeadImage = (CircleImageView) headView.findViewById(R.id.head_personal_head_image);

        mSignatureText = (TextView) headView.findViewById(R.id.head_personal_signature);
        mSignatureText.setOnClickListener(this);
        mBigImage = (ImageView) headView.findViewById(R.id.head_personal_big_head_image);
        mFansText = (TextView) headView.findViewById(R.id.head_personal_fans);
        mFansText.setOnClickListener(this);
        mFollowText = (TextView) headView.findViewById(R.id.head_personal_follow);
        mFollowText.setOnClickListener(this);
        mFriendText = (TextView) headView.findViewById(R.id.head_personal_friend);
        mFriendText.setOnClickListener(this);
        mGoDataText = (TextView) headView.findViewById(R.id.head_personal_data);
        mGoDataText.setOnClickListener(this);

        mVipLayout = (LinearLayout) headView.findViewById(R.id.head_personal_vip);

        // From here on the header takes the first row of the RecyclerView. The position given to
        // the BaseQuickAdapter item listener below indexes getData(), which excludes the header.
        mAdapter.addHeaderView(headView);
        mCoinText = (TextView) headView.findViewById(R.id.person_coin_number);
        mGoldText = (TextView) headView.findViewById(R.id.person_gold_number);
        vipLayout = (FrameLayout) headView.findViewById(R.id.head_personal_vip_layout);
        vipLayout.setOnClickListener(this);
        newVipLayout = (View) headView.findViewById(R.id.head_personal_new_vip_layout);
        newVipLayout.setOnClickListener(this);
        coinLayout = (FrameLayout) headView.findViewById(R.id.head_personal_coin_layout);
        coinLayout.setOnClickListener(this);
        goldLayout = (FrameLayout) headView.findViewById(R.id.head_personal_gold_layout);
        goldLayout.setOnClickListener(this);
        clHeadBottomLayout = (LinearLayout) headView.findViewById(R.id.cl_bottom_card_show);

        ImHeadPersonalVip = (ImageView) headView.findViewById(R.id.image_head_personal_vip);
        ImNewHeadPersonalVip = (ImageView) headView.findViewById(R.id.image_head_personal_new_vip);
        ImHeadPersonalCoin = (ImageView) headView.findViewById(R.id.image_head_personal_coin);
        ImHeadPersonalGold = (ImageView) headView.findViewById(R.id.image_head_personal_gold);
        newVipTv = (TextView) headView.findViewById(R.id.person_new_vip_number);
        TvVip = (TextView) headView.findViewById(R.id.tv_head_vip);
        TvVipGo = (TextView) headView.findViewById(R.id.tv_head_vip_go);

        TvCoin = (TextView) headView.findViewById(R.id.person_coin_text);
        TvCoinGo = (TextView) headView.findViewById(R.id.tv_person_coin_text_go);
        TvGold = (TextView) headView.findViewById(R.id.person_gold_text);
        TvGoldGo = (TextView) headView.findViewById(R.id.tv_person_gold_text_go);

        // Shows the gold card and hides both speed switches for this sex value or when IS_MI is
        // set. setdata can later change goldLayout's visibility again, depending on the top list.
        if (AppConstants.SELF_SEX.equals("2") || AppConstants.IS_MI) { //女生 隐藏 速配开关
            goldLayout.setVisibility(View.VISIBLE);
            speedSwitch.setVisibility(View.GONE);
            speedSwitchAudio.setVisibility(View.GONE);
        }

        // Clears a "red" hint on tap, but hasUpgrade then sets "red" again on the settings item
        // whenever AppConstants.upgrade is cached. So that item's dot stays while an upgrade is
        // known, and other items lose theirs after one tap. Customer-service URLs open a chat with
        // the user id extracted from the URL; every other item goes to navToIntermalActivity with
        // its url, name, right_name and right_url.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BoxmenuBean bean = (BoxmenuBean) adapter.getData().get(position);
                // bean.hint is dereferenced, so every menu item needs a non-null hint.
                if (bean.hint.contains("red")) {
                    bean.hint = "";
                }
                hasUpgrade();
                mAdapter.notifyDataSetChanged();
                if (customerServiceOnline(bean)) {
                    String url = bean.url;
                    String userId = CheckValidUtil.getCustomerServiceOnline(url);
                    OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                    infoReqparam.userid = userId;
                    // Requests the unread top entry for that user id before opening the chat
                    // screen.
                    GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
                    ChatIntentManager.navToMiChatActivity(getActivity(), infoReqparam);
                } else {
                    String temp = bean.url;
                    String title = bean.name;
                    String righttitle = bean.right_name;
                    String righturl = bean.right_url;
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(temp), temp, title, righttitle, righturl);
                }


            }
        });

    }

    @Override
    protected void initData() {
    }

    /*
     重复获取个人信息接口
     */
    private void addData() {
        // On API 26 and later, startForegroundService is used; this obliges the service to call
        // startForeground shortly after starting. Older versions use plain startService.
        Intent intentService = new Intent(getActivity(), IMEventService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intentService);
        } else {
            getActivity().startService(intentService);
        }
        new UserService().getUserConfig(new ReqCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                if (data.newlistparam != null) {
                }

            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
            }
        });


        // The result is kept in personalList, which onClick reads for its gopay and goexchange
        // links, and is then bound through setdata.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                KLog.d("personalFragment", android.R.attr.data);
                personalList = personalListBean;
                if (personalList != null) {
                    setdata(personalList);
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }


    /**
     * Runs on every return to the tab. hasUpgrade first refreshes the settings dot from any cached
     * upgrade info, and addData then fetches the profile again.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        hasUpgrade();
        addData();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page span opened in onResume, under the same simple class name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment refreshPersonalFragment) {
        if (refreshPersonalFragment != null) {
            if (!isViewPrepare) {
                return;
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }


    }

    /**
     * Last profile received from getMyPam. It stays null until the first successful response.
     */
    PersonalListBean personalList;

    /**
     * Returns early when the bean is null or the fragment is not added. Otherwise getResources
     * below would throw an IllegalStateException on an unattached fragment. The nickname and head
     * URL are also published to the AppConstants globals for use elsewhere.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean == null || !isAdded()) {
            return;
        }
        AppConstants.SELF_NICKNAME = personalListBean.nickname;
        AppConstants.SELF_HEAD_URL = personalListBean.headpho;
        mIdText.setText(getResources().getString(R.string.id_name) + personalListBean.usernum);
        mNameText.setText(personalListBean.nickname);
        if (!StringUtil.isEmpty(personalListBean.memotext)) {
            mSignatureText.setText(personalListBean.memotext);  //签名
        } else {
            mSignatureText.setText("写一句话吸引别人吧");  //签名
        }
        // Each count is concatenated as text with its fixed suffix, so a count of 12 becomes "12"
        // followed by the label.
        mFriendText.setText(personalListBean.friendNum + " 蜜友");
        mFansText.setText(personalListBean.fansNum + " 粉丝");
        mFollowText.setText(personalListBean.followNum + " 关注");

        mCoinText.setText(personalListBean.rechargemoney); //钻石
        mGoldText.setText(personalListBean.earnedmoney); //金豆


        GlideLoadUtil.getInstance().glideLoadNoDefault(getContext(), personalListBean.headpho, mHeadImage);
        AppConstants.SELF_HEAD_URL = personalListBean.headpho;
        Glide.with(getContext()).load(personalListBean.headpho).into(mBigImage);
        // Copies the current adapter hints onto the incoming menu by index, but only when both
        // lists have the same length. This keeps local hint state, such as a dot cleared by a tap,
        // across refreshes. Example: 5 rows where row 2 now has hint "" and the server sends 5
        // rows with row 2 "red"; row 2 stays "". If the lengths differ, for example 5 rows against
        // 6, the server hints are used unchanged.
        if (personalListBean.boxmenu != null && mAdapter.getData().size() == personalListBean.boxmenu.size()) {
            for (int i = 0; i < personalListBean.boxmenu.size(); i++) {
                personalListBean.boxmenu.get(i).hint = mAdapter.getData().get(i).hint;
            }
        }
        LineAd linead = personalListBean.linead;

        // The ad banner needs a non-null image. Without one it is hidden and lineAdUrl keeps its
        // previous value, which cannot be clicked because the view is gone.
        if (linead != null && linead.img != null) {
            free_get_coins.setVisibility(View.VISIBLE);
            Glide.with(PersonalFragment.this).load(linead.img).into(free_get_coins);
            lineAdUrl = linead.url;
        } else {
            free_get_coins.setVisibility(View.GONE);
        }

        // Only indices 0 and 1 are used, for the left and right icons; any further entries are
        // ignored. A null or empty list hides both icons.
        List<IconList> list_big_icon = personalListBean.list_big_icon;
        if (list_big_icon != null && list_big_icon.size() > 0) {
            for (int i = 0; i < list_big_icon.size(); i++) {
                if (i == 0) {
                    leftIv.setVisibility(View.VISIBLE);
                    leftIconBean = list_big_icon.get(0);
                    Glide.with(PersonalFragment.this).load(leftIconBean.icon_img).into(leftIv);
                }
                if (i == 1) {
                    right_iv.setVisibility(View.VISIBLE);
                    rightIconBean = list_big_icon.get(1);
                    Glide.with(PersonalFragment.this).load(rightIconBean.icon_img).into(right_iv);
                }
            }
        } else {
            leftIv.setVisibility(View.GONE);
            right_iv.setVisibility(View.GONE);

        }
        // Uses the cached upgrade info if present; otherwise it fetches the info once and stores
        // it globally. hasUpgrade marks whichever list the adapter holds at the moment it runs.
        getUpGradeInfo();
        mAdapter.replaceData(personalListBean.boxmenu);
        // Also stores the head photo in UserSession when the global head URL is empty.
        if (StringUtil.isEmpty(AppConstants.SELF_HEAD_URL)) {
            AppConstants.SELF_NICKNAME = personalListBean.nickname;
            AppConstants.SELF_HEAD_URL = personalListBean.headpho;
            UserSession.setSelfHeadpho(personalListBean.headpho);
        }
        mVipLayout.removeAllViews();
        // The authentication badge is only handled for this sex value. verify "1" shows the
        // authenticated icon; null, empty or any other value shows the unauthenticated one. For
        // other sexes the badge visibility is left as it was.
        if ("2".equals(AppConstants.SELF_SEX)) {
            auth_iv.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(personalListBean.verify) && personalListBean.verify.equals("1")) {
                auth_iv.setImageResource(R.mipmap.home_authentication);
            } else {
                auth_iv.setImageResource(R.mipmap.home_unauthentication);
            }

        }
        Log.d("chz", "setdata: " + personalListBean.show_medal);
        // show_medal is an array of image URLs drawn by addVip as small icons in mVipLayout.
        addVip(personalListBean.show_medal);
        // "0" unchecks the switch, and any other value, including null, checks it. On the first
        // bind no listener is attached yet, so restoring the server state sends no request.
        if ("0".equals(personalListBean.telephone_pair)) {
            speedSwitch.setChecked(false);
        } else {
            speedSwitch.setChecked(true);
        }
        if ("0".equals(personalListBean.telephone_pair_voice)) {
            speedSwitchAudio.setChecked(false);
        } else {
            speedSwitchAudio.setChecked(true);
        }
        // The voice switch sends callType 4 and the video switch below sends callType 3, with "1"
        // for on and "0" for off.
        speedSwitchAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    openSpeed("1", 4);
                } else {
                    openSpeed("0", 4);
                }
            }
        });
        speedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    openSpeed("1", 3);
                } else {
                    openSpeed("0", 3);
                }
            }
        });
        // The help URL is stored only when non-empty, so an empty value keeps whatever was saved
        // before.
        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            new SPUtil("sys_setting").put("helps_url", personalListBean.helps_url);
        }

        // toplist is copied into a new list; a null toplist leaves the list empty.
        List<TopListBean> topListBeanList = new ArrayList<>();

        if (personalListBean.toplist != null) {
            topListBeanList.addAll(personalListBean.toplist);
        }

        // The bottom card row is hidden by default and shown only when the top list has entries.
        clHeadBottomLayout.setVisibility(View.GONE);
        if (topListBeanList.size() > 0) {
            clHeadBottomLayout.setVisibility(View.VISIBLE);
            newVipLayout.setVisibility(View.GONE);
            coinLayout.setVisibility(View.GONE);
            goldLayout.setVisibility(View.GONE);
            // Clears all three card URLs before repopulating them. A card type missing from this
            // response then leaves an empty URL, and its click in onClick does nothing instead of
            // opening a stale page.
            new SPUtil("sys_setting").put("VIP_WEB_URL", "");
            new SPUtil("sys_setting").put("COIN_WEB_URL", "");
            new SPUtil("sys_setting").put("GOLD_WEB_URL", "");

            // Each known type fills its own card and saves its URL. Types other than "vip", "gold"
            // and "jifen" are skipped. "gold" fills the coin card and COIN_WEB_URL, while "jifen"
            // fills the gold card and GOLD_WEB_URL.
            for (TopListBean topListBean : topListBeanList) {

                switch (topListBean.type) {
                    case "vip": {
                        newVipLayout.setVisibility(View.VISIBLE);
                        TvVip.setText(topListBean.content);
                        newVipTv.setText(topListBean.content);
                        TvVipGo.setText(topListBean.title_2);
                        new SPUtil("sys_setting").put("VIP_WEB_URL", topListBean.url);
                        // The placeholder size follows the total number of cards: 1 uses big, 2
                        // uses middle and 3 uses small. For example, [vip, gold] gives both cards
                        // the middle placeholder. With 4 or more entries no case matches, so no
                        // image load is issued and the view keeps its earlier image.
                        switch (topListBeanList.size()) {
                            case 1:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_vip_big).dontAnimate().dontTransform().into(ImNewHeadPersonalVip);
                                break;
                            case 2:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_vip_middle).dontAnimate().dontTransform().into(ImNewHeadPersonalVip);

                                break;
                            case 3:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_vip_small).dontAnimate().dontTransform().into(ImNewHeadPersonalVip);


                                break;
                        }
                        break;
                    }
                    case "gold": {
                        TvCoin.setText(topListBean.title_1);
                        TvCoinGo.setText(topListBean.title_2);
                        coinLayout.setVisibility(View.VISIBLE);
                        new SPUtil("sys_setting").put("COIN_WEB_URL", topListBean.url);
                        switch (topListBeanList.size()) {
                            case 1:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_coin_big).dontAnimate().dontTransform().into(ImHeadPersonalCoin);
                                break;
                            case 2:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_coin_middle).dontAnimate().dontTransform().into(ImHeadPersonalCoin);
                                break;
                            case 3:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_coin_small).dontAnimate().dontTransform().into(ImHeadPersonalCoin);
                                break;
                        }
                        break;
                    }
                    case "jifen": {
                        TvGold.setText(topListBean.title_1);
                        TvGoldGo.setText(topListBean.title_2);
                        goldLayout.setVisibility(View.VISIBLE);
                        new SPUtil("sys_setting").put("GOLD_WEB_URL", topListBean.url);
                        switch (topListBeanList.size()) {
                            case 1:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_gold_big).dontAnimate().dontTransform().into(ImHeadPersonalGold);
                                break;
                            case 2:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_gold_middle).dontAnimate().dontTransform().into(ImHeadPersonalGold);
                                break;
                            case 3:
                                Glide.with(PersonalFragment.this).load(topListBean.bg).placeholder(R.mipmap.personal_gold_small).dontAnimate().dontTransform().into(ImHeadPersonalGold);
                                break;
                        }
                        break;
                    }
                }
            }

        }

        // IS_MI overrides everything above and hides the bottom cards, the profile-data link and
        // the medal row.
        if (AppConstants.IS_MI) {

            clHeadBottomLayout.setVisibility(View.GONE);
            mGoDataText.setVisibility(View.GONE);
            mVipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the switch state as s ("1" on, "0" off) with the call type as a string. On success
     * with errno 0, it shows a toast chosen by s and by whether callType is 3. A non-zero errno
     * shows nothing and leaves the switch as the user set it.
     */
    private void openSpeed(String s, int callType) {
        UserService.getInstance().speedSwitch(s, String.valueOf(callType), new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {
                if (data.getErrno() == 0) {
                    String toasters;
                    if ("1".equals(s)) {
                        if (callType == 3) {
                            toasters = "开启速配视频";
                        } else {
                            toasters = "开启速配语音";
                        }
                    } else {
                        if (callType == 3) {
                            toasters = "关闭速配视频";
                        } else {
                            toasters = "关闭速配语音";
                        }
                    }
                    ToastUtil.showShortToastCenter(toasters);
                }

            }

            @Override
            public void onFail(int error, String message) {
                // 还原触发本次请求的开关
                RevampSwitchButton switchButton = callType == 3 ? speedSwitch : speedSwitchAudio;
                if ("1".equals(s)) {
                    switchButton.setCheckedNoEvent(false);
                } else {
                    switchButton.setCheckedNoEvent(true);
                }
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Assigned by a field initializer, so it exists before any lifecycle method runs. It is shared
     * by addData and getUpGradeInfo.
     */
    SettingService settingService = new SettingService();

    /*
    获取版本更新信息
     */
    private void getUpGradeInfo() {
        if (AppConstants.upgrade != null) {
            hasUpgrade();
            return;
        }
        settingService.upGradeInfo(new ReqCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade data) {
                AppConstants.upgrade = data;
                hasUpgrade();
            }

            @Override
            public void onFail(int error, String message) {
                KLog.d(message);
            }
        });
    }

    /**
     * 判断是否设置ui小红点
     */
    private boolean hasUpgrade() {
        // Marks the settings item "red" when upgrade info is known. It returns true only when both
        // the info and a matching settings item exist.
        if (AppConstants.upgrade != null) {

            BoxmenuBean setBean = getSetItemBean();
            if (setBean != null) {
                //设置小红点提示
                setBean.hint = "red";
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }

        return false;
    }

    /**
     * Scans the current adapter data for the first item whose URL is both internal and a settings
     * URL. Returns null if the adapter is not created yet or no item matches.
     */
    private BoxmenuBean getSetItemBean() {
        if (mAdapter != null) {
            List<BoxmenuBean> personalListBean = mAdapter.getData();
            BoxmenuBean returnBean = null;
            for (BoxmenuBean boxmenuBean : personalListBean) {
                String url = boxmenuBean.url;
                boolean isIntermal = CheckValidUtil.isIntermal(url);
                boolean isSetting = CheckValidUtil.isSetting(url);
                if (isIntermal && isSetting) {
                    returnBean = boxmenuBean;
                    break;
                }
            }
            return returnBean;
        }
        return null;
    }

    private boolean customerServiceOnline(BoxmenuBean boxmenuBean) {
        String url = boxmenuBean.url;
        boolean res = CheckValidUtil.isCustomerServiceOnline(url);

        return res;
    }

    /**
     * Binds each BoxmenuBean into an item_linemenu row.
     */
    private class PersonalAdapter extends BaseQuickAdapter<BoxmenuBean, BaseViewHolder> {

        public PersonalAdapter() {
            super(R.layout.item_linemenu);
        }

        @Override
        protected void convert(BaseViewHolder holder, BoxmenuBean data) {
            ImageView imageView = holder.getView(R.id.iv_linemenuicon);
            TextView textView = holder.getView(R.id.tv_linemenuname);
            Spanned html;
            // Names are rendered as HTML, so they may carry markup. FROM_HTML_MODE_LEGACY is used
            // on API 24 and later, and the single-argument form on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html = Html.fromHtml(data.name, Html.FROM_HTML_MODE_LEGACY);
            } else {
                html = Html.fromHtml(data.name);
            }
            textView.setText(html);
            GlideLoadUtil.getInstance().glideLoadNoDefaultActivity(PersonalFragment.this.getActivity(), data.img, imageView);

            ImageView newImage = holder.getView(R.id.iv_reddot);
            TextView hintText = holder.getView(R.id.tv_linemenuhint);
            // "red" is checked first, so a hint such as "text:red" shows the dot rather than text.
            // A "text:" hint has that prefix removed, so "text:3" displays "3". An empty hint
            // hides the dot.
            if (data.hint.contains("red")) {
                newImage.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
            } else if (data.hint.contains("text:")) {
                hintText.setVisibility(View.VISIBLE);
                String hint = data.hint.replace("text:", "");
                hintText.setText(hint);
                newImage.setVisibility(View.GONE);
            } else {
                newImage.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriptions outlive the view.
        // This is why the handlers check isViewPrepare or isDetached.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the new head photo into the round avatar as a bitmap. It is also loaded into the large
     * image, blurred with radius 6 and sampling 3 and darkened by a brightness of -0.2. Exceptions
     * are caught and printed, for example when getContext() is null after detaching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {//刷新头像

        //认证成功后 更换头像也更新
        try {
            Glide.with(getContext()).asBitmap().load(faceAuthOkEvent.temp_midleheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(mHeadImage);
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho)
                    .transform(new BlurTransformation(getContext(), 6, 3), new BrightnessFilterTransformation(getContext(), -0.2f))
                    .dontAnimate().into(mBigImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Clears the flag set in onViewCreated, so view-dependent handlers stop once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewPrepare = false;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yuebiyue:
                if (!StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            case R.id.layout_earnedmoney:
                if (!StringUtil.isEmpty(personalList.goexchange)) {
                    PaseJsonData.parseWebViewTag(personalList.goexchange, getContext());
                }

                break;

            case R.id.head_personal_head_image:
                if (!StringUtil.isEmpty(userheadpho)) {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(getContext(), userheadpho);
                }
                break;


            // Opens the profile screen for the signed-in user's own id.
            case R.id.head_personal_data:
                Intent intent = new Intent(getActivity(), MyselfUserInfoActivity.class);
                intent.putExtra("userid", UserSession.getUserid());
                startActivity(intent);
                break;
            // The friend, follow and fans counts open the same list screen with type "all",
            // "follow" or "follower".
            case R.id.head_personal_friend:
                Intent friendIntent = new Intent(getActivity(), FriendListActivity.class);
                friendIntent.putExtra("type", "all");
                startActivity(friendIntent);
                break;
            case R.id.head_personal_follow:
                Intent followIntent = new Intent(getActivity(), FriendListActivity.class);
                followIntent.putExtra("type", "follow");
                startActivity(followIntent);
                break;
            case R.id.head_personal_fans:
                Intent fansIntent = new Intent(getActivity(), FriendListActivity.class);
                fansIntent.putExtra("type", "follower");
                startActivity(fansIntent);
                break;

            // Both VIP layouts open PayWebActivity with the VIP URL that setdata saved. When that
            // URL is empty, because there was no vip card in the last response, nothing opens. The
            // request code mReflectCode routes the result to onActivityResult.
            case R.id.head_personal_new_vip_layout:
            case R.id.head_personal_vip_layout:
                String url = new SPUtil("sys_setting").getString("VIP_WEB_URL", "");
                if (!StringUtil.isEmpty(url)) {
                    Intent vipIntent = new Intent(getContext(), PayWebActivity.class);
                    vipIntent.putExtra("URI", url);

                    Bundle b = new Bundle();
                    b.putString("wx_pay", "isH5Pay=isH5Pay");
                    vipIntent.putExtras(b);
                    startActivityForResult(vipIntent, mReflectCode);

                }
                break;

            // The gold card opens WebActivity with its saved URL, an empty title, and a right-side
            // link to the exchange history. It is also started for result under mReflectCode.
            case R.id.head_personal_gold_layout:
                String urlgold = new SPUtil("sys_setting").getString("GOLD_WEB_URL", "");
                if (!StringUtil.isEmpty(urlgold)) {


                    Intent intent2 = new Intent(getActivity(), WebActivity.class);
                    Bundle b = new Bundle();
                    b.putString("URI", urlgold);
                    b.putString("title", "");
                    intent2.putExtra("righttitle", "兑换历史");
                    intent2.putExtra("righturl", "in://reflect_history");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtras(b);
                    startActivityForResult(intent2,mReflectCode);
                }
                break;
            // The coin card follows the same PayWebActivity path as VIP, but with the coin URL.
            case R.id.head_personal_coin_layout:
                String urlcoin = new SPUtil("sys_setting").getString("COIN_WEB_URL", "");
                if (!StringUtil.isEmpty(urlcoin)) {
                    Intent vipIntent = new Intent(getContext(), PayWebActivity.class);
                    vipIntent.putExtra("URI", urlcoin);

                    Bundle b = new Bundle();
                    b.putString("wx_pay", "isH5Pay=isH5Pay");
                    vipIntent.putExtras(b);
                    startActivityForResult(vipIntent, mReflectCode);

                }
                break;
            // The icon and ad clicks act only after setdata has stored a bean or URL for them, and
            // route it through PaseJsonData.parseWebViewTag.
            case R.id.left_iv:
                if (leftIconBean != null) {
                    PaseJsonData.parseWebViewTag(leftIconBean.url, getActivity());

                }
                break;
            case R.id.right_iv:
                if (rightIconBean != null) {
                    PaseJsonData.parseWebViewTag(rightIconBean.url, getActivity());
                }
                break;
            case R.id.free_get_coins:
                if (lineAdUrl != null) {
                    PaseJsonData.parseWebViewTag(lineAdUrl, getActivity());
                }
                break;


            default:
                break;


        }

    }

    /**
     * One Timer per fragment instance serves every scheduled task, and those tasks run on the
     * Timer's background thread.
     */
    Timer timer = new Timer();
    TimerTask timerTask = createStopGiftsTask();

    /**
     * Posts the stop event only if the fragment is still visible when the task fires. Subscribers
     * declared with ThreadMode.MAIN still receive it on the main thread.
     */
    private TimerTask createStopGiftsTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (getUserVisibleHint()){
                    EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
                }
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Posts the stop event at once and again after 2000 ms. For example, becoming visible at
        // t=0 posts at 0 and, if still visible, at 2000 ms; hiding before then suppresses the
        // second post. Scheduling before super is fine, because the task reads getUserVisibleHint
        // two seconds later, after super has stored the value.
        if (isVisibleToUser) {
            Log.e("ppppppppppp", "consetUserVisibleHint");
            EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            // TimerTask 只能调度一次，每次新建
            timerTask = createStopGiftsTask();
            timer.schedule(timerTask,2000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void addVIP(int resourceId) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtil.dp2px(getContext(), 8);
        if (mVipLayout.getChildCount() > 0) {
            layoutParams.leftMargin = DimenUtil.dp2px(getContext(), 6);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resourceId);
        imageView.setLayoutParams(layoutParams);
        mVipLayout.addView(imageView);
    }

    /**
     * Clears the medal row and adds one 15 dp square icon per URL. A null or empty array leaves
     * the row empty. The first icon gets a 7 dp left margin for this sex value and 0 otherwise;
     * every later icon gets 7 dp. For example, 3 URLs for another sex give margins 0, 7 and 7 dp.
     */
    private void addVip(String[] url) {
        mVipLayout.removeAllViews();
        if (url == null || url.length == 0) {
            return;
        }
        int hight_pixey = DimenUtil.dp2px(MiChatApplication.getContext(), 15);

        int leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 7);
        if ("2".equals(AppConstants.SELF_SEX)) {
            leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 7);
        } else {
            leftMargin = 0;
        }
        for (String s : url) {


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    hight_pixey, hight_pixey);
            layoutParams.leftMargin = leftMargin;

            ImageView imageView = new ImageView(getActivity());
            mVipLayout.addView(imageView, layoutParams);
            // The Glide load is posted to the layout's message queue, so it runs on a later
            // main-thread pass rather than inside setdata.
            mVipLayout.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(PersonalFragment.this).load(s).
                            into(imageView);
                }
            });
            leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 7);

        }
    }

    /**
     * Request code shared by the VIP, coin and gold page launches. A matching result calls
     * initData before the result is passed to super.
     */
    private int mReflectCode = 69;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mReflectCode) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
