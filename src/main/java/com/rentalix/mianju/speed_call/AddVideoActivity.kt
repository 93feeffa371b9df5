/*
 * Lets the user pick either up to nine photos or a single video, shows them in a grid, uploads the
 * files to Qiniu cloud storage and then submits the uploaded file data through
 * UserService.speedShowUp. Grid taps open a picker with request code 106 (photos) or 107 (video).
 * onActivityResult turns the picked media into entries in datas and fixes TrendsType. The submit
 * button runs commitSv, which turns datas into Files and hands them to uploadTrendVideo or
 * uploadTrendPic. Both of those fetch a token, batch-upload and end in addTrendsVideo. datas,
 * TrendsType and the grid adapter are the state these steps share.
 */
package com.rentalix.mianju.speed_call

import android.content.Context
import android.content.Intent
import android.widget.AdapterView

import com.luck.picture.lib.PictureSelector
import com.mm.framework.actionsheet.ActionSheetDialog
import com.qiniu.android.http.ResponseInfo
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.utils.PictureSelectorUtil
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.home.entity.QiniuToken
import com.rentalix.mianju.home.service.QiniuService
import com.rentalix.mianju.personal.adapter.GridViewAddImgesAdpter
import com.rentalix.mianju.personal.entity.AddTrendsGridBean
import com.rentalix.mianju.personal.event.TrendEvent
import com.rentalix.mianju.personal.model.QiniuFileBean
import com.rentalix.mianju.personal.model.QiniuUploadParams
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.FileUtil
import com.rentalix.mianju.utils.MD5Utils
import com.rentalix.mianju.utils.ToastUtil

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_add_speed_video.*
import org.greenrobot.eventbus.EventBus

/**
 * Screen with no title bar; the layout supplies its own back and submit views.
 */
