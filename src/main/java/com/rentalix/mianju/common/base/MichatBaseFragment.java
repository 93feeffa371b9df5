package com.rentalix.mianju.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentalix.mianju.utils.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The view comes from getContentView and is bound; initView and
 * initData run once it exists. lazyFetchData runs once per view, the first time the view exists
 * while the fragment is visible to the user (a pager page: when it is selected).
 */
public abstract class MichatBaseFragment extends Fragment {

    /** The host activity, from onAttach. */
    protected Activity activity;
    protected Context mContext;
    private Unbinder unbinder;
    /**
     * True once initView and initData have run for the current view.
     */
    private boolean viewPrepared;
    /**
     * True once lazyFetchData has run for the current view.
     */
    private boolean dataFetched;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void lazyFetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Set only after initView and initData, so lazyFetchData always runs after both.
        viewPrepared = true;
        // A fragment that is already visible (not in a pager) fetches here. A pager page that is
        // not selected waits for setUserVisibleHint(true).
        fetchDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before onCreateView. In that case fetchDataIfVisible waits until the
        // view is prepared.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            fetchDataIfVisible();
        }
    }

    private void fetchDataIfVisible() {
        if (viewPrepared && !dataFetched && getUserVisibleHint()) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset, so a recreated view, such as a pager page that comes back, fetches
        // again.
        viewPrepared = false;
        dataFetched = false;
        if (unbinder != null) {
            // Clears the bound view fields so they stop pointing at the destroyed view.
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showShortToast(String msg) {
        ToastUtil.showShortToastCenter(getActivity(), msg);
    }
}
