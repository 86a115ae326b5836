/*
 * Robolectric check of the free build's start path. With consent already answered, the launcher
 * starts nothing at first; after two seconds of main-looper time it starts MainActivity and
 * finishes itself. The started intent is then used to build the main screen, whose stun gun view
 * must exist and be shown.
 */
package com.dorlavia.stungun.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AppTestSupport;
import unnamed.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheMainScreenAfterTheSplash() {
        // Consent already answered: the splash only waits for its two seconds.
        AppTestSupport.freshDevice(true);
        // setup drives create, start and resume, so the splash's timer is already pending.
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();

        // peek leaves the queue untouched, so the later get still finds the main screen's intent.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // idleFor runs every task due within 2000 ms of looper time, which includes the splash's
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The cast holds because MainActivity is a SettingsActivity.
        assertNotNull(((SettingsActivity) main).stunGunView);
        assertTrue(main.stunGunView.isShown());
    }
}
