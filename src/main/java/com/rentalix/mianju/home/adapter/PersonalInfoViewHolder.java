/*
 * Renders a mixed user list in a RecyclerView as three item types: a large banner and a small
 * banner, which only show the item's picture, and a user card that shows rating, badges, name, a
 * gender and age line, avatar, a greeting button and an optional voice memo. One MediaPlayer is
 * shared by all cards. mLastPosition and mLastDrawable record which card's memo is loaded and
 * whose wave animation must stop when another card takes over. The greeting button calls sayHello,
 * which asks GiftsService to send a greeting gift and then updates the item's flag and the button
 * icon in place.
 */
package com.rentalix.mianju.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.entity.SayHelloBean;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.utils.ClickUtil;
import com.rentalix.mianju.utils.MathUtils;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PersonalInfoViewHolder extends BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> {
    private Context mContext;
    /**
     * Card backgrounds cycle through these four colours by adapter position.
     */
    private String[] colors = {"#DA70D6", "#FF1493", "#7B68EE", "#0000FF"};
    private int mBannerSize;
    private boolean isBigPic = false;
    private AnimationDrawable mLastDrawable;
    /**
     * Adapter position of the card whose voice memo was last loaded; -1 means none yet, so the
     * first tap always loads a new source.
     */
    private int mLastPosition = -1;
    /**
     * A single player for every card, so starting one card's memo replaces whatever another card
     * had loaded.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Type 0 is the large banner, 2 the small banner and 1 the user card; setBigPic can later swap
     * the layouts of types 1 and 2.
     */
    public PersonalInfoViewHolder(@Nullable List<UserlistInfo> data, Context context) {
        super(data);
        addItemType(0, R.layout.item_first_banner);
        addItemType(1, R.layout.item_online_info);
        addItemType(2, R.layout.item_first_banner_small);
        mContext = context;
    }

    public void setBannerSize(int bannerSize) {
        this.mBannerSize = bannerSize;
    }

    /**
     * Nothing here notifies the adapter, so views already inflated keep their old layout; only
     * holders created after the call use the new ones.
     */
    public void setBigPic(boolean bigPic) {
        isBigPic = bigPic;
        addItemType(1, isBigPic ? R.layout.item_user_list_big : R.layout.item_online_info);
        addItemType(2, isBigPic ? R.layout.item_first_banner_small_big_pic : R.layout.item_first_banner_small);
    }

    /**
     * A playing memo is paused instead of reset, so the current source stays loaded, and a later
     * tap on the same card (same mLastPosition) resumes it. A memo still loading is dropped.
     */
    public void stopPlay(){
       if(mediaPlayer!=null){
           if(mediaPlayer.isPlaying()){
               mediaPlayer.pause();
           }else if(mLastPosition==-1){
               mediaPlayer.reset();
           }
           if(mLastDrawable!=null){
               mLastDrawable.stop();
           }
       }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserlistInfo userlistInfo) {
        // The banner types read only smallheadpho; every other field of UserlistInfo is used by
        // type 1 alone.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                Glide.with(mContext).load(userlistInfo.smallheadpho).placeholder(R.drawable.no_premission).centerCrop().into((ImageView) baseViewHolder.getView(R.id.item_home_banner));
                break;
            case 2:
                Glide.with(mContext).load(userlistInfo.smallheadpho).placeholder(R.drawable.no_premission).centerCrop().into((ImageView) baseViewHolder.getView(R.id.item_home_banner_small));
                break;
            case 1:
                MaterialRatingBar ratingbar = baseViewHolder.getView(R.id.ratingbar);
                // A non-empty assess must parse as a float, or parseFloat throws. With this
                // adapter library, setGone(id, true) shows the view and setGone(id, false) hides
                // it.
                if(!TextUtils.isEmpty(userlistInfo.assess)){
                   float assessNum = Float.parseFloat(userlistInfo.assess);
                   baseViewHolder.setGone(R.id.ratingbar_wrap,true);
                   baseViewHolder.setRating(R.id.ratingbar,assessNum);
                   ratingbar.setStepSize(MathUtils.getDecimal(assessNum));
                }else{
                    baseViewHolder.setGone(R.id.ratingbar_wrap,false);
                }
                // For example, adapter position 6 gives 6 % 4 = 2, so the card gets "#7B68EE";
                // positions 2, 6 and 10 share that colour.
                int index = baseViewHolder.getAdapterPosition() % colors.length;
                baseViewHolder.setBackgroundColor(R.id.item_home_cons_layout, Color.parseColor(colors[index]));
                // Only verify "0" hides the badge; any other value, null included, shows it.
                if ("0".equals(userlistInfo.verify)) {
                    baseViewHolder.setGone(R.id.item_home_hot, false);
                } else {
                    baseViewHolder.setGone(R.id.item_home_hot, true);
                }
                // setVisible(false) makes the dot invisible but keeps its space, unlike setGone.
                if ("1".equals(userlistInfo.is_online)) {
                    baseViewHolder.setVisible(R.id.item_home_onlie, true);
                } else {
                    baseViewHolder.setVisible(R.id.item_home_onlie, false);
                }
                baseViewHolder.setText(R.id.item_home_name, userlistInfo.nickname);
                ImageView headImage = baseViewHolder.getView(R.id.item_home_head);
                WeakReference<ImageView> headImageWeakReference = new WeakReference<ImageView>(headImage);
                // Builds the text for item_home_age: the gender and age, then the memo text when
                // there is no voice memo; it is set once both parts are known.
                StringBuilder stringBuilder = new StringBuilder();
                // An age of "0" counts as unknown. Gender "1" is written as male and any other
                // value as female, so gender "1", age "25" and memo text "hi" give "男，25，hi".
                if (!StringUtil.isEmpty(userlistInfo.age) && !userlistInfo.age.equals("0")) {
                    baseViewHolder.setGone(R.id.item_home_age, true);
                    if ("1".equals(userlistInfo.gender)) {
                        stringBuilder.append("男，" + userlistInfo.age);
                    } else {
                        stringBuilder.append("女，" + userlistInfo.age);
                    }
                } else {
                    baseViewHolder.setGone(R.id.item_home_age, false);
                }
                GlideLoadUtil.getInstance().glideLoadNoDefault(mContext, userlistInfo.headpho, headImageWeakReference.get());
                ImageView home_like_icon_iv = baseViewHolder.getView(R.id.home_like_icon_iv);
                // The icon follows is_say_hello_gift: 0 shows the not-yet-greeted icon, and any
                // other value shows the greeted one.
                home_like_icon_iv.setImageResource(userlistInfo.is_say_hello_gift == 0 ? R.mipmap.home_small_like_icon_false : R.mipmap.home_small_like_icon_true);
                baseViewHolder.getView(R.id.home_like_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickUtil reports as too fast are dropped, so a quick double
                        // tap does not send two greetings.
                        if (!ClickUtil.isFastClick()) {
                            sayHello(userlistInfo,home_like_icon_iv);
                        }
                    }
                });
                if(StringUtil.isEmpty(userlistInfo.memosound)){
                    baseViewHolder.setGone(R.id.item_home_voice_layout, false);
                    if(!StringUtil.isEmpty(userlistInfo.memotext)){
                        stringBuilder.append("，" + userlistInfo.memotext);
                    }
                }else{
                    baseViewHolder.setGone(R.id.item_home_voice_layout, true);
                    // The listener reads the adapter position when tapped, not when bound, because
                    // the same holder is rebound to other items as the list scrolls.
                    baseViewHolder.getView(R.id.item_home_voice_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The background of item_home_voice must be an AnimationDrawable, or
                            // this cast throws.
                            AnimationDrawable animationDrawable = (AnimationDrawable) baseViewHolder.getView(R.id.item_home_voice).getBackground();
                           // 同一条目再次点击时切换暂停/继续，否则重新加载语音
                           if(mLastPosition==baseViewHolder.getAdapterPosition()){
                               if(mediaPlayer.isPlaying()){
                                   mediaPlayer.pause();
                                   animationDrawable.stop();
                               }else{
                                   mediaPlayer.start();
                                   animationDrawable.start();
                               }
                           }else{
                               // Another card's wave animation is stopped before this card's memo
                               // replaces it in the shared player.
                               if(mLastDrawable!=null){
                                   mLastDrawable.stop();
                               }
                               // Cleared while loading, so stopPlay resets a memo that is still
                               // preparing, and a second tap during loading reloads instead of
                               // toggling.
                               mLastPosition = -1;
                               final int position = baseViewHolder.getAdapterPosition();
                               try {
                                   // reset() returns the player to its idle state, which
                                   // MediaPlayer requires before setDataSource when a source was
                                   // already set.
                                   mediaPlayer.reset();
                                   mediaPlayer.setDataSource(userlistInfo.memosound);
                                   // prepareAsync() loads in the background; playback starts
                                   // once the source is prepared.
                                   mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                       @Override
                                       public void onPrepared(MediaPlayer mp) {
                                           // Uses the position captured at tap time, so the memo
                                           // is tied to the card that was tapped even if the
                                           // holder is rebound before preparing ends.
                                           mLastPosition = position;
                                           mp.start();
                                           animationDrawable.start();
                                       }
                                   });
                                   mediaPlayer.prepareAsync();
                               } catch (IOException e) {
                                   e.printStackTrace();
                               }
                           }
                           // The position is recorded only after a successful prepare, so a
                           // tap after a failed load reloads the source.
                           mLastDrawable=animationDrawable;
                            // The listener is replaced on every tap, so completion stops only the
                            // last-tapped card's animation. After completion, a tap on the same
                            // card finds isPlaying() false and start() replays the memo from the
                            // beginning.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    animationDrawable.stop();
                                }
                            });
                        }
                    });
                }
                baseViewHolder.setText(R.id.item_home_age, stringBuilder.toString());

                ImageView iv = (ImageView) baseViewHolder.getView(R.id.iv_medal_img);
                // The medal only needs a non-empty URL, and the view is shown at once, before the
                // bitmap arrives.
                if (userlistInfo.medal_img != null && userlistInfo.medal_img.length() > 0) {
                    Glide.with(mContext).asBitmap()
                            .load(userlistInfo.medal_img)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    iv.setImageBitmap(resource);
                                }
                            });
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                //左上
                ImageView left_top_iv = (ImageView) baseViewHolder.getView(R.id.left_top_iv);
                // Unlike the medal, the corner images are shown only when their value contains
                // "http" somewhere; anything else hides the view.
                if (userlistInfo.left_top_img != null && userlistInfo.left_top_img.indexOf("http") > -1) {
                    Glide.with(mContext).asBitmap()
                            .load(userlistInfo.left_top_img)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    left_top_iv.setImageBitmap(resource);
                                }
                            });
                    left_top_iv.setVisibility(View.VISIBLE);
                } else {
                    left_top_iv.setVisibility(View.GONE);
                }
                ImageView name_top_iv = (ImageView) baseViewHolder.getView(R.id.name_top_iv);
                if (userlistInfo.name_top_img != null && userlistInfo.name_top_img.indexOf("http") > -1) {
                    Glide.with(mContext).asBitmap()
                            .load(userlistInfo.name_top_img)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    name_top_iv.setImageBitmap(resource);
                                }
                            });
                    name_top_iv.setVisibility(View.VISIBLE);
                } else {
                    name_top_iv.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends at most one greeting per item from this list. The item's flag is the only guard, so
     * after a success the same item shows the toast instead of a second request.
     */
    private void sayHello(UserlistInfo item,ImageView hiBtn) {
        if (item != null) {
            if(item.is_say_hello_gift==0){
                String userid = item.userid;
                GiftsService.getInstance().giftSayHello(userid, "index", new ReqCallback<SayHelloBean.DateBean>() {
                    @Override
                    public void onSuccess(SayHelloBean.DateBean dateBean) {
                        // Changes the item in place, so a later rebind of this card also draws the
                        // greeted icon.
                        item.is_say_hello_gift=1;
                        hiBtn.setImageResource(R.mipmap.home_small_like_icon_true);
                        // mContext must be an AppCompatActivity here, because the gift animation
                        // needs its fragment manager.
                        GiftsService.getInstance().sendGiftAnimation(((AppCompatActivity) mContext).getSupportFragmentManager(), dateBean.gift_url, dateBean.say_msg, userid, dateBean.gift_id, dateBean.gift_name);

                    }
                    @Override
                    public void onFail(int error, String message) {
                        // Error code 104 is handed to SendGiftUtil with the server message. The
                        // application context is used when no adapter context is set. Any other
                        // error only shows the message.
                        if (error == 104) {
                            if(mContext!=null){
                                new SendGiftUtil().analysisGiftData(mContext,message,2);
                            }else{
                                new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(),message,2);
                            }
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                });
            }else{
                // The pronoun is chosen from the user's own sex: "2" gives 他 and any other value
                // gives 她.
                ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") +"了哦");
            }
        }
    }

}
