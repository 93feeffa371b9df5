/*
 * Builds the chat panel's grid of extra functions. The two-argument constructor inflates
 * view_functions into this layout, paints it white and runs init. init reads cached system
 * parameters and heart info from the michat_systemsetting preferences and lays out the grid. It
 * then assembles FunctionBean items in display order and hands them, with userId, to a
 * FunctionAdapter. The AttributeSet constructor neither inflates nor calls init, so view and
 * context stay unset.
 */
package com.rentalix.mianju.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ui.emoticons.emoticonadapter.FunctionAdapter;
import com.rentalix.mianju.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.api.SettingApi;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.personal.model.SysParamBean;
import com.rentalix.mianju.utils.SPUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MichatMoreGridView extends RelativeLayout{
    protected View view;
    protected Context context;
    private String userId;

    public MichatMoreGridView(Context context,String userId) {
        super(context);
        this.userId=userId;
        this.context = context;
        // Inflating with this as the root attaches the children here and returns this layout
        // itself, so view refers to this component.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_functions, this);

        setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    public MichatMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {

        //获取系统参数
        String syspamCache = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM,"");
        // A missing preference gives an empty string, and sysParamBean is null-checked before its
        // use below.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(syspamCache);

        GridView gv_functions = (GridView) view.findViewById(R.id.gv_functions);
        // Padding is 12dp left and right, 24dp top and 36dp bottom, converted to pixels for the
        // device density.
        gv_functions.setPadding(EmoticonsKeyboardUtils.dip2px(context,12f),EmoticonsKeyboardUtils.dip2px(context,24f),EmoticonsKeyboardUtils.dip2px(context,12f),EmoticonsKeyboardUtils.dip2px(context,36f));
        // The cast requires the grid's layout params to be RelativeLayout.LayoutParams, and the
        // same object is set back.
        RelativeLayout.LayoutParams params= (LayoutParams) gv_functions.getLayoutParams();
        gv_functions.setLayoutParams(params);
        gv_functions.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context,12f));
        gv_functions.setHorizontalSpacing(EmoticonsKeyboardUtils.dip2px(context,0f));


        // Insertion order is grid order: album, photo shooting, the optional two video entries,
        // finger play, dice, location, then the optional remote button.
        ArrayList<FunctionBean> mAppBeanList = new ArrayList<>();

        mAppBeanList.add(new FunctionBean(R.drawable.icon_chuanshipin,getResources().getString(R.string.message_album)));
        mAppBeanList.add(new FunctionBean(R.drawable.icon_paizhaopian, getResources().getString(R.string.message_shoot_photos)));

        // The video entries are dropped only when all three hold: parameters present,
        // video_but_show exactly "false", and SELF_SEX "2". For example, video_but_show "false"
        // with SELF_SEX "1" still shows them.
        if (sysParamBean==null || !"false".equals(sysParamBean.video_but_show) || !"2".equals(AppConstants.SELF_SEX)) {
            mAppBeanList.add(new FunctionBean(R.drawable.icon_chuanzhaopian, getResources().getString(R.string.message_videos)));
            mAppBeanList.add(new FunctionBean(R.drawable.icon_paishipin, getResources().getString(R.string.message_shoot_videos)));
        }

        mAppBeanList.add(new FunctionBean(R.drawable.icon_caiquan, getResources().getString(R.string.message_finger_play)));
        mAppBeanList.add(new FunctionBean(R.drawable.icon_touzi,getResources().getString(R.string.message_play_dice)));
        if (!AppConstants.IS_MI && "1".equals(AppConstants.SELF_SEX)){
        }
        mAppBeanList.add(new FunctionBean(R.drawable.icon_dingwei, getResources().getString(R.string.message_Location)));

        //读取缓存的心跳信息，开关打开时追加底部按钮
        String data = new SPUtil("michat_systemsetting").getString(SettingApi.getInstance().GET_HOT_HEART_INFO(MiChatApplication.HOST),"");
        if (!data.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt("errno");
                // Only errno 0 leads on to the bottom_button check.
                if (code == 0){
                    JSONObject jsO = jsonObject.getJSONObject("data");
                    JSONObject bottom_buttonJSO = jsO.getJSONObject("bottom_button");
                    int pendant_switcBB = bottom_buttonJSO.getInt("switch");
                    if (pendant_switcBB ==1){
                        // Built with the no-argument constructor, this bean takes an icon URL and
                        // a title from the response rather than a drawable id.
                        FunctionBean fb = new FunctionBean();
                        fb.iconUrl=bottom_buttonJSO.getString("icon");
                        fb.funcName = bottom_buttonJSO.getString("title");
                        mAppBeanList.add(fb);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }
        FunctionAdapter adapter = new FunctionAdapter(getContext(),mAppBeanList,userId);
        gv_functions.setAdapter(adapter);
    }


}
