/*
 * Binds TrendsModel items into rows with an avatar, a nickname and a follow toggle, and wires two
 * row actions. Tapping the follow area sends a follow or an unfollow request, chosen by the item's
 * isfollow flag. On success, the callback flips that flag on the item and redraws the row. Tapping
 * the message area opens a chat with the item's user through the stored Activity. Following also
 * shows a progress dialog, which both of its callbacks close, and posts a follow event on the
 * default EventBus.
 */
package com.rentalix.debug;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.personal.event.TrendEvent;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeChatAdapter extends BaseQuickAdapter<TrendsModel, BaseViewHolder> {
    /**
     * Host Activity handed to ChatIntentManager when the message area is tapped.
     */
    private Activity activity;

    public DeChatAdapter(int layoutResId, @Nullable List<TrendsModel> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Gender "2" loads the avatar through glideGirlDefault; any other value, null included, goes
     * through glideManDefault.
     */
    @Override
    protected void convert(BaseViewHolder helper, final TrendsModel item) {
        CircleImageView cHead = helper.getView(R.id.c_head);
        if ("2".equals(item.gender)) {
            GlideLoadUtil.getInstance().glideGirlDefault(cHead.getContext(), item.smallheadpho, cHead);
        } else {
            GlideLoadUtil.getInstance().glideManDefault(cHead.getContext(), item.smallheadpho, cHead);
        }
        helper.setText(cn.smssdk.gui.R.id.tv_name, item.nickname);

        TextView tvFol = helper.getView(R.id.tv_fol);
        // Only the exact string "Y" counts as followed; null or any other value shows the follow
        // prompt.
        if ("Y".equals(item.isfollow)) {
            tvFol.setText("已关注");
        } else {
            tvFol.setText("关注");
        }

        helper.getView(R.id.ll_fol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the adapter position are both read at click time, so a flag already
                // flipped by an earlier callback picks the opposite request.
                if ("Y".equals(item.isfollow)) {
                    cancleFollowUser(item, helper.getAdapterPosition());
                } else {
                    followUser(item, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.ll_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only userid is filled in the request param passed to the chat screen.
                OtherUserInfoReqParam infoReqParam = new OtherUserInfoReqParam();
                infoReqParam.userid = item.userid;
                ChatIntentManager.navToMiChatActivity(activity, infoReqParam);
            }
        });
    }


    //取消关注
    public void cancleFollowUser(final TrendsModel data, final int position) {
        // Unlike followUser, this shows no progress dialog, so onFail only needs to toast.
        FriendshipService pamService = new FriendshipService();
        pamService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The item is changed in place, so the backing list stays in step and the next
                // convert shows the follow prompt without reloading data.
                data.isfollow = "N";
                notifyItemChanged(position);
            }

            @Override
            public void onFail(int errorCode, String message) {
                Toast.makeText(mContext, MiChatApplication.getContext().getResources().getString(R.string.unfollow_failed),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    //加关注
    public void followUser(final TrendsModel data, final int position) {
        // Opened before the request; onSuccess and onFail both close it, so it is dismissed
        // whichever way the request ends.
        ProgressDialogUtils.showProgressDialog2(mContext,
                mContext.getResources().getString(com.chad.library.R.string.loading));

        FriendshipService pamService = new FriendshipService();
        pamService.followUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                data.isfollow = "Y";
                notifyItemChanged(position);
                ProgressDialogUtils.closeProgressDialog();
                // Broadcasts the userid with true; the unfollow path posts no matching event.
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int errorCode, String message) {
                ProgressDialogUtils.closeProgressDialog();
                Toast.makeText(mContext, MiChatApplication.getContext().getResources().getString(R.string.follow_failed),
                        Toast.LENGTH_SHORT).show();
            }

        });
    }
}
