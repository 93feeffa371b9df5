/*
 * Shows the accounts stored on the device in a two-column grid and lets the user switch to one of
 * them. initView wires the back button, builds the adapter and a footer that opens login, then
 * addData reads comma-separated ids from preferences, fetches their profiles through UserService
 * and appends them. Tapping a different account stores its id, and its saved password from a JSON
 * map, in UserService. It then restarts the app at the splash screen in a fresh task and clears
 * login data.
 */
package com.rentalix.mianju.login.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.widget.ImageView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentalix.mianju.R
import com.rentalix.mianju.app.ui.activity.ShareUtil
import com.rentalix.mianju.app.ui.activity.SplashActivity
import com.rentalix.mianju.common.base.MichatBaseActivity
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.common.constants.AppConstants
import com.rentalix.mianju.login.LoginConfigUtils
import com.rentalix.mianju.login.entity.IdBean
import com.rentalix.mianju.login.ui.adapter.ChooseIdAdapter
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.SPUtil
import com.rentalix.mianju.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_choose_id.*

class ChooseIdActivity : MichatBaseActivity(){
    override fun getLayoutResId(): Int {
        return R.layout.activity_choose_id
    }

    override fun hasTitleBar(): Boolean {
        return false
    }
    // Created in initList, so it is only usable after initList has run.
    lateinit var adapter: ChooseIdAdapter

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener{finish()}
        // initList must run first, because the callback in addData writes into the adapter that
        // initList creates.
        initList()
        addData()
    }

    private fun addData() {
        val ids = SPUtil("ids").getString("ids")
        // Ids are kept as one comma-separated string, so "12,34" becomes the list ["12", "34"]. A
        // null or empty value skips the request and leaves only the footer.
        if (!ids.isNullOrEmpty()){
            val split=ids.split(",")
            val list = mutableListOf<String>()
            list.addAll(split)
           UserService().getIdsInfo(list,object :ReqCallback<IdBean>{
               override fun onSuccess(data: IdBean) {
                   // An empty result adds nothing, so the grid shows just the footer.
                   if (data.data.isNotEmpty()){
                       adapter.addData(data.data)
                       adapter.notifyDataSetChanged()
                   }
               }

               override fun onFail(error: Int, message: String?) {
                   ToastUtil.showShortToastCenter(message)
               }

           })
        }

    }

    private fun initList() {
        rc.layoutManager = GridLayoutManager(this,2)
        adapter = ChooseIdAdapter(R.layout.choose_id_item)
        // Inflated with no parent, so the footer root's XML layout params are not applied.
        val inflate = LayoutInflater.from(this).inflate(R.layout.choose_id_footer, null, false)
        inflate.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        adapter.addFooterView(inflate)
        rc.adapter = adapter
        adapter.setOnItemClickListener{ adapter, view, position ->
            val data = adapter.data[position] as IdBean.DataBean
            val id = data.user_id
            // Picking the account that is already logged in only shows a toast, and nothing is
            // changed.
            if (id== AppConstants.SELF_ID){
                ToastUtil.showShortToastCenter("当前账号")
                return@setOnItemClickListener
            }
            // Switch to the chosen stored account and restart from the splash screen
            UserService.userOldID=id
            // idms holds a JSON object that maps user id to saved password. For example,
            // {"12":"pw"} gives oldPwd "pw" when id 12 is picked.
            val mapJson = SPUtil("ids").getString("idms")
            val fromJson = Gson().fromJson<Map<String,String>>(mapJson, object : TypeToken<HashMap<String,String>>() {}.type)
            UserService.oldPwd=fromJson[id]
            val intent = Intent(applicationContext, SplashActivity::class.java)
            // NEW_TASK together with CLEAR_TASK drops this activity and every other activity in
            // the task, so the splash screen starts alone.
            intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            // These run after the restart is queued. startActivity returns before the splash
            // screen runs, so the new id and password are already set in UserService when it does.
            LoginConfigUtils.clearAllData()
            ShareUtil.put(this, "placementList", "")
        }
    }
    companion object {
        /**
         * Opens the screen with no extras, because it reads all its data from preferences.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChooseIdActivity::class.java))
        }
    }

}
