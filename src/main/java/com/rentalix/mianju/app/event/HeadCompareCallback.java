/*
 * Lets an implementer show or hide progress and receive a coded result.
 */
package com.rentalix.mianju.app.event;

public interface HeadCompareCallback {
    //显示Progress
    void setProgress( String message ) ;
    //隐藏Progress
    void hideProgress() ;
    //对比失败
    void optionBack( int errorcode , String message ) ;
}
