/*
 * Builds SwipeAdapter cards with getView and checks the name and gender/age text, whether the
 * voice button shows, and that a voice tap hands the listener the tapped view, its animation
 * drawable and the adapter's player.
 */
package com.rentalix.mianju.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentalix.mianju.R;
import com.rentalix.mianju.home.entity.UserlistInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwipeAdapterTest {

    /**
     * Fills the fields a card shows, with an empty avatar and a fixed assess score.
     */
    private static UserlistInfo user(String name, String gender, String age, String sound) {
        UserlistInfo u = new UserlistInfo();
        u.nickname = name;
        u.gender = gender;
        u.age = age;
        u.headpho = "";
        u.memosound = sound;
        u.assess = "4.5";
        return u;
    }

    @Test
    public void showsEachCardAndHandsVoiceTapsToTheListener() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // An array lets the anonymous listener record its three arguments for the checks after the
        // tap.
        final Object[] tapped = new Object[3];
        UserlistInfo noAvatar = user("阿强", "1", "", "");
        // A null avatar checks that a card still builds without one.
        noAvatar.headpho = null;
        SwipeAdapter adapter = new SwipeAdapter(a, Arrays.asList(user("小美", "2", "22", "http://x/v.mp3"), noAvatar),
                new SwipeAdapter.MediaPlayerLisenter() {
                    @Override
                    public void click(View v, AnimationDrawable drawable, MediaPlayer player) {
                        tapped[0] = v;
                        tapped[1] = drawable;
                        tapped[2] = player;
                    }
                });
        FrameLayout parent = new FrameLayout(a);
        View first = adapter.getView(0, null, parent);
        assertEquals("小美", ((TextView) first.findViewById(R.id.tantan_name)).getText().toString());
        // Gender "2" with age "22" gives the gender label, a full-width comma and the age.
        assertEquals("女，22", ((TextView) first.findViewById(R.id.tantan_age)).getText().toString());
        View voice = first.findViewById(R.id.tantan_home_voice_layout);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // Idling the main looper runs anything the click posted before the listener's arguments
        // are checked.
        voice.performClick(); shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(voice, tapped[0]);
        assertSame(first.findViewById(R.id.item_home_voice).getBackground(), tapped[1]);
        // assertSame, not assertEquals: the listener must get the very drawable and player
        // objects.
        assertSame(adapter.mediaPlayer, tapped[2]);

        View second = adapter.getView(1, null, parent);
        // With gender "1" and an empty age only the label shows, with no comma; an empty sound
        // hides the voice button.
        assertEquals("男", ((TextView) second.findViewById(R.id.tantan_age)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tantan_home_voice_layout).getVisibility());
    }
}
