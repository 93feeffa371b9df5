/*
 * Shows one user's short videos in a three-column grid. newInstance puts the user id in the
 * arguments, initView reads it and sets up SVItemAdapter, and lazyFetchData calls load, which asks
 * UserService.getSVList for page 1 and swaps in the whole list. A tap deletes a video only when
 * the id matches the signed-in user's. After a confirmed delete that the server accepts, load runs
 * again so the grid shows the server's list.
 */
package com.rentalix.mianju.douyin

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.rentalix.mianju.R
import com.rentalix.mianju.common.base.MichatBaseFragment
import com.rentalix.mianju.common.callback.ReqCallback
import com.rentalix.mianju.douyin.adapter.SVItemAdapter
import com.rentalix.mianju.douyin.entity.SResult
import com.rentalix.mianju.douyin.entity.SVMyList
import com.rentalix.mianju.login.entity.UserSession
import com.rentalix.mianju.personal.service.UserService
import com.rentalix.mianju.utils.ToastUtil
import com.rentalix.mianju.utils.dialog.DialogUtil
import kotlinx.android.synthetic.main.fragment_sv_list.*

/**
 * 视频 tab of a profile: the user's short videos in a grid (with their review state); on one's
 * own profile a tap offers to delete the video.
 */
class SVListFragment : MichatBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(userid: String): SVListFragment {
            val fragment = SVListFragment()
            fragment.arguments = Bundle().apply { putString("userid", userid) }
            return fragment
        }
    }

    lateinit var adapter: SVItemAdapter
    // Empty until initView runs; a missing argument also leaves it empty. The ownership check on
    // tap compares this value with UserSession.getUserid().
    var userid = ""

    override fun getContentView(): Int = R.layout.fragment_sv_list

    override fun initView() {
        userid = arguments!!.getString("userid", "")
        rc.layoutManager = GridLayoutManager(activity, 3)
        adapter = SVItemAdapter(R.layout.sv_my_item, activity)
        rc.adapter = adapter
        // On another user's profile a tap does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            if (userid == UserSession.getUserid()) {
                delete(adapter.data[position])
            }
        }
    }

    override fun initData() {
    }

    override fun lazyFetchData() {
        load()
    }

    private fun load() {
        // Always requests page 1 and replaces the adapter data, so the grid holds only that first
        // page.
        UserService.getInstance().getSVList(userid, 1, object : ReqCallback<SVMyList> {
            override fun onSuccess(data: SVMyList) {
                // A null view means the fragment's layout is gone, so the reply is dropped before
                // it can touch rc or tv_empty.
                if (view == null) {
                    return
                }
                if (data.errno != 0) {
                    ToastUtil.showShortToastCenter(data.content)
                    return
                }
                adapter.replaceData(data.data)
                // The empty-state text shows only when the reply's list has no items.
                tv_empty.visibility = if (data.data.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFail(error: Int, message: String?) {
                ToastUtil.showShortToastCenter(message)
            }
        })
    }

    private fun delete(item: SVMyList.DataBean) {
        DialogUtil.ShowDefine(activity, "确定删除这个视频吗？", "删除", "取消", object : DialogUtil.CallBack {
            override fun define() {
                UserService.getInstance().deleteSv(item.id, object : ReqCallback<SResult> {
                    override fun onSuccess(data: SResult) {
                        ToastUtil.showShortToastCenter(data.content)
                        // The toast shows the server's content whatever errno is. A reload needs
                        // both errno 0 and a live view.
                        if (data.errno == 0 && view != null) {
                            load()
                        }
                    }

                    override fun onFail(error: Int, message: String?) {
                        ToastUtil.showShortToastCenter(message)
                    }
                })
            }

            override fun cancels() {
            }
        })
    }
}
