/*
 * Builds a profile details list at runtime and fetches nothing. newInstance stores the user info
 * as a Parcelable argument. initView reads it back and adds one TextView per non-empty field,
 * label then value, in a fixed order.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseFragment;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.utils.StringUtil;

/** The "data" tab of a profile: one line per known field of the user. */
public class OtherDataFragment extends MichatBaseFragment {
    /**
     * Looked up by id in initView, not bound; addLine appends to it.
     */
    LinearLayout dataList;

    public static OtherDataFragment newInstance(OtherUserInfoReqParam info) {
        OtherDataFragment fragment = new OtherDataFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_data;
    }

    @Override
    protected void initView() {
        dataList = getView().findViewById(R.id.other_data_list);
        // With no arguments or no info, the list stays empty.
        OtherUserInfoReqParam info = getArguments() == null ? null : (OtherUserInfoReqParam) getArguments().getParcelable("info");
        if (info == null) {
            return;
        }
        addLine(R.string.data_nickname, info.nickname);
        // The ID line shows usernum, falling back to userid when usernum is empty.
        addLine(R.string.data_id, StringUtil.isEmpty(info.usernum) ? info.userid : info.usernum);
        addLine(R.string.data_age, info.age);
        addLine(R.string.charm, info.charmvalue);
        addLine(R.string.data_memotext, info.memotext);
    }

    private void addLine(int label, String value) {
        // Values StringUtil.isEmpty rejects add no line, so the list can hold zero to five
        // entries.
        if (StringUtil.isEmpty(value)) {
            return;
        }
        TextView line = new TextView(getActivity());
        line.setText(getString(label) + " " + value);
        // These padding values are raw pixels, not dp.
        line.setPadding(24, 12, 24, 12);
        dataList.addView(line);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }
}
