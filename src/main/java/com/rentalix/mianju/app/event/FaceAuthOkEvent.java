/*
 * Event carrying three head-photo strings set through its constructor; each field starts as an
 * empty string until the constructor overwrites it.
 */
package com.rentalix.mianju.app.event;

public class FaceAuthOkEvent {
    public String temp_headpho ="" ;
    public String temp_smallheadpho ="" ;
    public String temp_midleheadpho ="" ;

    public FaceAuthOkEvent( String temp_headpho , String temp_smallheadpho , String temp_midleheadpho ){
        this.temp_headpho = temp_headpho ;
        this.temp_smallheadpho = temp_smallheadpho ;
        this.temp_midleheadpho = temp_midleheadpho ;
    }
}
