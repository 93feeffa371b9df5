/*
 * Static helpers that build a dialog, set how it may be dismissed, and show it at once. Most set
 * whether a touch outside closes the dialog, and some return the shown dialog so the caller can
 * close or update it later. ShowDefine builds a confirm/cancel alert that reports the choice
 * through CallBack. showGHPastTimeDialog finishes the calling Activity when its dialog is
 * cancelled.
 */
package com.rentalix.mianju.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mm.framework.actionsheet.AlertDialog;
import com.rentalix.mianju.golden_house.entry.HouseProduct;
import com.rentalix.mianju.myview.SlideDialog;
import com.rentalix.mianju.utils.DimenUtil;

import java.util.HashMap;
import java.util.List;

public class DialogUtil {

    /**
     * The slide, permission and hide dialogs ignore touches outside them.
     */
    public static void ShowSlideDialog(Context context) {
        SlideDialog dialog = new SlideDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void ShowPromissDialog(Context context, PermissDialog.PermissClose mClose) {
        PermissDialog dialog = new PermissDialog(context, mClose);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void ShowHideDialog(Context context, HideDialog.HideClose mClose) {
        HideDialog dialog = new HideDialog(context, mClose);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The dialog is returned so the caller keeps a handle to it; touches outside close it.
     */
    public static SpringSVDialog ShowSpringSvDialog(Context context, List<HashMap<String, String>> hgList, SpringSVDialog.SpringSvClick springSvClick) {
        SpringSVDialog svDialog = new SpringSVDialog(context, springSvClick, hgList);
        svDialog.setCanceledOnTouchOutside(true);
        svDialog.show();
        return svDialog;
    }

    /**
     * The alert is not cancelable, so only its two buttons close it. Each button runs its callback
     * before dismissing, and callBack must be non-null or the first tap fails.
     */
    public static void ShowDefine(Context context, String content, String define, String cancel, final CallBack callBack) {
        final AlertDialog dialog = new AlertDialog(context).builder();
        dialog.setMsg(content);
        dialog.setPositiveButton(define, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.define();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancels();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * define is called for the positive button and cancels for the negative one.
     */
    public interface CallBack {
        void define();

        void cancels();
    }
    //显示Tips提示对话框
    public static void showGHTipsDialog(Context context, int type, GHTipsDialog.TipsClickLisenter tipsClickLisenter) {
        GHTipsDialog ghTipsDialog = new GHTipsDialog(context, type, tipsClickLisenter);
        ghTipsDialog.setCanceledOnTouchOutside(true);
        ghTipsDialog.show();
    }
    //显示购买提示对话框
    public static void showGHBuyDialog(Context context, int type, GHBuyDialog.DetermineLisenter determineLisenter, HouseProduct houseProduct,int typeIndex) {
        GHBuyDialog ghBuyDialog = new GHBuyDialog(context, determineLisenter, type, houseProduct,typeIndex);
        ghBuyDialog.setCanceledOnTouchOutside(true);
        ghBuyDialog.show();
    }
    //显示问候对话框
    public static void showGreetingDialog(final Context context, String imgUrl, GHHelloDialog.GHHelloDialogLisenter ghHelloDialogLisenter) {
        GHHelloDialog ghHelloDialog = new GHHelloDialog(context, ghHelloDialogLisenter, imgUrl);
        ghHelloDialog.setCanceledOnTouchOutside(true);
        ghHelloDialog.show();
    }
    //底部显示SV视频对话框，宽度为屏幕宽度
    public static void showSvVideoDialog(Context context, SvVideoDialog.SvVideoClickLisenter clickLisenter) {
        SvVideoDialog svVideoDialog = new SvVideoDialog(context, clickLisenter);
        // Bottom gravity and full screen width are set on the window before show; the width is
        // left unchanged if the window returns no attributes.
        svVideoDialog.getWindow().setGravity(Gravity.BOTTOM);
        svVideoDialog.setContent();
        WindowManager.LayoutParams wlParams = svVideoDialog.getWindow().getAttributes();
        if (wlParams != null) {
            wlParams.width = DimenUtil.getScreenWidth(context);
            svVideoDialog.getWindow().setAttributes(wlParams);
        }
        svVideoDialog.setCancelable(true);
        svVideoDialog.setCanceledOnTouchOutside(true);
        svVideoDialog.show();
    }
    //显示问候对话框并返回该对话框
    public static GHGreetingDialog showGreetingGirlDialog(Context context, String money, GHGreetingDialog.GreetingClick greetingClick) {

        GHGreetingDialog ghGreetingDialog = new GHGreetingDialog(context, greetingClick, money);
        ghGreetingDialog.setCanceledOnTouchOutside(true);
        ghGreetingDialog.show();

        return ghGreetingDialog;
    }
    //显示赠送礼物对话框
    public static void showGHGiftDialog(Context context, String money, String name, String url, GHGiftDialog.GHSendGiftLisenter ghSendGiftLisenter) {
        GHGiftDialog ghGiftDialog = new GHGiftDialog(context, name, money, url, ghSendGiftLisenter);
        ghGiftDialog.setCanceledOnTouchOutside(true);
        ghGiftDialog.show();
    }
    //显示计时对话框，取消时关闭当前Activity
    public static GHPastTimeDialog showGHPastTimeDialog(final Activity context, int type, GHPastTimeDialog.DetermineLisenter determineLisenter) {
        GHPastTimeDialog ghPastTimeDialog = new GHPastTimeDialog(context, type, determineLisenter);
        ghPastTimeDialog.setCanceledOnTouchOutside(false);
        ghPastTimeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

                dialogInterface.dismiss();
                context.finish();
            }
        });
        ghPastTimeDialog.show();
        return ghPastTimeDialog;
    }
    //显示设置价格对话框
    public static void showSetPriceDialog(Context context,int maxPrice,int minPrice, SetPriceDialog.CommitLisener commitLisener) {

        SetPriceDialog setPriceDialog = new SetPriceDialog(context,commitLisener,maxPrice,minPrice);
        setPriceDialog.setCanceledOnTouchOutside(true);
        setPriceDialog.show();

    }


    /**
     * The dialog is returned so the caller can dismiss it; touches outside also close it.
     */
    public static MsTipsDialog showMsTipsDialog(Context context, MsTipsDialog.ClickLisener clickLisener) {

        MsTipsDialog msTipsDialog = new MsTipsDialog(context, clickLisener);
        msTipsDialog.setCanceledOnTouchOutside(true);
        msTipsDialog.show();
        return msTipsDialog;

    }
}
