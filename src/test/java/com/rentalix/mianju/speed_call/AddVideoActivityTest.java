/*
 * Tests the speed-call show upload in AddVideoActivity, passing picker results straight to
 * onActivityResult. One test signs in as an existing account and uploads a video with a cover. It
 * then checks the toast, reads the show back through getShow and opens home, where the speed-video
 * button must route to GirlFirstActivity with the show's URL. The other test checks that one
 * picture is refused before the screen closes.
 */
package com.rentalix.mianju.speed_call;

import static com.rentalix.mianju.speed_call.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rentalix.mianju.R;
import com.rentalix.mianju.home.Start;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.speed_call.entity.SpeedShow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddVideoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The id of the account currently signed in. The first test replaces it when it signs in
     * again.
     */
    private String me;

    @Before
    public void setUp() {
        Sessions.useStandIn();
        me = Sessions.signIn("", "");
    }

    /**
     * Writes the file's own name as its content, so each file is non-empty and has distinct bytes.
     */
    private String file(String name) throws Exception {
        File f = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        return f.getPath();
    }

    @Test
    public void aPickedVideoIsUploadedAsTheShowWaitsForReviewAndHerVideoButtonShowsIt() throws Exception {
        // Signs in over the setUp account, and me follows so that getShow reads this account's
        // show.
        me = Sessions.signIn("10002", "748260");
        final AddVideoActivity activity = Robolectric.buildActivity(AddVideoActivity.class).setup().get();
        LocalMedia video = new LocalMedia(file("show.mp4"));
        video.setCoverPath(file("cover.jpg"));
        // Request code 107 carries one video, and the screen keeps it as one data entry.
        activity.onActivityResult(107, Activity.RESULT_OK, PictureSelector.putIntentResult(listOf(video)));
        assertEquals(1, activity.getDatas().size());

        activity.findViewById(R.id.tv_right).performClick();
        // The upload runs in the background, and the screen finishes only after it succeeds.
        until(activity::isFinishing);
        assertEquals("上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        // Until.ok passes a callback to the call and returns its value. The stored show must have
        // status "0" and type "1".
        SpeedShow show = Until.ok(cb -> UserService.getInstance().getShow("3", me, cb));
        assertEquals("0", show.getData().getStatus());
        assertEquals("1", show.getData().getType());

        // Home's speed-video button shows her show first, then her review status.
        Start.home("10002", "748260", 0).findViewById(R.id.to_top_btn).performClick();
        // The intent started by home's button, after a sign-in to the same account.
        Intent first = Wait.started();
        assertEquals(GirlFirstActivity.class.getName(), first.getComponent().getClassName());
        // Rules out an empty URL, which would let the equality on the next line pass trivially.
        assertFalse(show.getData().getList().getVideo_url().isEmpty());
        assertEquals(show.getData().getList().getVideo_url(), first.getStringExtra("showUrl"));
        assertEquals(2, first.getIntExtra("mode", 0));
    }

    @Test
    public void fewerThanThreePicturesAreRefusedBeforeAnyUpload() throws Exception {
        AddVideoActivity activity = Robolectric.buildActivity(AddVideoActivity.class).setup().get();
        LocalMedia one = new LocalMedia(file("a.jpg"));
        one.setCompressed(true);
        one.setCompressPath(file("a_small.jpg"));
        // Request code 106 carries one compressed picture.
        activity.onActivityResult(106, Activity.RESULT_OK, PictureSelector.putIntentResult(listOf(one)));

        activity.findViewById(R.id.tv_right).performClick();
        // With one picture, the refusal toast appears and the screen stays open.
        assertEquals("至少选择3张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Wraps one item in a list, the form putIntentResult takes.
     */
    private static List<LocalMedia> listOf(LocalMedia m) {
        List<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return list;
    }
}
