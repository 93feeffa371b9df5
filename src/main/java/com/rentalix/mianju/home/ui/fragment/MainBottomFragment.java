/*
 * Shows one home tab of users, chosen by key, in a grid paged from the server. getInstance stores
 * key and bigPic in the arguments, and initView reads them, builds the adapter and grid, and
 * starts the first load. getRefreshData reloads page 1 and inserts that page's ads as banner rows;
 * onLoadMore appends later pages through the same request object, so tab and location carry over.
 * An empty first page gets a per-tab empty view, and error -1 signs into a customer-service
 * account. Hiding the tab posts a HomePlayEvent that can stop playback in the adapter.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.rentalix.mianju.home.adapter.PersonalInfoViewHolder;
import com.rentalix.mianju.home.entity.HomeAdBean;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.event.HomePlayEvent;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.home.service.HomeService;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.login.entity.CustomerBean;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.utils.CheckValidUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The user-list tab of home for one list key: user cards (item type 1, in two columns, or one
 * big picture per row when bigPic), with the ads of the first page as banners (type 0 when the ad
 * has a height, else the small banner, type 2). Pull to refresh, paged load-more, and empty views
 * for the location and follow tabs.
 */
public class MainBottomFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Item types set on each UserlistInfo: the span lookup gives every non-content row the full
     * width, and clicks treat only TYPE_CONTENT as a user.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_BANNER_SMALL = 2;
    /**
     * Tab keys that have their own empty handling; for any other key an empty list only shows a
     * toast.
     */
    private static final String FOLLOW = "follow";
    private static final String LOCATION = "location";

    @BindView(R.id.emptyWrap)
    View emptyWrap;
    @BindView(R.id.openLocation)
    View openLocation;
    @BindView(R.id.emptyIv)
    ImageView emptyIv;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.main_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;

    private PersonalInfoViewHolder mAdapter;
    private final HomeService homeService = new HomeService();
    /**
     * One request object shared by refresh and load-more: refresh sets tab, location, lasttime and
     * page 1, and load-more changes only the page.
     */
    private final UserlistReqParam userlistReqParam = new UserlistReqParam();
    private String key;
    private boolean bigPic;
    /**
     * The page last asked for; load-more raises it before asking and winds it back on failure.
     */
    private int mPageNumber = 1;
    // The last known location, which the home screen (HomeActivity2) keeps.
    private String longitude = HomeActivity2.STR_LONGITUDE;
    /**
     * Both coordinates are read once, when the fragment object is made, and are sent with every
     * refresh.
     */
    private String latitude = HomeActivity2.STR_LATITUDE;

    /**
     * Key and bigPic go in the arguments, so a fragment rebuilt by the system reads the same
     * values in initView.
     */
    public static MainBottomFragment getInstance(String key, boolean bigPic) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putBoolean("bigPic", bigPic);
        MainBottomFragment fragment = new MainBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_bottom;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with the unregister in onDestroy;
        // every live tab receives the HomePlayEvents posted by any tab.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding posts the event; whether playback stops depends on event.isStop() in
        // onPlayEvent.
        if (!isVisibleToUser) {
            EventBus.getDefault().post(new HomePlayEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(HomePlayEvent event) {
        // mAdapter stays null until initView has run, and an event can arrive before that.
        if (event.isStop() && mAdapter != null) {
            mAdapter.stopPlay();
        }
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
            bigPic = bundle.getBoolean("bigPic");
        }
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.them_color));
        mAdapter = new PersonalInfoViewHolder(null, getActivity());
        // The card layouts must be chosen before any holder is made.
        mAdapter.setBigPic(bigPic);
        // Two columns for small cards, one for big pictures.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), bigPic ? 1 : 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A user card takes one span, and a banner takes all of them: with two columns, a
                // banner at index 4 fills its own row under two rows of two cards.
                return mAdapter.getItemViewType(position) == TYPE_CONTENT ? 1 : manager.getSpanCount();
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserlistInfo item = (UserlistInfo) adapter.getData().get(position);
                if (item.getItemType() == TYPE_CONTENT) {
                    UserIntentManager.openLink(getActivity(), "in://userinfo?userid=" + item.userid);
                } else if (!StringUtil.isEmpty(item.choiceness)) {
                    UserIntentManager.openLink(getActivity(), item.choiceness);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, mRecyclerView);
        // The first load starts here; initData and lazyFetchData stay empty, so the load does not
        // run twice.
        getRefreshData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onRefresh() {
        getRefreshData();
    }

    private void getRefreshData() {
        // Puts the load-more footer back to its normal state before the list starts over.
        mAdapter.loadMoreComplete();
        mPageNumber = 1;
        // lasttime 0 and page 1 start the list over; load-more leaves these fields as they are.
        userlistReqParam.lasttime = 0;
        userlistReqParam.tab = key;
        userlistReqParam.page = mPageNumber;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;
        // The spinner shows for the first load too, not only for a pull.
        mRefreshLayout.setRefreshing(true);
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // The answer can arrive after the view is gone, so the layout and the activity are
                // checked before use.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (getActivity() == null || getActivity().isFinishing() || data == null) {
                    return;
                }
                if (data.dataList != null && data.dataList.size() > 0) {
                    // Works on a copy, so inserting banners leaves data.dataList unchanged.
                    List<UserlistInfo> list = new ArrayList<>(data.dataList);
                    for (UserlistInfo user : list) {
                        user.setItemType(TYPE_CONTENT);
                    }
                    // Ads go in after every fourth user: indexes 4, 9, 14 ...
                    int position = 4;
                    if (data.ad_banner != null) {
                        for (HomeAdBean.DataBean ad : data.ad_banner) {
                            // An ad is dropped once its slot lies past the end. With 10 users and
                            // 3 ads, the first goes in at 4 (size 11), the second at 9 (size 12),
                            // and the third is dropped because 14 > 12. A slot equal to the size
                            // appends, so 4 users and 1 ad end with the ad.
                            if (position > list.size()) {
                                break;
                            }
                            UserlistInfo banner = new UserlistInfo();
                            banner.smallheadpho = ad.getAd_img_url();
                            banner.choiceness = ad.getJump_url();
                            // An ad whose height is neither empty nor "0" becomes a big banner;
                            // the rest use the small layout.
                            boolean hasHeight = !StringUtil.isEmpty(ad.getHeight()) && !"0".equals(ad.getHeight());
                            banner.setItemType(hasHeight ? TYPE_BANNER : TYPE_BANNER_SMALL);
                            list.add(position, banner);
                            // Steps over the banner just inserted plus the next four users.
                            position += 5;
                        }
                    }
                    mAdapter.replaceData(list);
                    emptyWrap.setVisibility(View.GONE);
                } else {
                    // The old rows are removed even though no new ones came.
                    mAdapter.replaceData(new ArrayList<UserlistInfo>());
                    // The location tab shows its empty view only when location permission is
                    // missing; with permission the list is simply empty.
                    if (LOCATION.equals(key)) {
                        locationEmpty();
                    } else if (FOLLOW.equals(key)) {
                        showEmpty(R.mipmap.guanzhu_nobody, R.string.follow_empty, false);
                    } else {
                        showShortToast(getString(R.string.no_list_data));
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // -1 carries the blocked account's customer-service answer.
                if (errCode == -1) {
                    showDialog(msg);
                } else {
                    showShortToast(getString(R.string.net_error));
                }
            }
        });
    }

    public void onLoadMore() {
        // The page is raised before the request, and page records which request this callback
        // belongs to.
        mPageNumber++;
        final int page = mPageNumber;
        userlistReqParam.page = mPageNumber;
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                if (mAdapter == null) {
                    return;
                }
                // A missing or empty page ends paging, so the adapter stops asking for more.
                if (data == null || data.dataList == null || data.dataList.isEmpty()) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                for (UserlistInfo user : data.dataList) {
                    user.setItemType(TYPE_CONTENT);
                }
                // Later pages add users only; banners come with page 1 alone.
                mAdapter.addData(data.dataList);
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Winds back only if no other load changed the page meanwhile: if page 3 fails,
                // the next try asks for 3 again, but after a refresh has set it to 1 it stays 1.
                if (mPageNumber == page) {
                    mPageNumber--;
                }
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void locationEmpty() {
        // The open-location prompt is offered only while fine-location permission is not granted.
        boolean granted = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            emptyWrap.setVisibility(View.GONE);
        } else {
            showEmpty(R.mipmap.fujin_nothing, R.string.location_empty, true);
        }
    }

    private void showEmpty(int image, int text, boolean askLocation) {
        emptyIv.setImageResource(image);
        emptyText.setText(text);
        // The open-location button shows only for the location tab's empty view.
        openLocation.setVisibility(askLocation ? View.VISIBLE : View.GONE);
        emptyWrap.setVisibility(View.VISIBLE);
    }

    /**
     * The account is blocked: msg is the customer-service account to sign in with. It is kept as
     * the session, and a dialog offers the chat with customer service.
     */
    private void showDialog(String msg) {
        final CustomerBean customerBean;
        try {
            // msg should hold a CustomerBean as JSON; text that does not parse shows the network
            // error and changes nothing.
            customerBean = new Gson().fromJson(msg, CustomerBean.class);
        } catch (Exception e) {
            showShortToast(getString(R.string.net_error));
            return;
        }
        if (customerBean == null) {
            return;
        }
        // All session fields are set before saveSession and initSession run, and the ILVE login
        // follows with the new account.
        MiChatApplication.isLoginHomeActivity = true;
        UserSession.setUserid(customerBean.getUserid());
        UserSession.savePassword(customerBean.getPwd());
        UserSession.setUserSex(customerBean.getSex());
        UserSession.setUsersig(customerBean.getUsersig());
        AppConstants.SELF_PASSWORD = customerBean.getPwd();
        UserSession.saveSession();
        UserSession.initSession();
        ILIVELoginService.getInstance().LogToILVE();
        // The dialog waits 3000 ms; by then the fragment may be gone, so run checks the activity
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Not cancelable: the only way out is the button, which opens the chat and closes
                // this screen.
                new AlertDialog.Builder(getActivity())
                        .setMessage(customerBean.getMessage())
                        .setCancelable(false)
                        .setPositiveButton(R.string.contact_service, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OtherUserInfoReqParam info = new OtherUserInfoReqParam();
                                // CheckValidUtil picks the customer-service user to chat with from
                                // the bean's goto URL.
                                info.userid = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                                Intent intent = new Intent(getActivity(), MiChatActivity.class);
                                intent.putExtra("personal_info", info);
                                intent.putExtra("blocked", "blocked");
                                startActivity(intent);
                                // The host activity is finished once the chat has been started.
                                getActivity().finish();
                            }
                        })
                        .create().show();
            }
        }, 3000);
    }
}
