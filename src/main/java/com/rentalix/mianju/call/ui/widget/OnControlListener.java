package com.rentalix.mianju.call.ui.widget;

import com.rentalix.mianju.call.entity.OperationType;

/**
 * Receives the button taps of a call screen's control bars.
 */
public interface OnControlListener {
    /**
     * This is called from a click handler, once per tap, before the tapped view updates its icon.
     */
    void onControl(OperationType operationType);
}
