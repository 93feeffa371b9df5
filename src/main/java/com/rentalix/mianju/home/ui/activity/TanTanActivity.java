/*
 * Shows recommended users one card at a time in an AdapterViewFlipper that SwipeAdapter fills from
 * the users list. initView wires the adapter and the skip and like buttons, then initData fills
 * users with page 1 of the "recomm" tab. The buttons and the voice tap all act on the card at
 * flipper.getDisplayedChild(), so that index must point into users.
 */
package com.rentalix.mianju.home.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterViewFlipper;

import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.adapter.SwipeAdapter;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.home.service.HomeService;

import java.util.ArrayList;
import java.util.List;

/**
 * The card stack (in://tantan): one recommended user at a time (SwipeAdapter's card); "skip"
 * shows the next card, "like" follows the user first. A tap on a card's voice plays its memo.
 */
public class TanTanActivity extends MichatBaseActivity {
    AdapterViewFlipper flipper;
    /**
     * The adapter holds this same list; initData replaces its contents in place, so the adapter
     * sees the new users after notifyDataSetChanged.
     */
    private final List<UserlistInfo> users = new ArrayList<>();
    private SwipeAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tantan;
    }

    @Override
    protected String getBarTitle() {
        return getString(R.string.core_tantan);
    }

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        flipper = findViewById(R.id.tantan_flipper);
        adapter = new SwipeAdapter(this, users, new SwipeAdapter.MediaPlayerLisenter() {
            @Override
            public void click(View v, final AnimationDrawable animationDrawable, MediaPlayer mediaPlayer) {
                // Plays the displayed card's memo with the player and animation that card passed
                // in; a second tap while it plays stops it (see playMemo).
                playMemo(users.get(flipper.getDisplayedChild()).memosound, animationDrawable, mediaPlayer);
            }
        });
        flipper.setAdapter(adapter);
        findViewById(R.id.tantan_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.tantan_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no users loaded there is no displayed user to follow, and users.get would
                // throw.
                if (users.isEmpty()) {
                    return;
                }
                new FriendshipService().followUser(users.get(flipper.getDisplayedChild()).userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The card moves on only after the follow succeeds; on failure it stays
                        // and the server's message is shown.
                        next();
                    }

                    @Override
                    public void onFail(int error, String message) {
                        showShortToast(message);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        UserlistReqParam param = new UserlistReqParam();
        // Only page 1 is fetched; this screen never asks for more pages.
        param.tab = "recomm";
        param.page = 1;
        param.latitude = HomeActivity2.STR_LATITUDE;
        param.longitude = HomeActivity2.STR_LONGITUDE;
        new HomeService().getUserList(param, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // Clearing and refilling keeps the same list object that the adapter and the click
                // handlers read.
                users.clear();
                users.addAll(data.dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int error, String message) {
                showShortToast(message);
            }
        });
    }

    private void next() {
        // With one card or none there is no other card to show, so skip and like leave the view as
        // it is.
        if (users.size() > 1) {
            flipper.showNext();
        }
    }

    /** A second tap stops the memo that plays. */
    private void playMemo(String url, final AnimationDrawable animationDrawable, MediaPlayer mediaPlayer) {
        // While the player is playing, a tap means stop; the stopped player is reset on the next
        // tap.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            animationDrawable.stop();
            return;
        }
        try {
            // reset returns the player to its idle state, which setDataSource needs whether the
            // player was stopped, finished or never used.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    animationDrawable.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                }
            });
            // Preparing runs in the background: playback and the animation start only in
            // onPrepared, and the animation stops in onCompletion when the memo ends.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Covers a bad URL or a player in the wrong state; nothing plays and the animation is
            // not started.
            showShortToast(getString(R.string.core_play_failed));
        }
    }
}
