/*
 * Shows a centered dialog for sending one gift to a user. bindView sizes the layout, fills in the
 * gift's picture, name, price and hint, and gives the count field a list of preset amounts. A tap
 * on the send button reads the count and, unless ClickUtil flags the tap as too fast, calls
 * sendGift. sendGift posts the request through GiftsService while a progress dialog is on screen.
 * On success it posts an animation event and a user-info refresh event on EventBus and closes; on
 * failure it shows a message or hands the server message to SendGiftUtil. userid, videoId,
 * giftBean and mContext come from the constructor, and bindView dismisses at once when no context
 * was given.
 */
package com.rentalix.mianju.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.chat.event.SendGiftsEvent;
import com.rentalix.mianju.chat.service.QuickSendServer;
import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.common.widget.BaseCenterDialog;
import com.rentalix.mianju.home.entity.SendGiftBean;
import com.rentalix.mianju.home.event.RefreshOtherUserInfoEvent;
import com.rentalix.mianju.home.service.GiftsService;
import com.rentalix.mianju.home.ui.widget.DropEditText;
import com.rentalix.mianju.utils.ClickUtil;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.ProgressDialogUtils;
import com.rentalix.mianju.utils.SendGiftUtil;
import com.rentalix.mianju.utils.StringUtil;
import com.rentalix.mianju.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint suppression covers the extra constructor below. When the framework recreates the
 * fragment it uses the no-argument constructor, which leaves userid, videoId and mContext null and
 * giftBean as an empty bean.
 */
