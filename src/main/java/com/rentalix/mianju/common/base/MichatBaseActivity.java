package com.rentalix.mianju.common.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mm.framework.titlebar.TitleBarCallBack;
import com.mm.framework.titlebar.TitleBarView;
import com.rentalix.mianju.utils.ToastUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate runs beforeCreate, getIntentData, sets the layout (under a
 * title bar unless hasTitleBar is false), binds the views, then initView and initData.
 */
public abstract class MichatBaseActivity extends AppCompatActivity implements TitleBarCallBack {

    /** The bar above the layout; null when hasTitleBar is false. */
    protected TitleBarView titleBar;
    /**
     * Created on the first showLoading and reused after that. It cannot be cancelled, so only
     * dismissLoading, or onDestroy through it, closes it.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, the point after which window features can no longer be
        // requested.
        beforeCreate(savedInstanceState);
        getIntentData();
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBarView(this);
            titleBar.setCenterText(getBarTitle());
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inflated against root so its layout attributes resolve, but not attached; the
            // weighted params below replace its own.
            View content = LayoutInflater.from(this).inflate(getLayoutResId(), root, false);
            // Height 0 with weight 1 makes the content fill whatever height the title bar leaves.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(getLayoutResId());
        }
        // Binds after setContentView in both branches, so the bound view fields are set before
        // initView runs.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /** Runs before the layout is set: window flags and features go here. */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void getIntentData() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean hasTitleBar() {
        return true;
    }

    /** The title bar's centre text, read once before initView. */
    protected String getBarTitle() {
        return "";
    }

    /** The back image closes the screen. */
    @Override
    public void left_1_click(boolean backable) {
        // With backable false, the click does nothing here.
        if (backable) {
            finish();
        }
    }

    @Override
    public void right_1_click() {
    }

    /** Colours the status bar; darkText asks for dark status bar icons (API 23+). */
    protected void setImmersive(int color, boolean darkText) {
        // setStatusBarColor needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // The translucent flag would keep the colour from showing, so it is cleared.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colour to be drawn at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Keeps the existing visibility flags and adds only the light-bar flag. Nothing here
            // removes it, so a later call with darkText false leaves the icons dark.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Lays the screen out under a transparent status bar. */
    protected void setImmersive() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Replaces all visibility flags, including a light status bar flag set earlier.
        // LAYOUT_FULLSCREEN draws the content under the bar; LAYOUT_STABLE keeps the insets
        // steady.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    protected void showShortToast(String msg) {
        ToastUtil.showShortToastCenter(this, msg);
    }

    /** Shows this screen's loading dialog with msg; it blocks the screen until dismissLoading. */
    protected void showLoading(String msg) {
        // A finishing screen may lose its window, so no dialog is shown on it.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // A second call while the dialog is showing only changes its message.
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes, so the dialog does not outlive the destroyed screen.
        dismissLoading();
        super.onDestroy();
    }
}
