package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.rentalix.mianju.R;
import com.rentalix.mianju.home.ui.activity.AccusationUserActivity;

/**
 * Asks whether to report a user (type "1") or one of their trends (type "2"), then opens the report
 * screen. What is reported is kept in the arguments, so a dialog rebuilt after a rotation still has it.
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends HomeConfirmDialog {
    private String userid, type, trendid;

    public AccusationDialog() {
    }

    public AccusationDialog(String userid, String type, String trendid) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putString("type", type);
        args.putString("trendid", trendid);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getArguments().getString("userid");
        type = getArguments().getString("type");
        trendid = getArguments().getString("trendid");
    }

    @Override
    protected CharSequence message() {
        return getString("2".equals(type) ? R.string.report_trend_ask : R.string.report_user_ask);
    }

    @Override
    protected void onConfirm() {
        Intent intent = new Intent(getActivity(), AccusationUserActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("type", type);
        intent.putExtra("trendid", trendid);
        startActivity(intent);
    }
}
