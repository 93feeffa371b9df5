/*
 * Shows one tab of a paged user list in a pull-to-refresh RecyclerView, with ad banner entries
 * mixed into the first page. The tab key comes in through the fragment arguments and is copied
 * into a shared request object along with stored coordinates. getRefreshData loads page 1 into the
 * adapter, and onLoadMore appends later pages through the same object. An empty first page shows a
 * tab-specific empty view, and error code -1 turns the error message into session data and a
 * delayed support dialog. Hiding the fragment posts a HomePlayEvent, and the adapter stops playing
 * when an event with the stop flag arrives.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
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
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ui.activity.MiChatActivity;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.control.ILIVELoginService;
import com.rentalix.mianju.home.adapter.MainBottomManListHolder;
import com.rentalix.mianju.home.entity.HomeAdBean;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.event.HomePlayEvent;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.home.service.HomeService;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.login.entity.CustomerBean;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.utils.CheckValidUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so that pulling the refresh layout calls onRefresh, which reloads
 * page 1.
 */
public class MainBottomManFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    //当前title的位置name
    public static final String BUNDLE_TITLE = "title";
    /**
     * Empty-view texts for the follow and nearby tabs; followEmptyWrap and fujinEmptyWrap put them
     * into emptyText, and the FOLLOW and LOCATION keys below decide which tab is current.
     */
    private static final String FOLLOW_EMPTY_TEXT = "你还没有关注的人，关注他能够快速的找到他哦！";
    private static final String LOCATION_EMPTY_TEXT = "开启定位，帮你发现附近的人，以及为你推荐同城高质量用户进行交友";
    //关注
    private static final String FOLLOW = "follow";
    //定位
    private static final String LOCATION = "location";
    /**
     * These six fields are filled by MainBottomManFragment_ViewBinding; the two without public
     * access still bind because that class sits in the same package.
     */
    @BindView(R.id.emptyWrap)
    public View emptyWrap;
    @BindView(R.id.openLocation)
    public View openLocation;
    @BindView(R.id.emptyIv)
    public ImageView emptyIv;
    @BindView(R.id.emptyText)
    public TextView emptyText;
    @BindView(R.id.main_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;
    /**
     * Created in initView, so the refresh, load-more and item decoration code all assume initView
     * has already run.
     */
    private MainBottomManListHolder mAdapter;
    /**
     * Coordinates are read once from HomeActivity2 when the fragment is constructed and are then
     * sent unchanged with every request.
     */
    private String longitude = HomeActivity2.STR_LONGITUDE;
    private String latitude = HomeActivity2.STR_LATITUDE;
    private HomeService homeService = new HomeService();
    /**
     * One request object serves both refresh and load-more; load-more overwrites only page and
     * coordinates, so tab and lasttime stay as the last refresh set them.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    private String key;
    /**
     * Page last requested; set to 1 on refresh and moved forward by onLoadMore.
     */
    private int mPageNumber = 1;
    /**
     * Holds the first page with ads merged in; later pages go straight into the adapter and are
     * not added here.
     */
    List<UserlistInfo> userlistInfos = new ArrayList<>();

    /**
     * Stores the tab key under "key"; initView reads it back, and the tab checks compare it with
     * "follow" and "location".
     */
    public static MainBottomManFragment getInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        MainBottomManFragment mainBottomFragment = new MainBottomManFragment();
        mainBottomFragment.setArguments(bundle);
        return mainBottomFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            EventBus.getDefault().post(new HomePlayEvent());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_bottom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPlayEvent(HomePlayEvent homePlayEvent) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (homePlayEvent.isStop() && mAdapter != null) {
            mAdapter.stopPlay();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without registration OnPlayEvent gets nothing, and
        // without the unregister the bus would keep a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        //接受外面设置的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
        }
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.them_color));
        mAdapter = new MainBottomManListHolder(null, getActivity());
        // A grid with one span, so each row holds a single item.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(manager);
        //定了 item 之间的上下左右 间隔
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int topBottom = DimenUtil.dp2px(MiChatApplication.getContext(), 6);
                int leftRight = DimenUtil.dp2px(MiChatApplication.getContext(), 4);
                int pos = parent.getChildAdapterPosition(view);
                int spanSize = mAdapter.getItemViewType(pos);
                if (spanSize == 6) {
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                }
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Load-more requests raised by the adapter for this RecyclerView are routed to onLoadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, mRecyclerView);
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

    /**
     * Starts over from page 1: clears pending load-more state, resets lasttime to 0, sets tab and
     * coordinates, shows the spinner and requests the list.
     */
    private void getRefreshData() {
        mAdapter.loadMoreComplete();
        mPageNumber = 1;
        userlistReqParam.lasttime = 0;
        userlistReqParam.tab = key;
        userlistReqParam.page = mPageNumber;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;
        mRefreshLayout.setRefreshing(true);
        //获取首页list
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // The spinner is stopped before the activity check, so it stops even when the
                // result is then dropped.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (data == null) {
                    return;
                }

                List<UserlistInfo> dataList = data.dataList;
                // A non-empty page replaces everything shown, and each item's view type is taken
                // from its show_content content type before the adapter sees it.
                if (dataList != null && dataList.size() > 0) {
                    userlistInfos.clear();

                    for (UserlistInfo userlist : dataList) {
                        userlist.setItemType(userlist.show_content.getContentType());

                    }
                    // Ads go in at index 4 and then every 5 slots, counting ads already placed.
                    // With 10 users and 3 ads: the first goes to 4 (size 11), the second to 9
                    // (size 12), and the third would need 14, which is past 12, so it is dropped.
                    // Once one ad does not fit, the index stops moving and every later ad is
                    // dropped too.
                    int postion = 4;
                    userlistInfos.addAll(dataList);
                    for (HomeAdBean.DataBean dataBean : data.ad_banner) {
                        UserlistInfo userlistInfo = new UserlistInfo();
                        userlistInfo.smallheadpho = dataBean.getAd_img_url();
                        userlistInfo.choiceness = dataBean.getJump_url();
                        userlistInfo.setItemType(1);
                        if (postion <= userlistInfos.size()) {
                            userlistInfos.add(postion, userlistInfo);
                            postion += 5;
                        }
                    }
                    // emptyWrap is hidden here in case an earlier empty result showed it.
                    mAdapter.replaceData(userlistInfos);
                    emptyWrap.setVisibility(View.GONE);

                } else {
                    // An empty page toasts on every tab but nearby; the nearby and follow tabs
                    // then show their own empty view, and other tabs keep what the adapter already
                    // holds.
                    if (!judgeCurrentTabIsFujin()) {
                        Toast.makeText(getContext(), getContext().getText(R.string.no_list_data), Toast.LENGTH_SHORT).show();
                    }
                    //空数据
                    if (judgeCurrentTabIsFujin()) {
                        fujinEmptyWrap();
                    } else if (judgeCurrentTabIsFollow()) {
                        followEmptyWrap();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Error code -1 carries a JSON message handled by showDialog; other errors show a
                // network toast only while the activity is alive.
                if (errCode == -1) {
                    showDialog(msg);
                } else if (getActivity() != null && !getActivity().isFinishing()) {
                    showShortToast(getResources().getString(R.string.net_error));
                }
            }
        });
    }

    public void onLoadMore() {
        // The page counter is advanced before the request and rolled back if that page fails, so
        // the next load-more asks for it again.
        mPageNumber++;
        // The page is captured so the failure branch rolls back only if no later call has moved
        // the counter. Example: page 3 fails while mPageNumber is still 3, so it goes back to 2;
        // if a refresh has reset it to 1 meanwhile, it stays 1.
        final int page = mPageNumber;
        userlistReqParam.page = mPageNumber;
        userlistReqParam.latitude = latitude;
        userlistReqParam.longitude = longitude;
        //获取首页list
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {

            @Override
            public void onSuccess(UserlistReqParam data) {

                List<UserlistInfo> dataList = data.dataList;
                // An empty page marks the end, so the adapter stops asking for more.
                if (dataList == null || dataList.size() == 0) {
                    //没有数据
                    mAdapter.loadMoreEnd();
                    return;
                }
                for (UserlistInfo userlist : dataList) {
                    userlist.setItemType(userlist.show_content.getContentType());
                }
                // Appends after the items already shown, then reopens load-more for the next page.
                mAdapter.addData(dataList);
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onFail(int errCode, String msg) {
                //失败
                if (mPageNumber == page) {
                    mPageNumber--;
                }
                // Reported after the counter is rolled back, so the next load-more asks for the
                // same page again.
                mAdapter.loadMoreFail();
            }
        });
    }


    /**
     * Expects msg to be JSON matching CustomerBean. Stores the user id, password, sex and
     * signature in the session, logs in to ILVE and fetches the user's own profile to save its
     * head photo. After the delay it shows a dialog whose one button opens a chat with the service
     * id taken from getGotourl.
     */
    private void showDialog(String msg) {
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(msg);

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final CustomerBean customerBean = new Gson().fromJson(jsonElement, CustomerBean.class);

        MiChatApplication.isLoginHomeActivity = true;

        UserSession.setUserid(customerBean.getUserid());
        UserSession.savePassword(customerBean.getPwd());
        UserSession.setUserSex(customerBean.getSex());
        UserSession.setUsersig(customerBean.getUsersig());
        AppConstants.SELF_PASSWORD = customerBean.getPwd();
        UserSession.saveSession();
        UserSession.initSession();

        ILIVELoginService.getInstance().LogToILVE();

        SettingService settingService = new SettingService();
        // The profile result only updates the saved head photo; a failure is ignored.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                if (null != data) {
                    // 保存用户自己的头像url
                    UserSession.setSelfHeadpho(data.headpho);

                }
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });


        // The dialog is built after a 3000 ms delay. If getActivity() is null by then, no dialog
        // is shown.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // With setCancelable(false) and a single positive button, the dialog closes only
                // through that button.
                AlertDialog normalDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(customerBean.getMessage())
                        .setCancelable(false)
                        .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ILIVELoginService.getInstance().LogToILVE();
                                // The chat partner is derived from gotourl by CheckValidUtil, and
                                // the intent marks the chat as blocked.
                                String serviceId = CheckValidUtil.getCustomerServiceOnline(customerBean.getGotourl());
                                OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
                                infoReqparam.userid = serviceId;
                                // 调用云中未读列表接口
                                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);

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

    /**
     * Acts only on the nearby tab and clears the list. With location permission it hides the whole
     * empty view, leaving a blank list; without it, it shows the empty image, the text and the
     * open-location button.
     */
    private void fujinEmptyWrap() {
        if (!judgeCurrentTabIsFujin()) {
            emptyWrap.setVisibility(View.GONE);
            return;
        }
        mAdapter.replaceData(new ArrayList<UserlistInfo>());
        if (checkLocationPermission()) {
            emptyIv.setImageResource(R.mipmap.fujin_nothing);
            emptyText.setText(LOCATION_EMPTY_TEXT);
            openLocation.setVisibility(View.GONE);
            emptyWrap.setVisibility(View.GONE);
        } else {
            emptyIv.setImageResource(R.mipmap.fujin_nothing);
            emptyText.setText(LOCATION_EMPTY_TEXT);
            openLocation.setVisibility(View.VISIBLE);
            emptyWrap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when ACCESS_FINE_LOCATION is granted; otherwise it shows a toast and returns false
     * without requesting the permission.
     */
    private boolean checkLocationPermission() {
        boolean ret = false;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ret = true;
        } else {
            Toast.makeText(getActivity(), "位置权限获取失败，请先授权", Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * Acts only on the follow tab: clears the list and shows the follow image and text, with the
     * open-location button hidden.
     */
    private void followEmptyWrap() {
        if (!judgeCurrentTabIsFollow()) {
            emptyWrap.setVisibility(View.GONE);
            return;
        }
        mAdapter.replaceData(new ArrayList<UserlistInfo>());
        emptyIv.setImageResource(R.mipmap.guanzhu_nobody);
        emptyText.setText(FOLLOW_EMPTY_TEXT);
        openLocation.setVisibility(View.GONE);
        emptyWrap.setVisibility(View.VISIBLE);
    }

    /**
     * key must be non-null here because equals is called on it; it stays null only when no
     * arguments were set.
     */
    private boolean judgeCurrentTabIsFujin() {
        return key.equals(LOCATION);
    }

    /**
     * Same non-null key requirement as judgeCurrentTabIsFujin.
     */
    private boolean judgeCurrentTabIsFollow() {
        return key.equals(FOLLOW);
    }
}
