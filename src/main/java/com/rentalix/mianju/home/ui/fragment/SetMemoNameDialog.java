/*
 * Shows a centred dialog where the user sets a memo name for another user, showing that user's
 * nickname and avatar above an edit box. Its views are bound in bindView, which also installs a
 * byte-length input filter and a watcher that toggles a clear icon, then opens the soft keyboard.
 * A click router handles commit, cancel and clear. Commit sends the trimmed text to
 * FriendshipService and, on success, posts a RefreshNicknameEvent before closing. The view binding
 * is released in onDestroyView, so it must have been created by bindView first.
 */
package com.rentalix.mianju.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.service.FriendshipService;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.widget.BaseCenterDialog;
import com.rentalix.mianju.home.event.RefreshNicknameEvent;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint suppression allows the constructor with arguments. A dialog built with the no-argument
 * constructor keeps userid, headpho, nickname and mContext null.
 */
@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog {


    @BindView(R.id.rb_clean)
    RoundButton rbClean;
    @BindView(R.id.rb_cancle)
    RoundButton rbCancle;
    @BindView(R.id.ll_setmemoname)
    LinearLayout llSetmemoname;
    @BindView(R.id.et_memoname)
    EditText etMemoname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    Unbinder unbinder;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    /**
     * Set only by the four-argument constructor; bindView skips the nickname and avatar when they
     * are empty, and commit sends userid as given.
     */
    String userid, headpho, nickname;
    Context mContext;

    public SetMemoNameDialog(String userid, String headpho, String nickname, Context mContext) {
        this.userid = userid;
        this.headpho = headpho;
        this.nickname = nickname;
        this.mContext = mContext;
    }

    public SetMemoNameDialog() {
    }


    /**
     * The null check makes this a no-op before bindView has bound etMemoname. Focus is requested
     * before asking the input method manager to show the keyboard for that view.
     */
    public void showKeyboard() {
        if (etMemoname != null) {
            //设置可获得焦点
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            //请求获得焦点
            etMemoname.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) etMemoname
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etMemoname, 0);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    /**
     * Binding must come first, because every later step uses the bound views. The unbinder stored
     * here is the one that onDestroyView releases.
     */
    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (!StringUtil.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(headpho)) {
            // The avatar bypasses Glide's memory cache, caches only the decoded result on disk,
            // and falls back to head_default if loading fails.
            Glide.with(mContext)
                    .load(headpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.head_default)
                    .into(ivHeadpho);
        }


        // The byte filter runs on each edit before the text changes, so text over the limit never
        // reaches the watcher below.
        etMemoname.setFilters(new InputFilter[]{inputFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field's current text rather than the callback's arguments. For
                // example, clearing the last character hides the clear icon, and typing one
                // character shows it again.
                boolean mIsEmpty = TextUtils.isEmpty(etMemoname.getText());
                if (mIsEmpty) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        showKeyboard();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in bindView, which nulls the bound fields, so no view field
        // should be used after this.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_clean, R.id.rb_cancle, R.id.rb_clean, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // Leading and trailing spaces are trimmed, and an empty result is still sent to
                // the service.
                final String name = etMemoname.getText().toString().trim();
                new FriendshipService().setUserMemoName(userid, name, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The data returned by the service, not the typed name, is what the
                        // refresh event carries to listeners.
                        ToastUtil.showShortToastCenter("设置成功");
                        EventBus.getDefault().post(new RefreshNicknameEvent(data));
                        dismiss();
                    }

                    @Override
                    public void onFail(int errcode, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                        dismiss();
                    }
                });
                break;
            case R.id.rb_cancle:
                dismiss();
                break;
            case R.id.iv_clean:
                // Emptying the text makes the watcher hide the clear icon, and the hint explains
                // what an empty memo name means.
                etMemoname.setText("");
                etMemoname.setHint("It displays the user's name after you removing the label.");
                break;
        }
    }

    // Limits the memo name to 16 bytes in GB18030
    InputFilter inputFilter = new InputFilter() {

        // Sums the GB18030 byte length of the whole existing text and the incoming text, where
        // ASCII counts 1 byte and common Chinese characters count 2. For example, 14 bytes present
        // plus "中" (2) gives 16, which is accepted; one more "中" gives 18, so the input becomes
        // "". Text about to be replaced still counts toward the existing length. Returning "" for
        // a selection being replaced also removes that selection.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            try {
                int destLen = dest.toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;

                if (destLen + sourceLen > 16) {
                    source = "";
                } else if (source.length() < 1 && dend - dstart >= 1) {
                    source = "";
                }

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
                source = "";

            }
            return source;
        }
    };
}
