/*
 * Shows a bottom-docked dialog that lists medals for one user and confers the chosen one through
 * HaremConferringService. The user id comes from the arguments set by getInstance. onCreateView
 * binds the views and calls initView, which sets up the list and starts getData. Tapping a medal,
 * or tapping the top row once a total price has loaded, opens a ConfirmDialog whose confirmation
 * calls back into toConferring. Callbacks that fill the list or dismiss the dialog first check
 * LifeCycleUtil.isAttach, because a reply can arrive after the dialog is gone.
 */
package com.rentalix.mianju.harem;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.LifeCycleUtil;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.ToastUtil;

public class HaremConferringDialog extends DialogFragment implements ConfirmDialog.OnConfirmConferringListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on the view
     * having been created first.
     */
    Unbinder unbinder;
    private ConferringAdapter adapter;
    /**
     * Total price taken from the medal list reply; it stays null until that reply arrives, and
     * onViewClicked does nothing while it is null.
     */
    private String price;
    private String userId;

    /**
     * Stores the target user id under the "userId" argument key, which onCreate reads back;
     * arguments are kept when the fragment is re-created.
     */
    public static HaremConferringDialog getInstance(String userId) {
        HaremConferringDialog haremConferringDialog = new HaremConferringDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        haremConferringDialog.setArguments(bundle);
        return haremConferringDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userId stays null, and getData and toConferring then send no request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_harem_conferring, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Sets the window animation style used when the dialog enters and leaves.
            attributes.windowAnimations = R.style.SelectHeadPicDialogAnimation;
        }
        // Binding must run before initView, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new ConferringAdapter(getActivity());
        adapter.setOnClickListener(new ConferringAdapter.OnClickListener() {
            @Override
            public void onClick(ConferringBean.DataBean.MedalListBean item) {
                // Builds the confirmation from the chosen medal bean and registers this dialog as
                // its listener, so a confirm returns through toConferring.
                ConfirmDialog confirmDialog = ConfirmDialog.getInstance(item);
                confirmDialog.setOnConfirmConfrringListener(HaremConferringDialog.this);
                // Uses the child fragment manager, which ties the confirmation to this dialog's
                // lifecycle.
                confirmDialog.show(getChildFragmentManager(), "ConfirmDialog");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing rule: the first row gets 18dp above and every other row 16dp; the last
                // row gets 36dp below and the others 0. With three rows, row 0 gets 18 top and 0
                // bottom, and row 2 gets 16 top and 36 bottom; a single row gets both 18 and 36.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 18);
                } else {
                    outRect.top = DimenUtil.dp2px(MiChatApplication.getContext(), 16);
                }
                if (itemPosition + 1 == adapter.getItemCount()) {
                    outRect.bottom = DimenUtil.dp2px(MiChatApplication.getContext(), 36);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        // A fresh medal list request goes out each time the view is created.
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Docks at the bottom, full width, leaving 280dp of screen above. For example, if the
            // screen is 1920 pixels tall and 280dp converts to 840 pixels, the dialog is 1080
            // pixels tall.
            params.height = DimenUtil.getScreenHeight(MiChatApplication.getContext()) - DimenUtil.dp2px(MiChatApplication.getContext(), 280);
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.rl_top)
    public void onViewClicked() {
        // The top row confirms using the total price rather than a single medal, through the
        // String overload of ConfirmDialog.getInstance.
        if (price != null) {
            ConfirmDialog confirmDialog = ConfirmDialog.getInstance(price);
            confirmDialog.setOnConfirmConfrringListener(this);
            confirmDialog.show(getChildFragmentManager(), "ConfirmDialog");
        }
    }

    private void getData() {
        if (userId != null) {
            HaremConferringService.getService().getMedalList(userId, new ReqCallback<ConferringBean.DataBean>() {
                @Override
                public void onSuccess(ConferringBean.DataBean result) {
                    // Skips the update if the dialog has detached; a null result leaves the price
                    // and the list unchanged.
                    if (LifeCycleUtil.isAttach(HaremConferringDialog.this)) {
                        if (result != null) {
                            price = result.getTotal_price();
                            adapter.setList(result.getMedalList());
                        }
                    }
                }

                @Override
                public void onFail(int status, String message) {
                    // A load failure only shows the server message as a toast.
                    ToastUtil.showShortToastCenter(message);
                }
            });
        }
    }

    @Override
    public void toConferring(final String medalId, final String price) {
        if (userId != null) {
            HaremConferringService.getService().conferring(userId, medalId, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (LifeCycleUtil.isAttach(HaremConferringDialog.this)) {
                        // On success, shows the text passed by the service and closes the dialog.
                        ToastUtil.showShortToastCenter(result);
                        HaremConferringDialog.this.dismiss();
                    }
                }

                @Override
                public void onFail(int status, String message) {
                    if (LifeCycleUtil.isAttach(HaremConferringDialog.this)) {
                        // Status 104 hands the message text, together with the activity and the
                        // code 123, to SendGiftUtil and closes the dialog; any other failure only
                        // shows a toast. When the reply reports no money, the service passes the
                        // quick_pay value as this message.
                        if (status == 104) {
                            SendGiftUtil sendGiftUtil = new SendGiftUtil();
                            sendGiftUtil.analysisGiftData(getActivity(), message, 123);
                            HaremConferringDialog.this.dismiss();
                        } else {
                            ToastUtil.showShortToastCenter(message);
                        }
                    }
                }
            });
        }
    }
}
