/*
 * Builds the home screen once the view is ready. It reads a last known location into two static
 * fields, picks the system parameters, fills the pager with five fragments and keeps pager and
 * bottom tabs in step with a listener on each. It then registers with EventBus so each
 * GHMessageEvent reaches noticeView, and unregisters in onDestroy. The view fields carry no
 * @BindView here; HomeActivity2_ViewBinder is the factory ButterKnife uses for this class.
 */
package com.rentalix.mianju.home.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.widget.BottomTabView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.event.GHMessageEvent;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.rentalix.mianju.common.widget.RevampSwitchButton;
import com.rentalix.mianju.douyin.ShortVedioGirlFragment;
import com.rentalix.mianju.douyin.ShortVedioManFragment;
import com.rentalix.mianju.douyin.view.NoticeView;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.ui.fragment.MainFragment;
import com.rentalix.mianju.home.ui.fragment.PersonalFragment;
import com.rentalix.mianju.home.ui.fragment.SessionListFragment;
import com.rentalix.mianju.home.ui.fragment.TrendsFragment;
import com.rentalix.mianju.home.ui.widget.BottomTabsIndicator;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * The home screen: bottom tabs over a pager of home (MainFragment), trends, short videos,
 * messages and me. The "location" extra picks the tab (0 home, 1 trends, 2 short videos,
 * 3 messages, 4 me), the "data" extra gives the system parameters (else the cached ones). It
 * signs in to IM and shows the notices that come in.
 */
public class HomeActivity2 extends MichatBaseActivity {
    /** The last known location, read by the home lists; empty when none is known. */
    public static String STR_LONGITUDE = "";
    /**
     * Written only by readLocation, together with the longitude, as String.valueOf text, e.g.
     * 31.25 becomes "31.25". Being static, it keeps its value across instances of this activity.
     */
    public static String STR_LATITUDE = "";

    RevampSwitchButton sbCanaudio;
    RevampSwitchButton sbCanvoido;
    LinearLayout llSwitch;
    BottomTabsIndicator bottomTabsIndicator;
    ViewPager viewPger;
    BottomTabView btvMain;
    BottomTabView btvSV;
    BottomTabView btvTrind;
    BottomTabView btvRank;
    BottomTabView btvChat;
    BottomTabView btvPerson;
    ImageView homeFuwuzaixia;
    NoticeView noticeView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home2;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Runs before the pages are made, so the coordinates are already set when the fragments
        // are created.
        readLocation();
        // A parcel in "data" wins; without one the cached copy is used, so MainFragment always
        // receives a non-null bean.
        SysParamBean sysParam = getIntent().getParcelableExtra("data");
        if (sysParam == null) {
            sysParam = cachedSysParam();
        }
        // The ranking tab has no page of its own; the short videos take its place: her own, or
        // for a man the feed.
        final List<Fragment> pages = Arrays.asList(
                MainFragment.newInstance(sysParam),
                new TrendsFragment(),
                "2".equals(AppConstants.SELF_SEX) ? ShortVedioGirlFragment.newInstance("", "") : new ShortVedioManFragment(),
                new SessionListFragment(),
                PersonalFragment.newInstance(getString(R.string.tab_me)));
        // The list is built once, so getItem returns the same instances each time.
        // FragmentPagerAdapter calls getItem only for a page it has no fragment for yet, so
        // fragments the manager restores are shown instead of these.
        viewPger.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Swipes move the tab highlight and the tab listener below moves the pager. Setting a page
        // that is already current dispatches no new selection, which ends any round trip between
        // the two.
        viewPger.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomTabsIndicator.setSelectedTab(position);
            }
        });
        bottomTabsIndicator.setOnTabSelectedListener(new BottomTabsIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPger.setCurrentItem(position, false);
            }
        });
        // ViewPager clamps an index outside 0 to 4 to the nearest page. The tab is also set
        // directly because on page 0 the pager reports no change, so onPageSelected would not run.
        int location = getIntent().getIntExtra("location", 0);
        viewPger.setCurrentItem(location, false);
        bottomTabsIndicator.setSelectedTab(location);

        noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
            @Override
            public void OnClick(GHMessageEvent data) {
                HomeIntentManager.navToOtherUserInfoActivity(HomeActivity2.this, data.user_id);
            }
        });
        // Registered only after noticeView has its click listener, so the first notice delivered
        // already leads somewhere.
        EventBus.getDefault().register(this);

        MiChatApplication.isLoginHomeActivity = true;
        ILIVELoginService.getInstance().LogToILVE();
    }

    /** The system parameters kept by the last SettingService.getSysParam, or empty ones. */
    private static SysParamBean cachedSysParam() {
        // The in-memory copy comes first, and the SharedPreferences text is parsed only when it is
        // null. A null parse result gives a fresh bean, so this never returns null.
        if (AppConstants.sysParamBean != null) {
            return AppConstants.sysParamBean;
        }
        String cache = new SPUtil(SettingService.SP_NAME).getString(HttpApi.Setting.GET_SYS_PARAM, "");
        SysParamBean bean = SysParamBean.paseSysPamData(cache);
        return bean == null ? new SysParamBean() : bean;
    }

    private void readLocation() {
        // Setup stops only when both permissions are missing; either one is enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, and the first one with a cached fix
        // wins. getLastKnownLocation requests no new fix, so with none cached both fields keep
        // their earlier values.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                STR_LONGITUDE = String.valueOf(last.getLongitude());
                STR_LATITUDE = String.valueOf(last.getLatitude());
                return;
            }
        }
    }

    /**
     * MAIN delivers on the UI thread even when the event is posted from another thread, so
     * noticeView can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GHMessageEvent event) {
        noticeView.postMessage(event);
    }

    /** Coming back to home opens the calls missed meanwhile, if any. */
    @Override
    protected void onResume() {
        super.onResume();
        HomeIntentManager.navtoMissCallActivity();
    }

    @Override
    protected void onDestroy() {
        // Unregistered in step with the register call in initView, so no further notice is posted
        // to noticeView once the activity is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
