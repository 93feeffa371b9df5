/*
 * Binds a mixed home-feed list to six row layouts: a banner image, text, image, voice and video
 * posts that share a user header, and a pair of speed-call entry icons. It also handles the taps
 * on each row. convert picks a bind method from the row's view type. The four post layouts first
 * run bindLayout for the avatar, nickname, profile line, chat and greeting buttons, divider and
 * medals, then fill their own content from show_content. One MediaPlayer is shared by all voice
 * rows and tracked through mLastPosition, mLastDrawable and mPrepared, so only one clip plays at a
 * time, and stopPlay lets the owner pause it from outside.
 */
package com.rentalix.mianju.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.douyin.entity.SResult;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.entity.SayHelloBean;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.BoyReadySpeedActivity;
import com.rentalix.mianju.speed_call.GirlFirstActivity;
import com.rentalix.mianju.speed_call.GirlReadSpeed2Activity;
import com.rentalix.mianju.speed_call.GirlReadySpeedActivity;
import com.rentalix.mianju.speed_call.ReadySpeedAudioActivity;
import com.rentalix.mianju.speed_call.entity.SpeedShow;
import com.rentalix.mianju.utils.ClickUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.SPUtil;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.ToastUtil;
import com.rentalix.mianju.utils.UmengMobClickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * convert binds only the six TYPE_ values registered in the constructor; any other view type falls
 * through the switch and the row is left unbound.
 */
public class MainBottomManListHolder extends BaseMultiItemQuickAdapter<UserlistInfo, BaseViewHolder> {
    /**
     * View-type keys passed to addItemType and matched against the type each row reports;
     * bindLayout also checks the next row against TYPE_BANNER and TYPE_LAYOUT5 to hide the
     * divider.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_LAYOUT1 = 2;
    public static final int TYPE_LAYOUT2 = 3;
    public static final int TYPE_LAYOUT3 = 4;
    public static final int TYPE_LAYOUT4 = 5;
    public static final int TYPE_LAYOUT5 = 6;

    /**
     * Used for Glide loads and navigation. bindLayout casts it to Activity and sayHello casts it
     * to AppCompatActivity, so chat and greeting taps need the adapter to be built with an
     * AppCompatActivity context.
     */
    private Context mContext;

    /**
     * data may be null, as the annotation allows. Each layout is registered against its type here,
     * before any row is bound.
     */
    public MainBottomManListHolder(@Nullable List<UserlistInfo> data, Context context) {
        super(data);
        this.mContext = context;
        addItemType(TYPE_BANNER, R.layout.item_home_bottom_man_banner);
        addItemType(TYPE_LAYOUT1, R.layout.item_home_bottom_man_layout1);
        addItemType(TYPE_LAYOUT2, R.layout.item_home_bottom_man_layout2);
        addItemType(TYPE_LAYOUT3, R.layout.item_home_bottom_man_layout3);
        addItemType(TYPE_LAYOUT4, R.layout.item_home_bottom_man_layout4);
        addItemType(TYPE_LAYOUT5, R.layout.item_home_bottom_man_layout5);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        // The holder's view type is the key that was used to inflate it, so it always matches one
        // of the layouts registered with addItemType.
        int viewType = baseViewHolder.getItemViewType();
        switch (viewType){
            case TYPE_BANNER:
                bindBanner(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT1:
                //纯文字
                bindLayout1(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT2:
                //图文
                bindLayout2(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT3:
                //语音
                bindLayout3(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT4:
                //视频
                bindLayout4(baseViewHolder, userlistInfo);
                break;
            case TYPE_LAYOUT5:
                //测速入口
                bindLayout5(baseViewHolder);
                break;
        }
    }

    //语音播放器
    private MediaPlayer mediaPlayer = new MediaPlayer();
    //上一次动画控件
    private AnimationDrawable mLastDrawable;
    //上一次播放位置
    private int mLastPosition = -1;
    //当前语音是否已准备好
    private boolean mPrepared;

    /**
     * A playing clip is paused rather than reset, so tapping the same row again afterwards resumes
     * the clip, because mLastPosition is kept. A clip still loading is dropped and reloads on tap.
     */
    public void stopPlay() {
        // Three outcomes: a playing clip is paused; a player that is neither playing nor prepared
        // is reset; a prepared but paused or finished clip is left as it is.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else if (!mPrepared) {
                mediaPlayer.reset();
                // Clearing mLastPosition makes the next tap on any row, including the same one,
                // take the reload branch in bindLayout3.
                mLastPosition = -1;
            }
            //停止播放后，动画停止
            if (mLastDrawable != null) {
                // mLastDrawable belongs to the row tapped last, which may since have scrolled away
                // or been rebound to another item.
                mLastDrawable.stop();
            }
        }
    }

    /**
     * 进入测速入口
     */
    private void bindLayout5(BaseViewHolder baseViewHolder) {
        // Both icons open a speed-call flow, and each flow makes a network call before any screen
        // opens.
        ImageView tv_video = ((ImageView) baseViewHolder.getView(R.id.tv_video));
        ImageView tv_audio = ((ImageView) baseViewHolder.getView(R.id.tv_audio));
        // 获取本地参数
        String syspamCaches = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");

        // paseSysPamData turns the cached string into the bean whose video_icon and voice_icon
        // fields supply the two image URLs.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(syspamCaches);

        // The views are looked up again by the same ids, so these are the same two views held in
        // tv_video and tv_audio.
        GlideUtils.loadImageView(mContext, sysParamBean.video_icon, (ImageView) baseViewHolder.getView(R.id.tv_video));
        GlideUtils.loadImageView(mContext, sysParamBean.voice_icon, (ImageView) baseViewHolder.getView(R.id.tv_audio));

        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shown right away; goVideo opens a screen or a toast only when its
                // callback returns.
                goVideo();
            }
        });

