/*
 * Listens for package broadcasts and, when a package is added, turns its package name into the
 * app's label. It shows that label as a toast, logs it, and posts a status-bar notification that
 * opens Splash when tapped. onReceive gets the label from getApplicationName and passes it as the
 * text to showNotification.
 */
package com.bridevik.mobilebooster;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

public class ApplicationStatusNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		String appName = null;
		String message = null;

		    // Only ACTION_PACKAGE_ADDED fills appName. Any other action leaves it null, so the
		    // block below shows nothing.
		    if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
		    	{    			
		    	 // The data URI has the form package:<name>, so its scheme-specific part is the
		    	 // bare name; package:com.example.app gives com.example.app.
		    	 appName = getApplicationName(context, intent.getData().getSchemeSpecificPart(), PackageManager.GET_UNINSTALLED_PACKAGES);
		    	}
		    if(appName!=null)
		    {
		    Toast.makeText(context , appName, Toast.LENGTH_LONG).show();
		    Log.d("package", appName);
		    message ="'" +appName + "' is safe.";
		    showNotification(context , message);
		    }

		    
		    
		
	}
	/**
	 * Returns the label from the app's ApplicationInfo, or the literal "(unknown)" when the lookup
	 * throws NameNotFoundException, so it never returns null.
	 */
	private String getApplicationName(Context context,String packageName,int flags) {
	    PackageManager packageManager = context.getPackageManager();
	    ApplicationInfo applicationInformation = null;
	    try {
	        applicationInformation = packageManager.getApplicationInfo(packageName, flags);
	    } catch(final PackageManager.NameNotFoundException e) {
	    }
	    return (applicationInformation != null ? packageManager.getApplicationLabel(applicationInformation) : "(unknown)").toString();
	}
	private void showNotification(Context context ,String title) {
	// Creates an Intent for the Activity
	Intent notifyIntent = new Intent(context, Splash.class);
	PendingIntent pendingIntent =
	        PendingIntent.getActivity(context, 0, notifyIntent, 0);
	NotificationCompat.Builder mBuilder =
	        new NotificationCompat.Builder(context)
	        .setSmallIcon(R.drawable.logo_icon)
	        .setContentTitle("Mobile Booster")
	        .setContentText(title);
	mBuilder.setContentIntent(pendingIntent);
	mBuilder.setDefaults(Notification.DEFAULT_SOUND);
	mBuilder.setAutoCancel(true);
	NotificationManager mNotificationManager =
	        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	// The fixed id 1 makes each new install replace the previous notification instead of adding
	// another.
	mNotificationManager.notify(1, mBuilder.build());
	}
	
}
