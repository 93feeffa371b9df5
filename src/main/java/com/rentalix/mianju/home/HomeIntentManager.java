/*
 * Builds Intents for the home, login, profile, gift and system dialog screens and starts them,
 * putting each screen's inputs under fixed extra keys. Methods that receive a Context start from
 * it. Methods without one start from MiChatApplication.getContext() and add
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
 * activity. The two profile helpers send the session user to their own profile and check the
 * stored "guardswitch" setting before opening someone else's. AppConstants.IS_MI changes the home
 * target and keeps other users' profiles from opening.
 */
package com.rentalix.mianju.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rentalix.debug.DebugHomeActivity;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ui.activity.SeeLocationActivity;
import com.rentalix.mianju.common.activity.CommonPermissionDialog;
import com.rentalix.mianju.common.activity.CommonSystemDialog;
import com.rentalix.mianju.common.activity.SayHellowActivity;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.douyin.OtherUserInfoActivity;
import com.rentalix.mianju.home.entity.RandSendUserBean;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.ui.activity.AccusationUserActivity;
import com.rentalix.mianju.home.ui.activity.BannerActivity;
import com.rentalix.mianju.home.ui.activity.FastActivity;
import com.rentalix.mianju.home.ui.activity.FastVipActivity;
import com.rentalix.mianju.home.ui.activity.GiftShopActivity;
import com.rentalix.mianju.home.ui.activity.HomeActivity2;
import com.rentalix.mianju.home.ui.activity.MissCallActivity;
import com.rentalix.mianju.home.ui.activity.MyselfUserInfoActivity;
import com.rentalix.mianju.home.ui.activity.OtherUserGiftsActivity;
import com.rentalix.mianju.home.ui.activity.OtherUserHonorsActivity;
import com.rentalix.mianju.home.ui.activity.PersonalTailorGiftActivity;
import com.rentalix.mianju.home.ui.activity.RandSendUserActivity;
import com.rentalix.mianju.home.ui.activity.TailorGiftCompileActivity;
import com.rentalix.mianju.home.ui.fragment.FollowDialog;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.login.ui.activity.ChooseSexActivity;
import com.rentalix.mianju.login.ui.activity.LoginActivity;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.personal.ui.activity.AboutActivity;
import com.rentalix.mianju.personal.ui.activity.TrendsActivity;
import com.rentalix.mianju.utils.SPUtil;

/**
 * Description: 首页所有的intent
 */
public class HomeIntentManager {

