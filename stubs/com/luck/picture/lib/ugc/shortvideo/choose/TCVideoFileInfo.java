/*
 * Stand-in for com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo of the PictureSelector
 * fork's short-video module (Tencent UGC demo code, not served): a chosen video file, passed
 * between screens in an Intent.
 */
package com.luck.picture.lib.ugc.shortvideo.choose;

import java.io.Serializable;

public class TCVideoFileInfo implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
