package com.rentalix.mianju.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.rentalix.mianju.R;
import com.tencent.rtmp.TXLiveConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoHeadPreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VideoHeadPreviewActivity open(File video) {
        Intent intent = new Intent().putExtra("path", video.getPath()).putExtra("duration", 10);
        return Robolectric.buildActivity(VideoHeadPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void playsSeeksAndGoesOnToTheCoverPicker() throws Exception {
        File video = folder.newFile("head.mp4");
        VideoHeadPreviewActivity a = open(video);
        a.findViewById(R.id.iv_play).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.iv_cover).getVisibility());

        Bundle progress = new Bundle();
        progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, 75);
        progress.putInt(TXLiveConstants.EVT_PLAY_DURATION, 130);
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        SeekBar seek = a.findViewById(R.id.seekbar);
        assertEquals(130, seek.getMax());
        assertEquals(75, seek.getProgress());
        assertEquals("01:15/02:10", ((TextView) a.findViewById(R.id.progress_time)).getText().toString());

        a.findViewById(R.id.btn_commit).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoHeadChoosePicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), ((TCVideoFileInfo) next.getSerializableExtra("single_video")).getFilePath());

        // A cover set there ends the preview and drops the recording.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
        assertFalse(video.exists());
    }

    @Test
    public void deleteDropsTheRecordingAndAMissingFileDoesNotPlay() throws Exception {
        File video = folder.newFile("head.mp4");
        VideoHeadPreviewActivity a = open(video);
        a.findViewById(R.id.btn_delete).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        VideoHeadPreviewActivity b = open(new File(folder.getRoot(), "gone.mp4"));
        b.findViewById(R.id.iv_play).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.findViewById(R.id.iv_cover).getVisibility());
    }
}
