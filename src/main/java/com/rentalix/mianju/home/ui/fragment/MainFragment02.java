/*
 * Shows the first page of recommended users in a two-column grid, with pull-to-refresh and a close
 * icon that hides the greeting line. initView wires the grid, adapter and refresh listener.
 * lazyFetchData starts the first load through onRefresh, so the first load and every pull refresh
 * send the same request. Each reply tags its users and replaces the whole list. No later page is
 * ever requested.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.home.adapter.PersonalInfoViewHolder;
import com.rentalix.mianju.home.entity.UserlistInfo;
import com.rentalix.mianju.home.params.UserlistReqParam;
import com.rentalix.mianju.home.service.HomeService;

import butterknife.BindView;

/**
 * An older home page: a title, a closable greeting line and the first page of recommended users
 * in two columns; pull to reload.
 */
public class MainFragment02 extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fragment02_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment02_edit)
    ImageView mEidtImage;
    @BindView(R.id.fragment02_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment02_title)
    TextView mTitleText;
    @BindView(R.id.debug_greed_close)
    ImageView mGreedImage;
    @BindView(R.id.debug_greed_text)
    TextView mGreedText;

    /**
     * Created in initView with no data; only replaceData in onRefresh fills it.
     */
    private PersonalInfoViewHolder mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main02;
    }

    @Override
    protected void initView() {
        // Hides the text and the close icon together; nothing in this class shows them again.
        mGreedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGreedText.setVisibility(View.GONE);
                mGreedImage.setVisibility(View.GONE);
            }
        });
        mAdapter = new PersonalInfoViewHolder(null, getActivity());
        // Two rows per line, so 5 users fill three lines with one empty cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
        // The first visible load reuses the pull-to-refresh path.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        UserlistReqParam param = new UserlistReqParam();
        // Always tab "recommend", page 1; there is no load-more, so later pages are never fetched.
        param.tab = "recommend";
        param.page = 1;
        new HomeService().getUserList(param, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // A reply can arrive after the bound views were released; a null refresh layout
                // means they are gone, so the reply is dropped.
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // Every user gets MainBottomFragment.TYPE_CONTENT as its item type before the list
                // reaches the adapter.
                for (UserlistInfo user : data.dataList) {
                    user.setItemType(MainBottomFragment.TYPE_CONTENT);
                }
                // replaceData swaps the whole list; a refresh never appends.
                mAdapter.replaceData(data.dataList);
            }

            @Override
            public void onFail(int error, String message) {
                // A failure only stops the spinner; the rows already shown stay.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
