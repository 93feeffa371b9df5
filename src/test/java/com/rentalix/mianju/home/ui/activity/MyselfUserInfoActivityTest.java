/*
 * Tests for MyselfUserInfoActivity, the signed-in user's own profile. Results are delivered
 * straight to onActivityResult: request code 103 with one picture must replace the session's head
 * picture URL, and code 108 with pictures must grow the album that UserService reports for the
 * signed-in id. Tab clicks must swap the fragment in the profile container. A missing file must
 * toast an upload failure, and a host with nothing listening must toast the network error.
 * picture() writes small temporary files, album() reads the photo list, and open() waits until the
 * three profile tabs exist.
 */
package com.rentalix.mianju.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rentalix.mianju.R;
import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.Wait;
import com.rentalix.mianju.home.ui.fragment.OtherPhotoFragment;
import com.rentalix.mianju.home.ui.fragment.OtherTrendsFragment;
import com.rentalix.mianju.home.ui.widget.ScaleTabLayout;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.model.PhotoModel;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.ToastUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyselfUserInfoActivityTest {
    /**
     * Gives each test a fresh directory for picture files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The user id returned by signIn. It is used both to check the shown id and to query the
     * album.
     */
    private String me;

    @Before
    public void setUp() {
        Sessions.useStandIn();
        me = Sessions.signIn("", "");
        // AppConstants.SELF_SEX is static, so it is set before every activity build rather than
        // relying on whatever an earlier test left.
        AppConstants.SELF_SEX = "1";
    }

    private MyselfUserInfoActivity open() {
        final MyselfUserInfoActivity a = Robolectric.buildActivity(MyselfUserInfoActivity.class).setup().get();
        // The three tab views appear only after loading, and the test later clicks indices 1 and
        // 2, so it waits for all three.
        Wait.until(() -> ((ScaleTabLayout) a.findViewById(R.id.otheruerifo_tab)).getmViewList().size() == 3);
        return a;
    }

    private LocalMedia picture(String name) throws Exception {
        File f = folder.newFile(name);
        // A few bytes are enough for the file to exist with content. Setting the cut path to the
        // same file means the cropped path also points at it.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia m = new LocalMedia(f.getPath());
        m.setCutPath(f.getPath());
        return m;
    }

    private List<PhotoModel> album() {
        Reply<List<PhotoModel>> reply = new Reply<>();
        new UserService().getOtherPhtotList(me, reply);
        return reply.ok();
    }

    @Test
    public void loadsTheOwnProfileChangesTheHeadAddsPhotosAndOpensTabs() throws Exception {
        MyselfUserInfoActivity a = open();
        TextView id = a.findViewById(R.id.myself_id);
        assertTrue(id.getText().toString(), id.getText().toString().contains(me));

        String oldHead = UserSession.getSelfHeadpho();
        a.onActivityResult(103, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(picture("head.png"))));
        Wait.until(() -> UserSession.getSelfHeadpho() != null && !UserSession.getSelfHeadpho().equals(oldHead));
        assertTrue(UserSession.getSelfHeadpho().startsWith("http://" + com.rentalix.mianju.app.MiChatApplication.HOST));

        // The album size is taken first. Two pictures are then sent with code 108, and the test
        // waits for the album to report exactly two more, e.g. 5 before gives 7 after.
        int before = album().size();
        a.onActivityResult(108, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(picture("a.png"), picture("b.png"))));
        Wait.until(() -> album().size() == before + 2);

        ScaleTabLayout tabs = a.findViewById(R.id.otheruerifo_tab);
        // Tab 1 must show OtherTrendsFragment and tab 2 OtherPhotoFragment in the myself_fragment
        // container. The looper is idled after each click so the fragment transaction has run
        // before the check.
        tabs.getmViewList().get(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.myself_fragment) instanceof OtherTrendsFragment);
        tabs.getmViewList().get(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.myself_fragment) instanceof OtherPhotoFragment);
    }

    @Test
    public void aFailedUploadSaysSoAndAnUnreachableServerShowsTheNetworkError() throws Exception {
        MyselfUserInfoActivity a = open();
        // gone.png is never created, so the upload is given a path with no file behind it.
        File gone = new File(folder.getRoot(), "gone.png");
        LocalMedia missing = new LocalMedia(gone.getPath());
        missing.setCutPath(gone.getPath());
        a.onActivityResult(108, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(missing)));
        Wait.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // Loopback port 1 normally has nothing listening. A freshly built activity that loads from
        // this HOST is therefore expected to toast the net_error string.
        com.rentalix.mianju.app.MiChatApplication.HOST = "127.0.0.1:1";
        Robolectric.buildActivity(MyselfUserInfoActivity.class).setup();
        String netError = a.getString(R.string.net_error);
        Wait.until(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
    }
}
