/*
 * Drives FaceAuthActivity for two accounts. An unverified one must upload an avatar and a selfie
 * before it can submit for review. A verified one sees the success panel. Picking an image is
 * played by passing the picture selector's result intent for a small file to onActivityResult,
 * then waiting until the latest dialog closes.
 */
package com.rentalix.mianju.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Empty head-photo fields make the upload checked below the only one that can fill them.
        Sessions.useStandIn();
        UserSession.setSelfHeadpho("");
        FaceAuthActivity.temp_headpho = "";
    }

    private void pick(FaceAuthActivity activity, int requestCode) throws Exception {
        File picture = folder.newFile();
        // A small non-empty file is enough content for the upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(picture.getPath());
        // The cut path points at the same file, so a cropped result reads the same picture.
        media.setCutPath(picture.getPath());
        activity.onActivityResult(requestCode, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnverifiedUserUploadsAvatarAndSelfieAndSubmitsForReview() throws Exception {
        Sessions.signIn("", "");
        FaceAuthActivity activity = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        Wait.until(() -> activity.unAuthView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.img_modify_head.getVisibility());

        activity.startFace();
        // Submitting before any selfie is refused with a toast.
        assertEquals("请先上传自拍照", ShadowToast.getTextOfLatestToast());

        activity.replaceHead();
        // Request code 103 is the avatar pick. Its upload puts the same address in the session and
        // in AppConstants.SELF_HEAD_URL.
        pick(activity, 103);
        Wait.until(() -> !UserSession.getSelfHeadpho().isEmpty());
        assertEquals(UserSession.getSelfHeadpho(), AppConstants.SELF_HEAD_URL);

        activity.openCamera();
        // Request code 188 is the selfie pick, after which submitting is accepted.
        pick(activity, 188);
        activity.startFace();
        // After submitting, the waiting panel replaces the unverified one, and the selfie shows.
        Wait.until(() -> activity.waitView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.unAuthView.getVisibility());
        assertEquals(View.VISIBLE, activity.real_head_iv.getVisibility());
        assertEquals("已提交，等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVerifiedUserSeesTheSuccessPanelAndCannotRetakeTheSelfie() {
        Sessions.signIn("10001", "351907");
        FaceAuthActivity activity = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        Wait.until(() -> activity.successView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.img_modify_head.getVisibility());

        activity.openCamera();
        // For a verified user openCamera starts no activity.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