    /**
     * Description: 跳转到首页
     */
    public static void navToHomeActivity(Context context, int location) {
    	// When IS_MI is set, also fires SettingService.getSayList and targets DebugHomeActivity;
    	// otherwise it targets HomeActivity2.
    	Intent mIntent; 
    	if(AppConstants.IS_MI){
    		new SettingService().getSayList();
        	mIntent = new Intent(context, DebugHomeActivity.class);
        } else {
        	mIntent = new Intent(context, HomeActivity2.class);
        }
    	// Calls MiChatApplication's finishActivity before the home screen starts.
    	MiChatApplication.getContext().finishActivity(); 
        Bundle mBundle = new Bundle();
        mIntent.putExtra("location", location);
        // The bundle is empty, so putExtras adds no keys and "location" stays the only extra.
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }
    /**
     * Same as navToHomeActivity but always opens HomeActivity2 and skips getSayList.
     */
    public static void navToHomeActivitySv(Context context, int location) {
    	Intent mIntent = new Intent(context, HomeActivity2.class);
    	MiChatApplication.getContext().finishActivity();
        Bundle mBundle = new Bundle();
        mIntent.putExtra("location", location);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }
    /**
     * Unlike the two methods above, it does not call finishActivity; it passes the SysParamBean
     * under "data" next to "location".
     */
    public static void navToHomeActivity2(Context context, int location,  SysParamBean data) {
        Intent mIntent = new Intent(context, HomeActivity2.class);
        Bundle mBundle = new Bundle();
        mIntent.putExtra("location", location);
        mIntent.putExtra("data", data);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * The haswx value travels under the key "hasbindmode", so the receiver must read that key.
     */
    public static void navToLoginActivity(Context context, String haswx, String sex) {
        Intent mIntent = new Intent(context, LoginActivity.class);
        Bundle mBundle = new Bundle();
        mIntent.putExtra("hasbindmode", haswx);
        mIntent.putExtra("sex", sex);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    public static void navToFastActivity(Context context, String fastVipModelList, String title, String subTitle, int isMore) {
        Intent mIntent ;
        // An isMore of 0 opens FastVipActivity and any other value opens FastActivity; for
        // example, 1 opens FastActivity with "more" set to 1.
        if(isMore==0){//VIP页面跳转的更多判断开关
            mIntent = new Intent(context, FastVipActivity.class);
        }else{
            mIntent = new Intent(context, FastActivity.class);
        }
        Bundle mBundle = new Bundle();
        mBundle.putInt("more", isMore);
        mBundle.putString("title", title);
        mBundle.putString("data", fastVipModelList);
        mBundle.putString("subtitle", subTitle);
        mIntent.putExtras(mBundle);
        // The new-task flag lets a non-activity Context start this screen.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static void navtoGiftShopActivity(Context context ,String mode, String imMode, String userId, String type, String timeType, String formuserid){
        Intent mIntent = new Intent(context, GiftShopActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("mode", mode);
        mBundle.putString("immode", imMode);
        mBundle.putString("userid", userId);
        mBundle.putString("type", type);
        mBundle.putString("timetype", timeType);
        // The formuserid argument is stored under "fromuserid".
        mBundle.putString("fromuserid", formuserid);
        mIntent.putExtras(mBundle);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static void navToChooseSexActivity(Context context) {
        Intent mIntent = new Intent(context, ChooseSexActivity.class);
        Bundle mBundle = new Bundle();
        mIntent.putExtras(mBundle);
        // Starts the screen with no real extras, because the bundle is empty.
        context.startActivity(mIntent);
    }


    public static void navToOtherUserInfoActivity(Context context, String userId) {
        Intent mIntent = null;
        // userId must be non-null, since equals is called on it. The session user goes to their
        // own profile instead.
        if (userId.equals(UserSession.getUserid())) {
            navToMyselfUserInfoActivity(context, userId);
        } else {
            // Only opens the profile when the "guardswitch" entry in "sys_setting" is not "Y"; a
            // missing entry reads as "N". When it is "Y", the method returns without navigating.
            if(!new SPUtil("sys_setting").getString("guardswitch","N").equals("Y")){
                mIntent = new Intent(context, OtherUserInfoActivity.class);
            }
            // no target activity when the guard switch is on
            if (mIntent == null) {
                return;
            }
            mIntent.putExtra("userid", userId);
            // Even with an intent built, nothing starts while IS_MI is set.
            if (!AppConstants.IS_MI){
                context.startActivity(mIntent);
            }

        }
    }

    public static void navToMyselfUserInfoActivity(Context context, String useID) {
        Intent mIntent = new Intent(context, MyselfUserInfoActivity.class);
        mIntent.putExtra("userid", useID);
        context.startActivity(mIntent);
    }

    public static void navToSeeLocationActivity(Context context, String location, int isSelf) {
        Intent mIntent = new Intent(context, SeeLocationActivity.class);
        mIntent.putExtra("location", location);
        // isSelf is passed as an int extra next to the location text.
        mIntent.putExtra("isSelf", isSelf);
        context.startActivity(mIntent);
    }



    public static void navToOtherUserInfoActivity(Context context, OtherUserInfoReqParam params) {
        Intent mIntent = null;
        // params and params.userid must be non-null. The routing matches the String overload, but
        // the whole param object travels as a Parcelable under "otheruserinfo".
        if (params.userid.equals(UserSession.getUserid())) {
            navToMyselfUserInfoActivity(context, params.userid);
        } else {
            if(!new SPUtil("sys_setting").getString("guardswitch","N").equals("Y")){
                mIntent = new Intent(context, OtherUserInfoActivity.class);
            }
            // no target activity when the guard switch is on
            if (mIntent == null) {
                return;
            }
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("otheruserinfo", params);
            mIntent.putExtras(mBundle);
            // Nothing starts while IS_MI is set, as in the String overload.
            if (!AppConstants.IS_MI){
                context.startActivity(mIntent);
            }
        }
    }

    public static void navToOtherUserInfoPhoto(Context context, String useid) {
        Intent mIntent = new Intent(context, BannerActivity.class);
        mIntent.putExtra("userid", useid);
        context.startActivity(mIntent);
    }

    public static void navToOtherUserInfoGifts(Context context, String useid, String type) {
        Intent mIntent = new Intent(context, OtherUserGiftsActivity.class);
        mIntent.putExtra("userid", useid);
        // The type string goes with the user id, so OtherUserGiftsActivity can choose which list
        // to show.
        mIntent.putExtra("type", type);
        context.startActivity(mIntent);
    }

    //跳转礼物和勋章
    public static void navToOtherUserInfoHonors(Context context, String useid) {
        Intent mIntent = new Intent(context, OtherUserHonorsActivity.class);
        Bundle mBundle = new Bundle();
        // Unlike the sibling profile helpers, puts "userid" through a Bundle; the receiver still
        // reads it as a String extra.
        mBundle.putString("userid", useid);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    //跳转动态
    public static void navToOtherUserInfoThends(Context context, String useid) {
        Intent mIntent = new Intent(context, TrendsActivity.class);
        mIntent.putExtra("userid", useid);
        context.startActivity(mIntent);
    }

    //举报
    public static void navToAccusationUser(Context context, String userid) {
        Intent mIntent = new Intent(context, AccusationUserActivity.class);
        mIntent.putExtra("userid", userid);
        context.startActivity(mIntent);
    }

    public static void navToRandSendUser(Context context, RandSendUserBean params) {
        Intent mIntent = new Intent(context, RandSendUserActivity.class);
        Bundle mBundle = new Bundle();
        // The key comes from RandSendUserActivity's own constant, so sender and receiver share it.
        mBundle.putParcelable(RandSendUserActivity.RANDSENDUSERLIST, params);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    public static void navToSayhellowActivity(Context context, String userid, String nickname, String headpho) {
        Intent mIntent = new Intent(context, SayHellowActivity.class);
        // Uses SayHellowActivity's key constants for id, nickname and avatar url.
        mIntent.putExtra(SayHellowActivity.USER_ID, userid);
        mIntent.putExtra(SayHellowActivity.NICKNAME, nickname);
        mIntent.putExtra(SayHellowActivity.HEADPHO_URL, headpho);
        context.startActivity(mIntent);
    }

    public static void navToCommonPermissionActivity( String hintContent, String permissionType, String hintTitle) {
        // Extras are read by key, so the unusual argument order (content, type, title) matters
        // only to callers.
        Intent mIntent = new Intent(MiChatApplication.getContext(), CommonPermissionDialog.class);
        mIntent.putExtra("hintTitle", hintTitle);
        mIntent.putExtra("hintContent", hintContent);
        mIntent.putExtra("permissionType", permissionType);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(mIntent);
    }

    public static void navToCommonActivity(String data) {
        Intent mIntent = new Intent(MiChatApplication.getContext(), CommonSystemDialog.class);
        // Passes the raw data string under CommonSystemDialog's own key.
        mIntent.putExtra(CommonSystemDialog.intentKey, data);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(mIntent);
    }

    public static void navToFollowActivity(String userid) {
        // FollowDialog is started as an activity, with "userid" as its only input.
        Intent mIntent = new Intent(MiChatApplication.getContext(), FollowDialog.class);
        mIntent.putExtra("userid", userid);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(mIntent);
    }

    public static void navtoAboutActivity(Context context){
        Intent mIntent = new Intent(context, AboutActivity.class);
        context.startActivity(mIntent);
    }

    public static void navtoMissCallActivity(){
        try{
            // Opens only when the application's missed-call list is non-null and non-empty. Any
            // exception is caught and printed, so callers never see a failure.
            if(MiChatApplication.missCallRecordBeanList!=null
                    && MiChatApplication.missCallRecordBeanList.size()>0){
                Intent mIntent = new Intent(MiChatApplication.getContext(), MissCallActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getContext().startActivity(mIntent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public static void navtoTailorGiftActivity(Context context){
        Intent mIntent = new Intent(context, PersonalTailorGiftActivity.class);
        context.startActivity(mIntent);
    }

    public static void navtoTailorGiftCompileActivity(Context context, int tailorGift,int giftPrice,int giftId,
                                                      String giftName,String giftUrl,String giftmode){
        // Sends the three numbers as int extras and the name, url and mode as String extras, all
        // in one bundle.
        Intent mIntent = new Intent(context, TailorGiftCompileActivity.class);

        Bundle bundle=new Bundle();
        bundle.putInt("tailorGift",tailorGift);
        bundle.putInt("giftPrice",giftPrice);
        bundle.putInt("giftId",giftId);
        bundle.putString("giftName",giftName);
        bundle.putString("giftUrl",giftUrl);
        bundle.putString("giftmode",giftmode);

        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }
}
