/*
 * An Android screen that shows current RAM use, lists the running tasks with icon, name and APK
 * size, and asks the system to stop background processes. onCreate fills the RAM figures, starts
 * LoadRunningAppsTask to build the App list off the UI thread, and wires the button. On a press
 * the button first kills background processes, then after a short timer either switches to an
 * animated result view or closes the activity. The mApps field carries the list from the
 * background task to the UI thread.
 */
package com.bridevik.mobilebooster;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MemoryBoost extends Activity{
	Button boost;
	private ListView mAppsList;
	ImageView result_image;
	TextView header,percentage,used,ram_status,result_text;
	LinearLayout ram_status_layout,app_list_layout,result,loading_layout;
	ApplicationInfo applicationInfo;
	/**
	 * Written by LoadRunningAppsTask.doInBackground on a worker thread and read only in
	 * onPostExecute, so it is set before the adapter uses it.
	 */
	private List<App> mApps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);
	         setContentView(R.layout.memory_boost);
	         
	         ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		     List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		     // Only writes each running process name to the log, numbered from 1; nothing on
		     // screen depends on it.
		     for(int i = 0; i < procInfos.size(); i++)
		     {
		        Log.i("jdoe", (i+1) + "." + procInfos.get(i).processName);
		     }
	         
        mAppsList = (ListView) findViewById(R.id.running_aps);
        ram_status_layout=(LinearLayout) findViewById(R.id.ram_status_layout);
        app_list_layout=(LinearLayout) findViewById(R.id.app_list_layout);
        result=(LinearLayout) findViewById(R.id.result);
        loading_layout=(LinearLayout) findViewById(R.id.loading_layout);
        result_image=(ImageView) findViewById(R.id.result_image);
        result_text=(TextView) findViewById(R.id.result_text);
        boost=(Button) findViewById(R.id.boost);
        header=(TextView) findViewById(R.id.header);
        percentage=(TextView) findViewById(R.id.percentage);
        used=(TextView) findViewById(R.id.used);
        ram_status=(TextView) findViewById(R.id.ram_status);
        Typeface Myfont=Typeface.createFromAsset(getAssets(), "OpenSans-CondBold.ttf");
        boost.setTypeface(Myfont);
        header.setTypeface(Myfont);
        percentage.setTypeface(Myfont);
        used.setTypeface(Myfont);
        ram_status.setTypeface(Myfont);
        result_text.setTypeface(Myfont);
        // Must run after percentage and ram_status are looked up above, because it writes its
        // results into those views.
        getRamMemoryPercent();

		new LoadRunningAppsTask().execute();
		
		boost.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
	            final List<ApplicationInfo> packages;
		        PackageManager pm;
		        pm = getPackageManager();
		        //get a list of installed apps.
		        packages = pm.getInstalledApplications(0);
		    ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		    for (ApplicationInfo packageInfo : packages) {
		        // Skips apps carrying the system flag, so only user-installed packages are passed
		        // to killBackgroundProcesses.
		        if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
		        Log.i("jdoe"," Process "+packageInfo.packageName);
		       // One hard-coded package name is never asked to stop.
		       if(!packageInfo.packageName.equals("com.netfunda.livetechmaster"))
		    	mActivityManager.killBackgroundProcesses(packageInfo.packageName);
		    }
			
		    
	        // A single 700 ms tick, so the view change below happens 700 ms after the kill
	        // requests are sent.
	        new CountDownTimer(700, 700) {
				public void onTick(long millisUntilFinished) {
				}
				public void onFinish() {
			    	// The button label acts as the state: the first press swaps to the result view
			    	// and relabels it "Done", and any later press closes the activity.
			    	if(boost.getText().toString().equals("Boost")){
			    		boost.setText("Done");
			    		app_list_layout.setVisibility(View.GONE);
		        		ram_status_layout.setVisibility(View.GONE);
		        		result.setVisibility(View.VISIBLE);
		        		
		        		// Scales only the width, from full to zero, around the image's centre.
		        		// The reverse repeat mode makes the image narrow for 400 ms and widen back for
		        		// 400 ms.
		        		ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		        	    scale.setDuration(400);
		        	    scale.setRepeatCount(1);
		        	    scale.setRepeatMode(Animation.REVERSE);
		        	    result_image.startAnimation(scale);
		        	    // The 400 ms wait matches the narrowing half of the animation, so the icon
		        	    // is replaced while the image is at zero width and then widens back
		        	    // showing the new icon.
		        	    new CountDownTimer(400, 400) {
				            public void onTick(long millisUntilFinished) {	                
				            }
				            public void onFinish() {
				            	result_image.setImageResource(R.drawable.complete_icon);
				            	result_text.setVisibility(View.VISIBLE);

				            }
				         }.start();
			    	}else{
			    		MemoryBoost.this.finish();
			    	}

		         }
		      }.start();			
			}
		});
    }
    
    /**
     * Only writes the label of each running task's base activity to the log; it sets the
     * applicationInfo field as it goes.
     */
    private void ListOfRunningTasks()
    {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        
        List<ActivityManager.RunningTaskInfo> Tasks = am.getRunningTasks(Integer.MAX_VALUE);

        for (int ii = 0; ii < Tasks.size(); ii++){       
        	String taskName = Tasks.get(ii).baseActivity.toShortString();
        	// toShortString yields "{package/class}", so cutting from index 1 to the slash leaves
        	// just the package name.
        	int last_index = taskName.indexOf("/");
            if(-1 != last_index){
                taskName = taskName.substring(1, last_index);
            }
            PackageManager pkManager = getPackageManager();
            String Title = null;
            try {
                applicationInfo = pkManager.getApplicationInfo(taskName, 0);
            } catch (final PackageManager.NameNotFoundException e) {
            }
            // Falls back to "???" when no ApplicationInfo has been found.
            Title = ((applicationInfo != null) ? pkManager.getApplicationLabel(applicationInfo) : "???").toString();	
        	Log.d("Ram "+Tasks.size(), Title+"");
        }    
    }

    public void getRamMemoryPercent() {
		try {
		    FileReader fileReader = new FileReader("/proc/meminfo");
		    BufferedReader reader = new BufferedReader(fileReader, 8192);
		    String load = reader.readLine();

		    // first line is "MemTotal: <kB> kB"; the second token holds the number
		    String[] parts = load.split("\\s+");
		    for (String part : parts) {
		        Log.i(load, part + "\t");
		    }
		    // For a first line "MemTotal: 3000000 kB" this gives 3,072,000,000 bytes, i.e.
		    // 2929.6875 MB below.
		    double initial_memory = Integer.parseInt(parts[1]) * 1024L;
		    reader.close();

		    ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(mi);
		    // Integer division, so free memory is truncated to whole megabytes before the double
		    // conversion.
		    double availableMegs = mi.availMem / 1048576L;
		    double totalRamInMb = initial_memory / (1024.0*1024.0);
		    double usedRam=totalRamInMb-availableMegs;
		    // Continuing the example with 1000 MB free: used is 1929.6875 MB and the percent is
		    // about 65.9, shown as "65" after the int cast.
		    double percent = (usedRam / totalRamInMb)*100;
		    percentage.setText(((int) percent) + "");
		    ram_status.setText(((int) usedRam) + "MB / " + (int) totalRamInMb + "MB");
		}
		catch (IOException ex) {
		    
		}
    }
    
    /**
     * Builds one App per running task, keyed by the package of its top activity, with label, icon
     * and formatted APK size.
     */
    private List<App> loadRunningApps() {
    	
    	List<App> runningApps = new ArrayList<App>();
        ActivityManager am = (ActivityManager) getApplicationContext()
        		.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);

        PackageManager packageManager = getPackageManager();//getting packagemangaer 

        String taskName = null;
        
        for (int i = 0; i < tasks.size(); i++) {
        	taskName = tasks.get(i).topActivity.getPackageName();
        	Drawable icon = null;
        	String AppName ="";
        	
            try {

                icon = packageManager.getApplicationIcon(taskName);//getting icon from the package

                AppName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(taskName, PackageManager.GET_META_DATA)).toString();//getting appName
                
            } catch (PackageManager.NameNotFoundException e) {
                // On a missing package the App is still added, with a null icon and an empty
                // title.
                e.printStackTrace();
            }

            App app=new App();
            app.setTitle(AppName);
            app.setPackageName(taskName);
            // An unknown package gives size 0 from getApkSize, which readableFileSize shows as
            // "0".
            app.setSize(readableFileSize(getApkSize(getApplicationContext(), taskName)));
            app.setIcon(icon);
            runningApps.add(app);
        }
        return runningApps;
        
    }
        
    /**
     * Returns the byte length of the package's publicSourceDir file; an unknown package falls back
     * to an empty path, whose File.length() is 0.
     */
    public static long getApkSize(Context context, String packagename)
    {
        File file;
        try {
                file = new File(context.getPackageManager().getApplicationInfo(packagename, 0).publicSourceDir);
        } catch (PackageManager.NameNotFoundException e) {
                file = new File("");
                e.printStackTrace();
        }
        return file.length();
    }
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // The unit index is floor(log base 1024 of size); for 1,500,000 bytes it is 2, so the
        // value is 1,500,000 / 1024² ≈ 1.43, formatted as "1.4 MB".
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    class LoadRunningAppsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
           
        }
    
        /**
         * Runs on a worker thread; the result string is unused and the list is handed over through
         * mApps.
         */
        protected String doInBackground(String... args) {
        	mApps = loadRunningApps();
            return null;
        }
    
        protected void onPostExecute(String ignored) {
        	loading_layout.setVisibility(View.GONE);
            // onPostExecute already runs on the UI thread, so this Runnable runs at once; it binds
            // the loaded list to the ListView through a new AppListAdapter.
            runOnUiThread(new Runnable() {
                public void run() {                			
        		AppListAdapter adapter = new AppListAdapter(getApplicationContext());
        		adapter.setListItems(mApps);
        		mAppsList.setAdapter(adapter);

                }
            });
        }
     
    }

}
