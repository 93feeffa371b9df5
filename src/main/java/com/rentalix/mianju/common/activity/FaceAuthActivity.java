/*
 * Runs the identity-verification screen. It shows the user's avatar, asks the server for the auth
 * status, and uses that status to choose which of three panels is visible. The user can replace
 * the avatar (request code 103) or take a selfie (188); both results return through
 * onActivityResult and are uploaded by uploadAvatar through QiniuService. A selfie upload is kept
 * in realHeadUrl and qiniuUploadParamsReal until startFace submits it through uploadAuthSuccess.
 * An avatar upload goes through uploadAvatarSuccess and commitUserHeadPic, which update the
 * session and post refresh events. The static temp_* fields outlive each instance and are cleared
 * here only by onEventBus; EventBus registration happens in initView and is undone in onDestroy.
 */
package com.rentalix.mianju.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.qiniu.android.http.ResponseInfo;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.event.CancelAuthFace;
import com.rentalix.mianju.chat.event.ImageDownLoadCallBack;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.utils.PictureSelectorUtil;
import com.rentalix.mianju.home.entity.QiniuToken;
import com.rentalix.mianju.home.event.RefreshMySelfInfoEvent;
import com.rentalix.mianju.home.event.RefreshUnReadEvent;
import com.rentalix.mianju.home.service.QiniuService;
import com.rentalix.mianju.home.ui.widget.FaceAuthHintDialog;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.entity.AuthStatusBean;
import com.rentalix.mianju.personal.entity.UpLoadBean;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.upload.UploadFileService;
import com.rentalix.mianju.utils.DownLoadImageServiceUtils;
import com.rentalix.mianju.utils.FileUtil;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FaceAuthActivity extends MichatBaseActivity {

    /**
     * Log tag used when an upload fails in uploadAvatar.
     */
    String TAG = FaceAuthActivity.class.getSimpleName();
    /**
     * Static, so the value outlives this activity. It is set in uploadAvatarSuccess when
     * update_status is "1". initView prefers it over the session avatar when picking which URL to
     * download, and openCamera accepts it as proof that an avatar exists.
     */
    public static String temp_headpho = "";
    public static String temp_smallheadpho = "";
    public static String temp_midleheadpho = "";

    @BindView(R.id.img_user_headpho)
    ImageView img_user_headpho;

    @BindView(R.id.img_modify_head)
    ImageView img_modify_head;

    @BindView(R.id.real_head_iv)
    ImageView real_head_iv;

    @BindView(R.id.face_auth_success_view)
    View successView;

    @BindView(R.id.review_view)
    View waitView;

    @BindView(R.id.start_face_view)
    View unAuthView;

    @BindView(R.id.review_tv)
    TextView reviewTv;

    @BindView(R.id.tv_notice)
    TextView tv_notice;

    /**
     * URL of the latest uploaded avatar, set in uploadAvatarSuccess. The commit callbacks read it
     * to redisplay, save and download the avatar.
     */
    String userHeadPhoto = null;
    /**
     * Never null after getIntentData, so initView can call equals on it directly.
     */
    String intentHeadPho = "";

    private QiniuService qiniuService = QiniuService.getInstance();

    /**
     * Together with realHeadUrl, this holds the result of the last selfie upload. startFace
     * submits only when both are non-null.
     */
    private List<QiniuUploadParams> qiniuUploadParamsReal;

    /**
     * Mirrors the server status stored by setAuthStatus. Its default of 0 makes openCamera ignore
     * taps until a status arrives or restartFace changes it.
     */
    private int status = 0;
    private String realHeadUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.face_auth;
    }

    @Override
    protected void getIntentData() {
        // A missing extra becomes an empty string, so later comparisons need no null check.
        intentHeadPho = getIntent().getStringExtra("upload_headpho_url");
        if (intentHeadPho == null) {
            intentHeadPho = "";
        }
    }

    /**
     * On what == 1, loads downFile into the avatar view with both the memory and disk caches
     * skipped, so Glide decodes the file again instead of reusing a cached bitmap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Glide.with(FaceAuthActivity.this)
                            .load(Uri.fromFile(downFile))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .dontAnimate()
                            .into(img_user_headpho);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    /**
     * Set by downloadHeadpho when a download succeeds.
     */
    public File downFile;

    /**
     * Downloads the image at headurl, copies it to FileUtil.PRIVATE_HEAD_PATH and records the
     * downloaded file in downFile. A failed download is ignored, so the on-screen avatar stays
     * whatever setHeadpho loaded.
     */
    void downloadHeadpho(String headurl) {

        new DownLoadImageServiceUtils(this, headurl, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {

                File destFile = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), destFile.getPath());
                downFile = file;
            }

            @Override
            public void onDownLoadFailed() {
            }
        });
    }


    @Override
    protected String getBarTitle() {
        return getResourceString(R.string.identity_verification);
    }

    @Override
    protected void initView() {
        // Registering here lets onEventBus receive CancelAuthFace; onDestroy unregisters.
        EventBus.getDefault().register(this);

        setImmersive(getResources().getColor(R.color.title_bg), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.setTitleBarCall(this);
        // The underline marks the notice as tappable; the listener below opens the hint dialog.
        tv_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_notice.getPaint().setAntiAlias(true);

        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog();
            }
        });

        // The intent URL wins. Otherwise, if the session has an avatar, temp_headpho is downloaded
        // when set, but the session URL is the one displayed. Example: intent "", session "a",
        // temp "b" downloads b and shows a.
        if (!intentHeadPho.equals("")) {
            downloadHeadpho(intentHeadPho);
            setHeadpho(intentHeadPho);
        } else {
            if (!UserSession.getSelfHeadpho().equals("")) {
                if (!temp_headpho.equals("")) {
                    downloadHeadpho(temp_headpho);
                } else {
                    downloadHeadpho(UserSession.getSelfHeadpho());
                }
                setHeadpho(UserSession.getSelfHeadpho());
            }
        }
        // API 24 and up needs the fromHtml overload that takes flags; older versions use the
        // single-argument form.
        String htmlStr = "您的头像<a><big><strong><font color='#FF5555'>未通过</font></strong></big></a>系统审核，已为您提交进行<a><font color='#FF9415'>人工审核</font></a>，人工审核将在24小时内完成，审核结果会以官方系统 消息进行通知。";
        if (Build.VERSION.SDK_INT >= 24) {
            reviewTv.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_COMPACT));
        } else {
            reviewTv.setText(Html.fromHtml(htmlStr));
        }
        // This runs last, so the avatar from the server response replaces the one loaded above.
        setAuthStatus();
    }

    private void showHintDialog() {
        FaceAuthHintDialog dialog= new FaceAuthHintDialog();
        dialog.show(getSupportFragmentManager(),"FaceAuthHintDialog");
    }

    private UserService userService = new UserService();

    /**
     * Fetches the status and makes exactly one panel visible for 0, 1 or 2; the modify-head icon
     * shows only for 2. Any other value leaves the views unchanged. The avatar and selfie are then
     * loaded from the response.
     */
    private void setAuthStatus() {
        userService.getAuthStatus(new ReqCallback<AuthStatusBean>() {
            @Override
            public void onSuccess(AuthStatusBean data) {
                // The response can arrive after the screen starts closing, and then no views are
                // touched.
                if (LifeCycleUtil.isFinishing(FaceAuthActivity.this)) {
                    return;
                }
                status = data.getStatus();
                switch (data.getStatus()) {
                    case 0:
                        waitView.setVisibility(View.VISIBLE);
                        unAuthView.setVisibility(View.GONE);
                        successView.setVisibility(View.GONE);
                        img_modify_head.setVisibility(View.GONE);
                        break;
                    case 1:
                        successView.setVisibility(View.VISIBLE);
                        unAuthView.setVisibility(View.GONE);
                        waitView.setVisibility(View.GONE);
                        img_modify_head.setVisibility(View.GONE);
                        break;
                    case 2:
                        waitView.setVisibility(View.GONE);
                        unAuthView.setVisibility(View.VISIBLE);
                        successView.setVisibility(View.GONE);
                        img_modify_head.setVisibility(View.VISIBLE);
                        break;
                }

                Glide.with(FaceAuthActivity.this).load(data.getAvatar()).into(img_user_headpho);

                // A null or empty photo hides the selfie view instead of loading nothing into it.
                if (data.getPhoto() == null || data.getPhoto().length() == 0) {
                    real_head_iv.setVisibility(View.GONE);
                } else {
                    real_head_iv.setVisibility(View.VISIBLE);
                    Glide.with(FaceAuthActivity.this).load(data.getPhoto()).into(real_head_iv);
                }
            }

            @Override
            public void onFail(int error, String message) {
                // A null message shows no toast.
                if (message != null)
                    showShortToast(message);
            }
        });
    }

    /**
     * Loads only when called on the main thread of an activity that is not finishing; otherwise it
     * does nothing. It skips the memory cache, caches all variants on disk and shows head_default
     * on error.
     */
    public void setHeadpho(String imgUrl) {

        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this)
                    .load(imgUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .into(img_user_headpho);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.img_modify_head)
    public void replaceHead() {
        // Request code 103 routes the picked image to uploadUserHeadPho in onActivityResult.
        PictureSelectorUtil.selectHeadPho(this, 103);
    }


    @OnClick(R.id.camera_view)
    public void openCamera() {
        // Status 0 or 1 blocks the selfie, including the default 0 before setAuthStatus answers;
        // restartFace sets 111 to lift the block.
        if (status == 1 || status == 0) {
            return;
        }
        // A selfie needs an avatar, either in the session or in temp_headpho. Request code 188
        // routes the photo to uploadAuthPho.
        if (UserSession.getSelfHeadpho().equals("") && temp_headpho.equals("")) {
            ToastUtil.showShortToastCenter(getResourceString(R.string.please_portrait));
        } else {
            PictureSelectorUtil.openCamera(FaceAuthActivity.this, 188);
        }
    }

    @OnClick(R.id.start_face_iv)
    public void startFace() {
        // Submission needs a finished selfie upload; otherwise the user is asked to upload one
        // first.
        if (realHeadUrl != null && qiniuUploadParamsReal != null) {
            uploadAuthSuccess(realHeadUrl, qiniuUploadParamsReal);
        } else
            ToastUtil.showShortToastCenter("请先上传自拍照");
    }

    @OnClick(R.id.restart_face_iv)
    public void restartFace() {
        waitView.setVisibility(View.GONE);
        unAuthView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        img_modify_head.setVisibility(View.VISIBLE);
        // Clears the previous selfie so the panel looks fresh before a new photo is taken.
        real_head_iv.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        // any status other than 0 or 1 lets openCamera() proceed
        status = 111;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    uploadUserHeadPho(data);
                    break;
                case 188:
                    uploadAuthPho(data);
                    break;
            }
        }
    }

    /**
     * Takes the first selected item, preferring its compressed path over its cropped path, and
     * uploads it as an auth photo. uploadAvatar's callbacks close the progress dialog.
     */
    private void uploadAuthPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));
        List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);
        if (selectheadphoList.size() != 0) {
            File file;
            if (selectheadphoList.get(0).isCompressed()) {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCompressPath());
            } else {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCutPath());
            }
            uploadAvatar(file, true);

        }
    }

    /**
     * Clears both the bitmap and the drawable so the next avatar load starts from an empty view.
     * Any exception is printed and swallowed.
     */
    void reset_img_user_headpho() {
        try {
            img_user_headpho.setImageBitmap(null);
            img_user_headpho.setImageDrawable(null);
            img_user_headpho.refreshDrawableState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends three avatar URLs. On success it redisplays and downloads userHeadPhoto, asks the
     * personal fragment to refresh, then opens the camera with 188 to go straight on to the
     * selfie.
     */
    void commitUserHeadPho(String headUrl, String smallUrl, String midleUrl) {
        UserService.getInstance().setUserHeadpho(headUrl, smallUrl, midleUrl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                reset_img_user_headpho();
                setHeadpho(userHeadPhoto);

                downloadHeadpho(userHeadPhoto);


                EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                PictureSelectorUtil.openCamera(FaceAuthActivity.this, 188);
            }

            @Override
            public void onFail(int error, String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * On success it shows userHeadPhoto and stores it through both UserSession setters and in
     * AppConstants.SELF_HEAD_URL, so other screens see the new avatar. It then posts the refresh
     * events.
     */
    private void commitUserHeadPic(final String url) {
        UserService.getInstance().setUserHeadPic(url, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                reset_img_user_headpho();
                setHeadpho(userHeadPhoto);
                UserSession.saveSelfHeadpho(userHeadPhoto);
                UserSession.setSelfHeadpho(userHeadPhoto);
                EventBus.getDefault().post(new RefreshMySelfInfoEvent());

                AppConstants.SELF_HEAD_URL = userHeadPhoto;

                downloadHeadpho(userHeadPhoto);
                EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
            }

            @Override
            public void onFail(int error, String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * Same selection as uploadAuthPho, but the file is uploaded as a profile avatar (isAuthPho
     * false).
     */
    private void uploadUserHeadPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture));

        List<LocalMedia> selectheadphoList = PictureSelector.obtainMultipleResult(data);

        if (selectheadphoList.size() != 0) {
            File file;
            if (selectheadphoList.get(0).isCompressed()) {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCompressPath());
            } else {
                file = FileUtil.getFileByPath(selectheadphoList.get(0).getCutPath());
            }
            uploadAvatar(file, false);

        }
    }

    /**
     * The isAuthPho flag picks the branch. On failure, a null info means the token step failed; a
     * toast matching the flag is shown and the dialog closed. A successful selfie upload is stored
     * and shown here, while an avatar continues in uploadAvatarSuccess, which closes the dialog
     * after the backend call.
     */
    private void uploadAvatar(File file, final boolean isAuthPho) {
        qiniuService.qiniuUpload(file, "upload", "image", "head", new QiniuService.IQiniuUploadRes() {

            @Override
            public void onFailure(ResponseInfo info) {
                if (info == null) {
                    Log.e(TAG, "onFailure: get token failure");
                } else {
                    Log.e(TAG, info.toString());
                }
                if (isAuthPho) {
                    showShortToast("图片上传失败");
                } else {
                    showShortToast("头像上传失败");
                }

                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onSuccess(QiniuToken qiniuToken, ResponseInfo info, JSONObject res, List<QiniuUploadParams> paramsList) {
                if (isAuthPho) {
                    // An empty list or a null URL leaves the previous selfie values untouched, so
                    // startFace keeps its earlier state.
                    if (paramsList != null && paramsList.size() > 0 && paramsList.get(0).getImgUrl() != null) {
                        realHeadUrl = paramsList.get(0).getImgUrl();
                        qiniuUploadParamsReal = paramsList;
                        Glide.with(FaceAuthActivity.this).load(realHeadUrl).into(real_head_iv);
                    }

                    ProgressDialogUtils.closeProgressDialog();
                } else {
                    uploadAvatarSuccess(paramsList);
                }
            }
        });
    }

    /**
     * Submits the selfie URL and upload params. Success and failure both re-run setAuthStatus so
     * the panel reflects the server's verdict; a String result is shown as a toast.
     */
    private void uploadAuthSuccess(String imageUrl, List<QiniuUploadParams> paramsList) {
        ProgressDialogUtils.showProgressDialog(this, "真人认证中");
        UploadFileService uploadFileService = new UploadFileService();
        uploadFileService.uploadAuth(imageUrl, paramsList, new ReqCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ProgressDialogUtils.closeProgressDialog();
                setAuthStatus();
                if (data instanceof String) {
                    showShortToast(String.valueOf(data));
                }

            }

            @Override
            public void onFail(int error, String message) {
                // The failure path does nothing once the screen is finishing.
                if (!LifeCycleUtil.isFinishing(FaceAuthActivity.this)) {
                    KLog.w(message);
                    showShortToast(message);
                    ProgressDialogUtils.closeProgressDialog();
                    setAuthStatus();
                }

            }
        });
    }

    /**
     * Registers the uploaded image. update_status "" commits the URL. "1" commits it and also
     * stores the three sizes in the static temp_* fields. Any other value only closes the dialog.
     */
    private void uploadAvatarSuccess(List<QiniuUploadParams> paramsList) {
        UploadFileService uploadFileService = new UploadFileService();
        uploadFileService.uploadFile("image", "Y", paramsList, new ReqCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean data) {
                ProgressDialogUtils.closeProgressDialog();

                if (data.update_status.equals("")) {
                    commitUserHeadPic(data.url);
                    userHeadPhoto = data.url;
                }


                if (data.update_status.equals("1")) {
                    userHeadPhoto = data.url;
                    commitUserHeadPic(data.url);

                    // Kept static so initView and openCamera of a later instance still see the
                    // pending avatar.
                    temp_headpho = data.url;
                    temp_smallheadpho = data.smallurl;
                    temp_midleheadpho = data.midleurl;


                }
            }

            @Override
            public void onFail(int error, String message) {
                KLog.w(message);
                showShortToast(message);
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }


    /**
     * A CancelAuthFace event closes this screen and clears the temp_* fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CancelAuthFace cancelAuthFace) {
        try {
            // This parses as SDK < 17 || (!isFinishing && !isDestroyed): isDestroyed exists only
            // from API 17, so older devices always finish.
            if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
                finish();
                temp_headpho = "";
                temp_smallheadpho = "";
                temp_midleheadpho = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees Glide's memory cache, since this screen loads several uncached images.
        Glide.get(this).clearMemory();
        EventBus.getDefault().unregister(this);
    }
}
