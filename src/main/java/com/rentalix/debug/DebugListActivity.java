/*
 * Shows one of four lists picked by the "type" intent extra. The options are recommended trends in
 * a two-column grid, the follower or follow list from HomeService, or conversations stored in
 * ConversionDB with official accounts removed. initView first starts IMEventService and asks
 * SettingService for the own profile to fill tvName, then builds the request for the chosen type.
 * Each branch puts its own adapter and layout manager on the single RecyclerView once data
 * arrives. Empty follower, follow or conversation results show the fl overlay with a matching
 * message view instead.
 */
package com.rentalix.debug;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.params.AllListReqParam;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.params.UserTrendsReqParam;
import com.rentalix.mianju.home.service.HomeService;
import com.rentalix.mianju.impush.IMEventService;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.personal.model.PersonalListBean;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.personal.ui.widget.GridSpacingItemDecoration;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;

public class DebugListActivity extends MichatBaseActivity {


    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_fol)
    TextView tvFol;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Set in initView from the intent and read again in the follow-list callback to pick the
     * empty-state text; values outside 0 to 3 start no list request.
     */
    private int type = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_msg_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.fl_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // type: 0 trends, 1 followers, 2 messages, 3 follows
        type = getIntent().getIntExtra("type", 0);
        // Runs before the switch, so the service start and profile request happen for every type,
        // even one with no case.
        initSData();
        AllListReqParam allListReqParam = new AllListReqParam();
        // Shared by the follower and follow branches, which differ only in the type string; it
        // starts at page 0, whereas the trends request below starts at page 1.
        allListReqParam.pagenum = 0;
        switch (type) {
            case 0:
                UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
                userTrendsReqParam.pagenum = 1;
                userTrendsReqParam.type = "recomm";
                addChatList(userTrendsReqParam);
                break;
            case 1:
                allListReqParam.type = "follower";
                addFolData(allListReqParam);
                break;
            case 2:
                addMsgData();
                break;
            case 3:
                allListReqParam.type = "follow";
                addFolData(allListReqParam);
                break;
        }


    }

    /**
     * Reads all stored conversations synchronously, removes official accounts in place and shows
     * the rest in a linear list that opens a chat on tap. A null result changes nothing on screen
     * and an empty one shows fl and tvMsg. A list that becomes empty only after filtering still
     * gets an adapter, so no message appears.
     */
    private void addMsgData() {
        List<ConversionBean> conversionBeans = ConversionDB.queryAllRecord();
        if (conversionBeans != null) {
            if (conversionBeans.size() > 0) {
                boolean isoffical;
                // Removal goes through the iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<ConversionBean> iterator=conversionBeans.iterator();
                while(iterator.hasNext()){
                    ConversionBean conversionBean = iterator.next();
                    // Each call re-reads and re-parses the cached system parameters, so the work
                    // grows with conversations times official accounts.
                    isoffical=judgeIsOffical(conversionBean.user_id);
                    if(isoffical){
                        iterator.remove();
                    }
                }
                DeMsgAdapter adapter = new DeMsgAdapter(R.layout.de_msg_item, conversionBeans);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        OtherUserInfoReqParam otherUserInfoReqParam=new OtherUserInfoReqParam();
                        // position indexes the filtered conversionBeans, the list the adapter was
                        // built from, so it yields the tapped row's user id.
                        otherUserInfoReqParam.userid=conversionBeans.get(position).getUser_id();
                        ChatIntentManager.navToMiChatActivity(DebugListActivity.this,otherUserInfoReqParam);
                    }
                });
            } else {
                fl.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否是官方账号
     *
     * **/
    private boolean judgeIsOffical(String account){
        String cache=new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM,"");
        if(!StringUtil.isEmpty(cache)){
            SysParamBean sysParamBean=SysParamBean.paseSysPamData(cache);
            List<SysParamBean.Offical> list=sysParamBean.official_account;
            int lengh=list.size();
            for(int i=0;i<lengh;i++){
                String name=list.get(i).getUserId();
                if(account.equals(name)){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Fetches a follow list; a non-empty alldataList fills a linear list, otherwise fl is shown
     * with tvLove for type 1 or tvFol for type 3. onFail does nothing, so a failed request leaves
     * the list empty with no message.
     */
    private void addFolData(AllListReqParam allListReqParam) {
        HomeService homeService = new HomeService();
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam allListReqParam) {
                if (allListReqParam.alldataList.size() > 0) {
                    DeFolAdapter adapter = new DeFolAdapter(R.layout.de_fol_item, allListReqParam.alldataList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(DebugListActivity.this));
                    recyclerView.setAdapter(adapter);
                } else {
                    fl.setVisibility(View.VISIBLE);
                    // Keyed on the activity's type field, not the request's type string.
                    switch (type) {
                        case 1:
                            tvLove.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvFol.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errorcode, String msg) {

            }
        });
    }

    /**
     * Uses startForegroundService on Android 8.0 (API 26) and later, where startService is not
     * allowed from the background, and startService below that. The profile request then sets
     * tvName from the nickname, and its failures are ignored.
     */
    private void initSData() {
        Intent intentService = new Intent(this, IMEventService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
        SettingService settingService = new SettingService();
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                tvName.setText(personalListBean.nickname);
            }

            @Override
            public void onFail(int errorcode, String msg) {

            }
        });
    }

    /**
     * Unlike the follow and profile requests, a failure here shows the server message as a
     * centered toast.
     */
    private void addChatList(UserTrendsReqParam userTrendsReqParam) {
        HomeService homeService = new HomeService();
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {

            @Override
            public void onSuccess(UserTrendsReqParam userTrendsReqParam) {
                initList(userTrendsReqParam);
            }

            @Override
            public void onFail(int errorcode, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * Puts trends in a two-column GridLayoutManager with a GridSpacingItemDecoration of the same
     * span count 2; an empty dataList installs no adapter and shows no empty-state view.
     */
    private void initList(UserTrendsReqParam userTrendsReqParam) {
        if (userTrendsReqParam.dataList.size() > 0) {
            DeChatAdapter adapter = new DeChatAdapter(R.layout.de_chat_item, userTrendsReqParam.dataList, DebugListActivity.this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
            recyclerView.setAdapter(adapter);
        }
    }
}
