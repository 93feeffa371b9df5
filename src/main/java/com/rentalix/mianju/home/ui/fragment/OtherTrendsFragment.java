/*
 * Lists another user's posts one per row, loading page 1 in initData and later pages when the
 * adapter asks for more. The page field holds the last page that loaded, so load-more always asks
 * for page + 1 and a failed page is asked for again next time. Each row hands its pictures to a
 * MultiImageView with the lock flag and whether the post is the signed-in user's own. Tapping a
 * picture plays a video or opens the photo preview.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.widget.ninegrid4.MultiImageView;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.model.TrendsModel;
import com.rentalix.mianju.personal.service.UserService;

import java.util.List;

/** The "trends" tab of a profile: the user's posts, page by page. */
public class OtherTrendsFragment extends MichatBaseFragment {
    RecyclerView recyclerView;
    TextView emptyText;

    private String userid;
    /**
     * Last page that loaded; starts at 1 and only onSuccess changes it.
     */
    private int page = 1;
    private TrendsAdapter adapter;
    private InitViewListener initViewListener;

    /**
     * Called at the end of initView, once the list is ready; OtherPhotoFragment takes the same
     * type.
     */
    public interface InitViewListener {
        void onListener();
    }

    public static OtherTrendsFragment newInstance(String userid) {
        OtherTrendsFragment fragment = new OtherTrendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setInitViewListener(InitViewListener listener) {
        initViewListener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_list;
    }

    @Override
    protected void initView() {
        recyclerView = getView().findViewById(R.id.other_recycler);
        emptyText = getView().findViewById(R.id.other_empty);
        userid = getArguments() == null ? null : getArguments().getString("userid");
        adapter = new TrendsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // BaseQuickAdapter calls this when the list reaches its end; the RecyclerView argument
        // lets it watch that list's scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 loads, page is 2 and this asks for 3; if page 3 fails,
                // page stays 2 and the next request asks for 3 again.
                load(page + 1);
            }
        }, recyclerView);
        if (initViewListener != null) {
            initViewListener.onListener();
        }
    }

    @Override
    protected void initData() {
        // The first load runs here; lazyFetchData does nothing.
        load(1);
    }

    @Override
    protected void lazyFetchData() {
    }

    private void load(final int pageNum) {
        new UserService().getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                // Drops a reply that arrives before initView has set the adapter and the empty
                // text.
                if (adapter == null || emptyText == null) {
                    return;
                }
                // Set only on success, so page always names the last page shown.
                page = pageNum;
                // Page 1 replaces the list and sets the empty text; a later empty page ends
                // load-more, and a non-empty one is appended.
                if (pageNum == 1) {
                    adapter.replaceData(data);
                    emptyText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (data.isEmpty()) {
                    // loadMoreEnd tells the adapter there are no more pages, so it stops asking.
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(data);
                    // loadMoreComplete lets the adapter ask for the next page at the next scroll
                    // to the end.
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(int error, String message) {
                // Only load-more failures reach the adapter; a failed page 1 leaves the list and
                // empty text as they were.
                if (adapter != null && pageNum > 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private class TrendsAdapter extends BaseQuickAdapter<TrendsModel, BaseViewHolder> {
        TrendsAdapter() {
            super(R.layout.item_other_trend);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TrendsModel item) {
            helper.setText(R.id.tv_other_trend_title, item.title);
            MultiImageView images = helper.getView(R.id.other_trend_images);
            // A post is the user's own only when its userid equals the session's; a null userid
            // never is.
            final boolean isSelf = item.userid != null && item.userid.equals(UserSession.getUserid());
            // The post counts as locked only for the exact string "Y".
            images.setisLock("Y".equals(item.islock));
            images.setisSelf(isSelf);
            images.setTrendid(item.trendid);
            images.setList(item.pictures);
            images.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes item.pictures, the same list passed to setList above.
                    TrendsModel.PicturesBean picture = item.pictures.get(position);
                    // Only isvideo "1" plays as video, with url and converurl; anything else opens
                    // the photo preview at that position, told whether the post is the user's own.
                    if ("1".equals(picture.isvideo)) {
                        UserIntentManager.navToVideoPlayerActivity(getActivity(), picture.url, picture.converurl);
                    } else {
                        UserIntentManager.navToTrendPhoPrevierActivity(getActivity(), item.pictures, position, isSelf);
                    }
                }
            });
        }
    }
}
