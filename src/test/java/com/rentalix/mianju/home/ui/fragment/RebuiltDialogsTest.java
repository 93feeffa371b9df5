/*
 * Shows the intimacy dialog and the share sheet through their argument-carrying constructors, then
 * recreates the activity. The rebuilt fragments are found by tag. The test checks that the dialog
 * message still holds the nickname, and that the sheet's share button still sends the saved title
 * as the subject.
 */
package com.rentalix.mianju.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.common.share.ShareBottomDialog;
import com.rentalix.mianju.personal.entity.AllListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Dialogs that the system rebuilds after a rotation keep what they show. */
@RunWith(RobolectricTestRunner.class)
public class RebuiltDialogsTest {

    @Test
    public void theIntimacyDialogAndTheShareSheetKeepTheirContentAfterARotation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AllListInfo friend = new AllListInfo();
        friend.nickname = "小美";
        friend.friendtitle = "知己";
        friend.goldcoin = "88";
        // Only the argument bundle survives the rebuild; the nickname reaches the message through
        // it.
        new RelieveFriendlyDialog(friend).show(controller.get().getSupportFragmentManager());
        ShareInfo share = new ShareInfo();
        share.title = "来面具看看";
        share.url = "http://127.0.0.1/share";
        new ShareBottomDialog(controller.get(), share).show(controller.get().getSupportFragmentManager());
        // Idling commits both fragment transactions before the activity is recreated, so both are
        // saved.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one. The fragment manager restores the
        // dialogs through their no-argument constructors.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity rotated = controller.get();
        FragmentManager fragments = rotated.getSupportFragmentManager();
        // The rebuilt dialog is looked up by the tag it was shown under.
        DialogFragment relieve = (DialogFragment) fragments.findFragmentByTag("base_center_dialog");
        String message = ((TextView) relieve.getView().findViewById(R.id.tv_confirm_msg)).getText().toString();
        assertTrue(message, message.contains("小美"));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is installed on the rotated activity's package manager before the tap, so
        // the share button has an installed app to target.
        shadowOf(rotated.getPackageManager()).installPackage(qq);
        DialogFragment sheet = (DialogFragment) fragments.findFragmentByTag("ShareBottomDialog");
        sheet.getDialog().findViewById(R.id.share_qq).performClick();
        // The started intent carries the ShareInfo title read back from the arguments of the
        // rebuilt sheet.
        Intent sent = shadowOf(rotated).getNextStartedActivity();
        assertEquals("来面具看看", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
