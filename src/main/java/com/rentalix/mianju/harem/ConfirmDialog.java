/*
 * Confirmation dialog for conferring either one medal or all at once. Each getInstance factory
 * writes its data into the arguments Bundle; onCreate reads it back, and isAllGift decides which
 * fields exist and how initView fills the views. Submit passes giftId and giftPrice to the
 * OnConfirmConferringListener; both buttons then dismiss the dialog.
 */
package com.rentalix.mianju.harem;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.rentalix.mianju.R;

/**
 * 确定册封
 */
public class ConfirmDialog extends DialogFragment {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.medal_iv)
    ImageView medalIv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.gift_name_tv)
    TextView giftNameTv;
    Unbinder unbinder;

    private String giftId;
    private String giftImg;
    private String giftName;
    private String giftPrice;
    private String medalName;

    /**
     * Optional; when null, submit only dismisses.
     */
    private OnConfirmConferringListener onConfirmConfrringListener;

    public void setOnConfirmConfrringListener(OnConfirmConferringListener onConfirmConfrringListener) {
        this.onConfirmConfrringListener = onConfirmConfrringListener;
    }

    /**
     * Set by the factories before arguments are read; a restored instance reads it back
     * from the arguments.
     */
    private boolean isAllGift = true;//是否全部后宫册封，否单个后宫册封

    public static ConfirmDialog getInstance(ConferringBean.DataBean.MedalListBean medalListBean) {
        Bundle bundle = new Bundle();
        // Every gift field plus isAllGift=false is stored, so onCreate takes the single-medal
        // branch.
        bundle.putString("giftId", medalListBean.getGift_id());
        bundle.putString("giftImg", medalListBean.getGift_img());
        bundle.putString("giftName", medalListBean.getGift_name());
        bundle.putString("giftPrice", medalListBean.getGift_price());
        bundle.putString("medalName", medalListBean.getMedal_name());
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setArguments(bundle);
        bundle.putBoolean("isAllGift", false);
        confirmDialog.isAllGift = false;
        return confirmDialog;
    }

    public static ConfirmDialog getInstance(String price) {
        Bundle bundle = new Bundle();
        // Only the price is stored and isAllGift is left out; onCreate's default of true then
        // keeps all-gift mode, and giftId stays null.
        bundle.putString("giftPrice", price);
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setArguments(bundle);
        confirmDialog.isAllGift = true;
        return confirmDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            giftPrice = bundle.getString("giftPrice");
            // Defaults to true when the key is absent, which is how dialogs from the price-only
            // factory are recognised.
            isAllGift = bundle.getBoolean("isAllGift", true);
            if (!isAllGift) {
                giftId = bundle.getString("giftId");
                giftImg = bundle.getString("giftImg");
                giftName = bundle.getString("giftName");
                medalName = bundle.getString("medalName");
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.style_pop_animation;
        }
        // Binding must come before initView, which writes to the bound views; unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (isAllGift) {
            titleTv.setText("全部册封需扣除");
            // In all-gift mode only the price is shown, e.g. "300金币"; the medal image is hidden
            // and view1 shown in its place.
            giftNameTv.setText(giftPrice + "金币");
            medalIv.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText("确定册封她为" + medalName);
            // Single mode shows e.g. "name：price" with a full-width colon and loads giftImg into
            // medalIv with Glide.
            giftNameTv.setText(giftName + "：" + giftPrice);
            medalIv.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            Glide.with(this).load(giftImg).into(medalIv);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show; params then make the
            // window full width, content height and centred.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment holds none after its view is gone; the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    @OnClick({R.id.close_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        // close_iv needs nothing beyond the shared dismiss below; submit notifies first, with a
        // null giftId in all-gift mode.
        switch (view.getId()) {
            case R.id.close_iv:
                break;
            case R.id.submit_tv:
                if (onConfirmConfrringListener != null) {
                    onConfirmConfrringListener.toConferring(giftId, giftPrice);
                }
                break;
        }
        dismiss();
    }

    public interface OnConfirmConferringListener {
        /**
         * Receives the gift id, null for all-gift conferring, and the price string as stored in
         * the arguments.
         */
        void toConferring(String giftId, String price);
    }

}
