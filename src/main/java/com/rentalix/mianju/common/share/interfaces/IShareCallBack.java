/*
 * Receives how a share ended: completed, failed with its exception, or cancelled.
 */
package com.rentalix.mianju.common.share.interfaces;

public interface IShareCallBack {
    void onComplete(Object o);

    void onError(Exception e);

    void onCancel();
}
