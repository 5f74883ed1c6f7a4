/*
 * Drives CacheClear on Robolectric's paused main looper. idle moves the clock forward by whole
 * seconds, so the timed scan shows its check steps and counts up to 100. A shadow package manager
 * counts the free-storage requests. Clean Up must request a clear whenever it is pressed, but it
 * shows the result and turns into Done only once the counter has reached 100. Pressing Done must
 * finish the screen.
 */
package com.bridevik.mobilebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.time.Duration;

/** Job 3: the timed scan, the cache clearing it asks for, the result and "Done". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CacheClearTest.RecordingPackageManager.class)
public class CacheClearTest {

	/** Records what CacheClear asks the package manager to free. */
	@Implements(ApplicationPackageManager.class)
	public static class RecordingPackageManager extends ShadowApplicationPackageManager {
		/**
		 * Static and never reset in this class, so the asserted counts of 1 and then 2 hold only
		 * while this is the only test here that clears.
		 */
		static int freeRequests;

		@Implementation
		@Override
		protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
			// Counts only a request for Long.MAX_VALUE bytes made with an observer; any other call
			// leaves the count unchanged, and no storage is actually freed.
			if (freeStorageSize == Long.MAX_VALUE && observer != null) freeRequests++;
		}
	}

	@Test
	public void scanTicksOffStepsThenCleanUpClearsShowsResultAndDoneCloses() {
		CacheClear screen = Robolectric.setupActivity(CacheClear.class);
		Button cleanup = (Button) screen.findViewById(R.id.cleanup);
		View result = screen.findViewById(R.id.result);

		// After 5 s the second check step must show and the third must not yet.
		idle(5);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.check3).getVisibility());
		// A press before the counter reads 100 only clears.
		cleanup.performClick();
		// One more second lets the work started by the click run.
		idle(1);
		assertEquals(1, RecordingPackageManager.freeRequests);
		assertEquals(View.GONE, result.getVisibility());
		assertEquals("Clean Up", cleanup.getText().toString());

		// Ten more seconds, 16 in all, take the counter to 100.
		idle(10);
		assertEquals("100", ((TextView) screen.findViewById(R.id.percentege)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.check4).getVisibility());
		// At 100 the counter posts nothing more.
		assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
		cleanup.performClick();
		// Two seconds let both the clear and the result view take effect.
		idle(2);
		assertEquals(2, RecordingPackageManager.freeRequests);
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.result_text).getVisibility());
		// The image is identified by the resource it was created from, complete_icon.
		assertEquals(R.drawable.complete_icon, shadowOf(((ImageView) screen.findViewById(R.id.result_image)).getDrawable()).getCreatedFromResId());
		assertEquals("Done", cleanup.getText().toString());

		cleanup.performClick();
		idle(1);
		// isFinishing turns true as soon as finish() is called, before the activity is destroyed.
		assertTrue(screen.isFinishing());
	}

	private static void idle(int seconds) {
		// idleFor runs every task due within the given span and moves the looper's clock forward
		// by it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