        tv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAudio();
            }
        });
    }

    /**
     * The banner row uses smallheadpho as its image and choiceness as its tap target. A light grey
     * ColorDrawable fills the view while the image loads and if it fails.
     */
    private void bindBanner(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        ImageView head_iv = baseViewHolder.getView(R.id.banner_iv);
        Glide.with(mContext).load(userlistInfo.smallheadpho)
                .error(new ColorDrawable(0xffefefef))
                .placeholder(new ColorDrawable(0xffefefef))
                .into(head_iv);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged as a home_banner analytics event with the target under
                // item_url, then parseWebViewTag routes on the same string.
                HashMap<String, String> map = new HashMap<>();
                map.put("item_url", userlistInfo.choiceness);
                UmengMobClickAgent.getInstance().OnEvent("home_banner", map);
                PaseJsonData.parseWebViewTag(userlistInfo.choiceness, mContext);
            }
        });
    }

    /**
     * Video post: the shared header, a thumbnail that opens the player, and the post text below.
     */
    private void bindLayout4(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);

        ImageView video_thumbnail_iv = baseViewHolder.getView(R.id.video_thumbnail_iv);
        //拿到远程视频截图
        Glide.with(mContext)
                .load(userlistInfo.show_content.getContentUrl() + "?vframe/png/offset/0")
                .into(video_thumbnail_iv);

        video_thumbnail_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player gets the plain content URL plus the same suffixed URL used for the
                // list thumbnail, so the cover matches what the row showed.
                UserIntentManager.navToVideoPlayerActivity(mContext, userlistInfo.show_content.getContentUrl(), userlistInfo.show_content.getContentUrl() + "?vframe/png/offset/0");
            }
        });

        TextView bottom_tv = baseViewHolder.getView(R.id.bottom_tv);
        // show_content is read with no null check here and in the other three post layouts, so
        // every post row must carry it.
        bottom_tv.setText(userlistInfo.show_content.getText());
    }

    /**
     * Voice rows share the single adapter-level MediaPlayer, so a tap either toggles the current
     * clip or reloads the player with this row's clip.
     */
    private void bindLayout3(final BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);

        //语音播放
        baseViewHolder.getView(R.id.audio_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voice icon's background is cast straight to AnimationDrawable, so the layout
                // must set one. It is read on each tap, so it belongs to whatever row the holder
                // shows at that moment.
                final AnimationDrawable animationDrawable =
                        (AnimationDrawable) baseViewHolder.getView(R.id.item_home_voice).getBackground();
                // Rows are compared by adapter position. Example: tap row 3 while it plays and it
                // pauses; tap again and it restarts if prepared; a tap while it is still loading
                // does nothing.
                if (mLastPosition == baseViewHolder.getAdapterPosition()) {

                    //如果点击了同一个，判断是否播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        animationDrawable.stop();
                    } else if (mPrepared) {
                        mediaPlayer.start();
                        animationDrawable.start();
                    }
                } else {

                    //如果点击了不同的，停掉前一个，播放当前的动画
                    if (mLastDrawable != null) {
                        // Only the old row's animation is stopped here; its audio is cut by the
                        // reset below.
                        mLastDrawable.stop();
                    }

                    //停止原来的播放
                    try {
                        // reset returns the player to the idle state, the only state in which
                        // setDataSource is allowed. Clearing mPrepared makes same-row taps wait
                        // for onPrepared.
                        mediaPlayer.reset();
                        mPrepared = false;
                        //开始播放
                        mediaPlayer.setDataSource(userlistInfo.show_content.getContentUrl());
                        // prepareAsync() loads off the main thread, so start() waits for the
                        // prepared listener.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Set only once the clip is ready; stopPlay and same-row taps rely
                                // on it to tell a loading clip from a paused one.
                                mPrepared = true;
                                mp.start();
                                animationDrawable.start();
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not also call the completion listener. Clearing mLastPosition
                                // makes the next tap on this row reload the clip.
                                animationDrawable.stop();
                                mLastPosition = -1;
                                ToastUtil.showShortToastCenter("语音加载失败");
                                return true;
                            }
                        });
                        // Nothing after this call waits for preparation; the bookkeeping below
                        // runs at once.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The early return skips the bookkeeping below, so mLastDrawable still
                        // points to the previous row and no completion listener is set.
                        mLastPosition = -1;
                        ToastUtil.showShortToastCenter("语音加载失败");
                        return;
                    }
                }
                // Recorded on both branches, so a later tap on this row is treated as the same row
                // and stopPlay stops this row's animation.
                mLastDrawable = animationDrawable;
                mLastPosition = baseViewHolder.getAdapterPosition();

                // The listener is replaced on every tap and captures this row's animation, so
                // completion stops the icon of the row tapped most recently.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        //播放完成之后动画停止
                        animationDrawable.stop();
                    }
                });
            }
        });

        TextView bottom_tv = baseViewHolder.getView(R.id.bottom_tv);
        bottom_tv.setText(userlistInfo.show_content.getText());
    }

    /**
     * Up to three images from show_content.getUrl() fill image1 to image3. All URLs, including any
     * beyond the third, go into the previewer list, and each view opens the previewer at its own
     * index.
     */
    private void bindLayout2(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);

        TextView bottom_number_tv = baseViewHolder.getView(R.id.bottom_tv);

        ImageView iv1 = baseViewHolder.getView(R.id.image1);
        ImageView iv2 = baseViewHolder.getView(R.id.image2);
        ImageView iv3 = baseViewHolder.getView(R.id.image3);

        //底部文字
        bottom_number_tv.setText(userlistInfo.show_content.getText());

        //多图数据填充，这里写三图的填充
        //一共就三个控件，多余的图片不显示
        String[] url = userlistInfo.show_content.getUrl();

        //先全部隐藏，再按url数量显示

        iv1.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        iv3.setVisibility(View.INVISIBLE);

        // getUrl() must not return null, since its length is read directly. Example: with two
        // URLs, image1 and image2 load and image3 stays INVISIBLE, which keeps its space in the
        // layout.
        if (url.length > 0) {
            iv1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url[0])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv1);
        } else {
            iv1.setVisibility(View.INVISIBLE);
        }
        if (url.length > 1) {
            iv2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url[1])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv2);
        } else {
            iv2.setVisibility(View.INVISIBLE);
        }
        if (url.length > 2) {
            iv3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url[2])
                    .error(new ColorDrawable(0xffefefef))
                    .placeholder(new ColorDrawable(0xffefefef))
                    .into(iv3);
        } else {
            iv3.setVisibility(View.INVISIBLE);
        }

        //-----------------------图数据-----------------------
        final List<TrendsModel.PicturesBean> photoInfo = new ArrayList<>();

        // Each URL becomes a PicturesBean with the same string as cover and full URL and isvideo
        // "0". The final list is shared by all three click listeners.
        for (String ulString : url) {
            final TrendsModel.PicturesBean bean = new TrendsModel.PicturesBean();
            bean.converurl = ulString;
            bean.url = ulString;
            bean.isvideo = "0";
            photoInfo.add(bean);
        }

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 0, false);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 1, false);
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set even when iv3 is hidden. INVISIBLE views receive no touch
                // events, so index 2 is reachable only when a third image is shown.
                UserIntentManager.navToTrendPhoPrevierActivity(mContext, photoInfo, 2, false);
            }
        });
    }

    /**
     * Text-only post: the shared header plus the show_content text in content_tv.
     */
    private void bindLayout1(BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        bindLayout(baseViewHolder, userlistInfo);

        TextView content_tv = baseViewHolder.getView(R.id.content_tv);
        content_tv.setText(userlistInfo.show_content.getText());
    }

    /**
     * Shared header for the four post layouts. The online badge, divider, like icon and medals are
     * set in both directions on every bind, because holders are recycled between rows.
     */
    private void bindLayout(final BaseViewHolder baseViewHolder, final UserlistInfo userlistInfo) {
        ImageView head_iv = baseViewHolder.getView(R.id.user_head_iv);
        Glide.with(mContext)
                .load(userlistInfo.headpho)
                .into(head_iv);

        TextView nick_name_tv = baseViewHolder.getView(R.id.nick_name_tv);
        nick_name_tv.setText(userlistInfo.nickname);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot parse. When nickname_color is null, the text
        // colour is left as it was.
        if (userlistInfo.nickname_color != null) {
            nick_name_tv.setTextColor(Color.parseColor(userlistInfo.nickname_color));
        }

        // 是否在线显示
        if ("1".equals(userlistInfo.is_online)) {
            baseViewHolder.setVisible(R.id.online_tv, true);
        } else {
            baseViewHolder.setVisible(R.id.online_tv, false);
        }

        TextView user_info_tv = baseViewHolder.getView(R.id.user_info_tv);
        String age = userlistInfo.age;
        String area = userlistInfo.area;
        // Example: gender "2", age "25", empty area, married 1 and canxxoo 1 give 女 | 25岁 | 单身 |
        // 可约. An age or area that is null, empty or the text "null" is dropped along with its
        // separator. A married value other than 1 or 2 shows 离异.
        String infoStr = ("2".equals(userlistInfo.gender) ? "女" : "男")
                + ((age == null || age.length() == 0 || "null".equals(age)) ? "" : " | " + age + "岁")
                + ((area == null || area.length() == 0 || "null".equals(area)) ? "" : " | " + area)
                + " | " + (userlistInfo.married == 1 ? "单身" : userlistInfo.married == 2 ? "已婚" : "离异")
                + (userlistInfo.canxxoo == 1 ? " | 可约" : "");
        user_info_tv.setText(infoStr);
        user_info_tv.setVisibility(infoStr.length() == 0 ? View.GONE : View.VISIBLE);

        baseViewHolder.getView(R.id.content_click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls getUnReadTop for this user with no callback, then opens the chat activity
                // with a parameter carrying only the userid.
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userlistInfo.userid;
                GetUnReadListTopUtils.getInstance().getUnReadTop(userlistInfo.userid, null);

                ChatIntentManager.navToMiChatActivity((Activity) mContext, param);
            }
        });

        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(mContext, userlistInfo.userid);
            }
        });

        final ImageView home_like_icon_iv = baseViewHolder.getView(R.id.home_like_icon_iv);
        // 0 shows the empty like icon. sayHello sets the field to 1 on success, so a later rebind
        // keeps the filled icon.
        home_like_icon_iv.setImageResource(userlistInfo.is_say_hello_gift == 0 ?
                R.mipmap.home_small_like_icon_false : R.mipmap.home_small_like_icon_true);
        baseViewHolder.getView(R.id.to_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick reports as fast are ignored, so a quick double
                // tap sends only one greeting request.
                if (!ClickUtil.isFastClick()) {
                    sayHello(userlistInfo, home_like_icon_iv);
                }
            }
        });

        View bottomLineView = baseViewHolder.getView(R.id.bottom_line);
        int position = baseViewHolder.getAdapterPosition();
        //下面是banner或测速入口时隐藏线
        if (getItemCount() > position + 1) {
            int nextViewType = getItemViewType(position + 1);
            if (nextViewType == TYPE_BANNER || nextViewType == TYPE_LAYOUT5) {
                bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }
        //勋章控件
        final LinearLayout linearLayout = baseViewHolder.getView(R.id.medal_layout);
        //先把所有的清空
        linearLayout.removeAllViews();

        // The medals are cleared at once, so a recycled holder never shows the previous row's
        // medals. The refill is posted and runs after this bind returns.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                String[] show_medal = userlistInfo.show_medal;
                if (show_medal != null && show_medal.length > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // Each medal is a 16dp square with a 6dp left margin, converted to pixels
                    // using the application context.
                    int width = DimenUtil.dp2px(MiChatApplication.getContext(), 16);
                    for (String s : show_medal) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        params.leftMargin = DimenUtil.dp2px(MiChatApplication.getContext(), 6);
                        linearLayout.addView(imageView, params);
                        Glide.with(mContext).load(s).into(imageView);
                    }
                } else {
                    // INVISIBLE rather than GONE, so rows with and without medals keep the same
                    // header spacing.
                    linearLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * When AppConstants.SELF_SEX is "1", boyStart is called with "4", and errno 0 sets
     * isOnSpeedAudio before ReadySpeedAudioActivity opens. Otherwise getShow with "4" opens
     * GirlFirstActivity with 3 and the show URL when one exists, or ReadySpeedAudioActivity when
     * it is empty.
     */
    private void goAudio() {
        if (AppConstants.SELF_SEX.equals("1")) {
            UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult data) {
                    if (data.getErrno() != 0) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    } else {
                        MiChatApplication.isOnSpeedAudio = true;
                        ReadySpeedAudioActivity.Companion.start(mContext);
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
                        // getShow_url() must be non-null, since only its length decides which
                        // screen opens.
                        if (data.getData().getShow_url().length() > 0) {
                            GirlFirstActivity.Companion.start(mContext, 3, data.getData().getShow_url(),"");
                        } else {
                            ReadySpeedAudioActivity.Companion.start(mContext);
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
     * Same split on AppConstants.SELF_SEX as goAudio, but with "3". A zero errno in the first
     * branch sets isOnSpeed and opens BoyReadySpeedActivity.
     */
    private void goVideo() {
        if (AppConstants.SELF_SEX.equals("1")) {
            UserService.getInstance().boyStart(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult data) {
                    if (data.getErrno() != 0) {
                        ToastUtil.showShortToastCenter(data.getContent());
                    } else {
                        MiChatApplication.isOnSpeed = true;
                        BoyReadySpeedActivity.Companion.start(mContext);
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
                        // If auth_status and data status are both "1": an empty show_url opens
                        // GirlReadSpeed2Activity with the first image, otherwise GirlFirstActivity
                        // with 1, the URL and that image. If not: an empty show_url opens
                        // GirlReadySpeedActivity, otherwise GirlFirstActivity with 2. The first
                        // two cases read getImg_url().get(0), so the list needs at least one
                        // entry.
                        if (data.getAuth_status().equals("1") && data.getData().getStatus().equals("1")) {
                            if (data.getData().getShow_url().length() == 0) {
                                GirlReadSpeed2Activity.Companion.start(mContext, data.getData().getList().getImg_url().get(0));
                            } else {
                                GirlFirstActivity.Companion.start(mContext, 1, data.getData().getShow_url(), data.getData().getList().getImg_url().get(0));
                            }
                        } else {
                            if (data.getData().getShow_url().length() == 0) {
                                GirlReadySpeedActivity.Companion.start(mContext);
                            } else {
                                GirlFirstActivity.Companion.start(mContext, 2, data.getData().getShow_url(),"");
                            }
                        }
                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                    }

                }

                @Override
                public void onFail(int error, String message) {
                    // Here the failure toast shows the callback's message; the other speed-call
                    // failures use a fixed text.
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }
    }

    /**
     * A greeting gift is sent only while is_say_hello_gift is 0. After a success, taps reach the
     * else branch and show only a toast.
     */
    private void sayHello(final UserlistInfo item, final ImageView hiBtn) {
        if (item == null) {
            return;
        }

        if (item.is_say_hello_gift == 0) {

            final String userid = item.userid;
            GiftsService.getInstance().giftSayHello(userid, "index", new ReqCallback<SayHelloBean.DateBean>() {
                @Override
                public void onSuccess(SayHelloBean.DateBean dateBean) {
                    // The model is updated along with the icon, so the filled state survives
                    // recycling. The gift animation needs an AppCompatActivity context for its
                    // fragment manager.
                    item.is_say_hello_gift = 1;
                    hiBtn.setImageResource(R.mipmap.home_small_like_icon_true);
                    GiftsService.getInstance().sendGiftAnimation(
                            ((AppCompatActivity) mContext).getSupportFragmentManager(),
                            dateBean.gift_url, dateBean.say_msg,
                            userid, dateBean.gift_id, dateBean.gift_name);
                }

                @Override
                public void onFail(int error, String message) {
                    // Error 104 passes the message and the argument 2 to
                    // SendGiftUtil.analysisGiftData, using the application context when mContext
                    // is null. Any other error shows the message as a toast.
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
            // The pronoun is chosen from AppConstants.SELF_SEX: "2" gives 他, and any other value
            // gives 她.
            ToastUtil.showShortToastCenter("今天你已经搭讪过" + ("2".equals(AppConstants.SELF_SEX) ? "他" : "她") + "了哦");
        }
    }
}
