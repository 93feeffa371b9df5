/*
 * Shows the user named by the intent extras above a list of stored greetings, and opens the chat
 * with the greeting picked. onCreate builds an OtherUserInfoReqParam from the extras and shows its
 * name and head picture. It fills the list from cachedGreetings, which reads the last say-list
 * answer kept in SPUtil storage named SettingService.SP_NAME, keyed by the say-list URL for the
 * current host. Tapping a row passes that user and greeting to ChatIntentManager and closes this
 * screen.
 */
package com.rentalix.mianju.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rentalix.mianju.R;
import com.rentalix.mianju.app.MiChatApplication;
import com.rentalix.mianju.chat.ChatIntentManager;
import com.rentalix.mianju.common.api.SettingApi;
import com.rentalix.mianju.common.utils.GlideUtils;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.personal.service.SettingService;
import com.rentalix.mianju.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Saying hello to a user (extras USER_ID, NICKNAME, HEADPHO_URL): the user's head and name over
 * the greetings the app keeps (SettingService.getSayList); a tap opens the chat with that
 * greeting ready to send.
 */
public class SayHellowActivity extends Activity {
    public static final String USER_ID = "userid";
    public static final String NICKNAME = "nickname";
    public static final String HEADPHO_URL = "headpho";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hellow);
        final OtherUserInfoReqParam user = new OtherUserInfoReqParam();
        user.userid = getIntent().getStringExtra(USER_ID);
        user.nickname = getIntent().getStringExtra(NICKNAME);
        user.headpho = getIntent().getStringExtra(HEADPHO_URL);
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.nickname);
        GlideUtils.loadImageView(this, user.headpho, (ImageView) findViewById(R.id.iv_head));

        // Final so that the click listener can read a row's text; the adapter shows this same
        // list, so position indexes straight into it.
        final List<String> greetings = cachedGreetings();
        ListView list = findViewById(R.id.lv_greetings);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, greetings));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatIntentManager.navToMiChatActivity(SayHellowActivity.this, user, greetings.get(position));
                finish();
            }
        });
    }

    /** The greetings of the last say-list answer ({"data": [text, ...]}); none before one came. */
    private static List<String> cachedGreetings() {
        List<String> greetings = new ArrayList<>();
        // Keyed by the full say-list URL, so the value found depends on HOST; when nothing is
        // stored, or the text is not {"data": [...]}, the catch below leaves the list empty.
        String cache = new SPUtil(SettingService.SP_NAME).getString(SettingApi.getInstance().GET_SAY_LIST(MiChatApplication.HOST), "");
        try {
            // A missing data array, non-object text or non-string item throws here. Greetings
            // added before the failure stay in the list.
            for (JsonElement text : new JsonParser().parse(cache).getAsJsonObject().getAsJsonArray("data")) {
                greetings.add(text.getAsString());
            }
        } catch (Exception e) {
            // no greetings kept yet
        }
        return greetings;
    }
}
