/*
 * Checks the lazy-load contract of MichatBaseFragment. A page added while hidden runs initView and
 * initData at once but holds lazyFetchData back until it is first shown. Later hide and show
 * changes do not fetch again.
 */
package com.rentalix.mianju.common.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.rentalix.mianju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MichatBaseFragmentTest {

    public static class PageFragment extends MichatBaseFragment {
        final StringBuilder calls = new StringBuilder();

        @Override
        protected int getContentView() {
            return R.layout.view_toast;
        }

        @Override
        protected void initView() {
            calls.append("initView ");
        }

        @Override
        protected void initData() {
            calls.append("initData ");
        }

        @Override
        protected void lazyFetchData() {
            calls.append("fetch ");
        }
    }

    @Test
    public void aHiddenPageFetchesOnceWhenItIsFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment page = new PageFragment();
        // The hint is set before the fragment is added, so the fragment is created already hidden
        // and must not fetch yet.
        page.setUserVisibleHint(false);
        // commitNow runs the transaction synchronously, so the view-creation hooks have run before
        // the first assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("initView initData ", page.calls.toString());

        // Show, hide, show: only the first show may fetch. A second "fetch " in the log would fail
        // the assertion.
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals("initView initData fetch ", page.calls.toString());
    }
}
