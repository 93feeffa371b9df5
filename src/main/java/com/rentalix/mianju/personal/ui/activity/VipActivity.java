/*
 * Shows the VIP membership screen: a list of purchasable VIP products, a header with each
 * product's validity line, and an optional web ad. Each time the screen resumes, getVipPayList
 * asks PayService for the list. On success, the adapter data is replaced, the global pay-method
 * list and the ad WebView are set up in setdata, and the header is rebuilt. Tapping a product's
 * buy button opens VipSecondActivity with that product. The title bar's right button opens a chat
 * with a fixed customer-service account.
 */
package com.rentalix.mianju.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.common.base.MichatBaseActivity;
import com.rentalix.mianju.common.base.PaseJsonData;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.entity.VipListModel;
import com.rentalix.mianju.personal.entity.VipProductsBean;
import com.rentalix.mianju.personal.service.PayService;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.GetUnReadListTopUtils;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.rom.GlideLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipActivity extends MichatBaseActivity {
    /**
     * Log tag for the failure and pay-list messages below.
     */
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.vip_recycler)
    RecyclerView mRecyclerView;
    private ProductsVipAdapter mAdapter;
    /**
     * Its getVipPayList call is the only data source for the list, the header and the ad.
     */
    PayService payService = new PayService();
    private ArrayList<String> pay_list = new ArrayList<String>();
    @BindView(R.id.mainadurl)
    WebView wvAd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields mRecyclerView and wvAd stay null until this binding runs.
        ButterKnife.bind(this);
    }

    protected void onResume() {
        super.onResume();
        // Page-level analytics: onPageStart here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // The list is fetched again on every resume, so returning from VipSecondActivity shows the
        // server's current products.
        getVipPayList();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected String getBarTitle() {
        return getResourceString(R.string.vip_privileges);
    }

    @Override
    public void right_1_click() {
        // The chat target is the account id held in AppConstants.KEFU_ONLINE_ACCOUTN; getUnReadTop
        // is called for that id, with a null second argument, before the chat screen opens.
        String userId = AppConstants.KEFU_ONLINE_ACCOUTN;
        OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
        infoReqparam.userid = userId;
        GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
        ChatIntentManager.navToMiChatActivity(this, infoReqparam);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.title_bg), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.title_bg);
        titleBar.setTitleBarCall(this);
        titleBar.setRightText("客服在线", R.color.black, true);
        // The right view may be absent, so the text size is only changed when a TextView comes
        // back.
        TextView help= (TextView) titleBar.getRightView(BarOrder.First);
        if (help!=null){
            help.setTextSize(14f);
        }
        setmRecyclerView();
    }

    private void setmRecyclerView() {
        // mAdapter and the header views are created here and must exist before refreshVipHead or
        // the fetch callback touches them.
        mAdapter = new ProductsVipAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Child clicks only fire for views registered with addOnClickListener in convert, which
        // here is only R.id.buy.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.buy:
                        Intent intent = new Intent(VipActivity.this, VipSecondActivity.class);
                        // The cast requires VipProductsBean to be Parcelable so the whole product
                        // can travel to VipSecondActivity as an extra.
                        intent.putExtra("vipProduct", (Parcelable) mAdapter.getData().get(position));
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        // The header is inflated without a parent and added once; vipList is the container that
        // refreshVipHead fills.
        vipHead = getLayoutInflater().inflate(R.layout.vip_head_layout, null);
        mAdapter.addHeaderView(vipHead);
        vipList = vipHead.findViewById(R.id.vipList);
    }

    private View vipHead;
    /**
     * Set in setmRecyclerView; null before that.
     */
    private ViewGroup vipList;

    /**
     * Rebuilds the header as one centred orange line per product with a non-empty validity.
     * Example: three products whose validity values are empty, "A" and "B" give two lines and a
     * visible container; if every value is empty, no line is added and the container is hidden.
     */
    private synchronized void refreshVipHead(List<VipProductsBean> mlist) {
        // Cleared first so repeated loads on each resume do not stack duplicate lines.
        vipList.removeAllViews();
        for (VipProductsBean vipProductsBean : mlist) {
            if (StringUtil.isEmpty(vipProductsBean.validity)) {
                continue;
            }
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(vipProductsBean.validity);
            textView.setTextColor(Color.parseColor("#FA6400"));
            textView.setTextSize(12);
            Drawable drawable = getResources().getDrawable(R.mipmap.vip_dot);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(DimenUtil.dp2px(VipActivity.this, 6));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DimenUtil.dp2px(VipActivity.this, 2);
            textView.setLayoutParams(layoutParams);
            vipList.addView(textView);
        }
        if (vipList.getChildCount() <= 0) {
            vipList.setVisibility(View.GONE);
        } else {
            vipList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one VIP product per row: name, icon, a list of privilege lines and a gradient card
     * background.
     */
    private class ProductsVipAdapter extends BaseQuickAdapter<VipProductsBean, BaseViewHolder> {

        public ProductsVipAdapter() {
            super(R.layout.item_vipproduct);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipProductsBean item) {
            helper.setText(R.id.vipName, item.name_next);
            ImageView vipIcon = helper.getView(R.id.icon);
            GlideLoadUtil.getInstance().glideLoad(mContext, item.url, vipIcon, 0);
            ViewGroup vipPrivilege = helper.getView(R.id.vipPrivilege);
            // Rows are recycled, so lines from a previously bound product must be removed before
            // adding this one's.
            vipPrivilege.removeAllViews();
            // The first hint is a bold 14sp title with the privilege icon. Later hints are 12sp
            // bullets with a white dot, indented by 6dp. Example: three hints give one title and
            // two indented bullets.
            for (int i = 0; i < item.hint.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setText(item.hint.get(i));
                if (i == 0) {
                    textView.setTextSize(14);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    Drawable drawable = getResources().getDrawable(R.mipmap.vip_privilege);
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(DimenUtil.dp2px(mContext, 6));
                } else {
                    textView.setTextSize(12);
                    Drawable drawable = getResources().getDrawable(R.mipmap.white_dot);
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(DimenUtil.dp2px(mContext, 6));
                }
                vipPrivilege.addView(textView);
                // The layout params are read after addView because the parent assigns default
                // params when the view is added; the cast assumes vipPrivilege is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = DimenUtil.dp2px(mContext, 2);
                if (i != 0) {
                    layoutParams.leftMargin = DimenUtil.dp2px(mContext, 6);
                }
                textView.setLayoutParams(layoutParams);
            }
            View itemView = helper.itemView;
            // The card background runs left to right from background_s to background_e, with 10dp
            // rounded corners.
            int[] colors = {Color.parseColor(item.background_s), Color.parseColor(item.background_e)};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setColors(colors);
            gradientDrawable.setCornerRadius(DimenUtil.dp2px(mContext, 10));
            itemView.setBackground(gradientDrawable);

            // Registers the buy button so the activity's child-click listener receives its taps.
            helper.addOnClickListener(R.id.buy);
        }
    }

    private void getVipPayList() {
        payService.getVipPayList(new ReqCallback<VipListModel>() {
            @Override
            public void onSuccess(VipListModel responseData) {
                // A null response is ignored, and onFail only logs, so in both cases the screen
                // keeps its previous data.
                if (responseData != null) {
                    // The list, then the pay list and ad, then the header, are all updated from
                    // the same response.
                    mAdapter.replaceData(responseData.vipProductsBean);
                    setdata(responseData);
                    refreshVipHead(responseData.vipProductsBean);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                Log.e(TAG, errCode + " " + msg);
            }

        });
    }

    private void setdata(VipListModel responseData ) {
        try {
            // The shared static list is cleared before addAll, so each load replaces its contents
            // instead of appending to them.
            AppConstants.pay_list.clear();
            Log.i(TAG, "setDataggg :清理 " +  AppConstants.pay_list.toString());
            AppConstants.pay_list.addAll(responseData.pay_list);


            //获取广告高度
            int height = Integer.valueOf(responseData.adheight );
            // adheight is a string in dp. Example: "120" shows the ad 120dp tall, converted to
            // pixels, while "0" hides it. A null or non-numeric value throws inside the try, and
            // the catch also hides the ad.
            if (height == 0) {
                wvAd.setVisibility(View.GONE);
            } else {
                wvAd.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(getApplicationContext(), Integer.valueOf(responseData.adheight))
                );
                wvAd.setLayoutParams(lp);
                setWebViewInfo( (responseData.mainadurl));
            }
        } catch (Exception e) {
            e.printStackTrace();
            wvAd.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the ad page into wvAd with JavaScript on. Session headers are added only when the ad's
     * host matches the API base URL's host. The WebViewClient routes non-web links to the app and
     * hides the view on load errors.
     */
    public void setWebViewInfo(final String adurl) {
        Map<String, String> extraHeaders = new HashMap<>();
        // The session goes only to the app's own server, not to an ad on another host.
        if (Uri.parse(HttpApi.BASE_URL).getAuthority().equals(Uri.parse(adurl).getAuthority())) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        wvAd.getSettings().setJavaScriptEnabled(true);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http or https are handed to PaseJsonData.parseWebViewTag;
                // returning true stops the WebView from trying to load them itself.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    PaseJsonData.parseWebViewTag(url, VipActivity.this);
                    return true;
                }
                if (wvAd != null) {
                    wvAd.loadUrl(adurl, extraHeaders);
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any reported load error hides the ad view rather than showing an error page.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
        // The first load uses the same extra headers that were prepared above.
        wvAd.loadUrl(adurl, extraHeaders);
    }


}
