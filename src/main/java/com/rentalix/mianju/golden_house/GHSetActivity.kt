/*
 * Edits a paired house record: the current names, avatar, signature and remaining-days value
 * arrive as launch extras and are kept in the activity's fields. The user edits them through
 * SetAutographActivity or a photo picker with a Qiniu upload, and UserService.setHouse saves them.
 * On start, addData loads the product list into houseProduct. The upgrade and renewal dialogs read
 * that list, and the chosen price id goes to buyHouse, whose result rewrites the remaining-time
 * label. AppConstants.SELF_SEX decides which name and head field belong to the user, and it hides
 * three rows unless it is "1".
 */
package com.rentalix.mianju.golden_house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.mm.framework.widget.CircleImageView
import com.qiniu.android.http.ResponseInfo
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.common.utils.GlideUtils
import com.rentalix.mianju.common.utils.PictureSelectorUtil
import com.rentalix.mianju.douyin.entity.GHResult
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.golden_house.entry.HouseProduct
import com.rentalix.mianju.home.entity.QiniuToken
import com.rentalix.mianju.home.service.QiniuService
import com.rentalix.mianju.home.ui.widget.SelectHeadPicDialog
import com.rentalix.mianju.personal.model.QiniuUploadParams
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.FileUtil
import com.rentalix.mianju.utils.MD5Utils
import com.rentalix.mianju.utils.ProgressDialogUtils
import com.rentalix.mianju.utils.SendGiftUtil
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.utils.dialog.DialogUtil
import com.rentalix.mianju.utils.dialog.GHBuyDialog
import com.rentalix.mianju.utils.dialog.GHTipsDialog

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener, so one onClick sends every row and button to its action
 * by view id.
 */
class GHSetActivity : MichatBaseActivity(), View.OnClickListener {

    /**
     * Reading this before addData succeeds throws UninitializedPropertyAccessException, which is
     * why the upgrade and renewal clicks first check ::houseProduct.isInitialized.
     */
    lateinit var houseProduct: HouseProduct

