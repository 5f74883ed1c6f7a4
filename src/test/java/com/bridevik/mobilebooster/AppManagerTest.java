/*
 * Installs one user app and one system app through Host. It reaches AppManager the way a user
 * would, by pressing app_manager on CheckUp and launching the intent that press started. It then
 * checks the listed rows and the details intent that a tap sends.
 */
package com.bridevik.mobilebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 5: from Check Up, the installed user apps, and a tap asking for an app's details screen. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	@Test
	public void listsUserAppsAndOpensTheirDetails() throws Exception {
		// 3072 bytes is exactly 3 KB, the size text asserted below.
		Host.install("com.example.notes", "Notes", false, 3072);
		// Flagged as system, so it must be missing from the list.
		Host.install("com.example.phone", "Phone", true, 1024);
		CheckUp checkUp = Robolectric.setupActivity(CheckUp.class);
		checkUp.findViewById(R.id.app_manager).performClick();
		// Built from the intent CheckUp actually started, so the test fails if that button leads
		// anywhere else.
		AppManager screen = Robolectric.buildActivity(AppManager.class, shadowOf(checkUp).getNextStartedActivity()).setup().get();

		ListView list = (ListView) screen.findViewById(R.id.app_list);
		List<String> titles = new ArrayList<String>();
		// Stays -1 if Notes is not listed; the assertTrue below then fails before the click.
		int notes = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row each time.
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.app_title)).getText().toString());
			if (titles.get(i).equals("Notes")) {
				notes = i;
				assertEquals("3 KB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());
			}
		}
		assertTrue(titles.contains("Notes"));
		assertFalse(titles.contains("Phone"));

		// The third argument is the row id, which the adapter sets equal to the position.
		list.performItemClick(null, notes, notes);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.notes", details.getDataString());
	}
}
