/*
 * Drives the VIP flow end to end. The me tab's VIP card opens a pay web page, and that page's
 * in-app link is routed to VipActivity. The test then checks the three list rows, the ad web view
 * and its headers, the kept pay ways, a buy intent, the unchanged status after an unpaid return,
 * and the customer-service entry. A second test covers the face-verify result screen in its
 * success, failure and cancel forms. Each test starts from Sessions.useStandIn() and reads started
 * intents in the order they were started.
 */
package com.rentalix.mianju.personal.ui.activity;

import static com.rentalix.mianju.golden_house.Screens.row;
import static com.rentalix.mianju.golden_house.Screens.rows;
import static com.rentalix.mianju.home.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.app.event.CancelAuthFace;
import com.rentalix.mianju.common.activity.FaceAuthResultActivity;
import com.rentalix.mianju.common.activity.PayWebActivity;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.common.http.MichatOkHttpUtils;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.home.ui.fragment.PersonalFragment;
import com.rentalix.mianju.personal.entity.VipProductsBean;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** The VIP screen reached from the me tab, and the face-verify result screen. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void setUp() {
        Sessions.useStandIn();
    }

    /**
     * Idling after the click runs posted work, such as activity starts and toasts, before the next
     * assertion.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one intent off the queue of started activities, so calls must follow the
     * order in which the screens were started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void theVipCardLeadsToTheProductsAndABuyDoesNotGoThroughUnpaid() throws IOException {
        PersonalFragment me = Start.page(Start.home("", "", 4));
        // The card is tapped only after the cached system settings hold a VIP page address.
        Wait.until(() -> !new SPUtil("sys_setting").getString("VIP_WEB_URL", "").isEmpty());
        tap(me.getView().findViewById(R.id.head_personal_new_vip_layout));
        Intent payPage = started();
        assertEquals(PayWebActivity.class.getName(), payPage.getComponent().getClassName());
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, payPage).setup().get();
        WebView page = web.findViewById(R.id.webview);
        // The page links to the VIP screen; the link goes to the router.
        try (Response html = MichatOkHttpUtils.getOkHttpClient().newCall(
                new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute()) {
            assertTrue(html.body().string().contains("href=\"in://vip_pay\""));
        }
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "in://vip_pay"));

        Intent vipIntent = started();
        assertEquals(VipActivity.class.getName(), vipIntent.getComponent().getClassName());
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, vipIntent).setup();
        VipActivity vip = controller.get();
        RecyclerView list = vip.findViewById(R.id.vip_recycler);
        // The list fills asynchronously: row 0 holds the status views, row 1 the name, and row 2
        // the privileges and the buy button.
        Wait.until(() -> rows(list) == 3);
        ViewGroup held = row(list, 0, R.id.vipList);
        assertEquals(2, held.getChildCount());
        assertEquals("未开通", text(held.getChildAt(0)));
        assertEquals("VIP会员", text(row(list, 1, R.id.vipName)));
        ViewGroup privileges = row(list, 2, R.id.vipPrivilege);
        assertEquals("私密照片免费看", text(privileges.getChildAt(0)));
        assertEquals(3, privileges.getChildCount());
        // The ad page loads and shows; the pay ways are kept for the pay screens.
        WebView ad = vip.findViewById(R.id.mainadurl);
        assertTrue(shadowOf(ad).getLastLoadedUrl().endsWith("/page/vip.html"));
        assertEquals(View.VISIBLE, ad.getVisibility());
        // On the app's own host, the ad request carries the signed-in user's id as a header.
        assertEquals(UserSession.getUserid(), shadowOf(ad).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        // An ad on another host gets no session headers.
        vip.setWebViewInfo("http://ads.example.com/vip.html");
        assertTrue(shadowOf(ad).getLastAdditionalHttpHeaders().isEmpty());
        // The pay ways in AppConstants.pay_list are filled while the screen loads.
        assertEquals(Arrays.asList("wxpay", "alipay"), AppConstants.pay_list);

        // A buy opens the pay screen with the product; unpaid, it stays not held.
        tap(row(list, 2, R.id.buy));
        Intent buy = started();
        assertEquals(VipSecondActivity.class.getName(), buy.getComponent().getClassName());
        // The buy intent carries the product as a Parcelable under "vipProduct".
        assertEquals("紫钻会员", buy.<VipProductsBean>getParcelableExtra("vipProduct").name_next);
        // Pausing and resuming reloads the list, so the test waits for three rows again before
        // checking the status.
        controller.pause().resume();
        Wait.idle(300);
        Wait.until(() -> rows(list) == 3);
        assertEquals("未开通", text(((ViewGroup) row(list, 0, R.id.vipList)).getChildAt(1)));

        // The title's right text opens the customer-service chat.
        ArrayList<View> right = new ArrayList<>();
        // The right-hand title text is found by its visible text; the first match is tapped.
        vip.getWindow().getDecorView().findViewsWithText(right, "客服在线", View.FIND_VIEWS_WITH_TEXT);
        tap(right.get(0));
        // The chat opened is with customer-service user "10000".
        assertEquals("10000", started().<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
    }

    /**
     * on() adds every CancelAuthFace posted while this test object is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(CancelAuthFace event) {
        events.add(event);
    }

    @Test
    public void theFaceResultShowsSuccessOrFailureAndItsButtonsAct() {
        Start.home("", "", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceAuthResultActivity.class);
        // The success screen uses a copy of the base intent with isAuthOK set; the other two
        // screens use the base intent, which has no flag and so shows failure.
        FaceAuthResultActivity ok = Robolectric.buildActivity(FaceAuthResultActivity.class,
                new Intent(intent).putExtra("isAuthOK", true)).setup().get();
        assertEquals("已通过真人认证", text(ok.findViewById(R.id.txt_result1)));
        assertEquals(View.GONE, ok.findViewById(R.id.btn_2).getVisibility());
        assertEquals(View.GONE, ok.findViewById(R.id.rb_lianxikefu).getVisibility());
        // The customer-service ids from the cached system parameters; a tap copies one.
        RecyclerView ids = ok.findViewById(R.id.face_auth_recycler);
        // Row 1 shows a customer-service id from the cached system parameters.
        assertEquals("michat_kefu02", text(row(ids, 1, R.id.item_wx_text)));
        tap(row(ids, 1, 0));
        ClipboardManager clip = (ClipboardManager) ok.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("michat_kefu02", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        tap(ok.findViewById(R.id.btn_1));
        assertTrue(ok.isFinishing());

        // Failure: retry goes back to the face check, cancel tells the flow; the contact button
        // shows only with a customer-service account kept.
        new SPUtil("sys_setting").put("systemuser", "10000");
        FaceAuthResultActivity failed = Robolectric.buildActivity(FaceAuthResultActivity.class, intent).setup().get();
        assertEquals("认证失败", text(failed.findViewById(R.id.txt_result1)));
        assertEquals("重新认证", text(failed.findViewById(R.id.btn_1)));
        assertEquals("取消", text(failed.findViewById(R.id.btn_2)));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rb_lianxikefu).getVisibility());
        tap(failed.findViewById(R.id.rb_lianxikefu));
        // The chat starts asynchronously, so the test waits with a peek, which leaves the intent
        // in the queue for started() to take.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("10000", started().<OtherUserInfoReqParam>getParcelableExtra("personal_info").userid);
        tap(failed.findViewById(R.id.btn_1));
        // Retry starts FaceAuthActivity and finishes this screen.
        assertEquals("com.rentalix.mianju.common.activity.FaceAuthActivity", next());
        assertTrue(failed.isFinishing());

        FaceAuthResultActivity cancel = Robolectric.buildActivity(FaceAuthResultActivity.class, intent).setup().get();
        // Registration covers only the cancel tap, so exactly one event is counted.
        EventBus.getDefault().register(this);
        try {
            tap(cancel.findViewById(R.id.btn_2));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertTrue(cancel.isFinishing());
        new SPUtil("sys_setting").put("systemuser", "");
    }
}
