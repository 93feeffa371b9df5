/*
 * Stand-in for com.tencent.ilivesdk.view.AVRootView of the Tencent iLive SDK (a device that can't
 * run here): the view that holds a call's video slots. No video is drawn; the call manager names
 * the members in the slots (0 the local user, 1 the peer) and swapVideoView swaps them.
 */
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    public static final int MAX_VIEW = 10;
    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView(this, i);
        }
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    public void swapVideoView(int first, int second) {
        String id = views[first].getIdentifier();
        views[first].setIdentifier(views[second].getIdentifier());
        views[second].setIdentifier(id);
    }

    public void setAutoOrientation(boolean auto) {
    }

    /** Used by the call manager stand-in when a call is connected or ends. */
    public void bindCallMembers(String localId, String peerId) {
        for (AVVideoView view : views) {
            view.setIdentifier("");
        }
        views[0].setIdentifier(localId);
        views[1].setIdentifier(peerId);
    }
}
