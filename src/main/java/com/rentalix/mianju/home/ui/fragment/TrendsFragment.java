/*
 * Shows recommended posts in a vertical list with pull-to-refresh and scroll-to-load-more. Both
 * paths go through load: onRefresh and the first lazy fetch ask for page 1, and load-more asks for
 * page + 1. page moves only when a request succeeds. Each reply replaces, appends or ends the
 * list, depending on its page number and whether it is empty.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.adapter.UserTrendsPhotoViewHolder2;
import com.rentalix.mianju.home.params.UserTrendsReqParam;
import com.rentalix.mianju.home.service.HomeService;
import com.rentalix.mianju.personal.model.TrendsModel;

import java.util.ArrayList;

/** The trends tab: the recommended posts, page by page (pull to reload, scroll for more). */
public class TrendsFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    UserTrendsPhotoViewHolder2 adapter;

    /**
     * One service instance is reused for every page request.
     */
    private final HomeService homeService = new HomeService();
    /**
     * Last page loaded; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_trends;
    }

    @Override
    protected void initView() {
        refreshLayout = getView().findViewById(R.id.trends_refresh);
        recyclerView = getView().findViewById(R.id.trends_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; setNewData fills it on page 1.
        adapter = new UserTrendsPhotoViewHolder2(new ArrayList<TrendsModel>(), getActivity(), getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(page + 1);
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
        // Nothing loads until the first lazy fetch, which acts like a pull refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    private void load(final int pagenum) {
        UserTrendsReqParam param = new UserTrendsReqParam();
        // The type stays "recomm"; only pagenum changes between calls.
        param.type = "recomm";
        param.pagenum = pagenum;
        homeService.getTrendsList(param, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                // Drops replies that arrive after the view is destroyed, when getView returns
                // null.
                if (getView() == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Example: a refresh sets page to 1; the next scroll to the end asks for 2, and an
                // empty page 2 calls loadMoreEnd.
                page = pagenum;
                if (pagenum == 1) {
                    // setNewData swaps the whole list, so a refresh drops every page loaded before
                    // it.
                    adapter.setNewData(data.dataList);
                } else if (data.dataList.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(data.dataList);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (getView() == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Any failure, page 1 included, stops the spinner, marks load-more failed and
                // toasts the message; page is unchanged, so the next attempt asks for the same
                // page.
                adapter.loadMoreFail();
                showShortToast(message);
            }
        });
    }
}
