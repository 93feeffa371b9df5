/*
 * Binds a mixed feed of TrendsModel rows in a RecyclerView and picks one of four layouts by item
 * type: a large banner image, a photo or video post, a horizontal strip of recommended users, or a
 * small banner image. Post rows wire their buttons to requests through UserService,
 * FriendshipService and GiftsService. Each success callback changes the bound TrendsModel in
 * place, then refreshes the row or the list so the next convert pass redraws from the changed
 * fields. Follow and unlock changes are also posted on the default EventBus. Some click paths cast
 * the Context given to the constructor to Activity or AppCompatActivity, so those paths need it to
 * be an AppCompatActivity.
 */
package com.rentalix.mianju.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.widget.ninegrid.preview.UnlockEvent;
import com.rentalix.mianju.common.widget.ninegrid4.MultiImageView;
import com.rentalix.mianju.db.OtherUserInfoDB;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.entity.SayHelloBean;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.params.UserTrendsReqParam;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.fragment.AccusationDialog;
import com.rentalix.mianju.home.ui.fragment.PersonalFragment;
import com.rentalix.mianju.home.ui.widget.BottomShareDialog;
import com.rentalix.mianju.home.ui.widget.DrawableCenterButton;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.event.TrendEvent;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ClickUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.TimeUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.UmengMobClickAgent;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：图片动态
 */
public class UserTrendsPhotoViewHolder2 extends BaseMultiItemQuickAdapter<TrendsModel, BaseViewHolder>  {
    private final int mMargin;
    private Context mContext;
    /**
     * Used only to show the report dialog in AccusationUser; the gift animation in sayHello takes
     * the activity's own support FragmentManager instead.
     */
    private FragmentManager mFragmentManager;
    /**
     * One UserService instance shared by every row for like, unlock and delete requests.
     */
    private UserService mUserService;
    /**
     * Reassigned on every bind of a post row, so these two fields hold the like views of whichever
     * row was bound last; the like click handler updates its own row through that row's helper
     * instead.
     */
    private ShineButton mLikeBtn;
    private TextView mLikeText;

