/*
 * Robolectric tests of the splash delay and the main menu's navigation, with no server. The first
 * two tests step the main looper's clock to bracket the four-second delay, and check that stopping
 * the splash cancels its launch while restarting begins a full delay again. The last test clicks
 * each menu row and checks the screen it opens.
 */
package com.pt.samanyagyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pt.samanyagyan.activity.ActContactUs;
import com.pt.samanyagyan.activity.ActHome;
import com.pt.samanyagyan.activity.ActLaunch;
import com.pt.samanyagyan.activity.ActLaunchGame;
import com.pt.samanyagyan.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheMainMenuAfterFourSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3900 ms starts nothing, and 200 ms more (4100 in all) starts ActLaunch, which brackets
        // the 4 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActLaunch.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashStopsItsDelayAndComingBackStartsItAgain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The activity is stopped at 2000 ms. Five more seconds start nothing, so the delay is
        // cancelled, not merely put off.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // After coming back the full delay runs again: nothing at 3900 ms, then one launch, and
        // the final null shows no second start.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(ActLaunch.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void mainMenuOpensHomeGamesAndContact() {
        ActLaunch launch = Robolectric.buildActivity(ActLaunch.class).setup().get();
        // Rows and screens are paired by index.
        int[] rows = {R.id.linear_home, R.id.linear_games, R.id.linear_contact_us};
        Class<?>[] screens = {ActHome.class, ActLaunchGame.class, ActContactUs.class};
        for (int i = 0; i < rows.length; i++) {
            launch.findViewById(rows[i]).performClick();
            Intent next = shadowOf(launch).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
