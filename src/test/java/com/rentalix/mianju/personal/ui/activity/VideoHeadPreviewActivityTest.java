/*
 * Follows the head video across VideoHeadRecordActivity, VideoHeadPreviewActivity and
 * VideoHeadChoosePicActivity. Each screen is built from the intent the previous screen started,
 * and picker and child results are fed back by hand. The main test records, plays, feeds one
 * progress event, commits with a cover, then checks that the bytes served for videourl and headpho
 * match the recording and the cover. After that it replays the results that close the screens in
 * turn. The second test needs no session: it covers delete, and play on a file that does not
 * exist.
 */
package com.rentalix.mianju.personal.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.personal.model.PersonalInfo;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.tencent.rtmp.TXLiveConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The head video: recorded, previewed, given a cover and saved. */
@RunWith(RobolectricTestRunner.class)
public class VideoHeadPreviewActivityTest {
    /**
     * Gives each test its own folder for the cover and the video files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a preview on the given file with the path and duration extras the screen reads.
     */
    private VideoHeadPreviewActivity open(File video) {
        Intent intent = new Intent().putExtra("path", video.getPath()).putExtra("duration", 10);
        return Robolectric.buildActivity(VideoHeadPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void aRecordingIsPreviewedGivenACoverAndSavedAsTheHeadVideo() throws Exception {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        VideoHeadRecordActivity record = Robolectric.buildActivity(VideoHeadRecordActivity.class).setup().get();
        record.findViewById(R.id.iv_start_record).performClick();
        // Three and a half seconds of main-looper time drive the record timer. The label then
        // shows 00:03, so it counts whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", ((TextView) record.findViewById(R.id.progress_time)).getText().toString());
        record.findViewById(R.id.btn_commit).performClick();
        // The record screen starts the preview for a result, and that intent's path extra names
        // the recorded file.
        Intent recorded = shadowOf(record).getNextStartedActivityForResult().intent;
        File video = new File(recorded.getStringExtra("path"));
        // The bytes are read now because the preview deletes the file once it finishes.
        byte[] bytes = Files.readAllBytes(video.toPath());

        VideoHeadPreviewActivity a = Robolectric.buildActivity(VideoHeadPreviewActivity.class, recorded).setup().get();
        a.findViewById(R.id.iv_play).performClick(); shadowOf(Looper.getMainLooper()).idle();
        // Once playback starts, the cover image is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_cover).getVisibility());

        Bundle progress = new Bundle();
        progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, 75);
        progress.putInt(TXLiveConstants.EVT_PLAY_DURATION, 130);
        // Progress 75 and duration 130 (seconds) set the seek bar to 75 of 130. The label shows
        // mm:ss, so 75 becomes 01:15 and 130 becomes 02:10.
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        SeekBar seek = a.findViewById(R.id.seekbar);
        assertEquals(130, seek.getMax());
        assertEquals(75, seek.getProgress());
        assertEquals("01:15/02:10", ((TextView) a.findViewById(R.id.progress_time)).getText().toString());

        // Commit: a cover picked there, both are uploaded and kept as his head video and photo.
        a.findViewById(R.id.btn_commit).performClick(); shadowOf(Looper.getMainLooper()).idle();
        // Commit starts the cover screen, and that screen launches a picker for a result as soon
        // as it is built.
        Intent next = shadowOf(a).getNextStartedActivity();
        VideoHeadChoosePicActivity pic = Robolectric.buildActivity(VideoHeadChoosePicActivity.class, next).setup().get();
        Intent pick = shadowOf(pic).getNextStartedActivityForResult().intent;
        File cover = folder.newFile("cover.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        // The picker's answer is fed back as one LocalMedia on the cover file.
        shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(List.of(new LocalMedia(cover.getPath()))));
        // Both uploads run off the main thread; the cover screen finishes with RESULT_OK only
        // after they are saved.
        Wait.until(pic::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
        Reply<PersonalInfo> me = new Reply<>();
        UserService.getInstance().getUserinfoByself(new PersonalInfo(), me);
        assertArrayEquals(bytes, served(me.ok().videourl));
        assertArrayEquals(new byte[]{1, 2, 3}, served(me.ok().headpho));

        // The preview ends and drops the recording; the record screen closes with it.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
        // Finishing the preview removes the recording from disk.
        assertFalse(video.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The record screen gets the preview's RESULT_OK on the same intent it started.
        shadowOf(record).receiveResult(recorded, shadowOf(a).getResultCode(), new Intent());
        assertTrue(record.isFinishing());
    }

    /**
     * Fetches a URL with a new OkHttpClient and returns the whole body; any network failure throws
     * out of the test.
     */
    private static byte[] served(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void deleteDropsTheRecordingAndAMissingFileDoesNotPlay() throws Exception {
        // The file exists but is empty. Delete removes it and ends the screen with
        // RESULT_CANCELED.
        File video = folder.newFile("head.mp4");
        VideoHeadPreviewActivity a = open(video);
        a.findViewById(R.id.btn_delete).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        // This file was never created, so play leaves the cover visible.
        VideoHeadPreviewActivity b = open(new File(folder.getRoot(), "gone.mp4"));
        b.findViewById(R.id.iv_play).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.findViewById(R.id.iv_cover).getVisibility());
    }
}