@SuppressLint("ValidFragment")
public class ChoosePriceDialog extends BaseCenterDialog {
    public String TAG = "ChooseGiftCountActivity";

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_bggift)
    RelativeLayout llBggift;
    @BindView(R.id.drop_edit)
    DropEditText dropEdit;
    @BindView(R.id.rb_commitsend)
    RoundButton rbCommitsend;
    @BindView(R.id.siv_giftpic)
    SquareImageView sivGiftpic;
    @BindView(R.id.tv_giftname)
    TextView tvGiftname;
    @BindView(R.id.tv_gifthint)
    TextView tvGifthint;
    @BindView(R.id.tv_giftprice)
    TextView tvGiftprice;
    String classname;
    String userid;
    String videoId;

    String immode;
    LayoutInflater inflater;

    /**
     * count holds the raw text of the count field and is sent as-is; it starts at "1".
     */
    String timetype = "";
    List<String> mSizeList;
    String count = "1";

    /**
     * Starts as an empty bean, so bindView can read its fields even when the no-argument
     * constructor was used; the five-argument constructor replaces it with the gift to send.
     */
    private GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
    /**
     * 创建礼物请求对象Service
     */
    GiftsService giftsService = new GiftsService();
    /**
     * Display labels for the drop-down, matched by index with mSizeList. The adapter reads this
     * list, so both lists are built in bindView before the adapter is handed over.
     */
    List<String> mNamwList;
    int giftNum = 1;
    Context mContext;
    Unbinder unbinder,unbinder1;
    /**
     * Used only by the error-104 branch of onFail, which prefers mActivity and mRequestCode when
     * mActivity is set.
     */
    private Activity mActivity;
    private int mRequestCode;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_choosegiftcount;
    }

    public ChoosePriceDialog() {
    }

    /**
     * Stores the send target and the gift for bindView and sendGift to use; nothing is drawn until
     * the dialog's view is bound.
     */
    public ChoosePriceDialog(String userid, String videoId, GiftsListsInfo.GiftBean giftBean, Context mContext, Activity mActivity) {
        this.userid = userid;
        this.videoId = videoId;
        this.giftBean = giftBean;
        this.mContext = mContext;
    }

    @Override
    public void bindView(View v) {
        unbinder= ButterKnife.bind(this,v);
        // The cast assumes the panel's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBggift.getLayoutParams();
        // The panel is 75% of the screen width with a 16:10 shape, using integer division. On a
        // 1080 px screen that gives 810 wide, then 810 / 16 = 50 and 50 * 10 = 500 high.
        int width = (int) (DimenUtil.getScreenWidth(MiChatApplication.getContext()) * 0.75);
        params.width = width;
        int height = width / 16 * 10;
        params.height = height;
        llBggift.setLayoutParams(params);
        // The picture is a square at 80% of the panel height, so 400 x 400 in the example above.
        RelativeLayout.LayoutParams giftparams = (RelativeLayout.LayoutParams) sivGiftpic.getLayoutParams();
        giftparams.width = (int) (height * 0.8);
        giftparams.height = (int) (height * 0.8);
        sivGiftpic.setLayoutParams(giftparams);
        // This check runs after the sizing, which does not need mContext, and before anything
        // reads mContext.
        if (mContext == null) {
            dismiss();
            return;
        }
        classname = mContext.getClass().getName();
        inflater = LayoutInflater.from(getContext());
        // Eight preset values, paired by index with the eight labels in mNamwList; both lists go
        // to DropEditText together.
        mSizeList = new ArrayList<String>() {{
            add("1");
            add("10");
            add("99");
            add("100");
            add("188");
            add("520");
            add("1314");
            add("");
        }};
        mNamwList = new ArrayList<String>() {{
            add(getResources().getString(R.string.gift_1));
            add(getResources().getString(R.string.gift_10));
            add(getResources().getString(R.string.gift_99));
            add(getResources().getString(R.string.gift_100));
            add(getResources().getString(R.string.gift_188));
            add(getResources().getString(R.string.gift_520));
            add(getResources().getString(R.string.gift_1314));
            add(getResources().getString(R.string.gift_other));
        }};
        // The image is loaded only when the bean has a URL; a failed load shows the empty-gift
        // mipmap instead.
        if (!StringUtil.isEmpty(giftBean.url)) {
            Glide.with(this)
                    .load(giftBean.url)
                    .dontAnimate()
                    .centerCrop()
                    // 不使用内存缓存
                    .skipMemoryCache(true)
                    // 磁盘缓存处理后的图片
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.mipmap.recycleview_giftsenpty)
                    .into(new DrawableImageViewTarget(sivGiftpic));

        }
        // Name and price keep the layout's text when the bean leaves them empty, while an empty
        // hint hides its view entirely.
        if (!StringUtil.isEmpty(giftBean.name)) {
            tvGiftname.setText(giftBean.name);
        }
        if (!StringUtil.isEmpty(giftBean.price)) {
            tvGiftprice.setText(giftBean.price);
        }
        if (!StringUtil.isEmpty(giftBean.hint)) {
            // The hint is parsed as HTML, so markup in it is rendered rather than shown as text.
            tvGifthint.setText(Html.fromHtml(giftBean.hint));
        } else {
            tvGifthint.setVisibility(View.GONE);
        }
        // The count field starts at the gift's default number, or "1" when the bean has none.
        if (!StringUtil.isEmpty(giftBean.defaultnum)) {
            dropEdit.setText(giftBean.defaultnum);
        } else {
            dropEdit.setText("1");
        }
        // The adapter is attached last, after both lists it depends on exist.
        dropEdit.setAdapter(adapter, mSizeList);
    }


    /**
     * Releases the bindings held in unbinder, which clears the bound view fields and their click
     * listeners.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Binds the fields and click handlers to the view the base class creates, and keeps the result
     * in unbinder1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =super.onCreateView(inflater, container, savedInstanceState);
        unbinder1=ButterKnife.bind(this,v);
        return v;
    }
    @OnClick({R.id.iv_close, R.id.drop_edit, R.id.rb_commitsend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // A click on the count field needs no handling here.
            case R.id.drop_edit:
                break;
            case R.id.rb_commitsend:
                // The count is read from the field at each tap; an empty one sends nothing. If the
                // text is not an integer, giftNum keeps its previous value, but the raw text in
                // count is still what gets sent.
                count = dropEdit.getText();
                if (StringUtil.isEmpty(count)) {
                } else {
                    try {
                        giftNum = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A tap that ClickUtil reports as too fast is dropped without sending.
                    if (!ClickUtil.isFastClick()) {
                        sendGift();
                    }
                }
                break;
        }
    }
    /**
     * 赠送礼物请求，结果通过回调返回
     */
    public void sendGift() {
        //加载进度条提示
        ProgressDialogUtils.showProgressDialog2(getActivity(), "快马加鞭送礼中...", false);
        //发送请求
        giftsService.sendGift(userid, count, videoId, giftBean.id, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                //关闭加载进度条提示
                ProgressDialogUtils.closeProgressDialog();

                // When the application holds an "sv_bitmap" entry, it is sent with the count as a
                // GiftsAnimation event; without that entry no animation event is posted.
                Object bt = MiChatApplication.getContext().getDate("sv_bitmap", false);
                if (bt != null) {
                    EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation("", "" + count, (Bitmap) bt, -1));
                }

                // The server response is posted to listeners that refresh the other user's info.
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(data));

                // Dismisses only when the fragment is showing as a dialog.
                if (getShowsDialog()) {
                    dismiss();
                }


            }

            @Override
            public void onFail(int error, String message) {
                //关闭加载进度条提示
                ProgressDialogUtils.closeProgressDialog();
                // Error -1 shows the network-error text, but only while the fragment still has a
                // context; the cast assumes that context is an Activity.
                if (error == -1) {
                    if (getContext() != null) {
                        ToastUtil.showShortToastCenter((Activity) getContext(), getResources().getString(R.string.net_error));
                    }
                } else {
                    if (message != null) {
                        // Code 104 hands the server message to SendGiftUtil with the best context
                        // available: mActivity with mRequestCode first, then mContext, then the
                        // application. The last two use request code 2.
                        if (error == 104) {
                            if (mActivity != null) {
                                new SendGiftUtil().analysisGiftData(mActivity, message, mRequestCode);
                            } else if (mContext != null) {
                                new SendGiftUtil().analysisGiftData(mContext, message, 2);
                            } else {
                                new SendGiftUtil().analysisGiftData(MiChatApplication.getContext(), message, 2);
                            }
                        } else {
                            // Any other code with a message shows that message as a toast.
                            ToastUtil.showShortToastCenter(message);
                        }
                    } else {
                        // With a non -1 code but no message, the dialog simply closes.
                        dismiss();
                    }
                }
            }
        });


    }

    /**
     * Starts QuickSendServer with the gift details as extras. When the fragment is detached, it
     * uses the application context so that startService still has a context.
     */
    void serverSendCustomIM(String gifturl, int count, String giftid, String name, String userId, int type, String anim_type) {


        Context sendContext = null;
        if (getContext() != null) {
            sendContext = getContext();
        } else {
            sendContext = MiChatApplication.getContext();
        }

        Intent intent = new Intent(sendContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.QUICK_SEND_TYPE, type);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_URL, gifturl);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NUM, count);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ID, giftid);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_NAME, name);
        intent.putExtra(QuickSendServer.QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE, anim_type);
        intent.putExtra(QuickSendServer.SERVICE_USER_ID,userId);

        sendContext.startService(intent);

    }

    /**
     * Rows are single TextViews inflated with the inflater set in bindView, so the adapter must
     * not be asked for views before bindView runs.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mNamwList.size();
        }

        @Override
        public Object getItem(int i) {
            return mNamwList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the row position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, viewGroup, false);
            tv.setText(mNamwList.get(i));
            return tv;
        }
    };

}
