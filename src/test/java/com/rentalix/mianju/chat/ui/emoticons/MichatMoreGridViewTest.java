/*
 * Lists the entries of the chat's more-functions grid, reading each item's funcName from the
 * adapter in order. Which entries appear depends on AppConstants.SELF_SEX and on settings cached
 * in the michat_systemsetting preferences.
 */
package com.rentalix.mianju.chat.ui.emoticons;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.common.api.SettingApi;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MichatMoreGridViewTest {

    private static List<String> entries() {
        // A new view is built on each call, so it reflects the settings and SELF_SEX current at
        // that moment.
        GridView grid = new MichatMoreGridView(MiChatApplication.getContext(), "10001").findViewById(R.id.gv_functions);
        ListAdapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((FunctionBean) adapter.getItem(i)).funcName);
        }
        return names;
    }

    @Test
    public void listsTheChatFunctionsInOrder() {
        // With no cached settings, all seven entries show for SELF_SEX 2.
        AppConstants.SELF_SEX = "2";
        assertEquals(Arrays.asList("相册", "拍照", "视频", "拍视频", "猜拳", "掷骰子", "位置"), entries());
    }

    @Test
    public void cachedSettingsHideVideoForWomenAndAddTheServersButton() {
        SPUtil cache = new SPUtil("michat_systemsetting");
        // video_but_show "false" removes the two video entries only when SELF_SEX is 2; with 1
        // they stay.
        cache.put(HttpApi.Setting.GET_SYS_PARAM, "{\"errno\":0,\"data\":{\"video_but_show\":\"false\"}}");
        // A bottom_button with switch 1 adds one last entry, named by its title.
        cache.put(SettingApi.getInstance().GET_HOT_HEART_INFO(MiChatApplication.HOST),
                "{\"errno\":0,\"data\":{\"bottom_button\":{\"switch\":1,\"icon\":\"http://h/i.png\",\"title\":\"抽奖\"}}}");
        AppConstants.SELF_SEX = "1";
        assertEquals(Arrays.asList("相册", "拍照", "视频", "拍视频", "猜拳", "掷骰子", "位置", "抽奖"), entries());

        AppConstants.SELF_SEX = "2";
        assertEquals(Arrays.asList("相册", "拍照", "猜拳", "掷骰子", "位置", "抽奖"), entries());
    }
}
