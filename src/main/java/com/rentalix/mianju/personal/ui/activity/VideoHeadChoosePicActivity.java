/*
 * Opens the picture picker at once. After a pick, it runs three asynchronous steps: upload the
 * video, then the cover picture, then save both addresses on the user. Each step starts only
 * inside the previous step's onSuccess, so the cover upload never begins before the video's
 * address is known. Every Done's onFail shows its message and leaves with RESULT_CANCELED. The
 * progress dialog opened before the first upload is closed in finish(int) on success and on
 * failure.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.qiniu.android.http.ResponseInfo;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.utils.PictureSelectorUtil;
import com.rentalix.mianju.home.entity.QiniuToken;
import com.rentalix.mianju.home.service.QiniuService;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The cover of a recorded head video (extra single_video): the user picks a picture, the video
 * and the picture are uploaded and saved as the head video and head photo
 * (UserService.setUserVideoHeadpho). RESULT_OK once saved; otherwise the preview stays.
 */
public class VideoHeadChoosePicActivity extends Activity {
    /**
     * Request code for the picker. onActivityResult does not compare it, because the picker is the
     * only activity started from here.
     */
    private static final int COVER = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureSelectorUtil.selectHeadPho(this, COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        // A cancelled pick or an empty selection leaves at once, before any dialog is shown, with
        // the default cancelled result.
        if (resultCode != RESULT_OK || picked.isEmpty()) {
            finish();
            return;
        }
        LocalMedia cover = picked.get(0);
        // Uses the compressed copy when the picker made one, and the original file otherwise.
        final File picture = new File(cover.isCompressed() ? cover.getCompressPath() : cover.getPath());
        TCVideoFileInfo video = (TCVideoFileInfo) getIntent().getSerializableExtra("single_video");
        ProgressDialogUtils.showProgressDialog(this, getString(R.string.uploading_picture));
        upload(new File(video.getFilePath()), "video", new Done() {
            @Override
            public void onSuccess(final String videoUrl) {
                upload(picture, "image", new Done() {
                    @Override
                    public void onSuccess(String headpho) {
                        // The single picture address fills all three picture arguments of
                        // setUserVideoHeadpho, and the video address comes last.
                        UserService.getInstance().setUserVideoHeadpho(headpho, headpho, headpho, videoUrl, new Done() {
                            @Override
                            public void onSuccess(String content) {
                                ToastUtil.showShortToastCenter(content);
                                finish(RESULT_OK);
                            }
                        });
                    }
                });
            }
        });
    }

    /** Uploads file as fileType ("video" or "image") of the head; done gets its address. */
    private void upload(File file, String fileType, final Done done) {
        QiniuService.getInstance().qiniuUpload(file, "upload", fileType, "head", new QiniuService.IQiniuUploadRes() {
            @Override
            public void onFailure(ResponseInfo info) {
                done.onFail(-1, "上传失败");
            }

            @Override
            public void onSuccess(QiniuToken token, ResponseInfo info, JSONObject res, List<QiniuUploadParams> paramsList) {
                // One file goes up per call, so only the first entry's address is passed on.
                done.onSuccess(paramsList.get(0).getImgUrl());
            }
        });
    }

    /**
     * Every exit after the uploads start goes through here, so the progress dialog is closed
     * before the result is set and the screen ends.
     */
    private void finish(int result) {
        ProgressDialogUtils.closeProgressDialog();
        setResult(result);
        finish();
    }

    /** A step of the upload; a failure says why and leaves. */
    private abstract class Done implements ReqCallback<String> {
        @Override
        public void onFail(int error, String message) {
            ToastUtil.showShortToastCenter(message);
            finish(RESULT_CANCELED);
        }
    }
}
