/*
 * Static helpers shared by the tests. install puts a package backed by a real APK file into
 * Robolectric's package manager. idleUntil waits on background threads by polling a condition
 * while draining the main looper. memTotalKb reads the machine's own RAM. texts flattens a view
 * tree to its visible text.
 */
package com.bridevik.mobilebooster;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** What the tests give the host: installed apps, and time for the screens' background work. */
final class Host {

	/** Runs the main looper until the condition holds; background tasks run on their own threads. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of roughly 10 ms, about 5 s; when the time runs out it returns
		// without failing, so callers must assert the condition themselves.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			// Runs main-thread tasks that background threads posted, such as an AsyncTask's
			// progress updates and its onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
			// A real sleep, which gives the background threads time to progress between drains.
			Thread.sleep(10);
		}
	}

	/** The host's RAM as the screens read it: MemTotal, the first line of /proc/meminfo, in kB. */
	static long memTotalKb() throws IOException {
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// Splits a line such as "MemTotal:  16318800 kB" on whitespace and takes the second
			// field; it throws if the first line is missing or laid out differently.
			return Long.parseLong(meminfo.readLine().split("\\s+")[1]);
		}
	}

	/** Installs an app whose APK holds apkBytes bytes. */
	static void install(String packageName, CharSequence label, boolean system, long apkBytes) throws IOException {
		File apk = Files.createTempFile(packageName, ".apk").toFile();
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			// setLength sizes the file without writing data, so its length is exactly apkBytes.
			file.setLength(apkBytes);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// The package manager returns nonLocalizedLabel as the label, so a SpannedString reaches
		// the code under test as it is.
		info.applicationInfo.nonLocalizedLabel = label;
		// Either FLAG_SYSTEM alone or no flags at all.
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		info.applicationInfo.sourceDir = apk.getPath();
		// Both source paths point at the sized temp file, so code reading either one sees
		// apkBytes.
		info.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// Gives every installed app a non-null icon for rows to show.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
	}

	/** The texts that a screen shows, one line each. */
	static String texts(View view) {
		// A TextView, Buttons included, yields its text plus a newline even when it is hidden
		// itself.
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder texts = new StringBuilder();
		// A hidden group contributes nothing, not even the text of its children.
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
