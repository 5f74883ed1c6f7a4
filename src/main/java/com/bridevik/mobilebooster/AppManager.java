/*
 * Builds its list once, in onCreate. loadInstalledApps asks the package manager for the installed
 * applications and skips those flagged as system. It turns each remaining one into an App holding
 * its label, package, formatted APK size and icon. The adapter shows these Apps, and a tap turns
 * the row's package name into a package: URI. That URI opens the system's application details
 * settings screen.
 */
package com.bridevik.mobilebooster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that are not system apps; a tap opens the system's details screen of
 * that app, where it can be stopped or removed.
 */
public class AppManager extends Activity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.app_manager);
		TextView header = (TextView) findViewById(R.id.header);
		header.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-CondBold.ttf"));
		final ListView appList = (ListView) findViewById(R.id.app_list);
		AppListAdapter adapter = new AppListAdapter(this);
		// The whole list, including every APK size, is built on the main thread before the adapter
		// is attached.
		adapter.setListItems(loadInstalledApps());
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes back to the adapter's getItem, so the cast to App holds.
				App app = (App) parent.getItemAtPosition(position);
				// Uri.fromParts gives package:<name>, for example package:com.example.notes, the
				// form the details screen expects.
				startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.fromParts("package", app.getPackageName(), null)));
			}
		});
	}

	private List<App> loadInstalledApps() {
		List<App> apps = new ArrayList<App>();
		PackageManager packageManager = getPackageManager();
		// Flag value 0 asks for no extra metadata.
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			// Bit test: an app with FLAG_SYSTEM set is left out, whatever other flags it has.
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
			App app = new App();
			app.setTitle(packageManager.getApplicationLabel(info).toString());
			app.setPackageName(info.packageName);
			// The byte count that MemoryBoost.getApkSize gives for the package is formatted by
			// readableFileSize; for example, 3072 bytes shows as "3 KB".
			app.setSize(MemoryBoost.readableFileSize(MemoryBoost.getApkSize(this, info.packageName)));
			app.setIcon(packageManager.getApplicationIcon(info));
			apps.add(app);
		}
		return apps;
	}
}