class AddVideoActivity : MichatBaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_speed_video
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // tv_right submits the current selection and iv_topback closes the screen without
        // uploading.
        tv_right.setOnClickListener {
            commitSv()
        }
        iv_topback.setOnClickListener {
            finish()
        }
        // setGridview must run here, because onActivityResult dereferences the adapter it creates
        // with !!.
        setGridview()
    }

    /**
     * Empty selection returns before showLoading, so no loading dialog is left open on that path.
     */
    private fun commitSv() {
        if (datas.isEmpty()) {
            ToastUtil.showShortToastCenter("请选择视频或者照片")
            return
        }
        showLoading("上传中")
        if (TrendsType == "video") {
            var videoList = ArrayList<File>()
            for (i in datas.indices) {
                // Videos read their path from url, while photos read it from coverUrl (their url
                // is set to "" in onActivityResult).
                var file = FileUtil.getFileByPath(datas[i].url)
                // A missing path is turned into an empty file before it is added, so the list
                // keeps one File per grid entry; mkdir creates only the immediate parent
                // directory.
                if (!file!!.exists()) {
                    file.parentFile.mkdir()
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
                videoList.add(file)
            }
            uploadTrendVideo(videoList)
        } else if (TrendsType == "pic") {
            // The loading dialog opened above is dismissed here, since returning skips the upload
            // callbacks that would otherwise dismiss it. For example, two photos get the toast and
            // no upload.
            if (datas.size < 3) {
                dismissLoading()
                ToastUtil.showShortToastCenter("至少选择3张照片")
                return
            } else {
                var pictureList = ArrayList<File>()
                for (i in datas.indices) {
                    var file = FileUtil.getFileByPath(datas[i].coverUrl)
                    if (!file!!.exists()) {
                        file.parentFile.mkdir()
                        try {
                            file.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                    pictureList.add(file)
                }
                uploadTrendPic(pictureList)
            }

        }
    }

    var svList: ArrayList<AddTrendsGridBean>? = null
    private var gridViewAddImgesAdpter: GridViewAddImgesAdpter? = null
    /**
     * Backing list for the grid adapter: onActivityResult fills it and commitSv reads it.
     */
    var datas: MutableList<AddTrendsGridBean> = ArrayList()
    /**
     * Remaining photo slots, recomputed before each photo pick. With 4 photos already chosen, the
     * picker gets 9 - 4 = 5.
     */
    var count = 9
    /**
     * Stays "all" until the first pick, then becomes "pic" or "video". It decides both which
     * picker a grid tap opens and which upload path commitSv takes.
     */
    var TrendsType: String = "all" //all,pic,video

    private fun setGridview() {
        gridViewAddImgesAdpter = GridViewAddImgesAdpter(datas, this)
        // Nine slots while in photo mode; onActivityResult lowers this to 1 once a video is
        // chosen.
        gridViewAddImgesAdpter!!.setMaxImages(9)
        gridview.adapter = gridViewAddImgesAdpter
        // Branch 1 opens the photo picker and branch 2 opens the video picker, matching the order
        // in which the two sheet items are added below.
        val onSheetItemClickListener1 = ActionSheetDialog.OnSheetItemClickListener { which ->
            when (which) {
                1 -> {
                    count = 9 - datas.size
                    PictureSelectorUtil.selectPictureForTrends(this@AddVideoActivity, count, 106)
                }
                2 -> PictureSelectorUtil.selectVideoForTrends(this@AddVideoActivity, 107)
            }
        }
        // The tapped position is ignored: any cell opens the picker for the current mode, and new
        // picks are appended to or replace datas.
        gridview.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (TrendsType) {
                "all" -> {
                    // Before anything is picked, the user chooses between photos and video from an
                    // action sheet.
                    ActionSheetDialog(this@AddVideoActivity)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancelText(resources.getString(R.string.cancel))
                            .addSheetItem(getResourceString(R.string.picture), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener1)
                            .addSheetItem(getResourceString(R.string.video), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener1)
                            .show()
                }
                "pic" -> {
                    count = 9 - datas.size
                    PictureSelectorUtil.selectPictureForTrends(this@AddVideoActivity, count, 106)
                }
                "video" -> PictureSelectorUtil.selectVideoForTrends(this@AddVideoActivity, 107)
            }
        }

    }
    /**
     * Shared service used for both the token request and the batch upload.
     */
    val  qiniuService = QiniuService.getInstance()
    companion object {
        // Launches the screen with no extras, so it always opens in "all" mode with an empty grid.
        public fun start(context: Context) {
            val starter = Intent(context, AddVideoActivity::class.java)
            context.startActivity(starter)
        }
    }
    /**
     * Requests an upload token for a video, names each file under the token's save path, uploads
     * the list starting at index 0 and on success submits it with type "1".
     */
    private fun uploadTrendVideo(videoList: ArrayList<File>) {
        qiniuService.getQiNiuToken("upload", "video", "blog", object : QiniuService.IQiniuToken {
            override fun onFailure() {
                dismissLoading()
                // A failed token request dismisses loading and broadcasts a failed TrendEvent; no
                // toast is shown.
                EventBus.getDefault().post(TrendEvent.addTrendEvent(false))
            }

            override fun onResponse(qiniuToken: QiniuToken) {
                val fileArray = videoList
                val arrayList = ArrayList<QiniuFileBean>()
                for (file in fileArray) {
                    val qiniuFileBean = QiniuFileBean()
                    // 生成七牛云上的视频存储路径
                    val fileName = "${qiniuToken.getSavepath()}${MD5Utils.encrypt16(System.currentTimeMillis().toString() + file.getName())}"
                    qiniuFileBean.setFile(file)
                    qiniuFileBean.setFileName(fileName)
                    arrayList.add(qiniuFileBean)
                }
                qiniuService.batchUpload(arrayList, 0, qiniuToken, "video", object : QiniuService.IQiniuBatchUpload {
                    // A null ResponseInfo is reported as an over-size file. The toast is wrapped
                    // in runOnUiThread, so it is shown on the main thread whichever thread reports
                    // the failure.
                    override fun onFailure(info: ResponseInfo?) {
                        dismissLoading()
                        EventBus.getDefault().post(TrendEvent.addTrendEvent(false))
                        if (info == null) {
                            runOnUiThread { ToastUtil.showShortToastCenter("文件大小超出限制") }
                        }
                    }

                    override fun onSuccess(qiniuUploadParamsList: List<QiniuUploadParams>) {
                        addTrendsVideo("1", qiniuUploadParamsList)
                    }
                })
            }
        })
    }

    /**
     * Final step for both upload paths, with type "1" for video and "0" for photos. On success the
     * screen closes. On failure it stays open with datas unchanged, so the user can submit again.
     */
    fun addTrendsVideo(type: String, qiniuUploadParamsList: List<QiniuUploadParams>) {
        UserService.getInstance().speedShowUp(type, qiniuUploadParamsList, object : ReqCallback<SResult> {
            override fun onSuccess(data: SResult?) {
                dismissLoading()
                ToastUtil.showShortToastCenter(data?.content)
                this@AddVideoActivity.finish()
            }

            override fun onFail(error: Int, message: String?) {
                dismissLoading()
                ToastUtil.showShortToastCenter(message)
            }
        })
    }

    /**
     * Same flow as uploadTrendVideo, but with the "image" token type and type "0". The
     * batch-failure branch here does not post a TrendEvent.
     */
    private fun uploadTrendPic(pictureList: ArrayList<File>) {
        qiniuService.getQiNiuToken("upload", "image", "blog", object : QiniuService.IQiniuToken {
            override fun onFailure() {
            dismissLoading()
            EventBus.getDefault().post(TrendEvent.addTrendEvent(false))
        }

            override fun onResponse(qiniuToken: QiniuToken) {
                val fileArray = pictureList
                val arrayList = ArrayList<QiniuFileBean>()
                for (file in fileArray) {
                    val qiniuFileBean = QiniuFileBean()
                    // 生成七牛云上的图片存储路径
                    val fileName = "${qiniuToken.getSavepath()}${MD5Utils.encrypt16(System.currentTimeMillis().toString() + file.getName())}"
                    qiniuFileBean.setFile(file)
                    qiniuFileBean.setFileName(fileName)
                    arrayList.add(qiniuFileBean)
                }
                qiniuService.batchUpload(arrayList, 0, qiniuToken, "image", object : QiniuService.IQiniuBatchUpload {
                    override fun onFailure(info: ResponseInfo?) {
                        dismissLoading()
                        if (info == null) {
                            runOnUiThread { ToastUtil.showShortToastCenter("文件大小超出限制") }
                        }
                    }

                    override fun onSuccess(qiniuUploadParamsList: List<QiniuUploadParams>) {
                        addTrendsVideo("0", qiniuUploadParamsList)
                    }
                })
            }
        })
    }
    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves datas and TrendsType as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Each picked image is appended. Its compressPath is used if it was compressed,
                // otherwise its cutPath, and the path is stored in coverUrl because commitSv reads
                // photos from there.
                106 -> {//图片
                    var selectheadphoList = PictureSelector.obtainMultipleResult(data)
                    if (selectheadphoList.size != 0) {
                        for (localMedia in selectheadphoList) {
                            var imamgePath = ""
                            var addTrendsGridBean = AddTrendsGridBean()
                            if (localMedia.isCompressed) {
                                imamgePath = localMedia.compressPath
                                addTrendsGridBean.coverUrl = imamgePath
                            } else {
                                imamgePath = localMedia.cutPath
                                addTrendsGridBean.coverUrl = imamgePath
                            }
                            addTrendsGridBean.url = ""
                            addTrendsGridBean.isVideo = false
                            datas.add(addTrendsGridBean)
                            if (datas.size != 0) {
                                // Switching to "pic" makes later grid taps go straight to the
                                // photo picker, skipping the action sheet.
                                TrendsType = "pic"
                                gridViewAddImgesAdpter!!.setMaxImages(9)
                            }
                        }
                        gridViewAddImgesAdpter!!.notifyDataSetChanged(datas)
                    }
                }
                // Only the first returned video is used. It replaces everything in datas, and the
                // grid is capped at one item.
                107 -> {//视频
                    val selectVideo = PictureSelector.obtainMultipleResult(data)
                    if (selectVideo.size != 0) {
                        var addTrendsGridBean = AddTrendsGridBean()
                        addTrendsGridBean.url = selectVideo[0].path
                        addTrendsGridBean.coverUrl = selectVideo[0].coverPath
                        addTrendsGridBean.isVideo = true
                        TrendsType = "video"
                        gridViewAddImgesAdpter!!.setMaxImages(1)
                        datas.clear()
                        datas.add(addTrendsGridBean)
                        gridViewAddImgesAdpter!!.notifyDataSetChanged(datas)
                    }
                }
                // Result from a recording screen that returns the video and cover paths as
                // "videoPath" and "coverPath" extras. It replaces datas exactly as the 107 branch
                // does.
                109 -> {//自定义拍摄视频
                    var addTrendsGridBean = AddTrendsGridBean()
                    addTrendsGridBean.url = data!!.getStringExtra("videoPath")
                    addTrendsGridBean.coverUrl = data!!.getStringExtra("coverPath")
                    addTrendsGridBean.isVideo = true
                    TrendsType = "video"
                    gridViewAddImgesAdpter!!.setMaxImages(1)
                    datas.clear()
                    datas.add(addTrendsGridBean)
                    gridViewAddImgesAdpter!!.notifyDataSetChanged(datas)
                }
            }
        }
    }
}
