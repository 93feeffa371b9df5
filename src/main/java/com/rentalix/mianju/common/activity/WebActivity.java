/*
 * Shows a web page inside the app under its own title bar. getIntentData reads URI, title and
 * righturl, initView sets up the bars and installs the WebView clients, and initData loads url
 * only when it is non-empty. The clients switch the progress bar and show the close button once
 * there is page history. They use the page's title when no title came in and hand non-http(s)
 * links to UserIntentManager.openLink. Back moves through the page history before it leaves the
 * screen.
 */
package com.rentalix.mianju.common.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.personal.UserIntentManager;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A web page in the app: loads the extra "URI" under a title bar ("title"; the page's own title
 * when there is none). An optional right title ("righttitle") opens "righturl". Links that are
 * not http(s) go to the app's link router.
 */
public class WebActivity extends MichatBaseActivity {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.iv_title_goback)
    ImageView ivTitleGoback;
    @BindView(R.id.iv_title_close)
    ImageView ivTitleClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    TextView tvReghttitle;
    @BindView(R.id.iv_reload)
    ImageView ivReload;
    @BindView(R.id.rl_webview_title)
    RelativeLayout rlWebviewTitle;
    @BindView(R.id.webview_progress)
    ProgressBar webviewprogress;

    protected String url;
    private String title;
    private String rightUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        url = getIntent().getStringExtra("URI");
        title = getIntent().getStringExtra("title");
        rightUrl = getIntent().getStringExtra("righturl");
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        String rightTitle = getIntent().getStringExtra("righttitle");
        tvReghttitle.setText(rightTitle);
        // An empty or missing right title hides the label, so rightUrl can only be opened while a
        // label is visible.
        tvReghttitle.setVisibility(TextUtils.isEmpty(rightTitle) ? View.GONE : View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // http and https links stay in this WebView, where false lets it load them. Any
                // other scheme goes to openLink, and true stops the WebView from loading it
                // itself.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                UserIntentManager.openLink(WebActivity.this, link);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                webviewprogress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                webviewprogress.setVisibility(View.GONE);
                // Close appears only when there is page history, since then back steps within the
                // pages instead of leaving the screen.
                ivTitleClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                webviewprogress.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title from the intent always wins; the page's own title fills in only when
                // none was given.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @OnClick({R.id.iv_title_goback, R.id.iv_title_close, R.id.tv_reghttitle, R.id.iv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                onBackPressed();
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.tv_reghttitle:
                if (!TextUtils.isEmpty(rightUrl)) {
                    // The prefix check on "http" covers both http and https; any other non-empty
                    // link goes to the link router instead.
                    if (rightUrl.startsWith("http")) {
                        webView.loadUrl(rightUrl);
                    } else {
                        UserIntentManager.openLink(this, rightUrl);
                    }
                }
                break;
            case R.id.iv_reload:
                webView.reload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView along with the screen; after this the webView field must not be
        // used.
        webView.destroy();
        super.onDestroy();
    }
}
