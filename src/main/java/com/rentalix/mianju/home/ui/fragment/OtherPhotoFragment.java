/*
 * Shows another user's photos in a three-column grid and opens a single-photo preview on tap.
 * newInstance stores the user id in the arguments. initView reads it back, wires the grid and
 * adapter, then calls the optional InitViewListener. initData loads the album through replaceData,
 * which other code can also call to reload. Each reply replaces the whole grid and sets the empty
 * text.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.personal.model.PhotoModel;
import com.rentalix.mianju.personal.service.UserService;

import java.util.List;

/** The "album" tab of a profile: the user's photos in three columns; a tap shows the photo. */
public class OtherPhotoFragment extends MichatBaseFragment {
    RecyclerView recyclerView;
    TextView emptyText;

    private String userid;
    private PhotoAdapter adapter;
    /**
     * Uses the listener type declared in OtherTrendsFragment; it must be set before initView runs,
     * or it is never called.
     */
    private OtherTrendsFragment.InitViewListener initViewListener;

    public static OtherPhotoFragment newInstance(String userid) {
        OtherPhotoFragment fragment = new OtherPhotoFragment();
        Bundle bundle = new Bundle();
        // The id lives in the arguments so a recreated fragment can read it again in initView.
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setInitViewListener(OtherTrendsFragment.InitViewListener listener) {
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
        // Null when the fragment was created without arguments.
        userid = getArguments() == null ? null : getArguments().getString("userid");
        adapter = new PhotoAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes the adapter's current data, so the preview gets the URL of the
                // tapped cell.
                UserIntentManager.navToSingleHeadphoPreviewActivity(getActivity(), adapter.getData().get(position).url);
            }
        });
        // Called after the adapter is attached, so the listener sees a ready grid.
        if (initViewListener != null) {
            initViewListener.onListener();
        }
    }

    @Override
    protected void initData() {
        // The first load runs in initData; lazyFetchData does nothing here.
        replaceData();
    }

    @Override
    protected void lazyFetchData() {
    }

    /** Loads the album again (after photos were added). */
    public void replaceData() {
        new UserService().getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> data) {
                // Drops a reply that arrives while the adapter or the empty text is not yet set.
                if (adapter == null || emptyText == null) {
                    return;
                }
                adapter.replaceData(data);
                // The empty text shows only for zero photos; 3 photos hide it.
                emptyText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * One item_other_photo cell per PhotoModel; Glide shows default_img until the photo at the URL
     * loads, then crops it to fill the cell.
     */
    private class PhotoAdapter extends BaseQuickAdapter<PhotoModel, BaseViewHolder> {
        PhotoAdapter() {
            super(R.layout.item_other_photo);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoModel item) {
            Glide.with(mContext).load(item.url).placeholder(R.drawable.default_img).centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_other_photo));
        }
    }
}
