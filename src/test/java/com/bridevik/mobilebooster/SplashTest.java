/*
 * Starts the app the way a launcher does, from the package's launch intent. It waits in real time
 * until the splash's background task has filled the bar and finished the splash, then checks that
 * the next started activity is CheckUp. Finally it opens CheckUp and prints the texts on its
 * screen after two seconds.
 */
package com.bridevik.mobilebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1, and the app's start in its host: the launcher's splash runs out into Check Up. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherSplashOpensCheckUpAndCloses() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher class is read from the manifest rather than named, so the test covers which
		// activity the manifest makes the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		ProgressBar bar = (ProgressBar) splash.findViewById(R.id.activity_splash_progress_bar);

		// The bar fills on a background thread at about 30 ms a step, so this waits in real time,
		// up to idleUntil's limit of about 5 s.
		Host.idleUntil(() -> splash.isFinishing());

		// Equal only if every published step reached the bar before the splash finished.
		assertEquals(bar.getMax(), bar.getProgress());
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CheckUp.class.getName(), next.getComponent().getClassName());

		Activity checkUp = Robolectric.buildActivity(CheckUp.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Printed, not asserted: shows the visible text of the screen the user reaches after the
		// splash.
		System.out.println("The screen after the splash:\n" + Host.texts(checkUp.getWindow().getDecorView()));
	}
}