    /**
     * These fields hold the working copy of the record; initView fills them from extras, and edits
     * change only them until the save button sends them.
     */
    var houseId:String = ""
    var girlId: String = ""
    var boyName: String = ""
    var girlName: String = ""
    /**
     * The user's own avatar URL. It is shown in civ_head, replaced after a successful upload, and
     * copied into boyHead or girlHead only when saving.
     */
    var myHead: String = ""
    /**
     * Either "0", "-1" or a day count as text; initView maps it to the renewal label, and "0" also
     * makes addData open the renewal dialog.
     */
    var pastTime: String = ""
    var autograph: String = ""
    var boyHead: String = ""
    var girlHead: String = ""
    /**
     * Matched against the ids in houseProduct.data by renewal() to find which product's prices to
     * offer.
     */
    var productId: String = ""
    private val qiniuService = QiniuService.getInstance()


    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return  R.layout.activity_ghset
    }

    /**
     * The extra keys read here must match the ones start() writes, for example "house_id" and
     * "girl_id" rather than the field names.
     */
    override fun initView() {
        super.initView()
        girlName = intent.getStringExtra("girlName")
        boyName = intent.getStringExtra("boyName")
        myHead = intent.getStringExtra("myHead")
        boyHead = intent.getStringExtra("boyHead")
        girlHead = intent.getStringExtra("girlHead")
        pastTime = intent.getStringExtra("pastTime")
        autograph = intent.getStringExtra("autograph")
        houseId = intent.getStringExtra("house_id")
        girlId = intent.getStringExtra("girl_id")
        productId = intent.getStringExtra("productId")

        findViewById<RelativeLayout>(R.id.rl_autograph).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_head).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_my_nick).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_other_nick).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_upgrade).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_renewal).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_black).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_preservation).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_autograph).text = autograph
        // With SELF_SEX "1" the user's own nickname row shows boyName and the other row shows
        // girlName. Otherwise the two are swapped and the blacklist, upgrade and renewal rows are
        // hidden.
        if (AppConstants.SELF_SEX == "1") {
            findViewById<TextView>(R.id.tv_other_nick).text = girlName
            findViewById<TextView>(R.id.tv_my_nick).text = boyName
        } else {
            findViewById<TextView>(R.id.tv_other_nick).text = boyName
            findViewById<TextView>(R.id.tv_my_nick).text = girlName
            findViewById<RelativeLayout>(R.id.rl_black).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_upgrade).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_renewal).visibility = View.GONE
        }
        GlideUtils.loadImageView(this, myHead, findViewById<CircleImageView>(R.id.civ_head))
        // "0" shows the expired text and "-1" the permanent text. Any other value is placed into
        // the countdown text, so "7" reads as 7 days left.
        when (pastTime) {
            "0" -> findViewById<TextView>(R.id.tv_renewal_time).text = "已过期"
            "-1" -> findViewById<TextView>(R.id.tv_renewal_time).text = "永久"
            else -> findViewById<TextView>(R.id.tv_renewal_time).text = "还有 $pastTime 天到期"
        }
        // Starts the product load last; it finishes asynchronously, so houseProduct may still be
        // unset when the first clicks arrive.
        addData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Request codes 113, 114 and 115 pair with editor types 1, 2 and 3. onActivityResult
            // accepts a result only when resultCode equals the same code.
            R.id.rl_autograph ->{
                val intent = Intent(this, SetAutographActivity::class.java)
                intent.putExtra("memotext", autograph)
                intent.putExtra("type", 1)
                startActivityForResult(intent, 113)
            }

            R.id.rl_my_nick -> {
                val toSetMyNickname = Intent(this, SetAutographActivity::class.java)
                // Passes the label's current text rather than a field, so the editor opens with
                // whatever is shown, including earlier unsaved edits.
                toSetMyNickname.putExtra("memotext", findViewById<TextView>(R.id.tv_my_nick).text)
                toSetMyNickname.putExtra("type", 2)
                startActivityForResult(toSetMyNickname, 114)
            }

            R.id.rl_other_nick -> {
                val toSetOtherNickname = Intent(this, SetAutographActivity::class.java)
                toSetOtherNickname.putExtra("memotext", findViewById<TextView>(R.id.tv_other_nick).text)
                toSetOtherNickname.putExtra("type", 3)
                startActivityForResult(toSetOtherNickname, 115)
            }

            R.id.iv_back -> {
                finish()
            }

            R.id.rl_head ->{
                showSelectHeadPicDialog()
            }

            // Save copies myHead into the user's own head field, chosen by SELF_SEX; the other
            // head is sent exactly as it arrived in the extras. The screen closes only when errno
            // is 0, and any non-null result shows its content as a toast.
            R.id.tv_preservation -> {
                if (AppConstants.SELF_SEX == "1") {
                    boyHead = myHead
                } else {
                    girlHead = myHead
                }
                UserService.getInstance().setHouse(boyHead,girlHead,autograph, boyName, girlName, houseId , object : ReqCallback<SResult> {
                    override fun onSuccess(data: SResult?) {
                        // A null result shows a save-failed toast and keeps the screen open with
                        // the edits intact.
                        if (data == null) {
                            ToastUtil.showShortToastCenter("保存失败")
                            return
                        }
                        ToastUtil.showShortToastCenter(data.content)
                        if (data.errno == 0) {
                            this@GHSetActivity.finish()
                        }
                    }

                    override fun onFail(error: Int, message: String?) {
                        ToastUtil.showShortToastCenter(message)
                    }
                })
            }

            // The first dialog (mode 1, starting at index 0) picks a product. Its index goes to
            // chooseProduct, which opens a second dialog listing that product's prices. Nothing
            // opens until the products have loaded.
            R.id.rl_upgrade -> {
                val listener = object : GHBuyDialog.DetermineLisenter {
                    override fun determine(chooseIndex: Int) {
                        chooseProduct(chooseIndex)
                    }
                }
                if (::houseProduct.isInitialized) {
                    DialogUtil.showGHBuyDialog(this, 1, listener, houseProduct, 0)
                }
            }

            R.id.rl_renewal -> {
                if (::houseProduct.isInitialized) {
                    renewal()
                }
            }

            // The blacklist request is sent only after the user confirms in the tips dialog.
            R.id.rl_black -> {
                DialogUtil.showGHTipsDialog(this, 2, object : GHTipsDialog.TipsClickLisenter {
                    override fun determine() {
                        toBlackHouse()
                    }
                })
            }
        }
    }

    /**
     * Opens the price dialog for every product whose id equals productId. With no match nothing
     * opens; with duplicate ids one dialog opens per match.
     */
    private fun renewal() {
        for (i in 0 until houseProduct.data.size) {
            if (productId == houseProduct.data[i].id) {
                chooseProduct(i)
            }
        }
    }

    /**
     * chooseIn is captured from the product dialog, and chooseIndex indexes that product's
     * price_list. With chooseIn 1 and chooseIndex 2, the id sent to buyHouse is
     * data[1].price_list[2].id.
     */
    private fun chooseProduct(chooseIn: Int) {
        val listener = object : GHBuyDialog.DetermineLisenter {
            override fun determine(chooseIndex: Int) {
                val proId = houseProduct.data[chooseIn].price_list[chooseIndex].id
                buyHouse(proId, houseId)
            }
        }
        DialogUtil.showGHBuyDialog(this, 2, listener, houseProduct, chooseIn)
    }

    /**
     * Gallery uses request code 103 and camera uses 188. onActivityResult sends these to different
     * upload paths: getAvatarToken for 103 and uploadAuthPho for 188.
     */
    private fun showSelectHeadPicDialog() {
        val selectHeadPicDialog = SelectHeadPicDialog()
        selectHeadPicDialog.setOnClickListener(object : SelectHeadPicDialog.OnClickListener{
            override fun openGallery() {
                PictureSelectorUtil.selectHeadPho(this@GHSetActivity, 103)
            }

            override fun openCamera() {
                PictureSelectorUtil.openCameraRatioOne(this@GHSetActivity, 188)
            }
        })
        selectHeadPicDialog.show(supportFragmentManager, "SelectHeadPicDialog")
    }

    /**
     * Only shows the server's message; no field or view on this screen changes.
     */
    private fun toBlackHouse() {
        UserService.getInstance().toBlackHouse(girlId, houseId, object : ReqCallback<SResult> {
            override fun onSuccess(data: SResult) {
                ToastUtil.showShortToastCenter(data.content)
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }
        })
    }

    /**
     * A null data Intent is ignored for every request code, so a cancelled editor or picker leaves
     * all fields unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data!=null) {
            if (requestCode == 113 && resultCode == 113) {
                autograph = data.getStringExtra("memotext")
                findViewById<TextView>(R.id.tv_autograph).text = autograph
            }else if (requestCode == 114 && resultCode == 114) {
                // The own-nickname result updates boyName or girlName by the same SELF_SEX rule
                // initView used to fill the label.
                if (AppConstants.SELF_SEX == "1") {
                    boyName = data.getStringExtra("memotext")
                    findViewById<TextView>(R.id.tv_my_nick).text = boyName
                } else {
                    girlName = data.getStringExtra("memotext")
                    findViewById<TextView>(R.id.tv_my_nick).text = girlName
                }
            }else if (requestCode == 115 && resultCode == 115) {
                // The mirror case for the other person's nickname: the field not owned by the user
                // is updated.
                if (AppConstants.SELF_SEX == "1") {
                    girlName = data.getStringExtra("memotext")
                    findViewById<TextView>(R.id.tv_other_nick).text = girlName
                } else {
                    boyName = data.getStringExtra("memotext")
                    findViewById<TextView>(R.id.tv_other_nick).text = boyName
                }
            }else if (resultCode == Activity.RESULT_OK && requestCode == 103){
                // 图片选择
                val selectheadList = PictureSelector
                        .obtainMultipleResult(data)
                // Only the first picked item is used; its compressed path is preferred, and the
                // cropped path is used otherwise.
                if (selectheadList.size != 0) {
                    var file: File? = null
                    if (selectheadList[0].isCompressed) {
                        file = FileUtil.getFileByPath(selectheadList[0].compressPath)
                    }else{
                        file = FileUtil.getFileByPath(selectheadList[0].cutPath)
                    }
                    getAvatarToken(file!!)
                }
            }else if (resultCode == Activity.RESULT_OK && requestCode == 188){
                 uploadAuthPho(data)
            }
        }
    }

    /**
     * 获取 七牛 token
     * @param file
     */
    private fun getAvatarToken(file: File) {
        // The loading view opened here is closed in the upload callbacks or in
        // uploadAvatarFailure.
        showLoading(getResourceString(R.string.uploading_picture))
        // This lookup returns a token synchronously or null. On null, getNewAvatarToken fetches
        // one through the callback overload before uploading.
        val qiniuToken = qiniuService.getQiNiuToken("upload", "image", "head")
        if (qiniuToken != null) {
            executeUploadAvatar(file, qiniuToken, true)
        } else {
            getNewAvatarToken(file, true)// 没获取到token 重新获取后上传
        }
    }

    /**
     * The callback runs executeUploadAvatar with the flag, so it reaches the same success and
     * failure handling as the direct path.
     */
    private fun getNewAvatarToken(file: File, isChangeHeadPic: Boolean) {
        qiniuService.getQiNiuToken("upload", "image", "head", object : QiniuService.IQiniuToken {
            override fun onFailure() {
                uploadAvatarFailure()
            }

            override fun onResponse(qiniuToken: QiniuToken) {
                executeUploadAvatar(file, qiniuToken, true)
            }
        })
    }

    private fun getNewAvatarToken(file: File) {
        qiniuService.getQiNiuToken("upload", "image", "head", object : QiniuService.IQiniuToken {
            override fun onFailure() {
                uploadAvatarFailure()
            }

            override fun onResponse(qiniuToken: QiniuToken) {
                executeUploadAvatar(file, qiniuToken)
            }
        })
    }

    private fun executeUploadAvatar(file: File, qiniuToken: QiniuToken) {
        // Token 可用
        val fileName = qiniuToken.savepath + MD5Utils.encrypt16(System.currentTimeMillis().toString() + file.name)
        qiniuService.upload(file, fileName, qiniuToken, object : QiniuService.IQiniuUpload {
            override fun onFailure(info: ResponseInfo) {
                uploadAvatarFailure()
            }

            override fun onSuccess(info: ResponseInfo, res: JSONObject) {
                uploadAvatarSuccess(qiniuToken, res, file)
            }

            override fun onTokenExpired() {
                getNewAvatarToken(file)
            }
        })
    }

    /**
     * The object key is savepath plus a 16-character MD5 of the current millis joined with the
     * file name, so uploading the same file twice gives different keys. An expired token triggers
     * a fresh fetch and a new upload with a new key.
     */
    private fun executeUploadAvatar(file: File, qiniuToken: QiniuToken, isChangeHeadPic: Boolean) {
        // Token 可用
        val fileName = qiniuToken.savepath + MD5Utils.encrypt16(System.currentTimeMillis().toString() + file.name)
        qiniuService.upload(file, fileName, qiniuToken, object : QiniuService.IQiniuUpload {
            override fun onFailure(info: ResponseInfo) {
                dismissLoading()
                uploadAvatarFailure()
            }

            override fun onSuccess(info: ResponseInfo, res: JSONObject) {
                dismissLoading()
                uploadAvatarSuccess(qiniuToken, res)
            }

            override fun onTokenExpired() {
                getNewAvatarToken(file, isChangeHeadPic)
            }
        })
    }

    /**
     * The URL is cdnhost followed by the value under QiniuService.KEY in the upload response. If
     * that key is missing, the JSONException is printed and imgUrl keeps just the cdnhost value.
     */
    private fun uploadAvatarSuccess(qiniuToken: QiniuToken, res: JSONObject) {
        var imgUrl: String? = null
        try {
            imgUrl = qiniuToken.cdnhost
            val cdnUri = res.getString(QiniuService.KEY)
            imgUrl = imgUrl + cdnUri
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Only the local field and the image change here; the server receives the new avatar on
        // the next save.
        myHead = imgUrl!!
        Glide.with(this).load(imgUrl).into(findViewById<CircleImageView>(R.id.civ_head))
    }

    private fun uploadAvatarSuccess(qiniuToken: QiniuToken, res: JSONObject, file: File) {
        var cdnUri: String? = null
        var hash: String? = null
        var imgUrl: String? = null
        try {
            imgUrl = qiniuToken.cdnhost
            cdnUri = res.getString(QiniuService.KEY)
            hash = res.getString("hash")
            imgUrl = imgUrl + cdnUri
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val params = QiniuUploadParams()
        params.type = "image"
        params.size = file.length().toString() + ""
        params.name = cdnUri
        params.hash = hash
        params.imgUrl = imgUrl
        myHead = imgUrl!!

    }

    /**
     * Closes both the loading view and the ProgressDialogUtils dialog, since the two upload paths
     * each open a different one.
     */
    private fun uploadAvatarFailure() {
        dismissLoading()
        ProgressDialogUtils.closeProgressDialog()
        showShortToast("上传失败")
    }

    /**
     * The camera path shows ProgressDialogUtils instead of showLoading. An empty result closes it
     * at once, and otherwise uploadAvatar's callbacks close it.
     */
    private fun uploadAuthPho(data: Intent) {
        ProgressDialogUtils.showProgressDialog(this, getResourceString(R.string.uploading_picture))
          val selectheadphoList = PictureSelector.obtainMultipleResult(data)
                   if (selectheadphoList.size != 0) {
                       var file: File? = null
                       if (selectheadphoList[0].isCompressed) {
                           file = FileUtil.getFileByPath(selectheadphoList[0].compressPath)
                           uploadAvatar(file!!)
                       }else{
                           file = FileUtil.getFileByPath(selectheadphoList[0].cutPath)
                           uploadAvatar(file!!)
                       }
                   } else {
                       ProgressDialogUtils.closeProgressDialog()
                   }
    }

    /**
     * qiniuUpload is given the file plus the token kind and obtains the token itself. On success
     * the first entry's imgUrl becomes myHead; a null or empty list, or a null imgUrl, leaves the
     * avatar as it was.
     */
    private fun uploadAvatar(file: File) {
        qiniuService.qiniuUpload(file, "upload", "image", "head", object : QiniuService.IQiniuUploadRes {
            override fun onFailure(info: ResponseInfo?) {
              showShortToast("图片上传失败")
                ProgressDialogUtils.closeProgressDialog()
            }

            override fun onSuccess(qiniuToken: QiniuToken, info: ResponseInfo, res: JSONObject, paramsList: List<QiniuUploadParams>?) {
               ProgressDialogUtils.closeProgressDialog()
               if (paramsList != null && paramsList.size > 0) {
                    if (paramsList[0].imgUrl!= null) {
                        myHead = paramsList[0].imgUrl
                        Glide.with(this@GHSetActivity).load(myHead).into(findViewById<CircleImageView>(R.id.civ_head))
                    }

                }
            }
        })
    }

    /**
     * On errno 0 the renewal label is rewritten from past_time with the same mapping initView
     * uses. Errno 104 passes quick_pay to SendGiftUtil.analysisGiftData. A failure with code 104
     * passes the message there instead, other failures show it as a toast, and a null message
     * shows nothing.
     */
    private fun buyHouse(proId: String, houseId: String) {
        UserService.getInstance().buyHouse(houseId, proId, girlId, object : ReqCallback<GHResult> {
            override fun onSuccess(data: GHResult) {
                ToastUtil.showShortToastCenter(data.content)
                if (data.errno == 0) {
                    when (data.past_time) {
                        "0" -> findViewById<TextView>(R.id.tv_renewal_time).text = "已过期"
                        "-1" -> findViewById<TextView>(R.id.tv_renewal_time).text = "永久"
                        else -> findViewById<TextView>(R.id.tv_renewal_time).text = "还有 ${data.past_time} 天到期"
                    }

                } else if (data.errno == 104) {
                    SendGiftUtil().analysisGiftData(this@GHSetActivity, data.data.quick_pay, 0)
                }
            }

            override fun onFail(error: Int, message: String?) {
                if (message != null) {
                    if (error == 104) {
                        SendGiftUtil().analysisGiftData(this@GHSetActivity, message, 0)
                    } else {
                        ToastUtil.showShortToastCenter(message)
                    }
                }
            }
        })
    }

    /**
     * Marks the first product, and the first price of each product, as chosen so the buy dialogs
     * open with defaults. For two products with three prices each, data[0] is chosen and data[1]
     * is not, and each price_list[0] is chosen while its other two are not. A non-zero errno or an
     * empty list shows the server's content and leaves houseProduct unset, and onFail does
     * nothing.
     */
    private fun addData() {
        UserService.getInstance().getProducts(object : ReqCallback<HouseProduct> {
            override fun onSuccess(data: HouseProduct) {
                if (data.errno == 0 && data.data.size > 0) {
                    for (i in 0 until data.data.size) {
                        if (i == 0) {
                            data.data[0].choose = true
                        } else {
                            data.data[i].choose = false
                        }
                        for (j in 0 until data.data[i].price_list.size) {
                            if (j == 0) {
                                data.data[i].price_list[0].choose = true
                            } else {
                                data.data[i].price_list[j].choose = false
                            }
                        }
                    }
                    // houseProduct is set only here, after a successful load with at least one
                    // product. The upgrade and renewal buttons read it only once it is set.
                    houseProduct = data

                    // An already expired house opens the renewal price dialog as soon as the
                    // products arrive, without a click.
                    if (pastTime == "0") {
                        renewal()
                    }

                } else {
                    ToastUtil.showShortToastCenter(data.content)
                }
            }

            override fun onFail(error: Int, message: String?) {
            }
        })
    }

    companion object {

        /**
         * Starts the screen with every value initView reads, stored under the extra keys that
         * initView expects.
         */
        fun start(context: Context, houseId: String,girlId:String,  girlName: String, boyName: String, myHead: String, pastTime: String, autograph: String,boyHead:String, girlHead: String, productId: String) {
            val intent = Intent(context, GHSetActivity::class.java)
            intent.putExtra("house_id", houseId)
            intent.putExtra("girl_id", girlId)
            intent.putExtra("girlName", girlName)
            intent.putExtra("boyName", boyName)
            intent.putExtra("myHead", myHead)
            intent.putExtra("pastTime", pastTime)
            intent.putExtra("autograph", autograph)
            intent.putExtra("boyHead", autograph)
            intent.putExtra("girlHead", autograph)

            intent.putExtra("boyHead", boyHead)
            intent.putExtra("girlHead", girlHead)
            intent.putExtra("productId", productId)
            context.startActivity(intent)

        }

    }
}
