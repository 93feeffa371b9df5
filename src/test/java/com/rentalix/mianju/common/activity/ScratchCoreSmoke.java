package com.rentalix.mianju.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.douyin.OtherUserInfoFragmentSlide;
import com.rentalix.mianju.personal.service.Sessions;
import com.rentalix.mianju.home.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchCoreSmoke {
    @Test
    public void smoke() {
        Sessions.useStandIn();
        Sessions.signIn("", "");
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OtherUserInfoFragmentSlide f = OtherUserInfoFragmentSlide.newInstance("10001");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Wait.until(() -> ((TextView) f.getView().findViewById(R.id.otheruerifo_name)).getText().length() > 0);
        System.out.println("SMOKE " + ((TextView) f.getView().findViewById(R.id.otheruerifo_name)).getText() + " " + ((TextView) f.getView().findViewById(R.id.otheruerifo_id)).getText());
    }
}
