/*
 * Checks the manifest receiver ApplicationStatusNotification. After an install it must toast the
 * app's label. It must also post a notification titled Mobile Booster whose text quotes the label
 * and whose tap opens Splash. A package that cannot be found is named (unknown), and a
 * package-replaced broadcast gives neither a toast nor a notification. deliver runs the broadcast
 * through the receiver that the manifest names, then drains the main looper so any posted work has
 * run.
 */
package com.bridevik.mobilebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 6: an install announced to the receiver that the manifest registers. Robolectric registers a
 * manifest receiver by its actions alone, so a broadcast that carries a package: URI never reaches it
 * through sendBroadcast; the tests resolve the receiver as the system does, through the package
 * manager and the manifest's filter, and deliver the broadcast to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStatusNotificationTest {

	/**
	 * One Application serves the receiver, the package manager and the notification manager, so
	 * whatever the receiver posts is what notifications() reads.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void installedAppIsToastedAndNotifiedOpeningSplash() throws Exception {
		// A styled label, not a String.
		Host.install("com.example.notes", new SpannedString("Notes"), false, 1024);
		// The package: URI names the app just installed; deliver only finds the receiver if the
		// manifest filter accepts this action with this data scheme.
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));

		// Expected as plain text even though the label was installed as a SpannedString.
		assertEquals("Notes", ShadowToast.getTextOfLatestToast());
		Notification notification = notifications().get(0);
		assertEquals("Mobile Booster", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("'Notes' is safe.", notification.extras.getString(Notification.EXTRA_TEXT));
		// contentIntent is a PendingIntent; the Intent saved in it must target the Splash class.
		assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void unknownPackageIsNamedUnknownAndOtherActionsShowNothing() throws Exception {
		// Called directly, bypassing the manifest filter, so only the receiver's own check of the
		// action keeps this REPLACED broadcast silent.
		new ApplicationStatusNotification().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.gone")));
		// Null here because no toast has been shown in this test yet.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(notifications().isEmpty());

		// com.example.gone is never installed, so looking up its label fails and the fallback text
		// is used.
		deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gone")));
		assertEquals("(unknown)", ShadowToast.getTextOfLatestToast());
		assertEquals("'(unknown)' is safe.", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	/** Hands the broadcast to the one receiver that the manifest registers for it. */
	private void deliver(Intent intent) throws Exception {
		// Resolution goes through the manifest's intent filter, data scheme included, as the
		// system does.
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one match, so a missing or duplicated registration fails here.
		assertEquals(1, receivers.size());
		// Instantiated by reflection from the resolved class name through its no-argument
		// constructor, so the manifest must name a real class that has such a constructor.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
		receiver.onReceive(context, intent);
		// Runs whatever the receiver posted to the main thread before the assertions read the
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
}
