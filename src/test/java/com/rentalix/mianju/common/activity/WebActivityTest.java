/*
 * Checks that WebActivity sets itself up from intent extras. URI is loaded into the WebView and
 * title goes in the title bar, while the right title stays hidden when none is given. With
 * righttitle and righturl set, clicking the right title loads the second address. The second test
 * builds PayWebActivity into a WebActivity variable, which compiles only because it extends
 * WebActivity.
 */
package com.rentalix.mianju.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.api.HttpApi;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsItsPageUnderItsTitle() {
        Sessions.useStandIn();
        Intent intent = new Intent().putExtra("URI", HttpApi.USER_INTRODUCTION).putExtra("title", "用户协议");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals(HttpApi.USER_INTRODUCTION, shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Without a righttitle extra, the right-hand title is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_reghttitle).getVisibility());

        // A web:// link reaches the same screen through its intent action.
        Intent byAction = new Intent(a.getPackageName() + ".intent.action.webActivity");
        assertTrue(a.getPackageManager().queryIntentActivities(byAction, 0).size() > 0);
    }

    @Test
    public void theRightTitleOpensItsWebLink() {
        Intent intent = new Intent().putExtra("URI", "http://127.0.0.1/page/a.html")
                .putExtra("righttitle", "历史").putExtra("righturl", "http://127.0.0.1/page/b.html");
        WebActivity a = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        // Draining the looper lets the load started by the click run before the last loaded
        // address is read.
        a.findViewById(R.id.tv_reghttitle).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/page/b.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
