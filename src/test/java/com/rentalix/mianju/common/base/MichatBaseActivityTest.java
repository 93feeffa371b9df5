/*
 * Drives MichatBaseActivity through a subclass that records each hook as it is called. The test
 * pins the order onCreate calls the hooks in and shows the layout is already inflated when
 * initView runs. It also checks that the bar title shows up somewhere inside the title bar and
 * that the bar's left handler finishes the activity. containsText walks the title bar's view tree
 * to find the title, because the test does not know which child holds it.
 */
package com.rentalix.mianju.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MichatBaseActivityTest {

    /**
     * Each hook appends its name and a space, except initData, which appends no space, so the
     * whole log compares exactly with one expected string.
     */
    public static class RecordingActivity extends MichatBaseActivity {
        final StringBuilder calls = new StringBuilder();
        boolean viewsReadyInInitView;

        @Override
        protected int getLayoutResId() {
            // view_toast is used because it contains textToast, the view that initView looks up.
            return R.layout.view_toast;
        }

        @Override
        protected String getBarTitle() {
            return "标题";
        }

        @Override
        protected void beforeCreate(Bundle savedInstanceState) {
            calls.append("beforeCreate ");
        }

        @Override
        protected void getIntentData() {
            calls.append("getIntentData ");
        }

        @Override
        protected void initView() {
            calls.append("initView ");
            // This is true only if the content view was set before initView ran, which is the
            // ordering this flag exists to prove.
            viewsReadyInInitView = findViewById(R.id.textToast) != null;
        }

        @Override
        protected void initData() {
            calls.append("initData");
        }
    }

    @Test
    public void onCreateRunsTheHooksInOrderUnderTheTitleBar() {
        // setup() takes the activity through create, start and resume, so every onCreate hook has
        // run by the time get() returns.
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();

        assertEquals("beforeCreate getIntentData initView initData", activity.calls.toString());
        assertTrue(activity.viewsReadyInInitView);
        assertNotNull(activity.titleBar);
        assertTrue(containsText(activity.titleBar, "标题"));
    }

    @Test
    public void theTitleBarBackClosesTheScreen() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The title bar's left handler is called directly instead of through a click on a view;
        // finishing the activity is the only effect checked.
        activity.left_1_click(true);
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. It returns at
     * the first match and returns false for any leaf that is not a matching TextView.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
