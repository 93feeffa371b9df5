/*
 * Drives a home screen made of a grid of shortcut icons, a tab strip paired with a pager of list
 * pages, a search-by-number panel, two speed-match buttons and banners that prompt for
 * float-window and auto-start permissions. initView reads the SysParamBean passed through
 * newInstance and builds one tab title, one pager page, one key and one empty list for each
 * nearlist entry, kept in the same order. It then loads the first tab's users through
 * getRefreshData, which also refills the shortcut grid. Pager swipes move the tab strip, and tab
 * taps move the pager. A network listener registered in onCreate and removed in onDestroy toggles
 * the offline bar and the auto-start banner, which onResume also recomputes.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.base.BaseFragment;
import com.rentalix.mianju.NetworkChange;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.event.SendGiftsEvent;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.adapter.MainBottomViewPagerAdapter;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.home.service.HomeService;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import com.rentalix.mianju.login.entity.CustomerBean;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.permission.FloatWindowParamManager;
import com.rentalix.mianju.personal.model.AllPopup;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.BoyReadySpeedActivity;
import com.rentalix.mianju.speed_call.GirlFirstActivity;
import com.rentalix.mianju.speed_call.GirlReadSpeed2Activity;
import com.rentalix.mianju.speed_call.GirlReadySpeedActivity;
import com.rentalix.mianju.speed_call.ReadySpeedAudioActivity;
import com.rentalix.mianju.speed_call.entity.SpeedShow;
import com.rentalix.mianju.utils.CheckValidUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.IntentUtil;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.PermissionPageUtils;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StartPowerUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.UmengMobClickAgent;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the search icon, the search cancel button, both banners and
 * both help links, and as a refresh listener whose onRefresh reloads the current tab from page 1.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key under which newInstance stores the whole SysParamBean and initView reads it back,
     * despite its name.
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * Item types used for the ad rows that getRefreshData splices into a tab's list: a banner with
     * a height uses 0 and one with an empty height uses 2. That code writes the literals rather
     * than these constants.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BANNER_SMALL = 2;
    public static final int TYPE_CONTENT = 1;


    Unbinder unbinder;
    @BindView(R.id.main_title)
    TextView mTitle;
    @BindView(R.id.main_search)
    ImageView mSearchImage;
    /**
     * Search panel; the search icon makes it visible and the cancel button hides it.
     */
    @BindView(R.id.popup_main_bg)
    ConstraintLayout mSearchLayout;
    @BindView(R.id.popup_main_cancel)
    TextView mSearchCancel;
    /**
     * Number entry for user search; the keyboard's search action runs gotoSearchUser with its
     * text.
     */
    @BindView(R.id.popup_main_edit)
    TextView editText;
    /**
     * Four-column grid of shortcut items; it starts empty and is filled from home_top_menu in each
     * getRefreshData reply.
     */
    @BindView(R.id.head_main_recycler)
    RecyclerView mHeadRecycler;
    @BindView(R.id.otheruerifo_tab)
    ScaleTabLayout mainTab;
    /**
     * Kept in step with mainTab: a page change selects the tab, and a tab tap sets the page.
     */
    @BindView(R.id.view_pager)
    ViewPager bottomViewPager;
    /**
     * Wraps the tab strip; onPageSelected scrolls it in 30 dp steps to keep the selected tab in
     * view.
     */
    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;
    /**
     * Offline bar. Its visibility also serves as the "online" test: the auto-start banner and the
     * float-window banner show only while it is GONE.
     */
    @BindView(R.id.ll_net)
    LinearLayout llNet;
    /**
     * Float-window permission banner; initView can show it and a tap opens the float-window
     * settings.
     */
    @BindView(R.id.fol_ll)
    LinearLayout fol_ll;
    /**
     * Auto-start banner; its visibility is recomputed in initView, onResume and on network
     * changes.
     */
    @BindView(R.id.start_ll)
    View startLL;

    @BindView(R.id.to_setting_start_tv)
    TextView toSettingStartTv;

    @BindView(R.id.to_setting_start_tvs)
    TextView toSettingStartTvs;

    private MainBottomViewPagerAdapter bottomViewPagerAdapter;
    private TopHolder mHeadAdapter;

    /**
     * Tab keys in nearlist order; index i here matches pager page i and dataList entry i.
     * getRefreshData sends keylist.get(mCurrentIndex) as the tab to load.
     */
    private List<String> keylist = new ArrayList<>();
    /**
     * Replaced by sysParamBean.nearlist in initView; the tab listener reads it to label each tab
     * selection it logs.
     */
    List<SysParamBean.NearlistBean> nearlistBeanList = new ArrayList<>();

    /**
     * Replaced in initView by the bean from the arguments; onResume and the network listener read
     * start_show from it.
     */
    SysParamBean sysParamBean = new SysParamBean();
    private HomeService homeService = new HomeService();
    /**
     * One request object reused for every load; getRefreshData overwrites its paging, tab and
     * location fields each time.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    /**
     * Index of the tab being loaded and shown; it starts at 0, so initData selects the first page
     * and getRefreshData loads the first key.
     */
    private int mCurrentIndex = 0;
    /**
     * One user list per tab, parallel to keylist. getRefreshData clears and refills the entry at
     * mCurrentIndex with users and inserted ad rows.
     */
    List<List<UserlistInfo>> dataList = new ArrayList<>();
    /**
     * Coordinates are read from the HomeActivity2 statics once, when the fragment object is built,
     * and are sent with every list request.
     */
    private String longitude = HomeActivity2.STR_LONGITUDE;
    private String latitude = HomeActivity2.STR_LATITUDE;

    /**
     * Static, so its value is shared by every instance and outlives a single fragment. It is one
     * of the terms that must be true for the auto-start banner to show.
     */
    public static boolean showStartHint = true;

    /**
     * Refreshed from sysParamBean.start_show before each banner check; only the exact string
     * "true" counts as enabled.
     */
    private String start_show;

    /**
     * Pager position selected before the current one; onPageSelected uses it to size the tab-strip
     * scroll.
     */
    private int lastSelect = 0;

    /**
     * Puts the bean into the fragment's argument bundle so that initView can read it back,
     * including after the framework recreates the fragment from those arguments.
     */
    public static MainFragment newInstance(SysParamBean sysParamBean) {

        Bundle bundle = new Bundle();

        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);

        MainFragment recommendFragment = new MainFragment();
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    /**
     * Speed-video button; initView loads its icon from sysParamBean.video_icon and a tap runs
     * goVideo.
     */
    @BindView(R.id.to_top_btn)
    ImageView speedVideoView;

    /**
     * Speed-voice button; initView loads its icon from sysParamBean.voice_icon and a tap runs
     * goAudio.
     */
    @BindView(R.id.to_top_voice)
    ImageView speedVoiceView;

    /**
     * Starts voice speed matching. When SELF_SEX is "1" it asks boyStart for permission and opens
     * the ready screen on errno 0. Otherwise it asks getShow for the same "4" code and opens
     * either the show screen or the ready screen. A network failure in either branch shows a fixed
     * toast.
     */
    private void goAudio() {

        if (AppConstants.SELF_SEX.equals("1")) {

            UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult data) {
                    if (data.getErrno() != 0) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    } else {
                        // Sets the application-wide voice-speed flag before the ready screen
                        // opens.
                        MiChatApplication.isOnSpeedAudio = true;
                        ReadySpeedAudioActivity.Companion.start(getActivity());
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试");
                }
            }, "4");
        } else {
            UserService.getInstance().getShow("4", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                @Override
                public void onSuccess(SpeedShow data) {
                    if (data.getErrno() == 0) {

                        // A non-empty show_url opens GirlFirstActivity in mode 3 with that URL and
                        // no image. An empty show_url goes straight to the voice ready screen.
                        if (data.getData().getShow_url().length() > 0) {

                            GirlFirstActivity.Companion.start(getActivity(), 3, data.getData().getShow_url(), "");
                        } else {
                            ReadySpeedAudioActivity.Companion.start(getActivity());
                        }

                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试");
                }
            });
        }
    }

    /**
     * Starts video speed matching with code "3", using the same boyStart/getShow split as goAudio.
     * In the getShow branch, however, the screen that opens depends on the auth status as well as
     * on show_url, and a failure shows the server message instead of a fixed toast.
     */
    private void goVideo() {
        if (AppConstants.SELF_SEX.equals("1")) {
            UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult data) {
                    if (data.getErrno() != 0) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    } else {
                        // Sets the application-wide video-speed flag before BoyReadySpeedActivity
                        // opens.
                        MiChatApplication.isOnSpeed = true;
                        BoyReadySpeedActivity.Companion.start(getActivity());
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showShortToastCenter("无网络，请稍后重试");
                }
            }, "3");
        } else {
            UserService.getInstance().getShow("3", UserSession.getUserid(), new ReqCallback<SpeedShow>() {
                @Override
                public void onSuccess(SpeedShow data) {
                    if (data.getErrno() == 0) {

                        // Auth status "1" or "4" together with data status "1" takes the first
                        // branch, which passes the first image URL from the list along. For
                        // example, auth "4", status "1" and an empty show_url open
                        // GirlReadSpeed2Activity with img_url[0]. Auth "2" with a non-empty
                        // show_url opens GirlFirstActivity in mode 2.
                        if ((data.getAuth_status().equals("1") || data.getAuth_status().equals("4")) && data.getData().getStatus().equals("1")) {

                            if (data.getData().getShow_url().length() == 0) {
                                GirlReadSpeed2Activity.Companion.start(getActivity(), data.getData().getList().getImg_url().get(0));
                            } else {

                                GirlFirstActivity.Companion.start(getActivity(), 1, data.getData().getShow_url(), data.getData().getList().getImg_url().get(0));

                            }

                        } else {
                            if (data.getData().getShow_url().length() == 0) {
                                GirlReadySpeedActivity.Companion.start(getActivity());
                            } else {
                                GirlFirstActivity.Companion.start(getActivity(), 2, data.getData().getShow_url(), "");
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
    }

    /**
     * Wires up every listener, reads the arguments and builds the tabs before the first load. The
     * tabs have to exist first, because getRefreshData indexes keylist and dataList by
     * mCurrentIndex.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void initView() {


        // Reads a stored popup description and parses it into a bean; the result may be null, and
        // the timer task checks for that.
        String str = new SPUtil("popup_info").getString("popup", null);
        final AllPopup.DataBean dataBean = new SettingService().parseAllPopupBean(str);
        // After 3000 ms on a Timer thread, shows the home popup with its URL and time. This
        // happens only if the parsed bean has a home entry and the fragment is still attached by
        // then.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (dataBean != null && dataBean.getHome() != null) {
                    if (LifeCycleUtil.isAttach(MainFragment.this)) {
                        AllPopup.DataBean.HomeBean homeBean = dataBean.getHome();
                        SettingService.showPopup(getActivity(), homeBean.getUrl(), homeBean.getTime());
                    }

                }

            }
        }, 3000);


        speedVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVideo();
            }
        });

        speedVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAudio();
            }
        });

        // Posts a SendGiftsEvent.StopEvent carrying "-1" on the default EventBus when the view is
        // built; setUserVisibleHint posts the same event.
        EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));

        // Uses the child fragment manager because the pager pages are fragments nested inside this
        // one.
        bottomViewPagerAdapter = new MainBottomViewPagerAdapter(getChildFragmentManager());
        bottomViewPager.setAdapter(bottomViewPagerAdapter);
        bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls the strip by one step fewer than the pages jumped. From 0 to 3, dX is 3,
                // which becomes 2, so the strip scrolls 60 dp. From 5 to 1, dX is -4, which
                // becomes -3, so it scrolls -90 dp. From 2 to 3, dX stays 1 and the strip scrolls
                // 30 dp.
                int dX = position - lastSelect;
                if (dX > 1) {
                    dX = dX - 1;
                } else if (dX < -1) {
                    dX = dX + 1;
                }

                // A single-step move away from the first or the last page leaves the strip where
                // it is; for example, moving from page 0 to page 1 does not scroll.
                if ((lastSelect == 0 || lastSelect == bottomViewPagerAdapter.getCount() - 1) && Math.abs(dX) == 1) {

                } else {
                    int px = DimenUtil.dp2px(MiChatApplication.getContext(), 30);
                    scrollView.smoothScrollBy(dX * px, 0);
                }

                mainTab.selectPosition(position);
                // Recorded only after the delta is computed, since the delta needs the previous
                // position.
                lastSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        startLL.setOnClickListener(this);
        fol_ll.setOnClickListener(this);
        toSettingStartTvs.setOnClickListener(this);
        toSettingStartTv.setOnClickListener(this);

        // Starts as an empty list; the first getRefreshData reply fills it through replaceData.
        List<SysParamBean.TopMenuBean> headData = new ArrayList<>();
        mHeadRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHeadAdapter = new TopHolder(headData);
        mHeadRecycler.setAdapter(mHeadAdapter);
        // A tap clears the item's mark so that convert hides its red dot and redraws that one row.
        // It then opens the item's URL through parseWebViewTag and records a "home_king_kong_area"
        // event with the URL and name.
        mHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((SysParamBean.TopMenuBean) adapter.getData().get(position)).mark = "";
                mHeadAdapter.notifyItemChanged(position);
                PaseJsonData.parseWebViewTag(((SysParamBean.TopMenuBean) adapter.getData().get(position)).url, getContext());
                HashMap<String, String> map = new HashMap<>();
                map.put("item_url", ((SysParamBean.TopMenuBean) adapter.getData().get(position)).url);
                map.put("item_name", ((SysParamBean.TopMenuBean) adapter.getData().get(position)).name);
                UmengMobClickAgent.getInstance().OnEvent("home_king_kong_area", map);
            }
        });
        mSearchImage.setOnClickListener(this);
        mSearchCancel.setOnClickListener(this);
        // Phone input type, so the keyboard offers the characters used in user numbers.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);


        // Only the search action is consumed: the keyboard is hidden if active and the typed text
        // is searched. Other actions return false and keep their default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    gotoSearchUser(editText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });


        // Assumes the arguments bundle set by newInstance; the rest of the setup runs only when
        // the bean is present.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        if (sysParamBean != null) {


            GlideUtils.loadImageView(getActivity(), sysParamBean.video_icon, speedVideoView);
            GlideUtils.loadImageView(getActivity(), sysParamBean.voice_icon, speedVoiceView);
            // Underlines the help link text.
            toSettingStartTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            start_show = sysParamBean.start_show;
            // The float-window banner is only ever made visible here, when the device is online
            // and float permission is missing; nothing in this class hides it again.
            if ((llNet.getVisibility() == View.GONE) && (!FloatWindowParamManager.checkPermission(getActivity()))) {
                fol_ll.setVisibility(View.VISIBLE);
            }
            // All five terms must hold. The checks in onResume and in the network listener use the
            // first four only, without the PermissionPageUtils float check.
            if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission && showStartHint && llNet.getVisibility() == View.GONE
                    && PermissionPageUtils.checkFloatPermission(activity)) {
                startLL.setVisibility(View.VISIBLE);
            } else {
                startLL.setVisibility(View.GONE);
            }
            nearlistBeanList = sysParamBean.nearlist;
            if (nearlistBeanList != null && nearlistBeanList.size() > 0) {
                List<String> tabEntitys = new ArrayList<>();
                List<MichatBaseFragment> fragmentList = new ArrayList<>();

                for (SysParamBean.NearlistBean nearlistBean : nearlistBeanList) {
                    keylist.add(nearlistBean.key);
                    List<UserlistInfo> userlistInfos = new ArrayList<>();
                    dataList.add(userlistInfos);
                    tabEntitys.add(nearlistBean.title);
                    // A switch on a null String throws a NullPointerException, so a missing list
                    // type is turned into "" and falls to the default branch.
                    if (nearlistBean.list == null)
                        nearlistBean.list = "";
                    // "dynamics" gets a MainBottomManFragment, "big" gets a MainBottomFragment
                    // with true, and any other value gets a MainBottomFragment with false. Every
                    // page receives its tab key.
                    switch (nearlistBean.list) {
                        case "dynamics":
                            fragmentList.add(MainBottomManFragment.getInstance(nearlistBean.key));
                            break;
                        case "big":
                            fragmentList.add(MainBottomFragment.getInstance(nearlistBean.key, true));
                            break;
                        default:
                            fragmentList.add(MainBottomFragment.getInstance(nearlistBean.key, false));
                    }
                }

                // Pages and titles are both built from the same loop, so tab i and page i stay
                // aligned.
                bottomViewPagerAdapter.setFragment(fragmentList);
                mainTab.setTitleList(tabEntitys);
                mainTab.setDefaultSelectPosition(0);
                mainTab.addOnScaleTabSelectedListener(new ScaleTabLayout.OnScaleTabSelectedListener() {
                    @Override
                    public void onScaleTabSelected(int lastPosition, int currentPosition) {
                        // Setting the pager item also fires onPageSelected, which calls
                        // mainTab.selectPosition and scrolls the strip. The size guard keeps the
                        // event logging within the nearlist bounds.
                        bottomViewPager.setCurrentItem(currentPosition);
                        if (nearlistBeanList != null && nearlistBeanList.size() > currentPosition) {
                            SysParamBean.NearlistBean nearlistBean = nearlistBeanList.get(currentPosition);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tab_key", nearlistBean.key);
                            map.put("tab_title", nearlistBean.title);
                            UmengMobClickAgent.getInstance().OnEvent("home_tab", map);
                        }
                    }

                });
            }

            // getRefreshData reads keylist at mCurrentIndex, so it runs only when the tabs hold
            // that entry.
            if (mCurrentIndex < keylist.size()) {
                getRefreshData();
            }
        }
    }

    /**
     * Recomputes the auto-start banner each time the fragment resumes, for example after returning
     * from the screen that a banner tap opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        start_show = sysParamBean.start_show;
        if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission && showStartHint && llNet.getVisibility() == View.GONE) {
            startLL.setVisibility(View.VISIBLE);
        } else {
            startLL.setVisibility(View.GONE);
        }
    }

    /**
     * One Timer per fragment, shared by every delayed task that setUserVisibleHint schedules.
     */
    Timer timer = new Timer();

    /**
     * When the fragment becomes visible, posts the stop event at once and again 2000 ms later, but
     * only if it is still visible then. super runs after scheduling, and the delayed check reads
     * the hint that super has stored by that time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Log.e("ppppppppppp", "consetUserVisibleHint");
            EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
            // A TimerTask can only be scheduled once, so a fresh one is used each time
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getUserVisibleHint()) {
                        EventBus.getDefault().post(new SendGiftsEvent.StopEvent("-1"));
                    }
                }
            }, 2000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
        // Selects the page for mCurrentIndex, which is the same tab that getRefreshData loads.
        bottomViewPager.setCurrentItem(mCurrentIndex);
    }

    /**
     * Reloads the current tab from scratch: lasttime 0, page 1, its key and the stored
     * coordinates. The reply replaces the shortcut grid when home_top_menu is present and refills
     * the tab's list. Nothing is touched once the activity is gone or finishing.
     */
    private void getRefreshData() {
        userlistReqParam.lasttime = 0;
        userlistReqParam.tab = keylist.get(mCurrentIndex);
        userlistReqParam.page = 1;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (data != null) {
                        if (data.home_top_menu != null) {
                            mHeadAdapter.replaceData(data.home_top_menu);
                        }
                        if (data.dataList != null && data.dataList.size() > 0) {
                            // The index guard keeps a reply from writing into a tab list that was
                            // never created.
                            if (mCurrentIndex < dataList.size()) {
                                List<UserlistInfo> userlistInfoList = dataList.get(mCurrentIndex);
                                userlistInfoList.clear();
                                userlistInfoList.addAll(data.dataList);

                                // Splices ad rows into the list. The first goes at position 2 and
                                // each later one 5 further on, into a list that already holds the
                                // earlier ads. With 10 users and 3 ads, ads land at 2 and 7,
                                // leaving 4 users between them. The third would go at 12, which is
                                // past the user count of 10, so it is skipped, though index still
                                // advances. The loop runs once per user, so no more ads than users
                                // are tried.
                                int index = 0;
                                int insertPos = 2;
                                for (int i = 0; i < data.dataList.size(); i++) {

                                    if (index < data.ad_banner.size()) {

                                        if (i == 0) {
                                            insertPos += 0;
                                        } else {
                                            insertPos += 5;
                                        }
                                        UserlistInfo userlistInfo = new UserlistInfo();
                                        // Ad rows reuse user fields: smallheadpho holds the ad
                                        // image URL and choiceness holds the jump URL.
                                        userlistInfo.smallheadpho = data.ad_banner.get(index).getAd_img_url();
                                        userlistInfo.choiceness = data.ad_banner.get(index).getJump_url();
                                        // An empty height marks a small banner (type 2); any
                                        // height marks a full banner (type 0).
                                        if (StringUtil.isEmpty(data.ad_banner.get(index).getHeight()))
                                            userlistInfo.setItemType(2);
                                        else
                                            userlistInfo.setItemType(0);
                                        if (insertPos <= data.dataList.size()) {
                                            userlistInfoList.add(insertPos, userlistInfo);
                                        }
                                        index++;
                                    }
                                }
                            }

                        }
                    }

                }
            }

            // Error -1 carries a JSON account payload that showDialog handles. Any other error
            // shows the network-error toast if the activity is still alive.
            @Override
            public void onFail(int error, String message) {
                if (error == -1) {
                    showDialog(message);

                } else {
                    if (getActivity() != null && !getActivity().isFinishing())
                        showShortToast(getResources().getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Parses the failure message as a CustomerBean, writes its user id, password, sex and
     * signature into the session, and saves and re-initialises the session. It then logs in to IM,
     * fetches the user's own head photo and, 3 s later, shows a dialog with the bean's message.
     */
    private void showDialog(String message) {
        JsonParser parser = new JsonParser();
        JsonElement ret = parser.parse(message);

        if (getActivity() != null && !getActivity().isFinishing()) {
            final CustomerBean customerBean = new Gson().fromJson(ret, CustomerBean.class);
            // Sets the application-wide home-login flag before the session fields are written.
            MiChatApplication.isLoginHomeActivity = true;
            UserSession.setUserid(customerBean.getUserid());
            UserSession.savePassword(customerBean.getPwd());
            UserSession.setUserSex(customerBean.getSex());
            UserSession.setUsersig(customerBean.getUsersig());
            AppConstants.SELF_PASSWORD = customerBean.getPwd();
            // The fields set above are saved first, and initSession runs after them.
            UserSession.saveSession();
            UserSession.initSession();


            //IM登录
            ILIVELoginService.getInstance().LogToILVE();

            // Fetches the user's own profile only to store its head photo; a failure is ignored.
            new SettingService().getMyPam(new ReqCallback<PersonalListBean>() {
                @Override
                public void onSuccess(PersonalListBean data) {
                    if (data != null) {
                        UserSession.setSelfHeadpho(data.headpho);
                    }
                }

                @Override
                public void onFail(int error, String message) {

                }
            });


            Handler handler = new Handler();
            // The dialog is delayed 3 s and builds on getActivity() at that moment, so the
            // activity is checked again before it is built.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Not cancelable, so back and outside taps leave it open; its single button is
                    // the only way out.
                    AlertDialog normalDialog =
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(customerBean.getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("联系客服",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //IM登录
                                                    ILIVELoginService.getInstance().LogToILVE();
                                                    //打开IM聊天
                                                    String id = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                                                    // The chat screen gets only the customer-service id
                                                    // taken from gotourl, plus a "blocked" extra;
                                                    // afterwards the application's finishActivity is
                                                    // called.
                                                    OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                                                    infoReqparam.userid = id;
                                                    GetUnReadListTopUtils.getInstance().getUnReadTop(id, null);
                                                    Intent intent = new Intent(getActivity(), MiChatActivity.class);
                                                    intent.putExtra("personal_info", infoReqparam);
                                                    intent.putExtra("blocked", "blocked");
                                                    startActivity(intent);
                                                    MiChatApplication.getContext().finishActivity();
                                                }
                                            })
                                    .create();
                    normalDialog.show();
                }
            }, 3000);

        }
    }

    @Override
    public void onClick(View v) {
        // The search icon shows the panel, and cancel hides it. The auto-start banner runs
        // StartPowerUtil, each help link opens its own START_HELPER page, and the float-window
        // banner opens the float-window settings.
        switch (v.getId()) {
            case R.id.main_search:
                if (mSearchLayout.getVisibility() == View.GONE) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.popup_main_cancel:
                mSearchLayout.setVisibility(View.GONE);
                break;

            case R.id.start_ll:
                StartPowerUtil.start(getActivity());
                break;

            case R.id.to_setting_start_tv:
                PaseJsonData.parseWebViewTag(HttpApi.START_HELPER, getActivity());
                break;

            case R.id.fol_ll:
                IntentUtil.floatWindowSettingIntent(getActivity());
                break;

            case R.id.to_setting_start_tvs:
                PaseJsonData.parseWebViewTag(HttpApi.START_HELPER_W, getActivity());
                break;
        }
    }

    /**
     * Looks up a user by the typed number, asking for the gift, honor, photo and trend headers
     * with "Y". A hit opens that user's profile. Error -1 shows the network-error toast, and any
     * other error shows the no-such-user toast.
     */
    private void gotoSearchUser(String searchUsernum) {
        OtherUserInfoReqParam otherUserInfoReqParm = new OtherUserInfoReqParam();
        otherUserInfoReqParm.userid = searchUsernum;
        otherUserInfoReqParm.getgiftheader = "Y";
        otherUserInfoReqParm.gethonorheader = "Y";
        otherUserInfoReqParm.getphotoheader = "Y";
        otherUserInfoReqParm.gettrendheader = "Y";
        new UserService().getUserinfoByUserNum(otherUserInfoReqParm, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data);
            }

            @Override
            public void onFail(int error, String message) {
                if (error == -1) {
                    ToastUtil.showShortToastCenter(getActivity(), getResources().getString(R.string.net_error));
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), getResources().getString(R.string.no_search_user));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 for the tab at mCurrentIndex.
        getRefreshData();
    }

    /**
     * Adapter for the shortcut grid; each item shows an icon, an optional red-dot image taken from
     * mark, and a name.
     */
    class TopHolder extends BaseQuickAdapter<SysParamBean.TopMenuBean, BaseViewHolder> {

        TopHolder(@Nullable List<SysParamBean.TopMenuBean> data) {
            super(R.layout.item_boxmenu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysParamBean.TopMenuBean item) {
            ImageView imageView = helper.getView(R.id.iv_boximg);
            ImageView newImage = helper.getView(R.id.iv_newreddot);
            // An empty mark hides the dot; otherwise the dot shows the mark image, until a tap
            // clears the mark.
            if (StringUtil.isEmpty(item.mark)) {
                newImage.setVisibility(View.GONE);
            } else {
                newImage.setVisibility(View.VISIBLE);
                GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), item.mark, newImage);
            }

            // Any image URL containing "gif", for example ".../icon.gif", is loaded as an animated
            // GIF; other URLs are loaded as still images.
            if (item.img.contains("gif"))
                GlideLoadUtil.getInstance().loadGif(getActivity(), item.img, imageView);
            else
                GlideLoadUtil.getInstance().glideLoadNoDefault(getActivity(), item.img, imageView);
            helper.setText(R.id.tv_boxname, item.name);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view exists, which is why the listener checks llNet
        // for null.
        NetworkChange.getInstance().setOnNetWorkChange(home_onChange);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy so that the shared NetworkChange instance stops calling back
        // into this fragment.
        NetworkChange.getInstance().delOnNetWorkChange(home_onChange);
    }

    /**
     * The callback passes the three status codes to compare against. No network shows the offline
     * bar and hides the auto-start banner. Mobile or Wi-Fi hides the bar and recomputes the banner
     * as onResume does. Any other status changes nothing, and the float-window banner is left
     * alone.
     */
    NetworkChange.OnNetWorkChange home_onChange = new NetworkChange.OnNetWorkChange() {
        @Override
        public void onChange(int NETWORK_WIFI, int NETWORK_MOBILE, int NETWORK_NONE, int oldStatus, int newStatus) {
            if (newStatus == NETWORK_NONE && llNet != null) {
                llNet.setVisibility(View.VISIBLE);
                startLL.setVisibility(View.GONE);
            }
            if (newStatus == NETWORK_MOBILE && llNet != null) {
                llNet.setVisibility(View.GONE);
                start_show = sysParamBean.start_show;
                if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission && showStartHint && llNet.getVisibility() == View.GONE) {
                    startLL.setVisibility(View.VISIBLE);
                } else {
                    startLL.setVisibility(View.GONE);
                }


            }
            if (newStatus == NETWORK_WIFI && llNet != null) {
                llNet.setVisibility(View.GONE);
                start_show = sysParamBean.start_show;
                if ("true".equals(start_show) && MiChatApplication.needAutoStartPermission && showStartHint && llNet.getVisibility() == View.GONE) {
                    startLL.setVisibility(View.VISIBLE);
                } else {
                    startLL.setVisibility(View.GONE);
                }
            }
        }
    };


}
