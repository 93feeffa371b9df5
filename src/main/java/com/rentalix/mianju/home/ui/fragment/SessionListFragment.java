/*
 * Shows the conversations stored on the device and a row of shortcut buttons. Views are bound by
 * Butter Knife; initView sets up the list and hides the WebView. onResume reloads every
 * conversation from ConversionDB whenever the fragment comes back to the foreground, so the list
 * picks up messages saved while it was away. onViewClicked routes all seven click ids; the three
 * friend-list buttons differ only in the type extra.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.FriendListActivity;
import com.rentalix.mianju.new_message_db.ConversionBean;
import com.rentalix.mianju.new_message_db.ConversionDB;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.utils.IntentUtil;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The messages tab: shortcuts to trends, visitors and friend lists, a notification-permission
 * hint, and the conversations kept on the device; a tap opens the chat.
 */
public class SessionListFragment extends MichatBaseFragment {
    @BindView(R.id.goto_setting)
    RoundButton gotoSetting;
    @BindView(R.id.tv_persionhint)
    TextView tvPersionhint;
    @BindView(R.id.notice_layout)
    RelativeLayout noticeLayout;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_net)
    LinearLayout llNet;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_visitor)
    TextView tvVisitor;
    @BindView(R.id.tv_honey)
    TextView tvHoney;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;

    /**
     * Created in initView; onResume uses it without a null check, so initView must run first.
     */
    private ConversationAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected void initView() {
        adapter = new ConversationAdapter();
        // EasyRecyclerView wraps a RecyclerView; the layout manager and adapter go on the inner
        // one.
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                OtherUserInfoReqParam info = new OtherUserInfoReqParam();
                // Only the user id goes to the chat screen; the param's other fields stay unset.
                info.userid = adapter.getData().get(position).user_id;
                ChatIntentManager.navToMiChatActivity(getActivity(), info);
            }
        });
        // The WebView starts hidden, and nothing in this class shows it again.
        webview.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The only load in this class; initData and lazyFetchData are empty, and each resume
        // replaces the whole list.
        adapter.replaceData(ConversionDB.queryAllRecord());
    }

    /**
     * One handler for seven ids; the switch picks the action from the clicked view's id.
     */
    @OnClick({R.id.goto_setting, R.id.tv_persionhint, R.id.tv_dynamic, R.id.tv_visitor, R.id.tv_honey, R.id.tv_follow, R.id.tv_fans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_setting:
                IntentUtil.notificationManagerSettingIntent(getActivity());
                break;
            case R.id.tv_persionhint:
                // Tapping the hint text hides the whole notice layout.
                noticeLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_dynamic:
                UserIntentManager.openLink(getActivity(), "in://trendlist");
                break;
            case R.id.tv_visitor:
                UserIntentManager.navToAccessActivit(getActivity());
                break;
            case R.id.tv_honey:
                // All three lists open FriendListActivity; the type extra is "all", "follow" or
                // "follower".
                openFriends("all");
                break;
            case R.id.tv_follow:
                openFriends("follow");
                break;
            case R.id.tv_fans:
                openFriends("follower");
                break;
        }
    }

    private void openFriends(String type) {
        Intent intent = new Intent(getActivity(), FriendListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Static, so the adapter holds no reference to the fragment.
     */
    private static class ConversationAdapter extends BaseQuickAdapter<ConversionBean, BaseViewHolder> {
        ConversationAdapter() {
            super(R.layout.item_session);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConversionBean item) {
            // Falls back to the user id when no nickname is stored.
            helper.setText(R.id.tv_session_name, item.user_nickname == null ? item.user_id : item.user_nickname);
            helper.setText(R.id.tv_session_summary, item.msg_summary);
            // The unread text shows only for a count above zero; 0 leaves it empty.
            helper.setText(R.id.tv_session_unread, item.un_read_num > 0 ? String.valueOf(item.un_read_num) : "");
        }
    }
}
