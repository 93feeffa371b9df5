/*
 * Stand-in for com.tencent.ilivesdk.view.AVVideoView of the Tencent iLive SDK (a device that can't
 * run here): one video slot of an AVRootView, showing the stream of the member it names. There is
 * no video here; the slot keeps its member, place and settings.
 */
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

public class AVVideoView {
    private final AVRootView root;
    private final int index;
    private String identifier = "";
    private int posLeft;
    private boolean mirror;
    private boolean dragable;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    AVVideoView(AVRootView root, int index) {
        this.root = root;
        this.index = index;
    }

    /** The member whose stream the slot shows, or "" when it shows none. */
    public String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier == null ? "" : identifier;
    }

    /** Slot 0 fills the root; the others are a quarter of its width. */
    public int getWidth() {
        return index == 0 ? root.getWidth() : root.getWidth() / 4;
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    /** Nothing is drawn here, so there is nothing to lay out again. */
    public void autoLayout() {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }
}
