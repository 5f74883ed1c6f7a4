/*
 * Installs the user app Notes, the system app Phone and a second user app,
 * com.netfunda.livetechmaster. It fixes free RAM at 512 MB and gives a single running task on
 * Notes. It then opens MemoryBoost and waits until its loading layout is gone. It checks the RAM
 * figures, that only Notes is listed, and that Boost kills background processes and turns into
 * Done, which then closes the screen. A second test pins how readableFileSize formats sizes.
 */
package com.bridevik.mobilebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 4: RAM use, the running apps, and "Boost" killing the background processes of user apps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryBoostTest.RecordingActivityManager.class)
public class MemoryBoostTest {

	/** Records every package whose background processes are killed. */
	@Implements(ActivityManager.class)
	public static class RecordingActivityManager extends ShadowActivityManager {
		/**
		 * Static and filled across the whole test, then sorted for comparison.
		 */
		static final List<String> killed = new ArrayList<String>();

		@Implementation
		@Override
		protected void killBackgroundProcesses(String packageName) {
			// Only records the package; no process is touched.
			killed.add(packageName);
		}
	}

	@Test
	public void showsRamAndRunningAppsThenBoostKillsUserAppsAndDoneCloses() throws Exception {
		// A styled label, not a String.
		Host.install("com.example.notes", new SpannedString("Notes"), false, 2048);
		Host.install("com.example.phone", "Phone", true, 1024);
		Host.install("com.netfunda.livetechmaster", "Live Tech", false, 1024);
		long totalKb = Host.memTotalKb();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 MB free, so used RAM is the host total minus 512 MB.
		memory.availMem = 512L * 1048576;
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.notes", "com.example.notes.Main");
		ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setMemoryInfo(memory);
		// The only running task; its top activity belongs to Notes.
		shadowOf(activityManager).setTasks(Collections.singletonList(task));

		MemoryBoost screen = Robolectric.setupActivity(MemoryBoost.class);
		// Loading finishes on a background thread, so the main looper is drained in real time
		// until the loading layout is hidden.
		Host.idleUntil(() -> screen.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

		double totalMb = totalKb / 1024.0;
		// For example, with 8,000,000 kB: 7812.5 MB total and 7300.5 MB used, which is 93.4464%,
		// truncated to 93; the status then reads "7300MB / 7812MB".
		assertEquals((int) (100 * (totalMb - 512) / totalMb) + "", ((TextView) screen.findViewById(R.id.percentage)).getText().toString());
		assertEquals((int) (totalMb - 512) + "MB / " + (int) totalMb + "MB", ((TextView) screen.findViewById(R.id.ram_status)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.running_aps);
		// One row only: neither the system app Phone nor com.netfunda.livetechmaster is listed.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Notes", ((TextView) row.findViewById(R.id.app_title)).getText().toString());
		// 2048 bytes formats to 2 KB.
		assertEquals("2 KB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());
		assertTrue(((ImageView) row.findViewById(R.id.app_icon)).getDrawable() != null);

		Button boost = (Button) screen.findViewById(R.id.boost);
		boost.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Collections.sort(RecordingActivityManager.killed);
		// Sorted first, since the order of kills is not checked; only this app's own package and
		// Notes are killed, never Phone or com.netfunda.livetechmaster.
		assertEquals(Arrays.asList("com.bridevik.mobilebooster", "com.example.notes"), RecordingActivityManager.killed);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.result_text).getVisibility());
		assertEquals(R.drawable.complete_icon, shadowOf(((ImageView) screen.findViewById(R.id.result_image)).getDrawable()).getCreatedFromResId());
		assertEquals("Done", boost.getText().toString());

		boost.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void readableFileSizePicksTheLargestWholeUnit() {
		// Zero is a bare 0, with no unit.
		assertEquals("0", MemoryBoost.readableFileSize(0));
		// Sizes below 1024 stay in bytes, written with a grouping comma.
		assertEquals("1,023 B", MemoryBoost.readableFileSize(1023));
		assertEquals("1 KB", MemoryBoost.readableFileSize(1024));
		// 1536 KB is 1.5 MB: one decimal place is kept when the size is not whole.
		assertEquals("1.5 MB", MemoryBoost.readableFileSize(1536L * 1024));
	}
}
