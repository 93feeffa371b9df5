package com.rentalix.mianju.call.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentalix.mianju.call.entity.CallControl;
import com.rentalix.mianju.chat.event.SendGiftsEvent;
import com.rentalix.mianju.chat.view.ChatGiftAnimation;
import com.rentalix.mianju.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Base of the call screens. getIntentData reads the extras that CallIntentManager puts: the peer
 * (FriendID), HostId, the caller's or callee's user info (MakeUserInfo / AcceptUserInfo), the call
 * id (0 while dialling), the call type (1 voice, 2 video, 3 speed video, 4 speed voice), isCall
 * (1 outgoing, 0 incoming), maxCallTime and the numbers to dial. The subclasses register on the
 * EventBus; a sent gift's animation plays over the screen.
 */
public abstract class CallBaseActivity extends MichatBaseActivity {

    /** The id of the last incoming call whose screen came up. */
    public static int shownCallId;

    protected int mCallId;
    protected int mCallType;
    protected String mHostId;
    protected String FriendID = "";
    protected String MakeUserInfo;
    protected String AcceptUserInfo;
    protected int isCall = -1;
    protected int maxCallTime;
    protected ArrayList<String> callNumbers = new ArrayList<>();
    protected CallControl callControl;
    protected ChatGiftAnimation chatGiftAnimation;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // FriendID stays "" when the extra is absent, never null.
        if (intent.getStringExtra("FriendID") != null) {
            FriendID = intent.getStringExtra("FriendID");
        }
        mHostId = intent.getStringExtra("HostId");
        MakeUserInfo = intent.getStringExtra("MakeUserInfo");
        AcceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        // When "AcceptUserInfo" is absent, the "UserInfo" extra is read instead.
        if (AcceptUserInfo == null) {
            AcceptUserInfo = intent.getStringExtra("UserInfo");
        }
        mCallId = intent.getIntExtra("CallId", 0);
        // Without extras: call type 1 (voice), and isCall -1, which means neither dialling nor
        // recording shownCallId.
        mCallType = intent.getIntExtra("CallType", 1);
        isCall = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", 0);
        // Stays an empty list when the extra is absent.
        if (intent.getStringArrayListExtra("CallNumbers") != null) {
            callNumbers = intent.getStringArrayListExtra("CallNumbers");
        }
        if (isCall == 0) {
            // Only an incoming call records its id.
            shownCallId = mCallId;
        }
    }

    /** Plays a sent gift's animation over the whole screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        // One animation view serves the whole screen. It is taken off its parent before it is
        // added again, since addContentView throws for a view that already has a parent.
        if (chatGiftAnimation == null) {
            chatGiftAnimation = new ChatGiftAnimation(this);
        }
        chatGiftAnimation.setGiftResource(giftsAnimation.getBitmap());
        if (chatGiftAnimation.getParent() instanceof ViewGroup) {
            ((ViewGroup) chatGiftAnimation.getParent()).removeView(chatGiftAnimation);
        }
        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }
}
