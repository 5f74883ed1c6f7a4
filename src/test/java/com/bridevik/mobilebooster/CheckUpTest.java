/*
 * Sets the storage and RAM figures the device reports, opens CheckUp and lets two seconds pass so
 * both bars count up to their targets. It then checks those numbers and the ad text. press opens a
 * fresh CheckUp for each control and checks which activity it starts and whether CheckUp finishes.
 */
package com.bridevik.mobilebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** Job 2: the used storage and RAM bars, and where each button leads. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpTest {

	@Test
	public void barsCountUpToUsedStorageAndRamAndButtonsOpenScreens() throws Exception {
		// 400 of 1000 blocks free: 60% used.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
		// The RAM total is the host machine's real one, so the expected percentage is computed
		// from it rather than fixed.
		long totalKb = Host.memTotalKb();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// A quarter of the total RAM free, in bytes, so roughly 75% is used.
		memory.availMem = totalKb * 1024 / 4;
		ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setMemoryInfo(memory);
		// Free bytes are cut to whole MB before dividing, and the used share is rounded up. For
		// example, a total of 8,000,000 kB gives 1953 MB free of 7812.5 MB, which is 24.9984%
		// free, 75.0016% used, and 76 after ceil.
		int ramUsed = (int) Math.ceil(100 - 100.0 * (memory.availMem / 1048576) / (totalKb / 1024.0));

		CheckUp checkUp = Robolectric.setupActivity(CheckUp.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("60", ((TextView) checkUp.findViewById(R.id.text)).getText().toString());
		assertEquals(60, ((ProgressBar) checkUp.findViewById(R.id.progressBarfront)).getProgress());
		assertEquals(ramUsed + "", ((TextView) checkUp.findViewById(R.id.textram)).getText().toString());
		assertEquals(ramUsed, ((ProgressBar) checkUp.findViewById(R.id.progressBarfrontram)).getProgress());
		// AdView.loadAd sets exactly this text, so CheckUp must have loaded an ad into its banner.
		assertEquals("Ad", ((TextView) checkUp.findViewById(R.id.adView)).getText().toString());
		// At their targets the bars post nothing more.
		assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());

		// back starts nothing and finishes; app_manager and junk open their screens and close
		// CheckUp, while memory_boost keeps CheckUp open.
		assertTrue(press(R.id.back, null).isFinishing());
		assertTrue(press(R.id.app_manager, AppManager.class).isFinishing());
		assertTrue(press(R.id.junk, CacheClear.class).isFinishing());
		assertFalse(press(R.id.memory_boost, MemoryBoost.class).isFinishing());
	}

	/** Presses a control on a new Check Up screen and checks the screen it opens, if any. */
	private CheckUp press(int id, Class<?> opens) {
		// A new activity for each press keeps one press's started intent and finishing state out
		// of the next.
		CheckUp checkUp = Robolectric.setupActivity(CheckUp.class);
		checkUp.findViewById(id).performClick();
		Intent next = shadowOf(checkUp).getNextStartedActivity();
		// Compares class names, with null on both sides when nothing should be started.
		assertEquals(opens == null ? null : opens.getName(), next == null ? null : next.getComponent().getClassName());
		return checkUp;
	}
}
