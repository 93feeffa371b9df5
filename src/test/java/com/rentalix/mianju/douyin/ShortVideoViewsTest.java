/*
 * Checks the short-video list adapters, the barrage view and the notice view in isolation. Each
 * one runs on a bare Robolectric activity and is fed hand-built or Gson-parsed data instead of
 * server replies. The adapter tests bind rows, either through the adapter alone or through a
 * RecyclerView, and read their texts and visibility. The barrage and notice tests advance the
 * main-looper clock to see their timed changes.
 */
package com.rentalix.mianju.douyin;

import static com.rentalix.mianju.golden_house.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.event.GHMessageEvent;
import com.rentalix.mianju.douyin.adapter.SVGirlMainAdapter;
import com.rentalix.mianju.douyin.adapter.SVItemAdapter;
import com.rentalix.mianju.douyin.entity.SVList;
import com.rentalix.mianju.douyin.entity.SVMyList;
import com.rentalix.mianju.douyin.entity.SvGirlList;
import com.rentalix.mianju.douyin.view.BarrageView;
import com.rentalix.mianju.douyin.view.NoticeView;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The short-video rows and the barrage and notice views show their data. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoViewsTest {

    /**
     * A plain activity serves as context and host for every view; JUnit builds a fresh one for
     * each test method's instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a greeting with only content set, through Gson. The text is pasted into the JSON as
     * is, so it must contain no quote or backslash.
     */
    private static SVList.DataBean.HelloListBean hello(String content) {
        return new Gson().fromJson("{\"content\":\"" + content + "\"}", SVList.DataBean.HelloListBean.class);
    }

    /**
     * Builds an online-notice event; its user_type decides both the wording and the sort order.
     */
    private static GHMessageEvent notice(String id, String type, String name) {
        GHMessageEvent event = new GHMessageEvent();
        event.user_id = id;
        event.user_type = type;
        event.user_nickname = name;
        return event;
    }

    @Test
    public void ownVideoRowsShowCountsAndTheReviewState() {
        SVItemAdapter adapter = new SVItemAdapter(R.layout.sv_my_item, activity);
        List<SVMyList.DataBean> rows = new ArrayList<>();
        // Statuses "0", "1" and "2" get praise "10", "11" and "12", so row i must show the count
        // "1" + i.
        for (String status : new String[]{"0", "1", "2"}) {
            SVMyList.DataBean row = new SVMyList.DataBean();
            row.status = status;
            row.praise = "1" + status;
            rows.add(row);
        }
        adapter.replaceData(rows);
        FrameLayout parent = new FrameLayout(activity);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            // Each row is created and bound through the adapter directly, without a RecyclerView.
            BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView status = holder.getView(R.id.item_photo_status);
            shown[i] = status.getVisibility() == View.VISIBLE ? status.getText().toString() : "hidden";
            assertEquals("1" + i, ((TextView) holder.getView(R.id.tv_count)).getText().toString());
        }
        // Status 0 shows 审核中, status 1 hides the label, and status 2 shows 未通过.
        assertEquals(Arrays.asList("审核中", "hidden", "未通过"), Arrays.asList(shown));
    }

    @Test
    public void herVideoRowsShowTheGreetingsOnceReviewedAndTheReviewStateBefore() {
        List<String> taps = new ArrayList<>();
        SVGirlMainAdapter adapter = new SVGirlMainAdapter(R.layout.sv_girl_item,
                (position, userId) -> taps.add(position + " " + userId), activity);
        // Three videos: status 1 with hello counts and one greeting from 10004, then status 0 and
        // status 2 with empty greeting lists.
        adapter.replaceData(new Gson().fromJson("[{\"user_id\":\"10001\",\"video_status\":\"1\",\"hello_text\":\"2\","
                + "\"hello_gift\":\"5\",\"hello_list\":[{\"nickname\":\"阿杰\",\"content\":\"你好\",\"user_id\":\"10004\"}]},"
                + "{\"video_status\":\"0\",\"hello_list\":[]},{\"video_status\":\"2\",\"hello_list\":[]}]",
                new TypeToken<List<SvGirlList.DataBean.ListBean>>() { }.getType()));
        RecyclerView rc = new RecyclerView(activity);
        rc.setLayoutManager(new LinearLayoutManager(activity));
        rc.setAdapter(adapter);
        // hello_text and hello_gift fill the two counters with their prefixes, and the approved
        // row hides tv_statue.
        assertEquals("搭讪：2", ((TextView) row(rc, 0, R.id.tv_accosted_count)).getText().toString());
        assertEquals("喜欢你：5", ((TextView) row(rc, 0, R.id.tv_prise_count)).getText().toString());
        assertEquals(View.GONE, row(rc, 0, R.id.tv_statue).getVisibility());
        assertEquals("审核中", ((TextView) row(rc, 1, R.id.tv_statue)).getText().toString());
        assertEquals("审核失败", ((TextView) row(rc, 2, R.id.tv_statue)).getText().toString());
        // A failed video hides its greeting list as well.
        assertEquals(View.GONE, row(rc, 2, R.id.rv_girl).getVisibility());

        RecyclerView greetings = row(rc, 0, R.id.rv_girl);
        assertEquals("你好", ((TextView) row(greetings, 0, R.id.tv_content)).getText().toString());
        // Clicking a greeting opens chat with the greeter's id 10004, not the video owner's.
        row(greetings, 0, 0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.rentalix.mianju.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        assertEquals("10004", ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);
        // The cover click goes to the listener given to the adapter, with the row position and the
        // owner's id, giving "0 10001".
        row(rc, 0, R.id.iv_sv).performClick();
        assertEquals("0 10001", taps.get(0));
    }

    @Test
    public void theBarrageShowsOneGreetingPerPassAndHidesWhenEnded() {
        BarrageView barrage = new BarrageView(activity);
        List<SVList.DataBean.HelloListBean> list = new ArrayList<>(Arrays.asList(hello("你好"), hello("在吗")));
        barrage.setList(list);
        // Starting shows the first greeting at once.
        barrage.startAnimator();
        TextView content = barrage.findViewById(R.id.content_tv);
        assertEquals(list.get(0).getContent(), content.getText().toString());

        // After 4.6 seconds of main-looper time, the second greeting is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertEquals(list.get(1).getContent(), content.getText().toString());

        barrage.endAnimator();
        // Ending the animation sets the view GONE.
        assertEquals(View.GONE, barrage.getVisibility());
    }

    @Test
    public void noticesSayWhoCameOnlineWithGoldenHouseFirst() {
        NoticeView noticeView = new NoticeView(activity);
        // The notice view is attached to the activity's content before anything is posted to it.
        activity.addContentView(noticeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        final List<GHMessageEvent> clicked = new ArrayList<>();
        noticeView.setOnNoticeClickListener(clicked::add);
        // A followers notice reads 您关注的 with the nickname in quotes; clicking it hands the event
        // to the listener.
        noticeView.postMessage(notice("1", "followers", "小雨"));
        TextView content = noticeView.findViewById(R.id.content_tv);
        assertEquals("您关注的 “小雨” 已上线", content.getText().toString());
        noticeView.performClick();
        assertEquals("1", clicked.get(0).user_id);

        List<GHMessageEvent> queue = new ArrayList<>(Arrays.asList(notice("2", "watctman", "b"), notice("3", "gold_house", "c")));
        // NoticeSort puts gold_house notices ahead of other types.
        queue.sort(new NoticeView.NoticeSort());
        assertEquals("gold_house", queue.get(0).user_type);

        // A notice posted while another shows does not replace it at once; after six seconds it
        // appears with the gold_house wording 您的.
        noticeView.postMessage(notice("3", "gold_house", "安琪"));
        assertEquals("您关注的 “小雨” 已上线", content.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals("您的 “安琪” 已上线", content.getText().toString());
    }
}