    /**
     * Each TrendsModel's item type chooses the layout: 0 is the large banner, 1 the photo post, 2
     * the recommended-user strip and 3 the small banner, and convert branches on the same numbers.
     */
    public UserTrendsPhotoViewHolder2(@Nullable List<TrendsModel> data, Context context, FragmentManager fragmentManager) {
        super(data);
        addItemType(0, R.layout.item_banner);
        addItemType(1, R.layout.item_trendslist_photo2);
        addItemType(2, R.layout.item_otheruserinfohonorslist);
        addItemType(3, R.layout.item_first_banner_small_big_pic);
        mContext = context;
        // Four dp converted to pixels once; at a density of 3 this gives 12.
        mMargin = DimenUtil.dp2px(mContext, 4);
        mUserService = new UserService();
        mData = data;
        mFragmentManager = fragmentManager;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final TrendsModel item) {
        // Branches on the type registered in the constructor; a type outside 0 to 3 leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            case 0:
                ImageView mImageView = helper.getView(R.id.item_home_banner);
                //banner
                Glide.with(mContext).load(item.smallheadpho).placeholder(R.drawable.no_premission).centerCrop().into(mImageView);
                break;
            case 1:
                mLikeBtn = (ShineButton) helper.getView(R.id.sb_evaluationok);
                mLikeText = helper.getView(R.id.tv_evaluationok);
                mLikeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // islock must be non-null here. A locked post ("Y") cannot be liked and
                        // only shows a hint toast.
                        if (item.islock.equals("Y")) {
                            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unlock_like));
                        } else {
                            // Sends an analytics event keyed by the post owner and the post id
                            // before the like request goes out.
                            HashMap<String, String> hashMap = UmengMobClickAgent.newHashMap("obj_id", item.userid);
                            hashMap.put("item_id", item.trendid);
                            UmengMobClickAgent.getInstance().OnEvent("dynamic_give_a_like", hashMap);
                            // The request is sent, and the model is then updated at once without
                            // waiting for the reply. For example, evaluationok "5" becomes "6",
                            // is_up becomes "1" and the button stops taking clicks, so a second
                            // tap on the row cannot send another like. evaluationok must parse as
                            // an int, or Integer.valueOf throws.
                            evaluateTrends(item.trendid, "Y", Integer.valueOf(item.evaluationok));
                            item.is_up = "1";
                            int count = Integer.valueOf(item.evaluationok);
                            count += 1;
                            item.evaluationok = count + "";
                            helper.getView(R.id.sb_evaluationok).setClickable(false);
                            helper.setText(R.id.tv_evaluationok, item.evaluationok);
                        }
                    }
                });

                // A count of "0" shows the placeholder label instead of the number; any other
                // count string is shown as it is.
                String mLike = "0".equals(item.evaluationok) ? "点赞" : item.evaluationok;
                mLikeText.setText(mLike);
                // is_up "1" means already liked, so the button is shown checked and locked. Any
                // other value, including empty, re-enables it. Both branches set all three states
                // because recycled views keep the states of the row they showed last.
                if (StringUtil.isEmpty(item.is_up) || !item.is_up.equals("1")) {
                    mLikeBtn.setChecked(false);
                    mLikeBtn.setEnabled(true);
                    mLikeBtn.setClickable(true);
                } else {
                    mLikeBtn.setChecked(true);
                    mLikeBtn.setEnabled(false);
                    mLikeBtn.setClickable(false);
                }

                helper.setText(R.id.tv_nickname, item.nickname);
                ImageView headImage = (ImageView) helper.getView(R.id.cirheadpho);
                ImageView authenticationImage = (ImageView) helper.getView(R.id.item_trends_authentication);
                ImageView sexImage = (ImageView) helper.getView(R.id.item_trends_age_image);
                View ageBg = helper.getView(R.id.item_trends_age_bg);
                // Gender "2" gets the female placeholder avatar and the pink age background; any
                // other value, including null, gets the male placeholder and the blue one. The
                // verified badge appears only for gender "2" with verify "1"; verify "4" and every
                // other value hide it.
                if ("2".equals(item.gender)) {
                    //女
                    GlideLoadUtil.getInstance().glideGirlDefault(mContext, item.smallheadpho, headImage);
                    if ("1".equals(item.verify)) {
                        authenticationImage.setVisibility(View.VISIBLE);
                    } else if ("4".equals(item.verify)) {
                        authenticationImage.setVisibility(View.GONE);
                    } else {
                        authenticationImage.setVisibility(View.GONE);
                    }
                    sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ranking_age_lady_icon));
                    ageBg.setBackground(mContext.getResources().getDrawable(R.drawable.pink_bg));

                } else {
                    ageBg.setBackground(mContext.getResources().getDrawable(R.drawable.blue_bg));
                    sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ranking_age_man_icon));
                    authenticationImage.setVisibility(View.GONE);
                    GlideLoadUtil.getInstance().glideManDefault(mContext, item.smallheadpho, headImage);
                }

                // dateline is in seconds and is multiplied by 1000 to get milliseconds, so "60"
                // becomes 60000. Long.parseLong throws if dateline is null or not numeric.
                String shijian = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.dateline) * 1000);

                TextView titleText = (TextView) helper.getView(R.id.tv_title);
                // Html.fromHtml renders the relative time as a smaller coloured suffix. The title
                // itself also goes through the HTML parser, so any markup in it is interpreted.
                titleText.setText(Html.fromHtml(item.title + "<small><font color='#999999'>   (" + shijian + ")</font></small>"));
                TextView mItemTrendsAge = (TextView) helper.getView(R.id.item_trends_age);
                // An age of "0" hides the age text; any other value is shown as it is.
                if ("0".equals(item.age)) {
                    mItemTrendsAge.setVisibility(View.GONE);
                } else {
                    mItemTrendsAge.setVisibility(View.VISIBLE);
                    mItemTrendsAge.setText(item.age);
                }

                headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before opening the profile, stores a profile built from this post in
                        // OtherUserInfoDB, but only when none is saved for this user yet. An
                        // existing entry is left unchanged.
                        if (OtherUserInfoDB.queryOtherUserInfo(item.userid) == null) {
                            OtherUserInfoDB.saveOtherUserInfo(item.userid, item.convertToOtherUserInfo());
                        }
                        HomeIntentManager.navToOtherUserInfoActivity(mContext, item.userid);
                    }
                });
                TextView shareLayout = (TextView) helper.getView(R.id.tv_share);
                shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> hashMap = UmengMobClickAgent.newHashMap("obj_id", item.userid);
                        hashMap.put("item_id", item.trendid);
                        UmengMobClickAgent.getInstance().OnEvent("dynamic_share", hashMap);
                        // The share dialog is built from the post's share payload.
                        BottomShareDialog bottomShareDialog = new BottomShareDialog(mContext, item.share);
                        bottomShareDialog.show();
                    }
                });

                helper.getView(R.id.tv_to_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = item.userid;
                        // Calls GetUnReadListTopUtils for this user with a null second argument,
                        // then opens chat. mContext is cast to Activity here.
                        GetUnReadListTopUtils.getInstance().getUnReadTop(item.userid, null);
                        ChatIntentManager.navToMiChatActivity((Activity) mContext, otherUserInfoReqParam);
                    }
                });

                final DrawableCenterButton hiBtn = (DrawableCenterButton) helper.getView(R.id.dcb_sayhellow);
                final RelativeLayout maskView = (RelativeLayout) helper.getView(R.id.rl_mask);
                // Own posts, where userid equals SELF_ID, hide the greet button, the lock mask and
                // the more menu, and show delete plus the review status. Other users' posts show
                // greet and the more menu, and the mask when locked. Both branches set every one
                // of these views because rows are recycled.
                if (item.userid.equals(AppConstants.SELF_ID)) {
                    hiBtn.setVisibility(View.INVISIBLE);
                    maskView.setVisibility(View.GONE);
                    ImageView moreImage = (ImageView) helper.getView(R.id.iv_more);
                    moreImage.setVisibility(View.INVISIBLE);
                    ImageView deleteImage = (ImageView) helper.getView(R.id.iv_delete);
                    deleteImage.setVisibility(View.VISIBLE);
                    deleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the button is clicked, not when the row is
                            // bound, so rows inserted or removed in between do not change which
                            // index is deleted.
                            DeleteTrend(item, helper.getAdapterPosition());
                        }
                    });
                    TextView reasonText = helper.getView(R.id.tv_reson);
                    // Status "0" shows the pending text, "2" shows the server's reason, and "1" or
                    // any other value hides the label.
                    if ("0".equals(item.status)) {
                        //审核中
                        reasonText.setVisibility(View.VISIBLE);
                        reasonText.setText(MiChatApplication.getContext().getResources().getString(R.string.pending));
                    } else if ("1".equals(item.status)) {
                        //通过
                        reasonText.setVisibility(View.INVISIBLE);
                    } else if ("2".equals(item.status)) {
                        //不通过
                        reasonText.setVisibility(View.VISIBLE);
                        reasonText.setText(item.reason);
                    } else {
                        reasonText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    hiBtn.setVisibility(View.VISIBLE);
                    TextView reasonText = helper.getView(R.id.tv_reson);
                    reasonText.setVisibility(View.INVISIBLE);
                    ImageView deleteImage = (ImageView) helper.getView(R.id.iv_delete);
                    deleteImage.setVisibility(View.GONE);
                    ImageView moreImage = (ImageView) helper.getView(R.id.iv_more);

                    moreImage.setVisibility(View.VISIBLE);
                    moreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The report item is added first and the follow toggle second. The
                            // switch acts on which values 1 and 2 only, and every other value,
                            // including the optional third item, falls to default and does
                            // nothing.
                            ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    switch (which) {
                                        case 1:
                                            AccusationUser(item);
                                            break;
                                        case 2:
                                            // isfollow is read again when the item is chosen, so
                                            // the action follows the model's current value rather
                                            // than the label built when the sheet opened.
                                            if (item.isfollow.equals("Y")) {
                                                cancleFollowUser(item, helper.getAdapterPosition());
                                            } else {
                                                followUser(item, helper.getAdapterPosition());
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
                            actionSheetDialog.builder()
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(true)
                                    .setCancelText(mContext.getResources().getString(R.string.cancel))
                                    .addSheetItem(MiChatApplication.getContext().getResources().getString(R.string.report), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                            // The second item's label follows the same isfollow check that the
                            // click handler uses.
                            if (item.isfollow.equals("Y")) {
                                actionSheetDialog.addSheetItem("取消关注", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                            } else {
                                actionSheetDialog.addSheetItem(mContext.getResources().getString(R.string.follow), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                            }
                            // The extra delete item is added only when the static
                            // PersonalFragment.VERIFY equals "4".
                            if ("4".equals(PersonalFragment.VERIFY)) {
                                actionSheetDialog.addSheetItem(mContext.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
                            }
                            actionSheetDialog.show();
                        }
                    });
                    // A locked post from another user gets an overlay sized to cover its image
                    // grid; unlocked posts hide it.
                    if (item.islock.equals("Y")) {
                        // viewwidth is the screen width minus 12dp on each side, and width is one
                        // of three cells separated by two 3dp gaps. On a 1080px screen at density
                        // 3: viewwidth 1008, width (1008 - 18) / 3 = 330, gridSpacing 9,
                        // grid2Spacing 18.
                        int viewwidth = DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 12) * 2;
                        int width = (viewwidth - DimenUtil.dp2px(mContext, 3) * 2) / 3;
                        int gridSpacing = DimenUtil.dp2px(mContext, 3);
                        int grid2Spacing = DimenUtil.dp2px(mContext, 6);
                        // Sizes by picture count, using the example numbers: 1 gives a fixed 180dp
                        // square; 2 gives 669×330; 4 gives 669×669; 3 gives 1008×330; 5 or 6 give
                        // 1008×669; 7 to 9 give 1008×1008. A count of 0 or above 9 keeps the
                        // layout params the recycled view already had. pictures must be non-null.
                        if (item.pictures.size() == 1) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(DimenUtil.dp2px(mContext, 180), DimenUtil.dp2px(mContext, 180)));
                        } else if (item.pictures.size() == 4) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + gridSpacing, width * 2 + gridSpacing));
                        } else if (item.pictures.size() == 2) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 2 + gridSpacing, width));
                        } else if (item.pictures.size() == 3) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + grid2Spacing, width));
                        } else if (item.pictures.size() == 5 || item.pictures.size() == 6) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + grid2Spacing, width * 2 + gridSpacing));
                        } else if (item.pictures.size() == 7 || item.pictures.size() == 8 || item.pictures.size() == 9) {
                            maskView.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 + grid2Spacing, width * 3 + grid2Spacing));
                        }
                        maskView.setVisibility(View.VISIBLE);
                    } else {
                        maskView.setVisibility(View.GONE);
                    }
                }

                // The play icon appears only for a video post that is not locked.
                if ("1".equals(item.isvideo) && !item.islock.equals("Y")) {
                    //显示播放
                    helper.getView(R.id.item_trends_video_play).setVisibility(View.VISIBLE);
                } else {
                    //隐藏播放
                    helper.getView(R.id.item_trends_video_play).setVisibility(View.INVISIBLE);
                }

                // is_say_hello_gift 0 shows the unfilled icon and any other value shows the filled
                // one; sayHello switches it to filled on success.
                hiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(MiChatApplication.getContext(),
                        item.is_say_hello_gift==0?R.mipmap.dynamic_like_icon_false:R.mipmap.dynamic_like_icon_true), null, null, null);
                hiBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Quick repeated taps, as judged by ClickUtil, are ignored, so only one
                        // greet request starts per burst of taps.
                        if (!ClickUtil.isFastClick()) {
                            sayHello(item,hiBtn);
                        }
                    }
                });

                RoundButton lockhint = (RoundButton) helper.getView(R.id.rb_lockhint);
                // The lock hint badge appears only when lockhint is non-empty.
                if (!StringUtil.isEmpty(item.lockhint)) {
                    lockhint.setVisibility(View.VISIBLE);
                    lockhint.setText(item.lockhint);
                } else {
                    lockhint.setVisibility(View.GONE);
                }

                // The grid is given the lock flag, the owner flag and the trend id, then the
                // picture list.
                MultiImageView nineImage = (MultiImageView) helper.getView(R.id.nine);
                final boolean isSelf = item.userid.equals(AppConstants.SELF_ID);
                nineImage.setisLock(item.islock.equals("Y"));
                nineImage.setisSelf(isSelf);
                nineImage.setTrendid(item.trendid);
                nineImage.setList(item.pictures);
                nineImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Own posts open the player or the preview directly. For other users'
                        // locked posts, UnlockTrends runs first. A video always plays the first
                        // picture's url and cover url, whatever index was tapped, while an image
                        // preview opens at the tapped position.
                        if (isSelf) {
                            if (item.pictures.get(position).isvideo.equals("1")) {
                                //视频
                                //新建Activity 播放视频
                                UserIntentManager.navToVideoPlayerActivity(mContext, item.pictures.get(0).url, item.pictures.get(0).converurl);
                            } else {
                                UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, isSelf);
                            }
                        } else {
                            if (item.pictures.get(position).isvideo.equals("1")) {
                                if (item.islock.equals("Y")) {
                                    // On unlock success, islock becomes "N", the row is rebound so
                                    // the mask hides, an UnlockEvent is posted, and the player
                                    // opens. The row index is read when the reply arrives.
                                    mUserService.UnlockTrends(item.trendid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            item.islock = "N";
                                            notifyItemChanged(helper.getAdapterPosition());
                                            EventBus.getDefault().post(new UnlockEvent(item.trendid, true));
                                            UserIntentManager.navToVideoPlayerActivity(mContext, item.pictures.get(0).url, item.pictures.get(0).converurl);
                                        }

                                        @Override
                                        public void onFail(int error, String message) {
                                            // The failure message goes to SendGiftUtil with mode
                                            // 0, where sayHello uses mode 2 for its error 104.
                                            new SendGiftUtil().analysisGiftData(mContext, message, 0);
                                        }
                                    });
                                } else {
                                    //视频
                                    //新建Activity 播放视频
                                    UserIntentManager.navToVideoPlayerActivity(mContext, item.pictures.get(0).url, item.pictures.get(0).converurl);
                                }
                            } else if (item.islock.equals("Y")) {
                                // Same unlock sequence as the video case, except that success
                                // opens the image preview at the tapped position.
                                mUserService.UnlockTrends(item.trendid, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        item.islock = "N";
                                        notifyItemChanged(helper.getAdapterPosition());
                                        EventBus.getDefault().post(new UnlockEvent(item.trendid, true));
                                        UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, isSelf);
                                    }

                                    @Override
                                    public void onFail(int error, String message) {
                                        new SendGiftUtil().analysisGiftData(mContext, message, 0);
                                    }
                                });
                            } else {
                                UserIntentManager.navToTrendPhoPrevierActivity(mContext, item.pictures, position, isSelf);
                            }
                        }
                    }
                });
                break;
            case 2:
                // A new horizontal LinearLayoutManager and RecommendAdapter are created on every
                // bind and fed from item.recomm_user.
                RecyclerView recommendRecycler = (RecyclerView) helper.getView(R.id.trends_recommend_recycler);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                recommendRecycler.setLayoutManager(layoutManager);
                RecommendAdapter recommendAdapter = new RecommendAdapter(item.recomm_user);
                recommendRecycler.setAdapter(recommendAdapter);
                break;
            case 3:
                ImageView mImageView2 = helper.getView(R.id.item_home_banner_small);
                // Unlike type 0, the small banner loads without a placeholder image.
                Glide.with(mContext).load(item.smallheadpho).centerCrop().into(mImageView2);
                break;
        }
    }

    /**
     * 支付打招呼
     */
    private void sayHello(final TrendsModel item, final DrawableCenterButton hiBtn) {
        // A null item does nothing. A flag of 0 sends the greet request with the source "dynamic";
        // any other value only shows a toast saying the user was already greeted.
        if (item != null) {
            if (item.is_say_hello_gift == 0) {
                final String userid = item.userid;
                GiftsService.getInstance().giftSayHello(userid, "dynamic", new ReqCallback<SayHelloBean.DateBean>() {
                    @Override
                    public void onSuccess(SayHelloBean.DateBean dateBean) {
                        // On success the flag becomes 1 and the icon turns filled in place without
                        // a row refresh, so a later bind keeps it filled. The gift animation then
                        // plays on the activity's support FragmentManager, which needs mContext to
                        // be an AppCompatActivity.
                        item.is_say_hello_gift = 1;
                        hiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(MiChatApplication.getContext(),
                                R.mipmap.dynamic_like_icon_true), null, null, null);
                        GiftsService.getInstance().sendGiftAnimation(((AppCompatActivity) mContext).getSupportFragmentManager(), dateBean.gift_url, dateBean.say_msg, userid, dateBean.gift_id, dateBean.gift_name);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // Error 104 hands the message to SendGiftUtil with mode 2, using mContext
                        // or, when it is null, the application context. Any other error code shows
                        // the message as a toast.
                        if (error == 104) {
                            if (mContext != null) {
                                new SendGiftUtil().analysisGiftData(mContext, message, 2);
                            } else {
                                new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), message, 2);
                            }
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                });
            } else {
                // The pronoun in the toast is chosen from the user's own gender code: SELF_SEX "2"
                // picks one form and any other value the other.
                ToastUtil.showShortToastCenter("今天你已经搭讪过"+("2".equals(AppConstants.SELF_SEX) ? "他" : "她")+"了哦");
            }
        }
    }


    /**
     * Each recommended user is shown as an avatar and a nickname, and tapping the avatar opens
     * that user's profile. It uses the outer adapter's mContext.
     */
    private class RecommendAdapter extends BaseQuickAdapter<UserTrendsReqParam.UserBean, BaseViewHolder> {
        public RecommendAdapter(List<UserTrendsReqParam.UserBean> userBean) {
            super(R.layout.item_man_honors_details_item, userBean);
        }

        @Override
        protected void convert(BaseViewHolder holder, final UserTrendsReqParam.UserBean data) {

            ImageView imageView = holder.getView(R.id.item_man_honors_image);
            GlideLoadUtil.getInstance().glideLoadNoDefault(mContext, data.headpho, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navToOtherUserInfoActivity(mContext, data.userid);

                }
            });
            TextView nameText = (TextView) holder.getView(R.id.item_man_honors_name);
            nameText.setText(data.nickname);
        }
    }

    //社区评论点击喜欢
    private void evaluateTrends(String trendid, String isOk, int evaluateCount) {
        // isOk is passed straight to evaluationTrend. A success reply is ignored. A failure shows
        // the server message, and the count already raised by the click handler stays as it is.
        mUserService.evaluationTrend(trendid, isOk, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int error, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 取消关注
     */
    public void cancleFollowUser(final TrendsModel data, final int position) {
        // Runs without a progress dialog. On success, isfollow becomes "N", the row at the index
        // captured when the menu item was chosen is refreshed, and a follow event with false is
        // posted. On failure a fixed failure toast is shown.
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String aVoid) {
                data.isfollow = "N";
                notifyItemChanged(position);
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }

            @Override
            public void onFail(int error, String message) {
                Toast.makeText(mContext, MiChatApplication.getContext().getResources().getString(R.string.unfollow_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关注
     */
    public void followUser(final TrendsModel data, final int position) {
        // A progress dialog is shown before the request and closed in both callbacks, so it cannot
        // stay open after a reply.
        ProgressDialogUtils.showProgressDialog2(mContext, mContext.getResources().getString(R.string.loading));
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String aVoid) {
                // Success sets isfollow to "Y", refreshes the captured row so the next menu offers
                // unfollow, and posts a follow event with true.
                data.isfollow = "Y";
                notifyItemChanged(position);
                ProgressDialogUtils.closeProgressDialog();
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }

            @Override
            public void onFail(int error, String message) {
                ProgressDialogUtils.closeProgressDialog();
                Toast.makeText(mContext, MiChatApplication.getContext().getResources().getString(R.string.follow_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 举报用户
     */
    public void AccusationUser(final TrendsModel data) {
        // A locked post cannot be reported and only shows a hint. Otherwise the report dialog
        // opens with the owner's id, the type "2" and the trend id.
        if (data.islock.equals("Y")) {
            ToastUtil.showShortToastCenter(MiChatApplication.getContext().getResources().getString(R.string.unlock_report));
        } else {
            AccusationDialog accusationDialog = new AccusationDialog(data.userid, "2", data.trendid);
            accusationDialog.show(mFragmentManager);
        }
    }

    /**
     * Asks for confirmation first. The delete request is sent only from the positive button, and
     * the negative button's handler is empty.
     */
    public void DeleteTrend(final TrendsModel data, final int position) {
        final AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setMsg(MiChatApplication.getContext().getResources().getString(R.string.delete_status));
        dialog.setPositiveButton(MiChatApplication.getContext().getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trend is removed from the adapter only after the server reports success. On
                // failure the server message is shown and the list is left unchanged.
                mUserService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Removes the item at the index captured at click time, then rebinds every
                        // row so the positions held by other rows' handlers are read fresh.
                        remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        dialog.setNegativeButton(MiChatApplication.getContext().getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
